package com.evronia.workout.adscene.step.counter;

/**
 * Told the counter's new total each time a step is counted.
 */
public interface StepCountCallback {
    /**
     * newStepCount is the running total since the counter was made, not the number of new steps.
     */
    void onStepsChanged(int newStepCount);
}
