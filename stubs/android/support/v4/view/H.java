// Stand-in for the support library's ViewPropertyAnimatorCompat (obfuscated `H`): drives the
// view's framework ViewPropertyAnimator.
package android.support.v4.view;

import android.view.View;
import android.view.animation.Interpolator;

public class H {
  private final View view;

  H(View view) {
    this.view = view;
  }

  public H setInterpolator(Interpolator interpolator) {
    view.animate().setInterpolator(interpolator);
    return this;
  }
}
