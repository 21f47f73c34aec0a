/*
 * Shows the player's game statistics and, once signed in to Google Play Games, entries that open
 * quests, leaderboards and achievements. The login button starts sign-in through mHelper, and the
 * result comes back through onSignInSucceeded or onSignInFailed. Each callback sets girisYapildiMi
 * and calls ekraniCiz, which rereads scores and totals and rebuilds the list adapter, so the list
 * is filled only after a sign-in outcome. Row taps go through itemSecildi, which matches the row
 * ids set in ekraniCiz. Returning from the quest screen is handled in onActivityResult.
 */
package com.milerio.pisti;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quest;
import com.milerio.pisti.basegameutils.BaseGameActivity;
import com.milerio.pisti.basegameutils.TGorevYonetici;
import com.milerio.pisti.siniflar.adaptorler.AdaptorOyunRaporu;
import com.milerio.pisti.siniflar.verierisimi.TOyunPuanTablosu;
import com.milerio.pisti.siniflar.verierisimi.TPuanSatiri;
import com.milerio.pisti.siniflar.verierisimi.TSatirOyunSonucu;
import com.milerio.pisti.siniflar.verierisimi.VtPisti;

import java.util.ArrayList;

public class AktiviteGameCenter extends BaseGameActivity {
	
	private Button tusLogin;
	private Button tusServisIndir;
	/**
	 * Set only by the sign-in callbacks. It decides both whether the three service rows are added
	 * and whether tapping them does anything.
	 */
	private boolean girisYapildiMi = false;
	private ListView raporListesi;
	private LinearLayout panelServisIndir;
	/**
	 * This and the two totals below are refilled by puanlariVeritabanindanOku on every redraw.
	 */
	private TOyunPuanTablosu gameCenterPuan;
	private long toplamOyun = 0;
	private long toplamGalibiyet = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gamecenter);
	
        raporListesi  = (ListView)findViewById(R.id.lstGame);
        
		tusLogin = (Button)findViewById(R.id.tusServisLogin);
		tusLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				googlePlayServisineLoginOl();				
			}
		});
		
		Button btnKapat = (Button)findViewById(R.id.tusKapat);
		btnKapat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ekraniKapat();	
			}
		});
		
		tusServisIndir = (Button)findViewById(R.id.tusServisIndir);
		tusServisIndir.setText("Install");
		tusServisIndir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				googlePlayServisiniYukle();				
			}
		});
		
		panelServisIndir = (LinearLayout)findViewById(R.id.googlePlayServisAlani);
		// The install panel starts hidden and is shown only after a failed sign-in.
		panelServisIndir.setVisibility(View.GONE);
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
	
	@Override
	public void onSignInFailed() {
		girisYapildiMi = false;
		// On failure the panel offers the login button for a retry and keeps the install button
		// hidden.
		panelServisIndir.setVisibility(View.VISIBLE);
		tusServisIndir.setVisibility(View.GONE);
		tusLogin.setVisibility(View.VISIBLE);

		ekraniCiz();
	}
	
	private void googlePlayServisiniYukle() {
		// Gets the Play services status and an error dialog for it. The dialog is shown only when
		// one is returned, and its message is replaced with the app's own text when it is an
		// AlertDialog.
		int prStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		Dialog mErrorDialog = GooglePlayServicesUtil.getErrorDialog(prStatus, this, 0, null);
		if(mErrorDialog != null) {
			if(mErrorDialog instanceof AlertDialog) {
				AlertDialog alert = (AlertDialog) mErrorDialog;
				alert.setMessage(getString(R.string.err_google_play_service_yukleme_aciklama));
			}
			mErrorDialog.show();
		}
	}
	
	private void googlePlayServisineLoginOl() {
        // mHelper comes from BaseGameActivity; when it is null the tap does nothing.
        if (mHelper != null) {
            mHelper.beginUserInitiatedSignIn();
        }
	}
	
	@Override
	public void onSignInSucceeded() {
		girisYapildiMi = true;
		
		panelServisIndir.setVisibility(View.GONE);

		ekraniCiz();
	}

	private void puanlariVeritabanindanOku() {
		// Scores come from TOyunPuanTablosu, while the game and win totals come from VtPisti.
		// VtPisti is opened just before the two counts and closed right after them.
		gameCenterPuan = TOyunPuanTablosu.VeritabanindanOku(getApplicationContext());
		
		// Database'den Oku (Oynanan Oyun ve Galibiyet için)
		VtPisti vt = new VtPisti(this);
		vt.Ac();
		toplamOyun = vt.ToplamOyunSayisi();
		toplamGalibiyet = vt.ToplamGalibiyetSayisi();
		vt.Kapat();
	}
	
	private void ekraniCiz() {
		puanlariVeritabanindanOku();
		ArrayList<TSatirOyunSonucu> raporItems = new ArrayList<TSatirOyunSonucu>();
		
		// The ids 55, 66 and 77 given to these rows are the values that itemSecildi switches on.
		if(girisYapildiMi) {
			TSatirOyunSonucu gorevler = new TSatirOyunSonucu(getString(R.string.lbl_skor_gorevler), 
					getString(R.string.lbl_skor_gorevler_aciklama));
			gorevler.simge = R.mipmap.skor_gorevler;
			gorevler.id = 55;
			raporItems.add(gorevler);
	
			TSatirOyunSonucu tablolar = new TSatirOyunSonucu(getString(R.string.lbl_skor_tablolari),
					getString(R.string.lbl_skor_tablolari_aciklama));
			tablolar.simge = R.mipmap.skor_tablolar;
			tablolar.id = 66;
			raporItems.add(tablolar);
	
			TSatirOyunSonucu basarilar = new TSatirOyunSonucu(getString(R.string.lbl_basarilar),
					getString(R.string.lbl_basarilar_aciklama));
			basarilar.simge = R.mipmap.skor_basari;
			basarilar.id = 77;
			raporItems.add(basarilar);
		}
		
		// The statistics row is always added. For example, 12 games and 5 wins give "12" plus the
		// game label, over "5" plus the win label.
		TSatirOyunSonucu oyunOynama = new TSatirOyunSonucu(Long.toString(toplamOyun) + " " + getString(R.string.lbl_game), 
				Long.toString(toplamGalibiyet) + " " + getString(R.string.lbl_galibiyet));
		oyunOynama.simge = R.mipmap.skor_oynanan;
		oyunOynama.arkaPlan = R.drawable.gra_sonuc_item_hover;
		raporItems.add(oyunOynama);
		
		// Adds one row per score line, showing its label and points followed by the points label.
		for (TPuanSatiri puan : gameCenterPuan.getPuanlar()) {
			TSatirOyunSonucu satirPuan = new TSatirOyunSonucu(puan.Etiket, 
					Long.toString(puan.Puan) + " " + getString(R.string.lbl_puan));
			kimligeGoreGuncelle(satirPuan, puan.Kimlik);
			raporItems.add(satirPuan);
		}

		AdaptorOyunRaporu raporAdaptor = new AdaptorOyunRaporu(this, R.layout.satir_oyun_sonucu, raporItems);
		// Only row selection is acted on; info taps are ignored.
		raporAdaptor.setDinleyici(new AdaptorOyunRaporu.ISecilmeIslemleri() {			
			@Override
			public void RaporSecildi(AdaptorOyunRaporu sender, TSatirOyunSonucu secilenRapor, int pos) {
				itemSecildi(secilenRapor);
			}

			@Override
			public void RaporInfoSecildi(AdaptorOyunRaporu sender,
					TSatirOyunSonucu secilenRapor, int pos) {
				
			}
		});
		raporListesi.setAdapter(raporAdaptor);		
	}
	
	/**
	 * Replaces the title and icon for four known score identifiers, compared ignoring case. A null
	 * identifier, or any other one, leaves the row as built from the score's own label.
	 */
	private void kimligeGoreGuncelle(TSatirOyunSonucu satir, String kimlik) {
		if(kimlik == null) {
			return;
		}
		if(kimlik.equalsIgnoreCase("CgkIsOCm7_0QEAIQCQ")) {
			satir.ilkSatir = getString(R.string.CgkIsOCm7_0QEAIQCQ);
			satir.simge = R.mipmap.skor_genel;
		} else if(kimlik.equalsIgnoreCase("CgkIsOCm7_0QEAIQDA")) {
			satir.ilkSatir = getString(R.string.CgkIsOCm7_0QEAIQDA);
			satir.simge = R.mipmap.skor_kral;
		} else if(kimlik.equalsIgnoreCase("CgkIsOCm7_0QEAIQHw")) {
			satir.ilkSatir = getString(R.string.CgkIsOCm7_0QEAIQHw);
			satir.simge = R.mipmap.skor_enyuksek;
		} else if(kimlik.equalsIgnoreCase("CgkIsOCm7_0QEAIQIA")) {
			satir.ilkSatir = getString(R.string.CgkIsOCm7_0QEAIQIA);
			satir.simge = R.mipmap.skor_fark;
		}
	}
	
	
	/**
	 * Does nothing when not signed in. Rows with other ids, such as the statistics and score rows,
	 * match no case in the switch.
	 */
	private void itemSecildi(TSatirOyunSonucu item) {
		int id = (int)item.id;
		if(!girisYapildiMi) {
			return;
		}
		
		switch(id) {
			case 55:
				tumGorevleriGoster();
				break;
			case 66:
				// Liderlik Panelini Göster
				startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 2);
				break;
			case 77:
				// Başarı Geçmişini Göster
				startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
				break;
		}		
	}	
	
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Görev listesinden dönüş
        if(requestCode == TGorevYonetici.GorevEkrani) {
        	gorevIsleminiYap(intent);
        }
        super.onActivityResult(requestCode, responseCode, intent);
    }
	
	private void gorevIsleminiYap(Intent m) {
		// Each call builds a fresh TGorevYonetici that shares the gorevDinleyici listener.
		TGorevYonetici gorevYonetici = new TGorevYonetici(this, gorevDinleyici);
		gorevYonetici.GorevIsleminiYap(m);
	}
	
	private void tumGorevleriGoster() {
		TGorevYonetici gorevYonetici = new TGorevYonetici(this, gorevDinleyici);
		gorevYonetici.TumGorevleriGoster();
	}
	
	/**
	 * Listener handed to every TGorevYonetici. Both callbacks are empty, so reward and completion
	 * events change nothing on this screen.
	 */
	private TGorevYonetici.IGorevSonrasi gorevDinleyici = new TGorevYonetici.IGorevSonrasi() {
		@Override
		public void onOdulKazanildi(Quest gorev, int kazanilanOdul) {
			
		}
		
		@Override
		public void onIslemBitti() {
			
		}
	};
	
}
