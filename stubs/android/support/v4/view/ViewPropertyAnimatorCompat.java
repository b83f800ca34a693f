// Stand-in for the support library's ViewPropertyAnimatorCompat: drives the view's framework
// ViewPropertyAnimator.
package android.support.v4.view;

import android.view.View;
import android.view.animation.Interpolator;

public class ViewPropertyAnimatorCompat {
  private final View view;

  ViewPropertyAnimatorCompat(View view) {
    this.view = view;
  }

  public ViewPropertyAnimatorCompat setInterpolator(Interpolator interpolator) {
    view.animate().setInterpolator(interpolator);
    return this;
  }
}
