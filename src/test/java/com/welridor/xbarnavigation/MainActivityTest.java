package com.welridor.xbarnavigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.welridor.xbarnavigation.shareprecontains.SharePreLeftQuick_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightEnable_Navigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStores();
    }

    /** Starts the app as the launcher does: the activity that answers its MAIN/LAUNCHER intent. */
    private ActivityController<MainActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(TestSupport.context().getPackageName());
        List<ResolveInfo> found = TestSupport.context().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);
        return Robolectric.buildActivity(MainActivity.class, launcher.setClassName(TestSupport.context(),
                found.get(0).activityInfo.name)).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static boolean tinted(Activity activity, int id, int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                .equals(((ImageView) activity.findViewById(id)).getColorFilter());
    }

    private static Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void launcherIntentOpensHomeScreen() {
        TestSupport.installApp("com.example.maps", "Maps");
        SharePreLeftQuick_Navigation.getInstance(TestSupport.context()).addAction("com.example.maps");
        SharePreRightEnable_Navigation.getInstance(TestSupport.context()).addAction(false);
        MainActivity activity = launch().get();

        assertEquals(R.drawable.off, drawable(activity.findViewById(R.id.swOn)));
        assertEquals("Back , Recent", text(activity, R.id.tvContentBot));
        assertEquals("Home , Recent", text(activity, R.id.tvContentRight));
        assertEquals("Maps , Recent", text(activity, R.id.tvContentLeft));
        int pink = activity.getResources().getColor(R.color.pink);
        assertTrue(tinted(activity, R.id.imBot, pink));
        assertTrue(tinted(activity, R.id.imRight, Color.GRAY));
        assertTrue(tinted(activity, R.id.imLeft, pink));
        assertNotNull(activity.findViewById(R.id.ad_view));
    }
}
