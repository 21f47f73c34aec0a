// Stand-in for Google Mobile Ads SDK: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener dinleyici) {
        new Handler(Looper.getMainLooper()).post(() -> dinleyici.onInitializationComplete(new InitializationStatus()));
    }
}
