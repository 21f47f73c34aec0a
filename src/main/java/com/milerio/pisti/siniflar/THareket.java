/*
 * Serializable record pairing the player who moved with the THareketSonucu of that move. Both
 * parts are set once in the constructor and are only read afterwards.
 */
package com.milerio.pisti.siniflar;

import java.io.Serializable;

public class THareket implements Serializable
{
    private TOyuncu oyuncu;
    private THareketSonucu hareketSonucu;

    public THareket(TOyuncu oyuncu, THareketSonucu hareketSonucu)
    {
        this.oyuncu = oyuncu;
        this.hareketSonucu = hareketSonucu;
    }

    public TOyuncu Oyuncu() { return oyuncu; }

    public THareketSonucu HareketSonucu() { return hareketSonucu; }
}
