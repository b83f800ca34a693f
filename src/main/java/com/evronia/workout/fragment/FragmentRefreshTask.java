package com.evronia.workout.fragment;

/**
 * Posts the fragment's action-finished step as a Runnable so it can be run later on a handler.
 */
class FragmentRefreshTask implements Runnable {


    final TrainActionFragment fragment;

    FragmentRefreshTask(TrainActionFragment target) {
        this.fragment = target;
    }

    @Override
    public void run() {
        fragment.onActionFinished();
    }
}
