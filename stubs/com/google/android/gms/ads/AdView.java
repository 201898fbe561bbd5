/*
 * Stand-in for Google Mobile Ads' banner AdView: a plain view that keeps the banner's place in the
 * layout. Loading fetches nothing, as there is no ad server.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
