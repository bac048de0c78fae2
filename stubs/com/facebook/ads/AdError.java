// Stand-in for a Facebook Audience Network ad error (plain stand-in).
package com.facebook.ads;

public class AdError {
}
