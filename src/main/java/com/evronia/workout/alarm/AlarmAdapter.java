/*
 * Binds a list of AlarmClock records to recycler rows, each showing the formatted time, the repeat
 * text, an on/off switch and a delete button. The adapter caches four colours at construction and
 * holds the click listener and the clickable flag. The separate listener classes read these
 * through package-private fields. Each bind attaches new listener objects that capture the
 * adapter, the holder and the alarm. Switch changes go through AlarmSwitchListener, and deletion
 * goes through a confirmation dialog.
 */
package com.evronia.workout.alarm;

import abs.workout.women.fitness.tabata.R;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.workout.info.AlarmClock;
import com.evronia.workout.listeners.ItemClickListener;
import com.evronia.workout.util.AlarmScheduler;

import java.util.List;

public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.AlarmViewHolder> {

  /**
   * Held by reference, so item count and positions follow the caller's list, and changes to it
   * need notify calls from its owner.
   */
  private List<AlarmClock> alarms;
  final Context context;
  private int textColor;
  private int auxiliaryTextColor;
  private int closeTimeColor;
  private int closeRepeatColor;
  ItemClickListener clickListener;
  /**
   * When false, row clicks are ignored and long clicks are consumed without reaching
   * clickListener.
   */
  boolean clickable = true;

  public AlarmAdapter(Context context, List<AlarmClock> alarms) {
    this.context = context;
    this.alarms = alarms;
    textColor = this.context.getResources().getColor(R.color.text_color);
    auxiliaryTextColor = this.context.getResources().getColor(R.color.text_auxiliary_color);
    closeTimeColor = this.context.getResources().getColor(R.color.reminder_close_time);
    closeRepeatColor = this.context.getResources().getColor(R.color.reminder_close_repeat);
  }

  @Override
  public int getItemCount() {
    return alarms.size();
  }

  @Override
  public AlarmViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View itemView = inflater.inflate(R.layout.alarm_clock_item, parent, false);
    return new AlarmViewHolder(itemView);
  }

  public void setClickListener(ItemClickListener itemClickListener) {
    this.clickListener = itemClickListener;
  }

  @Override
  public void onBindViewHolder(final AlarmViewHolder holder, final int position) {
    final AlarmClock alarm = alarms.get(position);
    // Rows bound while no listener is set get no row listeners until they are rebound. Rows
    // already wired read clickListener at click time.
    if (clickListener != null) {
      holder.rippleView.setOnClickListener(new AlarmItemClickListener(this, holder));
      holder.rippleView.setOnLongClickListener(new AlarmItemLongClickListener(this, holder));
    }
    // Colours are set explicitly because setChecked fires no change when a recycled switch already
    // holds that value.
    applySwitchColors(holder, alarm.isOnOff());
    holder.deleteButton.setVisibility(View.VISIBLE);
    holder.deleteButton.setOnClickListener(new DeleteAlarmClickListener(this, alarm, holder));
    String time = AlarmScheduler.formatTime(alarm.getHour(), alarm.getMinute());
    holder.timeView.setText(time);
    holder.repeatView.setText(alarm.getRepeat());
    // Replacing the listener before setChecked keeps a recycled holder's old listener from firing
    // for the previous alarm. With the new listener, setChecked(alarm.isOnOff()) only recolours,
    // since the stored state already matches.
    holder.toggleButton.setOnCheckedChangeListener(new AlarmSwitchListener(this, holder, alarm));
    holder.toggleButton.setChecked(alarm.isOnOff());
  }

  /**
   * Enabled alarms use the normal text and auxiliary colours; disabled ones use the two close
   * colours.
   */
  final void applySwitchColors(AlarmViewHolder holder, boolean isOnOff) {
    if (isOnOff) {
      holder.timeView.setTextColor(textColor);
      holder.repeatView.setTextColor(auxiliaryTextColor);
    } else {
      holder.timeView.setTextColor(closeTimeColor);
      holder.repeatView.setTextColor(closeRepeatColor);
    }
  }

  class AlarmViewHolder extends RecyclerView.ViewHolder {

    TextView timeView;
    TextView repeatView;
    SwitchCompat toggleButton;
    CardView rippleView;
    ImageView deleteButton;

    public AlarmViewHolder(View itemView) {
      super(itemView);
      rippleView = itemView.findViewById(R.id.ripple_view);
      timeView = itemView.findViewById(R.id.tv_time);
      repeatView = itemView.findViewById(R.id.tv_repeat);
      toggleButton = itemView.findViewById(R.id.toggle_btn);
      deleteButton = itemView.findViewById(R.id.alarm_list_delete_btn);
    }
  }
}
