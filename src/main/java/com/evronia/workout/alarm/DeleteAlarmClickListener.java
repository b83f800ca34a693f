/*
 * Opens a confirmation dialog when a row's delete button is pressed. Its alarm, holder and adapter
 * fields are read by DeleteAlarmConfirmListener, which is given this object and performs the
 * deletion. The negative button goes to DeleteAlarmCancelListener, which only dismisses the
 * dialog.
 */
package com.evronia.workout.alarm;

import abs.workout.women.fitness.tabata.R;

import android.app.AlertDialog;
import android.view.View;

import com.evronia.workout.info.AlarmClock;

class DeleteAlarmClickListener implements View.OnClickListener {

  final AlarmClock alarm;
  final AlarmAdapter.AlarmViewHolder holder;
  final AlarmAdapter adapter;

  DeleteAlarmClickListener(AlarmAdapter adapter, AlarmClock alarm, AlarmAdapter.AlarmViewHolder holder) {
    this.adapter = adapter;
    this.alarm = alarm;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
    builder.setMessage(R.string.delete_alarm);
    builder.setPositiveButton("OK", new DeleteAlarmConfirmListener(this));
    builder.setNegativeButton("CanCel", new DeleteAlarmCancelListener(this));
    builder.show();
  }
}
