/*
 * Keeps alarms as the one list shared with AlarmAdapter. It is filled in initData and then cleared
 * and refilled in place on each ReminderEvent, so the adapter keeps its reference and only needs
 * notifyDataSetChanged. A tap opens AWAlarmEditActivity with the tapped alarm, or with none for a
 * new one, and that screen posts ReminderEvent after saving, which brings the change back here.
 * The drink switch works apart from the list, through a preference and ReminderScheduler. Bus
 * registration lasts from initData to onDestroy.
 */
package com.evronia.workout.act;

import abs.workout.women.fitness.tabata.R;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;

import com.evronia.workout.alarm.AlarmAdapter;
import com.evronia.workout.base.LoadingActivity;
import com.evronia.workout.db.AlarmDatabase;
import com.evronia.workout.info.AlarmClock;
import com.evronia.workout.listeners.ItemClickListener;
import com.evronia.workout.plugin.reminder.AlarmDeletedEvent;
import com.evronia.workout.plugin.reminder.ReminderEvent;
import com.evronia.workout.ring.AlarmType;
import com.evronia.workout.ring.ReminderScheduler;
import com.evronia.workout.util.AlarmScheduler;
import com.evronia.workout.util.EventBusHolder;
import com.evronia.workout.util.PreferenceUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Reminders: the stored workout alarms (a tap edits one, the add button makes a new one) and the
 * drink-water reminder switch. The list follows the event bus: ReminderEvent reloads it and sets
 * every alarm that is on again, AlarmDeletedEvent drops a deleted row.
 */
public class AWMoreSettingActivity extends LoadingActivity implements ItemClickListener, View.OnClickListener {

    RecyclerView alarmList;
    FloatingActionButton addButton;
    SwitchCompat drinkToggleBtn;
    AlarmAdapter adapter;
    /**
     * Final and changed only in place, because AlarmAdapter holds this same list object.
     */
    final List<AlarmClock> alarms = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.aw_more_setting_layout;
    }

    @Override
    public void initToolbar() {
        toolbar.setTitle(R.string.reminder_title);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
    }

    @Override
    public void initViews() {
        alarmList = findViewById(R.id.alarm_list);
        addButton = findViewById(R.id.add_alarm_btn);
        addButton.setOnClickListener(this);
        drinkToggleBtn = findViewById(R.id.drink_toggle_btn);
        // The stored state is applied before the listener is attached, so opening the screen
        // neither schedules nor cancels anything.
        drinkToggleBtn.setChecked(PreferenceUtils.getBoolean(this, AlarmType.DRINK.getEnableNotificationKey(), false));
        drinkToggleBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The preference is written for both states; the reminder is then scheduled when
            // switched on and cancelled when switched off.
            PreferenceUtils.putBoolean(this, AlarmType.DRINK.getEnableNotificationKey(), isChecked);
            if (isChecked) {
                ReminderScheduler.schedule(this, AlarmType.DRINK);
            } else {
                ReminderScheduler.cancel(this, AlarmType.DRINK);
            }
        });
    }

    @Override
    public void initData() {
        alarms.addAll(AlarmDatabase.getInstance().getAlarms());
        adapter = new AlarmAdapter(this, alarms);
        adapter.setClickListener(this);
        alarmList.setLayoutManager(new LinearLayoutManager(this));
        alarmList.setAdapter(adapter);
        // Registered only after the adapter exists, because both event handlers call
        // adapter.notifyDataSetChanged.
        EventBusHolder.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it, the bus would keep delivering
        // events to this destroyed screen.
        EventBusHolder.getInstance().unregister(this);
    }

    /**
     * An alarm was added, edited or switched: the list is read again, and each alarm that is on is
     * set again (setting it twice replaces the earlier one).
     */
    @Subscribe
    public void onReminderEvent(ReminderEvent event) {
        alarms.clear();
        alarms.addAll(AlarmDatabase.getInstance().getAlarms());
        for (AlarmClock alarm : alarms) {
            if (alarm.isOnOff()) {
                AlarmScheduler.setAlarm(this, alarm);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * An alarm was deleted; its row goes.
     */
    @Subscribe
    public void onAlarmDeleted(AlarmDeletedEvent event) {
        // Only the in-memory list changes here. The row is dropped by its position without
        // rereading the database; for example, position 2 removes the third alarm shown.
        alarms.remove(event.position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, AWAlarmEditActivity.class);
        // The alarm travels as a Parcelable extra, so the edit screen works on its own copy and
        // changes come back here only through ReminderEvent.
        intent.putExtra(AWAlarmEditActivity.EXTRA_ALARM, alarms.get(position));
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_alarm_btn) {
            startActivity(new Intent(this, AWAlarmEditActivity.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
