// Stand-in for Firebase Realtime Database: not the real SDK; a small in-process replacement (see README).
package com.google.firebase.database;

import com.firebase.client.Firebase;

public class DatabaseReference {
    private final Firebase yer;

    DatabaseReference(Firebase yer) { this.yer = yer; }

    public DatabaseReference child(String yol) { return new DatabaseReference(yer.child(yol)); }
    public void setValue(Object deger) { yer.setValue(deger); }
}
