package com.milerio.pisti.network;

import java.util.ArrayList;

public interface IPistiFireOlaylari {
    void MasaAcildi(PistiFirebase onGonderen);       // Masanın açılış zamanı değişince tetikleniyor
    void OyuncuKatildi(PistiFirebase onGonderen);    // Masa sahibinde tetikleniyor rakip gelince
    void BeklemeGoster(int ziraliIslem);             // 0: sıra bende, 1: sıra rakipte, -1: oyun bitti
    void MasayaBaglanildi(PistiFirebase onGonderen); // Misafirde tetikleniyor sisteme bağlandığında
    void MasayaBaglanilamadi(PistiFirebase onGonderen); // Masaya oturulamadığında, ilk oyuncu bulunamadığında ya da masa(lar) dinlenemediğinde tetikleniyor
    void OyunBasladi(PistiFirebase onGonderen);      // Oyun başladığında tetikleniyor
    void OyunBitti(PistiFirebase onGonderen);
    void SilinecekMasalar(PistiFirebase onGonderen, ArrayList<TSilinecekMasalar> listesi, Long sunucuZamani); // Artık terk edilmiş masalar
}
