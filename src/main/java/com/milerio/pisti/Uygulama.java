/*
 * Application subclass that sets up the app's shared state when the process starts: it adds the
 * device's ANDROID_ID to the shared network identity, then starts the Firebase and Facebook SDKs.
 * Static fields hold the settings, the unfinished duel and the duel history, along with the file
 * names they use. Static helpers serialize, read, delete and check objects in the app's private
 * files directory; callers must cast what objeyiOku returns. Two lookups turn achievement and
 * event string resource IDs into a localized label and a point value.
 */
package com.milerio.pisti;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.firebase.client.Firebase;
import com.milerio.pisti.siniflar.firebase.TDuelloGecmisi;
import com.milerio.pisti.siniflar.firebase.TNetworkKisiligi;
import com.milerio.pisti.siniflar.verierisimi.TAyarlar;
import com.milerio.pisti.siniflar.verierisimi.TDuello;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Uygulama extends Application {

    // reklamların gösterilip gösterilmeyeceği
    public static final boolean ReklamGorunsun = true;

    public static final int versiyonKodu = 15;

    public static final String reklam_admob_ana_ust="ca-app-pub-0000000000000000/0000000001";
    public static final String reklam_admob_gecis_lobi="ca-app-pub-0000000000000000/0000000002";
    public static final String reklam_admob_gecis_oyun_sonu="ca-app-pub-0000000000000000/0000000003";
    public static final String reklam_admob_gecis_oyun_sonu_duello="ca-app-pub-0000000000000000/0000000004";

    // evrensel kimlik
    public static TNetworkKisiligi EvrenselKisilik = new TNetworkKisiligi();

    // oyun ayarlarının bulunduğu sınıf ve dosya adı
    public static TAyarlar Ayarlar = new TAyarlar();
    public static final String oyunAyarDosyasi = "ayarlar.ser";

    // oyun kayıt dosyasının adı
    public static final String oyunKayitDosyasi = "yonetici.ser";

    // yarıda kalmış düellonun kaydını tutacak sınıf ve dosya adı
    public static final String oyunDuelloDosyasi = "duello.ser";
    /**
     * These static objects live as long as the process and are shared by every screen; each starts
     * as a freshly constructed instance.
     */
    public static TDuello Duello = new TDuello();

    // kullanıcının oynadığı düellolar dosyası
    public static final String oyunDuelloGecmisiDosyasi = "duellogecmisi.ser";
    public static TDuelloGecmisi DuelloGecmisi = new TDuelloGecmisi();

    @Override
    public void onCreate() {
        super.onCreate();

        // The ANDROID_ID from secure settings is stored under the AndroidId type, so the identity
        // carries it before any activity runs.
        String deviceId = Settings.Secure.getString( getContentResolver(),Settings.Secure.ANDROID_ID);
        EvrenselKisilik.IdEkle(TNetworkKisiligi.EIdTuru.AndroidId,deviceId);

        // Firebase
        Firebase.setAndroidContext(this);

        // Facebook
        FacebookSdk.sdkInitialize(getApplicationContext());
        // activateApp comes after sdkInitialize so that app-event logging runs on an already
        // initialized SDK.
        AppEventsLogger.activateApp(this);
    }

    /**
     * Deserializes one object from the given file in getFilesDir(). Any exception returns null: a
     * missing file, a corrupt stream or a class that no longer matches. Callers therefore cannot
     * tell "never saved" from "unreadable".
     */
    public static Object objeyiOku(Context context, String dosyaAdi){
        Object nesne=null;
        File klasor = context.getFilesDir();
        File dosya = new File(klasor,dosyaAdi);

        // The try-with-resources closes both streams, whether reading succeeds or throws.
        try (FileInputStream f=new FileInputStream(dosya);
             ObjectInputStream oi=new ObjectInputStream(f)) {
            nesne= oi.readObject();
        }
        catch (Exception e)
        { nesne=null; }

        return nesne;
    }

    /**
     * Replaces the named file with the Java serialization of nesne. Returns false if any exception
     * occurs while opening or writing, for example when the object is not Serializable.
     */
    public static boolean objeyiYaz(Context context, String dosyaAdi, Object nesne){
        File klasor = context.getFilesDir();
        File dosya = new File(klasor,dosyaAdi);

        if (dosya.exists()) {
            dosya.delete();
        }
        boolean donecek=true;

        // append=false truncates the file, so the earlier delete is not what makes this a full
        // overwrite.
        try (FileOutputStream f = new FileOutputStream(dosya,false);
             ObjectOutputStream o=new ObjectOutputStream(f)) {
            o.writeObject(nesne);
        }
        catch (Exception e)
        { donecek=false; }

        return donecek;
    }

    /**
     * False means either that no file existed or that File.delete() failed; the two cases are not
     * told apart.
     */
    public static boolean objeyiSil(Context context, String dosyaAdi){
        File klasor = context.getFilesDir();
        File dosya = new File(klasor,dosyaAdi);

        if (dosya.exists()) {
            return dosya.delete();
        }
        return false;
    }

    /**
     * Checks only that the file exists. Its contents may still fail to deserialize in objeyiOku.
     */
    public static boolean objeOradami(Context context, String dosyaadi){
        File klasor = context.getFilesDir();
        File dosya = new File(klasor,dosyaadi);
        return  (dosya.exists());
    }

    /**
     * Maps a resource ID to the localized label for that achievement or event. Example:
     * event_oyun_kazan gives the lbl_galibiyet text. Any ID not listed gives an empty string
     * rather than null.
     */
    public static String GameCenterEtiketi(final Context context, final int kaynakKodu) {
        String geriDonecek;
        switch (kaynakKodu){
            case R.string.achievement_pe_pee_2_piti:
                geriDonecek=context.getString(R.string.etiket_pisti_ustuste2); break;
            case R.string.achievement_pe_pee_3_piti:
                geriDonecek=context.getString(R.string.etiket_pisti_ustuste3); break;
            case R.string.achievement_pe_pee_4_piti:
                geriDonecek=context.getString(R.string.etiket_pisti_ustuste4); break;
            case R.string.achievement_sper_piti:
                geriDonecek=context.getString(R.string.etiket_superpisti); break;
            case R.string.achievement_sfra_kar:
                geriDonecek=context.getString(R.string.etiket_kazan_sifirakarsi); break;
            case R.string.achievement_pe_pee_2_oyun_kazan:
                geriDonecek=context.getString(R.string.etiket_kazan_ustuste2); break;
            case R.string.achievement_pe_pee_5_oyun_kazan:
                geriDonecek=context.getString(R.string.etiket_kazan_ustuste5); break;
            case R.string.achievement_pe_pee_10_oyun_kazan:
                geriDonecek=context.getString(R.string.etiket_kazan_ustuste10); break;
            case R.string.achievement_rakibe_100_say_fark_atn:
                geriDonecek=context.getString(R.string.etiket_fark_100); break;
            case R.string.achievement_rakibe_50_say_fark_atn:
                geriDonecek=context.getString(R.string.etiket_fark_50); break;
            case R.string.achievement_deste_benim:
                geriDonecek=context.getString(R.string.etiket_deste_benim); break;
            case R.string.achievement_deste_boyunca_say_verme:
                geriDonecek=context.getString(R.string.etiket_deste_boyuncasayiverme); break;
            case R.string.event_oyun_kazan:
                geriDonecek=context.getString(R.string.lbl_galibiyet); break;
            case R.string.event_oyun_oyna:
                geriDonecek=context.getString(R.string.lbl_game); break;
            default:
                geriDonecek="";
        }
        return geriDonecek;
    }

    /**
     * Gives the fixed points for an achievement ID. Example: achievement_sfra_kar gives 200, and
     * achievement_deste_benim gives 15. The two event IDs, and any other ID, fall to the default
     * and give 0, even though GameCenterEtiketi has labels for those events.
     */
    public static int GameCenterPuani(final int kaynakKodu) {
        int geriDonecek;
        switch (kaynakKodu){
            case R.string.achievement_pe_pee_2_piti:
            case R.string.achievement_deste_boyunca_say_verme:
                geriDonecek=10; break;
            case R.string.achievement_pe_pee_3_piti:
            case R.string.achievement_rakibe_50_say_fark_atn:
            case R.string.achievement_pe_pee_5_oyun_kazan:
                 geriDonecek=40; break;
            case R.string.achievement_pe_pee_4_piti:
            case R.string.achievement_pe_pee_10_oyun_kazan:
                geriDonecek=100; break;
            case R.string.achievement_sfra_kar:
                geriDonecek=200; break;
            case R.string.achievement_rakibe_100_say_fark_atn:
                geriDonecek=75; break;
            case R.string.achievement_deste_benim:
                geriDonecek=15; break;
            case R.string.achievement_sper_piti:
            case R.string.achievement_pe_pee_2_oyun_kazan:
                geriDonecek=5; break;
            default:
                geriDonecek=0;
        }
        return geriDonecek;
    }
}
