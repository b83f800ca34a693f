/*
 * Sends clicks from all four level tiles to one handler. The challenge tile opens its activity at
 * once; every other tile opens AwCourseActivity with an int extra, extra_exercise_case, chosen
 * from the tile's id.
 */
package com.evronia.workout.fragment;

import abs.workout.women.fitness.tabata.R;

import android.content.Intent;
import android.view.View;

import com.evronia.workout.act.AWChallengeActionActivity;
import com.evronia.workout.act.AwCourseActivity;
import com.evronia.workout.base.LoadingFragment;

/**
 * The home levels page: beginner (case 1), intermediate (2) and advanced (3) open their course;
 * the challenge opens the timed hold.
 */
public class LevelsFragment extends LoadingFragment implements View.OnClickListener {

  @Override public int getLayoutId() {
    return R.layout.levels_fragment;
  }

  @Override public void initViews() {
    findView(R.id.level_beginner).setOnClickListener(this);
    findView(R.id.level_intermediate).setOnClickListener(this);
    findView(R.id.level_advanced).setOnClickListener(this);
    findView(R.id.level_challenge).setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    // Handled first and returned from, so the challenge never gets an exercise case.
    if (id == R.id.level_challenge) {
      startActivity(new Intent(getActivity(), AWChallengeActionActivity.class));
      return;
    }
    // Starts at 1, so the beginner tile, and any other id that reaches this point, gets case 1;
    // the advanced tile, for example, gets 3.
    int exerciseCase = 1;
    if (id == R.id.level_intermediate) {
      exerciseCase = 2;
    } else if (id == R.id.level_advanced) {
      exerciseCase = 3;
    }
    Intent intent = new Intent(getActivity(), AwCourseActivity.class);
    intent.putExtra("extra_exercise_case", exerciseCase);
    startActivity(intent);
  }
}
