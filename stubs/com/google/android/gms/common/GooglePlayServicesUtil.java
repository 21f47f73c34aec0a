// Stand-in for Google Play services: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GooglePlayServicesUtil {
    // Servisler bu cihazda var sayılır
    public static int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }

    public static Dialog getErrorDialog(int hataKodu, Activity aktivite, int istekKodu, DialogInterface.OnCancelListener iptal) {
        if (hataKodu == ConnectionResult.SUCCESS) return null;
        return new AlertDialog.Builder(aktivite).setMessage("Google Play Hizmetleri").setOnCancelListener(iptal).create();
    }
}
