/*
 * Connects NotificationFragment's view fields to views of its layout and installs click listeners
 * on the two clickable rows; unbind reverses all of it and may be called only once.
 */
package com.evronia.workout.fragment;

import abs.workout.women.fitness.tabata.R;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationFragment_ViewBinding implements Unbinder {

    private NotificationFragment target;
    /**
     * Kept so unbind can remove the click listeners installed here.
     */
    private View linearLayoutClickView;
    private View moreNotificationView;

    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {

        this.target = target;
        // The lookup fails with the quoted description when the id is absent from the layout or
        // has the wrong type, so a missing view surfaces at bind time.
        target.toggleBtn = Utils.findRequiredViewAsType(source, R.id.toggle_btn, "field 'toggleBtn'", SwitchCompat.class);
        View view = Utils.findRequiredView(source, R.id.linear_layout_notification, "field 'linearLayoutNotification' and method 'onViewClicked'");
        target.linearLayoutNotification = Utils.castView(view, R.id.linear_layout_notification, "field 'linearLayoutNotification'", LinearLayout.class);
        linearLayoutClickView = view;
        view.setOnClickListener(new NotificationToggleRowClickListener(this, target));
        View view1 = Utils.findRequiredView(source, R.id.more_notification, "field 'moreNotification' and method 'onViewClicked'");
        target.moreNotification = Utils.castView(view1, R.id.more_notification, "field 'moreNotification'", RelativeLayout.class);
        moreNotificationView = view1;
        view1.setOnClickListener(new MoreNotificationRowClickListener(this, target));
    }

    @Override
    public void unbind() {

        NotificationFragment _target = target;
        // A null target means unbind already ran; a second call throws instead of touching the
        // cleared fields.
        if (_target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        _target.toggleBtn = null;
        _target.linearLayoutNotification = null;
        _target.moreNotification = null;
        // Removing the listeners drops their references to this binding and the fragment.
        linearLayoutClickView.setOnClickListener(null);
        linearLayoutClickView = null;
        moreNotificationView.setOnClickListener(null);
        moreNotificationView = null;
    }
}
