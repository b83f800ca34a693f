package com.evronia.workout.fragment;

import android.animation.Animator;

/**
 * Coordinates the progress animation with the training screen: ready is false while the animation
 * runs and true after a cancel, so only a natural end moves on.
 */
class FragmentAnimatorListener implements Animator.AnimatorListener {

    final TrainActionFragment fragment;
    FragmentAnimatorListener(TrainActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        fragment.ready = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Skipped after a cancel, because onAnimationCancel set ready to true and Animator calls
        // onAnimationEnd after a cancel as well.
        if (!fragment.ready) {
            fragment.endPreview();
            fragment.refreshUi();
            fragment.progressAnimator = null;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        fragment.ready = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
