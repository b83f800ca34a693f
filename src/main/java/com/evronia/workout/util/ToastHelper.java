package com.evronia.workout.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    /**
     * One shared Toast is reused so quick calls update the text instead of queueing more toasts.
     */
    private static Toast toast;

    public static void showToast(Context context, int resId) {
        showToast(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, String text, int duration) {
        if (toast == null) {
            // The application context is held for as long as this static toast lives.
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
