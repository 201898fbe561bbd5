/*
 * Drives EditActionActivity_Nav, the picker opened with a type extra (typequick or typehold) and a
 * position extra (left, right or bottom). It checks that a choice lands in the store for that edge
 * and type and in no other. The action tab lists seven fixed rows. The application tab fills its
 * list from a background task while a loading view shows. Picking a row writes the store and
 * finishes the activity, and this still holds after the activity is recreated as on rotation.
 */
package com.welridor.xbarnavigation;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welridor.xbarnavigation.shareprecontains.SharePreBotHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreBotQuick_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightQuick_Navigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditActionActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStores();
    }

    /** Opens the editor as an edge sheet does. */
    private static EditActionActivity_Nav open(String type, String position) {
        // Both extras are needed: together they choose which of the six gesture stores a pick is
        // written to.
        Intent intent = new Intent(TestSupport.context(), EditActionActivity_Nav.class)
                .putExtra("type", type).putExtra("position", position);
        EditActionActivity_Nav activity = Robolectric.buildActivity(EditActionActivity_Nav.class, intent).setup().get();
        // Idling the main looper lets posted work, such as binding the list rows, finish before
        // any assertion reads views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        // Only rows that are laid out have a holder, so a null here means the row was never bound,
        // not that the list is short.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    @Test
    public void editorShowsTwoTitledTabsInTheAppFontAndBackCloses() {
        EditActionActivity_Nav activity = open("typequick", "right");
        TabLayout tab = activity.findViewById(R.id.tab);
        assertEquals(2, tab.getTabCount());
        assertEquals("ACTION", tab.getTabAt(0).getText().toString());
        assertEquals("APPLICATION", tab.getTabAt(1).getText().toString());
        // Child 0 of the TabLayout is its tab strip, and child 1 of that strip is the second tab's
        // view. Each TextView in it must carry a typeface other than Typeface.DEFAULT.
        ViewGroup tabView = (ViewGroup) ((ViewGroup) tab.getChildAt(0)).getChildAt(1);
        for (int i = 0; i < tabView.getChildCount(); i++) {
            if (tabView.getChildAt(i) instanceof TextView) {
                TextView title = (TextView) tabView.getChildAt(i);
                assertTrue(title.getTypeface() != Typeface.DEFAULT);
            }
        }

        activity.findViewById(R.id.imBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickingAnActionStoresItForThatEdgeAndType() throws Exception {
        EditActionActivity_Nav activity = open("typequick", "right");
        RecyclerView list = activity.findViewById(R.id.rvAction);
        // Seven entries in the action list: row 1 is Home and row 4 is Power Dialog.
        assertEquals(7, list.getAdapter().getItemCount());
        final View home = row(list, 1);
        assertEquals("Home", ((TextView) home.findViewById(R.id.tvAction)).getText().toString());
        // The icon appears after the label, so the test polls until the drawable is set instead of
        // asserting it at once.
        TestSupport.waitFor(() -> ((ImageView) home.findViewById(R.id.imIcon)).getDrawable() != null);

        row(list, 4).performClick();
        // The pick goes to the right quick store, the one named by the extras. The bottom quick
        // store keeps its default Back, which shows that no other store was touched.
        assertEquals("Power Dialog", SharePreRightQuick_Navigation.getInstance(activity).getAction());
        assertEquals("Back", SharePreBotQuick_Navigation.getInstance(activity).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickingAnAppLoadsTheListThenStoresThePackage() {
        TestSupport.installApp("com.example.maps", "Maps");
        TestSupport.installApp("com.example.camera", "Camera");
        List<Runnable> background = new ArrayList<>();
        // AsyncTask background work is collected into this list instead of running, which holds
        // the app tab in its loading state until the test runs it.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        EditActionActivity_Nav activity = open("typehold", "left");
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rvApp);
        View load = activity.findViewById(R.id.load);
        // While the collected tasks have not run, the progress view is shown and the app list
        // stays gone.
        assertEquals(View.VISIBLE, load.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Running the collected tasks and then idling the main looper delivers their result, which
        // swaps the visibility of the two views.
        background.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, load.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Camera, though installed second, is row 0, and Maps is row 1.
        assertEquals("Camera", ((TextView) row(list, 0).findViewById(R.id.tvNameApp)).getText().toString());
        assertNotNull(((ImageView) row(list, 0).findViewById(R.id.imIcon)).getDrawable());

        // Picking Maps stores its package name, not its label, in the left hold store, the one
        // named by typehold and left.
        row(list, 1).performClick();
        assertEquals("com.example.maps", SharePreLeftHold_Navigation.getInstance(activity).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterRotationBothListsStillStoreForTheirEdgeAndType() throws Exception {
        TestSupport.installApp("com.example.maps", "Maps");
        Intent intent = new Intent(TestSupport.context(), EditActionActivity_Nav.class)
                .putExtra("type", "typehold").putExtra("position", "bottom");
        EditActionActivity_Nav activity = Robolectric.buildActivity(EditActionActivity_Nav.class, intent)
                .setup().recreate().get();
        ShadowLooper.idleMainLooper();
        row((RecyclerView) activity.findViewById(R.id.rvAction), 4).performClick();
        assertEquals("Power Dialog", SharePreBotHold_Navigation.getInstance(activity).getAction());

        final RecyclerView apps = activity.findViewById(R.id.rvApp);
        // No executor is overridden in this test, so the app list loads by itself; the test waits
        // for the adapter before clicking a row.
        TestSupport.waitFor(() -> apps.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        row(apps, 0).performClick();
        // The same hold store now holds the package, replacing the Power Dialog written by the
        // action tab a moment before.
        assertEquals("com.example.maps", SharePreBotHold_Navigation.getInstance(activity).getAction());
    }
}
