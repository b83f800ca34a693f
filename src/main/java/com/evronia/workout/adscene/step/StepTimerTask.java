/*
 * Tracks active walking time in StepService by counting timer ticks. The first detected step
 * starts counting. Every tick after that adds one idle tick, a later step moves the idle ticks
 * into activeTime, and counting stops after maxIdleTicks ticks with no step.
 */
package com.evronia.workout.adscene.step;

import java.util.TimerTask;

class StepTimerTask extends TimerTask {
    final StepService service;

    StepTimerTask(StepService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        // The first step only opens the session and resets idleTicks. It also adds one tick in the
        // block below, in the same run.
        if(this.service.stepDetected && !this.service.counting) {
            this.service.counting = true;
            this.service.stepDetected = false;
            this.service.idleTicks = 0;
        }

        if(this.service.counting) {
            ++this.service.idleTicks;
            if(this.service.stepDetected) {
                // Example: three ticks pass and then a step is seen, so idleTicks is 3 and
                // activeTime grows by 3.
                this.service.activeTime = this.service.activeTime + this.service.idleTicks;
                this.service.idleTicks = 0;
                this.service.stepDetected = false;
            }
            // stop counting once no step was detected for too long
            if(this.service.idleTicks >= StepService.maxIdleTicks) {
                this.service.counting = false;
                this.service.idleTicks = 0;
            }
        }

    }
}
