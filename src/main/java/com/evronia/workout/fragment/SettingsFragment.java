/*
 * Needs a host that implements NotificationClickHandler, which onAttach checks with a cast.
 * ButterKnife binds the fragment in onCreateView, and the kept Unbinder releases it in
 * onDestroyView. The units row flips a shared preference between 1 and 2 and then redraws the
 * label. Reset asks for confirmation before clearing progress, and feedback builds a mailto intent
 * shown through a chooser.
 */
package com.evronia.workout.fragment;

import abs.workout.women.fitness.tabata.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evronia.workout.act.AWMoreSettingActivity;
import com.evronia.workout.adscene.drinkwater.DrinkWaterActivity;
import com.evronia.workout.base.LoadingFragment;
import com.evronia.workout.plugin.RateUsHelper;
import com.evronia.workout.util.PreferenceUtils;
import com.evronia.workout.util.ProgressStore;

/**
 * The root settings list: reminders, notification settings, units, reset progress, drink water,
 * rate us and feedback. Every row lands in onViewClicked.
 */
public class SettingsFragment extends LoadingFragment {

    /**
     * The label that showUnit rewrites each time the unit is read or flipped.
     */
    TextView unitText;
    Unbinder unbinder;
    /**
     * Set from the host context in onAttach; the notification row calls it, so it must be set
     * before any click.
     */
    private NotificationClickHandler notificationClickHandler;

    /**
     * The host opens the notification settings.
     */
    public interface NotificationClickHandler {
        public void onNotificationClicked();
    }

    @Override
    public int getLayoutId() {
        return R.layout.settings_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView always follows onCreateView, so by now unbinder holds the binding made
        // there.
        unbinder.unbind();
    }

    @Override
    public void initViews() {
        showUnit();
    }

    /**
     * "sp_weight_and_height_unit" 1 is kg/cm; any other value reads as lb/ft, as the report does.
     */
    private void showUnit() {
        if (PreferenceUtils.getInt(getContext(), "sp_weight_and_height_unit") == 1) {
            unitText.setText(R.string.settings_unit_metric);
        } else {
            unitText.setText(R.string.settings_unit_imperial);
        }
    }

    /**
     * 1 becomes 2; 2, or any other value including one never stored, becomes 1. A stored 0
     * therefore shows as lb/ft and becomes 1 (kg/cm) on the first tap, and the label is redrawn to
     * match.
     */
    private void switchUnit() {
        if (PreferenceUtils.getInt(getContext(), "sp_weight_and_height_unit") == 1) {
            PreferenceUtils.putInt(getContext(), "sp_weight_and_height_unit", 2);
        } else {
            PreferenceUtils.putInt(getContext(), "sp_weight_and_height_unit", 1);
        }
        showUnit();
    }

    private void confirmResetProgress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.settings_reset_progress_confirm);
        // Progress is cleared only on OK; the cancel button has a null listener, so it just closes
        // the dialog.
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> ProgressStore.resetProgress(getContext()));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    private void sendFeedback() {
        // ACTION_SENDTO with a mailto address offers only apps that send mail; the address and the
        // subject come from string resources.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + getResources().getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_subject));
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.feed_back_upper)));
    }

    public void onViewClicked(View view) {
        // Any id not listed here does nothing.
        switch (view.getId()) {
            case R.id.settings_reminders_row:
                startActivity(new Intent(getActivity(), AWMoreSettingActivity.class));
                break;
            case R.id.settings_notification_row:
                // Handled by the host, which onAttach has already cast to the interface.
                notificationClickHandler.onNotificationClicked();
                break;
            case R.id.settings_units_row:
                switchUnit();
                break;
            case R.id.settings_reset_row:
                confirmResetProgress();
                break;
            case R.id.settings_drink_water_row:
                startActivity(new Intent(getActivity(), DrinkWaterActivity.class));
                break;
            case R.id.settings_rate_us_row:
                new RateUsHelper(getActivity()).show();
                break;
            case R.id.settings_feedback_row:
                sendFeedback();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Binds the fragment to the inflated view through ButterKnife; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    // The host must implement NotificationClickHandler.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without the interface fails when it attaches, not at the first notification
            // tap; the rethrown exception's message names the host context.
            notificationClickHandler = (NotificationClickHandler) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement NotificationClickHandler");
        }
    }
}
