package com.evronia.workout.fragment;

import android.content.DialogInterface;

/**
 * Cancel of the calendar weight dialog: closes it without saving.
 */
class SecondDismissListener implements DialogInterface.OnClickListener {
    final ReportFragment reportFragment;

    SecondDismissListener(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
