package com.evronia.workout.fragment;

import android.content.DialogInterface;

/**
 * When the step target dialog closes, the card shows the target that is now stored.
 */
class TargetStepDismissListener implements DialogInterface.OnDismissListener {
    final ReportFragment reportFragment;

    TargetStepDismissListener(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        reportFragment.showTargetStep();
        // The bar's max follows the new target at once instead of waiting for the next step count.
        reportFragment.stepProgress.setMax(reportFragment.targetStep);
    }
}
