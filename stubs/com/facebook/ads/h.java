// Stand-in for the Facebook Audience Network ad size (plain stand-in).
package com.facebook.ads;

public class h {
    public static final h c = new h();
}
