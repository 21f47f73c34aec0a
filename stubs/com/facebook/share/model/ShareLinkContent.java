// Stand-in for Facebook SDK: not the real SDK; a small in-process replacement (see README).
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private final Uri adres;

    private ShareLinkContent(Uri adres) { this.adres = adres; }

    public Uri getContentUrl() { return adres; }

    public static class Builder {
        private Uri adres;

        public Builder setContentUrl(Uri adres) { this.adres = adres; return this; }
        public ShareLinkContent build() { return new ShareLinkContent(adres); }
    }
}
