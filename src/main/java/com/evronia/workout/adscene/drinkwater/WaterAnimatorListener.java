/*
 * Turns the drink pulse into app state. Its start clears the activity's canDrink flag so that
 * further taps are ignored, and its end records a drink. Cancel and repeat events are ignored.
 */
package com.evronia.workout.adscene.drinkwater;

import android.animation.Animator;

class WaterAnimatorListener implements Animator.AnimatorListener {
    final DrinkWaterActivity activity;

    WaterAnimatorListener(DrinkWaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.recordDrink();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.canDrink = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
