// Stand-in for a Facebook Audience Network ad (plain stand-in: never filled).
package com.facebook.ads;

public interface Ad {
}
