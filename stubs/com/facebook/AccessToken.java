// Stand-in for Facebook SDK: not the real SDK; a small in-process replacement (see README).
package com.facebook;

public class AccessToken {
    private final String kullanici;

    AccessToken(String kullanici) { this.kullanici = kullanici; }

    // Bu makinede Facebook'a giriş yapmış kimse yok
    public static AccessToken getCurrentAccessToken() { return null; }
    public String getUserId() { return kullanici; }
}
