package com.evronia.workout.adscene.step.counter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Listens to the step detector sensor, which sends one event per step, and reports the number of
 * steps counted since it was made.
 */
public class StepCounter implements SensorEventListener {
    private final StepCountCallback callback;
    /**
     * Each counter starts at 0, so a new StepCounter starts the count over.
     */
    private int stepCount = 0;

    public StepCounter(StepCountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // One event counts as one step. The event's values are not read.
        ++this.stepCount;
        this.callback.onStepsChanged(this.stepCount);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
