// Stand-in for Firebase Realtime Database: not the real SDK; a small in-process replacement (see README).
package com.firebase.client;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String oncekiAnahtar);
    void onChildChanged(DataSnapshot snapshot, String oncekiAnahtar);
    void onChildRemoved(DataSnapshot snapshot);
    void onChildMoved(DataSnapshot snapshot, String oncekiAnahtar);
    void onCancelled(FirebaseError hata);
}
