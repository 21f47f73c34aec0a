/*
 * Serializable record of a finished game: end reason, target score, both scores, opponent type and
 * winner. VtPisti.OyunKaydet stores it.
 */
package com.milerio.pisti.siniflar.verierisimi;

import com.milerio.pisti.siniflar.TOyunYonetici;
import com.milerio.pisti.siniflar.TOyuncu;
import com.milerio.pisti.siniflar.TOyuncuI;

import java.io.Serializable;

// Biten bir oyunun kaydı
public class TOyunGecmisi implements Serializable {
    private static final long serialVersionUID = 1L;

    public TOyunYonetici.EOyunBitisNedeni Neden;
    public int BitisPuani;
    public int InsanPuani;
    public int RakipPuani;
    public TOyuncuI.EOyuncuTuru RakipTuru;
    /**
     * Must be set before OyunKaydet, which reads its type.
     */
    public TOyuncu Kazanan;
}
