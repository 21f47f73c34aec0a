package com.milerio.pisti.siniflar;

import java.io.Serializable;
import java.util.ArrayList;

/** Bir oyuncunun deste boyunca masadaki yeri: eli, aldıkları, piştileri */
public class TPuanTablosu implements Serializable
{
    private TOyuncu oyuncu;
    private ArrayList<TKart> eli = new ArrayList<TKart>();
    private ArrayList<TKart> alinanKartlar = new ArrayList<TKart>();
    private int pistiPuani = 0;

    public TPuanTablosu(TOyuncu oyuncu)
    {
        this.oyuncu = oyuncu;
    }

    public TOyuncu Oyuncu() { return oyuncu; }

    public ArrayList<TKart> Eli() { return eli; }

    public ArrayList<TKart> AlinanKartlar() { return alinanKartlar; }

    public void PistiPuaniEkle(int puan) { pistiPuani += puan; }

    /** Alınan kartların puanı ve piştiler (en çok kart puanı hariç) */
    public int Puan()
    {
        int ret = pistiPuani;
        for (TKart kart : alinanKartlar) {
            ret += kart.Puani();
        }
        return ret;
    }
}
