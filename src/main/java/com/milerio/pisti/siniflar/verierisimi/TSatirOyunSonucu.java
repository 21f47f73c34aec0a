package com.milerio.pisti.siniflar.verierisimi;

// Listelerde gösterilen iki satırlık bir kayıt
public class TSatirOyunSonucu {
    public String ilkSatir, ikinciSatir;
    public int simge = 0;       // simge kaynağı, 0: yok
    public int arkaPlan = 0;    // arka plan kaynağı, 0: yok
    public long id = 0;

    public TSatirOyunSonucu(String ilkSatir, String ikinciSatir) {
        this.ilkSatir = ilkSatir;
        this.ikinciSatir = ikinciSatir;
    }
}
