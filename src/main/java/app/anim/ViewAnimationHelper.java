/*
 * Restores a view to its untransformed state: full opacity, unit scale, zero translation and
 * rotation, pivot at the measured centre, and no interpolator on its compat animator.
 */
package app.anim;

import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewAnimationHelper {

  public static void resetViewProperties(View view) {
    ViewCompat.setAlpha(view, 1.0F);
    ViewCompat.setScaleY(view, 1.0F);
    ViewCompat.setScaleX(view, 1.0F);
    ViewCompat.setTranslationY(view, 0.0F);
    ViewCompat.setTranslationX(view, 0.0F);
    ViewCompat.setRotation(view, 0.0F);
    ViewCompat.setRotationY(view, 0.0F);
    ViewCompat.setRotationX(view, 0.0F);
    // Integer division: a 101-pixel height gives pivot 50, and an unmeasured view gets pivot 0.
    view.setPivotY(view.getMeasuredHeight() / 2);
    ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
    ViewCompat.animate(view).setInterpolator(null);
  }
}
