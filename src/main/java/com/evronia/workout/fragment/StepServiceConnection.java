package com.evronia.workout.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evronia.workout.adscene.step.StepCallback;
import com.evronia.workout.adscene.step.StepService;

/**
 * Once the step service is bound, the report registers for its counts and shows today's steps on
 * the step card against the target.
 */
class StepServiceConnection implements ServiceConnection, StepCallback {
    final ReportFragment reportFragment;

    StepServiceConnection(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A binder of another kind (no StepBinder) is ignored.
        if (!(service instanceof StepService.StepBinder)) {
            return;
        }
        reportFragment.stepService = ((StepService.StepBinder) service).getService();
        // The callback is registered under ReportFragment's class name, not under this connection.
        reportFragment.stepService.registerCallback(ReportFragment.class.getName(), this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        reportFragment.stepService = null;
    }

    @Override
    public void onStepsChanged(final int todayTotal, int currentSession) {
        // The views are changed through the fragment's handler, never directly on the thread that
        // reports the count.
        reportFragment.handler.post(() -> {
            reportFragment.stepCurrentText.setText(String.valueOf(todayTotal));
            // The max is reset on every count so that a changed targetStep takes effect.
            // ProgressBar clamps a total above the target to a full bar.
            reportFragment.stepProgress.setMax(reportFragment.targetStep);
            reportFragment.stepProgress.setProgress(todayTotal);
        });
    }
}
