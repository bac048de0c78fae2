package com.garririx.krishna.suitmaker.utils;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.i;
import com.facebook.ads.l;
import com.facebook.ads.o;
import com.facebook.ads.s;
import com.facebook.ads.u;
import com.facebook.ads.v;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.h;

public class AdManager {

    private Context context;

    String adMobBannerId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    String adMobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    String facebookNativeId            = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    String facebookBannerId            = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    String facebookInterstitialId      = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";


    private s facebookNativeAd;
    private static l facebookInterstitial;
    /**
     * Static, so one interstitial is shared by every AdManager instance, and a later load replaces
     * it for all of them.
     */
    static h adMobInterstitial;
    private String testDeviceId = "";
    public String adSource = "";


    public AdManager(Context context) {
        this.context = context;
    }

    private void loadAdMobInterstitial(){
        adMobInterstitial = new h(context);
        adMobInterstitial.a(adMobInterstitialId);

        // The request carries two test device ids: the literal and testDeviceId.
        c_2 adRequest = new c_2.a_2().b("YOUR_TEST_DEVICE_ID").b(testDeviceId).a();
        adMobInterstitial.a(adRequest);
        adMobInterstitial.a(new com.google.android.gms.ads.a_2(){
            @Override
            public void a() {
                super.a();
            }

            // When the listener gets a(int), loading falls back to the Facebook interstitial.
            @Override
            public void a(int i) {
                super.a(i);
                loadFacebookInterstitial();
            }

            @Override
            public void b() {
                super.b();
            }

            // When the listener gets c(), a fresh AdMob interstitial is loaded in its place.
            @Override
            public void c() {
                super.c();
                loadAdMobInterstitial();
            }

            @Override
            public void d() {
                super.d();
            }

            @Override
            public void e() {
                super.e();
            }

            @Override
            public void f() {
                super.f();
            }
        });
    }

    private void loadFacebookInterstitial(){
        facebookInterstitial = new l(context, facebookInterstitialId);
        facebookInterstitial.a(new o(){

            @Override
            public void a(com.facebook.ads.b nativeAd) {

            }

            @Override
            public void a(com.facebook.ads.b b, com.facebook.ads.d d) {

            }

            @Override
            public void b(com.facebook.ads.b b) {

            }

            @Override
            public void c(com.facebook.ads.b b) {

            }

            @Override
            public void d(com.facebook.ads.b b) {

            }

            @Override
            public void e(com.facebook.ads.b b) {

            }
        });
        facebookInterstitial.a();

    }

    private void showFacebookBanner(RelativeLayout containerLayout){
        try {
            // Any exception while building or loading the banner is swallowed, leaving the
            // container unchanged.
            i banner = new i(context, facebookBannerId, com.facebook.ads.h.c);
            banner.setAdListener(new com.facebook.ads.f(){
                @Override
                public void a(com.facebook.ads.b ad) {
                    // The banner is added only on this callback, without removing views already in
                    // the container.
                    containerLayout.addView(banner);
                }

                @Override
                public void a(com.facebook.ads.b b, com.facebook.ads.d d) {

                }

                @Override
                public void b(com.facebook.ads.b b) {

                }

                @Override
                public void c(com.facebook.ads.b b) {

                }
            });

            banner.a();
        }
        catch (Exception e){ }
    }

    /**
     * Tries the AdMob interstitial, then the Facebook one, and otherwise starts a new AdMob load.
     * If no load has happened yet, the static fields are null, the resulting exception is caught,
     * and a load is started as well.
     */
    public void showInterstitial(){
        try{
            if(adMobInterstitial.a()){
                adMobInterstitial.b();
            }
            else if(this.facebookInterstitial.b()){
                facebookInterstitial.c();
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

        facebookNativeAd = new s(context, facebookNativeId);
        facebookNativeAd.a(new u(){
            @Override
            public void a(com.facebook.ads.b ad) {
                // The ad view is built and added only on this callback, with the HEIGHT_300
                // template.
                View finalAdView = v.a(context, facebookNativeAd, v.a_2.HEIGHT_300);
                containerLayout.addView(finalAdView);
            }

            @Override
            public void a(com.facebook.ads.b ad, com.facebook.ads.d adError) {

            }

            @Override
            public void b(com.facebook.ads.b ad) {

            }

            @Override
            public void c(com.facebook.ads.b ad) {

            }

            @Override
            public void d(com.facebook.ads.b ad) {

            }

        });
        facebookNativeAd.j();
    }

    //Banner
    public void showAdMobBanner(RelativeLayout containerLayout){
        try {
            e_2 adView = new e_2(context);
            adView.setAdSize(d_2.g);
            adView.setAdUnitId(adMobBannerId);
            c_2 adRequest = new c_2.a_2()
                    .b(testDeviceId)
                    .a();
            adView.a(adRequest);

            adView.setAdListener(new com.google.android.gms.ads.a_2(){
                @Override
                public void a(int errorCode){
                    super.a(errorCode);
                    showFacebookBanner(containerLayout);
                }

                @Override
                public void b(){
                    super.b();
                    try
                    {
                        // Clears the container first so the AdMob view replaces anything shown
                        // there.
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
