/*
 * A calendar decorator that gives every day the my_selector drawable as its selection background,
 * since shouldDecorate always returns true. The drawable is loaded once in the constructor, and
 * the same instance is set on each day.
 */
package com.evronia.workout.plugin;

import abs.workout.women.fitness.tabata.R;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class SelectorDecorator implements DayViewDecorator {

    private final Drawable selectorDrawable;

    public SelectorDecorator(Activity context) {
        selectorDrawable = context.getResources().getDrawable(R.drawable.my_selector);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(selectorDrawable);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }
}
