/*
 * A dialog dismiss listener whose onDismiss does nothing, for places that need a listener object
 * but no action.
 */
package com.evronia.workout.util;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
