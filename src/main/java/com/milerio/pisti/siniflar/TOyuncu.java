/*
 * Serializable player with a name, a TOyuncuI.EOyuncuTuru and an identity string, all set once in
 * the constructor and only read afterwards.
 */
package com.milerio.pisti.siniflar;

import java.io.Serializable;

public class TOyuncu implements TOyuncuI, Serializable
{
    private String ad;
    private EOyuncuTuru tur;
    private String kimlik;

    public TOyuncu(String ad, EOyuncuTuru tur, String kimlik)
    {
        this.ad = ad;
        this.tur = tur;
        this.kimlik = kimlik;
    }

    public String getOyuncuAdi() { return ad; }

    public EOyuncuTuru getOyuncuTuru() { return tur; }

    public String OyuncuKimligi() { return kimlik; }
}
