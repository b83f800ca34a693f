/*
 * Copies each animation frame's value into WaveBezierView's wavePhase and invalidates the view, so
 * the wave is redrawn at the new phase on every frame.
 */
package com.evronia.workout.adscene.drinkwater;

import android.animation.ValueAnimator;

class WaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WaveBezierView view;

    WaveUpdateListener(WaveBezierView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast expects an animator that produces Float values, such as one made with
        // ValueAnimator.ofFloat.
        this.view.wavePhase = (Float) animator.getAnimatedValue();
        this.view.invalidate();
    }
}
