// Stand-in for Firebase Realtime Database: not the real SDK; a small in-process replacement (see README).
package com.firebase.client;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);
    void onCancelled(FirebaseError hata);
}
