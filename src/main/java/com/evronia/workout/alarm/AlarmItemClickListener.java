/*
 * Forwards a row click to the adapter's item listener, with the holder's layout position read at
 * click time, only while the adapter is clickable.
 */
package com.evronia.workout.alarm;

import android.view.View;

class AlarmItemClickListener implements View.OnClickListener {

  final AlarmAdapter adapter;
  final AlarmAdapter.AlarmViewHolder holder;

  AlarmItemClickListener(AlarmAdapter adapter, AlarmAdapter.AlarmViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    if (adapter.clickable) {
      adapter.clickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
    }
  }
}
