/*
 * Gives the Robolectric tests one place to put the app and the emulated system into a known state
 * and then drive it. resetStores clears the static singletons and Glide, so their next use builds
 * them against the current test's application. grant, installApp and runService shape what the
 * settings, the activity manager and the package manager report. drag and tap feed touch sequences
 * straight into a view. waitFor and overlays let a test wait for asynchronous results and then
 * inspect the edge-strip windows that were added.
 */
package com.welridor.xbarnavigation;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.welridor.xbarnavigation.adsmob.SharePreAdmobManager;
import com.welridor.xbarnavigation.shareprecontains.SharePreBotEnable_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreBotHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreBotQuick_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftEnable_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftQuick_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightEnable_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightQuick_Navigation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up for the tests: fresh stores, permissions, installed apps and touch gestures. */
final class TestSupport {
    /**
     * Flattened component name, the package, a slash, then the full class name, which is the form
     * the enabled-accessibility-services setting lists; grant writes exactly this string when
     * accessibility is on.
     */
    static final String SERVICE = "com.welridor.xbarnavigation/com.welridor.xbarnavigation.FluidService_Nav";

    private TestSupport() {
    }

    /**
     * The stores and Glide keep the first context they were given; each test starts them on its
     * own.
     */
    static void resetStores() throws Exception {
        // Glide keeps a process-wide instance; tearing it down makes the next Glide call build a
        // new one.
        Glide.tearDown();
        // Every class listed must declare a static field named instance, or getDeclaredField
        // throws NoSuchFieldException and the test fails in set-up; a store left off this list
        // keeps its instance from an earlier test.
        Class<?>[] stores = {SharePreBotEnable_Navigation.class, SharePreBotHold_Navigation.class,
                SharePreBotQuick_Navigation.class, SharePreLeftEnable_Navigation.class,
                SharePreLeftHold_Navigation.class, SharePreLeftQuick_Navigation.class,
                SharePreRightEnable_Navigation.class, SharePreRightHold_Navigation.class,
                SharePreRightQuick_Navigation.class, SharePreAdmobManager.class};
        for (Class<?> store : stores) {
            Field instance = store.getDeclaredField("instance");
            // Access has to be opened before writing; passing null as the target works only
            // because the field is static.
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * Robolectric gives each test its own application, which is why stores built in an earlier
     * test must be reset.
     */
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Overlay permission, this app's accessibility service, and whether the system runs it. */
    static void grant(boolean overlay, boolean accessibility, boolean serviceRunning) {
        ShadowSettings.setCanDrawOverlays(overlay);
        // Both the master switch and the service list are written, so a check that reads either
        // one sees the same answer; with accessibility off the list is an empty string, not
        // absent.
        Settings.Secure.putInt(context().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, accessibility ? 1 : 0);
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                accessibility ? SERVICE : "");
        // Only the component is filled in; every other field of the running-service entry keeps
        // its default.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context(), FluidService_Nav.class);
        // Replaces the whole running-services list, so with serviceRunning false the activity
        // manager reports no services at all.
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(serviceRunning ? Collections.singletonList(info) : Collections.emptyList());
    }

    /** Installs an app with a launcher activity, a label and an adaptive icon, as the package manager gives most apps. */
    static void installApp(String packageName, String label) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        // nonLocalizedLabel lets the label load as given, with no string resource behind it.
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context().getPackageManager()).installPackage(packageInfo);
        // The launcher activity is named by appending .Main to the package, e.g. com.example.app
        // becomes com.example.app.Main.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
        // Without ACTION_MAIN plus CATEGORY_LAUNCHER on the filter, a query for launcher
        // activities would not return this app.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, filter);
        // A white background layer and a blank 108 by 108 foreground, the full size of an adaptive
        // icon layer.
        shadowOf(context().getPackageManager()).setApplicationIcon(packageName,
                new AdaptiveIconDrawable(new ColorDrawable(Color.WHITE),
                        new BitmapDrawable(context().getResources(), Bitmap.createBitmap(108, 108, Bitmap.Config.ARGB_8888))));
    }

    /** A finger put down at (x0, y0), moved to (x1, y1) and lifted. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        // All events share one down time and step by 10 ms, so the gesture lasts 20 ms, with a
        // single MOVE straight to the end point and no positions in between.
        long now = SystemClock.uptimeMillis();
        // dispatchTouchEvent runs the view's touch handling synchronously on the calling thread;
        // the trailing 0 is the meta state, meaning no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** A finger put down at (x, y) and lifted without moving. */
    static void tap(View view, float x, float y) {
        // DOWN and UP at the same point 10 ms apart, with no MOVE between them.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper until the condition holds, for work that background threads finish. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline of 10 seconds; a condition still false by then fails the test
        // through the assert below.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling runs work already posted to the main thread, such as results a background
            // thread hands back; the sleep gives those threads time to post it.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Evaluated once more, so a condition that turned true on the last pass still passes, and
        // a timeout ends in an assertion error instead of a silent return.
        assertTrue(condition.getAsBoolean());
    }

    /** Runs an intent through the service, as the system hands a started intent on. */
    static FluidService_Nav runService(Intent intent) {
        // create runs onCreate, then startCommand hands the intent to onStartCommand with flags 0
        // and start id 1; get returns the service object for inspection.
        return Robolectric.buildService(FluidService_Nav.class, intent).create().startCommand(0, 1).get();
    }

    /** The edge strips on the screen, leaving out the windows of activities and dialogs. */
    static List<View> overlays(Context service) {
        List<View> strips = new ArrayList<>();
        // Shadow.extract reaches Robolectric's record of the views added through this context's
        // window manager.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            // Only the three edge-strip types are kept; every other view is skipped.
            if (view instanceof LeftView_Nav || view instanceof RightView_Nav || view instanceof BottomView_Nav) {
                strips.add(view);
            }
        }
        return strips;
    }
}
