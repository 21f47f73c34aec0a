/*
 * Covers the Play Games side: the game centre screen's rows, sign-in and quest results, and the
 * achievements, event counters and leaderboard rows that games produce. ac opens a screen from the
 * main screen through a for-result intent, satirlar turns the list rows into text, and dokun and
 * istek check request codes. Game tests save a prepared TOyunYonetici as yonetici.ser and continue
 * it through Play. Scores are checked both in the local TOyunPuanTablosu and in
 * Games.Leaderboards.
 */
package com.milerio.pisti;

import static org.junit.Assert.*;
import static com.milerio.pisti.TestAraclari.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.*;
import com.milerio.pisti.basegameutils.GameHelper;
import com.milerio.pisti.basegameutils.TGorevYonetici;
import com.milerio.pisti.siniflar.*;
import com.milerio.pisti.siniflar.verierisimi.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

// Play Games ekranı, görevler, başarılar, etkinlik puanları ve puan satırları
@RunWith(RobolectricTestRunner.class)
public class OyunMerkeziTest
{
	private Application uyg;

	@Before
	public void hazirla()
	{
		sifirla();
		uyg = RuntimeEnvironment.getApplication();
	}

	/**
	 * Clicks a main-screen button, checks that the for-result intent targets sinif, and builds
	 * that activity from the intent.
	 */
	private static <T extends Activity> ActivityController<T> ac(int tus, Class<T> sinif)
	{
		MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().get();
		ana.findViewById(tus).performClick();
		Intent niyet = shadowOf(ana).getNextStartedActivityForResult().intent;
		assertEquals(sinif.getName(), niyet.getComponent().getClassName());
		ActivityController<T> k = Robolectric.buildActivity(sinif, niyet).setup();
		ilerle(0);
		return k;
	}

	/**
	 * Produces one line per row: first line|second line|icon resource name. The icon part is empty
	 * when the icon is not visible (0 is View.VISIBLE).
	 */
	private static String satirlar(Activity a)
	{
		ListView l = a.findViewById(R.id.lstGame);
		String s = "";
		for (int i = 0; i < l.getCount(); i++)
		{
			View v = l.getAdapter().getView(i, null, l);
			ImageView r = v.findViewById(R.id.imgSimge);
			s += ((TextView) v.findViewById(R.id.lblIlkSatir)).getText() + "|" + ((TextView) v.findViewById(R.id.lblIkinciSatir)).getText() + "|"
					+ (r.getVisibility() == 0 ? a.getResources().getResourceEntryName(shadowOf(r.getDrawable()).getCreatedFromResId()) : "") + "\n";
		}
		return s;
	}

	/**
	 * Clicks a row and returns the intent it started, which must carry request code kod.
	 */
	private static Intent dokun(Activity a, int satir, int kod)
	{
		ListView l = a.findViewById(R.id.lstGame);
		l.getAdapter().getView(satir, null, l).performClick();
		return istek(a, kod);
	}

	/**
	 * Takes the next for-result start, so each call uses one up. The request code assertion ties
	 * it to the expected screen.
	 */
	private static Intent istek(Activity a, int kod)
	{
		var n = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(kod, n.requestCode);
		return n.intent;
	}

	private static Intent gorev(int durum, String odul)
	{
		// Builds a result intent carrying a quest in the given state, whose milestone reward bytes
		// are the text of odul.
		return new Intent().putExtra(Quests.EXTRA_QUEST, new Quest("g" + durum, durum, new Milestone("m", odul.getBytes())));
	}

	/**
	 * A score must match in both the local table and the leaderboard.
	 */
	private static void satirVar(Activity a, int tablo, long puan)
	{
		assertEquals(puan, TOyunPuanTablosu.VeritabanindanOku(a).getPuan(a.getString(tablo)).Puan);
		assertEquals(Long.valueOf(puan), Games.Leaderboards.getSkor(a.getString(tablo)));
	}

	// Play Games tuşu, sessiz giriş, satırlar, giriş, üç ekran, tamamlanan görevin ödülü
	@Test
	public void oyunMerkeziAcilir()
	{
		// The row under the first key appears as Genel Puan with 5. A key the screen has no row
		// for is added at the end as an extra row without an icon.
		TOyunPuanTablosu.VeritabaninaYaz(uyg, new TPuanSatiri("CgkIsOCm7_0QEAIQCQ", "eski", 5));
		TOyunPuanTablosu.VeritabaninaYaz(uyg, new TPuanSatiri("baska", "Başka", 7));
		var k = ac(R.id.lbl_googleplaygames, AktiviteGameCenter.class);
		AktiviteGameCenter g = k.get();
		assertTrue(g.findViewById(R.id.tusServisLogin).isShown() && !g.findViewById(R.id.tusServisIndir).isShown());
		assertEquals("0 Oyun|0 Galibiyet|skor_oynanan\nGenel Puan|5 Puan|skor_genel\nPişti Kralı|0 Puan|skor_kral\n"
				+ "En Yüksek Puan|0 Puan|skor_enyuksek\nEn Büyük Fark|0 Puan|skor_fark\nBaşka|7 Puan|\n", satirlar(g));
		// Signing in asks for a resolution with RC_RESOLVE. Cancelling keeps the login button;
		// accepting hides the service area and grows the list to 9 rows.
		g.findViewById(R.id.tusServisLogin).performClick();
		ilerle(0);
		Intent hesap = istek(g, GameHelper.RC_RESOLVE);
		shadowOf(g).receiveResult(hesap, Activity.RESULT_CANCELED, null);
		ilerle(0);
		assertTrue(g.findViewById(R.id.tusServisLogin).isShown());
		shadowOf(g).receiveResult(hesap, Activity.RESULT_OK, null);
		ilerle(0);
		assertFalse(g.findViewById(R.id.googlePlayServisAlani).isShown());
		assertEquals(9, ((ListView) g.findViewById(R.id.lstGame)).getCount());
		// Rows 0, 1 and 2 open quests (612), leaderboards (2) and achievements (1).
		Intent gorevler = dokun(g, 0, 612);
		assertTrue(gorevler.filterEquals(Games.Quests.getQuestsIntent(null, null)));
		assertTrue(dokun(g, 1, 2).filterEquals(Games.Leaderboards.getAllLeaderboardsIntent(null)));
		assertTrue(dokun(g, 2, 1).filterEquals(Games.Achievements.getAchievementsIntent(null)));
		// A completed quest rewarding aktivite_puani 40 raises Genel Puan from 5 to 45 and reopens
		// the quest screen. The new value is still shown after a restart.
		shadowOf(g).receiveResult(gorevler, Activity.RESULT_OK, gorev(Quest.STATE_COMPLETED, "{\"aktivite_puani\":\"40\"}"));
		satirVar(g, R.string.leaderboard_genel, 45);
		istek(g, 612);
		k.pause().stop().restart().resume();
		ilerle(0);
		assertTrue(satirlar(g).contains("Genel Puan|45 Puan|"));
	}

	// kabul edilen ve ödül anahtarı olmayan tamamlanmış görev ekranı yeniden açar (puansız); dönüş boşsa bir şey olmaz
	@Test
	public void gorevSonuclari()
	{
		// Neither an accepted quest nor a completed one without aktivite_puani in its reward adds
		// points, though both reopen the quest screen. A cancelled return starts nothing, and
		// Genel Puan stays 0.
		GoogleApiClient.GirisYapildi = true;
		AktiviteGameCenter g = ac(R.id.lbl_googleplaygames, AktiviteGameCenter.class).get();
		Intent gorevler = dokun(g, 0, 612);
		shadowOf(g).receiveResult(gorevler, Activity.RESULT_OK, gorev(Quest.STATE_ACCEPTED, "{}"));
		istek(g, 612);
		shadowOf(g).receiveResult(gorevler, Activity.RESULT_OK, gorev(Quest.STATE_COMPLETED, "{\"baska\":\"40\"}"));
		istek(g, 612);
		shadowOf(g).receiveResult(gorevler, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(g).getNextStartedActivityForResult());
		assertEquals(0, TOyunPuanTablosu.VeritabanindanOku(g).getPuan("CgkIsOCm7_0QEAIQCQ").Puan);
	}

	private int sayac(int olay)
	{
		return Games.Events.getSayac(uyg.getString(olay));
	}

	private AktiviteOyunEkrani oyunuAc(TOyunYonetici y)
	{
		// Signs in and saves the prepared game, so Play continues it.
		GoogleApiClient.GirisYapildi = true;
		Uygulama.objeyiYaz(uyg, "yonetici.ser", y);
		return ac(R.id.lbl_oyna, AktiviteOyunEkrani.class).get();
	}

	/**
	 * Each round picks the first hand card whose value matches the top floor card, or the last
	 * card if none does, then advances a second so the computer can reply.
	 */
	private static void oyna(AktiviteOyunEkrani e, int kez)
	{
		TOyun o = ((TOyunYonetici) ReflectionHelpers.getField(e, "yonetici")).getOyun();
		for (int i = 0; i < kez; i++)
		{
			// yerdeki kartın eşi oynanır
			ArrayList<TKart> el = o.Masa().Puanlar().get(0).Eli(), yer = o.Masa().YerdekiKartlar();
			int j = 0;
			while (j < el.size() - 1 && el.get(j).getDeger() != yer.get(yer.size() - 1).getDeger()) j++;
			((ViewGroup) e.findViewById(R.id.panelEl)).getChildAt(j).performClick();
			ilerle(1000);
		}
	}

	/**
	 * The game's activity points must be exactly the given achievements in order, each labelled
	 * and valued by the Uygulama helpers and each unlocked. Returns their sum, which must equal
	 * getAktivitePuani.
	 */
	private static int basarilar(AktiviteOyunEkrani e, int... b)
	{
		TOyunYonetici y = ReflectionHelpers.getField(e, "yonetici");
		assertEquals(b.length, y.getAktivitePuanlari().size());
		int t = 0;
		for (int i = 0; i < b.length; i++)
		{
			var a = y.getAktivitePuanlari().get(i);
			assertEquals(Uygulama.GameCenterEtiketi(e, b[i]), a.Etiket);
			assertEquals(Uygulama.GameCenterPuani(b[i]), a.Puan);
			assertTrue(Games.Achievements.getAcilanlar().contains(e.getString(b[i])));
			t += a.Puan;
		}
		assertEquals(t, y.getAktivitePuani());
		return t;
	}

	// oyunda üst üste 2, 3, 4 pişti: başarılar, etkinlik puanları, pişti kralı, olaylar
	@Test
	public void ustUsteDortPisti()
	{
		TOyunYonetici y = yeniYonetici(1);
		var o = y.getOyun();
		masayiBosalt(o);
		// Floor 205; the human holds 105 306 406 207 and the computer holds 106 206 107. Each
		// computer card has a partner of the same value in the human's hand, so the matching
		// choice in oyna gives four piştis in a row.
		kartiTasi(o, "205", o.Masa().YerdekiKartlar());
		for (String k : "105 306 406 207".split(" ")) kartiTasi(o, k, o.Masa().Puanlar().get(0).Eli());
		for (String k : "106 206 107".split(" ")) kartiTasi(o, k, o.Masa().Puanlar().get(1).Eli());
		for (int r = 1; r <= 4; r++)
		{
			// Puts eight known cards into the deck: one 08 and one 09 for each leading digit from
			// 1 to 4.
			kartiTasi(o, r + "08", o.Masa().Deste());
			kartiTasi(o, r + "09", o.Masa().Deste());
		}
		int p = sayac(R.string.event_piti_yap), s = sayac(R.string.event_pe_pee_piti_yap);
		AktiviteOyunEkrani e = oyunuAc(y);
		oyna(e, 4);
		int t = basarilar(e, R.string.achievement_pe_pee_2_piti, R.string.achievement_pe_pee_3_piti, R.string.achievement_pe_pee_4_piti);
		satirVar(e, R.string.leaderboard_piti_kral, t);
		// Four piştis count as four pişti events and three consecutive-pişti events, one each for
		// streaks 2, 3 and 4.
		assertEquals(p + 4, sayac(R.string.event_piti_yap));
		assertEquals(s + 3, sayac(R.string.event_pe_pee_piti_yap));
	}

	// sıfıra karşı, 2. galibiyet, farkla kazanılan oyunun sonu: başarılar, olaylar, dört satır
	@Test
	public void oyunSonuBasarilari()
	{
		TOyunYonetici y = yeniYonetici(1);
		// End score 1, a current streak of one win and an 80-point head start, so the single last
		// move ends the game with six achievements.
		sonHamleyeHazirla(y.getOyun());
		y.setBitisPuani(1);
		y.setUstUsteGalibiyetSayisi(1);
		y.PuanDurumu().get(0).EkPuan(80);
		int n = sayac(R.string.event_oyun_oyna), k = sayac(R.string.event_oyun_kazan);
		AktiviteOyunEkrani e = oyunuAc(y);
		oyna(e, 1);
		ilerle(3000);
		int t = basarilar(e, R.string.achievement_deste_boyunca_say_verme, R.string.achievement_deste_benim, R.string.achievement_sfra_kar,
				R.string.achievement_pe_pee_2_oyun_kazan, R.string.achievement_rakibe_50_say_fark_atn, R.string.achievement_rakibe_100_say_fark_atn);
		assertEquals(n + 1, sayac(R.string.event_oyun_oyna));
		// ++k raises k to the new win count, which the toast text from OlaylariIncele must show.
		assertEquals(++k, sayac(R.string.event_oyun_kazan));
		satirVar(e, R.string.leaderboard_genel, t);
		satirVar(e, R.string.leaderboard_piti_kral, 0);
		// Highest score and biggest difference are both 106, so the computer finished on 0.
		satirVar(e, R.string.leaderboard_en_yuksek, 106);
		satirVar(e, R.string.leaderboard_en_fark, 106);
		new TGorevYonetici(e, null).OlaylariIncele();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("event: " + e.getString(R.string.event_oyun_kazan) + " " + k + "\n"));
		AktiviteGameCenter g = ac(R.id.lbl_googleplaygames, AktiviteGameCenter.class).get();
		assertTrue(satirlar(g).contains("1 Oyun|1 Galibiyet|skor_oynanan\nGenel Puan|" + t + " Puan|"));
	}

	// Oyna ile yeni oyun açar, ilk deste dağıtılana dek bekler
	private static AktiviteOyunEkrani yeniOyun()
	{
		AktiviteOyunEkrani e = ac(R.id.lbl_oyna, AktiviteOyunEkrani.class).get();
		bekle(() -> ((TOyunYonetici) ReflectionHelpers.getField(e, "yonetici")).getOyun() != null);
		return e;
	}

	// Oyna ile açılan yeni oyun, tek destede insanın galibiyetiyle biter
	private static AktiviteOyunEkrani yeniOyunuKazan()
	{
		// End score 1, so one prepared last move ends the game with a human win. The final assert
		// rules out a loss streak.
		Uygulama.Ayarlar.BitisPuani = 1;
		AktiviteOyunEkrani e = yeniOyun();
		TOyunYonetici y = ReflectionHelpers.getField(e, "yonetici");
		sonHamleyeHazirla(y.getOyun());
		oyna(e, 1);
		ilerle(3000);
		assertTrue(y.getOyunBittiMi() && y.getUstUsteMaglubiyetSayisi() == 0);
		return e;
	}

	/**
	 * True if the game's activity points include the two-wins-in-a-row achievement with its
	 * expected label and value.
	 */
	private static boolean ikiGalibiyetBasarisi(AktiviteOyunEkrani e)
	{
		int b = R.string.achievement_pe_pee_2_oyun_kazan;
		for (TPuanAktivite a : ((TOyunYonetici) ReflectionHelpers.getField(e, "yonetici")).getAktivitePuanlari())
			if (a.Etiket.equals(Uygulama.GameCenterEtiketi(e, b)) && a.Puan == Uygulama.GameCenterPuani(b)) return true;
		return false;
	}

	// galibiyet serisi kayıtlı oyunlardan yeni oyuna geçer; araya giren terk seriyi bozar
	@Test
	public void galibiyetSerisiOyunlarArasindaSurer()
	{
		GoogleApiClient.GirisYapildi = true;
		// The first win has no streak and the second earns the two-win achievement. A game left
		// with tusTerk in between resets the streak, so the next win earns none.
		assertFalse(ikiGalibiyetBasarisi(yeniOyunuKazan()));
		assertTrue(ikiGalibiyetBasarisi(yeniOyunuKazan()));
		assertTrue(Games.Achievements.getAcilanlar().contains(uyg.getString(R.string.achievement_pe_pee_2_oyun_kazan)));
		yeniOyun().findViewById(R.id.tusTerk).performClick();
		assertFalse(ikiGalibiyetBasarisi(yeniOyunuKazan()));
	}
}
