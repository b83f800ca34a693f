/*
 * Button handler for a dialog in the challenge screen. It ignores which button was pressed, starts
 * the activity's timer first, and then closes the dialog.
 */
package com.evronia.workout.act;

import android.content.DialogInterface;

class ChallengeDialogListener implements DialogInterface.OnClickListener {
    final AWChallengeActionActivity activity;

    ChallengeDialogListener(AWChallengeActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startTimer();
        dialog.dismiss();
    }
}
