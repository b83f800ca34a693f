/*
 * Forwards a long press with the holder's layout position while the adapter is clickable and
 * returns false, leaving it unconsumed; otherwise it returns true, swallowing the press.
 */
package com.evronia.workout.alarm;

import android.view.View;

class AlarmItemLongClickListener implements View.OnLongClickListener {

  final AlarmAdapter adapter;
  final AlarmAdapter.AlarmViewHolder holder;

  AlarmItemLongClickListener(AlarmAdapter adapter, AlarmAdapter.AlarmViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public boolean onLongClick(View view) {
    if (adapter.clickable) {
      adapter.clickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
      return false;
    }
    return true;
  }
}
