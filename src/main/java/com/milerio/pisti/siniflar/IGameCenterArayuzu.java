package com.milerio.pisti.siniflar;

/** Kaynak, olay ve tablo R.string kimlikleridir. */
public interface IGameCenterArayuzu
{
    void BasariEldeEdildi(int kaynak, int adim);
    void OlayTamamlandi(int kaynak, int deger, int tablo);
    void GorevTamamlandi(int olay, int adet);
}
