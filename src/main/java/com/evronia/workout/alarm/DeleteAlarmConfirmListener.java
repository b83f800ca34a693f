/*
 * Carries out a confirmed deletion: it removes the alarm from AlarmDatabase and posts an
 * AlarmDeletedEvent with the row's position. It then cancels the alarm under its id and negated
 * id, clears its notification and dismisses the dialog.
 */
package com.evronia.workout.alarm;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.evronia.workout.db.AlarmDatabase;
import com.evronia.workout.plugin.reminder.AlarmDeletedEvent;
import com.evronia.workout.util.AlarmScheduler;
import com.evronia.workout.util.EventBusHolder;

class DeleteAlarmConfirmListener implements DialogInterface.OnClickListener {

  final DeleteAlarmClickListener owner;

  DeleteAlarmConfirmListener(DeleteAlarmClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AlarmDatabase.getInstance().deleteAlarm(owner.alarm);
    // The position is read at confirm time, so it reflects rows moved since binding;
    // getAdapterPosition() gives RecyclerView.NO_POSITION (-1) for a holder no longer bound.
    EventBusHolder.getInstance().post(new AlarmDeletedEvent(owner.holder.getAdapterPosition(), owner.alarm));
    AlarmScheduler.cancelAlarm(owner.adapter.context, owner.alarm.getId());
    AlarmScheduler.cancelAlarm(owner.adapter.context, -owner.alarm.getId());
    NotificationManager notificationManager = (NotificationManager) owner.adapter.context.getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.cancel(owner.alarm.getId());
    dialog.dismiss();
  }
}
