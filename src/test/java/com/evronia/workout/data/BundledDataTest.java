/*
 * Checks the data files bundled with the app against the rules the app reads them by. Plans at
 * every level must be named "1", "2" and so on in list order. Each plan exercise must have an
 * action and a non-empty list of media frames, and every frame must decode to a bitmap. Each of 31
 * days in a row must map, through PreferenceUtils.getDayIndex, to the id of a bundled meal. Native
 * graphics mode is used so the frames are really decoded.
 */
package com.evronia.workout.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evronia.workout.TestSupport;
import com.evronia.workout.info.ActionMedia;
import com.evronia.workout.info.ExerciseInfo;
import com.evronia.workout.info.MealEntity;
import com.evronia.workout.info.PlanInfo;
import com.evronia.workout.util.BitmapLoader;
import com.evronia.workout.util.PreferenceUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BundledDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clearSingletons() {
        // Clears the singletons so that each run builds the repository and locale state from the
        // bundled files afresh.
        TestSupport.clearStatic(WorkoutDataRepository.class, "instance");
        TestSupport.clearStatic(LocaleHelper.class, "instance");
    }

    @Test
    public void bundledDataMeetsTheRulesTheAppReadsItBy() {
        WorkoutDataRepository repo = WorkoutDataRepository.getInstance(context);
        for (List<PlanInfo> plans : Arrays.asList(repo.getBeginnerPlans(), repo.getIntermediatePlans(), repo.getAdvancedPlans())) {
            assertFalse(plans.isEmpty());
            for (int i = 0; i < plans.size(); i++) {
                PlanInfo plan = plans.get(i);
                assertEquals(String.valueOf(i + 1), plan.getName());
                for (ExerciseInfo e : plan.getExerciseInfoList()) {
                    assertTrue(repo.getActionMap().containsKey(e.getActionId()));
                    assertFalse(repo.getUriMap().get(e.getActionId()).isEmpty());
                }
            }
        }
        for (List<ActionMedia> frames : repo.getUriMap().values()) {
            for (ActionMedia frame : frames) {
                // The frame's path is the failure message, naming the file that did not load.
                assertNotNull(frame.getPath(), BitmapLoader.loadBitmap(context, frame.getPath()));
            }
        }

        Set<Integer> mealIds = new HashSet<>();
        for (MealEntity meal : repo.getMeals()) {
            mealIds.add(meal.getId());
        }
        Calendar day = Calendar.getInstance();
        day.set(2025, Calendar.JANUARY, 1);
        for (int i = 0; i < 31; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            // The day is passed as its time in milliseconds, written as a string; the index that
            // comes back must be a meal id.
            int dayIndex = PreferenceUtils.getDayIndex(String.valueOf(day.getTimeInMillis()));
            assertTrue("no meal for day " + dayIndex, mealIds.contains(dayIndex));
        }
    }
}
