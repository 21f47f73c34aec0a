package com.milerio.pisti.siniflar.firebase;

import java.io.Serializable;
import java.util.HashMap;

// Ağda oyuncuyu tanıtan ad ve kimlikler
public class TNetworkKisiligi implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum EIdTuru {AndroidId, FacebookId}

    public String Etiket = "";
    private final HashMap<EIdTuru, String> kimlikler = new HashMap<>();

    public void IdEkle(EIdTuru tur, String id) {
        kimlikler.put(tur, id);
    }

    // düelloda kullanılan kimlik: önce facebook, sonra cihaz kimliği
    public String getKimlik() {
        String id = kimlikler.get(EIdTuru.FacebookId);
        if (id == null) id = kimlikler.get(EIdTuru.AndroidId);
        return id == null ? "android" : id;
    }
}
