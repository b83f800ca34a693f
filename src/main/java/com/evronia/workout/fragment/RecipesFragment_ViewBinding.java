/*
 * Fills RecipesFragment's 19 view fields from the inflated layout and clears them again in unbind.
 * It installs no listeners, so unbinding only nulls fields, and it can be unbound once.
 */
package com.evronia.workout.fragment;

import abs.workout.women.fitness.tabata.R;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class RecipesFragment_ViewBinding implements Unbinder {

    /**
     * Becomes null in unbind, which uses that to detect a repeated call.
     */
    private RecipesFragment target;

    /**
     * Each lookup finds the view by id and casts it to the field's type; a missing id or a wrong
     * type fails here with the quoted field name in the message.
     */
    public RecipesFragment_ViewBinding(RecipesFragment target, View source) {
        this.target = target;

        target.mCalendarViewCalendar = Utils.findRequiredViewAsType(source, R.id.calendarView_calendar, "field 'mCalendarViewCalendar'", MaterialCalendarView.class);
        target.mImgBreakfast = Utils.findRequiredViewAsType(source, R.id.img_breakfast, "field 'mImgBreakfast'", ImageView.class);
        target.mTvBreakfast = Utils.findRequiredViewAsType(source, R.id.tv_breakfast, "field 'mTvBreakfast'", TextView.class);
        target.mCardViewBreakfast = Utils.findRequiredViewAsType(source, R.id.card_view_breakfast, "field 'mCardViewBreakfast'", CardView.class);
        target.mImgSnacks = Utils.findRequiredViewAsType(source, R.id.img_snacks, "field 'mImgSnacks'", ImageView.class);
        target.mTvSnacks = Utils.findRequiredViewAsType(source, R.id.tv_snacks, "field 'mTvSnacks'", TextView.class);
        target.mCardViewSnacks = Utils.findRequiredViewAsType(source, R.id.card_view_snacks, "field 'mCardViewSnacks'", CardView.class);
        // The container that RecipesFragment.loadAd attaches the native ad to.
        target.indexMediumAdLayout = Utils.findRequiredViewAsType(source, R.id.index_medium_ad_layout, "field 'indexMediumAdLayout'", FrameLayout.class);
        target.mImgLunch = Utils.findRequiredViewAsType(source, R.id.img_lunch, "field 'mImgLunch'", ImageView.class);
        target.mTvLunch = Utils.findRequiredViewAsType(source, R.id.tv_lunch, "field 'mTvLunch'", TextView.class);
        target.mCardViewLunch = Utils.findRequiredViewAsType(source, R.id.card_view_lunch, "field 'mCardViewLunch'", CardView.class);
        target.mImgAfternoonTea = Utils.findRequiredViewAsType(source, R.id.img_afternoon_tea, "field 'mImgAfternoonTea'", ImageView.class);
        target.mTvAfternoonTea = Utils.findRequiredViewAsType(source, R.id.tv_afternoon_tea, "field 'mTvAfternoonTea'", TextView.class);
        target.mCardViewAfternoonTea = Utils.findRequiredViewAsType(source, R.id.card_view_afternoon_tea, "field 'mCardViewAfternoonTea'", CardView.class);
        target.mImgDinner = Utils.findRequiredViewAsType(source, R.id.img_dinner, "field 'mImgDinner'", ImageView.class);
        target.mTvDinner = Utils.findRequiredViewAsType(source, R.id.tv_dinner, "field 'mTvDinner'", TextView.class);
        target.mCardViewDinner = Utils.findRequiredViewAsType(source, R.id.card_view_dinner, "field 'mCardViewDinner'", CardView.class);
        target.linearLayoutMeal = Utils.findRequiredViewAsType(source, R.id.linearLayout_meal, "field 'linearLayoutMeal'", LinearLayout.class);
        target.linearLayoutRecipes = Utils.findRequiredViewAsType(source, R.id.linear_layout_recipes, "field 'linearLayoutRecipes'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the fields still be nulled after target is cleared, and a cleared
        // target makes any later call throw.
        RecipesFragment _target = target;
        if (_target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        // Every field set in the constructor is nulled here, so the fragment keeps no references
        // to the destroyed view tree; a field added to the constructor needs a matching line here.
        _target.mCalendarViewCalendar = null;
        _target.mImgBreakfast = null;
        _target.mTvBreakfast = null;
        _target.mCardViewBreakfast = null;
        _target.mImgSnacks = null;
        _target.mTvSnacks = null;
        _target.mCardViewSnacks = null;
        _target.indexMediumAdLayout = null;
        _target.mImgLunch = null;
        _target.mTvLunch = null;
        _target.mCardViewLunch = null;
        _target.mImgAfternoonTea = null;
        _target.mTvAfternoonTea = null;
        _target.mCardViewAfternoonTea = null;
        _target.mImgDinner = null;
        _target.mTvDinner = null;
        _target.mCardViewDinner = null;
        _target.linearLayoutMeal = null;
        _target.linearLayoutRecipes = null;
    }
}
