/*
 * Runnable that starts StepService's step detector when it runs, so the start can be posted or
 * scheduled instead of called directly.
 */
package com.evronia.workout.adscene.step;

class StepServiceRunner implements Runnable {
    final StepService service;

    StepServiceRunner(StepService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.startStepDetector();
    }
}
