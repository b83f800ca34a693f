/*
 * Robolectric tests of the settings screen. They cover its three nested levels (settings,
 * notification settings, more notification settings), the resident notification switch, the
 * article and meal-plan reminder alarms, and the rows that change units, reset progress or start
 * other screens. Each test acts through click(), which drains the main looper so that posted work,
 * fragment changes and started activities are visible before the asserts. The reminder test
 * follows one alarm from scheduling, through firing and its notification, to the home page that
 * the notification opens.
 */
package com.evronia.workout.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import abs.workout.women.fitness.tabata.R;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.widget.*;
import android.widget.Toolbar;

import com.evronia.workout.adscene.drinkwater.DrinkWaterActivity;
import com.evronia.workout.ring.AlarmType;
import com.evronia.workout.util.PreferenceUtils;
import com.evronia.workout.util.ProgressStore;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Not final because the first test rebuilds it for each of its two passes; click() always acts
     * on the current value.
     */
    private SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    /**
     * Clicks the view, then runs everything queued on the main looper so the click's effects have
     * happened before the caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started activity from the shadow application; with none started, this throws
     * instead of returning null.
     */
    private String started() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void backAndUpWalkTheStackWithTheTitleFollowing() {
        // Indexed by depth: 0 is the top settings level and 2 is the deepest level, reached by the
        // two clicks below.
        String[] titles = {"Settings", "Notification settings", "More notification settings"};
        // Two passes over the same walk: the first leaves each level with the back key, the second
        // with the toolbar's ImageButton.
        for (boolean up : new boolean[] {false, true}) {
            activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            Toolbar bar = activity.findViewById(R.id.toolbar);
            click(R.id.settings_notification_row);
            click(R.id.more_notification);
            // Walks back from depth 2 to 0. At each level it checks the title and a view found
            // only at that level (units row, notification toggle, article toggle). The article
            // toggle must exist only at depth 2, so a deeper level is really removed once left.
            // Only the step back from depth 0 may finish the activity.
            for (int depth = 2; depth >= 0; depth--) {
                assertEquals(titles[depth], bar.getTitle().toString());
                assertNotNull(activity.findViewById(new int[] {R.id.settings_units_row, R.id.toggle_btn,
                        R.id.article_toggle_btn}[depth]));
                assertEquals(depth == 2, activity.findViewById(R.id.article_toggle_btn) != null);
                for (int i = 0; i < bar.getChildCount(); i++) {
                    if (up && bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
                }
                if (!up) activity.onBackPressed();
                // Lets the pop of the level run before the next round of checks.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(depth == 0, activity.isFinishing());
            }
        }
    }

    @Test
    public void notificationSwitchShowsOrCancelsTheResidentNotification() {
        // Opening notification settings is enough for notification 3 to be shown, before any
        // toggle is touched.
        click(R.id.settings_notification_row);
        assertNotNull(shadowOf(nm).getNotification(3));
        click(R.id.toggle_btn);
        assertNull(shadowOf(nm).getNotification(3));
        assertFalse(PreferenceUtils.getBoolean(app, "sp_notification_switch", true));
        // Clicking the whole row, not only the switch, turns it back on, checks the switch and
        // shows the notification again.
        click(R.id.linear_layout_notification);
        assertNotNull(shadowOf(nm).getNotification(3));
        assertTrue(PreferenceUtils.getBoolean(app, "sp_notification_switch", false));
        assertTrue(((Checkable) activity.findViewById(R.id.toggle_btn)).isChecked());
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent carries the enum's name as its
     * "alarm_type" extra, or null when no alarm matches.
     */
    private ShadowAlarmManager.ScheduledAlarm find(ShadowAlarmManager am, AlarmType type) {
        for (ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms()) {
            if (type.name().equals(shadowOf(a.operation).getSavedIntent().getStringExtra("alarm_type"))) return a;
        }
        return null;
    }

    @Test
    public void reminderSwitchesSetAndCancelDailyAlarmsWhoseNotificationOpensTheirPage() throws Exception {
        ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        click(R.id.settings_notification_row);
        click(R.id.more_notification);
        // The article pair is run first, then the meal-plan pair. In each pass, the first click
        // turns that pair's morning and afternoon alarms off, leaving two other alarms scheduled,
        // and the second click sets them again.
        for (AlarmType morning : new AlarmType[] {AlarmType.ARTICLE_MORNING, AlarmType.MEALPLAN_MORNING}) {
            boolean article = morning == AlarmType.ARTICLE_MORNING;
            AlarmType afternoon = article ? AlarmType.ARTICLE_AFTERNOON : AlarmType.MEALPLAN_AFTERNOON;
            int toggle = article ? R.id.article_toggle_btn : R.id.meal_plan_toggle_btn;
            click(toggle);
            assertEquals(2, am.getScheduledAlarms().size());
            assertNull(find(am, morning));
            assertNull(find(am, afternoon));
            click(toggle);
            for (AlarmType type : new AlarmType[] {morning, afternoon}) {
                // Each re-set alarm must fire at the time that nextTriggerTime gives from now, and
                // repeat once a day.
                assertEquals(type.nextTriggerTime(System.currentTimeMillis()), find(am, type).triggerAtTime);
                assertEquals(AlarmManager.INTERVAL_DAY, find(am, type).interval);
            }
            // Firing the morning alarm posts a notification under that type's request code.
            // Sending its content intent must open AWHomeActivity on page 2 for articles or page 1
            // for meal plans; -1 means the extra is missing.
            am.fireAlarm(find(am, morning));
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(nm).getNotification(morning.getRequestCode()).contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent home = shadowOf(app).getNextStartedActivity();
            assertEquals(AWHomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(article ? 2 : 1, home.getIntExtra("page", -1));
        }
    }

    @Test
    public void settingsRowsDoTheirJobs() {
        TextView unit = activity.findViewById(R.id.settings_unit_value);
        // The units row switches the stored value from 1 to 2 with the imperial label, and a
        // second click brings back the metric label.
        PreferenceUtils.putInt(app, "sp_weight_and_height_unit", 1);
        click(R.id.settings_units_row);
        assertEquals(2, PreferenceUtils.getInt(app, "sp_weight_and_height_unit"));
        assertEquals(app.getString(R.string.settings_unit_imperial), unit.getText().toString());
        click(R.id.settings_units_row);
        assertEquals(app.getString(R.string.settings_unit_metric), unit.getText().toString());

        // The reset row only opens a confirmation dialog, so the progress stays at 100 until the
        // positive button is pressed. After that, the progress reads 0 and the last train day
        // reads 1.
        ProgressStore.saveProgress(app, "1", 100, 1);
        ProgressStore.saveLastTrainDay(app, 3, 2);
        click(R.id.settings_reset_row);
        assertEquals(100, ProgressStore.getProgress(app, "1", 1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ProgressStore.getProgress(app, "1", 1));
        assertEquals(1, ProgressStore.getLastTrainDay(app, 2));

        click(R.id.settings_reminders_row);
        assertEquals(AWMoreSettingActivity.class.getName(), started());
        click(R.id.settings_drink_water_row);
        assertEquals(DrinkWaterActivity.class.getName(), started());
        click(R.id.settings_rate_us_row);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rate_bar).isShown());
        click(R.id.settings_feedback_row);
        // The feedback row starts an intent that wraps, under EXTRA_INTENT, a SENDTO intent
        // addressed with mailto: to the feedback string.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + app.getString(R.string.feedback_email), mail.getDataString());
    }

    @Test
    public void nextTriggerTimeIsLaterTodayOrTomorrowOncePassed() {
        // Sets 09:00:00.000 local time on a fixed day. From one second before, the next trigger is
        // that same 09:00. From exactly 09:00, or an hour later, it is 86,400,000 ms later, so a
        // time equal to the trigger already counts as passed.
        Calendar c = Calendar.getInstance();
        c.set(2030, Calendar.MARCH, 5, 9, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        long nine = c.getTimeInMillis(), tomorrow = nine + 86_400_000L;
        assertEquals(nine, AlarmType.ARTICLE_MORNING.nextTriggerTime(nine - 1000));
        assertEquals(tomorrow, AlarmType.ARTICLE_MORNING.nextTriggerTime(nine));
        assertEquals(tomorrow, AlarmType.ARTICLE_MORNING.nextTriggerTime(nine + 3_600_000L));
    }
}
