/*
 * Tests the workout player screen and its helpers under Robolectric with a fake clock moved
 * forward in steps. It covers starting a plan, the spoken count-in, pause and resume, the home-key
 * notification, muting, the back and exit dialogs, and what is saved at the end. It also covers
 * the rules of the play progress, the JSON parser and the frame player. Static singletons and
 * totals are reset before each test and the activity is finished afterwards, so tests do not see
 * each other's state. Most tests advance time through idle, in 50 ms steps, so animators get
 * frames and posted tasks run in order.
 */
package com.evronia.workout.act;

import static com.evronia.workout.plugin.ActionPlayer.ActionState.END;
import static com.evronia.workout.plugin.ActionPlayer.ActionState.START;
import static com.evronia.workout.plugin.ActionPlayer.ActionState.TIME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abs.workout.women.fitness.tabata.R;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evronia.workout.TestSupport;
import com.evronia.workout.act.ActionPlayActivity.PlayProgress;
import com.evronia.workout.config.AppConfig;
import com.evronia.workout.data.LocaleHelper;
import com.evronia.workout.data.VoiceGuide;
import com.evronia.workout.data.WorkoutDataRepository;
import com.evronia.workout.db.WorkoutDbHelper;
import com.evronia.workout.info.ActionInfo;
import com.evronia.workout.info.ExerciseInfo;
import com.evronia.workout.info.PlanInfo;
import com.evronia.workout.info.WorkoutInfo;
import com.evronia.workout.parse.JsonDataParser;
import com.evronia.workout.plugin.ActionPlayer;
import com.evronia.workout.util.AlarmPlayer;
import com.evronia.workout.util.PreferenceUtils;
import com.evronia.workout.util.ProgressStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class ActionPlayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Lets the teardown finish the activity's lifecycle; a test that destroys the activity itself
     * sets this to null.
     */
    private ActivityController<ActionPlayActivity> ctl;

    @Before
    public void clearSingletons() {
        // Cleared so each test creates these singletons again against its own application.
        for (Class<?> c : new Class<?>[] {VoiceGuide.class, WorkoutDataRepository.class,
                WorkoutDbHelper.class, AlarmPlayer.class, LocaleHelper.class}) {
            TestSupport.clearStatic(c, "instance");
        }
        // The static totals start each test at zero.
        AppConfig.totalKcal = AppConfig.totalExerciseSeconds = 0;
        // Every media source gets a 300 ms duration and no preparation delay, so the app's sounds
        // can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowChoreographer.setPaused(true); // animations advance with the clock, not at once
        // With the choreographer paused, a frame comes every 16 ms of fake time, about 60 per
        // second.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void destroy() {
        if (ctl != null) {
            // Runs the rest of the lifecycle for an activity the test left running.
            ctl.pause().stop().destroy();
        }
    }

    private ActionPlayActivity start(Intent intent) {
        ctl = Robolectric.buildActivity(ActionPlayActivity.class, intent).setup();
        return ctl.get();
    }

    private Intent day2() {
        // Index 1 of the intermediate plans is the day 2 plan used below: a 30 s action, two
        // 14-repetition actions and another 30 s action, played in two rounds.
        PlanInfo plan = WorkoutDataRepository.getInstance(app).getIntermediatePlans().get(1);
        return new Intent(app, ActionPlayActivity.class).putExtra("extra_exercise_case", 2)
                .putExtra("com.evronia.workout.extra.PLANINFO", plan);
    }

    // Steps the clock: the animator needs frames, and a pending layout holds posted tasks until one.
    private static void idle(long millis) {
        // Runs millis / 50 + 1 steps, so idle(0) still advances 50 ms and idle(10_500) advances
        // 10,550 ms in 211 steps.
        for (long t = 0; t <= millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static List<String> spoken() {
        // Reads the most recently created TextToSpeech, which is expected to be the activity's.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    private static String text(Notification n, int id) {
        // Inflates the notification's RemoteViews content view so a TextView can be read by id.
        View v = n.contentView.apply(RuntimeEnvironment.getApplication(), null);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void pauseNotificationStartPlaysABeginnerPlanAndHomePostsItAgain() {
        // An ACTION_MAIN intent without plan extras, so the activity picks the plan itself.
        ActionPlayActivity a = start(new Intent(Intent.ACTION_MAIN).setClass(app, ActionPlayActivity.class));
        PlanInfo plan = a.progress.getPlan();
        assertTrue(WorkoutDataRepository.getInstance(app).getBeginnerPlans().contains(plan));
        Map<Integer, ActionInfo> actions = WorkoutDataRepository.getInstance(app).getActionMap();
        List<ExerciseInfo> list = plan.getExerciseInfoList();
        ListView rows = a.findViewById(R.id.lv_train_list);
        assertEquals(list.size() * 2 + 1, rows.getAdapter().getCount()); // 2 rounds and the ad footer
        // Round-two rows repeat the plan's list through i % size; the amount column shows the time
        // followed by "s" for timed actions and "x" for repetitions.
        for (int i = 0; i < list.size() * 2; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            ActionInfo action = actions.get(list.get(i % list.size()).getActionId());
            assertEquals(action.getName(), ((TextView) row.findViewById(R.id.tv_action_name)).getText());
            assertEquals(list.get(i % list.size()).getTime() + ("s".equals(action.getUnit()) ? "s" : "x"),
                    ((TextView) row.findViewById(R.id.tv_action_num)).getText().toString());
        }
        assertEquals("10", ((TextView) a.findViewById(R.id.count_down_view)).getText().toString());
        // Runs just past the 10 s count-in.
        idle(10_500);
        String name = actions.get(list.get(0).getActionId()).getName();
        assertEquals(Arrays.asList("ready", name.toLowerCase(), "three", "two", "one", "go"), spoken());

        // The home key reaches the app as a close-system-dialogs broadcast with reason "homekey";
        // the pause notification it posts has id 2.
        a.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);
        Notification n = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(2);
        assertEquals(name, text(n, R.id.pause_action_name));
        Intent back = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_MAIN, back.getAction());
        assertEquals(ActionPlayActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void day2FramesCountPausesAndPlaysToTheResult() {
        ActionPlayActivity a = start(day2());
        ImageView image = a.findViewById(R.id.iv_action_view);
        idle(10_500);
        // The bitmap is kept and compared by identity 3 s later, which shows the frame changed.
        Object frame = ((BitmapDrawable) image.getDrawable()).getBitmap();
        idle(3_000);
        assertNotSame(frame, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(3, a.progress.getActionProgress()); // seconds of Mountain Climber, counted in "s"
        // Pausing for 3 s leaves the progress at 3; after play, 1.5 s more makes it 4.
        a.findViewById(R.id.iv_pause_view).performClick();
        idle(3_000);
        assertEquals(3, a.progress.getActionProgress());
        a.findViewById(R.id.iv_play_view).performClick();
        idle(1_500);
        assertEquals(4, a.progress.getActionProgress());
        idle(39_500); // the rest of it, the whistle, the next preview and two repetitions of Leg Raises
        assertEquals(2, a.progress.getDisplayIndex());
        assertEquals(2, a.progress.getActionProgress());
        // The repetition count and the last spoken word agree at two.
        assertEquals("two", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // Runs up to 400 fake seconds but stops as soon as the activity finishes.
        for (int i = 0; i < 400 && !a.isFinishing(); i++) {
            idle(1_000);
        }
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(AwResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(176, result.getIntExtra("extra_exercises", 0)); // getTotalTime(): 2 x (30+14+14+30)
        assertEquals("2", result.getStringExtra("extra_exercise_name"));
        // The elapsed time comes from the result, and the history row and notification are
        // compared against it.
        int time = result.getIntExtra("extra_exercise_time", -1);
        // Progress 8 means one step per action across both rounds of four, and the last train day
        // moves on to day 3.
        assertEquals(8, ProgressStore.getProgress(app, "2", 2));
        assertEquals(3, ProgressStore.getLastTrainDay(app, 2));

        // The workout row and the end notification with id 3 are checked after the activity is
        // destroyed.
        ctl.pause().stop().destroy();
        ctl = null;
        List<WorkoutInfo> rows = WorkoutDbHelper.getInstance(app).getWorkouts();
        assertEquals(1, rows.size());
        assertEquals(time, rows.get(0).getDuration());
        assertEquals("DAY 2", rows.get(0).getCourse());
        Notification n = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(3);
        // The kcal figure is the seconds halved with integer division, so 301 s shows "150 KCAL".
        assertEquals(time / 2 + " KCAL", text(n, R.id.tv_notification_kcal));
        assertEquals(PreferenceUtils.formatDuration(time), text(n, R.id.tv_notification_time));
    }

    @Test
    public void muteTurnsTheGuideOffGreysTheIconsAndSilences() {
        ActionPlayActivity a = start(new Intent(Intent.ACTION_MAIN).setClass(app, ActionPlayActivity.class));
        // The bottom sound icon opens the settings dialog; turning the sound switch off also turns
        // off the voice switch and the voice guide before OK is pressed.
        a.findViewById(R.id.iv_sound_view_bottom).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.switch_sound).performClick();
        assertFalse(((CompoundButton) dialog.findViewById(R.id.switch_voice)).isChecked());
        assertFalse(VoiceGuide.getInstance(app).isVoiceGuideEnabled());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(11_000);
        // Both the top and bottom sound icons must show the grey resource.
        for (int id : new int[] {R.id.iv_sound_view_up, R.id.iv_sound_view_bottom}) {
            ImageView icon = a.findViewById(id);
            assertEquals(R.mipmap.ic_sound_gray, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertTrue(spoken().isEmpty());
    }

    @Test
    public void backAndExitAskToContinueOrLeaveLater() {
        ActionPlayActivity a = start(day2());
        // 12.55 s of fake time is about 2 s past the count-in, so the progress is 2 when back is
        // pressed, and it stays there while the dialog is open.
        idle(12_500);
        a.onBackPressed();
        idle(3_000);
        assertEquals(2, a.progress.getActionProgress());
        // OK continues the workout: 1.5 s later the progress reaches 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle(1_500);
        assertEquals(3, a.progress.getActionProgress());

        a.findViewById(R.id.tv_exit_train).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Cancel in the exit dialog stores the snooze start time and finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(PreferenceUtils.contains(a, "sp_notification_snooze_start_time"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void lastTrainDayOnlyMovesForward() {
        ActionPlayActivity a = start(day2());
        View finish = a.findViewById(R.id.fab_finish_button); // hidden by AppFlags: ends the action at once
        // Each click ends the current action at once and adds one to the stored progress.
        finish.performClick();
        idle(0);
        assertEquals(1, ProgressStore.getProgress(app, "2", 2));
        assertEquals(2, ProgressStore.getLastTrainDay(app, 2)); // day 2 not done yet
        // A later day, 5, is stored so the second finish can show that the saved day never moves
        // backwards.
        ProgressStore.saveLastTrainDay(app, 5, 2);
        finish.performClick();
        idle(0);
        assertEquals(2, ProgressStore.getProgress(app, "2", 2));
        assertEquals(5, ProgressStore.getLastTrainDay(app, 2));
    }

    @Test
    public void playProgressRules() {
        PlayProgress p = new PlayProgress(app, WorkoutDataRepository.getInstance(app).getIntermediatePlans().get(1));
        assertEquals(116, p.getRemainingTime()); // 30 s + 14 x 2 s + 14 x 2 s + 30 s, one round
        // With four actions per round, index 5 is the second action of round two, a 14-repetition
        // action.
        p.setIndex(5);
        assertEquals(5, p.getCurrentActionId()); // second of round two
        assertEquals(14, p.getCurrentTime());
        assertEquals(30 + 14 + 14 + 30 + 30, p.getTotalTime());
        p.setIndex(8);
        assertEquals(1, p.getDisplayIndex());
        assertFalse(p.isFinished());
        // A null plan counts as finished and has no current action, which gives -1.
        PlayProgress none = new PlayProgress(app, null);
        assertTrue(none.isFinished());
        assertEquals(-1, none.getCurrentActionId());
    }

    @Test
    public void parserKeepsDefaultsAndRejectsMalformedInput() {
        JsonDataParser parser = new JsonDataParser();
        // Only a name and one exercise with an actionId are given, so every other field shows the
        // parser's default.
        PlanInfo plan = parser.parsePlans("[{\"name\":\"7\",\"exercise\":[{\"actionId\":3}]}]").get(0);
        assertEquals(0, plan.getRound());
        assertNull(plan.getTheme());
        assertEquals(3, plan.getExerciseInfoList().get(0).getActionId());
        assertEquals(0, plan.getExerciseInfoList().get(0).getTime());
        ActionInfo action = parser.parseActions("[{\"id\":4}]").get(4);
        assertNull(action.getUnit());
        assertFalse(action.isAlternation());

        // The second entry has no uris array, so it maps to null rather than to an empty list.
        Map<Integer, ?> uris = parser.parseUris("[{\"id\":1,\"uris\":[{\"uri\":\"a.png\",\"speed\":500}]},{\"id\":2}]");
        assertNotNull(uris.get(1));
        assertNull(uris.get(2)); // an entry without uris has none of its own

        // Truncated JSON, text that is not JSON, and an object where an array is expected all give
        // null instead of throwing.
        assertNull(parser.parsePlans("[{\"name\":"));
        assertNull(parser.parseActions("not json"));
        assertNull(parser.parseUris("{\"id\":1}"));
    }

    @Test
    public void playerReportsRepetitionsAndSeconds() {
        List<ActionPlayer.ActionState> events = new ArrayList<>();
        ActionPlayer player = new ActionPlayer(app, new ImageView(app));
        // The player draws frames into a plain ImageView.
        player.setMedia(WorkoutDataRepository.getInstance(app).getUriMap().get(2)); // two 1000 ms frames
        player.setPlayListener(events::add);
        // prepare and then unpausing starts playback; counting repetitions, each pass through both
        // frames gives START and then END, so 2.55 s produces START, END, START.
        player.prepare();
        player.setPaused(false);
        idle(2_500);
        assertEquals(Arrays.asList(START, END, START), events);

        events.clear();
        // In time-based mode the player reports TIME instead. Pausing after 2.55 s stops events
        // for the following 2 s, so only two are logged.
        player.setTimeBased(true);
        player.prepare();
        player.setPaused(false);
        idle(2_500);
        player.setPaused(true);
        idle(2_000);
        assertEquals(Arrays.asList(TIME, TIME), events);
    }
}
