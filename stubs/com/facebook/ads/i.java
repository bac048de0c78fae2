// Stand-in for the Facebook Audience Network banner view (plain stand-in: never fills).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class i extends FrameLayout implements b {

    public i(Context context, String placementId, h size) {
        super(context);
    }

    public void setAdListener(f listener) {
    }

    public void a() {
    }
}
