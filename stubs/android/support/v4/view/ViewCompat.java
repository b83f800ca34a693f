// Stand-in for the support library's ViewCompat: the property setters the app calls, each setting
// the view's own property, and animate.
package android.support.v4.view;

import android.view.View;

/**
 * Forwards each setter to the view's own setter; animate makes a new ViewPropertyAnimatorCompat on
 * every call.
 */
public class ViewCompat {
  public static void setAlpha(View view, float value) {
    view.setAlpha(value);
  }

  public static void setPivotX(View view, float value) {
    view.setPivotX(value);
  }

  public static void setRotation(View view, float value) {
    view.setRotation(value);
  }

  public static void setRotationX(View view, float value) {
    view.setRotationX(value);
  }

  public static void setRotationY(View view, float value) {
    view.setRotationY(value);
  }

  public static void setScaleX(View view, float value) {
    view.setScaleX(value);
  }

  public static void setScaleY(View view, float value) {
    view.setScaleY(value);
  }

  public static void setTranslationX(View view, float value) {
    view.setTranslationX(value);
  }

  public static void setTranslationY(View view, float value) {
    view.setTranslationY(value);
  }

  public static ViewPropertyAnimatorCompat animate(View view) {
    return new ViewPropertyAnimatorCompat(view);
  }
}
