/*
 * Shows the help screen as a list of rule and scoring rows, built in a fixed order and handed to
 * an AdaptorOyunRaporu. Section headers get a background drawable and detail rows get an icon. The
 * close button and the back press both leave with the same slide animation. Other code can set the
 * public static EtkinlikSatirinaGit flag before this screen resumes; onResume then clears it and
 * highlights and scrolls to the last row. A row tagged with id 7777 opens the settings screen when
 * the adapter reports it selected.
 */
package com.milerio.pisti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.milerio.pisti.siniflar.adaptorler.AdaptorOyunRaporu;
import com.milerio.pisti.siniflar.verierisimi.TSatirOyunSonucu;

import java.util.ArrayList;

// Yardım için gerekli
public class AktiviteYardim extends Activity
{
	// mevcut yardım etkinliği sayfasını açsın mı?..
	public static boolean EtkinlikSatirinaGit = false;

	// Yardım satırlarının gösterildiği liste
	private ListView yardimListesi;

	// Liste tüm satırların bilgisi adaptor'un içinde
	private AdaptorOyunRaporu anaAdaptor;

	/**
	 * The layout is inflated and yardimListesi is looked up before listeyiHazirla runs, because
	 * that method attaches the adapter to yardimListesi.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_yardim );
		// Liste view'i al
		yardimListesi = (ListView) findViewById( R.id.lstYardim );
		listeyiHazirla();

		// Kapat butonuyla ekranı kapat
        Button tusEkranKapat = (Button) findViewById(R.id.tusYardimKapat);
        tusEkranKapat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ekraniKapat();
            }
        });		
	}
	
	/**
	 * Uses the same transition pair as ekraniKapat, so leaving by back press and by the close
	 * button look alike.
	 */
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		overridePendingTransition( R.anim.right_slide_in, R.anim.left_slide_out );
	}

	/**
	 * The flag is cleared before the adapter check, so a request made while anaAdaptor is null is
	 * dropped rather than kept for the next resume.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// Etkinlik satırını seç
		if( EtkinlikSatirinaGit )
		{
			EtkinlikSatirinaGit = false;
			if( anaAdaptor != null )
			{
				etkinlikAciklamasinaGit();
			}
		}
	}

	// Listenin son elemanını seçip ona kaydırır
	private void etkinlikAciklamasinaGit()
	{
		// With the 16 rows built in listeyiHazirla this gives index 15, the event row. On an empty
		// adapter it is -1 and nothing is selected.
		int indis = anaAdaptor.getCount() - 1;
		if( indis > -1 )
		{
			// SeciliIndex is stored on the adapter and invalidateViews makes the visible rows
			// rebind with it. setSelectionFromTop then scrolls that row to the top edge with no
			// offset.
			anaAdaptor.SeciliIndex = indis;
			yardimListesi.invalidateViews();
			yardimListesi.setSelectionFromTop( indis, 0  );
		}
	}

	/**
	 * Row order matters because etkinlikAciklamasinaGit selects the last row, so the event row
	 * added at the end must stay last. Headers set arkaPlan and detail rows set simge; rows that
	 * set neither keep whatever TSatirOyunSonucu gives them.
	 */
	private void listeyiHazirla()
	{
		ArrayList<TSatirOyunSonucu> liste = new ArrayList<TSatirOyunSonucu>();

		TSatirOyunSonucu yeniSatir;
		yeniSatir = new TSatirOyunSonucu( getString( R.string.lbl_kurallar ), null );
		yeniSatir.arkaPlan = R.drawable.gra_sonuc_item_hover;
		liste.add( yeniSatir );

		yeniSatir = new TSatirOyunSonucu( null, getString( R.string.lbl_kurallar_kartalma ) );
		yeniSatir.simge = R.mipmap.kural_01;
		liste.add( yeniSatir );

		yeniSatir = new TSatirOyunSonucu( null, getString( R.string.lbl_kurallar_valeilealma ) );
		yeniSatir.simge = R.mipmap.kural_02;
		liste.add( yeniSatir );

		yeniSatir = new TSatirOyunSonucu( null, getString( R.string.lbl_kurallar_pistiyapma ) );
		yeniSatir.simge = R.mipmap.kural_03;
		liste.add( yeniSatir );

		yeniSatir = new TSatirOyunSonucu( getString( R.string.lbl_puanlama ), getString( R.string.lbl_puanlama_aciklama ) );
		yeniSatir.arkaPlan = R.drawable.gra_sonuc_item_hover;
		liste.add( yeniSatir );

		yeniSatir = new TSatirOyunSonucu( null, getString( R.string.lbl_puanlama_aslar_aciklama ) );
		yeniSatir.simge = R.mipmap.puan_as;
		liste.add( yeniSatir );

		yeniSatir = new TSatirOyunSonucu( null, getString( R.string.lbl_puanlama_valeler_aciklama ) );
		yeniSatir.simge = R.mipmap.puan_vale;
		liste.add( yeniSatir );

		yeniSatir = new TSatirOyunSonucu( null, getString( R.string.lbl_puanlama_guzel2_aciklama ) );
		yeniSatir.simge = R.mipmap.puan_guzeliki;
		liste.add( yeniSatir );

		yeniSatir = new TSatirOyunSonucu( null, getString( R.string.lbl_puanlama_guzel10_aciklama ) );
		yeniSatir.simge = R.mipmap.puan_guzelon;
		liste.add( yeniSatir );

		yeniSatir = new TSatirOyunSonucu( getString( R.string.lbl_puanlama_cokkartalan ), getString( R.string.lbl_puanlama_cokkartalan_aciklama ) );
		yeniSatir.simge = R.mipmap.kural_baslik;
		liste.add( yeniSatir );

		yeniSatir = new TSatirOyunSonucu( getString( R.string.lbl_puanlama_esitlik ), getString( R.string.lbl_puanlama_esitlik_aciklama ) );
		yeniSatir.simge = R.mipmap.kural_baslik;
		liste.add( yeniSatir );

		yeniSatir = new TSatirOyunSonucu( getString( R.string.lbl_puanlama_ek ), getString( R.string.lbl_puanlama_ek_aciklama ) );
		yeniSatir.arkaPlan = R.drawable.gra_sonuc_item_hover;
		liste.add( yeniSatir );

		yeniSatir = new TSatirOyunSonucu( getString( R.string.lbl_puanlama_ek_pisti), getString( R.string.lbl_puanlama_ek_pisti_aciklama ) );
        yeniSatir.simge = R.mipmap.kural_03;
		liste.add( yeniSatir );

        yeniSatir = new TSatirOyunSonucu( getString( R.string.lbl_puanlama_ek_valepisti), getString( R.string.lbl_puanlama_ek_valepisti_aciklama ) );
        yeniSatir.simge = R.mipmap.puan_ek_pisti_vale;
        liste.add( yeniSatir );

		// The id set below is the marker RaporSecildi checks to open settings, so both places must
		// use the same value.
		yeniSatir = new TSatirOyunSonucu( getString( R.string.lbl_puanlama_ek_superpisti), getString( R.string.lbl_puanlama_ek_superpisti_aciklama ) );
        yeniSatir.id = 7777L; // ayarlar ekranını açacağız..
        liste.add( yeniSatir );

		yeniSatir = new TSatirOyunSonucu( getString( R.string.lbl_puanlama_etkinlik ), getString( R.string.lbl_puanlama_etkinlik_aciklama ) );
		liste.add( yeniSatir );

		// Adaptorü bağla ve listeye içeriğini aktar
		anaAdaptor = new AdaptorOyunRaporu( this, R.layout.satir_oyun_sonucu, liste );
		anaAdaptor.setDinleyici( new AdaptorOyunRaporu.ISecilmeIslemleri()
		{
			@Override
			public void RaporSecildi( AdaptorOyunRaporu sender, TSatirOyunSonucu oyunRaporu, int seciliIndis )
			{
                // Only the marked row reacts; every other row selection, and every info selection
                // below, does nothing.
                if( oyunRaporu.id == 7777L )
                {
                    ayarAktivitesiniAc();
                }
			}
			@Override
			public void RaporInfoSecildi( AdaptorOyunRaporu sender, TSatirOyunSonucu oyunRaporu, int seciliIndis )
			{
			}
		} );

		yardimListesi.setAdapter( anaAdaptor );
	}

    /**
     * Settings is started on top of help without finishing it, so returning from settings lands
     * back on this list.
     */
    private void ayarAktivitesiniAc() {
        Intent aktivite = new Intent(this, AktiviteAyarlar.class);
        startActivity(aktivite);
        overridePendingTransition(R.anim.top_slide_in, R.anim.bottom_slide_out);
    }


    // Yardım ekranını kapatır
	private void ekraniKapat()
	{
		// overridePendingTransition is called right after finish, which is where the platform
		// expects it for the exit animation to apply.
		AktiviteYardim.this.finish();
		overridePendingTransition( R.anim.right_slide_in, R.anim.left_slide_out );
	}
}
