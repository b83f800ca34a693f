/*
 * Robolectric tests of WorkoutDbHelper on the application context. They cover reads of empty
 * tables, weight saves keyed by a yyyyMMdd integer, the order in which workouts come back, and
 * concurrent writes from two threads.
 */
package com.evronia.workout.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.evronia.workout.TestSupport;
import com.evronia.workout.info.WorkoutInfo;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkoutDbHelperTest {
    private final WorkoutDbHelper db = new WorkoutDbHelper(RuntimeEnvironment.getApplication());

    @Test
    public void emptyTablesGiveNull() {
        assertNull(db.getWorkouts());
        assertNull(db.getWeightHistory());
    }

    @Test
    public void aSecondWeightOnTheSameDateUpdatesTheFirst() {
        db.saveWeight(20240101, 60.5f);
        db.saveWeight(20240102, 61f);
        // Saving again for a date that already has a weight returns 1 and replaces that weight
        // instead of adding a row, so the history still holds two entries.
        assertEquals(1, db.saveWeight(20240101, 59.5f));

        Map<Integer, Float> history = db.getWeightHistory();
        assertEquals(2, history.size());
        assertEquals(59.5f, history.get(20240101), 0.001f);
        assertEquals(61f, history.get(20240102), 0.001f);
    }

    @Test
    public void workoutsComeNewestFirst() {
        // The timestamps are inserted out of order (1000, 3000, 2000), so a newest-first result
        // cannot simply come from insertion order.
        db.insertWorkout(1000L, 50, 300, "1");
        db.insertWorkout(3000L, 80, 400, "3");
        db.insertWorkout(2000L, 60, 350, "2");

        List<WorkoutInfo> workouts = db.getWorkouts();
        assertEquals(3, workouts.size());
        assertEquals("3", workouts.get(0).getCourse());
        assertEquals(80, workouts.get(0).getKcal());
        assertEquals("2", workouts.get(1).getCourse());
        assertEquals(1000L, workouts.get(2).getDate());
    }

    @Test
    public void writesFromTwoThreadsAtOnceAllLand() throws Exception {
        // The per-thread index t offsets each date key by t*1000, so the two threads write 200
        // distinct keys each, 400 in all. Workouts have no such key and just add 400 rows. The
        // test expects onTwoThreads to return null.
        assertNull(TestSupport.onTwoThreads(t -> {
            for (int i = 0; i < 200; i++) {
                db.saveWeight(20240101 + t * 1000 + i, 60f);
                db.insertWorkout(i, 1, 1, "1");
            }
        }));
        assertEquals(400, db.getWeightHistory().size());
        assertEquals(400, db.getWorkouts().size());
    }
}
