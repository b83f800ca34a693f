/*
 * Tests for the drink-water screen, the WaterRecordManager record store and the daily drink
 * reminder. Records live in default shared preferences as a "today" date string plus a string set
 * "tm", whose entries put a value before '$' and a time in milliseconds after it. Tests store
 * those preferences, then open the screen or the manager and check the shown amount, the rows, the
 * wave level and the sound. Delayed steps after a tap are driven by advancing the main looper
 * clock with idle(ms).
 */
package com.evronia.workout.adscene.drinkwater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abs.workout.women.fitness.tabata.R;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.workout.TestSupport;
import com.evronia.workout.act.AWMoreSettingActivity;
import com.evronia.workout.act.AWSplashActivity;
import com.evronia.workout.db.AlarmDatabase;
import com.evronia.workout.util.AlarmPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrinkWaterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final long now = System.currentTimeMillis();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Clears the singletons' cached instances so that each test reads the preferences it has
        // just stored, not the state of an earlier test.
        TestSupport.clearStatic(WaterRecordManager.class, "instance");
        TestSupport.clearStatic(AlarmPlayer.class, "instance");
        TestSupport.clearStatic(AlarmDatabase.class, "instance");
        // Every media source reports a 3000 ms duration and no preparation delay, so playback can
        // start at once under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Collects every MediaPlayer the app creates, so tests can count them and check their
        // source and state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Stores the records as the set of the day that many days from today. */
    private void store(int days, String... records) {
        // The date is shifted by days from today: 0 stores the set as today's, and -1 makes it
        // yesterday's, so the app should treat it as stale. commit writes at once, before the
        // screen reads it.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        prefs.edit().putString("today", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()))
                .putStringSet("tm", new HashSet<>(Arrays.asList(records))).commit();
    }

    private static void idle(long ms) {
        // Advances the main looper clock by ms, running every task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static DrinkWaterActivity open(Intent intent) {
        return Robolectric.buildActivity(DrinkWaterActivity.class, intent).setup().get();
    }

    private static String shown(DrinkWaterActivity a) {
        return ((TextView) a.findViewById(R.id.tv_capacity)).getText().toString();
    }

    /** The listed times, top row first. */
    private static List<String> times(DrinkWaterActivity a) {
        // The rows sit in the first child of recordList, one child per record.
        ViewGroup rows = (ViewGroup) a.recordList.getChildAt(0);
        List<String> times = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            times.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_time)).getText().toString());
        }
        return times;
    }

    private static float wave(DrinkWaterActivity a) throws Exception {
        // Reads the private progress field of the wave view by reflection, because the assertions
        // need the exact float.
        Field f = WaveBezierView.class.getDeclaredField("progress");
        f.setAccessible(true);
        return f.getFloat(a.waveView);
    }

    @Test
    public void todaysRecordsShowAndATapAddsOneDrinkThenTheTip() throws Exception {
        // Two records give 400 ml, 200 ml each. The row with the later time in milliseconds (now -
        // 1000) is listed first, so the screen shows the newest record at the top. The wave is set
        // to 400 divided by 2873.
        store(0, "09:30$" + (now - 1000), "08:15$" + (now - 5000));
        DrinkWaterActivity a = open(new Intent(app, DrinkWaterActivity.class));
        assertEquals("400ml", shown(a));
        assertEquals(Arrays.asList("09:30", "08:15"), times(a));
        assertEquals(400f / 2873, wave(a), 1e-6);

        // The minute is taken before the tap and again after it, so a minute rolling over in
        // between cannot fail the check.
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        String before = hm.format(new Date());
        // A second tap 500 ms after the first still yields one drink (600 ml, three rows) and one
        // started sound. The drink is recorded by 1100 ms, with no tip shown yet.
        a.drinkImage.performClick();
        idle(500);
        a.drinkImage.performClick();
        idle(600);
        List<String> listed = times(a);
        assertTrue(listed.get(0).equals(before) || listed.get(0).equals(hm.format(new Date())));
        assertEquals(Arrays.asList("09:30", "08:15"), listed.subList(1, 3));
        assertEquals("600ml", shown(a));
        assertEquals(1, players.size());
        assertEquals(R.raw.drinkwater, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertNull(ShadowDialog.getLatestDialog());

        // A further second later, the tip dialog shows the drink_done text.
        idle(1000);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(app.getString(R.string.drink_done),
                ((TextView) tip.findViewById(R.id.drink_dialog_tv)).getText().toString());
        assertEquals(3, WaterRecordManager.getInstance(app).getRecords().size());
    }

    @Test
    public void aScreenDestroyedAfterADrinkShowsNoTip() {
        ActivityController<DrinkWaterActivity> c = Robolectric.buildActivity(DrinkWaterActivity.class).setup();
        DrinkWaterActivity a = c.get();
        a.drinkImage.performClick();
        idle(1100); // the drink is recorded; the tip is due a second later
        c.pause().stop().destroy(); // e.g. turned, so not finishing
        idle(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void yesterdaysRecordsAreGoneTheNextDay() {
        // A record stored under yesterday's date must be dropped when the screen opens: 0 ml, no
        // rows, and the stored set emptied as well as hidden.
        store(-1, "21:00$" + (now - 86_400_000L));
        DrinkWaterActivity a = open(new Intent(app, DrinkWaterActivity.class));
        assertEquals("0ml", shown(a));
        assertTrue(times(a).isEmpty());
        assertTrue(prefs.getStringSet("tm", null).isEmpty());
    }

    @Test
    public void drinkReminderOpensTheAlarmScreenWhoseTextCountsADrinkThroughTheSplash() {
        prefs.edit().putBoolean("sp_is_first", false).commit();
        AWMoreSettingActivity settings = Robolectric.buildActivity(AWMoreSettingActivity.class).setup().get();
        // Turning the drink reminder on schedules a daily RTC_WAKEUP alarm at 10:00.
        settings.findViewById(R.id.drink_toggle_btn).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        // The fired alarm starts DrinkAlarmActivity, which ignores the back key. Its drink text
        // finishes it and starts the splash, which after 1500 ms starts the drink screen. That
        // screen, opened with the intent the splash passed on, records one drink: 200 ml and one
        // row after 1100 ms.
        alarms.fireAlarm(alarm);
        idle(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DrinkAlarmActivity.class.getName(), started.getComponent().getClassName());
        DrinkAlarmActivity reminder = Robolectric.buildActivity(DrinkAlarmActivity.class, started).setup().get();
        reminder.onBackPressed();
        assertFalse(reminder.isFinishing());

        reminder.findViewById(R.id.drink_water_tv).performClick();
        assertTrue(reminder.isFinishing());
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(AWSplashActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(AWSplashActivity.class, started).setup();
        idle(1500);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(DrinkWaterActivity.class.getName(), started.getComponent().getClassName());
        DrinkWaterActivity a = open(started);
        idle(1100);
        assertEquals("200ml", shown(a));
        assertEquals(1, times(a).size());
    }

    @Test
    public void recordsSortByTimeKeepTheValueBeforeTheSeparatorAndResetOnANewDay() {
        // The manager sorts by the time after '$' in ascending order and returns only the part
        // before it: c (now - 100), b (now), a (now + 100).
        store(0, "b$" + now, "c$" + (now - 100), "a$" + (now + 100));
        WaterRecordManager m = WaterRecordManager.getInstance(app);
        assertEquals(Arrays.asList("c", "b", "a"), m.getRecords());

        // With the stored date set to yesterday, addRecord starts a new day: only "d" remains, in
        // memory and in preferences.
        store(-1, "b$" + now);
        m.addRecord("d");
        assertEquals(Arrays.asList("d"), m.getRecords());
        assertEquals(1, prefs.getStringSet("tm", null).size());
    }

    @Test
    public void theWaveStaysBetweenEmptyAndFull() throws Exception {
        // Fifteen records of 200 ml each give 3000 ml, which is more than 2873, so the wave must
        // stop at exactly 1.
        String[] many = new String[15];
        for (int i = 0; i < many.length; i++) {
            many[i] = "08:00$" + (now - i);
        }
        store(0, many);
        DrinkWaterActivity a = open(new Intent(app, DrinkWaterActivity.class));
        assertEquals("3000ml", shown(a));
        assertEquals(1f, wave(a), 0f);

        // A negative amount recorded through recordDrink must bring the wave to exactly 0, never
        // below it.
        a.amountMl = -400;
        a.recordDrink();
        assertEquals(0f, wave(a), 0f);
    }
}
