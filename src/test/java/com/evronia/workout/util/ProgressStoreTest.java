/*
 * Robolectric tests of ProgressStore's per-level progress and last-train-day values, which are
 * kept in preferences. The second test writes raw JSON under the level 1 and level 3 keys,
 * checking how the progress read treats entries with no name and text that is not JSON.
 */
package com.evronia.workout.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void progressIsKeptPerLevelAndResetClearsEveryLevel() {
        // Before anything is saved, progress reads 0 and the last train day reads 1.
        assertEquals(0, ProgressStore.getProgress(context, "1", 2));
        assertEquals(1, ProgressStore.getLastTrainDay(context, 2));

        ProgressStore.saveProgress(context, "1", 100, 1);
        ProgressStore.saveProgress(context, "2", 40, 1);
        ProgressStore.saveProgress(context, "1", 60, 2);
        ProgressStore.saveProgress(context, "1", 20, 3);
        // A second save for the same name and level replaces the first, so "2" at level 1 ends at
        // 50 and that level holds two entries.
        ProgressStore.saveProgress(context, "2", 50, 1);
        ProgressStore.saveLastTrainDay(context, 3, 2);

        assertEquals(100, ProgressStore.getProgress(context, "1", 1));
        assertEquals(50, ProgressStore.getProgress(context, "2", 1));
        assertEquals(60, ProgressStore.getProgress(context, "1", 2));
        assertEquals(20, ProgressStore.getProgress(context, "1", 3));
        assertEquals(2, ProgressStore.readProgressMap(context, 1).size());
        assertEquals(3, ProgressStore.getLastTrainDay(context, 2));
        // The last train day is kept separately per level; level 3 was never set and still gives
        // 1.
        assertEquals(1, ProgressStore.getLastTrainDay(context, 3));

        ProgressStore.resetProgress(context);

        // resetProgress clears levels 1 to 3, so each reads its defaults again.
        for (int level = 1; level <= 3; level++) {
            assertEquals(0, ProgressStore.getProgress(context, "1", level));
            assertEquals(1, ProgressStore.getLastTrainDay(context, level));
        }
    }

    @Test
    public void entriesWithoutANameAreSkippedAndUnreadableDataGivesZero() {
        // The first entry has no name and is skipped, so the 30 belongs to name "1".
        PreferenceUtils.put(context, "beginner_train_progress_data",
                "[{\"progress\":5},{\"name\":\"1\",\"progress\":30},{\"name\":\"2\"}]");
        assertEquals(30, ProgressStore.getProgress(context, "1", 1));
        // "2" has no progress of its own and carries over the previous entry's value
        assertEquals(30, ProgressStore.getProgress(context, "2", 1));

        // Text that is not JSON reads as 0 progress instead of throwing.
        PreferenceUtils.put(context, "advanced_train_progress_data", "not json");
        assertEquals(0, ProgressStore.getProgress(context, "1", 3));
    }
}
