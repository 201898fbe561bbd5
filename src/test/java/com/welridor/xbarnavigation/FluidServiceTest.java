/*
 * Exercises FluidService_Nav, which shows edge strips as overlays and turns drags on them into
 * global actions or app launches. Commands arrive as intent actions through startCommand. start
 * adds the enabled strips, start_ and end_ with an edge name add or remove one strip, and end
 * removes every strip and writes false to the enable flag in the data preferences. The drag tests
 * use fixed travel distances, which land in the quick zone, the hold zone or neither. The stored
 * quick and hold values for each edge decide what runs.
 */
package com.welridor.xbarnavigation;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welridor.xbarnavigation.shareprecontains.SharePreBotHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreBotQuick_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftEnable_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftQuick_Navigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FluidServiceTest {
    private ServiceController<FluidService_Nav> controller;
    private FluidService_Nav service;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStores();
        // The service is created once per test and every command goes to this same instance, so
        // overlays add up across sends.
        controller = Robolectric.buildService(FluidService_Nav.class).create();
        service = controller.get();
    }

    private void send(String action) {
        // Each call delivers one command whose intent action names what to do; flags 0 and start
        // id 1 are the same on every call.
        controller.withIntent(new Intent(service, FluidService_Nav.class).setAction(action)).startCommand(0, 1);
    }

    private View strip(Class<? extends View> type, int drawerId) {
        // Searches the service's overlays for the given strip class and returns its drawer child,
        // since touches are handled by the drawer rather than the overlay root.
        for (View view : TestSupport.overlays(service)) {
            if (type.isInstance(view)) {
                return view.findViewById(drawerId);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the screen");
    }

    private List<Integer> globalActions() {
        return shadowOf(service).getGlobalActionsPerformed();
    }

    private boolean enableFlag() {
        // Reads the enable flag with true as the default, so a false result proves the service
        // actually wrote false.
        return service.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("enable", true);
    }

    @Test
    public void commandsAddAndRemoveTheEdgeStrips() {
        // With the left edge disabled, start adds only the bottom and right strips, and a second
        // start adds no duplicates, so two overlays remain.
        SharePreLeftEnable_Navigation.getInstance(service).addAction(false);
        send("start");
        send("start");
        assertEquals(2, TestSupport.overlays(service).size());
        // start_left adds the left strip even though the stored setting for that edge is off.
        send("start_left");
        assertEquals(3, TestSupport.overlays(service).size());
        send("end_bot");
        send("end_right");
        // After end_bot and end_right, the only overlay left is the left strip.
        assertEquals(1, TestSupport.overlays(service).size());
        assertTrue(TestSupport.overlays(service).get(0) instanceof LeftView_Nav);
        send("end");
        assertEquals(0, TestSupport.overlays(service).size());
        assertFalse(enableFlag());
    }

    @Test
    public void destroyRemovesTheStripsAndClearsTheFlag() {
        // The flag is set to true first, so the false read after destroy proves destroy itself
        // cleared it.
        service.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("enable", true).commit();
        send("start");
        controller.destroy();
        assertEquals(0, TestSupport.overlays(service).size());
        assertFalse(enableFlag());
    }

    @Test
    public void leftStripRunsQuickAndHoldAndIgnoresAShortDrag() {
        send("start");
        View drawer = strip(LeftView_Nav.class, R.id.drawer);
        // A 150 px drag runs nothing, 300 px runs the default quick action Back and 640 px runs
        // the default hold action Recents; a tap with no movement runs nothing, so the count stays
        // at two.
        TestSupport.drag(drawer, 10, 800, 160, 800);
        assertTrue(globalActions().isEmpty());
        TestSupport.drag(drawer, 10, 800, 310, 800);
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK), globalActions());
        TestSupport.drag(drawer, 10, 800, 650, 800);
        assertEquals(AccessibilityService.GLOBAL_ACTION_RECENTS, (int) globalActions().get(1));
        TestSupport.tap(drawer, 10, 800);
        assertEquals(2, globalActions().size());
    }

    @Test
    public void rightStripRunsTheRightEdgesActionsOnALeftwardDrag() {
        send("start");
        View drawer = strip(RightView_Nav.class, R.id.drawer_right);
        // Leftward travel of 300 px gives Home and 650 px gives Recents, the right edge's
        // defaults. A rightward drag of 300 px gives no travel in that direction and runs nothing.
        TestSupport.drag(drawer, 1000, 800, 700, 800);
        TestSupport.drag(drawer, 1000, 800, 350, 800);
        TestSupport.drag(drawer, 1000, 800, 1300, 800);
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_RECENTS),
                globalActions());
    }

    @Test
    public void bottomStripRunsItsActionsOnAnUpwardDrag() {
        send("start");
        View drawer = strip(BottomView_Nav.class, R.id.drawer_bottom);
        // Upward travel of 300 px runs the bottom quick default Back and 600 px the hold default
        // Recents; the tap adds nothing.
        TestSupport.drag(drawer, 500, 100, 500, -200);
        TestSupport.drag(drawer, 500, 100, 500, -500);
        TestSupport.tap(drawer, 500, 100);
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_RECENTS),
                globalActions());

        TestSupport.installApp("com.example.maps", "Maps");
        SharePreBotQuick_Navigation.getInstance(service).addAction("com.example.maps");
        SharePreBotHold_Navigation.getInstance(service).addAction("com.example.maps");
        // Once both bottom stores hold a package, a quick drag launches that app instead of
        // performing a global action.
        TestSupport.drag(drawer, 500, 100, 500, -200);
        assertEquals("com.example.maps", shadowOf(service).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void storedNamesMapToTheirActionsAndPackagesOpenTheirApp() {
        TestSupport.installApp("com.example.maps", "Maps");
        TestSupport.installApp("com.android.settings", "Settings");
        send("start");
        View drawer = strip(LeftView_Nav.class, R.id.drawer);
        String[] names = {"Home", "Recent", "Power Dialog", "Notification", "None"};
        // Each name is stored as the left quick action and triggered by the same 300 px drag. None
        // performs nothing, so five names give four recorded global actions.
        for (String name : names) {
            SharePreLeftQuick_Navigation.getInstance(service).addAction(name);
            TestSupport.drag(drawer, 10, 800, 310, 800);
        }
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_RECENTS,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS),
                globalActions());

        SharePreLeftQuick_Navigation.getInstance(service).addAction("Quick Setting");
        // Quick Setting opens the system settings package rather than performing a global action.
        // A stored package name opens that app.
        TestSupport.drag(drawer, 10, 800, 310, 800);
        assertEquals("com.android.settings", shadowOf(service).getNextStartedActivity().getComponent().getPackageName());
        SharePreLeftQuick_Navigation.getInstance(service).addAction("com.example.maps");
        TestSupport.drag(drawer, 10, 800, 310, 800);
        assertEquals("com.example.maps", shadowOf(service).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bulgeAndIconAreDrawnWhileDragging() {
        send("start");
        View drawer = strip(RightView_Nav.class, R.id.drawer_right);
        // The drawer is laid out 150 px wide, its width while a touch is down, so the drawing can
        // land in a 150 by 1600 bitmap.
        drawer.layout(0, 0, 150, 1600);
        long now = SystemClock.uptimeMillis();
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 140, 800, 0));
        // Moving from x 140 to -160 is 300 px of leftward travel, and a third of it is 100, inside
        // the quick zone. That makes left1 40, so the quick icon, scaled to 40 px, is drawn from x
        // 100 to 140, centred on y 800.
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, -160, 800, 0));
        Bitmap screen = Bitmap.createBitmap(150, 1600, Bitmap.Config.ARGB_8888);
        drawer.draw(new Canvas(screen));
        // At y 700 the filled bulge reaches past x 140, so that pixel is the paint's black. The
        // pixel at (120, 800) lies inside the icon, and x 10 lies beyond the bulge, where nothing
        // is drawn.
        assertEquals(Color.BLACK, screen.getPixel(140, 700));
        assertEquals(Color.rgb(0x1E, 0x88, 0xE5), screen.getPixel(120, 800));
        assertEquals(Color.TRANSPARENT, screen.getPixel(10, 800));
    }
}
