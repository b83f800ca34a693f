package com.evronia.workout.fragment;

import android.support.v7.app.AlertDialog;

import com.evronia.workout.plugin.listener.WeightHeightListener;

/**
 * SAVE of the weight and height dialog: stores the weight (kg) under today's date and the height
 * (cm); returning false lets the dialog close.
 */
class WeightHeightSaveListener implements WeightHeightListener {
    final ReportFragment reportFragment;

    WeightHeightSaveListener(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    @Override
    public boolean onSave(AlertDialog dialog, float weight, int height) {
        // Weight and height are saved together in one call, keyed by currentDate.
        reportFragment.saveWeight(reportFragment.currentDate, weight, height);
        // This always returns false, so the dialog closes after every save.
        return false;
    }
}
