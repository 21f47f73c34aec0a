/*
 * Keeps the puanlar rows of VtPisti in memory and finds them by identity. Each static method opens
 * the database, does one read or write and closes it.
 */
package com.milerio.pisti.siniflar.verierisimi;

import android.content.Context;

import java.util.ArrayList;

// Veritabanındaki puan satırları
public class TOyunPuanTablosu {
    private ArrayList<TPuanSatiri> puanlar;

    public static TOyunPuanTablosu VeritabanindanOku(Context context) {
        TOyunPuanTablosu tablo = new TOyunPuanTablosu();
        VtPisti vt = new VtPisti(context);
        vt.Ac();
        tablo.puanlar = vt.PuanlariOku();
        vt.Kapat();
        return tablo;
    }

    public ArrayList<TPuanSatiri> getPuanlar() {
        return puanlar;
    }

    // kimliği verilen satır, yoksa null
    public TPuanSatiri getPuan(String kimlik) {
        // The list is filled only by VeritabanindanOku, so an instance made any other way has a
        // null list here.
        for (TPuanSatiri satir : puanlar) {
            if (satir.Kimlik.equals(kimlik)) return satir;
        }
        return null;
    }

    // satır kimliğine göre eklenir ya da güncellenir
    public static boolean VeritabaninaYaz(Context context, TPuanSatiri satir) {
        // Writing does not refresh any already loaded TOyunPuanTablosu.
        VtPisti vt = new VtPisti(context);
        vt.Ac();
        boolean ret = vt.PuanYaz(satir);
        vt.Kapat();
        return ret;
    }
}
