/*
 * Binds TSatirOyunSonucu entries to list rows built from a layout resource. getView hides null
 * text lines and a zero icon. It routes taps to an optional ISecilmeIslemleri listener: the icon
 * to RaporInfoSecildi, the background view to RaporSecildi. The background is chosen in this
 * order: a highlight for SeciliIndex, then the entry's own resource, then the layout's original
 * background kept in the row tag.
 */
package com.milerio.pisti.siniflar.adaptorler;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milerio.pisti.R;
import com.milerio.pisti.siniflar.verierisimi.TSatirOyunSonucu;

import java.util.ArrayList;

// Simgeli, iki satırlı rapor listesinin adaptörü
public class AdaptorOyunRaporu extends ArrayAdapter<TSatirOyunSonucu> {

    public interface ISecilmeIslemleri {
        void RaporSecildi(AdaptorOyunRaporu sender, TSatirOyunSonucu rapor, int seciliIndis);
        void RaporInfoSecildi(AdaptorOyunRaporu sender, TSatirOyunSonucu rapor, int seciliIndis);
    }

    private static final int seciliRenk = 0x6633B5E5;

    /**
     * Compared with each row's position during getView, so a change shows only when rows are
     * redrawn; -1 highlights nothing.
     */
    public int SeciliIndex = -1;
    private final int satirKaynagi;
    private ISecilmeIslemleri dinleyici;

    public AdaptorOyunRaporu(Context context, int layoutId, ArrayList<TSatirOyunSonucu> liste) {
        super(context, layoutId, liste);
        satirKaynagi = layoutId;
    }

    public void setDinleyici(ISecilmeIslemleri dinleyici) {
        this.dinleyici = dinleyici;
    }

    @Override
    public View getView(final int pozisyon, View satir, ViewGroup ebeveyn) {
        // The original background is stored only when a row is first inflated, so a recycled row
        // that was highlighted can be restored instead of keeping its old colour.
        if (satir == null) {
            satir = LayoutInflater.from(getContext()).inflate(satirKaynagi, ebeveyn, false);
            // satırın kendi zemini saklanır
            satir.setTag(satir.findViewById(R.id.satirZemin).getBackground());
        }
        final TSatirOyunSonucu rapor = getItem(pozisyon);

        yaziyiGoster((TextView) satir.findViewById(R.id.lblIlkSatir), rapor.ilkSatir);
        yaziyiGoster((TextView) satir.findViewById(R.id.lblIkinciSatir), rapor.ikinciSatir);

        ImageView simge = satir.findViewById(R.id.imgSimge);
        simge.setVisibility(rapor.simge == 0 ? View.GONE : View.VISIBLE);
        if (rapor.simge != 0) simge.setImageResource(rapor.simge);
        // Listeners are set again on every bind so a recycled row reports its current entry and
        // position.
        simge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dinleyici != null) dinleyici.RaporInfoSecildi(AdaptorOyunRaporu.this, rapor, pozisyon);
            }
        });

        View zemin = satir.findViewById(R.id.satirZemin);
        if (pozisyon == SeciliIndex) zemin.setBackground(new ColorDrawable(seciliRenk));
        else if (rapor.arkaPlan != 0) zemin.setBackgroundResource(rapor.arkaPlan);
        else zemin.setBackground((Drawable) satir.getTag());
        zemin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dinleyici != null) dinleyici.RaporSecildi(AdaptorOyunRaporu.this, rapor, pozisyon);
            }
        });
        return satir;
    }

    // boş yazı gizlenir
    private void yaziyiGoster(TextView etiket, String yazi) {
        etiket.setText(yazi);
        // Only null hides the label; an empty string leaves it visible.
        etiket.setVisibility(yazi == null ? View.GONE : View.VISIBLE);
    }
}
