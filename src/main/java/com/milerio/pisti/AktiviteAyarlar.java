/*
 * Edits the app-wide settings held in Uygulama.Ayarlar. onCreate binds the widgets, and
 * ayarlariGoster copies the stored values into them. The save button runs ayarlariKaydet, which
 * reads the widgets back, converts them and writes the object to the settings file before the
 * screen closes. The close button and the back key leave without saving, so edits are kept only
 * through the save button.
 */
package com.milerio.pisti;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

public class AktiviteAyarlar extends FragmentActivity {
	
	private EditText txtOyuncuAdi;
	private SeekBar seekOyunSeviyesi;
	private SeekBar seekAnimasyonSuresi;
	private CheckBox checkValesizOyun;
	private CheckBox checkSes;
	private SeekBar seekBitisPuani;
	private Spinner spinSuperPisti;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ayarlar);

		txtOyuncuAdi = (EditText)findViewById(R.id.txtOyuncuAdi);
		// Consumes every Enter key event, both down and up, so Enter neither adds a newline to the
		// name field nor moves on from it.
		txtOyuncuAdi.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return keyCode == KeyEvent.KEYCODE_ENTER;
			}
		});
		
		seekOyunSeviyesi = (SeekBar)findViewById(R.id.seekOyunSeviyesi);
		seekBitisPuani = (SeekBar)findViewById(R.id.seekBitisPuani);		
		seekAnimasyonSuresi = (SeekBar)findViewById(R.id.seekAnimasyonSuresi);
		spinSuperPisti = (Spinner)findViewById(R.id.spinSuperPisti);
		checkValesizOyun =  (CheckBox)findViewById(R.id.checkValesiz);
		checkSes =  (CheckBox)findViewById(R.id.checkSes);
		
		Button btnTamam = (Button)findViewById(R.id.tusKaydet);
		btnTamam.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Settings are written before finish is called and the slide-out transition plays.
				ayarlariKaydet();
				ekraniKapat();
			}
		});		

		Button btnKapat = (Button)findViewById(R.id.tusKapat);
		btnKapat.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				ekraniKapat();
			}
		});
		
		// Runs last, after every widget field has been assigned, because it writes into all of
		// them.
		ayarlariGoster();
	}
   
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
		overridePendingTransition(R.anim.bottom_slide_in, R.anim.top_slide_out);
    }

	private void ekraniKapat() {
		finish();
		overridePendingTransition(R.anim.bottom_slide_in, R.anim.top_slide_out);
	}
   
    private void ayarlariGoster() {
    	txtOyuncuAdi.setText(Uygulama.Ayarlar.OyuncuAdi);
    	seekOyunSeviyesi.setProgress(Uygulama.Ayarlar.OyunSeviyesi);
    	seekBitisPuani.setProgress(Uygulama.Ayarlar.BitisPuani);

    	// Maps the stored duration to the three seek positions. Below 1 (e.g. 0.5) gives 0,
    	// exactly 1 gives 1, and above 1 (e.g. 1.5) gives 2. This is the reverse of the switch in
    	// ayarlariKaydet.
    	int animasyon = 1;
    	if(Uygulama.Ayarlar.AnimasyonSuresi < 1)
    	{
    		animasyon = 0;
    	}
    	if(Uygulama.Ayarlar.AnimasyonSuresi > 1)
    	{
    		animasyon = 2;
    	}
    	seekAnimasyonSuresi.setProgress(animasyon);    	
    	spinSuperPisti.setSelection(Uygulama.Ayarlar.SuperPisti);
    	checkValesizOyun.setChecked(Uygulama.Ayarlar.ValesizOyun);
    	checkSes.setChecked(Uygulama.Ayarlar.SesAcik);
    }
    
    private void ayarlariKaydet() {
    	// The same name is also copied into EvrenselKisilik.Etiket, so both places stay in step.
    	Uygulama.Ayarlar.OyuncuAdi = txtOyuncuAdi.getEditableText().toString();
    	Uygulama.EvrenselKisilik.Etiket = Uygulama.Ayarlar.OyuncuAdi;
    	
    	// Seek position 0 is stored as level 1, so the saved level is never below 1.
    	int seviye = seekOyunSeviyesi.getProgress();
    	if(seviye < 1)
    	{
    		seviye = 1;
    	}
    	Uygulama.Ayarlar.OyunSeviyesi = seviye;
    	Uygulama.Ayarlar.BitisPuani = seekBitisPuani.getProgress();
    	
    	// Animasyon Süresi
    	float animasyonSuresi = 1;
    	// Progress 0, 1 and 2 become 0.5, 1 and 1.5; any other progress keeps the default of 1.
    	switch(seekAnimasyonSuresi.getProgress())    	
    	{
    	case 0:
    		animasyonSuresi = 0.5f;
    		break;
		case 1:
			animasyonSuresi = 1;
    		break;
		case 2:
			animasyonSuresi = 1.5f;
			break;
    	}
    	Uygulama.Ayarlar.AnimasyonSuresi = animasyonSuresi;
    	
		Uygulama.Ayarlar.SuperPisti = spinSuperPisti.getSelectedItemPosition();
		Uygulama.Ayarlar.ValesizOyun = checkValesizOyun.isChecked();
		Uygulama.Ayarlar.SesAcik = checkSes.isChecked();
		
		// The in-memory fields above are changed first, so other code reading Uygulama.Ayarlar
		// sees the new values; this call stores the whole object in the settings file.
		Uygulama.objeyiYaz(this, Uygulama.oyunAyarDosyasi, Uygulama.Ayarlar);
    }
    
}
