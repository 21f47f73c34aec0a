/*
 * Helpers for the game's Robolectric tests, all static and sharing no state of their own. sifirla
 * resets the process-wide statics (settings, duel data, activity flags, the Google sign-in flag
 * and the in-process Firebase tree), so it belongs at the start of each test, before anything
 * reads those values. ilerle and bekle drive the main looper; bekle also polls, because game setup
 * finishes on another thread. The card helpers edit a TOyun's deck, floor, hands and taken piles
 * directly to build a given position, and sonHamleyeHazirla chains masayiBosalt and kartiTasi to
 * do so.
 */
package com.milerio.pisti;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.android.gms.common.api.GoogleApiClient;
import com.milerio.pisti.siniflar.TKart;
import com.milerio.pisti.siniflar.TOyun;
import com.milerio.pisti.siniflar.TOyunYonetici;
import com.milerio.pisti.siniflar.TOyuncu;
import com.milerio.pisti.siniflar.TOyuncuI;
import com.milerio.pisti.siniflar.TPuanTablosu;
import com.milerio.pisti.siniflar.firebase.TDuelloGecmisi;
import com.milerio.pisti.siniflar.verierisimi.TAyarlar;
import com.milerio.pisti.siniflar.verierisimi.TDuello;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

// Testlerin ortak işleri: süreç boyu yaşayan durumu sıfırlama, bekleme, aktivite açma, masayı düzenleme
public class TestAraclari
{
	public static void sifirla()
	{
		Uygulama.Ayarlar = new TAyarlar();
		Uygulama.Duello = new TDuello();
		Uygulama.DuelloGecmisi = new TDuelloGecmisi();
		MainActivity.DavetPushuVarMi = false;
		MainActivity.DuelloAktivitesiHicAcildiMi = false;
		AktiviteYardim.EtkinlikSatirinaGit = false;
		GoogleApiClient.GirisYapildi = false;
		// The address has nothing after the host but "/", which the path normalisation strips, so
		// the path is empty and removeValue clears the whole shared tree; listeners still
		// registered get removal events.
		new Firebase("https://pisti.example/").removeValue();
		// Runs the tasks the reset just posted, such as those removal events, so they fire in this
		// test rather than leaking into the next.
		ilerle(0);
	}

	public static void ilerle(long ms)
	{
		// Advances Robolectric's main-looper clock by ms and runs every task due by then; with 0
		// it runs only tasks that are already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// deste dağıtımı ayrı bir thread'den gönderilir: koşul tutana dek bekle
	public static void bekle(BooleanSupplier kosul)
	{
		// At most 2000 rounds of a 5 ms sleep, roughly 10 s plus looper work; each round also
		// drains the main looper so posted callbacks can make the condition true.
		for (int i = 0; i < 2000 && !kosul.getAsBoolean(); i++)
		{
			try { Thread.sleep(5); } catch (InterruptedException e) { }
			ilerle(0);
		}
		// Checked once more so that a timeout fails the test instead of returning quietly.
		assertTrue(kosul.getAsBoolean());
	}

	public static String yazi(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// aktivitenin başlattığı sıradaki aktiviteyi kurar
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T sonrakiniAc(Activity kaynak, Class<T> sinif)
	{
		Intent niyet = shadowOf(kaynak).getNextStartedActivity();
		// The started intent must target exactly sinif; the same intent is then passed on so its
		// extras reach the new activity, and setup() takes it through create, start and resume.
		assertTrue(niyet.getComponent().getClassName().equals(sinif.getName()));
		ActivityController<T> kontrol = Robolectric.buildActivity(sinif, niyet).setup();
		return kontrol.get();
	}

	// insan ve bilgisayarla oyunu başlatır, ilk deste dağıtılana dek bekler
	public static TOyunYonetici yeniYonetici(int seviye)
	{
		final TOyunYonetici yonetici = new TOyunYonetici(seviye, null);
		ArrayList<TOyuncu> oyuncular = new ArrayList<TOyuncu>();
		oyuncular.add(new TOyuncu("Ayşe", TOyuncuI.EOyuncuTuru.Insan, "ayse"));
		oyuncular.add(new TOyuncu("Bilgisayar", TOyuncuI.EOyuncuTuru.Bilgisayar, "bilgisayar"));
		yonetici.OyunaBasla(oyuncular, 0);
		// Dealing finishes off the main thread, so getOyun is polled until it stops returning
		// null.
		bekle(() -> yonetici.getOyun() != null);
		return yonetici;
	}

	// kodu verilen kartı masanın neresindeyse oradan alıp hedefe koyar
	public static void kartiTasi(TOyun oyun, String kod, ArrayList<TKart> hedef)
	{
		// remove goes through equals, so a fresh card built from the code must equal the one
		// already on the table; otherwise nothing is removed and the card ends up duplicated.
		TKart kart = new TKart(kod);
		oyun.Masa().Deste().remove(kart);
		oyun.Masa().YerdekiKartlar().remove(kart);
		for (TPuanTablosu tablo : oyun.Masa().Puanlar())
		{
			tablo.Eli().remove(kart);
			tablo.AlinanKartlar().remove(kart);
		}
		hedef.add(kart);
	}

	// elleri, yeri ve desteyi boşaltır: bütün kartlar insanın aldıklarına gider
	public static void masayiBosalt(TOyun oyun)
	{
		ArrayList<TKart> hepsi = new ArrayList<TKart>(oyun.Masa().Deste());
		hepsi.addAll(oyun.Masa().YerdekiKartlar());
		oyun.Masa().Deste().clear();
		oyun.Masa().YerdekiKartlar().clear();
		for (TPuanTablosu tablo : oyun.Masa().Puanlar())
		{
			hepsi.addAll(tablo.Eli());
			hepsi.addAll(tablo.AlinanKartlar());
			tablo.Eli().clear();
			tablo.AlinanKartlar().clear();
		}
		// Every card is kept in the first score table's taken pile, so the total stays the same
		// while the deck, floor and all hands are left empty.
		oyun.Masa().Puanlar().get(0).AlinanKartlar().addAll(hepsi);
	}

	// masayı boşaltır; insan yerdeki kartın eşiyle pişti yapar, bilgisayar son kartını atınca deste biter
	public static void sonHamleyeHazirla(TOyun oyun)
	{
		// Emptying comes first, so each kartiTasi call finds its card in the first taken pile;
		// afterwards the floor and each of the two hands hold one card and the deck is empty.
		masayiBosalt(oyun);
		kartiTasi(oyun, "205", oyun.Masa().YerdekiKartlar());
		kartiTasi(oyun, "305", oyun.Masa().Puanlar().get(0).Eli());
		kartiTasi(oyun, "106", oyun.Masa().Puanlar().get(1).Eli());
	}
}
