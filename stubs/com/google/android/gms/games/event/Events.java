// Stand-in for Google Play Games services: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.games.event;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class Events {
    private final Map<String, Integer> sayaclar = new TreeMap<>();

    public interface LoadEventsResult extends Result {
        EventBuffer getEvents();
    }

    /**
     * Counts live only in this object and the client is ignored, whereas the real service sends
     * increments to Google's servers.
     */
    public void increment(GoogleApiClient istemci, String olay, int adet) { sayaclar.merge(olay, adet, Integer::sum); }
    public int getSayac(String olay) { return sayaclar.getOrDefault(olay, 0); }

    // Uygulamanın arttırdığı sayaçlar
    public PendingResult<LoadEventsResult> load(GoogleApiClient istemci, boolean zorla) {
        ArrayList<Event> liste = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sayaclar.entrySet()) liste.add(new Event(e.getKey(), e.getValue()));
        EventBuffer tampon = new EventBuffer(liste);
        return new PendingResult<>(new LoadEventsResult() {
            @Override public Status getStatus() { return new Status(0); }
            @Override public EventBuffer getEvents() { return tampon; }
        });
    }
}
