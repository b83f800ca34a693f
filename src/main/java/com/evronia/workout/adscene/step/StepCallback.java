/*
 * Callback that receives today's total step count together with the step count of the current
 * session.
 */
package com.evronia.workout.adscene.step;

public interface StepCallback {
    void onStepsChanged(int todayTotal, int currentSession);
}
