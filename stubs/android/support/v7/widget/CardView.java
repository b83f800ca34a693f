// Stand-in for the support library's CardView: a FrameLayout whose setRadius rounds its corners
// (clipping to a rounded outline) and whose content padding is its padding.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
  public CardView(Context context) {
    super(context);
  }

  public CardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setRadius(final float radius) {
    setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
      }
    });
    setClipToOutline(true);
  }

  public void setContentPadding(int left, int top, int right, int bottom) {
    setPadding(left, top, right, bottom);
  }
}
