/*
 * A Dialog subclass whose only constructor is protected and takes no arguments.
 */
package com.evronia.workout.plugin;

import android.app.Dialog;

public class BaseDialog extends Dialog {
    protected BaseDialog() {
        super(null);
    }
}
