// Stand-in for the support library's ViewCompat: the property setters the app calls under their
// obfuscated names (a alpha, c pivotX, d rotation, e rotationX, f rotationY, g scaleX, h scaleY,
// i translationX, j translationY), and animate.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
  public static void a(View view, float value) {
    view.setAlpha(value);
  }

  public static void c(View view, float value) {
    view.setPivotX(value);
  }

  public static void d(View view, float value) {
    view.setRotation(value);
  }

  public static void e(View view, float value) {
    view.setRotationX(value);
  }

  public static void f(View view, float value) {
    view.setRotationY(value);
  }

  public static void g(View view, float value) {
    view.setScaleX(value);
  }

  public static void h(View view, float value) {
    view.setScaleY(value);
  }

  public static void i(View view, float value) {
    view.setTranslationX(value);
  }

  public static void j(View view, float value) {
    view.setTranslationY(value);
  }

  public static H animate(View view) {
    return new H(view);
  }
}
