/*
 * Serializable playing card with a suit and a value. A three-character code is its identity for
 * equals and hashCode and for the game screen's image cache. A card whose renk is null is the
 * empty card, and its code is 000.
 */
package com.milerio.pisti.siniflar;

import java.io.Serializable;

public class TKart implements Serializable
{
    public enum ERenk {Maca, Kupa, Sinek, Karo}

    private ERenk renk = null;
    private int deger = 0;

    public TKart(ERenk renk, int deger)
    {
        this.renk = renk;
        this.deger = deger;
    }

    /** Kod: renk hanesi (1..4) ve iki haneli değer; "000" kart yok demektir. */
    public TKart(String kod)
    {
        // Digits 1 to 4 map to ordinals 0 to 3. For example, "310" gives Sinek 10. "000" gives -1,
        // so the card stays empty.
        int r = kod.charAt(0) - '1';
        if (r >= 0) {
            renk = ERenk.values()[r];
            deger = Integer.parseInt(kod.substring(1));
        }
    }

    public String getKod()
    {
        // For example, Kupa 12 gives "212".
        return renk == null ? "000" : String.format("%d%02d", renk.ordinal() + 1, deger);
    }

    public ERenk getRenk() { return renk; }

    public int getDeger() { return deger; }

    public boolean ValeMi() { return deger == 11; }

    /** As 1, Vale 1, Sinek 2 için 2, Karo 10 için 3 puan */
    public int Puani()
    {
        if (deger == 1 || deger == 11) return 1;
        if (renk == ERenk.Sinek && deger == 2) return 2;
        if (renk == ERenk.Karo && deger == 10) return 3;
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        // Two cards are equal when their codes match, so all empty cards are equal to each other.
        return o instanceof TKart && ((TKart) o).getKod().equals(getKod());
    }

    @Override
    public int hashCode() { return getKod().hashCode(); }

    @Override
    public String toString()
    {
        if (renk == null) return getKod();
        String[] adlar = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
        // The suit symbol is chosen by ordinal and the name by value minus 1. For example, Karo 10
        // prints as "♦10".
        return "♠♥♣♦".charAt(renk.ordinal()) + adlar[deger - 1];
    }
}
