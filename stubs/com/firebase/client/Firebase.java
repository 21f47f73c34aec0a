// Stand-in for Firebase Realtime Database: not the real SDK; a small in-process replacement (see README).
package com.firebase.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;

// Süreç boyunca tek bir ağaç, bütün cihazların paylaştığı sunucunun yerini tutar
@SuppressWarnings("unchecked")
public class Firebase {
    private static Object kok = null;                                     // sunucudaki ağaç (iç içe TreeMap'ler)
    private static final List<Object[]> dinleyiciler = new ArrayList<>(); // {yol, ChildEventListener}
    private static final List<Object[]> kopunca = new ArrayList<>();      // {Firebase, Map}: bağlantı kopunca yapılacaklar
    private final String adres, yol;

    /**
     * Only the path after the host is kept and the host is ignored, so every address shares one
     * tree; the SDK treats different hosts as separate databases.
     */
    public Firebase(String adres) {
        this.adres = adres;
        int i = adres.indexOf("://");
        i = adres.indexOf('/', i < 0 ? 0 : i + 3);
        yol = i < 0 ? "" : duzelt(adres.substring(i));
    }

    public static void setAndroidContext(Context context) { }
    public static void goOnline() { }

    // Sunucu, kopan istemcinin bıraktığı işleri yapar
    public static void goOffline() {
        // Queued onDisconnect updates run at once and the queue is emptied; the SDK's OnDisconnect
        // also offers setValue, removeValue and cancel, which this class lacks.
        for (Object[] k : new ArrayList<>(kopunca)) ((Firebase) k[0]).updateChildren((Map<String, Object>) k[1]);
        kopunca.clear();
    }

    public Firebase child(String alt) { return new Firebase(adres + "/" + alt); }
    private String getKey() { return yol.isEmpty() ? null : yol.substring(yol.lastIndexOf('/') + 1); }
    public void setValue(Object deger) { degistir(Collections.singletonMap(yol, deger)); }
    public void removeValue() { setValue(null); }

    public void updateChildren(Map<String, Object> degerler) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : degerler.entrySet()) m.put(duzelt(yol + "/" + e.getKey()), e.getValue());
        degistir(m);
    }

    public OnDisconnect onDisconnect() { return new OnDisconnect(this); }

    /**
     * The ".info/serverTimeOffset" path always reads 0 here, and no listener's onCancelled is ever
     * called.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener dinleyici) {
        gonder(() -> dinleyici.onDataChange(new DataSnapshot(getKey(),
                yol.endsWith(".info/serverTimeOffset") ? (Object) 0L : oku(kok, yol))));
    }

    public ChildEventListener addChildEventListener(ChildEventListener dinleyici) {
        Object[] k = {yol, dinleyici};
        dinleyiciler.add(k);
        bildir(k, null, oku(kok, yol));
        return dinleyici;
    }

    public void removeEventListener(ChildEventListener dinleyici) {
        dinleyiciler.removeIf(k -> k[0].equals(yol) && k[1] == dinleyici);
    }

    public static class OnDisconnect {
        private final Firebase yer;
        OnDisconnect(Firebase yer) { this.yer = yer; }
        public void updateChildren(Map<String, Object> degerler) { kopunca.add(new Object[]{yer, new HashMap<>(degerler)}); }
    }

    // Yazma: önce tüm değerler yazılır, sonra her dinleyiciye değişen çocukları bildirilir
    private static void degistir(Map<String, Object> yazilacaklar) {
        Object once = kopya(kok);
        long t = System.currentTimeMillis();
        List<String> zamanlar = new ArrayList<>();
        for (Map.Entry<String, Object> e : yazilacaklar.entrySet())
            kok = yaz(kok, parca(e.getKey()), 0, cevir(e.getValue(), e.getKey(), zamanlar, t));
        for (Object[] k : new ArrayList<>(dinleyiciler)) bildir(k, oku(once, (String) k[0]), oku(kok, (String) k[0]));
        if (!zamanlar.isEmpty()) gonder(() -> {   // sunucunun zamanı, yerel tahminin yerine yazılır
            Map<String, Object> m = new LinkedHashMap<>();
            // A timestamp resolves in two posted steps, first the local time t and then max(now,
            // t+1), so the second step always fires a change event.
            for (String z : zamanlar) if (Long.valueOf(t).equals(oku(kok, z))) m.put(z, Math.max(System.currentTimeMillis(), t + 1));
            if (!m.isEmpty()) degistir(m);
        });
    }

    private static void bildir(Object[] k, Object once, Object sonra) {
        Map<String, Object> e = cocuklar(once), y = cocuklar(sonra);
        TreeSet<String> anahtarlar = new TreeSet<>(e.keySet());
        anahtarlar.addAll(y.keySet());
        ChildEventListener d = (ChildEventListener) k[1];
        String onceki = null;
        for (String a : anahtarlar) {
            Object ev = e.get(a), yv = y.get(a);
            if (!Objects.equals(ev, yv)) {
                DataSnapshot s = new DataSnapshot(a, yv == null ? ev : yv);
                String o = onceki;
                gonder(() -> {
                    if (!dinleyiciler.contains(k)) return;   // kaldırılan dinleyici hiçbir şey almaz
                    if (ev == null) d.onChildAdded(s, o);
                    else if (yv == null) d.onChildRemoved(s);
                    else d.onChildChanged(s, o);
                });
            }
            if (yv != null) onceki = a;
        }
    }

    private static Map<String, Object> cocuklar(Object d) {
        return d instanceof Map ? (Map<String, Object>) d : Collections.emptyMap();
    }

    private static void gonder(Runnable is) { new Handler(Looper.getMainLooper()).post(is); }
    private static String duzelt(String yol) { return yol.replaceAll("/+", "/").replaceAll("^/|/$", ""); }
    private static String[] parca(String yol) { return yol.isEmpty() ? new String[0] : yol.split("/"); }

    static Object oku(Object d, String yol) {
        for (String p : parca(yol)) d = d instanceof Map ? ((Map<?, ?>) d).get(p) : null;
        return d;
    }

    private static Object yaz(Object d, String[] p, int i, Object deger) {
        if (i == p.length) return deger;
        Map<String, Object> m = d instanceof Map ? (Map<String, Object>) d : new TreeMap<>();
        Object alt = yaz(m.get(p[i]), p, i + 1, deger);
        if (alt == null) m.remove(p[i]); else m.put(p[i], alt);
        return m.isEmpty() ? null : m;
    }

    static Object kopya(Object d) { return cevir(d, "", new ArrayList<>(), 0); }

    // Derin kopya: Map'ler TreeMap olur, boş olanlar ve null'lar düşer, ServerValue.TIMESTAMP zamana çevrilir
    private static Object cevir(Object d, String yol, List<String> zamanlar, long t) {
        if (!(d instanceof Map)) return d;
        Map<?, ?> g = (Map<?, ?>) d;
        if (g.containsKey(".sv")) { zamanlar.add(yol); return t; }
        TreeMap<String, Object> m = new TreeMap<>();
        for (Map.Entry<?, ?> e : g.entrySet()) {
            Object c = cevir(e.getValue(), yol.isEmpty() ? "" + e.getKey() : yol + "/" + e.getKey(), zamanlar, t);
            if (c != null) m.put(e.getKey().toString(), c);
        }
        return m.isEmpty() ? null : m;
    }
}
