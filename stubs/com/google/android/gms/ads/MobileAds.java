/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which the build can't have. An ad
 * service is not rebuilt here: there is no ad server, so nothing is fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Nothing to start without an ad server. */
    public static void initialize(Context context, String applicationId) {
    }
}
