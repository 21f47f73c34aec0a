/*
 * Plays against the computer through the real game screen: full games to a result, resuming a
 * saved game, leaving, and end-of-deck cases. oyna opens the screen with the Play button of the
 * main screen built in hazirla, then waits until the private yonetici has a game. Checks read that
 * object by reflection, together with the saved yonetici.ser file and the VtPisti totals. Several
 * tests build a TOyunYonetici, write it as yonetici.ser and let oyna continue from it.
 */
package com.milerio.pisti;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.milerio.pisti.siniflar.TOyun;
import com.milerio.pisti.siniflar.TOyunYonetici;
import com.milerio.pisti.siniflar.verierisimi.VtPisti;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OyunEkraniTest
{
	/**
	 * The test's main screen. It is rebuilt when a test needs a fresh one after a game is saved or
	 * left.
	 */
	private ActivityController<MainActivity> giris;

	@Before
	public void hazirla()
	{
		TestAraclari.sifirla();
		giris = Robolectric.buildActivity(MainActivity.class).setup();
		TestAraclari.ilerle(0);
	}

	/**
	 * Clicks Play and builds the screen that was started, then waits because the game becomes
	 * available only after setup.
	 */
	private ActivityController<AktiviteOyunEkrani> oyna()
	{
		giris.get().findViewById(R.id.lbl_oyna).performClick();
		ActivityController<AktiviteOyunEkrani> k = Robolectric.buildActivity(AktiviteOyunEkrani.class, shadowOf(giris.get()).getNextStartedActivity()).setup();
		TestAraclari.bekle(() -> yon(k.get()).getOyun() != null);
		return k;
	}

	private static TOyunYonetici yon(AktiviteOyunEkrani e) { return ReflectionHelpers.getField(e, "yonetici"); }

	/**
	 * Clicks the i-th card view in the player's hand panel.
	 */
	private static void tikla(AktiviteOyunEkrani e, int i) { ((ViewGroup) e.findViewById(R.id.panelEl)).getChildAt(i).performClick(); }

	/**
	 * Returns {total games, total wins} from the database, opening it before the two reads and
	 * closing it after.
	 */
	private static long[] vt(AktiviteOyunEkrani e)
	{
		VtPisti vt = new VtPisti(e);
		vt.Ac();
		long[] ret = {vt.ToplamOyunSayisi(), vt.ToplamGalibiyetSayisi()};
		vt.Kapat();
		return ret;
	}

	// Bilgisayara karşı bütün oyun, sonuç, log ve rövanş
	@Test
	public void oyunBastanSonaOynanir() throws Exception
	{
		// End score 20 keeps the game short, and level 2 must reach the game unchanged.
		Uygulama.Ayarlar.BitisPuani = 20;
		Uygulama.Ayarlar.OyunSeviyesi = 2;
		ActivityController<AktiviteOyunEkrani> k = oyna();
		AktiviteOyunEkrani e = k.get();
		TOyunYonetici y = yon(e);
		TOyun oyun = y.getOyun();
		assertEquals(2, oyun.getSeviye());
		ViewGroup el = e.findViewById(R.id.panelEl), rakip = e.findViewById(R.id.panelRakip);
		assertEquals(4, el.getChildCount());
		assertEquals(4, rakip.getChildCount());
		assertEquals(4, oyun.Masa().YerdekiKartlar().size());
		// The second click comes while the computer is to move, so only one card leaves the hand:
		// 4 becomes 3.
		tikla(e, 0);
		tikla(e, 0);
		assertEquals(3, oyun.Masa().Puanlar().get(0).Eli().size());
		// At 990 ms the computer still holds 4 cards. By 1000 ms its panel has lost one.
		TestAraclari.ilerle(990);
		assertEquals(4, oyun.Masa().Puanlar().get(1).Eli().size());
		TestAraclari.ilerle(10);
		assertEquals(3, rakip.getChildCount());
		// Pausing writes the game to yonetici.ser.
		k.pause().resume();
		assertTrue(Uygulama.objeOradami(e, "yonetici.ser"));
		View sonuc = e.findViewById(R.id.panelSonuc);
		// Repeats up to 3000 rounds of clicking the first card and advancing 500 ms, until the
		// result panel is visible.
		for (int i = 0; i < 3000 && sonuc.getVisibility() != View.VISIBLE; i++)
		{
			if (el.getChildCount() > 0) tikla(e, 0);
			TestAraclari.ilerle(500);
			Thread.sleep(1);
		}
		assertEquals(View.VISIBLE, sonuc.getVisibility());
		int ip = y.PuanDurumu().get(0).Puan(), rp = y.PuanDurumu().get(1).Puan();
		// The game ends only when someone has reached 20 or more and the scores are not tied.
		assertTrue(Math.max(ip, rp) >= 20 && ip != rp);
		String kazanan = y.PuanDurumu().get(ip > rp ? 0 : 1).Oyuncu().getOyuncuAdi();
		assertTrue(TestAraclari.yazi(e, R.id.lblSonuc).startsWith(e.getString(R.string.oyun_kazandi, kazanan)));
		assertTrue(TestAraclari.yazi(e, R.id.lblOlay).startsWith(e.getString(R.string.oyun_seans_bitti)));
		// One game is recorded, with a win only when the human led. The save file is removed once
		// the game ends.
		assertArrayEquals(new long[]{1, ip > rp ? 1 : 0}, vt(e));
		assertFalse(Uygulama.objeOradami(e, "yonetici.ser"));

		e.findViewById(R.id.tusLog).performClick();
		AktiviteOyunLogu log = TestAraclari.sonrakiniAc(e, AktiviteOyunLogu.class);
		assertEquals(y.getOyunLogu(), TestAraclari.yazi(log, R.id.txtIcerik));
		assertTrue(y.getOyunLogu().contains("Seans başladı"));

		// Rematch must start a new game at deck 1 with the same player list object, zero scores
		// and four cards dealt.
		Object oyuncular = y.getOyun().Oyuncular();
		e.findViewById(R.id.tusRovans).performClick();
		TestAraclari.bekle(() -> y.getOyun() != oyun && y.getSimdikiSeans() == 1);
		assertSame(oyuncular, y.getOyun().Oyuncular());
		assertEquals(0, y.PuanDurumu().get(0).Puan() + y.PuanDurumu().get(1).Puan());
		assertEquals(4, el.getChildCount());
	}

	// Yarıda bırakılan oyun kaydedilir, Oyna aynı oyunu sürdürür, terk mağlubiyettir
	@Test
	public void birakilanOyunSurerTerkKaybettirir()
	{
		ActivityController<AktiviteOyunEkrani> k = oyna();
		// One card and a second of play, then destroying the screen leaves the game in
		// yonetici.ser. The copy read here is the reference the resumed game is compared with.
		tikla(k.get(), 0);
		TestAraclari.ilerle(1000);
		k.pause().stop().destroy();
		TOyunYonetici kayit = (TOyunYonetici) Uygulama.objeyiOku(giris.get(), "yonetici.ser");
		giris = Robolectric.buildActivity(MainActivity.class).setup();
		TestAraclari.ilerle(0);
		// While a save exists, the main screen's Play label reads as continue.
		assertEquals(giris.get().getString(R.string.lbl_oyun_devam), TestAraclari.yazi(giris.get(), R.id.lbl_oyna));

		k = oyna();
		AktiviteOyunEkrani e = k.get();
		TOyun o = yon(e).getOyun(), ko = kayit.getOyun();
		for (int i = 0; i < 2; i++)
		{
			assertEquals(ko.Masa().Puanlar().get(i).Eli(), o.Masa().Puanlar().get(i).Eli());
			assertEquals(ko.Masa().Puanlar().get(i).AlinanKartlar(), o.Masa().Puanlar().get(i).AlinanKartlar());
		}
		assertEquals(ko.Masa().YerdekiKartlar(), o.Masa().YerdekiKartlar());
		// After the computer's reply it is the human's turn again with 3 cards, and one more click
		// leaves 2.
		assertEquals(0, o.SiradakiOyuncuIndexi());
		tikla(e, 0);
		assertEquals(2, o.Masa().Puanlar().get(0).Eli().size());

		// Leaving counts as a played game without a win and deletes the save, so the Play label
		// returns to new game.
		e.findViewById(R.id.tusTerk).performClick();
		assertTrue(e.isFinishing());
		k.pause().stop().destroy();
		assertArrayEquals(new long[]{1, 0}, vt(e));
		assertFalse(Uygulama.objeOradami(e, "yonetici.ser"));
		giris.pause().resume();
		TestAraclari.ilerle(0);
		assertEquals(giris.get().getString(R.string.lbl_oyun_yeni), TestAraclari.yazi(giris.get(), R.id.lbl_oyna));
	}

	// iki deste arasında terk: kayıt ekrandaki puanlarla, masanın puanları yeniden eklenmez
	@Test
	public void desteArasindaTerkEkrandakiPuanlarlaKaydedilir()
	{
		AktiviteOyunEkrani e = oyna().get();
		// After the last move of a deck, the labels show a name followed by " : " and the points.
		// The saved row must hold exactly those points, so the table's points are not added a
		// second time when the player leaves between decks.
		TestAraclari.sonHamleyeHazirla(yon(e).getOyun());
		tikla(e, 0);
		TestAraclari.ilerle(1000);
		String ben = TestAraclari.yazi(e, R.id.lblOyuncu), rakip = TestAraclari.yazi(e, R.id.lblRakip);
		e.findViewById(R.id.tusTerk).performClick();
		VtPisti vt = new VtPisti(e);
		Cursor c = vt.getReadableDatabase().rawQuery("SELECT insanpuani, rakippuani FROM oyunlar", null);
		assertTrue(c.moveToNext());
		assertEquals(ben.substring(ben.indexOf(" : ")), " : " + c.getInt(0));
		assertEquals(rakip.substring(rakip.indexOf(" : ")), " : " + c.getInt(1));
		c.close();
		vt.Kapat();
	}

	// süper pişti: ayar 1 iken insanın piştisi oyunu hemen bitirir
	@Test
	public void superPistiOyunuBitirir()
	{
		TOyunYonetici y = TestAraclari.yeniYonetici(1);
		y.setSuperPisti(1);
		TOyun o = y.getOyun();
		// The floor is emptied into the deck, then 105 is put alone on the floor and 205 into the
		// human's hand.
		o.Masa().Deste().addAll(o.Masa().YerdekiKartlar());
		o.Masa().YerdekiKartlar().clear();
		TestAraclari.kartiTasi(o, "105", o.Masa().YerdekiKartlar());
		TestAraclari.kartiTasi(o, "205", o.Masa().Puanlar().get(0).Eli());
		Uygulama.objeyiYaz(giris.get(), "yonetici.ser", y);

		AktiviteOyunEkrani e = oyna().get();
		// Clicks the hand's last card. With SuperPisti set to 1, the human's pişti ends the game
		// at once, recorded as one game and one win.
		tikla(e, o.Masa().Puanlar().get(0).Eli().size() - 1);
		assertEquals(View.VISIBLE, e.findViewById(R.id.panelSonuc).getVisibility());
		assertEquals(TOyunYonetici.EOyunBitisNedeni.SuperPisti, yon(e).getBitisNedeni());
		assertArrayEquals(new long[]{1, 1}, vt(e));
	}

	// deste sonunda bırakılan oyun açılınca sonraki deste dağıtılır
	@Test
	public void desteSonundaBirakilanOyunSurer()
	{
		TOyunYonetici y = TestAraclari.yeniYonetici(1);
		TOyun o = y.getOyun();
		// Empties the table and gives the human one card and the computer one card. The human's
		// play must take cards. After the screen is destroyed, reopening must continue into deck 2
		// with a fresh hand of four.
		TestAraclari.masayiBosalt(o);
		TestAraclari.kartiTasi(o, "105", o.Masa().Puanlar().get(0).Eli());
		TestAraclari.kartiTasi(o, "306", o.Masa().Puanlar().get(1).Eli());
		Uygulama.objeyiYaz(giris.get(), "yonetici.ser", y);
		ActivityController<AktiviteOyunEkrani> k = oyna();
		tikla(k.get(), 0);
		TestAraclari.ilerle(1000);
		assertTrue(yon(k.get()).PuanDurumu().get(0).AlinanKart() > 0);
		k.pause().stop().destroy();
		AktiviteOyunEkrani e = oyna().get();
		TestAraclari.bekle(() -> yon(e).getSimdikiSeans() == 2);
		assertEquals(4, ((ViewGroup) e.findViewById(R.id.panelEl)).getChildCount());
	}
}
