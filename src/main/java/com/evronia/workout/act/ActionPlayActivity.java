/*
 * Runs a timed workout session for one plan, chosen from the launching intent or, when started
 * through the main launcher action, at random from the beginner plans. initViews wraps that plan
 * in a PlayProgress and hands it to a TrainActionFragment placed in the fragment container.
 * PlayProgress tracks a position across every exercise of every round and turns it into the
 * current action id, info, media and times using maps read from WorkoutDataRepository. The
 * lifecycle keeps a bright-screen wake lock held only between onResume and onPause, and a receiver
 * registered from onCreate to onDestroy.
 */
package com.evronia.workout.act;

import abs.workout.women.fitness.tabata.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.evronia.workout.base.LoadingActivity;
import com.evronia.workout.base.LoadingFragment;
import com.evronia.workout.log.Logger;
import com.evronia.workout.data.VoiceGuide;
import com.evronia.workout.data.WorkoutDataRepository;
import com.evronia.workout.fragment.TrainActionFragment;
import com.evronia.workout.info.ActionInfo;
import com.evronia.workout.info.ActionMedia;
import com.evronia.workout.info.ExerciseInfo;
import com.evronia.workout.info.PlanInfo;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class ActionPlayActivity extends LoadingActivity {
  /**
   * Created in onCreate, acquired in each onResume and released in each onPause, so the screen is
   * kept on only while the activity is in the foreground.
   */
  private PowerManager.WakeLock wakeLock;
  PlayProgress progress;
  private static final String TAG_TRAIN_ACTION = "train_action";
  private int exerciseCase = 0;
  private PlanInfo plan;
  boolean paused = false;
  private TrainActionFragment trainFragment;


  @Override
  public void onBackPressed() {
    // super is not called, so back never closes the activity directly; it does nothing until the
    // training fragment exists, and then exitTraining decides.
    if (trainFragment != null) {
      trainFragment.exitTraining();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

    // Built before super.onCreate so it already exists by the first onResume; the flags keep the
    // screen bright and turn it on when the lock is acquired.
    wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Exercise");
    super.onCreate(savedInstanceState);
    
    // Makes the hardware volume keys adjust the media stream while this screen is shown.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    
    // Listens for system dialogs closing; the matching unregister in onDestroy must stay, or the
    // receiver leaks.
    registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(closeDialogReceiver);
  }

  @Override
  protected void onPause() {
    super.onPause();
    paused = true;
    VoiceGuide.getInstance(this).stopPlayer();
    if (wakeLock != null) {
      wakeLock.release();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    paused = false;
    VoiceGuide.getInstance(this).release();
    if (wakeLock != null) {
      wakeLock.acquire();
    }


  }

  @Override
  protected boolean useTransparentStatusBar() {
    return false;
  }

  @Override
  public int getLayoutId() {
    return R.layout.aw_daily_action_activity;
  }

  @Override
  public void initData() {
    setToolbarVisibility(View.GONE);
  }

  @Override
  public void initViews() {
    // Uses the plan and case preInit stored; the plan can be null when the intent had no plan
    // extra, which most PlayProgress getters absorb by catching the exception.
    progress = new PlayProgress(this,plan);

    progress.setCaseType(exerciseCase);

    trainFragment = new TrainActionFragment();
    trainFragment.setSession(progress);
    addFragment(trainFragment, TAG_TRAIN_ACTION);
  }

  @Override
  public void initToolbar() {

  }

  @Override
  public void preInit() {
    Intent intent = getIntent();
    if(intent!=null){
      plan = (PlanInfo) intent.getSerializableExtra("com.evronia.workout.extra.PLANINFO");
      // Defaults to 1 when the extra is missing; the field's initial 0 remains only if there is no
      // intent.
      exerciseCase = intent.getIntExtra("extra_exercise_case", 1);
      
      // A main-action launch discards any plan extra and picks a random beginner plan; if that
      // list is null or empty, the extra's plan is kept.
      if(Intent.ACTION_MAIN.equals(intent.getAction())){
        List<PlanInfo> plans = WorkoutDataRepository.getInstance(this).getBeginnerPlans();
        if(plans!=null && plans.size()>0){
          plan = plans.get(new Random(System.currentTimeMillis()).nextInt(plans.size()));
        }
      }
    }   
  }

  private void setToolbarVisibility(int visibility) {
    if (toolbar != null) {
      toolbar.setVisibility(visibility);
    }
  }

  private void addFragment(LoadingFragment fragment, String tag) {
    try {
      FragmentTransaction ft = getSupportFragmentManager()
              .beginTransaction();
      // replace rather than add, so a second call swaps the fragment instead of stacking another
      // one.
      ft.replace(R.id.fl_action_fragment, fragment, tag);
      ft.commit();
    } catch (Exception e) {
      // A failing commit is logged and swallowed, leaving the container without the new fragment.
      Logger.error("log", "error : " + e);
    }
  }

  public static class PlayProgress {
    private PlanInfo plan;
    /**
     * Zero-based position over exercises × rounds, not just the plan's list.
     */
    private int index = 0;
    private Map<Integer, List<ActionMedia>> stepsByAction;
    private Map<Integer, ActionInfo> infoByAction;
    private int actionProgress;
    private int caseType = 1;
    private Context context;

    public PlayProgress(Context context,PlanInfo plan) {
      this.context = context;
      this.plan = plan;
      this.stepsByAction = WorkoutDataRepository.getInstance(context).getUriMap();
      this.infoByAction = WorkoutDataRepository.getInstance(context).getActionMap();
    }

    public int getCurrentActionId() {
      try {
        int i = index;
        if(getRoundCount()>1){
          // Wraps into the plan's list across rounds: with 5 exercises and 3 rounds, index 7 gives
          // 7 % 5 = 2, the third exercise of round two. An index out of range is caught below and
          // yields -1.
          i = index % plan.getExerciseInfoList().size();
        }
        return plan.getExerciseInfoList().get(i).getActionId();
      } catch (Exception e) {
        Logger.error("log", "error : " + e);
      }
      return -1;
    }

    public ActionInfo getCurrentActionInfo() {
      try {
        return infoByAction.get(getCurrentActionId());
      } catch (Exception e) {
        Logger.error("log", "error : " + e);
      }
      return null;
    }

    public String getCurrentActionName() {
      try {
        return infoByAction.get(getCurrentActionId()).getName();
      } catch (Exception e) {
        Logger.error("log", "error : " + e);
      }
      return null;
    }

    public int getActionProgress() {
      return actionProgress;
    }

    public int getCurrentTime() {
      try {
        int i = index;
        if(getRoundCount()>1){
          i = index % plan.getExerciseInfoList().size();
        }
        return plan.getExerciseInfoList().get(i).getTime();
      } catch (Exception e) {
        // Unlike its neighbours this path returns 0 without logging.
        return 0;
      }
    }

    /**
     * Sums the times of every position before the current one, walking the list round after round;
     * with times 30, 20, 40, two rounds and index 4, positions 0–3 give 30+20+40+30 = 120.
     */
    public int getTotalTime() {
      List<ExerciseInfo> list = plan.getExerciseInfoList();
      int length = list.size();
      int total = 0;
      if(getRoundCount()>1)length = getRoundCount()*length;
      for (int i = 0; i < length; i++) {
        // getDisplayIndex() - 1 is just index, so only earlier positions count.
        if (i < getDisplayIndex() - 1) {
          total += list.get(i%list.size()).getTime();
        }
      }
      return total;
    }

    public int getCaseType() {
      return caseType;
    }

    public List<ActionMedia> getCurrentSteps() {
      try {
        return stepsByAction.get(getCurrentActionId());
      } catch (Exception e) {
        Logger.error("log", "error : " + e);
      }
      return null;
    }

    public String getPlanName() {
      try {
        return plan.getName();
      } catch (Exception e) {
      }
      return null;
    }

    public PlanInfo getPlan() {
      return plan;
    }

    public int getExerciseCount() {
      try {
        return plan.getExerciseInfoList().size();
      } catch (Exception e) {
        Logger.error("log", "error : " + e);
      }
      return 0;
    }

    public int getRoundCount() {
      int roundCount = 1;
      try {
        roundCount = plan.getRound();
      } catch (Exception e) {
      }
      // A null plan or a round count of zero or less is treated as a single round.
      if (roundCount <= 0) {
        roundCount = 1;
      }
      return roundCount;
    }

    public int getRemainingTime() {
      // With these arguments it adds up one pass through the plan's list: the first exercise
      // through current, the rest through total, ignoring index and rounds. For a 30-second
      // exercise then 10 reps whose media lasts 2000 ms (4 seconds per rep), it returns 30 + 40 =
      // 70.
      return computeRemainingTime(true, 0, 0);
    }

    public int getDisplayIndex() {
      return index + 1;
    }

    public int getTotalCount() {
      int total = 0;
      try {
        int roundCount = getRoundCount();
        if (roundCount <= 0) {
          roundCount = 1;
        }
        total = (plan.getExerciseInfoList().size() * roundCount);
      } catch (Exception e) {
        Logger.error("log", "error : " + e);
      }
      return total;
    }

    public boolean isFinished() {
      // With a null plan the total is 0, so the session counts as finished at once.
      return index >= getTotalCount();
    }

    public void advance() {
      index++;
    }

    // Twice the length in seconds of the action's first media; 4 if unavailable
    private int getStepDuration(int actionId) {
      int seconds = 4;
      try {
        List<ActionMedia> media = stepsByAction.get(actionId);

        // Integer division drops the fractional second: 1500 ms gives 1, so 2 seconds per rep. A
        // missing or empty media list leaves the default 4.
        long mediaSeconds = media.get(0).getDuration() / 1000;
        seconds = (int) (mediaSeconds * 2);
      } catch (Exception e) {
      }
      return seconds;
    }

    public void setCaseType(int caseType) {
      this.caseType = caseType;
    }

    public void setIndex(int index) {
      // Values at or past the end wrap back to the first position.
      if (index >= getTotalCount()) {
        index = 0;
      }
      this.index = index;
    }

    private int computeRemainingTime(boolean skipCurrent, int timeCount,
            int position) {
      List<ExerciseInfo> list = plan.getExerciseInfoList();
      int total = 0;
      int current = 0;
      int exercise;
      for (int i = position; i < list.size(); i++) {
        ExerciseInfo exerciseInfo = list.get(i);
        ActionInfo action = infoByAction.get(exerciseInfo.getActionId());
        int time = getStepDuration(exerciseInfo.getActionId());
        // The exercise at position is kept in current; it also goes into total only when
        // skipCurrent is false.
        if (i == position) {
          // Unit "s" means the time already is seconds; any other unit treats the time as a count
          // multiplied by the per-rep step duration.
          if (TextUtils.equals(action.getUnit(), "s")) {
            if (!skipCurrent) {
              total += exerciseInfo.getTime();
            }
            current = exerciseInfo.getTime();
          } else {
            if (!skipCurrent) {
              exercise =  exerciseInfo.getTime()*time;
              total += exercise;
            }
            current = exerciseInfo.getTime()*time;
          }
        } else {
          if (TextUtils.equals(action.getUnit(), "s")) {
          	total+=exerciseInfo.getTime();
          } else {
          	 exercise =  exerciseInfo.getTime()*time;
            total += exercise;
          }
        }

      }
      // timeCount is subtracted from the starting exercise's length, so passing the seconds
      // already spent there gives the time still left from it onward.
      return current - timeCount + total;
    }

    /**
     * Stored for getActionProgress only; nothing here reads it otherwise.
     */
    public void setActionProgress(int actionProgress) {
      this.actionProgress = actionProgress;
    }

    // The total count, exercises × rounds.
    public int getCount() {
      return getTotalCount();
    }

    // The current action's name; null when it is unknown.
    public String getTitle() {
      try {
        return getCurrentActionInfo().getName();
      } catch (Exception e) {
        Logger.error("log", "error : " + e);
      }
      return null;
    }

    /**
     * Same value as getTitle.
     */
    public String getCurrent() {
      return getTitle();
    }

    // Reads the actions and their frames again; the repository reads its assets again only while
    // they came back empty.
    public void refresh() {
      this.stepsByAction = WorkoutDataRepository.getInstance(context).getUriMap();
      this.infoByAction = WorkoutDataRepository.getInstance(context).getActionMap();
    }

  }

  /**
   * Field initializers run before onCreate, so this receiver exists when onCreate registers it.
   */
  private BroadcastReceiver closeDialogReceiver = new HomeKeyReceiver(this);

}
