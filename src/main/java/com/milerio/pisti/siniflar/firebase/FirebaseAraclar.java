/*
 * Reads the Firebase server's clock offset once and keeps it in the static SunucuZamanFarki,
 * shared by all instances, then forwards the result to an optional listener.
 */
package com.milerio.pisti.siniflar.firebase;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

// Sunucu ile ilgili yardımcı işlemler
public class FirebaseAraclar {
    // sunucu saati ile bu cihazın saati arasındaki fark (ms)
    public static long SunucuZamanFarki = 0;

    private final String adres;

    public FirebaseAraclar(String adres) {
        // The given path is appended to a fixed base address.
        this.adres = "https://pisti.example/" + adres;
    }

    // zaman farkını okur, varsa dinleyiciye de iletir
    public void ServerZamaniniAl(final ValueEventListener dinleyici) {
        new Firebase(adres + ".info/serverTimeOffset").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing or non-numeric value leaves the previous offset, 0 at start, and the
                // listener still receives the snapshot.
                if (snapshot.getValue() instanceof Number) {
                    SunucuZamanFarki = ((Number) snapshot.getValue()).longValue();
                }
                if (dinleyici != null) dinleyici.onDataChange(snapshot);
            }

            @Override
            public void onCancelled(FirebaseError hata) {
                if (dinleyici != null) dinleyici.onCancelled(hata);
            }
        });
    }
}
