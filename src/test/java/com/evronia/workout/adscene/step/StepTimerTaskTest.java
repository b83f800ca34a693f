package com.evronia.workout.adscene.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(3, service.activeTime);
        for (int i = 1; i <= StepService.maxIdleTicks; i++) {
            assertTrue(service.counting);
            task.run();
        }
        assertFalse(service.counting);
        assertEquals(3, service.activeTime);
    }
}
