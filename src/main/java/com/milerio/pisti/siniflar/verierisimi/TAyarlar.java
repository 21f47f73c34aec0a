package com.milerio.pisti.siniflar.verierisimi;

import java.io.Serializable;

// Oyun ayarları, ayarlar.ser dosyasına yazılır
public class TAyarlar implements Serializable {
    private static final long serialVersionUID = 1L;

    public String OyuncuAdi = null;
    public int OyunSeviyesi = 1;
    public int BitisPuani = 101;
    public float AnimasyonSuresi = 1;
    public int SuperPisti = 0;      // 0: kapalı, n: üst üste n pişti oyunu bitirir
    public boolean ValesizOyun = false;
    public boolean SesAcik = true;
}
