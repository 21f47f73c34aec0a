// Stand-in for Google Play services: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    // Kullanıcı bu süreçte bir kez giriş yaptı mı (ConnectionResult.startResolutionForResult yapar)
    public static boolean GirisYapildi = false;
    private final ConnectionCallbacks baglanti;
    private final OnConnectionFailedListener basarisiz;
    private boolean bagli = false;

    public interface ConnectionCallbacks {
        void onConnected(Bundle ek);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult sonuc);
    }

    public static class Builder {
        private ConnectionCallbacks baglanti;
        private OnConnectionFailedListener basarisiz;

        public Builder(Context context) { }
        public Builder addConnectionCallbacks(ConnectionCallbacks d) { baglanti = d; return this; }
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener d) { basarisiz = d; return this; }
        public GoogleApiClient build() { return new GoogleApiClient(baglanti, basarisiz); }
    }

    private GoogleApiClient(ConnectionCallbacks baglanti, OnConnectionFailedListener basarisiz) {
        this.baglanti = baglanti;
        this.basarisiz = basarisiz;
    }

    /**
     * No real sign-in happens: the posted result depends only on the static GirisYapildi flag and
     * fails with SIGN_IN_REQUIRED until startResolutionForResult sets it.
     */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            bagli = GirisYapildi;
            if (bagli) baglanti.onConnected(null);
            else basarisiz.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
        });
    }

    public void disconnect() { bagli = false; }
    public boolean isConnected() { return bagli; }
}
