package com.evronia.workout.fragment;

import android.support.v7.app.AlertDialog;

import com.evronia.workout.plugin.listener.InputListener;

/**
 * SAVE of the calendar weight dialog: stores the weight (kg) under the picked yyyyMMdd date and
 * keeps the height; returning false lets the dialog close.
 */
class CalendarWeightSaveListener implements InputListener {
    final ReportFragment reportFragment;

    CalendarWeightSaveListener(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    @Override
    public boolean onInput(AlertDialog dialog, String date, float weight) {
        // Integer.valueOf throws NumberFormatException unless date is all digits, so the dialog
        // must give yyyyMMdd.
        reportFragment.saveWeight(Integer.valueOf(date), weight, 0);
        return false;
    }
}
