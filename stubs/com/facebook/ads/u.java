// Stand-in for the Facebook Audience Network native ad listener (plain stand-in: never called).
package com.facebook.ads;

public interface u extends f {
    void d(b ad);
}
