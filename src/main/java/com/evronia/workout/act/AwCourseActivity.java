/*
 * Loads the plan list for exerciseCase from WorkoutDataRepository once in initViews. On every
 * onResume it rereads currentDay from ProgressStore and redraws, so progress made in a workout
 * shows on return. Every start goes through startDay, which passes the plan and the case on to
 * ActionPlayActivity. A tap on a day past currentDay is held in pendingPlan until CourseListener
 * reports the AdPrompt answer. Days are compared with currentDay by parsing each plan name as a
 * number.
 */
package com.evronia.workout.act;

import abs.workout.women.fitness.tabata.R;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.mopub.AdPrompt;

import com.evronia.workout.base.LoadingActivity;
import com.evronia.workout.data.WorkoutDataRepository;
import com.evronia.workout.info.PlanInfo;
import com.evronia.workout.util.ProgressStore;

import java.util.List;

/**
 * A level's days (case 1 beginner, 2 intermediate, 3 advanced) with their saved progress. The
 * start button runs the current day; a later day asks AdPrompt first.
 */
public class AwCourseActivity extends LoadingActivity implements AdapterView.OnItemClickListener {

  /**
   * Any value other than 2 or 3 is treated as beginner, both for the title and for the plan list.
   */
  private int exerciseCase = 1;
  private List<PlanInfo> plans;
  /**
   * Counted from 1 like the plan names, so day 1 is plans.get(0).
   */
  private int currentDay = 1;
  private DayAdapter adapter;
  /**
   * The later day waiting for the answer to the ad prompt.
   */
  private PlanInfo pendingPlan;

  @Override
  public int getLayoutId() {
    return R.layout.aw_course_activity;
  }

  @Override
  public void preInit() {
    exerciseCase = getIntent().getIntExtra("extra_exercise_case", 1);
  }

  @Override
  public void initToolbar() {
    if (exerciseCase == 2) {
      toolbar.setTitle(R.string.level_intermediate);
    } else if (exerciseCase == 3) {
      toolbar.setTitle(R.string.level_advanced);
    } else {
      toolbar.setTitle(R.string.level_beginner);
    }
  }

  @Override
  public void initViews() {
    WorkoutDataRepository repository = WorkoutDataRepository.getInstance(this);
    if (exerciseCase == 2) {
      plans = repository.getIntermediatePlans();
    } else if (exerciseCase == 3) {
      plans = repository.getAdvancedPlans();
    } else {
      plans = repository.getBeginnerPlans();
    }
    adapter = new DayAdapter(this);
    ListView dayList = findViewById(R.id.course_days);
    dayList.setAdapter(adapter);
    dayList.setOnItemClickListener(this);
    findViewById(R.id.course_start).setOnClickListener(new CourseClickListener(this));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Back from a workout, the current day and the progress may have moved on.
    currentDay = ProgressStore.getLastTrainDay(this, exerciseCase);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    PlanInfo plan = plans.get(position);
    // Plan names must be digit strings, or Integer.valueOf throws NumberFormatException. For
    // example, a tap on day "3" when currentDay is 2 opens the prompt, while days up to currentDay
    // start at once.
    if (Integer.valueOf(plan.getName()) > currentDay) {
      pendingPlan = plan;
      new AdPrompt(this, new CourseListener(this)).show();
    } else {
      startDay(plan);
    }
  }

  /**
   * Past the last day, the last day is run again.
   */
  void startCurrentDay() {
    // With 30 plans, currentDay 5 gives index 4 (day 5) and currentDay 31 gives index 29 (day 30).
    // currentDay 0 gives -1, which is raised to 0.
    int index = Math.min(currentDay, plans.size()) - 1;
    startDay(plans.get(Math.max(index, 0)));
  }

  void onAdAccepted() {
    if (pendingPlan != null) {
      startDay(pendingPlan);
    }
    // Cleared after either answer, so a later acceptance cannot start an older pick.
    pendingPlan = null;
  }

  void onAdDeclined() {
    pendingPlan = null;
  }

  private void startDay(PlanInfo plan) {
    Intent intent = new Intent(this, ActionPlayActivity.class);
    // These extra keys must match the ones ActionPlayActivity reads.
    intent.putExtra("com.evronia.workout.extra.PLANINFO", plan);
    intent.putExtra("extra_exercise_case", exerciseCase);
    startActivity(intent);
  }

  /**
   * One row a day: its name and the saved share of its exercises done.
   */
  private class DayAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    DayAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      return plans.size();
    }

    @Override
    public Object getItem(int position) {
      return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.aw_course_day_item, parent, false);
      }
      PlanInfo plan = plans.get(position);
      // A round count of zero or less counts as one round, so total is never scaled down to zero
      // by rounds.
      int rounds = plan.getRound() > 0 ? plan.getRound() : 1;
      int total = plan.getExerciseInfoList().size() * rounds;
      int done = ProgressStore.getProgress(AwCourseActivity.this, plan.getName(), exerciseCase);
      // With 8 exercises over 3 rounds, total is 24. Twelve done shows 50%, 5 done shows 20% after
      // integer division, and a stored 30 is capped at 24 to show 100%.
      int percent = total > 0 ? Math.min(done, total) * 100 / total : 0;
      TextView nameText = convertView.findViewById(R.id.course_day_name);
      nameText.setText(getString(R.string.course_day, plan.getName()));
      // Only the current day's name uses the primary colour.
      nameText.setTextColor(getResources().getColor(
          Integer.valueOf(plan.getName()) == currentDay ? R.color.primary : R.color.text_color));
      ((TextView) convertView.findViewById(R.id.course_day_progress)).setText(percent + "%");
      return convertView;
    }
  }
}
