/*
 * Checks application start under Robolectric: the runner's application is the static instance, and
 * running the main looper stores is_organic and logs the attribution status.
 */
package com.evronia.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.evronia.workout.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startStoresNonOrganicWhenTheReferrerServiceIsUnavailable() {
        AWApplication app = (AWApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, AWApplication.getInstance());
        // The key is absent before the looper runs, so the value that appears later comes from
        // posted work.
        assertFalse(PreferenceUtils.contains(app, "is_organic"));

        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PreferenceUtils.contains(app, "is_organic"));
        // A default of true means the check passes only if false was actually stored.
        assertFalse(PreferenceUtils.getBoolean(app, "is_organic", true));
        boolean tracked = ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.contains("af_status") && log.msg.contains("non-organic"));
        assertTrue(tracked);
    }
}
