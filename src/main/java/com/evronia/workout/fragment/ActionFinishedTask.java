/*
 * Runnable wrapper that calls the held TrainActionFragment's onActionFinished each time it runs.
 */
package com.evronia.workout.fragment;

class ActionFinishedTask implements Runnable {


    final TrainActionFragment fragment;

    ActionFinishedTask(TrainActionFragment target) {
        this.fragment = target;
    }

    @Override
    public void run() {
        fragment.onActionFinished();
    }
}
