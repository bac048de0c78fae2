// Stand-in for the Facebook Audience Network ad size (plain stand-in).
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
