/*
 * Draws cards with Canvas calls onto a new ARGB_8888 bitmap instead of loading images. KarttanUret
 * fills a rounded rectangle. For a back it then adds an inset white frame; for a face it adds a
 * gray frame and the card's text.
 */
package com.milerio.pisti.siniflar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/** Kart resimlerini kodla çizer. */
public class TKartUretici
{
    /**
     * The context is neither stored nor used.
     */
    public TKartUretici(Context context)
    {
    }

    /** Kartın resmi; null ya da "000" ise kartın arkası. Yükseklik genişliğin 1,5 katı. */
    public Bitmap KarttanUret(TKart kart, int genislik)
    {
        // Integer arithmetic: width 120 gives 180, width 101 gives 151.
        int yukseklik = genislik * 3 / 2;
        Bitmap ret = Bitmap.createBitmap(genislik, yukseklik, Bitmap.Config.ARGB_8888);
        Canvas tuval = new Canvas(ret);
        Paint boya = new Paint(Paint.ANTI_ALIAS_FLAG);
        float kose = genislik / 10f;
        RectF cerceve = new RectF(1, 1, genislik - 1, yukseklik - 1);
        // A null card or one without a suit is drawn as a back and returned right after its inner
        // frame.
        boolean arkasi = kart == null || kart.getRenk() == null;
        boya.setColor(arkasi ? Color.rgb(30, 70, 160) : Color.WHITE);
        tuval.drawRoundRect(cerceve, kose, kose, boya);
        boya.setStyle(Paint.Style.STROKE);
        // Width 120 gives corner radius 12 and stroke 2; the stroke never drops below 1 pixel.
        boya.setStrokeWidth(Math.max(1, genislik / 60f));
        boya.setColor(arkasi ? Color.WHITE : Color.GRAY);
        if (arkasi) {
            cerceve.inset(genislik / 12f, genislik / 12f);
        }
        tuval.drawRoundRect(cerceve, kose, kose, boya);
        if (arkasi) return ret;
        // Sol üstte değer ve renk, ortada büyük renk işareti
        String yazi = kart.toString();
        boya.setStyle(Paint.Style.FILL);
        boya.setColor(kart.getRenk() == TKart.ERenk.Kupa || kart.getRenk() == TKart.ERenk.Karo ? Color.RED : Color.BLACK);
        boya.setTextSize(genislik / 4.5f);
        boya.setFakeBoldText(true);
        // The text after the first character of toString goes top left. The first character goes
        // below it and again, large, in the centre.
        tuval.drawText(yazi.substring(1), genislik / 12f, genislik / 4.5f, boya);
        tuval.drawText(yazi.substring(0, 1), genislik / 12f, genislik / 2.2f, boya);
        boya.setTextSize(genislik / 1.8f);
        boya.setTextAlign(Paint.Align.CENTER);
        tuval.drawText(yazi.substring(0, 1), genislik / 2f, yukseklik / 2f + genislik / 5f, boya);
        return ret;
    }
}
