package com.milerio.pisti.network;

import java.util.ArrayList;

public interface IPistiFireOlaylari {
    void MasaAcildi(PistiFirebase gonderen);         // Masanın açılış zamanı değişince tetikleniyor
    void OyuncuKatildi(PistiFirebase gonderen);      // Masa sahibinde tetikleniyor rakip gelince
    void BeklemeGoster(int siraDurumu);              // 0: sıra bende, 1: sıra rakipte, -1: oyun bitti
    void MasayaBaglanildi(PistiFirebase gonderen);   // Misafirde tetikleniyor sisteme bağlandığında
    void MasayaBaglanilamadi(PistiFirebase gonderen); // Masaya oturulamadığında, ilk oyuncu bulunamadığında ya da masa(lar) dinlenemediğinde tetikleniyor
    void OyunBasladi(PistiFirebase gonderen);        // Oyun başladığında tetikleniyor
    void OyunBitti(PistiFirebase gonderen);
    void SilinecekMasalar(PistiFirebase gonderen, ArrayList<TSilinecekMasalar> listesi, Long sunucuZamani); // Artık terk edilmiş masalar
}
