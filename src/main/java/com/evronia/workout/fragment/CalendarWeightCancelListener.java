package com.evronia.workout.fragment;

import android.content.DialogInterface;

/**
 * Cancel of the calendar weight dialog: closes it without saving.
 */
class CalendarWeightCancelListener implements DialogInterface.OnClickListener {
    final ReportFragment reportFragment;

    CalendarWeightCancelListener(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This only closes the dialog. Nothing is stored.
        dialog.dismiss();
    }
}
