// Stand-in for the Facebook Audience Network interstitial listener (plain stand-in: never called).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
