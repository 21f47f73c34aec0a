/*
 * Holds a deal's TPuan list in play order. It awards the most-cards bonus once in the constructor
 * and can rotate the list back into player order.
 */
package com.milerio.pisti.siniflar;

import java.io.Serializable;
import java.util.ArrayList;

/** Destenin sonuçları, oynama sırasıyla (ilk oyuncudan başlayarak) */
public class TSeansRaporu implements Serializable
{
    private ArrayList<TPuan> puanlar;

    /** En çok kart alana 3 puan eklenir; eşitlikte kimseye verilmez. */
    public TSeansRaporu(ArrayList<TPuan> puanlar)
    {
        this.puanlar = puanlar;
        TPuan enCok = null;
        boolean esit = false;
        for (TPuan puan : puanlar) {
            // A later, larger count clears any earlier tie: counts 30, 30, 40 give the bonus to
            // the third, while 20, 26, 26 give none.
            if (enCok == null || puan.AlinanKart() > enCok.AlinanKart()) {
                enCok = puan;
                esit = false;
            } else if (puan.AlinanKart() == enCok.AlinanKart()) {
                esit = true;
            }
        }
        if (enCok != null && !esit) {
            enCok.EkPuan(3);
        }
    }

    /** Sonuçları oyuncu listesi sırasına çevirir. */
    public TSeansSonucu SeansSonucu(int ilkOyuncuIndexi)
    {
        ArrayList<TPuan> ret = new ArrayList<TPuan>();
        int adet = puanlar.size();
        for (int i = 0; i < adet; i++) {
            // With three players and ilkOyuncuIndexi 1, index 0 reads (0 - 1 + 3) % 3 = 2, which
            // is player 0's entry.
            ret.add(puanlar.get((i - ilkOyuncuIndexi + adet) % adet));
        }
        return new TSeansSonucu(ret);
    }
}
