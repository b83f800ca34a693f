/*
 * Handles the confirm button of TargetStepDialog. It parses the typed target and shows an error
 * toast when the text is not a number or lies outside 1 to 999999. Otherwise it saves the target
 * under "sp_target_step", shows a success toast and dismisses the dialog.
 */
package com.evronia.workout.adscene.step;

import abs.workout.women.fitness.tabata.R;

import android.view.View;

import com.evronia.workout.util.ToastHelper;
import com.evronia.workout.util.PreferenceUtils;

class TargetClickListener implements View.OnClickListener {
    final TargetStepDialog dialog;

    TargetClickListener(TargetStepDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String text = this.dialog.targetInput.getText().toString();

        try {
            // Integer.valueOf throws for empty text or for digits beyond the int range. The dialog
            // then keeps its previous targetStep and stays open.
            this.dialog.targetStep = Integer.valueOf(text);
        } catch (Exception e) {
            ToastHelper.showToast(this.dialog.getContext(), R.string.target_step_error);
            return;
        }

        // A value out of range is kept in targetStep but never saved, and the dialog stays open.
        // For example, 0 gives the too-small toast and 1000000 gives the too-large one.
        if(this.dialog.targetStep < 1) {
            ToastHelper.showToast(this.dialog.getContext(), R.string.target_step_too_small);
        } else if(this.dialog.targetStep > 999999) {
            ToastHelper.showToast(this.dialog.getContext(), R.string.target_step_too_large);
        } else {
            ToastHelper.showToast(this.dialog.getContext(), R.string.target_step_set_success);
            PreferenceUtils.putInt(this.dialog.getContext(), "sp_target_step", this.dialog.targetStep);
            this.dialog.dismiss();
        }
    }
}
