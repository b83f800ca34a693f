/*
 * Checks that resetViewProperties returns a view that was faded, scaled, moved and rotated on all
 * three axes to its resting values.
 */
package app.anim;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimationHelperTest {

    @Test
    public void resetReturnsAMovedScaledRotatedFadedViewToRest() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setAlpha(0.2f);
        view.setScaleX(3f);
        view.setScaleY(0.5f);
        view.setTranslationX(40f);
        view.setTranslationY(-25f);
        view.setRotation(30f);
        view.setRotationX(15f);
        view.setRotationY(-60f);
        // The view is measured but never laid out. The expected pivots, 50 and 30, are half of the
        // measured 100 by 60, so the reset sets the pivot from the measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));

        ViewAnimationHelper.resetViewProperties(view);

        assertEquals(1f, view.getAlpha(), 0f);
        assertEquals(1f, view.getScaleX(), 0f);
        assertEquals(1f, view.getScaleY(), 0f);
        assertEquals(0f, view.getTranslationX(), 0f);
        assertEquals(0f, view.getTranslationY(), 0f);
        assertEquals(0f, view.getRotation(), 0f);
        assertEquals(0f, view.getRotationX(), 0f);
        assertEquals(0f, view.getRotationY(), 0f);
        assertEquals(50f, view.getPivotX(), 0f);
        assertEquals(30f, view.getPivotY(), 0f);
    }
}
