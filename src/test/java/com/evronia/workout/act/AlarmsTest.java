/*
 * Robolectric tests that drive the alarm list, edit and ringing screens together with the
 * scheduler and the alarm database, checking that each user action reaches the stored rows, the
 * AlarmManager's scheduled alarm and the media player. Before each test the event bus and player
 * singletons are cleared, the ring sound is registered with the media shadow, and every
 * MediaPlayer created is recorded in players. Expected trigger times come from next, which does
 * its own calendar arithmetic instead of calling the scheduler. The edit helper builds the edit
 * screen from the last started intent, so it must follow a click that opens that screen.
 */
package com.evronia.workout.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import abs.workout.women.fitness.tabata.R;

import android.app.*;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.*;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.evronia.workout.TestSupport;
import com.evronia.workout.alarm.AlarmAdapter;
import com.evronia.workout.db.AlarmDatabase;
import com.evronia.workout.info.AlarmClock;
import com.evronia.workout.util.*;

import java.text.DateFormatSymbols;
import java.time.Duration;
import java.util.*;
import java.util.stream.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the real alarm service, read to check which alarms are scheduled, and with which
     * trigger time and window.
     */
    private final ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    /**
     * Each MediaPlayer in creation order, filled by the create listener; tests read the first or
     * the most recent one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private final AlarmDatabase db = AlarmDatabase.getInstance();

    @Before
    public void setUp() {
        // Clearing the static instances makes getInstance build fresh objects, so a bus or player
        // from an earlier test is not reused here.
        TestSupport.clearStatic(EventBusHolder.class, "instance");
        TestSupport.clearStatic(AlarmPlayer.class, "instance");
        // The media shadow needs info for a data source before it can prepare it; the ring
        // resource gets a 1000 ms duration and a zero preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName()
                + "/" + R.raw.alarm_ring), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private static void click(View v) {
        // Running the main looper after the click lets posted work, such as activity starts and
        // list refreshes, finish before the caller asserts.
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the picker a quarter row past the value and lets it settle. */
    private static void turn(View view, int value) throws InterruptedException {
        NumberPickerView p = (NumberPickerView) view;
        // Example: a 300 px picker gives row 100; going from 7 to 18 ends the drag at 1000 - 11 *
        // 100 - 25 = -125, which is eleven rows and a quarter up from the start at 1000.
        int row = p.getHeight() / 3, y = 1000 - (value - p.getValue()) * row - row / 4;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Action 0 is ACTION_DOWN, so the touch goes down at y 1000 and the move and up events
            // land on the computed y.
            p.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == 0 ? 1000 : y, 0));
        }
        // Polls up to 100 times, letting both real time and 500 ms of looper time pass, and stops
        // once the picker shows the value; it does not fail by itself, so a picker that never
        // settles shows up in the caller's assertions.
        for (int i = 0; i < 100 && p.getValue() != value; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private AWAlarmEditActivity edit(int hour, int minute, int... boxes) throws InterruptedException {
        // Uses the intent the previous click started; without a click that opens the edit screen
        // there is no such intent.
        AWAlarmEditActivity edit = Robolectric.buildActivity(AWAlarmEditActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        turn(edit.findViewById(R.id.hour_picker), hour);
        turn(edit.findViewById(R.id.minute_picker), minute);
        // Each id toggles one weekday box in the given order before saving.
        for (int box : boxes) click(edit.findViewById(box));
        click(edit.findViewById(R.id.alarm_save_btn));
        return edit;
    }

    /** The next hour:minute after now on one of the days (none: any day). */
    private static long next(int hour, int minute, int... days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Day numbers follow Calendar.DAY_OF_WEEK (Sunday 1, Monday 2), so 2, 4 means Monday and
        // Wednesday. A time equal to now counts as past and moves on a day, so the current minute
        // at second 0 always lands on a later day.
        while (c.getTimeInMillis() <= System.currentTimeMillis()
                || days.length > 0 && IntStream.of(days).noneMatch(d -> d == c.get(Calendar.DAY_OF_WEEK))) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    private void assertSetAt(long time) {
        // Exactly one alarm must be scheduled, so a reschedule has to replace the earlier alarm
        // rather than add another.
        assertEquals(1, am.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm set = am.getScheduledAlarms().get(0);
        // Joining trigger time and window in one string makes a failure show both values at once.
        assertEquals(time + " 0", set.triggerAtTime + " " + set.getWindowLengthMs()); // exact
    }

    private AlarmClock stored() {
        AlarmClock alarm = new AlarmClock(0, 7, 30, "Mon, Wed", "2,4", true, false, true);
        // The alarm is stored before it is scheduled and returned, so tests can use its id and
        // compare against it.
        db.saveAlarm(alarm);
        AlarmScheduler.setAlarm(app, alarm);
        return alarm;
    }

    private static AWMoreSettingActivity list() {
        return Robolectric.buildActivity(AWMoreSettingActivity.class).setup().get();
    }

    private static ViewGroup rows(Activity list) {
        // The list's first child holds the rows, so row always looks at the first alarm.
        return (ViewGroup) ((ViewGroup) list.findViewById(R.id.alarm_list)).getChildAt(0);
    }

    private static View row(Activity list, int id) {
        return rows(list).getChildAt(0).findViewById(id);
    }

    private static String time(Activity list) {
        return ((TextView) row(list, R.id.tv_time)).getText().toString();
    }

    @Test
    public void addedAlarmIsListedStoredAndSetAtItsNextWeekday() throws Exception {
        AWMoreSettingActivity list = list();
        click(list.findViewById(R.id.add_alarm_btn));
        // Add opens the edit screen; saving 7:30 with Monday and Wednesday must close it.
        assertTrue(edit(7, 30, R.id.week_mon, R.id.week_wed).isFinishing());
        // The short weekday array is indexed by Calendar day numbers, so entries 2 and 4 are
        // Monday and Wednesday in the current locale.
        String[] days = DateFormatSymbols.getInstance().getShortWeekdays();
        assertEquals("07:30", time(list));
        assertEquals(days[2] + ", " + days[4], ((TextView) row(list, R.id.tv_repeat)).getText().toString());
        AlarmClock a = db.getAlarms().get(0);
        // Weeks are stored as the Calendar numbers joined by commas, matching the boxes ticked.
        assertEquals("7:30 2,4 true true", a.getHour() + ":" + a.getMinute() + " " + a.getWeeks() + " " + a.isRing() + " " + a.isOnOff());
        assertSetAt(next(7, 30, 2, 4));
    }

    @Test
    public void editingByTurningThePickersMovesTheAlarm() throws Exception {
        stored();
        AWMoreSettingActivity list = list();
        // Tapping the row opens the edit screen for the stored alarm.
        click(row(list, R.id.ripple_view));
        edit(18, 5);
        assertEquals("18:05", time(list));
        // Editing keeps one row, updated in place, and the unchanged Monday and Wednesday repeat
        // still sets the next trigger.
        assertEquals(1, db.getAlarms().size());
        assertEquals(18, db.getAlarms().get(0).getHour());
        assertSetAt(next(18, 5, 2, 4));
    }

    @Test
    public void switchOffGreysStoresCancelsAndSilencesAndOnSetsItAgain() {
        stored();
        // Starts the looping ring so the test can check that switching off stops it.
        AlarmPlayer.getInstance(app).play(R.raw.alarm_ring, true, false, true);
        AWMoreSettingActivity list = list();
        click(row(list, R.id.toggle_btn));
        assertEquals(app.getColor(R.color.reminder_close_time), ((TextView) row(list, R.id.tv_time)).getCurrentTextColor());
        assertFalse(db.getAlarms().get(0).isOnOff());
        assertTrue(am.getScheduledAlarms().isEmpty());
        // END is the state the media shadow reaches after release, so switching off releases the
        // ringing player as well as cancelling.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        click(row(list, R.id.toggle_btn));
        assertTrue(db.getAlarms().get(0).isOnOff());
        assertSetAt(next(7, 30, 2, 4));
    }

    @Test
    public void deleteAsksFirstAndOnlyOkRemoves() {
        stored();
        AWMoreSettingActivity list = list();
        // Cancel comes first and must leave the row, the stored alarm and the scheduled alarm; OK
        // then removes all three.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            click(row(list, R.id.alarm_list_delete_btn));
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
            int left = button == AlertDialog.BUTTON_NEGATIVE ? 1 : 0;
            assertEquals(left, rows(list).getChildCount());
            assertEquals(left, db.getAlarms().size());
            assertEquals(left, am.getScheduledAlarms().size());
        }
    }

    @Test
    public void firedAlarmRingsAndOkOpensHomeAndItIsSetForItsNextDay() {
        // it fires within its own minute
        Calendar now = Calendar.getInstance();
        int h = now.get(Calendar.HOUR_OF_DAY), m = now.get(Calendar.MINUTE);
        AlarmClock alarm = new AlarmClock(0, h, m, "Every day", null, true, true, true);
        db.saveAlarm(alarm);
        AlarmScheduler.setAlarm(app, alarm);
        // Firing the scheduled alarm and idling runs its handling, which must reschedule the same
        // minute for the next day and start the ringing screen.
        am.fireAlarm(am.getScheduledAlarms().get(0));
        idle();
        assertSetAt(next(h, m));

        // Builds the ringing screen from the intent the fired alarm started.
        Activity screen = Robolectric.buildActivity(AWAlarmActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying() && player.isLooping());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // The tap is checked through the analytics event written to the log under this tag.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("event reminder_click")));
        assertEquals(AWHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void nextTriggerIsDailyOrTheEarliestWeekdayAndItsOwnMinuteRollsOn() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int h = c.get(Calendar.HOUR_OF_DAY), m = c.get(Calendar.MINUTE), d = c.get(Calendar.DAY_OF_WEEK);
        // an hour on: later today, or 00:m tomorrow in the day's last hour; start + 1 h either way
        assertEquals(c.getTimeInMillis() + 3_600_000L, AlarmScheduler.computeNextTrigger((h + 1) % 24, m, null));
        // The current minute at second 0 is not after now, so each case below falls on a later
        // day.
        c.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(c.getTimeInMillis(), AlarmScheduler.computeNextTrigger(h, m, null));
        // These are the days one, three and two days ahead, listed out of order; the earliest,
        // tomorrow, must win. Example: Saturday 7 gives "3,1,2", and Sunday 1 is picked.
        assertEquals(c.getTimeInMillis(), AlarmScheduler.computeNextTrigger(h, m,
                ((d + 2) % 7 + 1) + "," + (d % 7 + 1) + "," + ((d + 1) % 7 + 1)));
        // With only today's weekday, the alarm next rings on the same weekday a week on, seven
        // days from today.
        c.add(Calendar.DAY_OF_MONTH, 6);
        assertEquals(c.getTimeInMillis(), AlarmScheduler.computeNextTrigger(h, m, String.valueOf(d)));
    }

    @Test
    public void switchListenerWritesOnlyOnARealChange() {
        AlarmClock on = new AlarmClock(), off = new AlarmClock();
        // Both are stored with the default state, which reads back as off.
        db.saveAlarm(on);
        db.saveAlarm(off);
        on.setOnOff(true); // the row's alarm is on, the stored one off
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new AlarmAdapter(app, List.of(on, off)));
        // The on row's switch is set during binding, and that alone must not update the database.
        assertFalse(db.getAlarms().get(0).isOnOff()); // binding set the switch to its own state: no write
        View offSwitch = ((ViewGroup) list.getChildAt(0)).getChildAt(1).findViewById(R.id.toggle_btn);
        offSwitch.performClick();
        assertTrue(db.getAlarms().get(1).isOnOff());
        // The listener has to follow the switch's own state, since the bound object is not
        // refreshed between the two clicks.
        offSwitch.performClick(); // and off again, with no rebinding in between
        assertFalse(db.getAlarms().get(1).isOnOff());
    }

    @Test
    public void databaseSavesUpdatesAndDeletesById() {
        AlarmClock a = stored(), b = new AlarmClock(0, 9, 5, null, null, false, true, false);
        db.saveAlarm(b);
        b.setHour(10);
        // Saving an object again updates its row, so b stays one row with hour 10.
        db.saveAlarm(b);
        // Only the on/off field of the row with a's id changes; the other fields keep their
        // values.
        db.updateOnOff(false, a.getId());
        AlarmClock a2 = db.getAlarms().get(0), b2 = db.getAlarms().get(1);
        // Minutes are plain ints, so 5 prints as 5, not 05.
        assertEquals("Mon, Wed 2,4 true false 10:5 null true", a2.getRepeat() + " " + a2.getWeeks() + " " + a2.isRing()
                + " " + a2.isOnOff() + " " + b2.getHour() + ":" + b2.getMinute() + " " + b2.getWeeks() + " " + b2.isVibrate());
        db.deleteAlarm(a);
        // Deleting a leaves b alone, found by its id.
        assertEquals(List.of(b.getId()), db.getAlarms().stream().map(AlarmClock::getId).toList());
    }
}
