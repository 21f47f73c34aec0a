// Stand-in for Google Mobile Ads SDK: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
