/*
 * Name, type and identity every player implementation exposes.
 */
package com.milerio.pisti.siniflar;

public interface TOyuncuI
{
    enum EOyuncuTuru {Insan, Bilgisayar, UzaktakiInsan}

    String getOyuncuAdi();
    EOyuncuTuru getOyuncuTuru();
    String OyuncuKimligi();
}
