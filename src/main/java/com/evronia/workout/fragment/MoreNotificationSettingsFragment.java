/*
 * Settings screen with two switches, one for article reminders and one for meal-plan reminders.
 * Each switch stores its state under its morning alarm type's enable key, schedules or cancels
 * both its morning and afternoon alarms, and logs an analytics event. Its starting state is read
 * back from that key, defaulting to on.
 */
package com.evronia.workout.fragment;

import abs.workout.women.fitness.tabata.R;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evronia.workout.analytics.AnalyticsTracker;
import com.evronia.workout.base.LoadingFragment;
import com.evronia.workout.ring.ReminderScheduler;
import com.evronia.workout.ring.AlarmType;
import com.evronia.workout.util.PreferenceUtils;

public class MoreNotificationSettingsFragment extends LoadingFragment {

  SwitchCompat articleToggleBtn;
  SwitchCompat mealPlanToggleBtn;
  Unbinder unbinder;

  @Override public int getLayoutId() {
    return R.layout.more_notification_settings;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);
    // Bound after the base class inflates and before onActivityCreated calls initViews, which uses
    // both switches.
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // unbind throws if called twice, so this must pair with the single bind in onCreateView.
    unbinder.unbind();
  }

  @Override public void initViews() {
    // Attached before setChecked below, so restoring the stored value fires it whenever that value
    // differs from the switch's current state.
    articleToggleBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        // The morning key alone records the choice for both article alarms; the afternoon type's
        // key is not written here.
        PreferenceUtils.putBoolean(getActivity(), AlarmType.ARTICLE_MORNING.getEnableNotificationKey(), true);
        ReminderScheduler.schedule(getActivity(), AlarmType.ARTICLE_MORNING);
        ReminderScheduler.schedule(getActivity(), AlarmType.ARTICLE_AFTERNOON);
        AnalyticsTracker.getInstance(getContext()).track("enable_article_pop");
      } else {
        PreferenceUtils.putBoolean(getActivity(), AlarmType.ARTICLE_MORNING.getEnableNotificationKey(), false);
        ReminderScheduler.cancel(getActivity(), AlarmType.ARTICLE_MORNING);
        ReminderScheduler.cancel(getActivity(), AlarmType.ARTICLE_AFTERNOON);
        AnalyticsTracker.getInstance(getContext()).track("disable_article_pop");
      }
    });
    // With nothing stored, getBoolean returns true. If the switch starts unchecked, the listener
    // then writes true and schedules both article alarms.
    articleToggleBtn.setChecked(
        PreferenceUtils.getBoolean(getActivity(), AlarmType.ARTICLE_MORNING.getEnableNotificationKey(),
            true));
    // Same pattern as the article switch, using the meal-plan alarm types and event names.
    mealPlanToggleBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        PreferenceUtils.putBoolean(getActivity(), AlarmType.MEALPLAN_MORNING.getEnableNotificationKey(), true);
        ReminderScheduler.schedule(getActivity(), AlarmType.MEALPLAN_MORNING);
        ReminderScheduler.schedule(getActivity(), AlarmType.MEALPLAN_AFTERNOON);
        AnalyticsTracker.getInstance(getContext()).track("enable_meal_plan_pop");
      } else {
        PreferenceUtils.putBoolean(getActivity(), AlarmType.MEALPLAN_MORNING.getEnableNotificationKey(), false);
        ReminderScheduler.cancel(getActivity(), AlarmType.MEALPLAN_MORNING);
        ReminderScheduler.cancel(getActivity(), AlarmType.MEALPLAN_AFTERNOON);
        AnalyticsTracker.getInstance(getContext()).track("disable_meal_plan_pop");
      }
    });
    mealPlanToggleBtn.setChecked(PreferenceUtils.getBoolean(getActivity(),
        AlarmType.MEALPLAN_MORNING.getEnableNotificationKey(), true));
  }
}
