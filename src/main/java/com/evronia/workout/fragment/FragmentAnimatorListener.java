package com.evronia.workout.fragment;

import android.animation.Animator;

/**
 * Coordinates the progress animation with the training screen: countdownCancelled is false while the animation
 * runs and true after a cancel, so only a natural end moves on.
 */
class FragmentAnimatorListener implements Animator.AnimatorListener {

    final TrainActionFragment fragment;
    FragmentAnimatorListener(TrainActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        fragment.countdownCancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Skipped after a cancel, because onAnimationCancel set countdownCancelled to true and Animator calls
        // onAnimationEnd after a cancel as well.
        if (!fragment.countdownCancelled) {
            fragment.endPreview();
            fragment.refreshUi();
            fragment.progressAnimator = null;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        fragment.countdownCancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
