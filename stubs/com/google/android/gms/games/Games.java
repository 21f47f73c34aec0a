// Stand-in for Google Play Games services: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quests;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// Başarılar, skorlar ve olay sayaçları bellekte tutulur
public final class Games {
    public static final Quests Quests = new Quests();
    public static final Events Events = new Events();
    public static final Tablolar Leaderboards = new Tablolar();
    public static final Basarilar Achievements = new Basarilar();

    public static class Tablolar {
        private final Map<String, Long> skorlar = new HashMap<>();

        public Intent getAllLeaderboardsIntent(GoogleApiClient istemci) { return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"); }
        /**
         * Each submit overwrites the stored score, even a lower one, whereas Play Games keeps a
         * player's best score.
         */
        public void submitScore(GoogleApiClient istemci, String tablo, long skor) { skorlar.put(tablo, skor); }
        public Long getSkor(String tablo) { return skorlar.get(tablo); }
    }

    public static class Basarilar {
        private final Set<String> acilanlar = new HashSet<>();

        public Intent getAchievementsIntent(GoogleApiClient istemci) { return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"); }
        public void unlock(GoogleApiClient istemci, String basari) { acilanlar.add(basari); }
        public Set<String> getAcilanlar() { return acilanlar; }
    }
}
