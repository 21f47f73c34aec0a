// Stand-in for Facebook SDK: not the real SDK; a small in-process replacement (see README).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.share.model.ShareLinkContent;

// Dokununca bağlantı Android'in paylaşım seçicisiyle gönderilir
public class ShareButton extends Button {
    private ShareLinkContent icerik;

    public ShareButton(Context context, AttributeSet ozellikler) {
        super(context, ozellikler);
        setOnClickListener(v -> paylas());
    }

    public void setShareContent(ShareLinkContent icerik) { this.icerik = icerik; }

    /**
     * Unlike the SDK's button, which opens Facebook's share dialog, this sends only the link text
     * through Android's chooser.
     */
    private void paylas() {
        Intent gonder = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, icerik.getContentUrl().toString());
        Intent secici = Intent.createChooser(gonder, null);
        if (!(getContext() instanceof Activity)) secici.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(secici);
    }
}
