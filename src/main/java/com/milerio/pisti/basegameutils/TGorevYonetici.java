package com.milerio.pisti.basegameutils;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.Quests;
import com.milerio.pisti.R;
import com.milerio.pisti.siniflar.GenelFonksiyonlar;
import com.milerio.pisti.siniflar.verierisimi.TOyunPuanTablosu;
import com.milerio.pisti.siniflar.verierisimi.TPuanSatiri;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

// sınıf görev bilgilerini alan, takip eden ve göreve ulaşıldığında gerekli olan işlemleri yapan sınıftır
public class TGorevYonetici {

    // sınıfın çalışması için gerekli olan bilgiler
    private BaseGameActivity anaAktivite;   // sınıfı oluşturan ana aktivite
    /**
     * May be null. Every call through it is guarded.
     */
    private IGorevSonrasi anaDuyurucu;  // sınıfı oluşturan ana aktiviteyi duyuracak arayüz

    // görev ekranı açılırken kullanılan istek kodu
    public static final int GorevEkrani=612;

    // görev ödülünü alma işlemini dinleyecek sınıf
    private ResultCallback<Quests.ClaimMilestoneResult> mClaimMilestoneResultCallback;

    // bazı işlemleri gösterim yapmadan arkaplandan halletmek için kullanıcağız
    private boolean islemSonrasiGorevleriGoster = true;

    // olay işlemleri için gerekli sınıf
    private EventCallback olayCagrisi = new EventCallback();

    /**
     * The claim callback is built here, so it exists before any claim can start.
     */
    public TGorevYonetici(final BaseGameActivity anaAktivite,
                          final IGorevSonrasi anaDuyurucu) {
        this.anaAktivite=anaAktivite;
        this.anaDuyurucu=anaDuyurucu;

        // ödül alma dinleyicisini hazırla
        odulDinleyicisiniHazirla();
    }

    // gelen intent göre görev ve göreve yapılan işlemin karar verilmesi
    public void GorevIsleminiYap(final Intent paket) {
        // A null intent returns without notifying the listener. An intent without a quest does
        // notify it.
        if (paket!=null) {
            Quest gorev = paket.getParcelableExtra(Quests.EXTRA_QUEST);
            if (gorev!=null) {
                switch (gorev.getState()) {
                    // Only completed quests start a reward claim. Other states either show the
                    // quest screen or just notify the listener.
                    case Quest.STATE_COMPLETED:
                        // tamamlanmış görev - ödül alınabilir, sonra görev ekranı yeniden açılır
                        islemSonrasiGorevleriGoster=true;
                        basarilanGorevinPuaniniGuncelle(gorev);
                        break;
                    case Quest.STATE_ACCEPTED:
                        // kabul edilmiş görev
                        kabulEdilenGoreviGoster(gorev);
                        break;
                    default:
                        disariDuyur();
                        break;
                }
            }
            else {
                disariDuyur();
            }
        }
    }

    // tamamlanmış görevin hediyesini alma işlemi
    public void GorevinHediyesiniAl(final Quest gorev) {
        // işlem sonrası görev ekranı gösterilmesin diye
        islemSonrasiGorevleriGoster=false;
        basarilanGorevinPuaniniGuncelle(gorev);
    }

    // görevleri gösterme işlemi
    public void TumGorevleriGoster() {
        // listelenecek görev seçicileri
        Intent gorevEkraniIntent = Games.Quests.getQuestsIntent(anaAktivite.getApiClient(),
                new int[]{2, 3, 101, 102, 103, 1});
        // The listener is notified as soon as the screen is launched, not when it closes. The
        // result returns to the activity under request code GorevEkrani.
        anaAktivite.startActivityForResult(gorevEkraniIntent,GorevEkrani);
        disariDuyur();
    }

    // kabul edilen görev için görev ekranını göster
    private void kabulEdilenGoreviGoster(final Quest gorev) {
        TumGorevleriGoster();
    }

    // tamamlanmış görevin ödülünü talep et
    private void basarilanGorevinPuaniniGuncelle(final Quest gorev) {
        // Assumes the completed quest has a current milestone.
        String odulkimligi = gorev.getCurrentMilestone().getMilestoneId();
        String gorevkimligi = gorev.getQuestId();

        // The claim is asynchronous. Its outcome arrives in onMilestoneClaimed.
        Games.Quests.claim(anaAktivite.getApiClient(), gorevkimligi, odulkimligi)
                .setResultCallback(mClaimMilestoneResultCallback);
    }

    // ödül alma sonucunu dinleyecek sınıfı oluştur
    private void odulDinleyicisiniHazirla() {
        mClaimMilestoneResultCallback = new ResultCallback<Quests.ClaimMilestoneResult>() {
            @Override
            public void onResult(Quests.ClaimMilestoneResult result) {
                onMilestoneClaimed(result);
            }
        };
    }

    // tamamlanmış görev için yapacağımız işlemleri belirleyelim
    private void onMilestoneClaimed(Quests.ClaimMilestoneResult result) {
        try {
            // A failed claim status is dropped silently, with no listener callback and no screen.
            if (result.getStatus().isSuccess()) {
                // The milestone's reward bytes are decoded as UTF-8 JSON. UTF-8 is always
                // supported, so the catch below does not fire for the charset.
                gorevdenEldeEdilenPuaniGetir(new String(result.getQuest().getCurrentMilestone().getCompletionRewardData(), "UTF-8"),result.getQuest());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    // görevin ödül verisinden puan elde et
    private void gorevdenEldeEdilenPuaniGetir(String milestoneOdulu, Quest gorev) {
        try {
            JSONObject verikutusu = new JSONObject(milestoneOdulu);

            // JSONObject.getString throws when the key is missing, so that case lands in the
            // catch: no points are added, as with a reward of 0.
            String alinanOdul = verikutusu.getString(anaAktivite.getString(R.string.odul_aktivite_puani));
            if (alinanOdul!=null) {
                int odulPuani= GenelFonksiyonlar.GuvenliInt(alinanOdul);
                // A reward that yields 0 adds no points, but the quest screen may still reopen.
                if (odulPuani!=0)
                    genelAktivitePuaniniGuncelle(odulPuani,gorev);

                // istenmişse görev ekranını tekrar göster
                if (islemSonrasiGorevleriGoster)
                    TumGorevleriGoster();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // okunamayan ödül: puan yok, ama görev ekranı istenmişse yine açılır, dinleyici haber alır
            if (islemSonrasiGorevleriGoster)
                TumGorevleriGoster();
            else disariDuyur();
        }
    }

    // olay istatistiklerini yükle
    public void OlaylariIncele() {
        // true forces a reload from the server instead of using cached event data.
        Games.Events.load(anaAktivite.getApiClient(), true).setResultCallback(olayCagrisi);
    }

    // görevden gelen puanın güncelleneceği kısım
    private boolean genelAktivitePuaniniGuncelle(final int puan, Quest gorev) {
        boolean basariliSonuc=false;

        TOyunPuanTablosu sistemtablosu = TOyunPuanTablosu.VeritabanindanOku(anaAktivite.getApplicationContext());
        if (sistemtablosu!=null) {
            // genel lider tablosu kimliği
            String tabloKimligi= anaAktivite.getString(R.string.leaderboard_genel);
            // ilgili tabloya ait elimizde kayıt var mı
            TPuanSatiri puanSatiri = sistemtablosu.getPuan(tabloKimligi);
            if (puanSatiri !=null) {
                // For example, a stored 500 plus a reward of 40 gives 540. That total is written
                // locally and submitted.
                puanSatiri.Puan +=puan;
                // dosyayı arttırılmış puan ile güncelle
                if (TOyunPuanTablosu.VeritabaninaYaz(anaAktivite,puanSatiri)) {
                    basariliSonuc=true;
                    if (anaDuyurucu!=null) {
                        anaDuyurucu.onOdulKazanildi(gorev,puan);
                    }
                }
                // puanı lider tablosuna gönder
                Games.Leaderboards.submitScore(anaAktivite.getApiClient(),tabloKimligi,puanSatiri.Puan);
            }
        }
        return basariliSonuc;
    }

    // arayüze bildiri geri dönüşü
    private void disariDuyur(){
        if (anaDuyurucu!=null) {
            anaDuyurucu.onIslemBitti();
        }
    }

    // dışarıya arayüz üstünden kullandırmak istediğimiz metotlar
    public static interface IGorevSonrasi {
        void onIslemBitti();
        void onOdulKazanildi(Quest gorev,int odullendirilen);
    }

    // olay istatistiklerini gösteren dinleyici sınıf
    class EventCallback implements ResultCallback {

        @Override
        public void onResult(Result result) {
            // The buffer's events are read into one message string for a long Toast.
            Events.LoadEventsResult res = (Events.LoadEventsResult) result;
            EventBuffer events = res.getEvents();

            String mesaj="Current stats: ";

            mesaj = mesaj + "\n";

            int sira=0;
            while(sira<events.getCount()) {
                mesaj = mesaj + "event: " + events.get(sira).getName()+ " " +events.get(sira).getValue() + "\n";
                sira++;
            }
            // Closed only after every event has been read, since the buffer's entries cannot be
            // used once it is released.
            events.close();

            Toast.makeText(anaAktivite,
                    mesaj,
                    Toast.LENGTH_LONG).show();
        }
    }

}
