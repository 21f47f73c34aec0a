/*
 * Lobby screen for duels. On every resume it reads the shared duel history held by Uygulama and
 * shows how many duels were played, won, drawn and lost. The number lost is not stored; it is
 * worked out from the other three counts. Its start button opens the game screen with LokalMi set
 * to false, which makes that screen play a networked duel instead of a local game.
 */
package com.milerio.pisti;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.milerio.pisti.siniflar.firebase.TDuelloGecmisi;

/**
 * Düello lobisi: düello geçmişinin toplamlarını gösterir ve ağ oyununu açar.
 */
public class AktiviteLobi extends FragmentActivity {

	private TextView lblOynanan;
	private TextView lblGalibiyet;
	private TextView lblBeraberlik;
	private TextView lblMaglubiyet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lobi);

		lblOynanan = (TextView)findViewById(R.id.lblOynanan);
		lblGalibiyet = (TextView)findViewById(R.id.lblGalibiyet);
		lblBeraberlik = (TextView)findViewById(R.id.lblBeraberlik);
		lblMaglubiyet = (TextView)findViewById(R.id.lblMaglubiyet);

		findViewById(R.id.tusDuelloBasla).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent aktivite = new Intent(AktiviteLobi.this, AktiviteOyunEkrani.class);
				// The game screen reads this extra with a default of true, so a duel only starts
				// when false is sent explicitly.
				aktivite.putExtra("LokalMi", false);
				startActivity(aktivite);
				overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
			}
		});

		findViewById(R.id.tusKapat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
			}
		});
	}

	// düello sonrası dönüldüğünde toplamlar güncel olsun
	@Override
	protected void onResume() {
		super.onResume();
		TDuelloGecmisi gecmis = Uygulama.DuelloGecmisi;
		lblOynanan.setText(getString(R.string.lobi_oynanan, gecmis.OynananOyun));
		lblGalibiyet.setText(getString(R.string.lobi_galibiyet, gecmis.Galibiyet));
		lblBeraberlik.setText(getString(R.string.lobi_beraberlik, gecmis.Beraberlik));
		// Losses are played minus wins minus draws. For example, 10 played, 6 won and 1 drawn
		// shows 3 lost. This matches the game screen, which counts losses only in Uygulama.Duello
		// and never in DuelloGecmisi.
		lblMaglubiyet.setText(getString(R.string.lobi_maglubiyet, gecmis.OynananOyun - gecmis.Galibiyet - gecmis.Beraberlik));
	}
}
