// Stand-in for Facebook SDK: not the real SDK; a small in-process replacement (see README).
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static boolean hazir = false;

    public static void sdkInitialize(Context context) { hazir = true; }
    public static boolean isInitialized() { return hazir; }
}
