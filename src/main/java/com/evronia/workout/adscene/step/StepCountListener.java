/*
 * Passes counts from the step counter to StepService. It stores each new count in the service's
 * stepCount field, then calls onStepCountChanged so the service can act on it.
 */
package com.evronia.workout.adscene.step;

import com.evronia.workout.adscene.step.counter.StepCountCallback;

class StepCountListener implements StepCountCallback {
    final StepService service;

    StepCountListener(StepService service) {
        this.service = service;
    }

    @Override
    public void onStepsChanged(int newStepCount) {
        // The field is written before the notification so that onStepCountChanged reads the new
        // count.
        service.stepCount = newStepCount;
        service.onStepCountChanged();
    }
}
