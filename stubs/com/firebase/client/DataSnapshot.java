// Stand-in for Firebase Realtime Database: not the real SDK; a small in-process replacement (see README).
package com.firebase.client;

import java.util.ArrayList;
import java.util.Map;

// Bir yerin o anki kopyası
public class DataSnapshot {
    private final String anahtar;
    private final Object deger;

    DataSnapshot(String anahtar, Object deger) {
        this.anahtar = anahtar;
        this.deger = Firebase.kopya(deger);
    }

    public String getKey() { return anahtar; }
    public Object getValue() { return Firebase.kopya(deger); }
    public long getChildrenCount() { return deger instanceof Map ? ((Map<?, ?>) deger).size() : 0; }

    public DataSnapshot child(String yol) {
        return new DataSnapshot(yol.substring(yol.lastIndexOf('/') + 1), Firebase.oku(deger, yol));
    }

    /**
     * Children come in plain string key order, whereas Firebase puts integer-like keys first, in
     * numeric order.
     */
    public Iterable<DataSnapshot> getChildren() {
        ArrayList<DataSnapshot> liste = new ArrayList<>();
        if (deger instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) deger).entrySet()) liste.add(new DataSnapshot(e.getKey().toString(), e.getValue()));
        return liste;
    }
}
