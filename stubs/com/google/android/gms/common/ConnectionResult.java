// Stand-in for Google Play services: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;
    private final int kod;

    public ConnectionResult(int kod) { this.kod = kod; }

    public boolean hasResolution() { return kod == SIGN_IN_REQUIRED; }

    // Hesap seçiciyi (ekranını ev sahibi gösterir) istek koduyla açar; kullanıcı bundan sonra giriş yapmış sayılır (süreç boyunca)
    public void startResolutionForResult(Activity aktivite, int istekKodu) {
        GoogleApiClient.GirisYapildi = true;
        aktivite.startActivityForResult(new Intent("com.google.android.gms.common.account.CHOOSE_ACCOUNT"), istekKodu);
    }
}
