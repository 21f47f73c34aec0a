/*
 * Shows a titled text log and lets the user copy it to the clipboard. The title and text come from
 * the static fields BaslikStr and LogStr, read once in onCreate, so a caller must set them before
 * starting the activity. The copy button reads the text box and passes it to copyToClipboard. A
 * toast appears only when that copy reports success.
 */
package com.milerio.pisti;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class AktiviteOyunLogu extends Activity {

	/**
	 * Static, so both values are shared by every instance and kept across launches until replaced;
	 * both start empty.
	 */
	public static String BaslikStr = "";
	public static String LogStr = "";
	private EditText txtIcerik;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oyunlogu);
		
		Button btnKapat = (Button)findViewById(R.id.tusKapat);
		btnKapat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ekraniKapat();
			}
		});

		Button btnKopyala = (Button)findViewById(R.id.tusKopyala);
		btnKopyala.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hafizayaKopyala();
			}
		});
		
		TextView lblBaslik = (TextView)findViewById(R.id.lblBaslik);
		lblBaslik.setText(BaslikStr);
		
		txtIcerik = (EditText)findViewById(R.id.txtIcerik);
		txtIcerik.setText(LogStr);
		
	}
	
	@Override
	public void onBackPressed() {
    	super.onBackPressed();
		overridePendingTransition(R.anim.top_slide_in, R.anim.bottom_slide_out);
		
	}
	
	private void ekraniKapat() {
		finish();
		overridePendingTransition(R.anim.top_slide_in, R.anim.bottom_slide_out);
	}
	
	private void hafizayaKopyala() {
		// Copies the box's current content, including any edits made on screen, rather than
		// LogStr.
		String icerik = txtIcerik.getEditableText().toString();
		boolean success = copyToClipboard(icerik);
		if(success) {
			Toast.makeText(this, getString(R.string.msg_panoya_kopyalandi), Toast.LENGTH_SHORT).show();
		}
	}
	
	@SuppressWarnings("deprecation")
	public boolean copyToClipboard(String text) {
        try {
            // Below Honeycomb the older text-only clipboard is used. From Honeycomb on, the text
            // goes in as plain-text ClipData with a fixed label.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager pano = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
                pano.setText(text);
            } else {
            	android.content.ClipboardManager pano = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            	ClipData clip = ClipData.newPlainText("Just Pisti", text);
            	pano.setPrimaryClip(clip);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
	}	 	
}
