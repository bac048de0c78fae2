// Stand-in for the AdMob AdSize (plain stand-in).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
