/*
 * Builds and shows the drink dialog from the dw_dialog layout with a custom style. Tapping the tip
 * text or touching outside the dialog dismisses it. The dialog is shown only when the context is
 * an Activity that is not finishing; otherwise it is built but never displayed.
 */
package com.evronia.workout.adscene.drinkwater;

import abs.workout.women.fitness.tabata.R;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class DrinkWaterDialog {

    private AlertDialog dialog;
    TextView tipText;

    private DrinkWaterDialog(Context context) {
    }

    public static DrinkWaterDialog newInstance(Context context) {
        return new DrinkWaterDialog(context);
    }

    public void show(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.dw_dialog, null);
        dialog = new AlertDialog.Builder(context, R.style.dialog)
                .setOnDismissListener(dialogInterface -> { })
                .create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        // The two 40 values are left and right spacing in pixels around the content view; the top
        // and bottom get none.
        dialog.setView(content, 40, 0, 40, 0);
        tipText = content.findViewById(R.id.drink_dialog_tv);
        tipText.setOnClickListener(view -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        if (context == null
                || !(context instanceof Activity)
                || ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }
}
