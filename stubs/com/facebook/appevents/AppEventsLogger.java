// Stand-in for Facebook SDK: not the real SDK; a small in-process replacement (see README).
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application uygulama) { }
}
