/*
 * Checks the shared helpers of AppUtil_Navigation under Robolectric. The tests cover app labels
 * and launching by package, the foreground package read from usage stats, the accessibility check,
 * and resetting a stored gesture action. Each test starts from reset stores and the test context,
 * and builds the installed apps, usage records or secure settings it needs. The expected results
 * come from the assertions themselves, so they document what callers of these helpers may rely on.
 */
package com.welridor.xbarnavigation;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.provider.Settings;

import com.welridor.xbarnavigation.shareprecontains.SharePreLeftQuick_Navigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
    private Context context;

    /**
     * Runs before every test, so a stored action or setting written by one test cannot shift the
     * defaults another test asserts, such as Back for the left quick action.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetStores();
        context = TestSupport.context();
    }

    /**
     * Builds one usage record whose last use is lastUsed. The first timestamp is set 1000 ms
     * earlier, so the record covers a span that ends at that last use.
     */
    private static UsageStats used(String packageName, long lastUsed) {
        return ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                .setFirstTimeStamp(lastUsed - 1000).setLastTimeStamp(lastUsed).setLastTimeUsed(lastUsed).build();
    }

    @Test
    public void appNamesAndOpeningAnApp() {
        TestSupport.installApp("com.example.maps", "Maps");
        assertEquals("Maps", AppUtil_Navigation.getAppName(context, "com.example.maps"));
        // An uninstalled package gives an empty label, not an exception and not null.
        assertEquals("", AppUtil_Navigation.getAppName(context, "com.example.missing"));

        // Opening an uninstalled package must start nothing, so no activity is queued for the
        // assertion that follows.
        AppUtil_Navigation.actionOpenApp(context, "com.example.missing");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppUtil_Navigation.actionOpenApp(context, "com.example.maps");
        assertEquals("com.example.maps", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getPackageName());
    }

    @Test
    public void foregroundTaskIsTheLastUsedPackage() {
        // With no usage records the helper returns the literal string NULL, not a null reference,
        // so callers compare against that text.
        assertEquals("NULL", AppUtil_Navigation.printForegroundTask(context));
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE));
        // Camera was last used 5000 ms ago and maps 2000 ms ago. The more recent use wins, so maps
        // is expected as the foreground package.
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, used("com.example.camera", now - 5000));
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, used("com.example.maps", now - 2000));
        assertEquals("com.example.maps", AppUtil_Navigation.printForegroundTask(context));
    }

    @Test
    public void accessibilityNeedsTheSwitchAndThisAppsService() {
        TestSupport.grant(true, true, false);
        assertTrue(AppUtil_Navigation.isAccessibilitySettingsOn(context));
        // Only ACCESSIBILITY_ENABLED changes between the two checks, so the false result shows the
        // global switch is read and not just the enabled-services list.
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        assertFalse(AppUtil_Navigation.isAccessibilitySettingsOn(context));
    }

    @Test
    public void removeActionResetsTheStoredAction() {
        SharePreLeftQuick_Navigation store = SharePreLeftQuick_Navigation.getInstance(context);
        store.addAction("Home");
        // removeAction takes the LEFTQUICK key for this store, and the stored value then reads
        // Back again, overwriting the Home written just before.
        store.removeAction(AppUtil_Navigation.LEFTQUICK);
        assertEquals("Back", store.getAction());
    }
}
