package com.milerio.pisti.siniflar;

import java.io.Serializable;

public class THareket implements Serializable
{
    private TOyuncu oyuncu;
    private TKart kart;
    private THareketSonucu hareketSonucu;

    public THareket(TOyuncu oyuncu, TKart kart, THareketSonucu hareketSonucu)
    {
        this.oyuncu = oyuncu;
        this.kart = kart;
        this.hareketSonucu = hareketSonucu;
    }

    public TOyuncu Oyuncu() { return oyuncu; }

    /** Kalanlar için null */
    public TKart Kart() { return kart; }

    public THareketSonucu HareketSonucu() { return hareketSonucu; }
}
