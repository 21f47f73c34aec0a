/*
 * Base for screens that use Play Games. It owns one GameHelper, builds its client in onCreate,
 * connects in onStart and disconnects in onStop, and forwards activity results so a sign-in
 * resolution can finish. Subclasses must implement the helper's two listener callbacks and read
 * the client and sign-in state through the delegating methods.
 */
package com.milerio.pisti.basegameutils;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

// Play Games oturumu gereken ekranların temeli; başlarken sessizce giriş dener
public abstract class BaseGameActivity extends FragmentActivity implements GameHelper.GameHelperListener {

    protected GameHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new GameHelper(this);
        // setup builds the client that onStart connects, so it has to run in onCreate, before
        // onStart.
        mHelper.setup(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHelper.onStop();
    }

    @Override
    protected void onActivityResult(int istekKodu, int sonucKodu, Intent veri) {
        super.onActivityResult(istekKodu, sonucKodu, veri);
        // Without this forward, the RC_RESOLVE result would never reach the helper and the client
        // would not reconnect after account selection.
        mHelper.onActivityResult(istekKodu, sonucKodu, veri);
    }

    public GoogleApiClient getApiClient() {
        return mHelper.getApiClient();
    }

    public boolean isSignedIn() {
        return mHelper.isSignedIn();
    }
}
