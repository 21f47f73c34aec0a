package com.milerio.pisti.network;

public class TSilinecekMasalar {
    public String MasaKimligi = null;
    public Object AcilisZamani = null;

    public TSilinecekMasalar(String hangisi, Object acilisZamani) {
        MasaKimligi = hangisi;
        AcilisZamani = acilisZamani;
    }
}
