/*
 * Refreshes the fragment's session and smoothly scrolls trainList to position, or to the last item
 * when position is negative; for example, position -1 with 5 items scrolls to index 4.
 */
package com.evronia.workout.fragment;

class ScrollToPositionTask implements Runnable {

    final int position;
    final TrainActionFragment fragment;
    ScrollToPositionTask(TrainActionFragment target, int position) {
        this.fragment = target;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.session != null) {
            fragment.session.refresh();
            int idx = fragment.session.getCount() - 1;
            if (position >= 0) {
                idx = position;
            }
            fragment.trainList.smoothScrollToPositionFromTop(idx, 0, 200);
        }
    }
}
