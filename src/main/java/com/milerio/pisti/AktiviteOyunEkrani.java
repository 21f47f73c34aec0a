/*
 * Game screen for a pisti match. A TOyunYonetici drives the rules and reports each step through
 * the TOyunOlaylari callbacks, and nearly every callback ends in ciz, which rebuilds the score
 * labels, both hands and the table from the model. A main-thread Handler runs the delayed steps:
 * the computer's move, the end of a card-flight animation, the work after a deck ends, and the
 * duel turn timers. In a local game the manager is serialized to a save file on every pause and
 * restored in lokalBasla, and a finished game is written to the database and the save file is
 * deleted. In a duel, PistiFirebase finds or opens a table and reports through the
 * IPistiFireOlaylari callbacks, and the result is added to the duel counters. Achievements, events
 * and leaderboard rows are kept locally and are also sent to Play Games only when signed in.
 */
package com.milerio.pisti;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.milerio.pisti.basegameutils.BaseGameActivity;
import com.milerio.pisti.network.IPistiFireOlaylari;
import com.milerio.pisti.network.PistiFirebase;
import com.milerio.pisti.network.TSilinecekMasalar;
import com.milerio.pisti.siniflar.AnimOyunOlaylari;
import com.milerio.pisti.siniflar.IGameCenterArayuzu;
import com.milerio.pisti.siniflar.TKart;
import com.milerio.pisti.siniflar.TKartUretici;
import com.milerio.pisti.siniflar.TMasa;
import com.milerio.pisti.siniflar.TOyun;
import com.milerio.pisti.siniflar.TOyunOlaylari;
import com.milerio.pisti.siniflar.TOyunYonetici;
import com.milerio.pisti.siniflar.TOyuncu;
import com.milerio.pisti.siniflar.TOyuncuI;
import com.milerio.pisti.siniflar.TPuan;
import com.milerio.pisti.siniflar.TPuanAktivite;
import com.milerio.pisti.siniflar.TPuanTablosu;
import com.milerio.pisti.siniflar.TSeansRaporu;
import com.milerio.pisti.siniflar.THareketSonucu;
import com.milerio.pisti.siniflar.verierisimi.TOyunGecmisi;
import com.milerio.pisti.siniflar.verierisimi.TOyunPuanTablosu;
import com.milerio.pisti.siniflar.verierisimi.TPuanSatiri;
import com.milerio.pisti.siniflar.verierisimi.VtPisti;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Oyun ekranı. Her oyun olayında ekran modelden yeniden çizilir; LokalMi=false ise düello oynanır.
 */
public class AktiviteOyunEkrani extends BaseGameActivity implements TOyunOlaylari, IGameCenterArayuzu, IPistiFireOlaylari {

	private TOyunYonetici yonetici;
	private PistiFirebase pistiFirebase;
	/**
	 * Starts as true and is replaced in onCreate by the LokalMi extra.
	 */
	private boolean lokalMi = true;
	/**
	 * Set only in onSiraBuOyuncuyaGecti, and true only when the player to move is human. kartSec
	 * ignores taps while it is false.
	 */
	private boolean siraBende = false;
	/**
	 * Set when the network reports the game started. On leaving, onPause counts the duel as lost
	 * only if this is true.
	 */
	private boolean oyunBasladi = false;
	/**
	 * Once true, onSeansBitti, onOyunBitti, onPause, kartSec and the delayed runnables stop
	 * acting. Only rovans clears it again.
	 */
	private boolean oyunBitti = false;
	/**
	 * True between the end of a deck and the next onOyunBasladi. During that time puanYazisi drops
	 * the current table score and BeklemeGoster starts no timer.
	 */
	private boolean seansBitti = false;
	// deste başında yere kapalı atılan kart sayısı
	private int gizliAdet = 0;
	// son çizimdeki yer, uçan kartla birlikte gösterilen yer ve ekrandaki yer
	private ArrayList<TKart> sonYer = new ArrayList<TKart>();
	private ArrayList<TKart> ucanYer = null;
	/**
	 * A null value never equals a list, so the next ciz always rebuilds the table.
	 */
	private ArrayList<TKart> cizilenYer = null;

	private TextView lblRakip, lblOyuncu, lblDeste, lblYer, lblOlay, lblDurum, lblSonuc;
	private LinearLayout panelRakip, panelEl, panelSonuc;
	private FrameLayout panelYer;
	private Button tusRovans;
	/**
	 * One fifth of the screen width. Hand and table cards use it, and the opponent's hidden cards
	 * use half of it.
	 */
	private int kartGenisligi;
	private TKartUretici uretici;
	private AnimOyunOlaylari animasyon;
	/**
	 * Bitmap cache keyed by the three-character card code followed by the width. For example, Maca
	 * 2 at 216 px is "102216" and a card back at 108 px is "000108". The code is always three
	 * characters, so two keys cannot run together.
	 */
	private final HashMap<String, Bitmap> resimler = new HashMap<String, Bitmap>();
	/**
	 * Created on the first sound in sesCal and released in onDestroy.
	 */
	private ToneGenerator ton;
	/**
	 * Bound to the main looper, so every posted runnable runs on the UI thread where views may be
	 * changed.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable bilgisayarOynasin = new Runnable() {
		@Override
		public void run() {
			// The model's own move for the current player. It is skipped if the game ended while
			// the move was waiting.
			if (!oyunBitti) yonetici.getOyun().Oyna();
		}
	};
	private final Runnable animasyonBitti = new Runnable() {
		@Override
		public void run() {
			// Clearing the flight list makes ciz show the real table again, which may be empty
			// after a capture.
			ucanYer = null;
			ciz();
		}
	};
	private final Runnable seansSonrasi = new Runnable() {
		@Override
		public void run() {
			if (!oyunBitti) yonetici.SeansSonrasiIslemleri();
		}
	};
	private final Runnable benimSurem = new Runnable() {
		@Override
		public void run() {
			// Posted by BeklemeGoster(0). It fires when the local player has not moved within 30
			// seconds.
			pistiFirebase.SureBitti();
		}
	};
	private final Runnable rakipSuresi = new Runnable() {
		@Override
		public void run() {
			// Posted by BeklemeGoster(1). It fires when the opponent has been silent for 45
			// seconds.
			pistiFirebase.KimseYokMu();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oyun_ekrani);
		lokalMi = getIntent().getBooleanExtra("LokalMi", true);

		lblRakip = (TextView)findViewById(R.id.lblRakip);
		lblOyuncu = (TextView)findViewById(R.id.lblOyuncu);
		lblDeste = (TextView)findViewById(R.id.lblDeste);
		lblYer = (TextView)findViewById(R.id.lblYer);
		lblOlay = (TextView)findViewById(R.id.lblOlay);
		lblDurum = (TextView)findViewById(R.id.lblDurum);
		lblSonuc = (TextView)findViewById(R.id.lblSonuc);
		panelRakip = (LinearLayout)findViewById(R.id.panelRakip);
		panelEl = (LinearLayout)findViewById(R.id.panelEl);
		panelSonuc = (LinearLayout)findViewById(R.id.panelSonuc);
		panelYer = (FrameLayout)findViewById(R.id.panelYer);
		tusRovans = (Button)findViewById(R.id.tusRovans);

		DisplayMetrics ekran = getResources().getDisplayMetrics();
		// For example, a screen 1080 px wide gives cards 216 px wide.
		kartGenisligi = ekran.widthPixels / 5;
		uretici = new TKartUretici(this);
		// A null listener means no callback at the end of an animation. The animasyonBitti timer
		// does that job instead.
		animasyon = new AnimOyunOlaylari(this, null, ekran.widthPixels, ekran.heightPixels, kartGenisligi);

		findViewById(R.id.tusKapat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ekraniKapat();
			}
		});
		findViewById(R.id.tusTerk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				terkEt();
			}
		});
		findViewById(R.id.tusLog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loguGoster();
			}
		});
		tusRovans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rovans();
			}
		});

		if (lokalMi) {
			lokalBasla();
		} else {
			// The first argument is the level that local games take from OyunSeviyesi; duels fix
			// it at 1.
			yonetici = new TOyunYonetici(1, this);
			yonetici.setGameCenterDinleyici(this);
			yonetici.OyunaBaslaAgdan();
			lblDurum.setText(R.string.oyun_baglaniyor);
			pistiFirebase = new PistiFirebase(yonetici, Uygulama.EvrenselKisilik.getKimlik(), Uygulama.EvrenselKisilik.Etiket, this);
			// Starts the table search. Progress comes back through MasaAcildi, OyuncuKatildi,
			// MasayaBaglanildi or MasayaBaglanilamadi.
			pistiFirebase.MasalariOku();
		}
	}

	// kayıtlı oyun varsa sürdür, yoksa yeni oyun başlat
	private void lokalBasla() {
		Object kayit = null;
		if (Uygulama.objeOradami(this, Uygulama.oyunKayitDosyasi)) {
			kayit = Uygulama.objeyiOku(this, Uygulama.oyunKayitDosyasi);
		}
		// The instanceof test also rejects a missing save or an object of another type, and in
		// that case a new game starts below.
		if (kayit instanceof TOyunYonetici) {
			yonetici = (TOyunYonetici)kayit;
			yonetici.setGameCenterDinleyici(this);
			// deste sonunda bırakılan oyun sonraki desteyle sürer
			TOyun oyun = yonetici.getOyun();
			// If the player due to move has an empty hand, the save was made at the end of a deck,
			// so the post-deck work is run again right after restoring.
			seansBitti = oyun.Masa().Puanlar().get(oyun.SiradakiOyuncuIndexi()).Eli().isEmpty();
			// Restores how many bottom table cards stay face down, since gizliAdet itself is not
			// saved.
			gizliAdet = oyun.KapaliKartSayisi();
			ciz();
			yonetici.KayittanBaslat(this);
			if (seansBitti) yonetici.SeansSonrasiIslemleri();
			return;
		}
		yonetici = new TOyunYonetici(Uygulama.Ayarlar.OyunSeviyesi, this);
		yonetici.setValesizOyun(Uygulama.Ayarlar.ValesizOyun);
		yonetici.setSuperPisti(Uygulama.Ayarlar.SuperPisti);
		yonetici.setBitisPuani(Uygulama.Ayarlar.BitisPuani);
		yonetici.setGameCenterDinleyici(this);
		// üst üste galibiyet ve mağlubiyetler kayıtlı oyunlardan sürer
		VtPisti vt = new VtPisti(this);
		vt.Ac();
		// The argument 1 asks for the win streak and 0 for the loss streak, as the two setters
		// show.
		yonetici.setUstUsteGalibiyetSayisi(vt.UstUsteSayisi(1));
		yonetici.setUstUsteMaglubiyetSayisi(vt.UstUsteSayisi(0));
		vt.Kapat();
		ArrayList<TOyuncu> oyuncular = new ArrayList<TOyuncu>();
		// The human is added first and the computer second. insanIndexi finds the human by type,
		// not by position.
		oyuncular.add(new TOyuncu(Uygulama.Ayarlar.OyuncuAdi, TOyuncuI.EOyuncuTuru.Insan, Uygulama.EvrenselKisilik.getKimlik()));
		oyuncular.add(new TOyuncu(getString(R.string.oyun_bilgisayar), TOyuncuI.EOyuncuTuru.Bilgisayar, "bilgisayar"));
		yonetici.OyunaBasla(oyuncular, 0);
	}

	private long animasyonSuresi(int ms) {
		// The setting scales every delay. For example, a factor of 1.5 turns 1000 ms into 1500 ms.
		return (long)(ms * Uygulama.Ayarlar.AnimasyonSuresi);
	}

	private int insanIndexi() {
		ArrayList<TOyuncu> oyuncular = yonetici.getOyun().Oyuncular();
		for (int i = 0; i < oyuncular.size(); i++) {
			if (oyuncular.get(i).getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan) return i;
		}
		// Falls back to index 0 when no player is human.
		return 0;
	}

	// "Ad : toplam puan" (biten destenin puanları puan durumuna eklenmiştir)
	private String puanYazisi(int i) {
		TPuanTablosu tablo = yonetici.getOyun().Masa().Puanlar().get(i);
		// For example, a current table score of 12 plus 40 in PuanDurumu shows 52. Once the deck
		// has ended it shows 40, because the deck's points are already included in PuanDurumu.
		int puan = seansBitti ? 0 : tablo.Puan();
		// PuanDurumu can be shorter than the table list, so the added total is skipped then.
		if (i < yonetici.PuanDurumu().size()) puan += yonetici.PuanDurumu().get(i).Puan();
		return tablo.Oyuncu().getOyuncuAdi() + " : " + puan;
	}

	private ImageView kartResmi(TKart kart, int genislik) {
		String anahtar = (kart == null ? "000" : kart.getKod()) + genislik;
		Bitmap resim = resimler.get(anahtar);
		if (resim == null) {
			resim = uretici.KarttanUret(kart, genislik);
			resimler.put(anahtar, resim);
		}
		ImageView v = new ImageView(this);
		v.setImageBitmap(resim);
		v.setPadding(3, 0, 3, 0);
		return v;
	}

	// ekranı modelden yeniden çizer
	private void ciz() {
		TOyun oyun = yonetici.getOyun();
		// Nothing is drawn until the model has at least two score tables.
		if (oyun == null || oyun.Masa() == null || oyun.Masa().Puanlar().size() < 2) return;
		TMasa masa = oyun.Masa();
		// A two-player game is assumed: the opponent is whichever index is not the human.
		int ben = insanIndexi(), rakip = 1 - ben;
		lblOyuncu.setText(puanYazisi(ben));
		lblRakip.setText(puanYazisi(rakip));
		lblDeste.setText(getString(R.string.oyun_deste, masa.Deste().size()));
		lblYer.setText(getString(R.string.oyun_yer, masa.YerdekiKartlar().size()));

		panelRakip.removeAllViews();
		for (int i = 0; i < masa.Puanlar().get(rakip).Eli().size(); i++) {
			// A null card draws the card back, so the opponent's hand shows only how many cards it
			// holds.
			panelRakip.addView(kartResmi(null, kartGenisligi / 2));
		}
		panelEl.removeAllViews();
		ArrayList<TKart> el = masa.Puanlar().get(ben).Eli();
		for (int i = 0; i < el.size(); i++) {
			// The index is captured for the listener. kartSec checks it again because the hand may
			// have shrunk by the time of the tap.
			final int sira = i;
			ImageView v = kartResmi(el.get(i), kartGenisligi);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View w) {
					kartSec(sira);
				}
			});
			panelEl.addView(v);
		}

		// yer yalnızca değiştiyse yeniden kurulur, uçan kartın animasyonu bozulmasın
		sonYer = new ArrayList<TKart>(masa.YerdekiKartlar());
		ArrayList<TKart> yer = ucanYer != null ? ucanYer : sonYer;
		// TKart compares by code, so an unchanged table keeps its views and any animation running
		// on them.
		if (yer.equals(cizilenYer)) return;
		cizilenYer = new ArrayList<TKart>(yer);
		panelYer.removeAllViews();
		// Only the last four table cards are shown. For example, with 7 cards, indices 3 to 6 are
		// drawn.
		int bas = Math.max(0, yer.size() - 4);
		for (int j = bas; j < yer.size(); j++) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// Each card is shifted a third of a card width, so the cards overlap. At 216 px the
			// offsets are 0, 72, 144 and 216.
			lp.leftMargin = (j - bas) * kartGenisligi / 3;
			// j counts from the bottom of the whole table, so the first gizliAdet cards dealt face
			// down stay hidden even while they are under others.
			panelYer.addView(kartResmi(j < gizliAdet ? null : yer.get(j), kartGenisligi), lp);
		}
	}

	private void kartSec(int sira) {
		if (!siraBende || oyunBitti) return;
		TOyun oyun = yonetici.getOyun();
		ArrayList<TKart> el = oyun.Masa().Puanlar().get(insanIndexi()).Eli();
		if (sira >= el.size()) return;
		TKart kart = el.get(sira);
		// The move is sent to the opponent only after the model accepts it.
		if (oyun.Oyna(kart) && !lokalMi) {
			pistiFirebase.HamleyiBildir(kart);
		}
	}

	private void sesCal() {
		if (!Uygulama.Ayarlar.SesAcik) return;
		try {
			// Volume 60 on the ToneGenerator scale of 0 to 100, with an 80 ms beep. Any audio
			// exception is swallowed, so sound trouble never stops play.
			if (ton == null) ton = new ToneGenerator(AudioManager.STREAM_MUSIC, 60);
			ton.startTone(ToneGenerator.TONE_PROP_BEEP, 80);
		} catch (Exception e) {
		}
	}

	//<editor-fold desc="TOyunOlaylari">
	@Override
	public void onOyunBasladi(TOyun oyun) {
		// A new deck begins: there are no hidden cards yet and the last event text is cleared.
		seansBitti = false;
		gizliAdet = 0;
		lblOlay.setText("");
		ciz();
	}

	@Override
	public void onYereDagitildi(TOyun oyun, ArrayList<TKart> kartlar, ArrayList<TKart> yenilebilecekKartlar) {
		// Cards dealt to the table that cannot be taken are face down. For example, 4 dealt with 1
		// takeable hides the first 3.
		gizliAdet = kartlar.size() - yenilebilecekKartlar.size();
		ciz();
	}

	@Override
	public void onOyuncularaDagitildi(TOyun oyun, ArrayList<TPuanTablosu> puanTablolari) {
		ciz();
	}

	@Override
	public void onSiraBuOyuncuyaGecti(TOyun oyun, TOyuncu oyuncu, int eldekiKartSayisi) {
		siraBende = oyuncu.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan;
		ciz();
		if (oyunBitti) return;
		lblDurum.setText(siraBende ? getString(R.string.oyun_sira_sende) : getString(R.string.oyun_sira_rakipte, oyuncu.getOyuncuAdi()));
		if (oyuncu.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Bilgisayar) {
			// Any waiting computer move is dropped first, so only one move is ever queued.
			handler.removeCallbacks(bilgisayarOynasin);
			handler.postDelayed(bilgisayarOynasin, animasyonSuresi(1000));
		}
	}

	@Override
	public void onOyuncuKartAtti(TOyun oyun, TOyuncu oyuncu, int elKartSayisi, TKart kart) {
		// kart, atılmadan önceki yerin üstüne uçar
		ucanYer = new ArrayList<TKart>(sonYer);
		ucanYer.add(kart);
		lblOlay.setText("");
		ciz();
		// A human's card flies in from three card widths below and the computer's card from above.
		float yFarki = (oyuncu.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan ? 3 : -3) * kartGenisligi;
		// The last child is the card just thrown. ciz rebuilt the table because ucanYer differs
		// from what was drawn before.
		animasyon.KartHareketi(panelYer.getChildAt(panelYer.getChildCount() - 1), 0, yFarki, Uygulama.Ayarlar.AnimasyonSuresi);
		sesCal();
		handler.removeCallbacks(animasyonBitti);
		// After the scaled 500 ms, animasyonBitti redraws with the model's real table.
		handler.postDelayed(animasyonBitti, animasyonSuresi(500));
	}

	@Override
	public void onOyuncuYerdekileriKazandi(TOyun oyun, TOyuncu oyuncu, int eldekiKartSayisi, boolean kimligiBilinenOyuncuMu) {
		// A capture clears the table, so no hidden cards remain.
		gizliAdet = 0;
		boolean pisti = yonetici.getSonHareketTuru() == THareketSonucu.EHareketTuru.Pisti;
		lblOlay.setText(getString(pisti ? R.string.oyun_pisti : R.string.oyun_aldi, oyuncu.getOyuncuAdi()));
		ciz();
		// süper pişti: oyun insan kazanmış olarak hemen biter
		if (lokalMi && !oyunBitti && yonetici.getSuperPisti() > 0 && yonetici.getUstUstePistiSayisi() >= yonetici.getSuperPisti()) {
			BasariEldeEdildi(R.string.achievement_sper_piti, 0);
			// For example, with SuperPisti set to 3, a third pisti in a row ends the game at once.
			// The first PuanDurumu entry is recorded as the winner.
			yonetici.OyunuBitir(yonetici.GecmisKaydiOlustur(TOyunYonetici.EOyunBitisNedeni.SuperPisti, yonetici.PuanDurumu().get(0).Oyuncu(), true));
		}
	}

	@Override
	public void onOyunculardakiKartlarBitti(TOyun oyun) {
		ciz();
	}

	@Override
	public void onDestedeKartlarBitti(TOyun oyun) {
		ciz();
	}

	@Override
	public void onSeansBitti(TOyun oyun, TSeansRaporu seansRaporu, TOyuncu oyuncu, int eldekiKartSayisi) {
		// Late deck-end events after the game ended are ignored.
		if (oyunBitti) return;
		seansBitti = true;
		siraBende = false;
		StringBuilder yazi = new StringBuilder(getString(R.string.oyun_seans_bitti));
		// One line per player with their deck points and the cards they took, ordered from the
		// starting player's index.
		for (TPuan puan : seansRaporu.SeansSonucu(yonetici.getIlkOyuncuIndexi()).Puanlar()) {
			yazi.append("\n").append(getString(R.string.oyun_seans_puani, puan.Oyuncu().getOyuncuAdi(), puan.Puan(), puan.AlinanKart()));
		}
		lblOlay.setText(yazi);
		ciz();
		// yöneticinin kendi deste sonu işleri bittikten sonra; düelloda beklemeden, iki cihaz aynı anda bitirsin
		handler.postDelayed(seansSonrasi, lokalMi ? animasyonSuresi(2500) : 0);
	}

	@Override
	public void onOyunBitti(Object nesne, TOyunGecmisi oyun) {
		// The end is handled only once. BeklemeGoster(-1) then cancels both duel timers.
		if (oyunBitti) return;
		oyunBitti = true;
		siraBende = false;
		handler.removeCallbacks(bilgisayarOynasin);
		BeklemeGoster(-1);
		if (lokalMi) {
			oyunuKaydet(oyun);
			oyunSonuGameCenter(oyun);
		} else {
			// The duel result is the score difference. On Cekilme it is replaced by +1 or -1
			// depending on whether the winner is human.
			int sonuc = oyun.InsanPuani - oyun.RakipPuani;
			if (oyun.Neden == TOyunYonetici.EOyunBitisNedeni.Cekilme) {
				sonuc = oyun.Kazanan.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan ? 1 : -1;
			}
			duelloSonucu(sonuc);
			// Stops listening to the table, so no further network events reach this finished game.
			pistiFirebase.MasayiDinleme();
		}
		// The score line labels its two sides with PuanDurumu entries 0 and 1.
		String insan = yonetici.PuanDurumu().get(0).Oyuncu().getOyuncuAdi();
		String rakip = yonetici.PuanDurumu().get(1).Oyuncu().getOyuncuAdi();
		// A draw is shown only when the game ended at the end of a deck with equal scores. Every
		// other ending names oyun.Kazanan.
		String sonuc = (oyun.Neden == TOyunYonetici.EOyunBitisNedeni.SeansBitti && oyun.InsanPuani == oyun.RakipPuani)
				? getString(R.string.oyun_berabere) : getString(R.string.oyun_kazandi, oyun.Kazanan.getOyuncuAdi());
		lblDurum.setText(sonuc);
		lblSonuc.setText(sonuc + "\n" + getString(R.string.oyun_skor, insan, oyun.InsanPuani, rakip, oyun.RakipPuani));
		// A rematch is offered only in local games.
		tusRovans.setVisibility(lokalMi ? View.VISIBLE : View.GONE);
		panelSonuc.setVisibility(View.VISIBLE);
	}
	//</editor-fold>

	// oyunu veritabanına yazar, kayıt dosyasını siler
	private void oyunuKaydet(TOyunGecmisi oyun) {
		VtPisti vt = new VtPisti(this);
		vt.Ac();
		vt.OyunKaydet(oyun);
		vt.Kapat();
		// The save file is deleted after the database write, so the next start does not resume a
		// finished game.
		Uygulama.objeyiSil(this, Uygulama.oyunKayitDosyasi);
	}

	// sonuc > 0 galibiyet, 0 beraberlik, < 0 mağlubiyet
	private void duelloSonucu(int sonuc) {
		// Every duel counts as played. A loss raises only Duello.Maglubiyet, because the lobby
		// works out losses from DuelloGecmisi.
		Uygulama.DuelloGecmisi.OynananOyun++;
		if (sonuc > 0) {
			Uygulama.Duello.Galibiyet++;
			Uygulama.DuelloGecmisi.Galibiyet++;
		} else if (sonuc == 0) {
			Uygulama.Duello.Beraberlik++;
			Uygulama.DuelloGecmisi.Beraberlik++;
		} else {
			Uygulama.Duello.Maglubiyet++;
		}
		// Both objects are written immediately, so the counts survive even if the app is killed
		// after the game.
		Uygulama.objeyiYaz(this, Uygulama.oyunDuelloDosyasi, Uygulama.Duello);
		Uygulama.objeyiYaz(this, Uygulama.oyunDuelloGecmisiDosyasi, Uygulama.DuelloGecmisi);
	}

	private void rovans() {
		oyunBitti = false;
		seansBitti = false;
		ucanYer = null;
		// Clearing both lists makes the next ciz rebuild the table for the new game.
		cizilenYer = null;
		lblOlay.setText("");
		panelSonuc.setVisibility(View.GONE);
		yonetici.RovansaBasla();
	}

	private void loguGoster() {
		// The log screen reads its title and text from static fields, so these must be set before
		// it starts.
		AktiviteOyunLogu.BaslikStr = lblOyuncu.getText() + "  -  " + lblRakip.getText();
		AktiviteOyunLogu.LogStr = yonetici.getOyunLogu();
		startActivity(new Intent(this, AktiviteOyunLogu.class));
		overridePendingTransition(R.anim.bottom_slide_in, R.anim.top_slide_out);
	}

	private void terkEt() {
		// lokal oyunda terk mağlubiyet olarak kaydedilir, düelloda ekrandan çıkış yeter
		if (lokalMi && !oyunBitti && yonetici.getOyun() != null) {
			oyunBitti = true;
			// oyunBitti is set before the write so that the onPause run by ekraniKapat does not
			// save the manager again after the save file was deleted.
			oyunuKaydet(yonetici.TerkEtmeKaydiOlustur());
		}
		ekraniKapat();
	}

	private void ekraniKapat() {
		finish();
		overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A finished game is never saved, otherwise lokalBasla would resume it.
		if (oyunBitti) return;
		if (lokalMi) {
			if (yonetici.getOyun() != null) {
				// The whole manager is serialized at each pause, so lokalBasla can continue from
				// exactly this point.
				Uygulama.objeyiYaz(this, Uygulama.oyunKayitDosyasi, yonetici);
			}
		} else if (isFinishing()) {
			// düellodan yarıda çıkan kaybeder
			oyunBitti = true;
			// Leaving counts as a loss, and the network is told the time ran out, only if the duel
			// had actually started. Leaving while still matching just stops listening.
			if (oyunBasladi) {
				pistiFirebase.SureBitti();
				duelloSonucu(-1);
			}
			pistiFirebase.MasayiDinleme();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops every pending runnable, so none touches views or the network after the screen is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		if (ton != null) ton.release();
		super.onDestroy();
	}

	//<editor-fold desc="IGameCenterArayuzu">
	@Override
	public void BasariEldeEdildi(int kaynak, int adim) {
		int puan = Uygulama.GameCenterPuani(kaynak);
		// The achievement's points are added to the activity score and logged as an activity line,
		// whether or not the player is signed in.
		yonetici.setAktivitePuani(yonetici.getAktivitePuani() + puan);
		yonetici.AktiviteHareketiEkle(new TPuanAktivite(Uygulama.GameCenterEtiketi(this, kaynak), puan));
		if (isSignedIn()) Games.Achievements.unlock(getApiClient(), getString(kaynak));
	}

	@Override
	public void OlayTamamlandi(int kaynak, int deger, int tablo) {
		// Adds the event's points to the leaderboard row named by tablo.
		satiriGuncelle(tablo, Uygulama.GameCenterPuani(kaynak), 0);
	}

	@Override
	public void GorevTamamlandi(int olay, int adet) {
		if (isSignedIn()) Games.Events.increment(getApiClient(), getString(olay), adet);
	}

	// lokal oyun sonu başarıları, olaylar ve puan tabloları
	private void oyunSonuGameCenter(TOyunGecmisi oyun) {
		boolean kazandi = oyun.Kazanan.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan;
		int fark = oyun.InsanPuani - oyun.RakipPuani;
		GorevTamamlandi(R.string.event_oyun_oyna, 1);
		if (kazandi) {
			GorevTamamlandi(R.string.event_oyun_kazan, 1);
			if (oyun.RakipPuani == 0) BasariEldeEdildi(R.string.achievement_sfra_kar, 0);
			int seri = yonetici.getUstUsteGalibiyetSayisi();
			// Only the exact streak values 2, 5 and 10 unlock an achievement.
			if (seri == 2) BasariEldeEdildi(R.string.achievement_pe_pee_2_oyun_kazan, 0);
			if (seri == 5) BasariEldeEdildi(R.string.achievement_pe_pee_5_oyun_kazan, 0);
			if (seri == 10) BasariEldeEdildi(R.string.achievement_pe_pee_10_oyun_kazan, 0);
			if (fark >= 50) BasariEldeEdildi(R.string.achievement_rakibe_50_say_fark_atn, 0);
			// For example, a difference of 120 unlocks both the 50-point and the 100-point
			// achievements.
			if (fark >= 100) BasariEldeEdildi(R.string.achievement_rakibe_100_say_fark_atn, 0);
		}
		satiriGuncelle(R.string.leaderboard_genel, yonetici.getAktivitePuani(), 0);
		// Adding 0 leaves this row unchanged and only submits it again.
		satiriGuncelle(R.string.leaderboard_piti_kral, 0, 0);
		// The floor set to the human's score keeps the best score. For example, a stored 80 and a
		// score of 95 becomes 95.
		satiriGuncelle(R.string.leaderboard_en_yuksek, 0, oyun.InsanPuani);
		satiriGuncelle(R.string.leaderboard_en_fark, 0, kazandi ? fark : 0);
	}

	// puan satırını oku, ekle / en az değere çıkar, yaz ve gönder
	private void satiriGuncelle(int tablo, long ekle, long enAz) {
		String kimlik = getString(tablo);
		TPuanSatiri satir = TOyunPuanTablosu.VeritabanindanOku(this).getPuan(kimlik);
		if (satir == null) {
			// etiketin kaynak adı tablonun kimliğidir
			satir = new TPuanSatiri(kimlik, getString(getResources().getIdentifier(kimlik, "string", getPackageName())), 0);
		}
		// For example, a row of 80 with ekle 15 becomes 95. With ekle 0 and enAz 95 it also
		// becomes 95, but with enAz 70 it stays 80.
		satir.Puan = Math.max(satir.Puan + ekle, enAz);
		TOyunPuanTablosu.VeritabaninaYaz(this, satir);
		if (isSignedIn()) Games.Leaderboards.submitScore(getApiClient(), kimlik, satir.Puan);
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}
	//</editor-fold>

	//<editor-fold desc="IPistiFireOlaylari">
	@Override
	public void MasaAcildi(PistiFirebase gonderen) {
		lblDurum.setText(R.string.oyun_rakip_bekleniyor);
	}

	@Override
	public void OyuncuKatildi(PistiFirebase gonderen) {
		lblDurum.setText(R.string.oyun_rakip_bulundu);
	}

	@Override
	public void MasayaBaglanildi(PistiFirebase gonderen) {
		lblDurum.setText(R.string.oyun_rakip_bulundu);
	}

	@Override
	public void MasayaBaglanilamadi(PistiFirebase gonderen) {
		lblDurum.setText(R.string.oyun_masaya_baglanilamadi);
		// Failing to join ends the screen's game. BeklemeGoster then returns without starting any
		// timer.
		oyunBitti = true;
		BeklemeGoster(-1);
		gonderen.MasayiDinleme();
	}

	@Override
	public void OyunBasladi(PistiFirebase gonderen) {
		oyunBasladi = true;
		ciz();
	}

	// 0: sıra bende, 1: sıra rakipte, -1: oyun bitti; süre dolarsa oyun terk edilmiş sayılır
	@Override
	public void BeklemeGoster(int siraDurumu) {
		// Both timers are cancelled first, so at most one countdown is ever active.
		handler.removeCallbacks(benimSurem);
		handler.removeCallbacks(rakipSuresi);
		if (oyunBitti || seansBitti) return;
		if (siraDurumu == 0) {
			handler.postDelayed(benimSurem, 30000);
		} else if (siraDurumu == 1) {
			handler.postDelayed(rakipSuresi, 45000);
		}
	}

	@Override
	public void OyunBitti(PistiFirebase gonderen) {
		ciz();
	}

	// 10 dakikadan eski (ya da zamanı bilinmeyen) terk edilmiş masaları sil
	@Override
	public void SilinecekMasalar(PistiFirebase gonderen, ArrayList<TSilinecekMasalar> listesi, Long sunucuZamani) {
		for (TSilinecekMasalar masa : listesi) {
			// A non-numeric opening time counts as 0, so such a table is always old enough to
			// delete. For example, a server time of 1,000,000 with an opening at 300,000 gives
			// 700,000, which is more than 600,000.
			long acilis = masa.AcilisZamani instanceof Number ? ((Number)masa.AcilisZamani).longValue() : 0;
			if (sunucuZamani - acilis > 600000) {
				gonderen.MasayiSil(masa.MasaKimligi);
			}
		}
	}
	//</editor-fold>
}
