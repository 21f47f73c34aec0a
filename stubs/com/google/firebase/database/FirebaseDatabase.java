// Stand-in for Firebase Realtime Database: not the real SDK; a small in-process replacement (see README).
package com.google.firebase.database;

import com.firebase.client.Firebase;

public class FirebaseDatabase {
    private static final FirebaseDatabase tek = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() { return tek; }

    // com.firebase.client ile aynı ağacın kökü
    public DatabaseReference getReference() { return new DatabaseReference(new Firebase("https://pisti.example/")); }
}
