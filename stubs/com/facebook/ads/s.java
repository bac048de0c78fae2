// Stand-in for the Facebook Audience Network native ad (plain stand-in: never loaded).
package com.facebook.ads;

import android.content.Context;

public class s implements b {

    public s(Context context, String placementId) {
    }

    public void a(u listener) {
    }

    public void j() {
    }
}
