// Stand-in for the Facebook Audience Network interstitial (plain stand-in: never loaded).
package com.facebook.ads;

import android.content.Context;

public class l implements b {

    public l(Context context, String placementId) {
    }

    public void a(o listener) {
    }

    public void a() {
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
