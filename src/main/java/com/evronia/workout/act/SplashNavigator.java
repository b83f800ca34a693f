/*
 * Chooses where the splash screen goes next and then finishes the splash. A first launch, read
 * from the sp_is_first preference with true as its default, leads to the basic settings screen.
 * Later launches go to the drink-water screen when the splash came from a drink alarm, and to the
 * home screen otherwise.
 */
package com.evronia.workout.act;

import android.content.Intent;

import com.evronia.workout.adscene.drinkwater.DrinkWaterActivity;
import com.evronia.workout.util.PreferenceUtils;

class SplashNavigator implements Runnable {
    final AWSplashActivity activity;

    SplashNavigator(AWSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isFirstLaunch = PreferenceUtils.getBoolean(activity, "sp_is_first", true);
        if (activity.isFirstLaunch) {
            boolean organic = PreferenceUtils.getBoolean(activity, "is_organic", false);
            if (organic) {
                activity.startActivity(new Intent(activity, AwSettingBasicActivity.class));
            } else {
                activity.startActivity(new Intent(activity, AwSettingBasicActivity.class));
            }
            activity.finish();
        } else {
            if (activity.fromDrinkAlarm) {
                Intent intent = new Intent(activity, DrinkWaterActivity.class);
                // This is the extra and value that DrinkWaterActivity.preInit checks, so the drink
                // screen starts in alarm mode and records a drink at once.
                intent.putExtra("come_from", "alarm_drink");
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.startActivity(new Intent(activity, AWHomeActivity.class));
                activity.finish();
            }
        }
    }
}
