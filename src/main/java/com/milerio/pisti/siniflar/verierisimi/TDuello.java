package com.milerio.pisti.siniflar.verierisimi;

import java.io.Serializable;

// Düello sonuçlarının sayacı, duello.ser dosyasına yazılır
public class TDuello implements Serializable {
    private static final long serialVersionUID = 1L;

    public int Galibiyet, Beraberlik, Maglubiyet;
}
