package com.milerio.pisti.siniflar.firebase;

import java.io.Serializable;

// Oynanan düelloların toplamı, duellogecmisi.ser dosyasına yazılır
public class TDuelloGecmisi implements Serializable {
    private static final long serialVersionUID = 1L;

    public int OynananOyun, Galibiyet, Beraberlik;
}
