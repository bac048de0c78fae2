/*
 * Loads and places AdMob and Facebook ads: banners and a native ad go into a given RelativeLayout
 * once they load, and a full-screen interstitial is shown on request. A failed AdMob interstitial
 * load starts a Facebook interstitial load, and a failed AdMob banner load starts a Facebook
 * banner. Both interstitial fields are static, so every AdManager shares the same two ads. Nothing
 * here loads an interstitial before the first showInterstitial call, so that call only starts
 * loading and a later call can show the ad.
 */
package com.garririx.krishna.suitmaker.utils;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    /**
     * Used to build every ad object and to render the native ad.
     */
    private Context context;

    String adMobBannerId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    String adMobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    String facebookNativeId            = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    String facebookBannerId            = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    String facebookInterstitialId      = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";


    private NativeAd facebookNativeAd;
    /**
     * Static and replaced by each loadFacebookInterstitial call, so only the most recent Facebook
     * interstitial is kept.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    static InterstitialAd adMobInterstitial;
    private String testDeviceId = "";
    public String adSource = "";


    public AdManager(Context context) {
        this.context = context;
    }

    private void loadAdMobInterstitial(){
        // Each call builds a new interstitial and replaces the shared static one.
        adMobInterstitial = new InterstitialAd(context);
        adMobInterstitial.setAdUnitId(adMobInterstitialId);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").addTestDevice(testDeviceId).build();
        adMobInterstitial.loadAd(adRequest);
        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            // When the AdMob interstitial fails to load, loading falls back to the Facebook one.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                loadFacebookInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            // When the interstitial is closed, a fresh AdMob interstitial is loaded in its place.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing an ad starts loading the next one straight away, so one can be ready for
                // the next showInterstitial call.
                loadAdMobInterstitial();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * Creates and starts loading a new Facebook interstitial; its callbacks are empty, so
     * showInterstitial learns it is ready only by checking isAdLoaded.
     */
    private void loadFacebookInterstitial(){
        facebookInterstitial = new com.facebook.ads.InterstitialAd(context, facebookInterstitialId);
        facebookInterstitial.setAdListener(new InterstitialAdListener(){

            @Override
            public void onAdLoaded(com.facebook.ads.Ad nativeAd) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

            }
        });
        facebookInterstitial.loadAd();

    }

    /**
     * Requests a 50dp-high Facebook banner and adds it to the container only once it has loaded;
     * an exception during setup is swallowed.
     */
    private void showFacebookBanner(RelativeLayout containerLayout){
        try {
            com.facebook.ads.AdView banner = new com.facebook.ads.AdView(context, facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            banner.setAdListener(new com.facebook.ads.AdListener(){
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    containerLayout.addView(banner);
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            });

            banner.loadAd();
        }
        catch (Exception e){ }
    }

    /**
     * Shows the AdMob interstitial if it is loaded, otherwise the Facebook one if that is loaded,
     * otherwise starts a new AdMob load.
     */
    public void showInterstitial(){
        try{
            if(adMobInterstitial.isLoaded()){
                adMobInterstitial.show();
            }
            else if(this.facebookInterstitial.isAdLoaded()){
                facebookInterstitial.show();
            }
            else{
                loadAdMobInterstitial();
            }
        }
        catch (Exception e){
            loadAdMobInterstitial();
        }
    }

    //Native
    public void showFacebookNative(RelativeLayout containerLayout){

        // Each call creates a new native ad and, once it loads, adds a rendered view of height
        // type HEIGHT_300 to the container without removing what the container already holds.
        facebookNativeAd = new NativeAd(context, facebookNativeId);
        facebookNativeAd.setAdListener(new NativeAdListener(){
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                View finalAdView = NativeAdView.render(context, facebookNativeAd, NativeAdView.Type.HEIGHT_300);
                containerLayout.addView(finalAdView);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

        });
        facebookNativeAd.loadAd();
    }

    //Banner
    public void showAdMobBanner(RelativeLayout containerLayout){
        try {
            // Requests a smart banner; if it fails to load, the Facebook banner is tried in the
            // same container.
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(adMobBannerId);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(testDeviceId)
                    .build();
            adView.loadAd(adRequest);

            adView.setAdListener(new com.google.android.gms.ads.AdListener(){
                @Override
                public void onAdFailedToLoad(int errorCode){
                    super.onAdFailedToLoad(errorCode);
                    showFacebookBanner(containerLayout);
                }

                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    try
                    {
                        // The container is cleared first so the loaded banner is its only child.
                        containerLayout.removeAllViews();
                        containerLayout.addView(adView);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

}
