// Stand-in for Google Play services: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.common.api;

// Sonuç baştan bellidir; geri çağrı hemen yapılır
public class PendingResult<R extends Result> {
    private final R sonuc;

    public PendingResult(R sonuc) { this.sonuc = sonuc; }

    public void setResultCallback(ResultCallback<? super R> geriCagri) { geriCagri.onResult(sonuc); }
}
