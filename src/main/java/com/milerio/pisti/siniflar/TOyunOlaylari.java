/*
 * Callbacks through which TOyun reports a deal: its start, the floor and hand deals, turn changes,
 * each played card and capture, empty hands, the empty deck and the deal report. TOyun itself
 * never fires onOyunBitti.
 */
package com.milerio.pisti.siniflar;

import com.milerio.pisti.siniflar.verierisimi.TOyunGecmisi;

import java.util.ArrayList;

public interface TOyunOlaylari
{
    void onOyunBasladi(TOyun oyun);
    /**
     * TOyun passes only the open top floor card in the second list.
     */
    void onYereDagitildi(TOyun oyun, ArrayList<TKart> kartlar, ArrayList<TKart> yenilebilecekKartlar);
    void onOyuncularaDagitildi(TOyun oyun, ArrayList<TPuanTablosu> puanTablolari);
    void onSiraBuOyuncuyaGecti(TOyun oyun, TOyuncu oyuncu, int eldekiKartSayisi);
    void onOyuncuKartAtti(TOyun oyun, TOyuncu oyuncu, int elKartSayisi, TKart kart);
    void onOyuncuYerdekileriKazandi(TOyun oyun, TOyuncu oyuncu, int eldekiKartSayisi, boolean kimligiBilinenOyuncuMu);
    void onOyunculardakiKartlarBitti(TOyun oyun);
    void onDestedeKartlarBitti(TOyun oyun);
    void onSeansBitti(TOyun oyun, TSeansRaporu seansRaporu, TOyuncu oyuncu, int eldekiKartSayisi);
    void onOyunBitti(Object nesne, TOyunGecmisi oyun);
}
