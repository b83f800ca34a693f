/*
 * Tests how StepTimerTask turns detected steps into active time on its StepService, one tick per
 * run(), and that StepDatabase keeps every row written from two threads at once. A tick with
 * stepDetected set starts counting. The active time then grows to cover the ticks up to each later
 * step. After maxIdleTicks ticks without a step, counting stops, and those idle ticks are not
 * added.
 */
package com.evronia.workout.adscene.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evronia.workout.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StepTimerTaskTest {
    @Test
    public void activeTimeCountsTheTicksUpToEachStepUntilFiveIdleTicks() {
        StepService service = new StepService();
        StepTimerTask task = new StepTimerTask(service);
        task.run();
        assertFalse(service.counting);
        service.stepDetected = true;
        task.run();
        task.run();
        service.stepDetected = true;
        task.run();
        // Ticks 2, 3 and 4 are counted: tick 2 had a step, tick 3 was idle, and tick 4's step
        // counts the idle tick before it.
        assertEquals(3, service.activeTime);
        for (int i = 1; i <= StepService.maxIdleTicks; i++) {
            assertTrue(service.counting);
            task.run();
        }
        assertFalse(service.counting);
        assertEquals(3, service.activeTime);
    }

    @Test
    public void stepWritesFromTwoThreadsAtOnceAllLand() throws Exception {
        StepDatabase db = new StepDatabase(RuntimeEnvironment.getApplication());
        assertNull(TestSupport.onTwoThreads(t -> {
            for (int i = 0; i < 200; i++) {
                // The t * 1000 offset keeps each thread's keys apart, so 400 rows are expected
                // only if no write was lost; each update replaces the inserted step 1 with 2.
                db.insertStep(20240101 + t * 1000 + i, 1, 1);
                db.updateStep(20240101 + t * 1000 + i, 2, 1);
            }
        }));
        assertEquals(400, db.getStepsBetween(20240101, 20250101).size());
        assertEquals(2, db.getStepsBetween(20240101, 20240101).get(0).getStep());
    }
}
