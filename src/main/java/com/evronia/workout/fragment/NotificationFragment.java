/*
 * Shows a screen with a switch for the resident notification and a row that leads to more
 * notification settings. The switch state is kept in the preference "sp_notification_switch"
 * (default true) and mirrored by showing or cancelling the resident notification through
 * NotificationHelper. onCreateView binds the views through ButterKnife, initViews syncs the switch
 * with the stored value, and onViewClicked dispatches by view id between the two rows.
 * onDestroyView releases the bindings, and onAttach requires the host context to implement
 * OnMoreNotificationClickedListener.
 */
package com.evronia.workout.fragment;

import abs.workout.women.fitness.tabata.R;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evronia.workout.base.LoadingFragment;
import com.evronia.workout.util.NotificationHelper;
import com.evronia.workout.util.PreferenceUtils;

public class NotificationFragment extends LoadingFragment {

    SwitchCompat toggleBtn;
    LinearLayout linearLayoutNotification;
    RelativeLayout moreNotification;
    Unbinder unbinder;
    /**
     * The host context, cast in onAttach; onViewClicked calls it for the more_notification row.
     */
    private OnMoreNotificationClickedListener moreNotificationListener;
    public interface OnMoreNotificationClickedListener {
        public void onMoreNotificationClicked();
    }
    /**
     * Flips the stored value: if it was true (or unset, since the default is true) the
     * notification is cancelled and false stored, otherwise it is shown and true stored. The final
     * setChecked moves the switch to the new value, which fires the listener from initViews and
     * repeats the same store and show or cancel once more.
     */
    private void toggleNotification(){
        boolean mNotificationToggle = PreferenceUtils.getBoolean(getContext(), "sp_notification_switch", true);
        if (mNotificationToggle) {
            NotificationHelper.cancelResidentNotification(getContext());
            PreferenceUtils.putBoolean(getContext(), "sp_notification_switch", false);
        } else {
            NotificationHelper.showResidentNotification(getContext());
            PreferenceUtils.putBoolean(getContext(), "sp_notification_switch", true);
        }
        toggleBtn.setChecked(!mNotificationToggle);
    }
    @Override
    public int getLayoutId() {//设置通知布局
        return R.layout.notification_second_layout;
    }

    // Releases the view bindings.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void initViews() {
        // Any change of the switch, by the user or by setChecked, writes the new state and shows
        // or cancels the notification to match.
        toggleBtn.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                PreferenceUtils.putBoolean(getContext(), "sp_notification_switch", true);
                NotificationHelper.showResidentNotification(getContext());
            } else {
                PreferenceUtils.putBoolean(getContext(), "sp_notification_switch", false);
                NotificationHelper.cancelResidentNotification(getContext());
            }
        });
        // Runs after the listener is set, so if the stored value differs from the switch's current
        // state the listener fires and re-applies the notification state.
        toggleBtn.setChecked(PreferenceUtils.getBoolean(getContext(), "sp_notification_switch", true));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_layout_notification:
                toggleNotification();
                break;
            case R.id.more_notification:
                moreNotificationListener.onMoreNotificationClicked();
                break;
        }
    }

    // Binds the views of the inflated layout.
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    // The host must implement OnMoreNotificationClickedListener.
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        try {
            moreNotificationListener = (OnMoreNotificationClickedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnMoreNotificationClickedListener");
        }
    }
}
