/*
 * Deferred task that asks the drink-water screen to show its interstitial, or the drink dialog
 * when no ad is loaded.
 */
package com.evronia.workout.adscene.drinkwater;

class DelayedAdRunnable implements Runnable {
    final DrinkWaterActivity activity;

    DelayedAdRunnable(DrinkWaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAdOrSkip();
    }
}
