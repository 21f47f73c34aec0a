/*
 * Serializable wrapper around a deal's TPuan list already arranged in player order; Puanlar
 * returns the list itself.
 */
package com.milerio.pisti.siniflar;

import java.io.Serializable;
import java.util.ArrayList;

/** Destenin puanları, oyuncu listesi sırasıyla */
public class TSeansSonucu implements Serializable
{
    private ArrayList<TPuan> puanlar;

    public TSeansSonucu(ArrayList<TPuan> puanlar)
    {
        this.puanlar = puanlar;
    }

    public ArrayList<TPuan> Puanlar() { return puanlar; }
}
