// Stand-in for Google Play Games services: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.games.quest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Quest implements Parcelable {
    public static final int STATE_ACCEPTED = 3;
    public static final int STATE_COMPLETED = 4;
    static final Map<String, Quest> gorevler = new HashMap<>();   // servisin bildiği görevler
    private final String kimlik;
    private final int durum;
    private final Milestone asama;

    public Quest(String questId, int state, Milestone milestone) {
        kimlik = questId;
        durum = state;
        asama = milestone;
        // Every construction, including unparcelling, overwrites this ID's entry in the static
        // table that claim reads; the real SDK keeps no such table.
        gorevler.put(questId, this);
    }

    public String getQuestId() { return kimlik; }
    public int getState() { return durum; }
    public Milestone getCurrentMilestone() { return asama; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel p, int bayraklar) {
        p.writeString(kimlik);
        p.writeInt(durum);
        p.writeString(asama.getMilestoneId());
        p.writeByteArray(asama.getCompletionRewardData());
    }

    public static final Creator<Quest> CREATOR = new Creator<Quest>() {
        @Override public Quest createFromParcel(Parcel p) {
            return new Quest(p.readString(), p.readInt(), new Milestone(p.readString(), p.createByteArray()));
        }
        @Override public Quest[] newArray(int n) { return new Quest[n]; }
    };
}
