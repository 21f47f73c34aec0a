/*
 * One player's result for a deal: points and number of cards taken. The values stay mutable, so
 * TSeansRaporu can add its most-cards bonus through EkPuan.
 */
package com.milerio.pisti.siniflar;

import java.io.Serializable;

public class TPuan implements Serializable
{
    private TOyuncu oyuncu;
    private int puan;
    private int alinanKart;

    public TPuan(TOyuncu oyuncu, int puan, int alinanKart)
    {
        this.oyuncu = oyuncu;
        this.puan = puan;
        this.alinanKart = alinanKart;
    }

    public int Puan() { return puan; }

    public TOyuncu Oyuncu() { return oyuncu; }

    public int AlinanKart() { return alinanKart; }

    public void EkPuan(int ek) { puan += ek; }

    public void AlinanKartEkle(int adet) { alinanKart += adet; }
}
