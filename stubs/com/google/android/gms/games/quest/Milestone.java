// Stand-in for Google Play Games services: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.games.quest;

public class Milestone {
    private final String kimlik;
    private final byte[] odul;

    public Milestone(String milestoneId, byte[] completionRewardData) {
        kimlik = milestoneId;
        odul = completionRewardData;
    }

    public String getMilestoneId() { return kimlik; }
    public byte[] getCompletionRewardData() { return odul; }
}
