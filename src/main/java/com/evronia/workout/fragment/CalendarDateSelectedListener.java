/*
 * Turns the picked CalendarDay into its epoch milliseconds, written as a decimal string.
 * PreferenceUtils.getDayIndex maps that string to a day index, and RecipesFragment then loads that
 * day's meals.
 */
package com.evronia.workout.fragment;

import com.evronia.workout.util.PreferenceUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

/**
 * A day picked in the meal plan calendar shows that day's meals.
 */
class CalendarDateSelectedListener implements OnDateSelectedListener {
    final RecipesFragment recipesFragment;

    CalendarDateSelectedListener(RecipesFragment recipesFragment) {
        this.recipesFragment = recipesFragment;
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // The selected flag is not checked, so a deselection reloads the meals the same way.
        recipesFragment.loadMealsForDay(
                PreferenceUtils.getDayIndex(String.valueOf(date.getDate().getTime())));
    }
}
