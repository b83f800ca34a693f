package com.evronia.workout.act;

import abs.workout.women.fitness.tabata.R;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

import com.evronia.workout.base.LoadingActivity;
import com.evronia.workout.db.WorkoutDbHelper;
import com.evronia.workout.plugin.WeightHeightDialogBuilder;
import com.evronia.workout.plugin.listener.WeightHeightListener;
import com.evronia.workout.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * First-run setup: the units, then weight and height through WeightHeightDialogBuilder, stored as
 * the report stores them. Saving ends the first launch and opens home.
 */
public class AwSettingBasicActivity extends LoadingActivity implements View.OnClickListener, WeightHeightListener {

  /**
   * yyyyMMdd has a fixed width, so the parsed int of a later day is always the larger number.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
  private RadioGroup unitGroup;

  @Override
  public int getLayoutId() {
    return R.layout.aw_setting_basic_activity;
  }

  @Override
  public void initToolbar() {
    toolbar.setTitle(R.string.setting_basic_title);
  }

  @Override
  public void initViews() {
    // The unit is written back to preferences only when the next button is pressed.
    unitGroup = findViewById(R.id.unit_group);
    // 2 is lb/ft; anything else, including nothing stored yet, starts on kg/cm.
    unitGroup.check(PreferenceUtils.getInt(this, "sp_weight_and_height_unit") == 2
        ? R.id.unit_lb_ft : R.id.unit_kg_cm);
    findViewById(R.id.setting_next).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.setting_next) {
      // The dialog reads the unit when it is created, so it is stored first.
      int unit = unitGroup.getCheckedRadioButtonId() == R.id.unit_lb_ft ? 2 : 1;
      PreferenceUtils.putInt(this, "sp_weight_and_height_unit", unit);
      WeightHeightDialogBuilder builder = new WeightHeightDialogBuilder(this);
      // The save_upper text labels the dialog's confirm button, and this activity gets the values
      // through onSave.
      builder.setConfirmCallback(getString(R.string.save_upper), this);
      builder.show();
    }
  }

  /**
   * Gets kilograms and centimeters that the dialog has already checked.
   */
  @Override
  public boolean onSave(AlertDialog dialog, float weight, int height) {
    // The weight is keyed by the device's local date as an int, the same form StepService uses.
    int date = Integer.valueOf(dateFormat.format(Calendar.getInstance().getTime()));
    WorkoutDbHelper.getInstance(this).saveWeight(date, weight);
    PreferenceUtils.putInt(this, "sp_height", height);
    // The first-run flag is cleared only after the weight and height are stored.
    PreferenceUtils.putBoolean(this, "sp_is_first", false);
    // No flags are added. finish() takes setup off the back stack, so Back from home can't return
    // to it.
    startActivity(new Intent(this, AWHomeActivity.class));
    finish();
    return false;
  }
}
