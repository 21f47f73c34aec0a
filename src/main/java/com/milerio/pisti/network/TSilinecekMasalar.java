/*
 * Holds one table queued for deletion: its key and its opening time, or null when it has none.
 */
package com.milerio.pisti.network;

public class TSilinecekMasalar {
    public String MasaKimligi = null;
    public Object AcilisZamani = null;

    public TSilinecekMasalar(String masaKimligi, Object acilisZamani) {
        MasaKimligi = masaKimligi;
        AcilisZamani = acilisZamani;
    }
}
