package com.evronia.workout.fragment;

import android.content.DialogInterface;

/**
 * Cancel of the weight and height dialog: closes it without saving.
 */
class WeightHeightCancelListener implements DialogInterface.OnClickListener {
    final ReportFragment reportFragment;

    WeightHeightCancelListener(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Whatever was typed is dropped; the stored weight and height stay as they were.
        dialog.dismiss();
    }
}
