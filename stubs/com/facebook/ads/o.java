// Stand-in for the Facebook Audience Network interstitial listener (plain stand-in: never called).
package com.facebook.ads;

public interface o extends f {
    void d(b ad);

    void e(b ad);
}
