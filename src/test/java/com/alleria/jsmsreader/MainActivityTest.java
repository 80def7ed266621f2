/*
 * Checks MainActivity's navigation under Robolectric: the starting fragment and title, the
 * drawer's items and what each one does, the about dialog, back handling and recreation. The
 * drawer is opened through the toolbar button, and items are chosen through the helpers in Phone
 * and Start. The main looper is idled after each tap, so that fragment swaps, dialogs and started
 * activities can be observed.
 */
package com.alleria.jsmsreader;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alleria.jsmsreader.fragment.BackupCallLogFragment;
import com.alleria.jsmsreader.fragment.BackupSMSMMSFragment;
import com.mikepenz.materialdrawer.model.interfaces.d;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void phone() {
        Phone.register();
    }

    private static void openDrawer(MainActivity activity) {
        Start.tapDrawerButton(activity);
        // The tap's effects are posted, so the looper runs before the list is checked as shown.
        Phone.idle();
    }

    @Test
    public void startsOnTheConversationsWithTheToolbarAsActionBar() {
        MainActivity activity = Phone.start();

        assertEquals("Share my conversations", activity.getTitle().toString());
        assertEquals("Share my conversations", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof BackupSMSMMSFragment);
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void drawerItemsShowTheListsAndOpenTheSettings() {
        MainActivity activity = Phone.start();
        ListView items = Start.drawerItems(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            // Each row's view is built straight from the adapter, so the names can be read while
            // the drawer is still closed.
            names.add(((TextView) items.getAdapter().getView(i, null, items)).getText().toString());
        }
        assertEquals(Arrays.asList("SMS/MMS Conversations", "Call Logs", "App", "Settings", "About this app"), names);

        openDrawer(activity);
        assertTrue(items.isShown());
        // Choosing an item closes the drawer, swaps the fragment in the frame and retitles the
        // activity.
        Phone.tapDrawerItem(activity, 1);
        assertFalse(items.isShown());
        assertEquals("Share my call logs", activity.getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof BackupCallLogFragment);

        // Item 2 changes nothing: the call logs stay shown and no dialog opens.
        Phone.tapDrawerItem(activity, 2);
        assertEquals("Share my call logs", activity.getTitle().toString());
        assertNull(ShadowDialog.getLatestDialog());

        Phone.tapDrawerItem(activity, 0);
        assertEquals("Share my conversations", activity.getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof BackupSMSMMSFragment);

        // Settings opens as its own activity through an intent, not in the frame.
        Phone.tapDrawerItem(activity, 3);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheAboutText() {
        MainActivity activity = Phone.start();
        Phone.tapDrawerItem(activity, 4);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.about), dialog.getContentView().getText().toString());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        MainActivity activity = Phone.start();
        openDrawer(activity);

        // The first back press only closes the open drawer; the second finishes the activity.
        activity.onBackPressed();
        assertFalse(Start.drawerItems(activity).isShown());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreationHandsTheDrawerStateBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Both the chosen item and the open drawer are set before recreation, so both must come
        // through it.
        Phone.tapDrawerItem(controller.get(), 1);
        openDrawer(controller.get());

        ListView items = Start.drawerItems(controller.recreate().get());
        assertTrue(items.isShown());
        // recreate() saves and restores instance state; position 1 must still be checked
        // afterwards.
        assertEquals(1, items.getCheckedItemPosition());
    }

    @Test
    public void drawerIsAsWideAsTheHelpersSay() {
        MainActivity activity = Phone.start();
        openDrawer(activity);

        // The open panel holding the items must be exactly d.c(activity) pixels wide.
        assertEquals(d.c(activity), ((View) Start.drawerItems(activity).getParent()).getWidth());
    }
}
