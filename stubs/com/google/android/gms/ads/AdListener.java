/*
 * Stand-in for Google Mobile Ads' AdListener. With no ad server nothing loads, so the stand-ins
 * never call it back.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
