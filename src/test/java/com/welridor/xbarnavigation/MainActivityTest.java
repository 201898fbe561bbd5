/*
 * Covers MainActivity, the screen the launcher opens. The tests cover its master switch, the three
 * edge rows and their bottom sheets, the permission prompts, the policy link and the rate dialog
 * shown on back. Turning the switch on needs overlay and accessibility permission, which
 * TestSupport.grant sets. Once it is on, the activity sends start to the service and the enable
 * flag in the data preferences follows the switch, while turning it off sends end. A sheet's
 * switch toggles its edge and sends start_ or end_ commands only while gestures run. Its quick and
 * hold rows open EditActionActivity_Nav. Assertions read the service and activity starts, dialogs
 * and toasts that Robolectric records.
 */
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
        // The launcher intent is resolved for this package first, so the test also fails if the
        // manifest stops sending MAIN/LAUNCHER to MainActivity.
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
        // An image is identified by the resource it was created from, which is how the on and off
        // states of a switch are told apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static boolean tinted(Activity activity, int id, int color) {
        // An edge icon counts as tinted with a color when its filter equals an SRC_ATOP filter of
        // that color. Enabled edges are pink and disabled ones gray.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                .equals(((ImageView) activity.findViewById(id)).getColorFilter());
    }

    private static Intent nextService() {
        // Each call takes the next started service intent, so repeated calls read commands in the
        // order they were sent, and null means none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void launcherIntentOpensHomeScreen() {
        TestSupport.installApp("com.example.maps", "Maps");
        // Storing a package for the left quick action makes the row show the app's label, Maps,
        // instead of the package. The right edge is disabled, so its icon is gray while its text
        // still lists Home and Recent.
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

    private static android.support.v7.app.AlertDialog latestAlert() {
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String alertTitle(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void withoutOverlayPermissionAsksAndAsksAgainAfterPolling() {
        // Without overlay permission, launching alone shows the Notification alert, before the
        // switch is touched.
        TestSupport.grant(false, false, false);
        MainActivity activity = launch().get();
        android.support.v7.app.AlertDialog first = latestAlert();
        assertEquals("Notification", alertTitle(first));

        // The positive button sends the user to the overlay permission screen with request code 2.
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());

        // Coming back cancelled, with the permission still missing, leads within 16 seconds of
        // looper time to a new Notification alert rather than reusing the first one.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertTrue(latestAlert() != first && latestAlert().isShowing());
        assertEquals("Notification", alertTitle(latestAlert()));
    }

    @Test
    public void switchOnWithBothPermissionsStartsGesturesAndOffEndsThem() {
        TestSupport.grant(true, true, true);
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        ImageView swOn = activity.findViewById(R.id.swOn);

        // With both permissions, switching on sends start. Running that intent in a new service
        // puts three strips on screen, one for each edge.
        swOn.performClick();
        Intent start = nextService();
        assertEquals("start", start.getAction());
        assertEquals(3, TestSupport.overlays(TestSupport.runService(start)).size());
        // Pausing and resuming reads the state again, and the switch must still show on.
        controller.pause().resume();
        assertEquals(R.drawable.on, drawable(swOn));

        // Turning off sends end, shows the off image and saves enable as false.
        swOn.performClick();
        assertEquals("end", nextService().getAction());
        assertEquals(R.drawable.off, drawable(swOn));
        assertFalse(activity.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("enable", true));
    }

    @Test
    public void switchOnWithoutOverlayAsksAndNoClosesTheScreen() {
        TestSupport.grant(false, true, true);
        MainActivity activity = launch().get();
        ((ImageView) activity.findViewById(R.id.swOn)).performClick();
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchOnAfterOverlayGrantChecksAccessibilityAndStarts() {
        TestSupport.grant(false, true, true);
        MainActivity activity = launch().get();
        ((ImageView) activity.findViewById(R.id.swOn)).performClick();
        // Accepting the prompt asks for overlay permission with request code 3. Once every
        // permission is granted, the result is followed within one second by the start command.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, request.requestCode);

        TestSupport.grant(true, true, true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("start", nextService().getAction());
    }

    @Test
    public void switchOnWithoutAccessibilityAsksUntilGranted() {
        TestSupport.grant(true, false, false);
        MainActivity activity = launch().get();
        ((ImageView) activity.findViewById(R.id.swOn)).performClick();
        // The accessibility prompt is a custom dialog with a tvOk view, and it asks for the
        // accessibility settings screen with request code 100.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, request.intent.getAction());

        // Returning without the permission shows the Permission to be denied toast, starts no
        // service and leaves the prompt up. Returning after the grant sends start.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Permission to be denied", ShadowToast.getTextOfLatestToast());
        assertNull(nextService());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));

        TestSupport.grant(true, true, true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("start", nextService().getAction());
    }

    @Test
    public void resumeTurnsTheSwitchOffWithoutThisAppsAccessibilityService() {
        TestSupport.grant(true, true, true);
        TestSupport.context().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("enable", true).commit();
        ActivityController<MainActivity> controller = launch();
        ImageView swOn = controller.get().findViewById(R.id.swOn);
        assertEquals(R.drawable.on, drawable(swOn));

        // A service with the same class name in another package must not count. On resume the
        // switch turns off and enable is saved as false.
        Settings.Secure.putString(TestSupport.context().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.other.app/com.other.app.FluidService_Nav");
        controller.pause().resume();
        assertEquals(R.drawable.off, drawable(swOn));
        assertFalse(TestSupport.context().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("enable", true));
    }

    @Test
    public void rightSheetTogglesTheEdgeWithoutStartingTheServiceWhileSwitchedOff() {
        TestSupport.grant(true, true, false);
        MainActivity activity = launch().get();
        // With the master switch off, the right sheet's toggle only stores the choice and grays
        // the edge icon, and no command reaches the service.
        activity.findViewById(R.id.lyRight).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertEquals("RIGHT EDGE", ((TextView) sheet.findViewById(R.id.tvTitle)).getText().toString());
        ImageView imSwitch = sheet.findViewById(R.id.imSwitch);
        assertEquals(R.drawable.on, drawable(imSwitch));

        imSwitch.performClick();
        assertEquals(R.drawable.off, drawable(imSwitch));
        assertTrue(tinted(activity, R.id.imRight, Color.GRAY));
        assertFalse(SharePreRightEnable_Navigation.getInstance(activity).getAction());
        assertNull(nextService());
    }

    @Test
    public void leftSheetSendsOnlyTheEdgeCommandWhileTheGesturesRun() {
        TestSupport.grant(true, true, true);
        MainActivity activity = launch().get();
        ((ImageView) activity.findViewById(R.id.swOn)).performClick();
        nextService();
        activity.findViewById(R.id.lyLeft).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("LEFT EDGE", ((TextView) sheet.findViewById(R.id.tvTitle)).getText().toString());

        // While gestures run, turning the left edge off sends end_left and nothing else, and the
        // service itself is never stopped.
        sheet.findViewById(R.id.imSwitch).performClick();
        assertEquals("end_left", nextService().getAction());
        assertNull(nextService());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
    }

    @Test
    public void bottomSheetSendsEdgeCommandsAndOpensTheEditor() {
        TestSupport.grant(true, true, true);
        MainActivity activity = launch().get();
        ((ImageView) activity.findViewById(R.id.swOn)).performClick();
        nextService();
        activity.findViewById(R.id.lyBot).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("BOTTOM EDGE", ((TextView) sheet.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Back", ((TextView) sheet.findViewById(R.id.tvQuick)).getText().toString());
        assertEquals("Recent", ((TextView) sheet.findViewById(R.id.tvHold)).getText().toString());

        // Toggling twice sends end_bot and then start_bot, one command for each click.
        sheet.findViewById(R.id.imSwitch).performClick();
        assertEquals("end_bot", nextService().getAction());
        sheet.findViewById(R.id.imSwitch).performClick();
        assertEquals("start_bot", nextService().getAction());

        // The hold row opens the editor with typehold and bottom as extras and dismisses the
        // sheet.
        sheet.findViewById(R.id.lyHold).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActionActivity_Nav.class.getName(), editor.getComponent().getClassName());
        assertEquals("typehold", editor.getStringExtra("type"));
        assertEquals("bottom", editor.getStringExtra("position"));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void policyIconOpensThePolicyAddress() {
        TestSupport.grant(true, true, true);
        MainActivity activity = launch().get();
        activity.findViewById(R.id.imPolicy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The view intent carries the policy string resource as its data.
        assertEquals(activity.getString(R.string.policy), intent.getDataString());
    }

    @Test
    public void backShowsTheRateDialogUntilRated() {
        TestSupport.grant(true, true, true);
        MainActivity activity = launch().get();
        // The first back press shows the rate dialog instead of finishing the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());

        // Rating opens this app's store page, and after that a back press finishes the activity
        // directly.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.welridor.xbarnavigation", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogNotNowLeavesWithoutRating() {
        TestSupport.grant(true, true, true);
        MainActivity activity = launch().get();
        activity.onBackPressed();
        // Not now finishes the screen without opening anything.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
