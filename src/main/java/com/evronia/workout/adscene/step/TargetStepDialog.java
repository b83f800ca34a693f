/*
 * Dialog for setting a daily step target. onCreate inflates edit_activity and finds the input
 * field and the confirm button. It then fills the input with the saved target or the configured
 * default and attaches TargetClickListener. Last, it makes the window full-size, centred and
 * transparent with the dialogWindowAnim animation. The listener reads targetInput and writes
 * targetStep directly, which is why both fields are package-private.
 */
package com.evronia.workout.adscene.step;

import abs.workout.women.fitness.tabata.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.evronia.workout.config.AppConfig;
import com.evronia.workout.util.PreferenceUtils;

public class TargetStepDialog extends Dialog {
    private Button confirmButton;
    EditText targetInput;
    /**
     * Holds the loaded target, then the value the listener last parsed.
     */
    int targetStep;

    public TargetStepDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    private void bindViews() {
        this.confirmButton = this.findViewById(R.id.btn_target_confirm);
        this.targetInput = this.findViewById(R.id.et_target);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.edit_activity);
        // bindViews has to run before loadTarget, which uses both targetInput and confirmButton.
        // Calling the public loadTarget before onCreate would hit null fields.
        this.bindViews();
        this.loadTarget();
        this.setupWindow();
    }


    @Override
    public void show() {
        super.show();
    }

    private void setupWindow() {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // A transparent window background means only the layout's own background is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        // With the window at full size both ways, the layout decides where its content sits inside
        // it.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }
    public void loadTarget() {
        // AppConfig.defaultTargetSteps is the default when no target has been saved.
        this.targetStep = PreferenceUtils.getInt(this.getContext(), "sp_target_step", AppConfig.defaultTargetSteps);
        this.targetInput.setText(String.valueOf(this.targetStep));
        // Puts the cursor after the last digit; for 8000 it goes to position 4.
        this.targetInput.setSelection(String.valueOf(this.targetStep).length());
        this.confirmButton.setOnClickListener(new TargetClickListener(this));
    }
}
