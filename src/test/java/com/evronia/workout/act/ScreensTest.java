/*
 * Robolectric tests of the main screens: the first-run setup form, the home tabs, the course list,
 * the challenge timer and the result screen with its rating dialog. The helpers read what a screen
 * started: next gives the class name, and started gives the plan name and case number or null.
 * Screens reached from home are built from the intent home itself started, so they get the extras
 * home passes. answer presses a button on the latest alert dialog and runs the looper. Three
 * database and data singletons are cleared before each test.
 */
package com.evronia.workout.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abs.workout.women.fitness.tabata.R;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evronia.workout.TestSupport;
import com.evronia.workout.adscene.step.StepDatabase;
import com.evronia.workout.data.WorkoutDataRepository;
import com.evronia.workout.db.WorkoutDbHelper;
import com.evronia.workout.info.PlanInfo;
import com.evronia.workout.util.PreferenceUtils;
import com.evronia.workout.util.ProgressStore;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearSingletons() {
        for (Class<?> c : new Class<?>[] {WorkoutDbHelper.class, WorkoutDataRepository.class, StepDatabase.class}) {
            TestSupport.clearStatic(c, "instance");
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String next(android.app.Activity a) {
        // Taking the intent removes it from the list, and a screen that started nothing ends in a
        // NullPointerException here.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private Intent fromLevels(int id) {
        AWHomeActivity home = Robolectric.buildActivity(AWHomeActivity.class).setup().get();
        home.findViewById(id).performClick();
        // Returns the intent the level button started, so the next screen gets home's own extras.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The plan and case started, or null. */
    private static String started(AwCourseActivity c) {
        // Each call consumes one started intent, so repeated calls only see newer starts.
        Intent p = shadowOf(c).getNextStartedActivity();
        if (p == null) return null;
        assertEquals(ActionPlayActivity.class.getName(), p.getComponent().getClassName());
        return ((PlanInfo) p.getSerializableExtra("com.evronia.workout.extra.PLANINFO")).getName()
                + " " + p.getIntExtra("extra_exercise_case", 0);
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    @Test
    public void setupRefusesWeight20ThenEnterStoresKgCmAndOpensHomeOnce() {
        AwSettingBasicActivity s = Robolectric.buildActivity(AwSettingBasicActivity.class).setup().get();
        // Switching to lb/ft and back leaves kg/cm chosen, stored below as unit 1.
        s.findViewById(R.id.unit_lb_ft).performClick();
        s.findViewById(R.id.unit_kg_cm).performClick();
        s.findViewById(R.id.setting_next).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.weight_editText)).setText("20");
        ((EditText) d.findViewById(R.id.height_editText)).setText("168");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.weight_invalid), ShadowToast.getTextOfLatestToast());
        // A weight of 20 is refused with a toast; the dialog stays open and nothing is stored.
        assertTrue(d.isShowing());
        assertFalse(PreferenceUtils.contains(s, "sp_height") || PreferenceUtils.contains(s, "sp_is_first"));
        assertNull(WorkoutDbHelper.getInstance(s).getWeightHistory());

        ((EditText) d.findViewById(R.id.weight_editText)).setText("62.5");
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)); // Enter saves once
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle(0);
        assertEquals(1, PreferenceUtils.getInt(s, "sp_weight_and_height_unit"));
        assertEquals(168, PreferenceUtils.getInt(s, "sp_height"));
        assertFalse(PreferenceUtils.getBoolean(s, "sp_is_first", true));
        // The weight history is keyed by today's date as a yyyyMMdd number.
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        assertEquals(62.5f, WorkoutDbHelper.getInstance(s).getWeightHistory().get(today), 0.01f);
        assertEquals(AWHomeActivity.class.getName(), next(s));
        // A second poll finds nothing, so the Enter press opened home once.
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void homeTabsSwitchPagesAndToolbarOpensSettings() {
        AWHomeActivity h = Robolectric.buildActivity(AWHomeActivity.class).setup().get();
        View levels = h.findViewById(R.id.level_intermediate);
        // The levels page is the first tab shown.
        assertTrue(levels.isShown());
        h.findViewById(R.id.tab_report).performClick();
        assertFalse(levels.isShown());
        // Opening the report tab logs nothing yet.
        assertEquals(0, reportEvents());
        // the report refreshes and counts its showing when it gets onHidden
        h.findViewById(R.id.tab_recipes).performClick();
        assertEquals(1, reportEvents());
        h.findViewById(R.id.tab_levels).performClick();
        assertTrue(levels.isShown());
        h.findViewById(R.id.home_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), next(h));
    }

    private static long reportEvents() {
        // Counts report_show events written to the log under the analytics tag.
        return ShadowLog.getLogsForTag("MobclickAgent").stream().filter(l -> l.msg.equals("event report_show")).count();
    }

    @Test
    public void intermediateCourseStartsCurrentDayAndAsksBeforeALaterOne() {
        // Progress 8 and 4 for days 1 and 2 of case 2 must show as 100% and 50%, and the last day
        // trained in case 2 is day 2.
        ProgressStore.saveProgress(app, "1", 8, 2);
        ProgressStore.saveProgress(app, "2", 4, 2);
        ProgressStore.saveLastTrainDay(app, 2, 2);
        AwCourseActivity c = Robolectric.buildActivity(AwCourseActivity.class, fromLevels(R.id.level_intermediate))
                .setup().get();
        ListView days = c.findViewById(R.id.course_days);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            View row = days.getAdapter().getView(i, null, days);
            rows.add(text(row, R.id.course_day_name) + " " + text(row, R.id.course_day_progress));
        }
        assertEquals(List.of("DAY 1 100%", "DAY 2 50%", "DAY 3 0%"), rows);
        c.findViewById(R.id.course_start).performClick();
        // Start runs the current day, day 2 of case 2.
        assertEquals("2 2", started(c));

        // Position 2 is day 3, which lies past the current day and so brings up a confirmation
        // dialog.
        days.performItemClick(null, 2, 2);
        // Cancel starts nothing; OK then starts day 3.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(started(c));
        days.performItemClick(null, 2, 2);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("3 2", started(c));
    }

    @Test
    public void courseCurrentDayIsLastTrainDayWithinTheLevel() {
        ActivityController<AwCourseActivity> ctl = Robolectric.buildActivity(AwCourseActivity.class,
                new Intent().putExtra("extra_exercise_case", 3)).setup();
        AwCourseActivity c = ctl.get();
        c.findViewById(R.id.course_start).performClick();
        assertEquals("1 3", started(c));
        // back from finishing the last day, the last day is run again
        ProgressStore.saveLastTrainDay(app, 4, 3);
        // Pausing and resuming rereads the saved last day.
        ctl.pause().resume();
        c.findViewById(R.id.course_start).performClick();
        assertEquals("3 3", started(c));
        ((ListView) c.findViewById(R.id.course_days)).performItemClick(null, 0, 0);
        assertEquals("1 3", started(c));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void challengeCountsAndBackPausesUntilResumed() {
        AWChallengeActionActivity c = Robolectric.buildActivity(AWChallengeActionActivity.class,
                fromLevels(R.id.level_challenge)).setup().get();
        TextView time = c.findViewById(R.id.challenge_time);
        idle(5000);
        // The timer shows elapsed seconds as mm:ss.
        assertEquals("00:05", time.getText().toString());
        c.onBackPressed();
        // Back pauses the count, so five more seconds leave it at 00:05.
        idle(5000);
        assertEquals("00:05", time.getText().toString());
        // Confirming resumes it, and three seconds later it reads 00:08.
        answer(AlertDialog.BUTTON_POSITIVE);
        idle(3000);
        assertEquals("00:08", time.getText().toString());
    }

    private AwResultActivity result() {
        // Name "3", 12 exercises and 95 seconds, as a finished workout passes them.
        return Robolectric.buildActivity(AwResultActivity.class, new Intent().putExtra("extra_exercises", 12)
                .putExtra("extra_exercise_time", 95).putExtra("extra_exercise_name", "3")).setup().get();
    }

    private static TextView rate(int stars) {
        // Each call checks that the rating dialog is still showing, sets the stars and returns the
        // button whose label depends on the rating.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((RatingBar) d.findViewById(R.id.rate_bar)).setRating(stars);
        return d.findViewById(R.id.rate_positive);
    }

    @Test
    public void resultShowsWorkoutAndFiveStarsOpenTheStore() {
        AwResultActivity r = result();
        View w = r.getWindow().getDecorView();
        // The name "3" shows as DAY 3 and 95 seconds as 01:35.
        assertEquals("DAY 3 12 01:35 47", text(w, R.id.result_name) + " " + text(w, R.id.result_exercises)
                + " " + text(w, R.id.result_time) + " " + text(w, R.id.result_kcal));
        // Three stars labels the button FEEDBACK, and five changes it to RATE US.
        assertEquals("FEEDBACK", rate(3).getText().toString());
        TextView button = rate(5);
        assertEquals("RATE US", button.getText().toString());
        button.performClick();
        // Using the button stores the flag, so the dialog is not offered again, and opens the
        // store page for this package.
        assertFalse(PreferenceUtils.getBoolean(r, "sp_first_show_rate_us", true));
        assertEquals("market://details?id=" + r.getPackageName(), shadowOf(r).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateUsIsOfferedUntilItsButtonIsUsedOnce() {
        result();
        // Closing with the close control hides the dialog but keeps the flag set, so the next
        // result screen shows it again.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AwResultActivity r = result();
        rate(2).performClick();
        assertFalse(PreferenceUtils.getBoolean(r, "sp_first_show_rate_us", true));
        // A low rating's button also clears the flag and opens a chooser instead of the store.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(r).getNextStartedActivity().getAction());
        Dialog last = ShadowDialog.getLatestDialog();
        result();
        // A third result screen shows no new dialog, so the latest one is still the old dialog.
        assertSame(last, ShadowDialog.getLatestDialog());
    }
}
