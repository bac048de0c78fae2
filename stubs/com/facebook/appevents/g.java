// Stand-in for Facebook app-event logging (activateApp); does nothing here.
package com.facebook.appevents;

import android.content.Context;

public class g {
    public static void a(Context context) {
    }
}
