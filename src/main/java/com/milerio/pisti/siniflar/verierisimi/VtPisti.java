/*
 * SQLiteOpenHelper for pisti.db that holds finished games in oyunlar and named score rows in
 * puanlar. Ac must run before any query method because they all use the vt field it sets, and
 * Kapat closes that database afterwards. onCreate seeds four score rows at 0 from string
 * resources. OyunKaydet appends game results, which are read back as counts and streaks.
 */
package com.milerio.pisti.siniflar.verierisimi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milerio.pisti.R;
import com.milerio.pisti.siniflar.TOyuncuI;

import java.util.ArrayList;

// Biten oyunların ve puan satırlarının tutulduğu veritabanı
public class VtPisti extends SQLiteOpenHelper {
    private final Context context;
    private SQLiteDatabase vt;

    public VtPisti(Context context) {
        super(context, "pisti.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // galibiyet stores 1 for a human win and 0 otherwise; neden and rakipturu hold enum names
        // as text.
        db.execSQL("CREATE TABLE oyunlar (id INTEGER PRIMARY KEY AUTOINCREMENT, neden TEXT, bitispuani INTEGER,"
                + " insanpuani INTEGER, rakippuani INTEGER, rakipturu TEXT, galibiyet INTEGER)");
        db.execSQL("CREATE TABLE puanlar (kimlik TEXT PRIMARY KEY, etiket TEXT, puan INTEGER)");
        // dört puan satırı 0 puanla açılır: tablo kimliği, etiketi
        int[][] satirlar = {{R.string.leaderboard_genel, R.string.CgkIsOCm7_0QEAIQCQ},
                {R.string.leaderboard_piti_kral, R.string.CgkIsOCm7_0QEAIQDA},
                {R.string.leaderboard_en_yuksek, R.string.CgkIsOCm7_0QEAIQHw},
                {R.string.leaderboard_en_fark, R.string.CgkIsOCm7_0QEAIQIA}};
        for (int[] satir : satirlar) {
            // Each pair gives the row's kimlik from its first resource and its etiket from the
            // second; both are bound as arguments rather than written into the SQL text.
            db.execSQL("INSERT INTO puanlar (kimlik, etiket, puan) VALUES (?, ?, 0)",
                    new Object[]{context.getString(satir[0]), context.getString(satir[1])});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int eskiSurum, int yeniSurum) {
    }

    public void Ac() {
        // getWritableDatabase creates the file and runs onCreate on first use.
        vt = getWritableDatabase();
    }

    public void Kapat() {
        close();
    }

    public long ToplamOyunSayisi() {
        return DatabaseUtils.queryNumEntries(vt, "oyunlar");
    }

    public long ToplamGalibiyetSayisi() {
        return DatabaseUtils.queryNumEntries(vt, "oyunlar", "galibiyet = 1");
    }

    // son oyundan geriye, sonucu verilen (1 galibiyet, 0 mağlubiyet) art arda oyun sayısı
    public int UstUsteSayisi(int galibiyet) {
        int ret = 0;
        // Rows come newest first and counting stops at the first different result: newest to
        // oldest 1, 1, 0, 1 with galibiyet 1 gives 2; an empty table gives 0.
        Cursor c = vt.rawQuery("SELECT galibiyet FROM oyunlar ORDER BY id DESC", null);
        while (c.moveToNext() && c.getInt(0) == galibiyet) ret++;
        c.close();
        return ret;
    }

    // insan kazandıysa galibiyettir
    public long OyunKaydet(TOyunGecmisi oyun) {
        ContentValues degerler = new ContentValues();
        // String.valueOf writes a null enum as the text null instead of failing.
        degerler.put("neden", String.valueOf(oyun.Neden));
        degerler.put("bitispuani", oyun.BitisPuani);
        degerler.put("insanpuani", oyun.InsanPuani);
        degerler.put("rakippuani", oyun.RakipPuani);
        degerler.put("rakipturu", String.valueOf(oyun.RakipTuru));
        // Only an Insan winner counts as a win; any other winner type, including UzaktakiInsan,
        // stores 0.
        degerler.put("galibiyet", oyun.Kazanan.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan ? 1 : 0);
        // Returns the new row id, or -1 when the insert fails.
        return vt.insert("oyunlar", null, degerler);
    }

    public ArrayList<TPuanSatiri> PuanlariOku() {
        ArrayList<TPuanSatiri> ret = new ArrayList<>();
        // rowid order lists the seeded rows in the order onCreate inserted them.
        Cursor c = vt.rawQuery("SELECT kimlik, etiket, puan FROM puanlar ORDER BY rowid", null);
        while (c.moveToNext()) {
            ret.add(new TPuanSatiri(c.getString(0), c.getString(1), c.getLong(2)));
        }
        c.close();
        return ret;
    }

    // kimliği olan satır güncellenir, yoksa eklenir
    public boolean PuanYaz(TPuanSatiri satir) {
        ContentValues degerler = new ContentValues();
        degerler.put("kimlik", satir.Kimlik);
        degerler.put("etiket", satir.Etiket);
        degerler.put("puan", satir.Puan);
        // The update runs first and a row is inserted only when none has this kimlik; the result
        // is true if either step wrote a row.
        if (vt.update("puanlar", degerler, "kimlik = ?", new String[]{satir.Kimlik}) > 0) return true;
        return vt.insert("puanlar", null, degerler) != -1;
    }
}
