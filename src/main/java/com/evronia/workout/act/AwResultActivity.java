/*
 * Reads the exercise count, the seconds and the plan name from intent extras in preInit, and
 * initViews shows them. The kcal figure is worked out from the seconds rather than passed in; for
 * example, 125 seconds shows 62. The rate-us helper opens while the sp_first_show_rate_us
 * preference is true or unset. The home button returns to the home screen and closes this one.
 */
package com.evronia.workout.act;

import abs.workout.women.fitness.tabata.R;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evronia.workout.base.LoadingActivity;
import com.evronia.workout.plugin.RateUsHelper;
import com.evronia.workout.util.PreferenceUtils;

/**
 * The finished workout: exercises, time and kcal, counted as TrainActionFragment stores them
 * (half the seconds, truncated). Offers rate-us until its button has been used once.
 */
public class AwResultActivity extends LoadingActivity implements View.OnClickListener {

  private int exercises;
  private int exerciseTime;
  private String planName;

  @Override
  public int getLayoutId() {
    return R.layout.aw_result_activity;
  }

  @Override
  public void preInit() {
    Intent intent = getIntent();
    exercises = intent.getIntExtra("extra_exercises", 0);
    exerciseTime = intent.getIntExtra("extra_exercise_time", 0);
    planName = intent.getStringExtra("extra_exercise_name");
  }

  @Override
  public void initViews() {
    // Without a name, the title view keeps whatever text the layout gives it.
    if (planName != null) {
      ((TextView) findViewById(R.id.result_name)).setText(getString(R.string.course_day, planName));
    }
    ((TextView) findViewById(R.id.result_exercises)).setText(String.valueOf(exercises));
    ((TextView) findViewById(R.id.result_time)).setText(PreferenceUtils.formatDuration(exerciseTime));
    ((TextView) findViewById(R.id.result_kcal)).setText(String.valueOf((int) (exerciseTime / 2f)));
    findViewById(R.id.result_home).setOnClickListener(this);
  }

  @Override
  public void initData() {
    if (PreferenceUtils.getBoolean(this, "sp_first_show_rate_us", true)) {
      new RateUsHelper(this).show();
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.result_home) {
      Intent intent = new Intent(this, AWHomeActivity.class);
      // CLEAR_TOP closes the screens above an existing home, and SINGLE_TOP hands it this intent
      // through onNewIntent instead of recreating it; with no EXTRA_PAGE, home keeps its current
      // page.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(intent);
      finish();
    }
  }
}
