/*
 * Checks pişti rules directly on TOyun and TOyunYonetici, without screens. oyun builds a
 * two-player game from a fixed deck order, and oyna plays a scripted line of moves and checks the
 * outcome of each one. The proxy dinleyici records every event name and keeps the last
 * TSeansRaporu and TOyunGecmisi it receives. Tests read these after DesteSonuIslemleri or
 * SeansSonrasiIslemleri.
 */
package com.milerio.pisti;

import static org.junit.Assert.*;

import com.milerio.pisti.siniflar.*;
import com.milerio.pisti.siniflar.verierisimi.TOyunGecmisi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.*;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OyunKurallariTest
{
	private final ArrayList<String> olaylar = new ArrayList<String>();
	private TSeansRaporu rapor;
	private TOyunGecmisi gecmis;
	/**
	 * Logs every TOyunOlaylari call by method name. Any argument that is a report or a game
	 * history replaces the one stored before.
	 */
	private final TOyunOlaylari dinleyici = (TOyunOlaylari) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[]{TOyunOlaylari.class}, (p, m, a) -> {
				olaylar.add(m.getName());
				for (Object x : a)
				{
					if (x instanceof TSeansRaporu) rapor = (TSeansRaporu) x;
					if (x instanceof TOyunGecmisi) gecmis = (TOyunGecmisi) x;
				}
				return null;
			});

	@Before
	public void hazirla() { TestAraclari.sifirla(); }

	/**
	 * ilk picks the first player passed to AgIcinHazirla, valesiz turns on the jack-less rule, and
	 * bas lists the card codes that open the deal.
	 */
	private TOyun oyun(int ilk, boolean valesiz, String bas)
	{
		ArrayList<TOyuncu> oyuncular = new ArrayList<TOyuncu>();
		oyuncular.add(new TOyuncu("İnsan", TOyuncuI.EOyuncuTuru.Insan, "i"));
		oyuncular.add(new TOyuncu("Bilgisayar", TOyuncuI.EOyuncuTuru.Bilgisayar, "b"));
		TOyun oyun = new TOyun(oyuncular, 1, dinleyici);
		oyun.AgIcinHazirla(ilk);
		// A second table loaded from the first table's signature must hold the same deck, which
		// checks the signature round trip.
		TMasa kopya = new TMasa(oyuncular);
		kopya.ImzayiYukle(oyun.Masa().DesteninImzasi());
		assertEquals(oyun.Masa().Deste(), kopya.Deste());
		oyun.setValesizOyun(valesiz);
		// The deck order is bas followed by every colour-and-value code (values 1 to 13) not
		// already listed, so each code appears once and the listed codes are dealt first.
		ArrayList<String> kodlar = new ArrayList<String>(Arrays.asList(bas.split(" ")));
		for (TKart.ERenk r : TKart.ERenk.values())
			for (int d = 1; d <= 13; d++)
				if (!kodlar.contains(new TKart(r, d).getKod())) kodlar.add(new TKart(r, d).getKod());
		oyun.Masa().ImzayiYukle(String.join("", kodlar));
		oyun.BaslaAgdan();
		return oyun;
	}

	private void oyna(TOyun oyun, String hamleler)
	{
		// Each move is a three-character card code plus a letter. The letter must equal "TAP" at
		// the ordinal of the move's HareketTuru, so T, A and P are the first three move types in
		// declaration order. Oyna must accept every card.
		for (String h : hamleler.split(" "))
		{
			assertTrue(oyun.Oyna(new TKart(h.substring(0, 3))));
			THareketSonucu s = oyun.getSonHareket().HareketSonucu();
			assertEquals(h, h.substring(0, 3) + "TAP".charAt(s.HareketTuru().ordinal()));
		}
	}

	private TPuanTablosu tablo(TOyun oyun, int i) { return oyun.Masa().Puanlar().get(i); }

	// eşiyle alma, vale her yeri alır, pişti 10, vale üstüne vale 20, eller bitince dörder kart daha
	@Test
	public void almaValeVePisti()
	{
		TOyun oyun = oyun(0, false, "102 103 104 105 205 401 307 111 306 211 407 311");
		// 306 belongs to the second player, so Oyna refuses it while the first player is to move.
		assertFalse(oyun.Oyna(new TKart("306")));
		oyna(oyun, "205A 306T 401T 211A 307T 407P 111T 311P");
		assertTrue(oyun.Masa().YerdekiKartlar().isEmpty());
		// The computer's 34 points include the 10 for a pişti and the 20 for jack on jack. When
		// the first hands run out, each player gets four more cards and the deck drops to 32 (52 -
		// 4 - 8 - 8).
		assertEquals(7, tablo(oyun, 1).AlinanKartlar().size());
		assertEquals(34, tablo(oyun, 1).Puan());
		assertTrue(olaylar.contains("onOyunculardakiKartlarBitti"));
		assertEquals(4, tablo(oyun, 1).Eli().size());
		assertEquals(32, oyun.Masa().Deste().size());

		TestAraclari.masayiBosalt(oyun);
		ArrayList<TKart> aldiklari = tablo(oyun, 0).AlinanKartlar();
		// Moves the human's taken cards with colour ordinal 0 or 1 to the computer. Walking
		// backwards stops remove(i) from shifting cards that have not been visited yet.
		for (int i = aldiklari.size() - 1; i >= 0; i--)
			if (aldiklari.get(i).getRenk().ordinal() < 2) tablo(oyun, 1).AlinanKartlar().add(aldiklari.remove(i));
		oyun.DesteSonuIslemleri();
		// After this split the deck report shows 9 for the human and 34 for the computer. Adding
		// card 103 to the human's pile and ending the deck again gives 12.
		assertEquals(9, rapor.SeansSonucu(0).Puanlar().get(0).Puan());
		assertEquals(34, rapor.SeansSonucu(0).Puanlar().get(1).Puan());
		TestAraclari.kartiTasi(oyun, "103", aldiklari);
		oyun.DesteSonuIslemleri();
		assertEquals(12, rapor.SeansSonucu(0).Puanlar().get(0).Puan());
		// vale tek kartı alır ama pişti değildir
		oyna(oyun(0, false, "102 103 104 105 205 111 108 109 306 307 308 309"), "205A 306T 111A");
	}

	// valesiz oyunda vale yalnız valeyi alır; ikinci oyuncu ilkse önce ona dağıtılır; kalanlar son alana
	@Test
	public void valesizVeKalanlar()
	{
		TOyun oyun = oyun(1, true, "102 103 104 105 111 306 407 311 309 410 211 113");
		oyun.Masa().Deste().clear();
		oyna(oyun, "111T 309T 306T 410T 407T 211T 311A 113T");
		// The deck was emptied up front, so the last event after the eight moves is the
		// deck-finished one.
		assertEquals("onDestedeKartlarBitti", olaylar.get(olaylar.size() - 1));
		oyun.DesteSonuIslemleri();
		// Floor leftovers go to the last taker, the computer after 311A, as a Kalanlar move. The
		// computer ends with 12 cards and 9 points, the human with 0.
		assertEquals(THareketSonucu.EHareketTuru.Kalanlar, oyun.getSonHareket().HareketSonucu().HareketTuru());
		assertEquals("Bilgisayar", oyun.getSonHareket().Oyuncu().getOyuncuAdi());
		TSeansSonucu sonuc = rapor.SeansSonucu(1);
		assertEquals(0, sonuc.Puanlar().get(0).Puan());
		assertEquals(9, sonuc.Puanlar().get(1).Puan());
		assertEquals(12, sonuc.Puanlar().get(1).AlinanKart());
	}

	// deste puanları toplanır (ilk oyuncu dönerek), bitiş puanında eşitlik yeni deste, tek önde biter
	@Test
	public void bitisPuaniVeEsitlik()
	{
		TOyunYonetici y = TestAraclari.yeniYonetici(1);
		y.setDinleyici(dinleyici);
		TestAraclari.masayiBosalt(y.getOyun());
		y.getOyun().DesteSonuIslemleri();
		y.SeansSonrasiIslemleri();
		// In the second deck the first player rotates to index 1.
		TestAraclari.bekle(() -> y.getSimdikiSeans() == 2);
		TOyun o = y.getOyun();
		assertEquals(1, o.SiradakiOyuncuIndexi());
		TestAraclari.masayiBosalt(o);
		// All of the human's taken cards go to the computer, so both totals reach 16. With the end
		// score set to 16, the tie starts a third deck instead of ending the game. The third deck
		// leaves the human alone in front at 32, which ends the game normally with a human win.
		tablo(o, 1).AlinanKartlar().addAll(tablo(o, 0).AlinanKartlar());
		tablo(o, 0).AlinanKartlar().clear();
		o.DesteSonuIslemleri();
		assertEquals(16, y.PuanDurumu().get(0).Puan());
		assertEquals(16, y.PuanDurumu().get(1).Puan());
		y.setBitisPuani(16);
		y.SeansSonrasiIslemleri();
		TestAraclari.bekle(() -> y.getSimdikiSeans() == 3);
		assertFalse(y.getOyunBittiMi());
		TestAraclari.masayiBosalt(y.getOyun());
		y.getOyun().DesteSonuIslemleri();
		y.SeansSonrasiIslemleri();
		assertTrue(y.getOyunBittiMi());
		assertEquals(TOyunYonetici.EOyunBitisNedeni.Normal, gecmis.Neden);
		assertEquals(TOyuncuI.EOyuncuTuru.Insan, gecmis.Kazanan.getOyuncuTuru());
		assertEquals(32, gecmis.InsanPuani);
	}

	// kaydedilen yönetici okunup KayittanBaslat ile aynı el ve sırayla sürer
	@Test
	public void kayittanSurer() throws Exception
	{
		// Java serialisation round trip after the human's first move. The hands, the floor and the
		// computer's turn (index 1) must all survive.
		TOyunYonetici y = TestAraclari.yeniYonetici(2);
		TOyun o = y.getOyun();
		o.Oyna(tablo(o, 0).Eli().get(0));
		ByteArrayOutputStream bayt = new ByteArrayOutputStream();
		new ObjectOutputStream(bayt).writeObject(y);
		TOyunYonetici z = (TOyunYonetici) new ObjectInputStream(new ByteArrayInputStream(bayt.toByteArray())).readObject();
		TOyun zo = z.getOyun();
		assertEquals(tablo(o, 0).Eli(), tablo(zo, 0).Eli());
		assertEquals(o.Masa().YerdekiKartlar(), zo.Masa().YerdekiKartlar());
		assertEquals(1, zo.SiradakiOyuncuIndexi());
		// KayittanBaslat resumes with the computer moving (its hand drops to 3) and its name
		// entering the log. The human can then play, and the next deck again deals four cards.
		assertTrue(z.KayittanBaslat(dinleyici));
		assertEquals(3, tablo(zo, 1).Eli().size());
		assertTrue(z.getOyunLogu().contains("Bilgisayar"));
		assertTrue(zo.Oyna(tablo(zo, 0).Eli().get(0)));
		TestAraclari.masayiBosalt(zo);
		zo.DesteSonuIslemleri();
		z.SeansSonrasiIslemleri();
		TestAraclari.bekle(() -> z.getSimdikiSeans() == 2);
		assertEquals(4, tablo(z.getOyun(), 0).Eli().size());
	}
}
