package com.milerio.pisti.siniflar.verierisimi;

// Bir puan tablosunun kimliği, etiketi ve puanı
public class TPuanSatiri {
    public String Kimlik;
    public String Etiket;
    public long Puan;

    public TPuanSatiri(String kimlik, String etiket, long puan) {
        Kimlik = kimlik;
        Etiket = etiket;
        Puan = puan;
    }
}
