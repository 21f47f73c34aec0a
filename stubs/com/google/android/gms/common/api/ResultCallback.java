// Stand-in for Google Play services: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R sonuc);
}
