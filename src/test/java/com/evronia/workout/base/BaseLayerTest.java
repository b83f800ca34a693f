/*
 * Tests the LoadingActivity and LoadingFragment base classes through two small subclasses that
 * record each hook call. The activity test checks the order of the init hooks, the toolbar set as
 * the action bar, and the loading dialog. The fragment test checks when onVisible and onHidden
 * fire, as the user-visible hint, adding the fragment, and pause or resume of the page and the
 * activity change.
 */
package com.evronia.workout.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import abs.workout.women.fitness.tabata.R;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    public static class PlainActivity extends LoadingActivity {
        final List<String> calls = new ArrayList<>();

        @Override public int getLayoutId() {
            return R.layout.settings_main_layout;
        }

        @Override public void preInit() {
            // Reports false if the layout's toolbar is not yet in the view tree, showing that
            // preInit runs before the content view is set.
            calls.add("preInit:" + (findViewById(R.id.toolbar) != null));
        }

        @Override public void initViews() {
            calls.add("initViews:" + (toolbar != null));
        }

        @Override public void initData() {
            calls.add("initData");
        }
    }

    public static class PageFragment extends LoadingFragment {
        final List<String> events = new ArrayList<>();

        @Override public int getLayoutId() {
            return R.layout.loading_alert;
        }

        @Override public void onVisible() {
            events.add("visible");
        }

        @Override public void onHidden() {
            events.add("hidden");
        }
    }

    @Test
    public void activityGetsItsToolbarAsActionBarAndInitsInOrder() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();

        assertEquals(List.of("preInit:false", "initViews:true", "initData"), activity.calls);
        assertNotNull(activity.getActionBar());

        // hideLoading only dismisses the dialog; the next showLoading shows the same dialog
        // instance again.
        activity.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(ShadowDialog.getShownDialogs().isEmpty());
        activity.hideLoading();
        assertFalse(loading.isShowing());
        activity.showLoading();
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertTrue(loading.isShowing());
    }

    @Test
    public void fragmentIsVisibleOnlyAfterAVisibleHintWhileAdded() {
        ActivityController<PlainActivity> controller = Robolectric.buildActivity(PlainActivity.class).setup();
        PageFragment page = new PageFragment();

        // a hint before the fragment is added changes only the flag
        page.setUserVisibleHint(true);
        assertTrue(page.events.isEmpty());

        controller.get().getSupportFragmentManager().beginTransaction().add(R.id.container, page).commit();
        // With the hint already set, adding the fragment reports it visible.
        assertEquals(List.of("visible"), page.events);

        // Turning the hint off reports hidden. With the hint still off, the pause and resume that
        // follow add only one more hidden and no visible.
        page.setUserVisibleHint(false);
        page.onPause();
        page.onResume();
        assertEquals(List.of("visible", "hidden", "hidden"), page.events);

        // With the hint back on, it reports visible; an activity pause then reports hidden, and
        // the resume reports visible again.
        page.setUserVisibleHint(true);
        controller.pause();
        controller.resume();
        assertEquals(List.of("visible", "hidden", "hidden", "visible", "hidden", "visible"), page.events);
    }
}
