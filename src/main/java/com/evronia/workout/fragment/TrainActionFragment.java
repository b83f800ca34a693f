/*
 * Runs a workout session screen: the list shows every exercise of every round, each action opens
 * with a 10-second preview and countdown, and then the action player counts repetitions or time
 * ticks until the target is reached. The shared state is the PlayProgress session, which holds the
 * current index, the repetition counter and the plan; the list rows, progress bars, saved progress
 * and result screen all read it. The call order is initViews, then initData, which restores the
 * saved index, builds the list and calls prepareRound(true). Player events arrive in
 * onActionStateChanged, which calls scheduleNext once the target is met, and onActionFinished
 * saves progress, advances the session and either prepares the next round or opens the result
 * screen. onPause, onResume and onDestroy pause and resume both players and the countdown, stop
 * the tick timer and save a training record.
 */
package com.evronia.workout.fragment;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import abs.workout.women.fitness.tabata.R;

import app.ads.mopub.AdFactory;
import app.ads.mopub.BannerAd;
import app.ads.mopub.BannerAdConfig;
import app.ads.mopub.InterstitialAdController;
import app.ads.mopub.InterstitialAdConfig;

import com.evronia.workout.act.ActionPlayActivity;
import com.evronia.workout.act.AwResultActivity;
import com.evronia.workout.analytics.AnalyticsTracker;
import com.evronia.workout.base.LoadingFragment;
import com.evronia.workout.config.AppConfig;
import com.evronia.workout.data.VoiceGuide;
import com.evronia.workout.data.WorkoutDataRepository;
import com.evronia.workout.db.WorkoutDbHelper;
import com.evronia.workout.info.ActionInfo;
import com.evronia.workout.info.ActionMedia;
import com.evronia.workout.info.ExerciseInfo;
import com.evronia.workout.info.PlanInfo;
import com.evronia.workout.log.Logger;
import com.evronia.workout.plugin.ActionPlayer;
import com.evronia.workout.plugin.ActionPlayer.ActionState;
import com.evronia.workout.plugin.SnoozeDialog;
import com.evronia.workout.util.AlarmPlayer;
import com.evronia.workout.util.AppFlags;
import com.evronia.workout.util.BitmapLoader;
import com.evronia.workout.util.NotificationHelper;
import com.evronia.workout.util.ProgressStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 动作训练
 */
public class TrainActionFragment extends LoadingFragment implements ActionPlayer.ActionPlayListener,View.OnClickListener{

	/**
	 * The pattern has only minutes and seconds, so hours are not shown.
	 */
	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("mm:ss", Locale.getDefault());

	/**
	 * Shared progress model, set through setSession; it stays null until then, and most methods
	 * check for null before reading it.
	 */
	ActionPlayActivity.PlayProgress session;

	/**
	 * Plays the current action and reports to this fragment through onActionStateChanged. It is
	 * created lazily in setupPlayer and reused for every action.
	 */
	ActionPlayer actionPlayer;
	/**
	 * A separate player that draws into the same actionImage during the preview. No listener is
	 * ever set on it, so its events never reach onActionStateChanged.
	 */
	private ActionPlayer previewPlayer;
	private Handler handler;
	private TextView progressText;
	private ProgressBar totalProgress;
	TextView consumeTimeView;

	private ImageView actionImage;
	private View startLayout;
	private ImageView playView;
	private View pauseView;
	private TextView exitView;

	/**
	 * Both maps are keyed by action id and loaded in initData before the adapter exists; getView
	 * reads the name, the unit and the first image from them.
	 */
	private Map<Integer,ActionInfo> actionInfoMap = null;
	private Map<Integer, List<ActionMedia>> actionMediaMap=null;
	/**
	 * Exercise time, in seconds as far as saveTrainingRecord treats it: it is added to
	 * AppConfig.totalExerciseSeconds, and half of it, truncated, becomes the calorie count.
	 */
	int exerciseTime=0;

	private ProgressBar actionProgress;
	private TextView roundText;
	private View previewLayout;
	TextView countDownView;
	ImageView soundViewUp;
	ImageView soundViewBottom;
	/**
	 * Set by the pause button and cleared by the play button. It stops resumePlayback, which runs
	 * on every onResume, from restarting an action that the user paused.
	 */
	private boolean pausedByUser = false;
	/**
	 * The 10-second countdown of the current preview. scheduleNext sets it to null so that
	 * resumePlayback cannot restart a countdown that is already finished.
	 */
	ValueAnimator progressAnimator;
	boolean busy=false;
	private RelativeLayout footerLayout;
	private boolean inPreview = false;
	/**
	 * True between onPause and onResume; while it is set, refreshUi skips rebinding the player.
	 */
	private boolean inBackground=false;
	boolean countdownCancelled=false;
	/**
	 * Countdown play time in milliseconds saved by pausePlayback; 0 means there is no saved
	 * position.
	 */
	private long pausedElapsed=0;
	int lastSpokenSecond=0;
	/**
	 * Number of exercises in one round times the number of rounds, which is the row count of the
	 * list. onActionFinished compares the display index against it.
	 */
	private int totalCount =0;

	private ExerciseAdapter adapter;

	private BannerAd bannerAd;
	InterstitialAdController interstitialAd;

	private FloatingActionButton finishButton;
	ListView trainList;

	TextView nextText;

	/**
	 * The two switches exclude each other: turning one on calls setChecked(false) on the other,
	 * and that runs the other's listener, which writes false back to VoiceGuide.
	 */
	private void showSoundDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setPositiveButton(android.R.string.ok, null);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_sound, null);

        SwitchCompat soundSwitch = v.findViewById(R.id.switch_sound);
        SwitchCompat voiceSwitch = v.findViewById(R.id.switch_voice);

        soundSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
			VoiceGuide.getInstance(getContext()).setMuted(isChecked);
			if (isChecked) {
				voiceSwitch.setChecked(false);
			}
		});
        voiceSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
			VoiceGuide.getInstance(getContext()).setVoiceGuideEnabled(isChecked);
			if (isChecked) {
				soundSwitch.setChecked(false);
			}
		});

		// The listeners are attached before these initial setChecked calls, so the calls write the
		// stored values back. If muted and voice guide were both stored as true, checking
		// soundSwitch switches voice off and saves it as disabled.
		soundSwitch.setChecked(VoiceGuide.getInstance(getContext()).isMuted());
		voiceSwitch.setChecked(VoiceGuide.getInstance(getContext()).isVoiceGuideEnabled());

        builder.setView(v);
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new SoundIconDismissListener(this));
        dialog.show();
	}

	/**
	 * Rebinds the action player to the session's current action, then redraws the counters. It
	 * does nothing while the fragment is in the background.
	 */
	final void refreshUi() {
		if(inBackground)
			return;

		setupPlayer();

		updateProgress();
		updateRoundText();
	}

    private void finishTraining() {
		// Scrolls the list back to the first row before the result screen is opened.
		scheduleScroll(0);
        finishWithResult();
    }

	private void updateRoundText() {
		int rounds = session != null ? session.getRoundCount() : 0;
		// Shows the round count as, for example, "X3", or "X0" when there is no session.
		roundText.setText(String.format(Locale.getDefault(), "X%s", rounds));
	}

	/**
	 * Shows "index/total", for example "4/12", and uses total as the bar maximum. Both values fall
	 * back to 0 without a session.
	 */
	private void updateProgress() {
		int total=0;
		int index=0;
		if (session != null) {
			total = session.getTotalCount();
			index = session.getDisplayIndex();
		}
		progressText.setText(String.format(Locale.getDefault(), "%s/%s", index, total));
		totalProgress.setMax(total);
		totalProgress.setProgress(index);
	}

	/**
	 * Posts a single UpdateTimeTask on the main-thread handler; the handler is null until
	 * initViews runs.
	 */
	final void scheduleRefresh() {
		handler.post(new UpdateTimeTask(this));
	}

	/**
	 * Pauses only the action player and shows the start overlay. Unlike pausePlayback, it leaves
	 * the preview player and the countdown animator running.
	 */
	private void pauseAction() {
        if (actionPlayer != null) {
            actionPlayer.setPaused(true);
        }
		startLayout.setVisibility(View.VISIBLE);
		pauseView.setVisibility(View.INVISIBLE);
		soundViewUp.setVisibility(View.INVISIBLE);
	}

	private void resumeAction() {
        // A finished session is never unpaused; only the overlay and the buttons are switched
        // back.
        if (actionPlayer != null && session != null && !session.isFinished()) {
            actionPlayer.setPaused(false);
        }
		startLayout.setVisibility(View.GONE);
		pauseView.setVisibility(View.VISIBLE);
		soundViewUp.setVisibility(View.VISIBLE);
	}

	/**
	 * Progress is saved before session.advance(), so the stored index is the display index of the
	 * action that just ended. It also advances the unlocked day when the last row is reached.
	 */
	final void onActionFinished() {
		if (session == null) return;

		if (actionProgress != null) {
			actionProgress.setVisibility(View.GONE);
		}

		// The plan name must be a number in text form, or Integer.valueOf throws. For example,
		// plan "3" with display index 12 and totalCount 12 gives day 4, which is stored only if it
		// is higher than the saved last day.
		int day = Integer.valueOf(session.getPlanName());
		if(reachedLimit(session.getDisplayIndex(), totalCount))
			day++;
		int last = ProgressStore.getLastTrainDay(getActivity(),session.getCaseType());
		if(day > last)
			ProgressStore.saveLastTrainDay(getActivity(), day, session.getCaseType());

		String planName = session.getPlanName();
		if(!TextUtils.isEmpty(planName) && getActivity()!=null){
			ProgressStore.saveProgress(getActivity(), planName, session.getDisplayIndex(),session.getCaseType());
		}

		// After advancing, a finished session goes to the result screen and any other case starts
		// the next preview. The adapter is then notified so the completion marks and progress bars
		// are drawn again.
		session.advance();

		if (session.isFinished()) {
			finishTraining();
		}else{
			prepareRound(false);
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stops the preview player and leaves preview mode, then hides the row progress bar that the
	 * preview was filling.
	 */
	final void endPreview() {
		if (previewPlayer != null) {
			previewPlayer.setPaused(true);
		}
		setPreviewMode(false);
		if (actionProgress != null) {
			actionProgress.setVisibility(View.GONE);
		}
	}

    /**
     * Without a session the result screen gets 0 exercises, a null plan name and case type 1.
     */
    private void finishWithResult() {
		int exerciseTotal=0;
		String planName = null;
		int caseType=1;
        if (session != null) {
			session.getRemainingTime();
			exerciseTotal=session.getTotalTime();
			PlanInfo plan = session.getPlan();
			if (plan != null) {
                planName = plan.getName();
            }
			caseType = session.getCaseType();
		}

        Intent resultIntent = new Intent(getActivity(), AwResultActivity.class);
        resultIntent.putExtra("extra_exercises", exerciseTotal);
        resultIntent.putExtra("extra_exercise_time", exerciseTime);
        resultIntent.putExtra("extra_exercise_name", planName);
        resultIntent.putExtra("extra_exercise_case", caseType);

        // Any exception here is swallowed, for example when the fragment is no longer attached to
        // an activity, and the screen then stays open.
        try {
            AnalyticsTracker.getInstance(getActivity()).track("exercise_finish_show");
            startActivity(resultIntent);
            getActivity().finish();
        } catch (Exception e) {
        }
    }

    /**
     * The banner is attached to footerLayout, which initData adds as the list footer, so the
     * banner scrolls in below the last exercise row. The interstitial controller is kept in a
     * field so that onDestroy can release it.
     */
    private void loadAds() {

		BannerAdConfig bannerConfig = new BannerAdConfig.BannerAdConfigBuilder("YOUR_BANNER_AD_UNIT_ID")
				.build();
		bannerAd = AdFactory.createBanner(getContext(), bannerConfig);
		bannerAd.attach(footerLayout);

		InterstitialAdConfig interstitialConfig = new InterstitialAdConfig.InterstitialAdConfigBuilder("YOUR_INTERSTITIAL_AD_UNIT_ID")
				.build();
		interstitialAd = AdFactory.createInterstitialAd(getContext(), interstitialConfig);
		interstitialAd.loadAd();

		AdFactory.createInterstitialLoader(getContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID").loadAd();
    }

	/**
	 * Pauses both players. A running countdown saves its play time before it is cancelled so that
	 * resumePlayback can seek back to it. Animator.cancel also sends cancel and end callbacks to
	 * the animator's listeners.
	 */
	private void pausePlayback() {
		if (actionPlayer != null) {
			actionPlayer.setPaused(true);
		}
		if (previewPlayer != null) {
			previewPlayer.setPaused(true);
		}
		if (progressAnimator != null && progressAnimator.isRunning()) {
			pausedElapsed = progressAnimator.getCurrentPlayTime();
			progressAnimator.cancel();
		}
	}

	/**
	 * Scheduled in onActivityCreated to run every 1000 ms after a first delay of 1000 ms. It runs
	 * on the Timer thread, not the main thread, and a TimerTask instance can be scheduled only
	 * once.
	 */
	private final TimerTask tickTask = new ExerciseTimeTask(this);

	private Timer timer;

	/**
	 * Cancels the timer first so that no tick runs during teardown. The record is saved on every
	 * destroy, whether or not the training was completed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		saveTrainingRecord();

		if (bannerAd != null) {
			bannerAd.destroy();
		}

		if(interstitialAd!=null){
			interstitialAd.destroy();
		}

	}

	@Override
	public void onPause(){
		super.onPause();
		// The flag is set before pausing, so any refreshUi that runs during the pause is skipped.
		inBackground=true;
		pausePlayback();
	}

	@Override
	public void onResume(){
		super.onResume();
		inBackground=false;
		resumePlayback();
	}

    /**
     * The player is created once and reused. Media, listener and prepare are set before the
     * playback flags and unpausing. The actionProgress reset puts the repetition counter back to zero for
     * the new action.
     */
    private void setupPlayer() {
		if (actionPlayer == null) {
			actionPlayer = new ActionPlayer(getActivity(),actionImage);
		}

		boolean timeBased = false;
		boolean alternation = false;

		List<ActionMedia> steps = null;
		if(session!=null){
			steps = session.getCurrentSteps();
			ActionInfo actionInfo = session.getCurrentActionInfo();
			if(actionInfo!=null){
				timeBased = TextUtils.equals(actionInfo.getUnit(), "s");
				alternation = actionInfo.isAlternation();
			}
		}

        actionPlayer.setMedia(steps);
        actionPlayer.setPlayListener(this);
        actionPlayer.prepare();

        actionPlayer.setTimeBased(timeBased);
        actionPlayer.setAlternation(alternation);
        actionPlayer.setPaused(false);
		if(session!=null){
			session.setActionProgress(0);
		}
	}

	/**
	 * Works like setupPlayer, but it does not register a listener or reset the repetition counter.
	 * Preview mode is switched on first, so inPreview is already true when updateProgressBar runs
	 * during the preview.
	 */
	private void setupPreview() {
		setPreviewMode(true);
		updateProgress();

        if (previewPlayer == null) {
        	previewPlayer = new ActionPlayer(getActivity(), actionImage);
        }

		boolean timeBased = false;
		boolean alternation = false;

		List<ActionMedia> steps = null;
		if(session!=null){
			steps = session.getCurrentSteps();
			ActionInfo actionInfo = session.getCurrentActionInfo();
			if(actionInfo!=null){
				timeBased = TextUtils.equals(actionInfo.getUnit(), "s");
				alternation = actionInfo.isAlternation();
			}
		}

		previewPlayer.setMedia(steps);
        previewPlayer.prepare();

        previewPlayer.setTimeBased(timeBased);
        previewPlayer.setAlternation(alternation);
        previewPlayer.setPaused(false);
    }

    /**
     * During preview the preview player resumes even if the user had paused, because pausedByUser
     * is checked only for the action player.
     */
    final void resumePlayback(){
		if (!inPreview) {
			if (actionPlayer != null && !pausedByUser) {
				actionPlayer.setPaused(false);
			}
		} else if(previewPlayer!=null) {
			previewPlayer.setPaused(false);
		}
		// A countdown that was not running is seeked to its saved play time and started again.
		// pausedElapsed is then cleared, and a value of 0 skips the seek.
		if (progressAnimator != null && !progressAnimator.isRunning()) {
			if (pausedElapsed > 0) {
				progressAnimator.setCurrentPlayTime(pausedElapsed);
			}
			progressAnimator.start();
			pausedElapsed = 0;
		}
		// -1 stands for the session's current action, as in computeListOffset.
		scheduleScroll(-1);
	}

	/**
	 * The calorie count is half the exercise time, truncated: 61 gives 30. The course label
	 * becomes "DAY 3" for plan name "3" and stays null without a session. The static totals in
	 * AppConfig are updated along with the database row.
	 */
	private void saveTrainingRecord() {
		long now = System.currentTimeMillis();
		int calories = (int) (exerciseTime / 2f);
		String course = null;
		if(session!=null) {
			course = session.getPlanName();
			if(!TextUtils.isEmpty(course)){
				course = "DAY " + course;
			}
		}
		WorkoutDbHelper.getInstance(getActivity()).insertWorkout(
                now, calories, exerciseTime, course);
		AppConfig.totalKcal += calories;
		AppConfig.totalExerciseSeconds += exerciseTime;
		NotificationHelper.showResidentNotification(getActivity());
	}

    /**
     * Playback and the countdown are paused before the dialog opens, so the workout does not keep
     * running behind it.
     */
    private void showExitDialog(){
		exitPending = false;
		SnoozeDialog dialog = new SnoozeDialog(getActivity());
		dialog.setListener(new ExitDialogDismissListener(this));
		dialog.setListener(new ExitDialogListener(this));
		pausePlayback();
        AnalyticsTracker.getInstance(getActivity()).track("exit_window_show");
		dialog.show();
    }

	boolean exitPending = false;

	/**
	 * The maps must be loaded before the adapter is built, because getView reads them. The saved
	 * index is restored before the list is built and before prepareRound, so the first preview
	 * starts at the action where the user left off.
	 */
	@Override
	public void initData() {
		if (VoiceGuide.getInstance(getActivity()).isMuted()) {
			soundViewUp.setImageResource(R.mipmap.ic_sound_gray);
			soundViewBottom.setImageResource(R.mipmap.ic_sound_gray);
		} else {
			soundViewUp.setImageResource(R.mipmap.ic_sound);
			soundViewBottom.setImageResource(R.mipmap.ic_sound);
		}
		soundViewUp.setVisibility(View.VISIBLE);

    	actionInfoMap = WorkoutDataRepository.getInstance(getActivity()).getActionMap();
		actionMediaMap = WorkoutDataRepository.getInstance(getActivity()).getUriMap();

		PlanInfo plan = null;
		List<ExerciseInfo> exerciseInfoList = null;
		int rounds = 0;
    	if (session != null) {
			plan = session.getPlan();
			if(plan!=null){
				exerciseInfoList = plan.getExerciseInfoList();
				rounds = session.getRoundCount();

				int exerciseCase = session.getCaseType();
				int index = ProgressStore.getProgress(getActivity(),plan.getName(),exerciseCase);
				session.setIndex(index);
			}
		}

		updateRoundText();

    	// Without a session and plan no adapter is created, so the list stays empty and getView
    	// never runs. Every adapter row therefore has a non-null session.
    	if(exerciseInfoList != null) {
			List<ExerciseInfo> infoList = new ArrayList<>();
			appendRepeated(infoList, exerciseInfoList, rounds);
			// For example, 4 exercises and 3 rounds give 12 rows and totalCount 12.
			totalCount = (exerciseInfoList.size() * rounds);
            adapter = new ExerciseAdapter(getActivity(), infoList);
            // The footer is added before setAdapter, which older platform versions require.
            trainList.addFooterView(footerLayout, null, false);
            trainList.setAdapter(adapter);

        }

		prepareRound(true);

		updateProgress();
		scheduleRefresh();

		loadAds();
	}

	@Override
	public void initViews() {
		handler = new Handler();
		consumeTimeView=findView(R.id.tv_consusme_time_view);
		progressText=findView(R.id.tv_train_progress);
		trainList=findView(R.id.lv_train_list);
		totalProgress=findView(R.id.pb_train_progress);
		actionImage=findView(R.id.iv_action_view);
		startLayout=findView(R.id.rl_start_layout);
		playView=findView(R.id.iv_play_view);
		pauseView=findView(R.id.iv_pause_view);
		exitView=findView(R.id.tv_exit_train);
		roundText = findView(R.id.tv_round);
		previewLayout = findView(R.id.rl_preview_layout);
		countDownView=findView(R.id.count_down_view);
		soundViewUp=findView(R.id.iv_sound_view_up);
		soundViewBottom=findView(R.id.iv_sound_view_bottom);

		finishButton=findView(R.id.fab_finish_button);
		nextText=findView(R.id.tv_next);

		// The footer is created in code and is neither clickable nor focusable. It serves as the
		// banner container that loadAds fills.
		footerLayout = new RelativeLayout(getActivity());
		footerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		footerLayout.setClickable(false);
		footerLayout.setFocusable(false);
		footerLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));

		startLayout.setVisibility(View.GONE);
		previewLayout.setVisibility(View.GONE);
		playView.setOnClickListener(this);
		pauseView.setOnClickListener(this);
		exitView.setOnClickListener(this);
		soundViewUp.setOnClickListener(this);
		soundViewBottom.setOnClickListener(this);
		finishButton.setOnClickListener(this);

		// The finish button that skips the current action is shown only when AppFlags allows it.
		finishButton.setVisibility(!AppFlags.showFinishButton() ? View.GONE : View.VISIBLE);

		trainList.addOnLayoutChangeListener(new ListLayoutChangeListener(this));

	}

	public void exitTraining() {
    	showExitDialog();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_pause_view) {
            AnalyticsTracker.getInstance(getActivity()).track("pause_click");
			// The user's pause is recorded before pausing, so a later onResume keeps the action
			// paused.
			pausedByUser = true;
			pauseAction();
		} else if (view.getId() == R.id.iv_play_view) {
			pausedByUser = false;
			resumeAction();
		} else if (view.getId() == R.id.tv_exit_train) {
			showExitDialog();
		}else if(view.getId()==R.id.iv_sound_view_up){
			showSoundDialog();
		}else if(view.getId()==R.id.iv_sound_view_bottom){
			showSoundDialog();
		}else if(view.getId()==R.id.fab_finish_button){
			// Ends the current action at once by scheduling the next step with no delay.
			scheduleNext(0);
		}
	}

    /**
     * Computes the empty space left above the remaining rows. The first visible child stands in
     * for the height of every row. For example, an available height of 1000, rows of 100, no
     * divider, 4 exercises and 2 rounds at index 5 give 3 remaining rows and an offset of 700.
     * Results below 0 are clamped to 0.
     */
    private int computeListOffset(int targetIndex) {
		try {
			int availableHeight = trainList.getHeight() - trainList.getPaddingTop() - trainList.getPaddingBottom();
			int dividerHeight = trainList.getDividerHeight();

			View bottomView = trainList.getChildAt(0);
			int start = (session.getDisplayIndex() - 1);
			int rounds = session.getRoundCount();
			int count = session.getExerciseCount();

			int index;
			if (targetIndex > -1) {
				index = targetIndex;
			} else {
				index = start;
			}

			int remain = count * rounds - index;
			int offset = availableHeight - (bottomView.getHeight() + dividerHeight) * remain;
			if (offset < 0) {
				offset = 0;
			}

			return offset;
		}catch (Exception e){
			return 0;
		}
	}

    private void scheduleScroll(int targetIndex) {
		try {
			int offset = computeListOffset(targetIndex);
			// The 200 ms delay gives the list time to lay out before it scrolls.
			handler.postDelayed(new ScrollToPositionTask(this, targetIndex), 200);
		}catch (Exception e){
			Logger.log("log","error : "+e);
		}
	}

	/**
	 * Preview mode hides the elapsed time, the round count, the sound icon, the pause button and
	 * the countdown. Leaving preview mode shows all of them again except the countdown view.
	 */
	private void setPreviewMode(boolean preview) {
		inPreview = preview;
		if (preview) {
			previewLayout.setVisibility(View.VISIBLE);
			consumeTimeView.setVisibility(View.GONE);
			progressText.setVisibility(View.VISIBLE);
			roundText.setVisibility(View.GONE);
			soundViewUp.setVisibility(View.GONE);
			pauseView.setVisibility(View.GONE);
			countDownView.setVisibility(View.GONE);
		} else {
			previewLayout.setVisibility(View.GONE);
			consumeTimeView.setVisibility(View.VISIBLE);
			progressText.setVisibility(View.VISIBLE);
			roundText.setVisibility(View.VISIBLE);
			soundViewUp.setVisibility(View.VISIBLE);
			pauseView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Every round opens with a preview, a countdown and a scroll to the current row. The first
	 * round gets an announcement after 1000 ms; later rounds speak the rest prompt at once and the
	 * next action's name 2000 ms later, so the two prompts do not overlap.
	 */
	private void prepareRound(boolean first) {
		setupPreview();
		startCountdown();
		scheduleScroll(-1);
		if(!first) {
			// getResources needs an attached activity, so the spoken prompts are skipped when the
			// fragment is detached.
			if (getActivity() != null) {
				String text = getResources().getString(R.string.take_a_rest);
				String nextText = getResources().getString(R.string.next_upper);
				VoiceGuide.getInstance(getActivity()).speak(text);
				if (session != null) {
					speakDelayed(session.getCurrentActionName());
				}
				this.nextText.setText(nextText);
			}
		}else {
			handler.postDelayed(new ReadyAnnouncementRunnable(this), 1000);
		}
	}

    /**
     * The voice player is started and the one-second tick timer is created here, so ticks run only
     * after the activity is created and stop in onDestroy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		VoiceGuide.getInstance(getActivity()).startPlayer();
		timer = new Timer();
		timer.schedule(tickTask, 1000, 1000);
    }

	/**
	 * Does nothing before initViews has created the handler.
	 */
	void speakDelayed(String text) {
		if(handler==null)
			return;
		handler.postDelayed(new SpeakTextRunnable(this,text), 2000);
	}

	/**
	 * lastSpokenSecond is reset to -1 for each new round. The countdown animator runs from 0 to 10000
	 * over 10000 ms with a linear interpolator, so the value equals the elapsed milliseconds. For
	 * example, 2500 means 2.5 s have passed. It is not repeated.
	 */
	private void startCountdown() {
		lastSpokenSecond = -1;
		progressAnimator = ValueAnimator.ofInt(0, 10000).setDuration(10000);
		progressAnimator.setInterpolator(new LinearInterpolator());
		progressAnimator.setRepeatCount(0);
		progressAnimator.addUpdateListener(new CountdownAnimatorListener(this));
		progressAnimator.addListener(new FragmentAnimatorListener(this));
		progressAnimator.start();
	}

    /**
     * The same ExerciseInfo objects are added again for each round: source A, B, C with times 2
     * gives A, B, C, A, B, C. A times value of 0 or less adds nothing.
     */
    private void appendRepeated(List<ExerciseInfo> target, List<ExerciseInfo> source, int times) {
		if (source == null || target == null) return;
		for (int i = 0; i < times; i++) {
			for (ExerciseInfo info : source) {
				target.add(info);
			}
		}
	}

	/**
	 * Maps an adapter position to its visible child view. It returns null when the position is
	 * outside 0..total-1, above the first visible row, or below the last visible row, where
	 * getChildAt returns null.
	 */
	private ProgressBar findActionProgress(int position, int total) {
		if (position < 0 || position >= total) {
			return null;
		}
		int firstVisible = trainList.getFirstVisiblePosition();
		int childIndex = position - firstVisible;
		if (childIndex < 0) {
			return null;
		}
		View child = trainList.getChildAt(childIndex);
		if (child == null) {
			return null;
		}
		return child.findViewById(R.id.pb_action_progress);
	}

	/**
	 * Must be called before initData, because initData restores the index and builds the list only
	 * when a session is present.
	 */
	public void setSession(ActionPlayActivity.PlayProgress session) {
		this.session = session;
		this.session.getTotalTime();
	}

	@Override
	public int getLayoutId() {
		return R.layout.aw_trainaction_layout;
	}

	@Override
	public void onActionStateChanged(ActionState actionState) {
		// Each START or TIME event advances the repetition counter kept in the session's actionProgress. If
		// the counter has run past the action's target count, it wraps back to 0 first, so the
		// stored value restarts at 1.
		if (actionState == ActionState.START || actionState == ActionState.TIME) {
			if(session!=null){
				int count = session.getActionProgress();
				int currentTime = session.getCurrentTime();
				if(count>currentTime){
					count = 0;
				}
				session.setActionProgress(++count);
			}
			updateProgressBar(-1, null, 0, 0);
		}
		if (actionState == ActionState.START) {
			if(session!=null){
				if(session.getActionProgress()>0)
					VoiceGuide.getInstance(getContext()).speakNumber(session.getActionProgress());
			}
		}
		if (actionState == ActionState.TIME) {
			if(session!=null) {
				if (session.getActionProgress() > 0 && session.getActionProgress() < session.getCurrentTime()) {
					if(VoiceGuide.getInstance(getContext()).isVoiceGuideEnabled()) {
						AlarmPlayer.getInstance(getActivity()).play(R.raw.ta, true, false, false);
					}
				}
			}
		}
		// Reaching the target on END or TIME schedules the next step; START alone never does. For
		// example, with a target of 10 repetitions, the 10th START makes the counter 10, and the
		// END that follows triggers the whistle and scheduleNext.
		if(session!=null) {
			if ((session.getActionProgress() >= session.getCurrentTime()) &&
					((actionState == ActionState.END) || (actionState == ActionState.TIME))) {
				if(VoiceGuide.getInstance(getContext()).isVoiceGuideEnabled()) {
					AlarmPlayer.getInstance(getActivity()).play(R.raw.whistle, true, false, false);
				}
				// The wait before moving on is half the player's duration, with a minimum of 1000
				// ms: a duration of 3000 gives 1500, and 1500 gives 750, which is raised to 1000.
				long delay = actionPlayer.getDuration() / 2;
				if (delay < 1000) {
					delay = 1000;
				}
				scheduleNext(delay);
			}
		}
	}

	/**
	 * True once the current index reaches the target, for example 12 of 12.
	 */
	private boolean reachedLimit(int current,int target){
		if(current>=target){
			return true;
		}
		return false;
	}

	/**
	 * Any pending next-step task is removed before the new one is posted, so when END and TIME
	 * both arrive only one task stays queued and the last delay applies. The countdown is
	 * cancelled and set to null so that resumePlayback cannot restart it.
	 */
	private void scheduleNext(long delayMillis) {
		if (actionPlayer != null) {
			actionPlayer.setPaused(true);
		}
		if (progressAnimator != null && progressAnimator.isRunning()) {
			progressAnimator.cancel();
			progressAnimator = null;
		}
		if (handler != null) {
			handler.removeCallbacks(autoNextRunnable);
			handler.postDelayed(autoNextRunnable, delayMillis);
		}
	}

	private final Runnable autoNextRunnable = new ActionFinishedTask(this);

	/**
	 * Works in two modes. When getView passes a row position and that row's bar, the bar is shown
	 * only on the current row (display index minus 1, since the index is 1-based) and hidden and
	 * reset on every other row. With position -1 the current row's bar is looked up among the
	 * visible children. Either way the bar that is drawn is kept in actionProgress so that
	 * onActionFinished and endPreview can hide it.
	 */
	void updateProgressBar(int position, ProgressBar progressBar, int time, int count) {
		if(getActivity()==null)
			return;
		int maxValue;
		int progress;
		int currentTime;
		int actionProgressPosition;
		int round;
		int total;
		if(session!=null) {
			progress = session.getActionProgress();
			currentTime = session.getCurrentTime();
			actionProgressPosition = session.getDisplayIndex() - 1;
			round = session.getRoundCount();
			total = session.getTotalCount();
		}else{
			progress = 0;
			currentTime = 0;
			actionProgressPosition = 0;
			round = 0;
			total = 0;
		}
		// In play mode the bar's maximum is the action's target count and its value is the
		// repetition counter.
		maxValue = currentTime;
		int drawableId = R.drawable.play_progress_action_bg;
		// while previewing, the progress comes from the caller instead of the session
		if (inPreview || (previewPlayer != null && previewPlayer.isPreviewing())) {
			drawableId = R.drawable.preview_progress_action_bg;
			progress = time;
			maxValue = count;
		}
		if (position > -1 && progressBar != null) {
			progressBar.setProgressDrawable(getResources().getDrawable(drawableId));
			if (position == actionProgressPosition) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setMax(maxValue);
				progressBar.setProgress(progress);
				actionProgress = progressBar;
			} else {
				progressBar.setVisibility(View.GONE);
				progressBar.setProgress(0);
			}
			if(session.isFinished()){
				progressBar.setVisibility(View.GONE);
			}
		} else {
			ProgressBar actionBar = findActionProgress(actionProgressPosition, total);
			if (actionBar != null) {
				actionBar.setProgressDrawable(getResources().getDrawable(drawableId));
				actionBar.setVisibility(View.VISIBLE);
				actionBar.setMax(maxValue);
				actionBar.setProgress(progress);
				actionProgress = actionBar;
				if(session.isFinished()){
					actionBar.setVisibility(View.GONE);
				}
			}
		}
	}

    private class ExerciseAdapter extends ArrayAdapter<ExerciseInfo> {

        /**
         * The layout resource 0 is never used, because getView inflates the row layout itself.
         */
        public ExerciseAdapter(Context context, List<ExerciseInfo> items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;
            if (view == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.aw_train_item_layout, parent, false);
                holder.nameView = view.findViewById(R.id.tv_action_name);
                holder.numberView = view.findViewById(R.id.tv_action_num);
                holder.imageView = view.findViewById(R.id.tv_action_image);
                holder.progressBar = view.findViewById(R.id.pb_action_progress);
                holder.completeView = view.findViewById(R.id.iv_complete);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // A recycled view without a holder tag is returned unchanged.
            if (holder == null) {
                return view;
            }

            ExerciseInfo exerciseInfo = getItem(position);
            if (exerciseInfo != null) {
                String actionName = null;
				String unit = "";
                if (actionInfoMap != null) {
                    ActionInfo actionInfo = actionInfoMap.get(exerciseInfo.getActionId());
					if(actionInfo!=null){
						actionName = actionInfo.getName();
						// The unit suffix is "s" for timed actions and "x" for all others, so rows
						// read like "30s" or "12x".
						unit = TextUtils.equals("s",actionInfo.getUnit())?"s":"x";
					}
                }
                String number = String.valueOf(exerciseInfo.getTime());
                holder.nameView.setText(actionName);
                holder.numberView.setText(number + unit);
				// Rows before the current index get the completion mark; with display index 3,
				// rows 0 and 1 are marked.
				int current = session.getDisplayIndex() - 1;
				if(position<current){
					holder.completeView.setVisibility(View.VISIBLE);
				}else{
					holder.completeView.setVisibility(View.INVISIBLE);
				}
				String actionImgUri = null;
				if(actionMediaMap!=null) {
					List<ActionMedia> uris = actionMediaMap.get(exerciseInfo.getActionId());
					// The first media entry of the action supplies the row thumbnail; without one,
					// the path stays null.
					if (uris != null && uris.size() > 0) {
						ActionMedia media = uris.get(0);
						if (exerciseInfo != null) {
							actionImgUri = media.getPath();
						}
					}
				}
				holder.imageView.setImageBitmap(BitmapLoader.loadBitmap(getActivity(), actionImgUri));
				// Passes 0 and 0, so during a preview the current row's bar is drawn empty until a
				// call with real values arrives.
				updateProgressBar(position, holder.progressBar, 0, 0);
            }
            return view;
        }

        /**
         * Holds the row's child views, found once on inflation and then reused from the view tag.
         */
        class ViewHolder {

            TextView nameView;

            TextView numberView;

            ImageView imageView;

            ProgressBar progressBar;

			View completeView;
        }

    }
}
