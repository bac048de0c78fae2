// Stand-in for the Facebook Audience Network ad listener (plain stand-in: never called).
package com.facebook.ads;

public interface f {
    void a(b ad);

    void a(b ad, d error);

    void b(b ad);

    void c(b ad);
}
