/*
 * Runs a two-player pişti game over a Firebase database, with each table stored under "masalar".
 * MasalariOku reads the tables once, then either joins an open table as the guest (masayaBaglan)
 * or creates a table as its owner (agdaMasaAc). Both paths attach childDinle through masayiDinle,
 * and degisimiYorumla handles each change from there: it steps through the "mod" handshake,
 * rebuilds the players from "oyuncular", swaps the first player and the deck signature, and then
 * relays moves through "aksiyon". The handlers share baglantiTurum, masaKimligi, oyunModu,
 * ilkOyuncu and sonOynayan, and they report results to the IPistiFireOlaylari listener.
 */
package com.milerio.pisti.network;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ServerValue;
import com.firebase.client.ValueEventListener;
import com.milerio.pisti.siniflar.TKart;
import com.milerio.pisti.siniflar.TOyun;
import com.milerio.pisti.siniflar.TOyunYonetici;
import com.milerio.pisti.siniflar.TOyuncu;
import com.milerio.pisti.siniflar.TOyuncuI;
import com.milerio.pisti.siniflar.TPuan;
import com.milerio.pisti.siniflar.verierisimi.TOyunGecmisi;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/*
    Ağ üzerinden iki kişilik oyun:
    1. Önce masalar okunur; açık bir masa varsa misafir olarak ona bağlanılır, yoksa yeni masa açılır.
    2. Misafir masanın modunu "rakipkatildi" yapar, masa sahibi "masayaoturabilirsin" ya da "masayaoturamazsin" ile cevap verir.
    3. Misafir kendini oyunculara ekler, masa sahibi "masasahibihazir", misafir "misafirhazir" yazar.
    4. Masa sahibi ilk oyuncuyu seçer, misafir desteyi yazar, masa sahibi desteyi yükleyip modu "basladi" yapar.
    5. Hamleler "aksiyon" düğümü üzerinden karşı tarafa iletilir.
 */

public class PistiFirebase {

    /**
     * Owner means the table key is our own id, set in agdaMasaAc; guest means we joined another
     * player's table in masayaBaglan. Most branches of degisimiYorumla act only for one of the two
     * roles.
     */
    public enum EBaglantiTuru {Tanimsiz, MasaSahibi, Misafir}
    /**
     * Local progress: Acildi when "acilis" changes or the guest is accepted, RakipKatildi when the
     * owner accepts a guest, Basladi on "basladi", and Bitti in oyunuTerkEt.
     */
    public enum EOyunModu {Baslamadi, Acildi, RakipKatildi, Basladi, Bitti}
    // Durum & Yerel Değişkenler
    private IPistiFireOlaylari olayDuyurucu = null;                            // Motor
    private String fireBaseAdresi = "https://pisti.example/";   // Izlenecek olan firebase adresi
    private String kimligim = "android";   // Kendi kimliğiniz
    private String masaKimligi = "";   // Gireceğiniz masanın yada kendi açacağınız yeni masanın kimliği
    private String adim = "oyuncu"; // İsminiz
    private TOyunYonetici anaYonetici;
    private EBaglantiTuru baglantiTurum = EBaglantiTuru.Tanimsiz; // Masa sahibi miyim, yoksa misafir miyim?
    /**
     * Set only by oyunuTerkEt from its nasilBitti argument, which is 1 for an aksiyon "terk" and 2
     * for "defol".
     */
    private int bitisTuru = 0;                                         // 0:Devam ediyor, 1:Terk, 2:Defol
    private EOyunModu oyunModu = EOyunModu.Baslamadi;               // İşlemlerin tamamlanma durumu
    /**
     * The owner replaces this value through ilkOyuncuyuTespitEt and the guest through the
     * "ilkoyuncu" node, before masayiHazirla looks up its index.
     */
    private String ilkOyuncu = kimligim;                               // Oyuna ilk başlayacak oyuncunun kimliği
    /**
     * Updated only by "kartatildi" actions. The "kapandi" branch reads it to decide whether this
     * side should write "defol".
     */
    private String sonOynayan = "";                                    // Son kart atan oyuncunun kimliği
    /**
     * Kept so that MasayiDinleme can detach childDinle from the same reference.
     */
    private Firebase masaninSoketi = null;                             // Şayet dinleme var ise, bunun referansı burada tutulsun
    public PistiFirebase(TOyunYonetici anaYoneticisi, String kendinKimligin, String kendinAdin, IPistiFireOlaylari kimeDuyurucaz) {
        anaYonetici = anaYoneticisi;
        kimligim = kendinKimligin;
        adim = kendinAdin;
        olayDuyurucu = kimeDuyurucaz;
    }
    private TOyun anaOyun() {
        return anaYonetici.getOyun();
    }
    public int BitisTuru() { return bitisTuru; }
    public EOyunModu getOyunModu() { return oyunModu; }

    /**
     * Every read and write for a table goes through this path, with the table key appended under
     * "masalar/".
     */
    private String masaninAdresi(String hangiMasa) { return fireBaseAdresi + "masalar/" + hangiMasa; }   // Dinlemek istediğimiz masanın adresi

    // Aksiyon durumunu "defol" yapar; karşı taraf oyunu terk etmiş sayılır.
    public void KimseYokMu() {
        aksiyonDurumunuDegistir("defol");
    }
    // Aksiyon durumunu "terk" yapar; bu oyuncu oyunu terk etmiş sayılır.
    public void SureBitti() {
        aksiyonDurumunuDegistir("terk");
    }
    /**
     * Writes all three aksiyon children together, because the aksiyon handler ignores snapshots
     * that do not have exactly three children; "000" only fills the move slot.
     */
    private void aksiyonDurumunuDegistir(String yeniDurum) {
        Map aksiyonVerisi = new HashMap<String, Object>();
        aksiyonVerisi.put("durum", yeniDurum);
        aksiyonVerisi.put("hamle", "000");
        aksiyonVerisi.put("oynayan", kimligim);
        Firebase aksiyonYolu = new Firebase(masaninAdresi(masaKimligi)+"/aksiyon");
        aksiyonYolu.updateChildren(aksiyonVerisi);
    }
    // Masaları bir kez okur; açık masa varsa bağlanır, yoksa yeni masa açar.
    public void MasalariOku() {
        // Reconnects first, because MasayiDinleme may have put the client offline.
        Firebase.goOnline();
        String mAdresi = fireBaseAdresi + "masalar";
        Firebase d = new Firebase(mAdresi);
        d.addListenerForSingleValueEvent(masaOku);
    }
    /**
     * Picks the first open table that is not our own. Tables with no "mod", or whose mode starts
     * with "kapandi", become deletion candidates.
     */
    private ValueEventListener masaOku = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            ArrayList<TSilinecekMasalar> silinecekler = new ArrayList<>();  // Silinecek masalar varsa toplayalım.
            String acikMasaAdresi = null;
            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                Object masaninModu = ds.child("mod").getValue();
                // A table with no mode is incomplete and is queued for deletion without an opening
                // time, unless the table is our own.
                if (masaninModu == null) {
                    if (!ds.getKey().equalsIgnoreCase(kimligim)) silinecekler.add(new TSilinecekMasalar(ds.getKey(), null));
                    continue;
                }
                Object acilisZamani = ds.child("acilis").getValue();
                // The break stops the scan, so tables after the chosen open table are neither
                // joined nor queued for deletion.
                if (masaninModu.toString().equalsIgnoreCase("acildi")) {
                    if (!ds.getKey().equalsIgnoreCase(kimligim)) { acikMasaAdresi=ds.getKey(); break; }
                } else if (masaninModu.toString().startsWith("kapandi")) {
                    if (!ds.getKey().equalsIgnoreCase(kimligim)) silinecekler.add(new TSilinecekMasalar(ds.getKey(), acilisZamani));
                }
            }
            if (acikMasaAdresi!=null)
                masayaBaglan(acikMasaAdresi);
            else agdaMasaAc();
            // The deletion list only goes to masalariSil, which hands it to the listener, so
            // joining or opening a table never waits on it.
            if (silinecekler.size() > 0)
                masalariSil(PistiFirebase.this, silinecekler);
        }

        @Override
        public void onCancelled(FirebaseError firebaseError) {
            // Masalar okunamadı; ne masa açılır ne de bağlanılır
            if (olayDuyurucu!=null) olayDuyurucu.MasayaBaglanilamadi(PistiFirebase.this);
        }
    };

    // Kendi kimliğimizle yeni bir masa açar ve masa sahibi oluruz
    private void agdaMasaAc() {
        // Using our own id as the table key means any earlier table under that id is replaced by
        // the one written below.
        baglantiTurum = EBaglantiTuru.MasaSahibi;
        masaKimligi = kimligim;

        // The listener is attached before the table is written. childDinle reacts only to changed
        // children, so every field is created here and later writes count as changes.
        masayiDinle(masaKimligi);


        Map aksiyon = new HashMap<String, String>();
        aksiyon.put("durum", "bekliyor");
        aksiyon.put("hamle", "yok");
        aksiyon.put("oynayan", "yok");

        Map oyuncular = new HashMap<String, String>();
        oyuncular.put(kimligim, adim);

        Map<String, Object> oyunModeli = new HashMap<>();
        oyunModeli.put("deste", "");
        // The server fills in this placeholder with its own time. This is the "acilis" value that
        // MasalariOku later passes along as an opening time.
        oyunModeli.put("acilis", ServerValue.TIMESTAMP);
        oyunModeli.put("mod", "acildi");
        oyunModeli.put("ilkoyuncu", "yok");
        oyunModeli.put("aksiyon", aksiyon);
        oyunModeli.put("oyuncular", oyuncular);

        Firebase masaYolu = new Firebase(masaninAdresi(masaKimligi));
        // The remove comes first, so that fields of an older table under the same key do not
        // survive the merge that updateChildren performs.
        masaYolu.removeValue(); // Varsa eski masa silinir
        masaYolu.updateChildren(oyunModeli);
    }

    /**
     * Returns the reference so that the caller can keep working on the same path after the
     * removal.
     */
    public Firebase MasayiSil(String hangiMasa) {
        Firebase masaYolu = new Firebase(masaninAdresi(hangiMasa));
        masaYolu.removeValue();
        return masaYolu;

    }

    /**
     * Estimates the current server time as local time plus ".info/serverTimeOffset"; for example,
     * a local time of 1000000 ms and an offset of -250 give 999750. The listener gets this value
     * so it can compare it with each AcilisZamani. A missing offset, a missing listener or text
     * that does not parse as a long reports nothing.
     */
    private void masalariSil(PistiFirebase firebase, final ArrayList<TSilinecekMasalar> buListe) {
        // Sunucu zaman farkını al
        String serverOffsetKonusu = fireBaseAdresi + ".info/serverTimeOffset";
        Firebase serveraGit = new Firebase(serverOffsetKonusu);
        serveraGit.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object offset = snapshot.getValue();

                // Yerel cihaz zamanını al
                Date yerelTarih = new Date();
                Long yerelDegerMili = yerelTarih.getTime();

                if (offset != null && olayDuyurucu != null) {

                    String sO = offset.toString();
                    try {
                        // Tarihi sunucu zamanına getir
                        Long simdiServerZamani = yerelDegerMili + Long.parseLong(sO);
                        olayDuyurucu.SilinecekMasalar(PistiFirebase.this, buListe, simdiServerZamani);
                    } catch (NumberFormatException e) {
                    }
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });





    }
    // Misafir masanın modunu rakipkatildi yapar, masa sahibi bu değişimi okuyup cevap verir.
    private void masayaBaglan(String acikOlanMasaninAdresi) {
        // The guest adopts the key of the table it found as masaKimligi, so every later write goes
        // to the owner's table.
        baglantiTurum = EBaglantiTuru.Misafir;
        masaKimligi = acikOlanMasaninAdresi;

        masayiDinle(masaKimligi);

        String modAdresi = masaninAdresi(masaKimligi) + "/mod";
        Firebase modYolu = new Firebase(modAdresi);
        // Setting the mode to "rakipkatildi" triggers the owner's accept-or-refuse branch in
        // degisimiYorumla.
        modYolu.setValue("rakipkatildi");
    }

    // Masa dinle ve firebasede bir değişim olduğunda tetikle
    private void masayiDinle(String hangiMasa) {
        // Goes back online before attaching, for the same reason as MasalariOku.
        Firebase.goOnline();
        String aAdresi = masaninAdresi(hangiMasa);
        masaninSoketi = new Firebase(aAdresi);
        masaninSoketi.addChildEventListener(childDinle); // Masayı dinleniyor burada.

        // Bağlantı koptuğunda masanın modu kimin koptuğunu gösterecek şekilde kapandi yapılır.
        Map mapi = new HashMap<String, Object>();
        mapi.put("mod", "kapandi:"+kimligim);
        // The server runs this write when the connection drops, so the other side sees
        // "kapandi:<id>" and can tell who left.
        masaninSoketi.onDisconnect().updateChildren(mapi);
    }


    /**
     * Detaching needs the reference saved by masayiDinle. If no table was ever listened to, only
     * the offline step runs.
     */
    public void MasayiDinleme() {
        Firebase.goOffline();
        if (masaninSoketi!=null)
            masaninSoketi.removeEventListener(childDinle);
    }

    /* Masayı dinlemek için kullanılan olaylar.
       Yalnızca değişen alt düğümler yorumlanıyor.
    */
    private ChildEventListener childDinle = new ChildEventListener() {
        // With the listener cancelled, no further changes arrive, so the game is reported as not
        // connected.
        @Override public void onCancelled(FirebaseError firebaseError) {
            // Masa artık dinlenemiyor; olaylar gelmeyeceği için masadan kopulmuş sayılır
            if (olayDuyurucu!=null) olayDuyurucu.MasayaBaglanilamadi(PistiFirebase.this);
        }
        // Additions, moves and removals are ignored, and only changes to existing fields drive the
        // protocol.
        @Override public void onChildAdded(DataSnapshot snapshot, String oncekiAnahtar) { }
        @Override public void onChildMoved(DataSnapshot snapshot, String oncekiAnahtar) {}
        @Override public void onChildRemoved(DataSnapshot snapshot) {}

        @Override public void onChildChanged(DataSnapshot snapshot, String oncekiAnahtar) {
            degisimiYorumla(snapshot);
        }
    };

    // masalar/<masaKimligi>
    //       deste: destenin imzası
    //       acilis: açılış zamanı
    //       mod: masanın durumu
    //       ilkoyuncu: ilk oynayacak oyuncunun kimliği
    //       aksiyon: durum, hamle, oynayan
    //       oyuncular: kimlik => ad


    private void degisimiYorumla(DataSnapshot snapshot) {
        // Firebase'den gelen değişen verinin anahtarına göre işlem yapılıyor
        String gelenAnahtar = snapshot.getKey();
        // The owner's "acilis" is written as a server timestamp, and its change event marks the
        // table as open.
        if (gelenAnahtar.equalsIgnoreCase("acilis")) {
            oyunModu = EOyunModu.Acildi;
            if (olayDuyurucu!=null) olayDuyurucu.MasaAcildi(this);
        }

        else if (gelenAnahtar.equalsIgnoreCase("mod")) {
            // Every step of the handshake is a new value of "mod". Each side reacts only to the
            // values meant for its role, so its own writes echo back without effect.
            String gelenDeger = snapshot.getValue().toString();
            if (gelenDeger.equalsIgnoreCase("rakipkatildi")) {
                if (baglantiTurum == EBaglantiTuru.MasaSahibi) {
                    // Only the first guest, arriving while the table is in Acildi, is accepted.
                    // Once the mode is RakipKatildi, a second "rakipkatildi" gets a refusal.
                    if (oyunModu == EOyunModu.Acildi) {
                        oyunModu = EOyunModu.RakipKatildi;
                        moduGuncelle("masayaoturabilirsin");
                        if (olayDuyurucu!=null) olayDuyurucu.OyuncuKatildi(this);
                    } else {
                        moduGuncelle("masayaoturamazsin");
                    }
                }
            } else if (gelenDeger.equalsIgnoreCase("masayaoturabilirsin")) {
                if (baglantiTurum == EBaglantiTuru.Misafir) {
                    // After being accepted, the guest adds itself to "oyuncular". That change
                    // reaches both sides and lets the owner announce "masasahibihazir".
                    oyunModu = EOyunModu.Acildi;
                    if (olayDuyurucu!=null) olayDuyurucu.MasayaBaglanildi(this);
                    String oyuncularAdresi = masaninAdresi(masaKimligi) + "/oyuncular";
                    Firebase oyuncularYolu = new Firebase(oyuncularAdresi);
                    oyuncularYolu.child(kimligim).setValue(adim);
                }

            } else if (gelenDeger.equalsIgnoreCase("masayaoturamazsin")) {
                if (baglantiTurum == EBaglantiTuru.Misafir) {
                    if (olayDuyurucu!=null) olayDuyurucu.MasayaBaglanilamadi(this);
                }
            } else if (gelenDeger.equalsIgnoreCase("masasahibihazir")) {  // Misafir için sıradaki metod
                if (baglantiTurum == EBaglantiTuru.Misafir) {
                    // The guest answers the owner's readiness, and this leads the owner to pick
                    // the first player.
                    moduGuncelle("misafirhazir");
                }
            } else if (gelenDeger.equalsIgnoreCase("misafirhazir")) { // Masa sahibi için sıradaki metod
                if (baglantiTurum == EBaglantiTuru.MasaSahibi) {
                    // The owner picks the first player at random and writes it. The guest handles
                    // this in the "ilkoyuncu" branch and then sends its deck.
                    String adres = masaninAdresi(masaKimligi) + "/ilkoyuncu";
                    Firebase dbIlkOyuncu = new Firebase(adres);
                    ilkOyuncu = ilkOyuncuyuTespitEt();
                    dbIlkOyuncu.setValue(ilkOyuncu);
                }

            } else if (gelenDeger.equalsIgnoreCase("basladi")) {
                // Oyun başla
                oyunModu = EOyunModu.Basladi;
                // Both sides receive "basladi" and start the local game. The first player gets
                // BeklemeGoster(0) and the other side gets 1.
                anaOyun().BaslaAgdan();
                if (olayDuyurucu!=null) olayDuyurucu.OyunBasladi(this);
                if (ilkOyuncuBenMiyim()) {
                    benimIcinBeklemeGoster();
                } else {
                    rakipIcinBeklemeGoster();
                }

            } else if (gelenDeger.startsWith("kapandi")) {
                // Bir oyuncunun bağlantısı koptu; değerin ikinci kısmı kopan oyuncunun kimliği.
                String[] arrGelenDeger = gelenDeger.split(":");
                // For example, "kapandi:abc" splits into "kapandi" and "abc". An id containing ":"
                // yields more than two parts and is ignored.
                if (arrGelenDeger.length==2) {
                    if (oyuncununIndexi(arrGelenDeger[1])>-1) {
                        // If we are the one who dropped, we record leaving the game ourselves.
                        // Otherwise we claim the win only when we played last, which means the
                        // opponent who dropped owed the next move.
                        if (kimligim.equalsIgnoreCase(arrGelenDeger[1])) {
                            // Kopan benim
                            SureBitti();
                        } else if (sonOynayan.equalsIgnoreCase(kimligim)) {
                            KimseYokMu();
                        }

                    } else {
                        // The id in the disconnect mark is not among the local players, so the
                        // table mode is overwritten.
                        moduGuncelle("gecersizkullanici");
                    }

                }

            }

        }
        else if (gelenAnahtar.equalsIgnoreCase("oyuncular")) {
            // Oyuncu listesi yeniden kuruluyor; kendimiz başa, rakip sona ekleniyor
            anaOyun().Oyuncular().clear();
            // The list is rebuilt from scratch on every change, with this device's player always
            // at index 0 and the opponent after it.
            for (DataSnapshot ds : snapshot.getChildren()) {
                String isim = ds.getKey();
                if (benimKimligimMi(isim)) {
                    TOyuncu kendiOyuncum = new TOyuncu(ds.getValue().toString(), TOyuncuI.EOyuncuTuru.Insan,
                            isim);
                    anaOyun().Oyuncular().add(0, kendiOyuncum);
                } else {
                    TOyuncu rakipOyuncu = new TOyuncu(ds.getValue().toString(), TOyuncuI.EOyuncuTuru.UzaktakiInsan,
                            isim);
                    anaOyun().Oyuncular().add(rakipOyuncu);
                }
            }
            // Eğer masa sahibisek ve rakibin de varlığını tespit etmişsek hazır olduğumuzu ilan edelim.
            if (baglantiTurum == EBaglantiTuru.MasaSahibi && anaOyun().Oyuncular().size()>1) {
                moduGuncelle("masasahibihazir");

            }
        }
        else if (gelenAnahtar.equalsIgnoreCase("deste")) {
            // Misafirin yazdığı desteyi masa sahibi yükleyip oyunu başlatıyor
            if (baglantiTurum == EBaglantiTuru.MasaSahibi) {
                // The owner applies the shared settings and first-player index, then loads the
                // guest's deck signature so that both sides deal the same deck, and finally starts
                // the game for both.
                masayiHazirla();
                String gelenDeste = snapshot.getValue().toString();
                anaOyun().Masa().ImzayiYukle(gelenDeste);
                moduGuncelle("basladi");
            }
        }
        else if (gelenAnahtar.equalsIgnoreCase("ilkoyuncu")) {
            // Misafir isek
            if (baglantiTurum == EBaglantiTuru.Misafir) {
                ilkOyuncu = snapshot.getValue().toString();
                masayiHazirla();
                String desteAdresi = masaninAdresi(masaKimligi) + "/deste";
                Firebase desteYolu = new Firebase(desteAdresi);
                // The guest publishes the signature of its own prepared deck. The owner reads it
                // in the "deste" branch.
                desteYolu.setValue(anaOyun().Masa().DesteninImzasi());
            }
        } else if (gelenAnahtar.equalsIgnoreCase("aksiyon")) {
            // Actions that arrive before the game has started are ignored, including the initial
            // "bekliyor" value.
            if (oyunModu != EOyunModu.Basladi) return;
            //{durum=bekliyor, hamle=yok, oynayan=yok}| {durum=kartatildi, hamle=423, oynayan=ata}
            if (snapshot.getChildrenCount() != 3L) return;
            String durum = snapshot.child("durum").getValue().toString();
            if (durum.equalsIgnoreCase("kartatildi")) {
                sonOynayan = snapshot.child("oynayan").getValue().toString();
                // Bir kart atıldı
                String hamle = snapshot.child("hamle").getValue().toString();
                // Our own move echoes back and only switches the wait to the opponent. The
                // opponent's move is played locally from its code, and then it is our turn.
                if (!sonOynayan.equalsIgnoreCase(kimligim)) {
                    TKart hamleKart = new TKart(hamle);
                    anaOyun().Oyna(hamleKart);
                    benimIcinBeklemeGoster();
                } else {
                    rakipIcinBeklemeGoster();
                }
            } else if (durum.equalsIgnoreCase("terk")) {
                // Oynayan oyuncu oyunu terk etti
                String terkEden = snapshot.child("oynayan").getValue().toString();
                oyunuTerkEt(terkEden, 1);
            } else if (durum.equalsIgnoreCase("defol")) {
                // Oynayanın rakibi oyundan çıkarıldı
                String cikarilan = digerOyuncu(snapshot.child("oynayan").getValue().toString()).Oyuncu().OyuncuKimligi();
                oyunuTerkEt(cikarilan, 2);
            }
        }
    }

    // Masayı hazır edelim
    private void masayiHazirla() {
        // Ağ oyunu için masa ayarları
        anaYonetici.setValesizOyun(false);
        anaYonetici.setSuperPisti(0);
        anaYonetici.setBitisPuani(1);
        anaYonetici.setSeansSiniri(1);
        int oyuncuIndex = oyuncununIndexi(ilkOyuncu);
        if (oyuncuIndex > -1) {
            anaYonetici.setIlkOyuncuIndexi(oyuncuIndex);
            anaOyun().AgIcinHazirla(oyuncuIndex);
        } else {
            if (olayDuyurucu!=null) olayDuyurucu.MasayaBaglanilamadi(this);
        }
    }

    /**
     * Our move is written to aksiyon and comes back to both sides through the "kartatildi" branch.
     */
    public void HamleyiBildir(TKart atilanKart) {
        Map aksiyon = new HashMap<String, String>();
        aksiyon.put("durum", "kartatildi");
        aksiyon.put("hamle", atilanKart.getKod());
        aksiyon.put("oynayan", kimligim);
        Firebase hamlesi = new Firebase(masaninAdresi(masaKimligi)+"/aksiyon");
        hamlesi.updateChildren(aksiyon);
    }

    /**
     * Picks a uniformly random player from the local list. If the list is empty, it falls back to
     * the table key, which is the owner's id.
     */
    private String ilkOyuncuyuTespitEt() {
        String agaGonderilecek = masaKimligi;
        int oyuncuSayisi= anaOyun().Oyuncular().size();
        if (oyuncuSayisi>0) {
            Random rand = new Random();
            int randomNum = rand.nextInt(oyuncuSayisi);
            agaGonderilecek = anaOyun().Oyuncular().get(randomNum).OyuncuKimligi();
        }
        return agaGonderilecek;
    }
    /**
     * Compares ids without regard to case and returns -1 when no player matches.
     */
    private int oyuncununIndexi(String hangiKimlik) {
        int oyuncuSayisi= anaOyun().Oyuncular().size();
        int gelenIndex = -1;
        for (int i=0; i<oyuncuSayisi; i++) {
            if (anaOyun().Oyuncular().get(i).OyuncuKimligi().equalsIgnoreCase(hangiKimlik)) {
                gelenIndex = i;
                break;
            }
        }
        return gelenIndex;
    }

    public Boolean ilkOyuncuBenMiyim() {
        return (ilkOyuncu.equalsIgnoreCase(kimligim));
    }

    /**
     * Both sides watch this same "mod" node, so every value written here reaches both players'
     * degisimiYorumla.
     */
    private void moduGuncelle(String altDeger) {
        String modAdresi = masaninAdresi(masaKimligi) + "/mod";
        Firebase modYolu = new Firebase(modAdresi);
        modYolu.setValue(altDeger);

    }

    // Terk eden oyuncunun rakibini kazanan sayarak oyunu bitirir
    private void oyunuTerkEt(String terkEdeninKimligi, int nasilBitti) {
        oyunModu = EOyunModu.Bitti;
        bitisTuru = nasilBitti;
        if (olayDuyurucu!=null) olayDuyurucu.BeklemeGoster(-1);
        // Terk eden oyuncu puan durumunda yoksa işlem yapılmaz
        if (kimliginOyuncusu(terkEdeninKimligi)==null) return;
        TPuan kazanan = digerOyuncu(terkEdeninKimligi);
        if (kazanan == null) return;
        TOyunGecmisi oyunGecmisi = new TOyunGecmisi();
        // Score positions 0 and 1 are read as the human's and the opponent's points, matching the
        // player order in which this device comes first.
        oyunGecmisi.InsanPuani = anaOyun().Masa().Puanlar().get(0).Puan();
        oyunGecmisi.RakipPuani = anaOyun().Masa().Puanlar().get(1).Puan();
        int kazananPuani = 0;
        int terkEdeninPuani = 0;
        if (kazanan.Oyuncu().getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan) {
            kazananPuani = oyunGecmisi.InsanPuani;
            terkEdeninPuani = oyunGecmisi.RakipPuani;
        } else {
            kazananPuani = oyunGecmisi.RakipPuani;
            terkEdeninPuani = oyunGecmisi.InsanPuani;
        }
        if (kazananPuani <= terkEdeninPuani) {
            // Kazananın puanı, terk edenin puanının bir fazlasına çıkarılır
            kazananPuani = terkEdeninPuani + 1;
            if (kazanan.Oyuncu().getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan)
                oyunGecmisi.InsanPuani = kazananPuani;
            else oyunGecmisi.RakipPuani = kazananPuani;
        }
        oyunGecmisi.BitisPuani = kazananPuani;
        oyunGecmisi.Kazanan = kazanan.Oyuncu();
        oyunGecmisi.RakipTuru = TOyuncuI.EOyuncuTuru.UzaktakiInsan;
        oyunGecmisi.Neden = TOyunYonetici.EOyunBitisNedeni.Cekilme;
        anaYonetici.OyunuBitir(oyunGecmisi);
    }

    /**
     * Returns the score entry whose player id matches without regard to case, or null.
     */
    private TPuan kimliginOyuncusu(String kimlik) {
        for (TPuan puan : anaYonetici.PuanDurumu())
            if (puan.Oyuncu().OyuncuKimligi().equalsIgnoreCase(kimlik))
                return puan;
        return null;
    }
    /**
     * Returns the first score entry whose id differs from the given one, or null if every entry
     * matches.
     */
    private TPuan digerOyuncu(String kimlik) {
        for (TPuan puan : anaYonetici.PuanDurumu())
            if (!puan.Oyuncu().OyuncuKimligi().equalsIgnoreCase(kimlik))
                return puan;
        return null;
    }

    private Boolean benimKimligimMi(String kimlik) {
        return (kimligim.equalsIgnoreCase(kimlik));
    }

    /**
     * A value of 0 tells the listener it is our turn.
     */
    private void benimIcinBeklemeGoster() {
        if (olayDuyurucu != null) olayDuyurucu.BeklemeGoster(0);
    }
    /**
     * A value of 1 tells the listener it is the opponent's turn.
     */
    private void rakipIcinBeklemeGoster() {
        if (olayDuyurucu != null) olayDuyurucu.BeklemeGoster(1);
    }



}
