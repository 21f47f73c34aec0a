/*
 * Serializable pair of a label and a point value in public, writable fields.
 */
package com.milerio.pisti.siniflar;

import java.io.Serializable;

public class TPuanAktivite implements Serializable
{
    public String Etiket;
    public int Puan;

    public TPuanAktivite(String etiket, int puan)
    {
        Etiket = etiket;
        Puan = puan;
    }
}
