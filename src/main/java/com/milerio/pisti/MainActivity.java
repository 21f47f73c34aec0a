/*
 * Loads saved settings, the duel record and the duel history into shared Uygulama fields,
 * initialises mobile ads, records the Facebook user id when a token exists, and shows the entry
 * fragment. If no history file exists, history is seeded from the duel counts. Two static flags
 * coordinate with other screens. DavetPushuVarMi asks onResume to open the duel lobby once.
 * DuelloAktivitesiHicAcildiMi, which FragmentGiris also sets, prevents that automatic opening once
 * the lobby has been opened. The options menu opens settings or help.
 */
package com.milerio.pisti;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.milerio.pisti.siniflar.firebase.FirebaseAraclar;
import com.milerio.pisti.siniflar.firebase.TDuelloGecmisi;
import com.milerio.pisti.siniflar.firebase.TNetworkKisiligi;
import com.milerio.pisti.siniflar.verierisimi.TAyarlar;
import com.milerio.pisti.siniflar.verierisimi.TDuello;

public class MainActivity extends AppCompatActivity
{

    //push ile davet edilmişler gelmiş olabilir..
    public static boolean DavetPushuVarMi = false;
    /**
     * Nothing shown here sets it back to false, so once the lobby has been opened, later invite
     * pushes in the same process no longer open it automatically.
     */
    public static boolean DuelloAktivitesiHicAcildiMi = false;

    /**
     * Writes a fixed string value to a fixed child path under the database root each time the
     * activity is created.
     */
    private void girisDenemeleri()
    {
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        DatabaseReference ref = db.getReference();
        DatabaseReference yeniAlt = ref.child( "yenbakalim/ilk");
        yeniAlt.setValue( "yenbakalim" );

    }

    // Ayarlar, duello istatistikleri fiziki yerden cekilir
    private void ayarlariOku()
    {
        // Ayarlar objesini dosyadan oku
        Object obje = Uygulama.objeyiOku( MainActivity.this, Uygulama.oyunAyarDosyasi);
        // A null result leaves the existing Uygulama.Ayarlar in place, so that default object must
        // already exist for the OyuncuAdi check below.
        if( obje != null )
        {
            Uygulama.Ayarlar = (TAyarlar)obje;
        }


        // duello verilerini oku
        obje = Uygulama.objeyiOku( MainActivity.this, Uygulama.oyunDuelloDosyasi);
        if( obje != null )
        {
            Uygulama.Duello = (TDuello)obje;
        }

        // duello sonuçlarını oku
        obje = Uygulama.objeyiOku(MainActivity.this, Uygulama.oyunDuelloGecmisiDosyasi);
        if( obje != null )
        {
            Uygulama.DuelloGecmisi = (TDuelloGecmisi)obje;
        }
        else
        {
            // With no history file, history is derived from the duel record. For example, 3 wins,
            // 1 draw and 2 losses give 6 games played, 3 wins and 1 draw; losses are not copied as
            // their own field.
            Uygulama.DuelloGecmisi.OynananOyun = Uygulama.Duello.Galibiyet + Uygulama.Duello.Beraberlik + Uygulama.Duello.Maglubiyet;
            Uygulama.DuelloGecmisi.Galibiyet = Uygulama.Duello.Galibiyet;
            Uygulama.DuelloGecmisi.Beraberlik = Uygulama.Duello.Beraberlik;
        }

        //default oyuncu adını al..
        if( Uygulama.Ayarlar.OyuncuAdi == null )
        {
            // Runs after all reads, so a loaded settings object that has no name also gets the
            // default label.
            Uygulama.Ayarlar.OyuncuAdi = getString( R.string.lbl_human );
        }

        //evrensel profil gerekli alanları propagate
        Uygulama.EvrenselKisilik.Etiket = Uygulama.Ayarlar.OyuncuAdi ;

        //serverdakı zaman farkını bulmak lazım..
        //duello oyunları senkronizasyonu için..
        new FirebaseAraclar("").ServerZamaniniAl( null );
    }

	/**
	 * Saved state is read first, so the player name and the EvrenselKisilik label are set before
	 * the Facebook id is attached to that same profile.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_main );

        // Kayıtlı ayarları oku
        ayarlariOku();

        //Initializing the mobile ads
        //--------------------------------------------------------------
        MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener()
        {
            // The completion callback is empty, so nothing here depends on when ad initialisation
            // finishes.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {
            }
        });

        //facebooktan kullanıcı id değerini al
        if( FacebookSdk.isInitialized() )
        {
            // getCurrentAccessToken returns null when no Facebook user is logged in, and then no
            // id is added.
            AccessToken erisimTokeni = AccessToken.getCurrentAccessToken();
            if (erisimTokeni != null) {
                Uygulama.EvrenselKisilik.IdEkle(TNetworkKisiligi.EIdTuru.FacebookId, erisimTokeni.getUserId() );
            }
        }
        //--------------------------------------------------------------
        girisDenemeleri();
	}

    @Override
    protected void onResume()
    {
        // A new entry fragment replaces the old one on every resume, which rebuilds its buttons
        // and plays the card animation again.
        super.onResume();
        // Giriş fragmentini göster
        girisFragmentiniGoster();

        //push ile davet edilmiş oluruz eğer..
        if( MainActivity.DavetPushuVarMi )
        {
            // The push flag is cleared before the check, so each invite push causes at most one
            // lobby launch.
            MainActivity.DavetPushuVarMi = false;

            if( !MainActivity.DuelloAktivitesiHicAcildiMi )
            {
                duelloAktivitesiniAc();
            }
        }
    }

    private void duelloAktivitesiniAc()
    {
        //dışardan davetlerde lobi ekranını doğrudan açıyoruz..
        MainActivity.DuelloAktivitesiHicAcildiMi = true;

        Intent aktivite = new Intent( this, AktiviteLobi.class );

        // Unlike the entry screen's duel button, this launch passes LokalMi as false.
        aktivite.putExtra( "LokalMi", false );

        startActivity( aktivite );
        overridePendingTransition( R.anim.right_slide_in, R.anim.left_slide_out );
    }


    // Giriş için gerekli ekranı kendi içine yükleyecek
	private void girisFragmentiniGoster()
	{
		FragmentManager fragMan = getSupportFragmentManager();
		Bundle extras = new Bundle();
		// A new FragmentGiris with an empty argument bundle replaces whatever is in the container,
		// tagged by its class name.
		FragmentGiris newFragment = new FragmentGiris();
		newFragment.setArguments(extras);
		FragmentTransaction transaction = fragMan.beginTransaction();
		transaction.replace( R.id.container, newFragment, FragmentGiris.class.getName() );
		transaction.commit();
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate( R.menu.menu_main, menu );
		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		int id = item.getItemId();

		switch( id )
		{
			case R.id.action_settings:
				ayarAktivitesiniAc();
				break;
			case R.id.action_help:
				yardimAktivitesiniAc();
				break;
			default:
				break;
		}

		// The item is still passed to the superclass, and the return value comes from it rather
		// than being forced to true.
		return super.onOptionsItemSelected( item );
	}

	private void ayarAktivitesiniAc()
	{
		Intent aktivite = new Intent( this, AktiviteAyarlar.class );
		startActivity( aktivite );
		overridePendingTransition( R.anim.top_slide_in, R.anim.bottom_slide_out );
	}

	private void yardimAktivitesiniAc()
	{
		// Yardım ekranını aç
        Intent aktivite = new Intent( this, AktiviteYardim.class );
        startActivity( aktivite );
        // Help slides in from the left, while AktiviteYardim leaves with right_slide_in and
        // left_slide_out.
        overridePendingTransition( R.anim.left_slide_in, R.anim.right_slide_out );
	}
}
