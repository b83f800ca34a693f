/*
 * Shows a two-button dialog and passes the user's choice to a Listener. The positive button calls
 * onAccepted. The negative button and any cancel of the dialog both call onDeclined. The caller
 * builds one with a Context that can host a dialog and calls show; the prompt keeps nothing once
 * the dialog is up.
 */
package app.ads.mopub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 询问用户是否观看广告的对话框
 */
public class AdPrompt {

    /**
     * Hears the user's answer: watch the ad, or not. Cancelling the dialog counts as declining.
     */
    public interface Listener {
        void onAccepted();

        void onDeclined();
    }

    private final Context context;
    private final Listener listener;

    public AdPrompt(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Each call builds a new dialog. A button press dismisses it without firing onCancel, so one
     * press gives the listener one answer.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.ad_prompt_title)
                .setMessage(R.string.ad_prompt_message)
                .setPositiveButton(R.string.ad_prompt_watch, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onAccepted();
                    }
                })
                .setNegativeButton(R.string.ad_prompt_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDeclined();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A cancel of the dialog is reported the same way as the cancel button, so
                        // callers need to handle only two outcomes.
                        listener.onDeclined();
                    }
                })
                .show();
    }
}
