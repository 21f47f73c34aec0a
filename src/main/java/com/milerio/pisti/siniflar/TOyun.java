/*
 * Plays one deal of pişti and reports each step to a TOyunOlaylari listener. Basla resets the
 * table through AgIcinHazirla; BaslaAgdan then puts four cards on the floor and deals up to four
 * to each player from ilkOyuncuIndexi on. Each Oyna(TKart) moves a card from the current hand to
 * the floor and captures on a matching value or a jack. It then hands control to siraGecsin, which
 * announces the next turn, redeals once every hand is empty, or fires onDestedeKartlarBitti when
 * the deck is empty too. DesteSonuIslemleri then gives away the leftover floor and sends the
 * report.
 */
package com.milerio.pisti.siniflar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

/** Bir destelik (seanslık) oyun: dağıtım, hamleler, deste sonu */
public class TOyun implements Serializable
{
    private ArrayList<TOyuncu> oyuncular;
    private int seviye;
    /**
     * Not serialized; after deserialization it is null until setOyunOlaylari is called, and any
     * event-firing call would fail before that.
     */
    private transient TOyunOlaylari olaylar;
    private boolean valesizOyun = false;
    private TMasa masa;
    private int seans = 1;
    /**
     * Decides who is dealt to first and the order of the deal report; sira starts from it.
     */
    private int ilkOyuncuIndexi = 0;
    private int sira = 0;
    /** Son yerdekileri alanın indeksi, kimse almadıysa -1 */
    private int sonAlan = -1;
    /** Yerdeki kapalı (ilk dağıtılan) kart sayısı */
    private int kapaliKart = 0;
    /** Destede açılan kartlar (seviye 3 hatırlar) */
    private ArrayList<TKart> acikKartlar = new ArrayList<TKart>();
    private THareket sonHareket = null;
    private Random rastgele = new Random();

    public TOyun(ArrayList<TOyuncu> oyuncular, int seviye, TOyunOlaylari olaylar)
    {
        this.oyuncular = oyuncular;
        this.seviye = seviye;
        this.olaylar = olaylar;
        masa = new TMasa(oyuncular);
    }

    public void setValesizOyun(boolean deger) { valesizOyun = deger; }

    public void setOyunOlaylari(TOyunOlaylari olaylar) { this.olaylar = olaylar; }

    public ArrayList<TOyuncu> Oyuncular() { return oyuncular; }

    public TMasa Masa() { return masa; }

    public THareket getSonHareket() { return sonHareket; }

    public int OyunSeansi() { return seans; }

    public int getSeviye() { return seviye; }

    public int SiradakiOyuncuIndexi() { return sira; }

    public int KapaliKartSayisi() { return kapaliKart; }

    public TOyuncu SiradakiOyuncu() { return oyuncular.get(sira); }

    /** Yeni karıştırılmış desteyle dağıtır. */
    public void Basla(int seans, int ilkOyuncuIndexi)
    {
        AgIcinHazirla(ilkOyuncuIndexi);
        // Set after AgIcinHazirla, which resets seans to 1.
        this.seans = seans;
        BaslaAgdan();
    }

    /** Şimdiki oyuncularla yeni masa kurar, olay bildirmez. */
    public void AgIcinHazirla(int ilkOyuncuIndexi)
    {
        seans = 1;
        // A new TMasa brings a freshly shuffled deck and empty hands; kapaliKart is left for
        // BaslaAgdan to set.
        masa = new TMasa(oyuncular);
        this.ilkOyuncuIndexi = ilkOyuncuIndexi;
        sira = ilkOyuncuIndexi;
        sonAlan = -1;
        sonHareket = null;
        acikKartlar.clear();
    }

    /** Destedeki sırayla önce yere, sonra ilk oyuncudan başlayarak dağıtır. */
    public void BaslaAgdan()
    {
        olaylar.onOyunBasladi(this);
        ArrayList<TKart> yer = masa.YerdekiKartlar();
        for (int i = 0; i < 4; i++) {
            yer.add(masa.Deste().remove(0));
        }
        // The first three floor cards count as closed and only the fourth is recorded as seen. The
        // listener gets a copy of the floor and a list holding just that top card.
        kapaliKart = 3;
        acikKartlar.add(yer.get(3));
        ArrayList<TKart> acik = new ArrayList<TKart>();
        acik.add(yer.get(3));
        olaylar.onYereDagitildi(this, new ArrayList<TKart>(yer), acik);
        oyuncularaDagit();
        olaylar.onSiraBuOyuncuyaGecti(this, SiradakiOyuncu(), eli().size());
    }

    /** Sıradaki oyuncu elindeki bu kartı oynar. */
    public boolean Oyna(TKart kart)
    {
        ArrayList<TKart> el = eli();
        // indexOf matches through TKart.equals; a card not in the hand returns false and changes
        // nothing.
        int yeri = el.indexOf(kart);
        if (yeri < 0) return false;
        kart = el.remove(yeri);
        TOyuncu oyuncu = SiradakiOyuncu();
        ArrayList<TKart> yer = masa.YerdekiKartlar();
        TKart ust = yer.isEmpty() ? null : yer.get(yer.size() - 1);
        boolean aldi = alirMi(kart, ust);
        // A pişti is a capture of a single-card floor by the same value; a jack taking a lone
        // non-jack captures but earns no pişti bonus. Jack on jack gives 20, any other pişti 10.
        boolean pisti = aldi && yer.size() == 1 && kart.getDeger() == ust.getDeger();
        int puan = pisti ? (kart.ValeMi() && ust.ValeMi() ? 20 : 10) : 0;
        THareketSonucu.EHareketTuru tur = pisti ? THareketSonucu.EHareketTuru.Pisti
                : aldi ? THareketSonucu.EHareketTuru.Aldi : THareketSonucu.EHareketTuru.Atti;
        // The played card joins the floor first, so a capture moves it into the taker's pile with
        // the rest, and onOyuncuKartAtti always comes before the capture event.
        yer.add(kart);
        acikKartlar.add(kart);
        sonHareket = new THareket(oyuncu, new THareketSonucu(tur));
        olaylar.onOyuncuKartAtti(this, oyuncu, el.size(), kart);
        if (aldi) {
            TPuanTablosu tablo = masa.Puanlar().get(sira);
            tablo.AlinanKartlar().addAll(yer);
            tablo.PistiPuaniEkle(puan);
            yer.clear();
            // After a capture no closed card remains, which atmaDegeri relies on when it skips the
            // first kapaliKart floor cards.
            kapaliKart = 0;
            sonAlan = sira;
            olaylar.onOyuncuYerdekileriKazandi(this, oyuncu, el.size(), oyuncu.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan);
        }
        siraGecsin();
        return true;
    }

    /** Sıra bilgisayardaysa oynar, değilse sırayı yeniden duyurur. */
    public void Oyna()
    {
        ArrayList<TKart> el = eli();
        if (el.isEmpty()) return;
        // Only Bilgisayar turns are played here; Insan and UzaktakiInsan turns are only announced
        // again.
        if (SiradakiOyuncu().getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Bilgisayar) {
            Oyna(kartSec(el));
        } else {
            olaylar.onSiraBuOyuncuyaGecti(this, SiradakiOyuncu(), el.size());
        }
    }

    /** Yerde kalanlar son alana (kimse almadıysa son oynayana) gider, deste raporu duyurulur. */
    public void DesteSonuIslemleri()
    {
        int adet = oyuncular.size();
        // With no capture in the deal, the leftovers go to the player before sira, the last one to
        // play: with two players and sira 0, (0 + 2 - 1) % 2 gives 1.
        int alan = sonAlan >= 0 ? sonAlan : (sira + adet - 1) % adet;
        TPuanTablosu tablo = masa.Puanlar().get(alan);
        ArrayList<TKart> yer = masa.YerdekiKartlar();
        sonHareket = new THareket(tablo.Oyuncu(), new THareketSonucu(THareketSonucu.EHareketTuru.Kalanlar));
        tablo.AlinanKartlar().addAll(yer);
        yer.clear();
        ArrayList<TPuan> puanlar = new ArrayList<TPuan>();
        for (int i = 0; i < adet; i++) {
            // Scores are listed from the first dealt player onward; the TSeansRaporu constructor
            // then adds its 3-point bonus to these TPuan objects.
            TPuanTablosu t = masa.Puanlar().get((ilkOyuncuIndexi + i) % adet);
            puanlar.add(new TPuan(t.Oyuncu(), t.Puan(), t.AlinanKartlar().size()));
        }
        olaylar.onSeansBitti(this, new TSeansRaporu(puanlar), tablo.Oyuncu(), 0);
    }

    private ArrayList<TKart> eli()
    {
        // Works because TMasa creates the score tables in the same order as oyuncular.
        return masa.Puanlar().get(sira).Eli();
    }

    private boolean alirMi(TKart kart, TKart ust)
    {
        // An empty floor is never captured; a jack takes any non-empty floor unless valesizOyun is
        // set.
        return ust != null && (kart.getDeger() == ust.getDeger() || (kart.ValeMi() && !valesizOyun));
    }

    /** İlk oyuncudan başlayarak herkese dörder kart */
    private void oyuncularaDagit()
    {
        int adet = oyuncular.size();
        for (int i = 0; i < adet; i++) {
            ArrayList<TKart> el = masa.Puanlar().get((ilkOyuncuIndexi + i) % adet).Eli();
            // Stops when the deck runs out, so later players can get fewer than four.
            for (int k = 0; k < 4 && !masa.Deste().isEmpty(); k++) {
                el.add(masa.Deste().remove(0));
            }
        }
        olaylar.onOyuncularaDagitildi(this, masa.Puanlar());
    }

    private void siraGecsin()
    {
        sira = (sira + 1) % oyuncular.size();
        // While any hand still holds cards the next player is announced; the deck is checked only
        // once all hands are empty.
        for (TPuanTablosu tablo : masa.Puanlar()) {
            if (!tablo.Eli().isEmpty()) {
                olaylar.onSiraBuOyuncuyaGecti(this, SiradakiOyuncu(), eli().size());
                return;
            }
        }
        if (masa.Deste().isEmpty()) {
            // Neither the leftover floor nor the report is handled here.
            olaylar.onDestedeKartlarBitti(this);
            return;
        }
        olaylar.onOyunculardakiKartlarBitti(this);
        oyuncularaDagit();
        olaylar.onSiraBuOyuncuyaGecti(this, SiradakiOyuncu(), eli().size());
    }

    /** Bilgisayarın seçimi: seviye 1 rastgele; üstü alabiliyorsa alır, valeyi değerli yere saklar, rakibe pişti bırakmamaya çalışır. */
    private TKart kartSec(ArrayList<TKart> el)
    {
        // Below level 2 a random card from the hand is picked.
        if (seviye < 2) return el.get(rastgele.nextInt(el.size()));
        ArrayList<TKart> yer = masa.YerdekiKartlar();
        TKart ust = yer.isEmpty() ? null : yer.get(yer.size() - 1);
        int yerPuani = 0;
        for (TKart kart : yer) {
            yerPuani += kart.Puani();
        }
        // A same-value card is taken first, since it captures without spending a jack.
        for (TKart kart : el) {
            if (ust != null && kart.getDeger() == ust.getDeger()) return kart;
        }
        for (TKart kart : el) {
            // Same-value cards were handled above, so this matches only a jack, played when the
            // floor holds at least 2 points or 4 cards.
            if (alirMi(kart, ust) && (yerPuani >= 2 || yer.size() >= 4)) return kart;
        }
        // Atılacak kart: vale değil, rakipte eşi olma ihtimali en az, puanı en düşük
        TKart secilen = null;
        for (TKart kart : el) {
            // Strict greater-than keeps the earlier card on ties.
            if (secilen == null || atmaDegeri(kart, el) > atmaDegeri(secilen, el)) secilen = kart;
        }
        return secilen;
    }

    private int atmaDegeri(TKart kart, ArrayList<TKart> el)
    {
        ArrayList<TKart> bilinen = new ArrayList<TKart>(el);
        ArrayList<TKart> yer = masa.YerdekiKartlar();
        // Level 3 and up counts every card seen this deal; lower levels count the hand plus the
        // floor cards above the closed ones.
        bilinen.addAll(seviye > 2 ? acikKartlar : yer.subList(kapaliKart, yer.size()));
        int adet = 0;
        for (TKart k : bilinen) {
            if (k.getDeger() == kart.getDeger()) adet++;
        }
        // The count includes the card itself, since it is in the hand. A non-jack worth 0 points
        // with one more known card of its value scores 2 × 10 = 20. A jack loses 100, so it is
        // chosen only when nothing scores higher.
        return (kart.ValeMi() ? -100 : 0) + adet * 10 - kart.Puani();
    }
}
