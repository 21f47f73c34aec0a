/*
 * Holds one deal's table state: a shuffled deck, the floor pile and one TPuanTablosu per player in
 * the given order. The deck has one card per suit for each value 1 to 13. The signature is the
 * shuffled deck's card codes joined before anything is dealt, and ImzayiYukle rebuilds the deck
 * from such a string.
 */
package com.milerio.pisti.siniflar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class TMasa implements Serializable
{
    private ArrayList<TKart> deste = new ArrayList<TKart>();
    private ArrayList<TKart> yerdekiKartlar = new ArrayList<TKart>();
    private ArrayList<TPuanTablosu> puanlar = new ArrayList<TPuanTablosu>();
    private String imza = "";

    /** Oyuncular için yer açar ve karıştırılmış yeni bir deste koyar. */
    public TMasa(ArrayList<TOyuncu> oyuncular)
    {
        for (TOyuncu oyuncu : oyuncular) {
            puanlar.add(new TPuanTablosu(oyuncu));
        }
        for (TKart.ERenk renk : TKart.ERenk.values()) {
            for (int deger = 1; deger <= 13; deger++) {
                deste.add(new TKart(renk, deger));
            }
        }
        Collections.shuffle(deste);
        for (TKart kart : deste) {
            imza += kart.getKod();
        }
    }

    public ArrayList<TKart> Deste() { return deste; }

    public ArrayList<TKart> YerdekiKartlar() { return yerdekiKartlar; }

    public ArrayList<TPuanTablosu> Puanlar() { return puanlar; }

    /** Dağıtılmadan önceki destenin kodları art arda */
    public String DesteninImzasi() { return imza; }

    public void ImzayiYukle(String imza)
    {
        this.imza = imza;
        deste.clear();
        // Reads three characters per card; a 7-character string yields two cards and the last
        // character is ignored.
        for (int i = 0; i + 3 <= imza.length(); i += 3) {
            deste.add(new TKart(imza.substring(i, i + 3)));
        }
    }
}
