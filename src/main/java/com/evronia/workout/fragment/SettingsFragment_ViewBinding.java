/*
 * Connects a SettingsFragment to its inflated layout: the constructor looks up each required view
 * in source, stores the unit value text on the fragment, and keeps every row so that unbind can
 * later detach it. The binding has one lifetime. target is non-null from construction until the
 * first unbind, and a second unbind throws. Each row gets its own listener class, and each
 * listener is given both this binding and the fragment.
 */
package com.evronia.workout.fragment;

import abs.workout.women.fitness.tabata.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds SettingsFragment's unit text and its seven rows, each sent to onViewClicked; unbind
 * undoes exactly what the constructor set.
 */
public class SettingsFragment_ViewBinding implements Unbinder {

    private SettingsFragment target;
    /**
     * Row views are held only so that unbind can remove their listeners; the fragment itself keeps
     * none of them.
     */
    private View remindersView;
    private View notificationView;
    private View unitsView;
    private View resetView;
    private View drinkWaterView;
    private View rateUsView;
    private View feedbackView;

    /**
     * findRequiredView and findRequiredViewAsType fail when an id is absent from source, so the
     * layout must contain the unit text and all seven rows; the quoted strings name the field or
     * method in that failure.
     */
    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {

        this.target = target;
        target.unitText = Utils.findRequiredViewAsType(source, R.id.settings_unit_value, "field 'unitText'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.settings_reminders_row, "method 'onViewClicked'");
        remindersView = view;
        view.setOnClickListener(new RemindersRowClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.settings_notification_row, "method 'onViewClicked'");
        notificationView = view;
        view.setOnClickListener(new NotificationRowClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.settings_units_row, "method 'onViewClicked'");
        unitsView = view;
        view.setOnClickListener(new UnitsRowClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.settings_reset_row, "method 'onViewClicked'");
        resetView = view;
        view.setOnClickListener(new ResetRowClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.settings_drink_water_row, "method 'onViewClicked'");
        drinkWaterView = view;
        view.setOnClickListener(new DrinkWaterRowClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.settings_rate_us_row, "method 'onViewClicked'");
        rateUsView = view;
        view.setOnClickListener(new RateUsRowClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.settings_feedback_row, "method 'onViewClicked'");
        feedbackView = view;
        view.setOnClickListener(new FeedbackClickListener(this, target));
    }

    @Override
    public void unbind() {

        SettingsFragment _target = target;
        // target doubles as the bound flag: null means unbind already ran, so a repeat call throws
        // instead of dereferencing the row fields, which are already null.
        if (_target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first so that the binding counts as finished before the fragment's
        // field and the row listeners are released one by one.
        target = null;
        _target.unitText = null;
        // Each listener is dropped before its view reference, since the listener holds the
        // fragment and would keep it reachable through the view.
        remindersView.setOnClickListener(null);
        remindersView = null;
        notificationView.setOnClickListener(null);
        notificationView = null;
        unitsView.setOnClickListener(null);
        unitsView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        drinkWaterView.setOnClickListener(null);
        drinkWaterView = null;
        rateUsView.setOnClickListener(null);
        rateUsView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
    }
}
