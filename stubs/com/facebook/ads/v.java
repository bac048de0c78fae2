// Stand-in for the Facebook Audience Network native ad view template (plain stand-in).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class v {

    public enum a_2 { HEIGHT_300 }

    public static View a(Context context, s ad, a_2 type) {
        return new View(context);
    }
}
