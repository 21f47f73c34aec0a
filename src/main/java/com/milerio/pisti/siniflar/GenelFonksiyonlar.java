package com.milerio.pisti.siniflar;

public class GenelFonksiyonlar
{
    /** Sayıya çevrilemeyen (ya da null) metin için 0 */
    public static int GuvenliInt(String metin)
    {
        try {
            return Integer.parseInt(metin);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
