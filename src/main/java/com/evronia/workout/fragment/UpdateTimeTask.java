/*
 * Shows the fragment's exerciseTime, counted in seconds, as elapsed time in consumeTimeView.
 */
package com.evronia.workout.fragment;

import java.util.TimeZone;

class UpdateTimeTask implements Runnable {

    final TrainActionFragment fragment;
    UpdateTimeTask(TrainActionFragment target) {
        this.fragment = target;
    }

    @Override
    public void run() {
        // GMT+0 keeps the local offset out of the output, so 75 seconds is formatted as 75000 ms
        // past the epoch and is not shifted by hours.
        TrainActionFragment.TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        String elapsedTime = TrainActionFragment.TIME_FORMAT.format(fragment.exerciseTime * 1000);
        fragment.consumeTimeView.setText(elapsedTime);
    }
}
