// Stand-in for the Facebook SDK start call (sdkInitialize); does nothing here.
package com.facebook;

import android.content.Context;

public class j {
    public static void a(Context context) {
    }
}
