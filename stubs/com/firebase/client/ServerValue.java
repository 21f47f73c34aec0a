// Stand-in for Firebase Realtime Database: not the real SDK; a small in-process replacement (see README).
package com.firebase.client;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    // Yazıldığı yerde önce yerel zaman tahmini, ardından sunucunun zamanı saklanır
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
