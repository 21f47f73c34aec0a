/*
 * Card animations for the intro screen and the game screen. The one listener given at construction
 * is attached to the last fan animation and to every move animation. Sizes come from the screen
 * height and the card width passed in.
 */
package com.milerio.pisti.siniflar;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.ArrayList;

/** Giriş ekranı ve oyun ekranı kart animasyonları */
public class AnimOyunOlaylari
{
    private Animation.AnimationListener dinleyici;
    private int ekranYuksekligi;
    private int kartGenisligi;

    public AnimOyunOlaylari(Context context, Animation.AnimationListener dinleyici, int ekranGenisligi, int ekranYuksekligi, int kartGenisligi)
    {
        this.dinleyici = dinleyici;
        this.ekranYuksekligi = ekranYuksekligi;
        this.kartGenisligi = kartGenisligi;
    }

    /** Ortada üst üste duran kartları yelpaze gibi açar. */
    public void GirisAnimasyonu(ArrayList<ImageView> kartlar)
    {
        // Cards are spread around the middle index. For example, with 5 cards the middle is 2 and
        // the offsets run from -2 to 2.
        float orta = (kartlar.size() - 1) / 2f;
        for (int i = 0; i < kartlar.size(); i++) {
            float fark = i - orta;
            AnimationSet set = new AnimationSet(true);
            // Each step turns the card 15 degrees around its bottom centre, so 5 cards span -30 to
            // 30 degrees.
            set.addAnimation(new RotateAnimation(0, fark * 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f));
            // Each step shifts a card half a card width sideways and drops it by 1/40 of the
            // screen height. At a height of 1920 that is 48 px per step.
            set.addAnimation(new TranslateAnimation(0, fark * kartGenisligi / 2, 0, Math.abs(fark) * ekranYuksekligi / 40));
            set.setDuration(600);
            set.setFillAfter(true);
            // Only the last card gets the listener, so its callback fires once for the whole fan.
            if (i == kartlar.size() - 1) {
                set.setAnimationListener(dinleyici);
            }
            kartlar.get(i).startAnimation(set);
        }
    }

    /** Kartı (xdenFark, ydenFark) uzaklıktan yerine getirir. */
    public void KartHareketi(View kart, float xdenFark, float ydenFark, float sureCarpani)
    {
        TranslateAnimation anim = new TranslateAnimation(xdenFark, 0, ydenFark, 0);
        // The base is 400 ms scaled by the factor. For example, 1.5 gives 600 ms.
        anim.setDuration((long) (400 * sureCarpani));
        anim.setAnimationListener(dinleyici);
        kart.startAnimation(anim);
    }
}
