/*
 * Shows short toasts through one shared Toast built on the application context. The first call
 * creates it; later calls only change its text and show it again, so a new message replaces the
 * one on screen instead of queueing behind it.
 */
package com.evronia.workout.util;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {
    private static Toast toast;

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
