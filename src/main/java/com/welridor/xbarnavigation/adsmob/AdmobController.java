/*
 * Loads banner ads and decides when to show an interstitial, using counters persisted through
 * SharePreAdmobManager. adFullScreen counts calls until the first show at numberShowFirst, then
 * sets a saved flag and from then on shows every numberShowAgain calls. showAdMob builds the
 * interstitial and shows it once it loads. The interstitial lives in one static field, so each
 * show replaces the previous instance.
 */
package com.welridor.xbarnavigation.adsmob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdmobController {
    public static InterstitialAd mInterstitialAd;

    public static void adBanner(AdView adView, String app, Context context) {
        MobileAds.initialize(context, app);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public static void adFullScreen(final String app, final String idAd, final Context context, int numberShowFirst, int numberShowAgain) {

        int callFirst = SharePreAdmobManager.getInstance().getAdmobFirst(context);
        boolean test = SharePreAdmobManager.getInstance().getCheckFirst(context);

        // Example with numberShowFirst 3: the counter starts at 1, and the first two calls raise
        // it to 2 and then 3. The third call shows the ad and sets the flag, so this branch never
        // runs again.
        if (callFirst == numberShowFirst && !test) {

            showAdMob(context, app, idAd);
            SharePreAdmobManager.getInstance().putCheckFirst(context, true);

        } else {

            if (!test) {
                SharePreAdmobManager.getInstance().putAdmobFirst(context, callFirst + 1);
            } else {

                int call = SharePreAdmobManager.getInstance().getAdmobAgain(context);
                // The repeat counter starts at 0 and resets to 1 after a show. With
                // numberShowAgain 2, the first repeat comes on the third call after the first
                // show, and then on every second call.
                if (call == numberShowAgain) {
                    showAdMob(context, app, idAd);
                    SharePreAdmobManager.getInstance().putAdmobAgain(context, 1);
                } else {
                    SharePreAdmobManager.getInstance().putAdmobAgain(context, call + 1);
                }

            }

        }

    }

    private static void showAdMob(Context context, final String app, final String idAd) {
        MobileAds.initialize(context, app);
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(idAd);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.show();
    }

}
