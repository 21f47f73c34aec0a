/*
 * Builds the entry screen. It wires buttons that launch the game, the duel lobby and the game
 * services screen, fills a Facebook share button, and plays an opening animation of four cards.
 * The animation needs the root panel's real size, so a global layout listener records the panel's
 * measured width and height on the first layout pass where the panel is shown. After a 200 ms
 * delay, kartlariCiz then runs on the main thread. Card width is one third of the panel width and
 * is passed both to the card bitmap builder and to the animation. onResume relabels the play
 * button depending on whether a saved game file exists.
 */
package com.milerio.pisti;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.milerio.pisti.siniflar.AnimOyunOlaylari;
import com.milerio.pisti.siniflar.TKart;
import com.milerio.pisti.siniflar.TKartUretici;

import java.util.ArrayList;

public class FragmentGiris extends Fragment
{
	private Button tusOyna;

    private Button tusDuello;

   	private Button tusGooglePlayGames;

    private ShareButton fbPaylas;

	private RelativeLayout kartPaneli;

	private RelativeLayout anaPanel;

	// Her bir kartın genişliği, ekran genişliğinin üçte biri olarak hesaplanır..
	private int kartGenisligi = 0;

	/**
	 * Measured panel size in pixels, zero until the first shown layout pass; kartlariCiz and the
	 * animation read these values.
	 */
	private int ekranGenisligi = 0;

	private int ekranYuksekligi = 0;

	// Ekran boyutları yalnızca bir kez ölçülür..
	private boolean ekraninBoyutlariBelirlendiMi = false;

	/**
	 * Created when the fragment object is constructed, so it is bound to that thread's looper and
	 * runnables posted to it run there.
	 */
	private Handler handlerCiz = new Handler();

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_giris, container, false);

        // Entry komponentlerini hazırla
		kontrolleriHazirla(rootView);

        // geliştirme aşamasındaki denemeler
        deneme();

        return rootView;
	}

	// Giriş ekranındaki kontrolleri ayarla ve eventları bağla
	private void kontrolleriHazirla( View rootView )
	{
		// Kept final so the click listeners can capture it. When no activity is attached, none of
		// the views are wired and tusOyna stays null.
		final Activity anaAktivite = getActivity();

		if( anaAktivite != null )
		{
			// Oyna butonuna tıklandığında oyun ekranı aç
			tusOyna = (Button) rootView.findViewById(R.id.lbl_oyna);
			tusOyna.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick( View source )
				{
					oyunAktivitesiniAc( anaAktivite, true );
				}
			});

            tusDuello = (Button) rootView.findViewById(R.id.lbl_duello);
            tusDuello.setVisibility(View.VISIBLE);

            tusDuello.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View source)
                {
                    lobiAktivitesiniAc(anaAktivite);
                }
            });

            tusGooglePlayGames = (Button) rootView.findViewById(R.id.lbl_googleplaygames);
            tusGooglePlayGames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View source) {
                    // This button starts the activity through the fragment but applies the
                    // transition on the host activity, as the other two buttons also do.
                    Intent aktivite = new Intent( anaAktivite, AktiviteGameCenter.class);
                    startActivity(aktivite);
                    anaAktivite.overridePendingTransition( R.anim.bottom_slide_in, R.anim.top_slide_out );
                }
            });

			// bir kaç adet kart göstermek için panel ve ebatlarını belirlemek için ana panel
			kartPaneli = (RelativeLayout) rootView.findViewById(R.id.panelGirisKartlari);
			anaPanel = (RelativeLayout) rootView.findViewById( R.id.panelGirisZemini );

			// Panel ebatlarını ölçtükten sonra animasyon fonksiyonlarını çağıracağız..
			ViewTreeObserver vto = anaPanel.getViewTreeObserver();
    		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
        		@Override
        		public void onGlobalLayout()
        		{
            		// The listener fires on every layout pass. Passes where the panel is not shown
            		// are skipped, so the size of a hidden panel is not recorded.
            		if( !anaPanel.isShown() )
                		return;

					// The flag limits measuring and card drawing to one run per fragment instance,
					// because the listener itself is not removed.
					if( !ekraninBoyutlariBelirlendiMi )
					{
						ekranGenisligi = anaPanel.getMeasuredWidth();
						ekranYuksekligi = anaPanel.getMeasuredHeight();
						ekraninBoyutlariBelirlendiMi = true;

						// Bekletme yapmak şart
						new Thread( new Runnable()
						{
							@Override
							public void run()
							{
								// The background thread only posts to handlerCiz, so kartlariCiz,
								// which adds views, still runs on the handler's thread 200 ms
								// later.
								handlerCiz.postDelayed( new Runnable()
								{
									@Override
									public void run()
									{
										kartlariCiz(kartPaneli);
									}
								}, 200 );
							}
						}).start();
					}

        		}
    		});

            // facebook paylaş butonuna uygulama bağlantısını ver
            fbPaylas = (ShareButton)rootView.findViewById(R.id.tusfbPaylas);
            fbPaylas.setShareContent(facebooktaPaylas());
		}
	}

	// Oyun ekranını yeni bir Activity olarak açıyoruz
	private void oyunAktivitesiniAc( Activity anaAktivite, boolean lokalMi )
	{
		Intent aktivite = new Intent( anaAktivite, AktiviteOyunEkrani.class );
		// LokalMi travels as an intent extra; the play button always passes true.
		aktivite.putExtra( "LokalMi", lokalMi );
		startActivity( aktivite );
		anaAktivite.overridePendingTransition( R.anim.right_slide_in, R.anim.left_slide_out );
	}

    // düello lobisini yeni bir Activity olarak açıyoruz
    private void lobiAktivitesiniAc( Activity anaAktivite )
    {
        // Setting this static flag before launching the lobby stops MainActivity.onResume from
        // opening the lobby again when it handles an invite push.
        MainActivity.DuelloAktivitesiHicAcildiMi = true;
        Intent aktivite = new Intent( anaAktivite, AktiviteLobi.class );
        startActivity( aktivite );
        anaAktivite.overridePendingTransition( R.anim.right_slide_in, R.anim.left_slide_out );
    }


    @Override
    public void onResume()
    {
        super.onResume();
        Activity anaAktivite = getActivity();
        if( null != anaAktivite )
        {
            // Eğer devam edecek oyun varsa devam dugmesi goster
            // Eğer yoksa normal yeni oyna göster
            if (Uygulama.objeOradami(anaAktivite, Uygulama.oyunKayitDosyasi) )
            {
                tusOyna.setText( getString(R.string.lbl_oyun_devam) );
            }
            else
            {
                tusOyna.setText( getString(R.string.lbl_oyun_yeni) );
            }
        }
    }

    // birkaç sabit kart gösterip giriş animasyonunu başlatır
	private void kartlariCiz( RelativeLayout parentLayout )
	{
		Activity anaAktivite = getActivity();

		if( anaAktivite != null )
		{
			// For example, a 1080 pixel wide panel gives 360 pixel cards. Integer division drops
			// any remainder, so a 1000 pixel panel gives 333.
			kartGenisligi = ekranGenisligi / 3;
			ArrayList<ImageView> kartImageViewListesi = new ArrayList<ImageView>();

			// Kartları fragment'ın içine çizer
			kartImageViewListesi.add( kartEkle( anaAktivite, parentLayout, new TKart( TKart.ERenk.Maca, 11 ), kartGenisligi ) );
			kartImageViewListesi.add( kartEkle( anaAktivite, parentLayout, new TKart( TKart.ERenk.Kupa, 1 ), kartGenisligi ) );
			kartImageViewListesi.add( kartEkle( anaAktivite, parentLayout, new TKart( TKart.ERenk.Sinek, 2 ), kartGenisligi ) );
			kartImageViewListesi.add( kartEkle( anaAktivite, parentLayout, new TKart( TKart.ERenk.Karo, 10 ), kartGenisligi ) );

			// Giriş kartları animasyonu
			AnimOyunOlaylari animasyon = new AnimOyunOlaylari( anaAktivite.getApplicationContext(), null, ekranGenisligi, ekranYuksekligi, kartGenisligi );
			animasyon.GirisAnimasyonu( kartImageViewListesi );
		}
	}
	
	// Bir adet kartı panelin tam merkezine koyuyor
	private ImageView kartEkle( Activity anaAktivite, RelativeLayout parentLayout, TKart kart, int kartGenisligi )
	{
		// Karta ait resmi üret
		ImageView kartImajiView = new ImageView(anaAktivite);
		// A new TKartUretici is made for each card, and the bitmap is produced at the width passed
		// in.
		TKartUretici uret = new TKartUretici(anaAktivite);
		Bitmap kartImaji = uret.KarttanUret( kart, kartGenisligi );
		kartImajiView.setImageBitmap(kartImaji);

		// imagein gösterilebilmsi için bir üst kontrole ekle
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Every card starts stacked at the panel centre before the animation moves it.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		kartImajiView.setLayoutParams(layoutParams);
		parentLayout.addView(kartImajiView);

		return kartImajiView;
	}

    /**
     * Builds share content that holds only a fixed content URL and no other fields.
     */
    private ShareLinkContent facebooktaPaylas(){

        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.milerio.pisti"))
                .build();

        return  linkContent;

    }

    private void deneme() {
    }
}
