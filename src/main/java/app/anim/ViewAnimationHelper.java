package app.anim;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Interpolator;

public final class ViewAnimationHelper {

  public static void resetViewProperties(View view) {
    ViewCompat.a(view, 1.0F);
    ViewCompat.h(view, 1.0F);
    ViewCompat.g(view, 1.0F);
    ViewCompat.j(view, 0.0F);
    ViewCompat.i(view, 0.0F);
    ViewCompat.d(view, 0.0F);
    ViewCompat.f(view, 0.0F);
    ViewCompat.e(view, 0.0F);
    // The pivot is set to the centre, which needs a measured view; before measure it is 0.
    view.setPivotY(view.getMeasuredHeight() / 2);
    ViewCompat.c(view, (float) (view.getMeasuredWidth() / 2));
    // A null interpolator resets any interpolator left on the animator from an earlier animation.
    ViewCompat.animate(view).setInterpolator((Interpolator) null);
  }
}
