/*
 * Checks the screens outside the game: the main screen with its defaults and saved files, the
 * settings screen's save and close buttons, the help list, the game-log copy button and the share
 * button. Each test starts from TestAraclari.sifirla. Most tests reach other screens by clicking
 * on MainActivity and building the activity it started. Static fields on Uygulama and on the
 * screen classes carry settings and text between them.
 */
package com.milerio.pisti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.milerio.pisti.siniflar.adaptorler.AdaptorOyunRaporu;
import com.milerio.pisti.siniflar.verierisimi.TAyarlar;
import com.milerio.pisti.siniflar.verierisimi.TDuello;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// Giriş, ayarlar, yardım, oyun logu, paylaşım ve menü
@RunWith(RobolectricTestRunner.class)
public class EkranlarTest
{
	private Application uyg;

	@Before
	public void hazirla()
	{
		TestAraclari.sifirla();
		uyg = RuntimeEnvironment.getApplication();
	}

	/**
	 * visible() attaches the window, which the isShown checks on the main screen depend on.
	 */
	private MainActivity baslat()
	{
		MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		TestAraclari.ilerle(0);
		return ana;
	}

	@Test
	public void girisEkraniAcilir()
	{
		MainActivity ana = baslat();
		// With no saved settings, both the player name and the global person's label default to
		// the lbl_human string.
		assertEquals(uyg.getString(R.string.lbl_human), Uygulama.Ayarlar.OyuncuAdi);
		assertEquals(uyg.getString(R.string.lbl_human), Uygulama.EvrenselKisilik.Etiket);
		assertEquals(uyg.getString(R.string.lbl_oyun_yeni), ((TextView) ana.findViewById(R.id.lbl_oyna)).getText().toString());
		assertTrue(ana.findViewById(R.id.lbl_duello).isShown() && ana.findViewById(R.id.lbl_googleplaygames).isShown());
		final RelativeLayout kartlar = ana.findViewById(R.id.panelGirisKartlari);
		// Advances 300 ms per check until the card panel holds four children.
		TestAraclari.bekle(() -> { TestAraclari.ilerle(300); return kartlar.getChildCount() == 4; });
	}

	@Test
	public void kayitliDosyalarOkunur()
	{
		// Only ayarlar.ser and duello.ser are written, so the duel history must be derived from
		// them: 5 wins + 2 draws + 3 losses gives 10 games played and 5 wins.
		TAyarlar ayarlar = new TAyarlar();
		ayarlar.OyuncuAdi = "Ayşe";
		TDuello duello = new TDuello();
		duello.Galibiyet = 5;
		duello.Beraberlik = 2;
		duello.Maglubiyet = 3;
		Uygulama.objeyiYaz(uyg, "ayarlar.ser", ayarlar);
		Uygulama.objeyiYaz(uyg, "duello.ser", duello);
		baslat();
		assertEquals("Ayşe", Uygulama.EvrenselKisilik.Etiket);
		assertEquals(10, Uygulama.DuelloGecmisi.OynananOyun);
		assertEquals(5, Uygulama.DuelloGecmisi.Galibiyet);
		// geçmiş dosyası varsa o okunur
		Uygulama.DuelloGecmisi.OynananOyun = 7;
		// 7 differs from the derivable 10, so reading 7 after a restart shows that an existing
		// history file wins over duello.ser.
		Uygulama.objeyiYaz(uyg, "duellogecmisi.ser", Uygulama.DuelloGecmisi);
		Uygulama.DuelloGecmisi = new com.milerio.pisti.siniflar.firebase.TDuelloGecmisi();
		baslat();
		assertEquals(7, Uygulama.DuelloGecmisi.OynananOyun);
	}

	@Test
	public void ayarlarKaydedilirVeKapatDegistirmez()
	{
		MainActivity ana = baslat();
		shadowOf(ana).clickMenuItem(R.id.action_settings);
		AktiviteAyarlar ayar = TestAraclari.sonrakiniAc(ana, AktiviteAyarlar.class);
		((EditText) ayar.findViewById(R.id.txtOyuncuAdi)).setText("Deniz");
		((SeekBar) ayar.findViewById(R.id.seekOyunSeviyesi)).setProgress(0);
		((SeekBar) ayar.findViewById(R.id.seekBitisPuani)).setProgress(51);
		((SeekBar) ayar.findViewById(R.id.seekAnimasyonSuresi)).setProgress(2);
		((Spinner) ayar.findViewById(R.id.spinSuperPisti)).setSelection(3);
		((CheckBox) ayar.findViewById(R.id.checkValesiz)).setChecked(true);
		((CheckBox) ayar.findViewById(R.id.checkSes)).setChecked(false);
		// Saving must also finish the settings screen.
		ayar.findViewById(R.id.tusKaydet).performClick();
		assertTrue(ayar.isFinishing());

		// The stored values show the mapping from the controls: level seek 0 becomes OyunSeviyesi
		// 1, end score 51 stays 51, animation step 2 becomes 1.5, and spinner position 3 becomes
		// SuperPisti 3.
		TAyarlar kayit = (TAyarlar) Uygulama.objeyiOku(uyg, "ayarlar.ser");
		assertEquals("Deniz", kayit.OyuncuAdi);
		assertEquals(1, kayit.OyunSeviyesi);
		assertEquals(51, kayit.BitisPuani);
		assertEquals(1.5f, kayit.AnimasyonSuresi, 0);
		assertEquals(3, kayit.SuperPisti);
		assertTrue(kayit.ValesizOyun);
		assertFalse(kayit.SesAcik);

		// Settings in memory are reset, so the next start must load the name and end score from
		// ayarlar.ser.
		Uygulama.Ayarlar = new TAyarlar();
		baslat();
		assertEquals("Deniz", Uygulama.EvrenselKisilik.Etiket);
		assertEquals(51, Uygulama.Ayarlar.BitisPuani);

		AktiviteAyarlar ikinci = Robolectric.buildActivity(AktiviteAyarlar.class).setup().get();
		assertEquals("Deniz", ((EditText) ikinci.findViewById(R.id.txtOyuncuAdi)).getText().toString());
		((EditText) ikinci.findViewById(R.id.txtOyuncuAdi)).setText("Başka");
		// Kapat discards the edited name, so the stored name stays Deniz.
		ikinci.findViewById(R.id.tusKapat).performClick();
		assertEquals("Deniz", Uygulama.Ayarlar.OyuncuAdi);
	}

	@Test
	public void yardimSatirlariVeEtkinlikSatiri()
	{
		MainActivity ana = baslat();
		shadowOf(ana).clickMenuItem(R.id.action_help);
		AktiviteYardim yardim = TestAraclari.sonrakiniAc(ana, AktiviteYardim.class);
		ListView liste = yardim.findViewById(R.id.lstYardim);
		AdaptorOyunRaporu adaptor = (AdaptorOyunRaporu) liste.getAdapter();
		// The help list has 16 rows. Row 1 shows its second line and icon but hides its first
		// line.
		assertEquals(16, adaptor.getCount());
		View satir = adaptor.getView(1, null, liste);
		assertEquals(uyg.getString(R.string.lbl_kurallar_kartalma), ((TextView) satir.findViewById(R.id.lblIkinciSatir)).getText().toString());
		assertEquals(View.VISIBLE, satir.findViewById(R.id.imgSimge).getVisibility());
		assertEquals(View.GONE, satir.findViewById(R.id.lblIlkSatir).getVisibility());
		// süper pişti satırı ayarları açar, diğerleri bir şey yapmaz
		adaptor.getView(1, null, liste).findViewById(R.id.satirZemin).performClick();
		// Clicking row 1 starts nothing, while row 14, the super pişti row, opens settings.
		assertEquals(null, shadowOf(yardim).getNextStartedActivity());
		adaptor.getView(14, null, liste).findViewById(R.id.satirZemin).performClick();
		TestAraclari.sonrakiniAc(yardim, AktiviteAyarlar.class);

		// EtkinlikSatirinaGit works once: the next help screen selects row 15 and clears the flag.
		AktiviteYardim.EtkinlikSatirinaGit = true;
		AktiviteYardim ikinci = Robolectric.buildActivity(AktiviteYardim.class).setup().get();
		assertEquals(15, ((AdaptorOyunRaporu) ((ListView) ikinci.findViewById(R.id.lstYardim)).getAdapter()).SeciliIndex);
		assertFalse(AktiviteYardim.EtkinlikSatirinaGit);
	}

	@Test
	public void oyunLoguKopyalanir()
	{
		// Title and body are set in these statics before the screen is built, and the new screen
		// shows them.
		AktiviteOyunLogu.BaslikStr = "Ayşe 12 - Bilgisayar 4";
		AktiviteOyunLogu.LogStr = "Seans başladı : 1";
		AktiviteOyunLogu log = Robolectric.buildActivity(AktiviteOyunLogu.class).setup().get();
		assertEquals("Ayşe 12 - Bilgisayar 4", ((TextView) log.findViewById(R.id.lblBaslik)).getText().toString());
		// Copy puts LogStr, not the title, on the clipboard and shows the copied toast.
		log.findViewById(R.id.tusKopyala).performClick();
		ClipboardManager pano = (ClipboardManager) uyg.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Seans başladı : 1", pano.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(uyg.getString(R.string.msg_panoya_kopyalandi), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paylasTusuBaglantiyiGonderir()
	{
		MainActivity ana = baslat();
		ana.findViewById(R.id.tusfbPaylas).performClick();
		// The share button starts a chooser that wraps an ACTION_SEND intent carrying the store
		// link as its text.
		Intent secici = shadowOf(ana).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
		Intent gonder = secici.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, gonder.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.milerio.pisti", gonder.getStringExtra(Intent.EXTRA_TEXT));
	}
}
