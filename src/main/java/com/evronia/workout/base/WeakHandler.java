/*
 * Handler base that holds its Context only weakly, so queued messages don't keep that context
 * reachable.
 */
package com.evronia.workout.base;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class WeakHandler extends Handler {
  private final WeakReference<Context> contextRef;

  public WeakHandler(Context context) {
    this.contextRef = new WeakReference<>(context);
  }
}
