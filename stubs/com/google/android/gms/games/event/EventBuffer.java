// Stand-in for Google Play Games services: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.games.event;

import java.util.List;

public class EventBuffer {
    private final List<Event> olaylar;

    EventBuffer(List<Event> olaylar) { this.olaylar = olaylar; }

    public int getCount() { return olaylar.size(); }
    public Event get(int i) { return olaylar.get(i); }
    public void close() { }
}
