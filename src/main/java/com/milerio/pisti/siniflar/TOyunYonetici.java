/*
 * Runs a match of the card game across several deals and keeps the running score table, the streak
 * counters and a text log. OyunaBasla or RovansaBasla fills the score table and schedules a deal;
 * each deal builds a fresh TOyun that reports its events to the inner SOyunOlaylari wrapper. That
 * wrapper logs each event, updates scores and streaks, and forwards the event to the outside
 * listener. After a deal, SeansSonrasiIslemleri either schedules the next deal or ends the match
 * through OyunuBitir. The manager is Serializable: transient members are rebuilt by KayittanBaslat
 * when a saved match is resumed.
 */
package com.milerio.pisti.siniflar;

import android.os.Handler;

import com.milerio.pisti.R;
import com.milerio.pisti.siniflar.verierisimi.TOyunGecmisi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Only non-transient fields survive serialization, so the listeners, log, mode and deal handler
 * must be set again after loading.
 */
public class TOyunYonetici implements Serializable
{
    private static final long serialVersionUID = 2L;
    /**
     * Transient, so it is null after deserialization; getOyunModu falls back to Lokal for that
     * case.
     */
    private transient EOyunModu oyunModu = EOyunModu.Lokal;
    /**
     * Wraps every TOyun event; each new TOyun is given this wrapper's OyunOlaylari, never
     * olayDuyurucu directly.
     */
    private transient SOyunOlaylari oyunOlaylari = null;
    private ArrayList<TSeansRaporu> seanslar = new ArrayList<TSeansRaporu>();
    /**
     * Cumulative scores, one entry per player in bazOyuncular order; index 0 is read as the human
     * and index 1 as the opponent.
     */
    private ArrayList<TPuan> puanDurumu = new ArrayList<TPuan>();
    /**
     * Shared by every TOyun created for this match; the same list is reused on rematch.
     */
    private ArrayList<TOyuncu> bazOyuncular = null;
    private transient TOyunOlaylari olayDuyurucu = null;
    private transient IGameCenterArayuzu gameCenterDuyurucu = null;
    private TOyun anaOyun = null;
    private transient StringBuilder oyunLogu = new StringBuilder();
    private boolean oyunBittiMi = false;
    private int aktivitePuani = 0;
    private ArrayList<TPuanAktivite> aktivitePuanlari = new ArrayList<TPuanAktivite>();
    private int ustUstePistiSayisi = 0;
    private int ustUsteGalibiyetSayisi = 0;
    private int ustUsteMaglubiyetSayisi = 0;
    /** Eğer belirlenirse oyun bu kadar deste sonunda bitecektir */
    private int seansSiniri = 0;
    /** Bu puana ulaşan olunca oyun biter */
    private int bitisPuani = 101;
    private EOyunBitisNedeni bitisNedeni = EOyunBitisNedeni.Tanimsiz;
    /**
     * Only stored and exposed through the getter and setter; no logic in this class reads it.
     */
    private int superPisti = 5;
    /**
     * Number of the current deal: 0 before the first deal, incremented by desteyiDagit before each
     * TOyun starts.
     */
    private int simdikiSeans = 0;
    private int oyunSeviyesi = 1;
    private boolean valesizOyun = false;
    /** İlk oyuncunun bazOyuncular listesindeki indeksi */
    private int ilkOyuncuIndexi = 0;

    //<editor-fold desc="public Constructor">
    public TOyunYonetici(int oyuncuSeviyesi, TOyunOlaylari olayDuyurucu)
    {
        // Created here and recreated in KayittanBaslat because the field is transient.
        oyunOlaylari = new SOyunOlaylari();
        oyunSeviyesi = oyuncuSeviyesi;
        this.olayDuyurucu = olayDuyurucu;
    }
    //</editor-fold>

    //<editor-fold desc="Public">

    public EOyunModu getOyunModu()
    {
        // Lokal is the default when the transient field came back null from deserialization.
        EOyunModu ret = EOyunModu.Lokal;
        if (oyunModu != null) {
            ret = oyunModu;
        }
        return ret;
    }

    public ArrayList<TPuan> PuanDurumu()
    {
        return puanDurumu;
    }

    public ArrayList<TOyuncu> getOyuncular()
    {
        return bazOyuncular;
    }

    public void setDinleyici(TOyunOlaylari olayDuyurucu)
    {
        this.olayDuyurucu = olayDuyurucu;
    }

    public void setGameCenterDinleyici(IGameCenterArayuzu gameCenterDuyurucu)
    {
        this.gameCenterDuyurucu = gameCenterDuyurucu;
    }

    public EOyunBitisNedeni getBitisNedeni() { return bitisNedeni; }

    public int getAktivitePuani() { return aktivitePuani; }

    public void setAktivitePuani(int aktivitePuani) { this.aktivitePuani = aktivitePuani; }

    public void AktiviteHareketiEkle(TPuanAktivite hareket) { aktivitePuanlari.add(hareket); }

    public ArrayList<TPuanAktivite> getAktivitePuanlari(){return aktivitePuanlari;}

    public int getUstUstePistiSayisi() { return ustUstePistiSayisi; }

    public int getUstUsteGalibiyetSayisi(){ return ustUsteGalibiyetSayisi;}
    public void setUstUsteGalibiyetSayisi(int Deger){ustUsteGalibiyetSayisi = Deger;}

    public int getUstUsteMaglubiyetSayisi(){ return ustUsteMaglubiyetSayisi; }
    public void setUstUsteMaglubiyetSayisi(int Deger){ustUsteMaglubiyetSayisi = Deger;}

    /** Eğer bu değer belirlenirse oyun bu seans sayısına ulaşınca biter... */
    public void setSeansSiniri(int deger){seansSiniri = deger;}
    public int getSeansSiniri(){return seansSiniri;}

    /** Seans sınırı belirlenmemişse oyun bu puana ulaşılınca biter... */
    public void setBitisPuani(int deger){bitisPuani = deger;}
    public int getBitisPuani(){return bitisPuani;}

    public void setSuperPisti(int deger){superPisti = deger;}
    public int getSuperPisti(){return superPisti;}

    public boolean getValesizOyun()
    {
        return valesizOyun;
    }

    public void setValesizOyun(boolean deger)
    {
        valesizOyun = deger;
    }

    public int getSimdikiSeans(){return simdikiSeans;}

    public int getIlkOyuncuIndexi(){ return ilkOyuncuIndexi; }

    public void setIlkOyuncuIndexi(int nIlkOyuncuIndexi){ilkOyuncuIndexi = nIlkOyuncuIndexi;}

    /**
     * bazOyuncular.get throws if ilkOyuncuIndexi is outside the list; null is returned only when
     * no players are set.
     */
    public TOyuncu getIlkOyuncu()
    {
        TOyuncu ret = null;
        if (bazOyuncular != null)
            ret = bazOyuncular.get(ilkOyuncuIndexi);
        return ret;
    }

    public TOyuncu getInsanOyuncu()
    {
        // By convention the player at index 0 is the human one.
        TOyuncu ret = null;
        if (bazOyuncular != null)
            ret = bazOyuncular.get(0);
        return ret;
    }

    public String getOyunLogu()
    {
        return oyunLogu.toString();
    }

    public TOyun getOyun(){ return anaOyun; }

    /**
     * Strictly greater comparison starting from 0: on a tie the earlier entry wins, and if no
     * score is above 0 the result is null.
     */
    public TOyuncu getOndekiOyuncu()
    {
        TOyuncu ret = null;
        int enYuksekPuan = 0;
        for (TPuan puan : puanDurumu) {
            if (puan.Puan() > enYuksekPuan) {
                enYuksekPuan = puan.Puan();
                ret = puan.Oyuncu();
            }
        }
        return ret;
    }

    /**
     * Kayıttan yüklenen oyunu yeni dinleyiciyle sürdürür.
     */
    public boolean KayittanBaslat(TOyunOlaylari dinleyici)
    {
        olayDuyurucu = dinleyici;
        oyunLogu = new StringBuilder();
        oyunOlaylari = new SOyunOlaylari();
        anaOyun.setOyunOlaylari(oyunOlaylari.OyunOlaylari);
        handlerDesteDagit = new Handler();
        anaOyun.Oyna();
        return true;
    }

    /**
     * Verilen oyuncularla puan durumu tablosuna kayıt girer ve ilk desteyi dağıtır.
     */
    public void OyunaBasla(ArrayList<TOyuncu> oyuncular, int nIlkOyuncu)
    {
        oyunModu = EOyunModu.Lokal;
        bazOyuncular = oyuncular;
        ilkOyuncuIndexi = nIlkOyuncu;
        for (TOyuncu oyuncu : oyuncular) {
            TOyuncu yeniOyuncu = new TOyuncu(oyuncu.getOyuncuAdi(), oyuncu.getOyuncuTuru(), "");
            puanDurumu.add(new TPuan(yeniOyuncu, 0, 0));
        }
        kanalDesteDagit();
    }

    /**
     * Sets up network mode with an empty player list, deal number 1 and finish score 1. The TOyun
     * is created directly and nothing is dealt here; onOyunBasladi fills the score table from the
     * game's players, including their identities, because it is empty.
     */
    public void OyunaBaslaAgdan()
    {
        oyunModu = EOyunModu.Uzak;
        bazOyuncular = new ArrayList<TOyuncu>();
        simdikiSeans = 1;
        bitisPuani = 1;
        anaOyun = new TOyun(bazOyuncular, oyunSeviyesi, oyunOlaylari.OyunOlaylari);
        anaOyun.setValesizOyun(false);
    }

    /**
     * Rovans metodu çalıştırıldığında, yeni bir oyun için bütün eski değerler resetlenir
     * ve aynı oyuncularla oyun yeniden başlar.
     */
    public void RovansaBasla()
    {
        ilkVerileriSifirla();
        OyunaBasla(bazOyuncular, ilkOyuncuIndexi);
    }

    //</editor-fold>

    //<editor-fold desc="Private">
    /** Yeni oyun için oyun verilerini sıfırlar. */
    private void ilkVerileriSifirla()
    {
        aktivitePuanlari.clear();
        aktivitePuani = 0;
        simdikiSeans = 0;
        seanslar.clear();
        oyunLogu = new StringBuilder();
        puanDurumu.clear();
        bitisNedeni = EOyunBitisNedeni.Tanimsiz;
        ustUstePistiSayisi = 0;
        oyunBittiMi = false;
    }

    /**
     * Each deal gets a new TOyun holding the current deal number and first player index. It runs
     * on the handler's thread, reached through kanalDesteDagit.
     */
    private void desteyiDagit()
    {
        simdikiSeans++;
        anaOyun = new TOyun(bazOyuncular, oyunSeviyesi, oyunOlaylari.OyunOlaylari);
        anaOyun.setValesizOyun(valesizOyun);
        anaOyun.Basla(simdikiSeans, ilkOyuncuIndexi);
    }

    /**
     * Oyuncu listesinde bir sonraki oyuncuyu yeni ilk oyuncu olarak seçer, liste sonunda başa döner.
     */
    public void SonrakiOyuncuIlkOyuncuOlsun()
    {
            ilkOyuncuIndexi++;
            if (ilkOyuncuIndexi >= bazOyuncular.size()) {
                ilkOyuncuIndexi = 0;
            }
    }

    /**
     * With seansSiniri at 0 and bitisPuani at 101, scores 105 and 105 reach the limit but tie, so
     * another deal is made. With 105 and 90 the match ends as Normal with the leader as winner.
     * With seansSiniri at 3, the match ends once simdikiSeans reaches 3 without checking scores.
     */
    public void SeansSonrasiIslemleri()
    {
        if (seansSiniri > 0)
        {
            if (simdikiSeans < seansSiniri) {
                kanalDesteDagit();
            } else {
                OyunuBitir(GecmisKaydiOlustur(EOyunBitisNedeni.SeansBitti, getOndekiOyuncu(), false));
            }
        }
        else
        {
            if (bitisPuaninaUlasanVarMi())
            {
                if (esitlikVarMi()) {
                    kanalDesteDagit();
                } else {
                    OyunuBitir(GecmisKaydiOlustur(EOyunBitisNedeni.Normal, getOndekiOyuncu(), false));
                }
            }
            else
            {
                kanalDesteDagit();
            }
        }
    }

    /**
     * Sets the streaks for a loss and names the opponent at index 1 as winner. It does not call
     * OyunuBitir.
     */
    public TOyunGecmisi TerkEtmeKaydiOlustur()
    {
        TOyunGecmisi ret;
        ustUsteGalibiyetSayisi = 0;
        ustUsteMaglubiyetSayisi++;
        // Terk edildi ise oyundan çekilen oyuncu yenik olur, deste sürüyorsa masa puanları da eklenir
        // (biten destenin raporu seanslar'dadır, puanları puan durumuna eklenmiştir)
        ret = GecmisKaydiOlustur(EOyunBitisNedeni.Cekilme, puanDurumu.get(1).Oyuncu(), seanslar.size() < simdikiSeans);
        return ret;
    }

    /**
     * Needs at least two puanDurumu entries. When masaPuanlariniEkle is true it also needs
     * anaOyun's table scores in the same player order.
     */
    public TOyunGecmisi GecmisKaydiOlustur(EOyunBitisNedeni neden, TOyuncu kazanan, boolean masaPuanlariniEkle)
    {
        TOyunGecmisi ret = new TOyunGecmisi();
        ret.Neden = neden;
        ret.BitisPuani = bitisPuani;
        ret.InsanPuani = puanDurumu.get(0).Puan();
        ret.RakipPuani = puanDurumu.get(1).Puan();
        if (masaPuanlariniEkle){
            ret.InsanPuani += anaOyun.Masa().Puanlar().get(0).Puan();
            ret.RakipPuani += anaOyun.Masa().Puanlar().get(1).Puan();
        }
        ret.RakipTuru = puanDurumu.get(1).Oyuncu().getOyuncuTuru();
        ret.Kazanan = kazanan;
        return ret;
    }

    /**
     * Deal results are added to the cumulative table by position, so both lists must keep the same
     * player order. onSeansBitti calls this before rotating the first player, so the deal is
     * scored with the index of the player who started it.
     */
    private TSeansSonucu puanlariGuncelle(TSeansRaporu seansRaporu)
    {
        TSeansSonucu ret;
        ret = seansRaporu.SeansSonucu(ilkOyuncuIndexi);
        for (int i=0; i<ret.Puanlar().size(); i++) {
            puanDurumu.get(i).AlinanKartEkle(ret.Puanlar().get(i).AlinanKart());
            puanDurumu.get(i).EkPuan(ret.Puanlar().get(i).Puan());
        }
        return ret;
    }

    /**
     * A score equal to bitisPuani counts as reaching it.
     */
    private boolean bitisPuaninaUlasanVarMi()
    {
        boolean ret = false;
        for (TPuan puan : puanDurumu) {
            if (puan.Puan() >= bitisPuani) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * En yüksek puanı birden fazla oyuncu paylaşıyorsa eşitlik vardır ve oyun bitmeyecektir.
     * En yüksek puanlının tek olması lazım
     */
    private boolean esitlikVarMi()
    {
        boolean ret = false;
        int adet = 0;

        // En yüksek puanı bul
        int enYuksekPuan = 0;
        for (TPuan puan : puanDurumu) {
            if (puan.Puan() > enYuksekPuan) {
                enYuksekPuan = puan.Puan();
            }
        }

        // O puana ulaşan oyuncuları say;
        // 1 den fazla oyuncu varsa esitlik vardır
        for (TPuan puan : puanDurumu) {
            // Using >= against the maximum counts every player at the top score. All players at 0
            // therefore also count as a tie.
            if (puan.Puan() >= enYuksekPuan) {
                adet++;
            }
        }
        if (adet > 1){
            ret = true;
        }

        return ret;
    }

    public boolean getOyunBittiMi(){return  oyunBittiMi; }
    /**
     * The winner's player type alone decides the streaks: Insan adds a win and clears losses, any
     * other type does the reverse. The listener is notified after the state is set.
     */
    public void OyunuBitir(TOyunGecmisi oyun)
    {
        bitisNedeni = oyun.Neden;
        oyunBittiMi = true;
        if (oyun.Kazanan.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan) {
            ustUsteGalibiyetSayisi++;
            ustUsteMaglubiyetSayisi = 0;
        } else {
            ustUsteMaglubiyetSayisi++;
            ustUsteGalibiyetSayisi = 0;
        }
        if (olayDuyurucu != null) {
            olayDuyurucu.onOyunBitti(this, oyun);
        }
    }

    /**
     * Son hareketin türü; henüz hareket yoksa Kalanlar.
     */
    public THareketSonucu.EHareketTuru getSonHareketTuru()
    {
        THareketSonucu.EHareketTuru ret = THareketSonucu.EHareketTuru.Kalanlar;
        // Reads the current anaOyun, not a game passed in by the caller.
        THareket sonHareket = anaOyun.getSonHareket();
        if (sonHareket != null) {
            ret = sonHareket.HareketSonucu().HareketTuru();
        }
        return ret;
    }

    /**
     * Yerdekiler alındığında son hareketin türüne göre pişti başarısını kontrol eder.
     */
    private void yerdekileriKazanmaVerisiniGuncelle(TOyun oyun, TOyuncu oyuncu, int eldekiKartSayisi, boolean kimligiBilinenOyuncuMu)
    {
        THareketSonucu.EHareketTuru turu = getSonHareketTuru();
        pistiBasarisiniKontrolEt(oyuncu, turu);
    }

    /** Sıralı pisti yapma kontrolü ve basari güncellemesi.. */
    private void pistiBasarisiniKontrolEt(TOyuncu oyuncu, THareketSonucu.EHareketTuru turu)
    {
        // Only a pişti by the human extends the streak. A pişti by another player, or any other
        // take, resets it to 0.
        switch (turu) {
            case Pisti:
                if (oyuncu.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan) {
                    ustUstePistiSayisi++;
                } else {
                    ustUstePistiSayisi = 0;
                }
                break;
            default:
                ustUstePistiSayisi = 0;
                break;
        }
        pistiBasarisiVarsaDuyur();
    }
    /**
     * Achievements fire only at exactly 2, 3 or 4 in a row. Any positive streak sends the first
     * event, and a streak of 2 or more also sends the second, so a streak of 5 sends only the two
     * events.
     */
    private void pistiBasarisiVarsaDuyur()
    {
        if (gameCenterDuyurucu != null){
            switch (ustUstePistiSayisi){
                case 2:
                    gameCenterDuyurucu.BasariEldeEdildi(R.string.achievement_pe_pee_2_piti, 0);
                    gameCenterDuyurucu.OlayTamamlandi(R.string.achievement_pe_pee_2_piti, 0, R.string.leaderboard_piti_kral);
                    break;
                case 3:
                    gameCenterDuyurucu.BasariEldeEdildi(R.string.achievement_pe_pee_3_piti, 0);
                    gameCenterDuyurucu.OlayTamamlandi(R.string.achievement_pe_pee_3_piti, 0, R.string.leaderboard_piti_kral);
                    break;
                case 4:
                    gameCenterDuyurucu.BasariEldeEdildi(R.string.achievement_pe_pee_4_piti, 0);
                    gameCenterDuyurucu.OlayTamamlandi(R.string.achievement_pe_pee_4_piti, 0, R.string.leaderboard_piti_kral);
                    break;
            }
            if (ustUstePistiSayisi > 0){
                gameCenterDuyurucu.GorevTamamlandi(R.string.event_piti_yap, 1);
            }
            if (ustUstePistiSayisi > 1){
                gameCenterDuyurucu.GorevTamamlandi(R.string.event_pe_pee_piti_yap, 1);
            }
        }
    }

    /** Deste sonu başarısı tespiti.. */
    private void desteSonuBasarisiniKontrolEt(TSeansSonucu seansSonucu)
    {
        if (seansSonucu.Puanlar().get(1).Puan() == 0)
        {
            if (gameCenterDuyurucu != null){
                gameCenterDuyurucu.BasariEldeEdildi(R.string.achievement_deste_boyunca_say_verme,0);
            }
        }
        if (seansSonucu.Puanlar().get(1).AlinanKart() == 0)
        {
            if (gameCenterDuyurucu != null){
                gameCenterDuyurucu.BasariEldeEdildi(R.string.achievement_deste_benim,0);
            }
        }
    }

    /**
     * Created on the thread that builds this object. It is transient, so KayittanBaslat must
     * create it again after loading.
     */
    private transient Handler handlerDesteDagit = new Handler();

    /**
     * The worker thread only posts to the handler, so desteyiDagit runs later on the handler's
     * thread instead of inside the calling event callback.
     */
    private void kanalDesteDagit()
    {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                handlerDesteDagit.post(new Runnable() {
                    @Override
                    public void run() {
                        desteyiDagit();
                    }
                });
            }
        });
        thread.start();
    }
    //</editor-fold>

    //<editor-fold desc="Enum ">
    public enum EOyunModu {
        Lokal,
        Uzak
    }

    public enum EOyunBitisNedeni {
        Tanimsiz,
        Normal,
        SuperPisti,
        Cekilme,
        SeansBitti
    }
    //</editor-fold>

    private class SOyunOlaylari
    {
        public TOyunOlaylari OyunOlaylari = new TOyunOlaylari() {
            @Override
            public void onOyunBasladi(TOyun oyun) {
                // In local mode OyunaBasla has already filled the table, so this only fills it in
                // network mode or when the table was cleared.
                if (puanDurumu.size() == 0)
                {
                    for (TOyuncu oyuncu : oyun.Oyuncular())
                    {
                        TOyuncu yeniOyuncu = new TOyuncu(oyuncu.getOyuncuAdi(), oyuncu.getOyuncuTuru(), oyuncu.OyuncuKimligi());
                        puanDurumu.add(new TPuan(yeniOyuncu, 0, 0));
                    }
                }
                oyunLogu.append("----------");
                oyunLogu.append("Seans başladı : " + Integer.toString(oyun.OyunSeansi()));
                oyunLogu.append("----------");
                oyunLogu.append("\n");
                if (olayDuyurucu != null){
                    olayDuyurucu.onOyunBasladi(oyun);
                }
            }

            @Override
            public void onYereDagitildi(TOyun oyun, ArrayList<TKart> kartlar, ArrayList<TKart> yenilebilecekKartlar) {
                String yerdeki = "| ";
                for (TKart kart : kartlar) {
                    yerdeki += kart.toString() + " | ";
                }
                oyunLogu.append("->\n");
                oyunLogu.append("Yere da??t?ld?\n");
                oyunLogu.append(yerdeki);
                oyunLogu.append("\n->");
                oyunLogu.append("\n");
                if (olayDuyurucu != null){
                    olayDuyurucu.onYereDagitildi(oyun, kartlar, yenilebilecekKartlar);
                }
            }

            @Override
            public void onOyuncularaDagitildi(TOyun oyun, ArrayList<TPuanTablosu> puanTablolari) {
                oyunLogu.append("\n----------\n");
                oyunLogu.append("Oyunculara da??t?ld?");
                oyunLogu.append("\n");
                oyunLogu.append("\n");
                if (olayDuyurucu != null){
                    olayDuyurucu.onOyuncularaDagitildi(oyun, puanTablolari);
                }
            }

            @Override
            public void onOyuncuKartAtti(TOyun oyun, TOyuncu oyuncu, int elKartSayisi, TKart kart) {
                oyunLogu.append("->");
                oyunLogu.append(oyuncu.getOyuncuAdi() + " : " + kart.toString() + " att?");
                oyunLogu.append("\n");
                if (olayDuyurucu != null){
                    olayDuyurucu.onOyuncuKartAtti(oyun, oyuncu, elKartSayisi, kart);
                }
            }

            // Streak and achievement checks run before the listener is told, so the listener
            // already sees the updated pişti streak.
            @Override
            public void onOyuncuYerdekileriKazandi(TOyun oyun, TOyuncu oyuncu, int eldekiKartSayisi, boolean kimligiBilinenOyuncuMu) {
                oyunLogu.append("++");
                oyunLogu.append(oyuncu.getOyuncuAdi() + " yerdekileri ald?");
                oyunLogu.append("\n");
                oyunLogu.append("\n");
                yerdekileriKazanmaVerisiniGuncelle(oyun, oyuncu, eldekiKartSayisi, kimligiBilinenOyuncuMu);
                if (olayDuyurucu != null){
                    olayDuyurucu.onOyuncuYerdekileriKazandi(oyun, oyuncu, eldekiKartSayisi, kimligiBilinenOyuncuMu);
                }
            }

            @Override
            public void onSiraBuOyuncuyaGecti(TOyun oyun, TOyuncu oyuncu, int eldekiKartSayisi) {
                if (olayDuyurucu != null){
                    olayDuyurucu.onSiraBuOyuncuyaGecti(oyun, oyuncu, eldekiKartSayisi);
                }
            }

            @Override
            public void onOyunculardakiKartlarBitti(TOyun oyun) {
                String yerdeki = "| ";
                for (TKart kart : oyun.Masa().YerdekiKartlar()) {
                    yerdeki += kart.toString() + " | ";
                }
                oyunLogu.append("----------\n");
                oyunLogu.append("Oyunculardaki kartlar bitti");
                oyunLogu.append("\n");
                oyunLogu.append("\n");
                oyunLogu.append("Yerdeki kartlar");
                oyunLogu.append("\n");
                oyunLogu.append(yerdeki);
                oyunLogu.append("\n----------");
                oyunLogu.append("\n");
                oyunLogu.append("\n");
                if (olayDuyurucu != null){
                    olayDuyurucu.onOyunculardakiKartlarBitti(oyun);
                }
            }

            @Override
            public void onDestedeKartlarBitti(TOyun oyun) {
                String yerdeki = "| ";
                for (TKart kart : oyun.Masa().YerdekiKartlar()) {
                    yerdeki += kart.toString() + " | ";
                }
                oyunLogu.append("----------\n");
                oyunLogu.append("Destedeki kartlar bitti");
                oyunLogu.append("\n");
                oyunLogu.append("\n");
                oyunLogu.append("Yerdeki kartlar");
                oyunLogu.append("\n");
                oyunLogu.append(yerdeki);
                oyunLogu.append("\n----------");
                oyunLogu.append("\n");
                oyunLogu.append("\n");
                if (olayDuyurucu != null){
                    olayDuyurucu.onDestedeKartlarBitti(oyun);
                }
                // Deck-end handling on the game runs after the listener has been notified.
                oyun.DesteSonuIslemleri();
            }

            @Override
            public void onSeansBitti(TOyun oyun, TSeansRaporu seansRaporu, TOyuncu oyuncu, int eldekiKartSayisi) {
                // The report is stored before scoring so TerkEtmeKaydiOlustur can tell a finished
                // deal from one still in progress.
                seanslar.add(seansRaporu);
                TSeansSonucu seansSonucu = puanlariGuncelle(seansRaporu);
                String puanlar = "";
                for (TPuan puan : seansSonucu.Puanlar()) {
                    puanlar += (puan.Oyuncu().getOyuncuAdi() + " : " + puan.Puan() + "\n");
                }
                oyunLogu.append("----------\n");
                oyunLogu.append(puanlar);
                oyunLogu.append("\n");
                if (olayDuyurucu != null){
                    olayDuyurucu.onSeansBitti(oyun, seansRaporu, oyuncu, eldekiKartSayisi);
                }
                // Rotation comes after the listener call, so the listener still sees the first
                // player of the deal that just ended.
                SonrakiOyuncuIlkOyuncuOlsun();
                desteSonuBasarisiniKontrolEt(seansSonucu);
            }

            @Override
            public void onOyunBitti(Object nesne, TOyunGecmisi oyun) {
                // A game-reported end goes through the same streak and listener logic as an end
                // decided by SeansSonrasiIslemleri.
                OyunuBitir(oyun);
            }
        };

    }
}
