// Stand-in for the AdMob InterstitialAd (plain stand-in: never loaded).
package com.google.android.gms.ads;

import android.content.Context;

public class h {

    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c_2 request) {
    }

    public void a(a_2 listener) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
