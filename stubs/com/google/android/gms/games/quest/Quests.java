// Stand-in for Google Play Games services: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.games.quest;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class Quests {
    public static final String EXTRA_QUEST = "quest";

    public interface ClaimMilestoneResult extends Result {
        Quest getQuest();
    }

    public Intent getQuestsIntent(GoogleApiClient istemci, int[] seciciler) { return new Intent("com.google.android.gms.games.SHOW_QUESTS"); }

    // Görev biliniyor ve aşaması tutuyorsa ödül alınır
    public PendingResult<ClaimMilestoneResult> claim(GoogleApiClient istemci, String questId, String milestoneId) {
        Quest g = Quest.gorevler.get(questId);
        // Success needs only a registered quest with a matching milestone ID; unlike the real
        // service, nothing is marked claimed, so repeats succeed.
        Quest gorev = g != null && g.getCurrentMilestone().getMilestoneId().equals(milestoneId) ? g : null;
        return new PendingResult<>(new ClaimMilestoneResult() {
            @Override public Status getStatus() { return new Status(gorev != null ? 0 : 13); }
            @Override public Quest getQuest() { return gorev; }
        });
    }
}
