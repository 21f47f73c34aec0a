// Stand-in for Google Play Games services: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.games.event;

public class Event {
    private final String ad;
    private final long deger;

    Event(String ad, long deger) {
        this.ad = ad;
        this.deger = deger;
    }

    public String getName() { return ad; }
    public long getValue() { return deger; }
}
