package com.evronia.workout.util;

/**
 * Switches of the app's own screens.
 */
public class AppFlags {

    /**
     * Whether the training screen shows its finish button, which ends the current action at once.
     * It is off: a workout moves on only when each action is done.
     */
    public static boolean showFinishButton() {
        // This is constant false, so code guarded by it never runs.
        return false;
    }
}
