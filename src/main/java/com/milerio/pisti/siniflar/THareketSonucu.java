/*
 * Serializable holder of one EHareketTuru value that describes a move. The value is fixed at
 * construction.
 */
package com.milerio.pisti.siniflar;

import java.io.Serializable;

public class THareketSonucu implements Serializable
{
    public enum EHareketTuru {Atti, Aldi, Pisti, Kalanlar}

    private EHareketTuru hareketTuru;

    public THareketSonucu(EHareketTuru hareketTuru)
    {
        this.hareketTuru = hareketTuru;
    }

    public EHareketTuru HareketTuru() { return hareketTuru; }
}
