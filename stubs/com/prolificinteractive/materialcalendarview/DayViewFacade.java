// Stand-in for Material Calendar View's DayViewFacade: what a decorator sets on the days it decorates.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

public class DayViewFacade {

    private Drawable selectionDrawable;

    DayViewFacade() {
    }

    /** The day's background, drawn in the day's checked state when the day is selected. */
    public void setSelectionDrawable(Drawable drawable) {
        selectionDrawable = drawable;
    }

    Drawable getSelectionDrawable() {
        return selectionDrawable;
    }
}
