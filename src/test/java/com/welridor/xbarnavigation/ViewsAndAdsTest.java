/*
 * Checks three app behaviours under Robolectric: how often the interstitial ad is replaced over
 * ten calls, which swipe callback a strip view fires for short and long drags, and that an
 * inflated text view takes its typeface from the font cache.
 */
package com.welridor.xbarnavigation;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.welridor.xbarnavigation.adsmob.AdmobController;
import com.welridor.xbarnavigation.fonts.Font;
import com.welridor.xbarnavigation.fonts.FontCache_Nav;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ViewsAndAdsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStores();
        // The field is static and outlives a test; clearing it gives every run the same start,
        // since each call is judged by comparing it before and after.
        AdmobController.mInterstitialAd = null;
    }

    @Test
    public void interstitialShowsOnTheNthFirstCallThenEveryMthCall() {
        List<Integer> shown = new ArrayList<>();
        for (int call = 1; call <= 10; call++) {
            InterstitialAd before = AdmobController.mInterstitialAd;
            AdmobController.adFullScreen("app", "unit", TestSupport.context(), 3, 2);
            // A new reference in the static field counts as this call having set up a fresh ad.
            if (AdmobController.mInterstitialAd != before) {
                shown.add(call);
            }
        }
        // With arguments 3 and 2 the expected calls are 3, 6, 8 and 10: a gap of three to the
        // second ad, then one every two calls.
        assertEquals(Arrays.asList(3, 6, 8, 10), shown);
    }

    @Test
    public void swipeViewReportsQuickThenHoldThenQuickAgain() {
        SwipeView_Nav view = new SwipeView_Nav(TestSupport.context());
        final List<String> reported = new ArrayList<>();
        view.setOnSwipeListener(new SwipeView_Nav.OnSwipeViewListener() {
            @Override
            public void onQuick() {
                reported.add("quick");
            }

            @Override
            public void onHold() {
                reported.add("hold");
            }
        });
        // Drags along y = 500 from the left edge: 300 px should report quick and 700 px hold, and
        // the repeated 300 px drag checks that a hold does not change how the next short drag is
        // read.
        TestSupport.drag(view, 0, 500, 300, 500);
        TestSupport.drag(view, 0, 500, 700, 500);
        TestSupport.drag(view, 0, 500, 300, 500);
        assertEquals(Arrays.asList("quick", "hold", "quick"), reported);
    }

    @Test
    public void textViewsTakeTheAppFontFromTheCache() {
        TextView text = (TextView) LayoutInflater.from(TestSupport.context()).inflate(R.layout.item_action, null)
                .findViewById(R.id.tvAction);
        // assertSame needs the very same Typeface object, so the cache must return one instance
        // per font, not a new one each call.
        assertSame(FontCache_Nav.getTypeface(TestSupport.context(), Font.SEMI_BOLD), text.getTypeface());
    }
}
