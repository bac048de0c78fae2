// Stand-in for the AdMob banner AdView (plain stand-in: never fills).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class e_2 extends FrameLayout {

    public e_2(Context context) {
        super(context);
    }

    public void setAdSize(d_2 size) {
    }

    public void setAdUnitId(String id) {
    }

    public void a(c_2 request) {
    }

    public void setAdListener(a_2 listener) {
    }
}
