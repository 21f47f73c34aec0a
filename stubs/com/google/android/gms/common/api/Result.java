// Stand-in for Google Play services: not the real SDK; a small in-process replacement (see README).
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
