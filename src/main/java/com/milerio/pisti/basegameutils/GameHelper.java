/*
 * Wraps a GoogleApiClient for Play Games sign-in and reports each connection outcome to one
 * listener. setup must come first because it builds the client. After that, onStart connects and
 * onStop disconnects, so the client is connected only while the activity is started. A failed
 * connection is kept in sonHata so that a later user-initiated sign-in can launch its resolution.
 * The result of that resolution returns through onActivityResult and triggers a new connect.
 */
package com.milerio.pisti.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

// Play Games oturumunu açan ve GoogleApiClient bağlantısını yöneten sınıf
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public interface GameHelperListener {
        void onSignInFailed();
        void onSignInSucceeded();
    }

    // hesap seçimi dönüşünün istek kodu
    public static final int RC_RESOLVE = 9001;

    private final Activity aktivite;
    private GoogleApiClient istemci;
    private GameHelperListener dinleyici;
    private ConnectionResult sonHata;   // son başarısız bağlantının sonucu

    public GameHelper(Activity aktivite) {
        this.aktivite = aktivite;
    }

    /**
     * The listener is stored before the client is built, because the connection callbacks report
     * to it.
     */
    public void setup(GameHelperListener dinleyici) {
        this.dinleyici = dinleyici;
        istemci = new GoogleApiClient.Builder(aktivite).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
    }

    public GoogleApiClient getApiClient() {
        return istemci;
    }

    public boolean isSignedIn() {
        // Signed in here simply means the client is connected.
        return istemci.isConnected();
    }

    // sessiz giriş denemesi
    public void onStart(Activity aktivite) {
        istemci.connect();
    }

    public void onStop() {
        istemci.disconnect();
    }

    // kullanıcı giriş tuşuna bastı
    public void beginUserInitiatedSignIn() {
        if (istemci.isConnected()) {
            dinleyici.onSignInSucceeded();
        } else if (sonHata != null && sonHata.hasResolution()) {
            // hesap seçiminin cevabı onActivityResult'a gelir
            sonHata.startResolutionForResult(aktivite, RC_RESOLVE);
            // Cleared so that pressing again does not reuse the same resolution. The next failure
            // stores a new one.
            sonHata = null;
        } else {
            istemci.connect();
        }
    }

    public void onActivityResult(int istekKodu, int sonucKodu, Intent veri) {
        // Only a successful result for RC_RESOLVE reconnects. A cancelled selection leaves the
        // client disconnected.
        if (istekKodu == RC_RESOLVE && sonucKodu == Activity.RESULT_OK) istemci.connect();
    }

    @Override
    public void onConnected(Bundle ipucu) {
        sonHata = null;
        dinleyici.onSignInSucceeded();
    }

    @Override
    public void onConnectionFailed(ConnectionResult sonuc) {
        // The failure is kept for beginUserInitiatedSignIn, and the listener hears of it at once.
        sonHata = sonuc;
        dinleyici.onSignInFailed();
    }
}
