/*
 * Robolectric test that starts MainActivity on a simulated 360x640 dp xhdpi screen with native
 * graphics and lets the main looper run. It then prints the text of every shown TextView and saves
 * a PNG of the window. It makes no assertions, so it fails only on an exception.
 */
package com.milerio.pisti;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;

// Uygulamayı bir cihaz gibi başlatır: giriş ekranının yazılarını basar, resmini target/giris.png'ye yazar
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Baslatici
{
	@Test
	public void baslat() throws Exception
	{
		MainActivity aktivite = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		View kok = aktivite.getWindow().getDecorView();
		Bitmap resim = Bitmap.createBitmap(kok.getWidth(), kok.getHeight(), Bitmap.Config.ARGB_8888);
		// giriş kartları ayrı bir thread'den gönderilir: ~1 sn looper zamanı bekle
		for (int i = 0; i < 10; i++)
		{
			// The real sleep gives the sending thread time to post. Each idleFor advances the
			// looper clock 100 ms, 10 × 100 ms = 1 s in total.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// ilk çizim kart animasyonlarını başlatır, ikincisi bitmiş halini çizer
		ciz(kok, resim);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		yazilariBas(kok);
		ciz(kok, resim);
		// The target directory must already exist, or FileOutputStream throws.
		try (FileOutputStream cikis = new FileOutputStream("target/giris.png"))
		{
			resim.compress(Bitmap.CompressFormat.PNG, 100, cikis);
		}
	}

	// cihazın çizim döngüsü gibi çizim zamanını saate eşitleyip çizer
	private void ciz(View kok, Bitmap resim)
	{
		// Setting the attach info's drawing time to the simulated uptime makes animations compute
		// their frame from the same clock that idleFor advances.
		ReflectionHelpers.setField(ReflectionHelpers.getField(kok, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
		kok.draw(new Canvas(resim));
	}

	private void yazilariBas(View v)
	{
		// isShown also checks every ancestor, so text inside hidden containers is skipped.
		if (v instanceof TextView && v.isShown())
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				yazilariBas(((ViewGroup) v).getChildAt(i));
	}
}
