// Stand-in for Google Play services: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.common.api;

public class Status {
    private final int kod;

    public Status(int kod) { this.kod = kod; }

    public boolean isSuccess() { return kod == 0; }
}
