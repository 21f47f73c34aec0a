/*
 * Drives networked duels between the game screen and a second player that runs in the same process
 * on its own TOyunYonetici and PistiFirebase. The two sides meet through tables stored under
 * MASALAR. Rakip listens to both of the second player's objects and turns their callbacks into
 * flags that the tests poll. katil joins that player to a screen opened by ekran or through the
 * lobby, and returns once both sides report a started game. Every PistiFirebase is recorded in
 * dinleyenler so that temizle can stop it and wipe the tables, which also lets one test run two
 * scenarios in a row.
 */
package com.milerio.pisti;

import static com.milerio.pisti.TestAraclari.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.milerio.pisti.network.IPistiFireOlaylari;
import com.milerio.pisti.network.PistiFirebase;
import com.milerio.pisti.siniflar.TKart;
import com.milerio.pisti.siniflar.TOyun;
import com.milerio.pisti.siniflar.TOyunOlaylari;
import com.milerio.pisti.siniflar.TOyunYonetici;
import com.milerio.pisti.siniflar.firebase.TDuelloGecmisi;
import com.milerio.pisti.siniflar.verierisimi.TDuello;
import com.milerio.pisti.siniflar.verierisimi.TOyunGecmisi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DuelloTest
{
	/**
	 * Root under which each table is a child. Tests write, read and delete children here, and
	 * temizle removes the whole tree.
	 */
	static final String MASALAR = "https://pisti.example/masalar/";

	/**
	 * Acts as the InvocationHandler behind both listener proxies, so every callback from y or f
	 * arrives in invoke. Methods it does not name are ignored and answered with null.
	 */
	static class Rakip implements InvocationHandler
	{
		/**
		 * y is declared before f because f's constructor takes y, and field initialisers run in
		 * declaration order.
		 */
		final TOyunYonetici y = new TOyunYonetici(1, vekil(TOyunOlaylari.class));
		final PistiFirebase f = new PistiFirebase(y, "rakip", "Rakip", vekil(IPistiFireOlaylari.class));
		boolean basladi;
		/**
		 * Starts at 9 so that it matches neither 0 (the rival moves in duelloOynanir) nor 1 (the
		 * screen moves in the timeout case) until BeklemeGoster has reported a value.
		 */
		int bekleme = 9;
		/**
		 * Set from the second argument of the first onOyunBitti only; later calls leave it
		 * unchanged.
		 */
		TOyunGecmisi gecmis;

		<T> T vekil(Class<T> c) { return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{c}, this)); }

		public Object invoke(Object p, Method m, Object[] a)
		{
			String n = m.getName();
			if (n.equals("OyunBasladi")) basladi = true;
			if (n.equals("BeklemeGoster")) bekleme = (Integer) a[0];
			// Posted rather than called directly, so SeansSonrasiIslemleri runs on the main looper
			// after the current callback has returned.
			if (n.equals("onSeansBitti")) new Handler(Looper.getMainLooper()).post(y::SeansSonrasiIslemleri);
			if (n.equals("onOyunBitti") && gecmis == null)
			{
				gecmis = (TOyunGecmisi) a[1];
				// Stops this side's table listening once a result exists. temizle makes the same
				// call for each registered PistiFirebase.
				f.MasayiDinleme();
			}
			return null;
		}

		/**
		 * Plays the first card of hand 0 on the rival's own game, then sends that same card with
		 * HamleyiBildir so that the screen applies the move as well.
		 */
		void oyna()
		{
			TKart k = y.getOyun().Masa().Puanlar().get(0).Eli().get(0);
			y.getOyun().Oyna(k);
			f.HamleyiBildir(k);
		}
	}

	/**
	 * Holds every PistiFirebase a test opened, possibly the same one twice, so that temizle can
	 * stop each of them before the tables are deleted.
	 */
	private final ArrayList<PistiFirebase> dinleyenler = new ArrayList<>();

	@Before
	public void hazirla() { sifirla(); }

	@After
	public void temizle()
	{
		// Stopping the listeners and then deleting the whole table tree leaves the next scenario
		// with no tables and no active listeners.
		for (PistiFirebase f : dinleyenler) f.MasayiDinleme();
		dinleyenler.clear();
		new Firebase(MASALAR).removeValue();
		ilerle(0);
	}

	/**
	 * Starts the second player's network game and has it read the tables with MasalariOku. Returns
	 * once the rival's basladi flag and the screen's private oyunBasladi flag are both true.
	 */
	private Rakip katil(AktiviteOyunEkrani e)
	{
		Rakip r = new Rakip();
		r.y.OyunaBaslaAgdan();
		r.f.MasalariOku();
		dinleyenler.add(r.f);
		dinleyenler.add(getField(e, "pistiFirebase"));
		bekle(() -> r.basladi && bayrak(e, "oyunBasladi"));
		return r;
	}

	/**
	 * Reads a private Boolean field by name through reflection.
	 */
	private static boolean bayrak(Object o, String alan) { return (Boolean) getField(o, alan); }

	/**
	 * Opens the game screen with LokalMi set to false and registers its PistiFirebase for
	 * teardown.
	 */
	private ActivityController<AktiviteOyunEkrani> ekran()
	{
		Intent niyet = new Intent(RuntimeEnvironment.getApplication(), AktiviteOyunEkrani.class).putExtra("LokalMi", false);
		ActivityController<AktiviteOyunEkrani> k = Robolectric.buildActivity(AktiviteOyunEkrani.class, niyet).setup();
		dinleyenler.add(getField(k.get(), "pistiFirebase"));
		ilerle(0);
		return k;
	}


	/**
	 * Reads one value under MASALAR a single time. The listener fills d[0], and the value is
	 * returned after ilerle(0), so it stays null when the path holds nothing or the read is
	 * cancelled.
	 */
	private static Object oku(String yol)
	{
		Object[] d = new Object[1];
		new Firebase(MASALAR + yol).addListenerForSingleValueEvent(new ValueEventListener() {
			public void onDataChange(DataSnapshot s) { d[0] = s.getValue(); }
			public void onCancelled(FirebaseError h) { }
		});
		ilerle(0);
		return d[0];
	}

	/**
	 * Joins six saved counters into a string: wins, draws and losses from duello.ser, then played,
	 * wins and draws from duellogecmisi.ser. It also checks that Uygulama.Duello and
	 * Uygulama.DuelloGecmisi in memory give the same digits. Example: "101210" is 1 win, 0 draws,
	 * 1 loss, 2 played, 1 win, 0 draws. Every counter is a single digit in these tests, so the
	 * string is unambiguous.
	 */
	private static String toplamlar(Activity a)
	{
		TDuello d = (TDuello) Uygulama.objeyiOku(a, "duello.ser");
		TDuelloGecmisi g = (TDuelloGecmisi) Uygulama.objeyiOku(a, "duellogecmisi.ser");
		String s = "" + d.Galibiyet + d.Beraberlik + d.Maglubiyet + g.OynananOyun + g.Galibiyet + g.Beraberlik;
		d = Uygulama.Duello;
		g = Uygulama.DuelloGecmisi;
		assertEquals(s, "" + d.Galibiyet + d.Beraberlik + d.Maglubiyet + g.OynananOyun + g.Galibiyet + g.Beraberlik);
		return s;
	}

	// Giriş ekranından lobiye, oradan öbür cihaza karşı bir deste düello; sonuç lobide
	@Test
	public void duelloOynanir()
	{
		MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().get();
		ilerle(0);
		// Goes from the main screen to the lobby through the duel label, then to the game screen
		// through the lobby's start button. Each activity is built from the intent the previous
		// one started.
		ana.findViewById(R.id.lbl_duello).performClick();
		ActivityController<AktiviteLobi> lobi = Robolectric.buildActivity(AktiviteLobi.class, shadowOf(ana).getNextStartedActivity()).setup();
		lobi.get().findViewById(R.id.tusDuelloBasla).performClick();
		AktiviteOyunEkrani e = sonrakiniAc(lobi.get(), AktiviteOyunEkrani.class);
		ilerle(0);
		// Until someone joins, the status line shows the waiting-for-rival text.
		assertEquals(e.getString(R.string.oyun_rakip_bekleniyor), yazi(e, R.id.lblDurum));
		Rakip r = katil(e);
		TOyunYonetici y = getField(e, "yonetici");
		TOyun o = y.getOyun(), ro = r.y.getOyun();
		// Both sides must agree on whose turn it is and on the deck. The screen's hand 0 must
		// equal the rival's hand 1.
		assertEquals(o.SiradakiOyuncu().OyuncuKimligi(), ro.SiradakiOyuncu().OyuncuKimligi());
		assertEquals(o.Masa().Deste(), ro.Masa().Deste());
		assertEquals(o.Masa().Puanlar().get(0).Eli(), ro.Masa().Puanlar().get(1).Eli());
		ViewGroup el = e.findViewById(R.id.panelEl);
		// Runs at most 60 turns. A bekleme of 0 makes the rival play; any other value must be the
		// screen's turn, which the status text confirms, and the screen plays its first card. The
		// loop stops as soon as the rival holds a result.
		for (int i = 0; i < 60 && r.gecmis == null; i++)
		{
			if (r.bekleme == 0) r.oyna();
			else
			{
				assertEquals(e.getString(R.string.oyun_sira_sende), yazi(e, R.id.lblDurum));
				el.getChildAt(0).performClick();
			}
			ilerle(0);
		}
		ilerle(60000);
		int ben = y.PuanDurumu().get(0).Puan(), rakip = y.PuanDurumu().get(1).Puan(), fark = Integer.signum(ben - rakip);
		// From the rival's side the screen is the opponent, so RakipPuani is the screen's score
		// and InsanPuani is the rival's own score.
		assertEquals(ben, r.gecmis.RakipPuani);
		assertEquals(rakip, r.gecmis.InsanPuani);
		if (fark != 0) assertEquals(fark > 0 ? Uygulama.EvrenselKisilik.getKimlik() : "rakip", r.gecmis.Kazanan.OyuncuKimligi());
		// Expected totals by outcome: a win gives "100110" (one win, one played, one win in
		// history), a draw gives "010101", and a loss gives "001100".
		assertEquals(fark > 0 ? "100110" : fark == 0 ? "010101" : "001100", toplamlar(e));
		// The lobby is paused and resumed before its labels are read. They must show one game
		// played, and one win only when the screen won.
		lobi.pause().resume();
		assertEquals(e.getString(R.string.lobi_oynanan, 1), yazi(lobi.get(), R.id.lblOynanan));
		assertEquals(e.getString(R.string.lobi_galibiyet, fark > 0 ? 1 : 0), yazi(lobi.get(), R.id.lblGalibiyet));
	}

	// düellodan çıkan kaybeder; rakibini 45 sn bekleyen KimseYokMu ile kazanır
	@Test
	public void terkEdenVeSuresiDolanKaybeder()
	{
		ActivityController<AktiviteOyunEkrani> k = ekran();
		Rakip r = katil(k.get());
		// The screen leaves with the leave button and is destroyed. The rival must then record
		// itself as the winner, and the screen's totals must show one loss and one game played.
		k.get().findViewById(R.id.tusTerk).performClick();
		k.pause().stop().destroy();
		ilerle(0);
		assertEquals("rakip", r.gecmis.Kazanan.OyuncuKimligi());
		assertEquals("001100", toplamlar(k.get()));

		// temizle runs in the middle of the test to clear tables and listeners. The saved totals
		// remain, so the second scenario adds to them.
		temizle();
		AktiviteOyunEkrani e = ekran().get();
		r = katil(e);
		// A bekleme of 1 means the screen is to move, so it plays once and leaves the turn with a
		// rival who never moves.
		if (r.bekleme == 1) ((ViewGroup) e.findViewById(R.id.panelEl)).getChildAt(0).performClick();
		ilerle(0);
		// After 44 seconds of rival silence nothing has ended. One more second reaches the
		// 45-second limit, and the screen is recorded as the winner. The totals "101210" add this
		// win to the earlier loss.
		ilerle(44000);
		assertNull(r.gecmis);
		ilerle(1000);
		assertEquals(Uygulama.EvrenselKisilik.getKimlik(), r.gecmis.Kazanan.OyuncuKimligi());
		assertEquals("101210", toplamlar(e));
	}

	// açık görünen masanın sahibi reddeder; oyunu süren masa sahibi geç gelene masayaoturamazsin der
	@Test
	public void doluMasayaOturulamaz()
	{
		// Plants a table that looks open, with acilis 1, before the screen starts. The screen is
		// expected to claim it by writing rakipkatildi to its mod.
		new Firebase(MASALAR + "sahte").updateChildren(Map.of("mod", "acildi", "acilis", 1L));
		AktiviteOyunEkrani e = ekran().get();
		assertEquals("rakipkatildi", oku("sahte/mod"));
		// The owner's refusal is simulated by writing masayaoturamazsin, which the screen must
		// report as a failed connection.
		new Firebase(MASALAR + "sahte/mod").setValue("masayaoturamazsin");
		ilerle(0);
		assertEquals(e.getString(R.string.oyun_masaya_baglanilamadi), yazi(e, R.id.lblDurum));

		temizle();
		e = ekran().get();
		katil(e);
		// The screen's own table sits under its player id. A late joiner writing rakipkatildi
		// there must be answered with masayaoturamazsin, and the running game must stay
		// unfinished.
		String mod = Uygulama.EvrenselKisilik.getKimlik() + "/mod";
		new Firebase(MASALAR + mod).setValue("rakipkatildi");
		assertEquals("masayaoturamazsin", oku(mod));
		assertFalse(bayrak(e, "oyunBitti"));
	}

	// masaları okuyan, uzun süredir kapalı ve modsuz masaları siler, yeni kapananı bırakır
	@Test
	public void eskiMasalarSilinir()
	{
		// eski is closed with acilis 1, yeni is closed with the current time, and modsuz has no
		// mod. Opening a screen reads the tables and must delete only eski and modsuz.
		new Firebase(MASALAR + "eski").updateChildren(Map.of("mod", "kapandi:x", "acilis", 1L));
		new Firebase(MASALAR + "yeni").updateChildren(Map.of("mod", "kapandi:y", "acilis", System.currentTimeMillis()));
		new Firebase(MASALAR + "modsuz/acilis").setValue(1L);
		ekran();
		assertNull(oku("eski"));
		assertNull(oku("modsuz"));
		assertNotNull(oku("yeni"));
	}

	// Davet push'u ana ekran açılınca lobiyi bir kez açar
	@Test
	public void davetLobiyiBirKezAcar()
	{
		// Creating the main screen opens the lobby. After the flag is set again, a pause and
		// resume must start nothing.
		MainActivity.DavetPushuVarMi = true;
		ActivityController<MainActivity> k = Robolectric.buildActivity(MainActivity.class).setup();
		sonrakiniAc(k.get(), AktiviteLobi.class);
		MainActivity.DavetPushuVarMi = true;
		k.pause().resume();
		assertNull(shadowOf(k.get()).getNextStartedActivity());
	}
}
