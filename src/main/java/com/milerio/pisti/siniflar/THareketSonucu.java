package com.milerio.pisti.siniflar;

import java.io.Serializable;

public class THareketSonucu implements Serializable
{
    public enum EHareketTuru {Atti, Aldi, Pisti, Kalanlar}

    private EHareketTuru hareketTuru;
    private int puan;
    private int alinanKartSayisi;

    public THareketSonucu(EHareketTuru hareketTuru, int puan, int alinanKartSayisi)
    {
        this.hareketTuru = hareketTuru;
        this.puan = puan;
        this.alinanKartSayisi = alinanKartSayisi;
    }

    public EHareketTuru HareketTuru() { return hareketTuru; }

    /** Pişti puanı: 10, vale üstüne vale 20 */
    public int Puan() { return puan; }

    public int AlinanKartSayisi() { return alinanKartSayisi; }
}
