/*
 * Robolectric tests of ReportFragment, shown inside a minimal LoadingActivity host. They drive its
 * dialogs, charts, BMI display and step counter, then check the results in WorkoutDbHelper,
 * StepDatabase, preferences and toasts. Helpers find views inside the fragment, read chart data
 * through reflection, fill dialog EditTexts by id and press the positive button. They run the main
 * looper after each action so that posted work finishes. Each test resets the database, step
 * database and toast singletons and sets the unit preference to 1, which the BMI test treats as kg
 * and cm.
 */
package com.evronia.workout.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import abs.workout.women.fitness.tabata.R;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.workout.TestSupport;
import com.evronia.workout.adscene.step.StepDatabase;
import com.evronia.workout.adscene.step.StepService;
import com.evronia.workout.base.LoadingActivity;
import com.evronia.workout.db.WorkoutDbHelper;
import com.evronia.workout.util.PreferenceUtils;
import com.evronia.workout.util.ToastHelper;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {
    /**
     * The host activity adds whatever fragment is in the static page field to its container when
     * it sets up its views, so open must set that field before building the activity.
     */
    public static class Host extends LoadingActivity {
        static Fragment page;

        @Override public int getLayoutId() {
            return R.layout.settings_main_layout;
        }

        @Override public void initViews() {
            getSupportFragmentManager().beginTransaction().add(R.id.container, page).commit();
        }
    }

    /**
     * Runs the pending main-looper tasks so that clicks, commits and posted updates take effect
     * before the asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup takes the host through create and resume, so the fragment is resumed by the time the
     * same instance is returned.
     */
    static <T extends Fragment> T open(T page) {
        Host.page = page;
        Robolectric.buildActivity(Host.class).setup();
        idle();
        return page;
    }

    final Application app = RuntimeEnvironment.getApplication();
    final SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd");
    /**
     * Today as a yyyyMMdd integer, which is the key format of the weight history.
     */
    final int today = Integer.parseInt(ymd.format(Calendar.getInstance().getTime()));
    WorkoutDbHelper db;
    ReportFragment f;

    @Before
    public void setUp() {
        // Clearing these singletons gives each test empty databases and no leftover toast; db is
        // then taken from the fresh helper singleton.
        TestSupport.clearStatic(WorkoutDbHelper.class, "instance");
        TestSupport.clearStatic(StepDatabase.class, "instance");
        TestSupport.clearStatic(ToastHelper.class, "toast");
        db = WorkoutDbHelper.getInstance(app);
        PreferenceUtils.putInt(app, "sp_weight_and_height_unit", 1);
    }

    <T extends View> T v(int id) {
        return f.getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    CombinedChart chart(int group) {
        return (CombinedChart) ((ViewGroup) v(group)).getChildAt(0);
    }

    static CombinedData data(CombinedChart chart) throws Exception {
        // Reads the chart's data field reflectively and returns the exact object the chart holds,
        // so a test can check whether that object was replaced.
        Field data = CombinedChart.class.getDeclaredField("data");
        data.setAccessible(true);
        return (CombinedData) data.get(chart);
    }

    List<Entry> weightLine(int set) throws Exception {
        // Set 0 holds every plotted weight, and set 1 holds the newest point, as the range test
        // checks.
        return data(chart(R.id.weight_chart_group)).getLineData().getDataSets().get(set).getEntries();
    }

    /** Clicks the view, then fills the dialog it opens: id, text, id, text... */
    Dialog dialog(int button, Object... fields) {
        v(button).performClick();
        idle();
        return fill(ShadowDialog.getLatestDialog(), fields);
    }

    static Dialog fill(Dialog d, Object... fields) {
        // The arguments are read in id and text pairs, so the call needs an even number of them.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) d.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        return d;
    }

    static void save(Dialog d) {
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    void assertToast(int message) {
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the 1-based index of the first band image whose drawable resource name ends in
     * highlight, or 0 when none is highlighted.
     */
    int bmiBand() {
        int[] ids = {R.id.bmi_1, R.id.bmi_2, R.id.bmi_3, R.id.bmi_4, R.id.bmi_5};
        for (int i = 0; i < 5; i++) {
            int res = shadowOf(((ImageView) v(ids[i])).getDrawable()).getCreatedFromResId();
            if (app.getResources().getResourceEntryName(res).endsWith("highlight")) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Opens the add-weight dialog, moves its calendar to the month of the date, and clicks that
     * day's view, which it finds by its CalendarDay tag.
     */
    Dialog pickWeightDate(Calendar date) {
        Dialog d = dialog(R.id.add_weight);
        CalendarDay day = CalendarDay.from(date);
        MaterialCalendarView calendar = d.findViewById(R.id.calendarView);
        calendar.setCurrentDate(day);
        calendar.findViewWithTag(day).performClick();
        return d;
    }

    @Test
    public void kcalBarsSumEachOfTheLastTenDays() throws Exception {
        Calendar c = Calendar.getInstance();
        // Two workouts today (120 + 80 kcal) and one two days back (60) should give a bar of 200
        // at x 10 and 60 at x 8, with the other eight days at 0.
        db.insertWorkout(c.getTimeInMillis(), 120, 60, "1");
        db.insertWorkout(c.getTimeInMillis(), 80, 60, "1");
        c.add(Calendar.DAY_OF_YEAR, -2);
        db.insertWorkout(c.getTimeInMillis(), 60, 60, "1");
        f = open(new ReportFragment());

        CombinedChart chart = chart(R.id.report_chart_group);
        List<? extends Entry> bars = data(chart).getBarData().getDataSets().get(0).getEntries();
        assertEquals(10, bars.size());
        for (Entry bar : bars) {
            c = Calendar.getInstance();
            // An x of 10 is today and each lower x is one day earlier, so moving x - 10 days gives
            // the date whose day of month labels the bar.
            c.add(Calendar.DAY_OF_YEAR, (int) bar.getX() - 10);
            assertEquals(bar.getX() == 10 ? 200 : bar.getX() == 8 ? 60 : 0, bar.getY(), 0);
            assertEquals("" + c.get(Calendar.DAY_OF_MONTH), chart.getXAxis().getFormattedLabel(bar.getX()));
        }
    }

    @Test
    public void editBmiInKgCmThenLbFt() {
        f = open(new ReportFragment());
        // 301 kg is rejected first. Then 70 kg with a 40 cm height fails on the height. Neither
        // attempt stores a weight or a height.
        Dialog d = dialog(R.id.bmi_edit, R.id.weight_editText, "301", R.id.height_editText, "175");
        save(d);
        assertToast(R.string.weight_invalid);
        save(fill(d, R.id.weight_editText, "70", R.id.height_editText, "40"));
        assertToast(R.string.height_invalid);
        assertEquals(null, db.getWeightHistory());
        assertEquals(0, PreferenceUtils.getInt(app, "sp_height"));

        // Only the height field is refilled, so the weight stays 70. The BMI is 70 / 1.75² =
        // 22.86, shown as 22.9, in band 2.
        save(fill(d, R.id.height_editText, "175"));
        assertEquals(70f, db.getWeightHistory().get(today), 0);
        assertEquals(175, PreferenceUtils.getInt(app, "sp_height"));
        assertEquals(": 22.9", text(R.id.bmi_value));
        assertEquals(2, bmiBand());

        // With unit 2, 154 lb is stored as 69.9 kg, to one decimal, and 5 ft 9 in (69 in, about
        // 175.3 cm) is stored as 175.
        PreferenceUtils.putInt(app, "sp_weight_and_height_unit", 2);
        save(dialog(R.id.bmi_edit, R.id.weight_editText, "154", R.id.ft_editText, "5", R.id.in_editText, "9"));
        assertEquals(69.9f, db.getWeightHistory().get(today), 1e-4);
        assertEquals(175, PreferenceUtils.getInt(app, "sp_height"));
    }

    @Test
    public void addWeightOnADatePickedInTheCalendar() throws Exception {
        db.saveWeight(today, 70f);
        f = open(new ReportFragment());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -3);
        save(fill(pickWeightDate(c), R.id.weight_editText, "68.4"));

        assertEquals(68.4f, db.getWeightHistory().get(Integer.parseInt(ymd.format(c.getTime()))), 1e-4);
        // The older 68.4 is plotted first and today's 70 second, because points run from oldest to
        // newest; the current-weight label keeps today's 70.
        assertEquals(68.4f, weightLine(0).get(0).getY(), 1e-4);
        assertEquals(70f, weightLine(0).get(1).getY(), 0);
        assertEquals("70.0 KG", text(R.id.current_weight_text));
        // Reopening the dialog on the same date fills in the weight already saved for it.
        assertEquals("68.4", ((EditText) pickWeightDate(c).findViewById(R.id.weight_editText)).getText().toString());
    }

    @Test
    public void stepTargetDialogAndSensorStepsWithTheServiceBound() {
        PreferenceUtils.putBoolean(app, "is_organic", true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The step-detector sensor is registered, and the service's binder is handed to bind
        // requests, before the fragment opens, so the fragment can bind to the service.
        Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf(sensors).addSensor(detector);
        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StepService.class), service.get().onBind(null));
        f = open(new ReportFragment());

        Dialog d = dialog(R.id.step_edit);
        // Each input is paired with its expected toast: a non-number, 0, 1000000, and finally
        // 8000, which succeeds.
        Object[] tries = {"abc", R.string.target_step_error, "0", R.string.target_step_too_small,
                "1000000", R.string.target_step_too_large, "8000", R.string.target_step_set_success};
        for (int i = 0; i < tries.length; i += 2) {
            fill(d, R.id.et_target, tries[i]).findViewById(R.id.btn_target_confirm).performClick();
            idle();
            assertToast((Integer) tries[i + 1]);
            // The dialog stays open after each rejected value (i < 6) and closes only after the
            // valid 8000.
            assertEquals(i < 6, d.isShowing());
        }
        assertEquals("Target:8000", text(R.id.step_target));

        for (int i = 0; i < 3; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(detector).setValues(new float[] {1f}).setTimestamp(i).build());
        }
        idle();
        assertEquals("3", text(R.id.step_current));
        // After another 31 seconds of main-looper time, today's 3 steps are expected in
        // StepDatabase.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(3, StepDatabase.getInstance(app).getStepsBetween(today, today).get(0).getStep());
        service.destroy();
    }

    @Test
    public void weightChartPlotsTheNewest30DatesInARangeAroundThem() throws Exception {
        f = open(new ReportFragment()); // no history: a 70 kg point mid-axis
        assertEquals(70f, weightLine(0).get(0).getY(), 0);
        // A single point of 70 gets an axis of 70 ± 5.
        assertEquals(65f, chart(R.id.weight_chart_group).getAxisLeft().getAxisMinimum(0), 0);
        assertEquals(75f, chart(R.id.weight_chart_group).getAxisLeft().getAxisMaximum(0), 0);

        // 35 yearly dates: the 5 oldest (150 kg) fall out of the window; the rest alternate 72.4 and 68
        for (int i = 0; i < 35; i++) {
            db.saveWeight(19900101 + i * 10000, i < 5 ? 150f : i % 2 == 0 ? 68f : 72.4f);
        }
        f = open(new ReportFragment());
        // Only the 30 newest keys (i from 5 to 34) are plotted. The oldest of these, i = 5, is
        // odd, so 72.4 comes first; the newest, i = 34, is 68 at x 29.
        assertEquals(30, weightLine(0).size());
        assertEquals(72.4f, weightLine(0).get(0).getY(), 1e-4);
        Entry newest = weightLine(1).get(0);
        assertEquals(29f, newest.getX(), 0);
        assertEquals(68f, newest.getY(), 0);
        YAxis axis = chart(R.id.weight_chart_group).getAxisLeft();
        // The weights span 68 to 72.4, so the axis becomes a 10 kg range around the midpoint 70.2:
        // 65.2 to 75.2.
        assertEquals(65.2f, axis.getAxisMinimum(0), 1e-3);
        assertEquals(75.2f, axis.getAxisMaximum(0), 1e-3);

        // a newest 31 kg widens the range below the 30 kg floor
        f.saveWeight(20250101, 31f, 0);
        // The axis object was fetched before this save, yet it shows the new range, so saveWeight
        // changes the chart in place.
        assertEquals(31f, weightLine(0).get(29).getY(), 0);
        assertEquals(30f, axis.getAxisMinimum(0), 0);
        assertEquals(96.7f, axis.getAxisMaximum(0), 1e-3);
    }

    @Test
    public void saveWeightSkipsAnUnchangedWeightAndKeepsTheCurrentForOlderDates() throws Exception {
        db.saveWeight(today, 70f);
        f = open(new ReportFragment());
        // db is set to 80 after the fragment has loaded 70. Saving 70 for today then counts as
        // unchanged: nothing is written, and the chart keeps the same data object.
        db.saveWeight(today, 80f);
        CombinedData plotted = data(chart(R.id.weight_chart_group));
        f.saveWeight(today, 70f, 0);
        assertEquals(80f, db.getWeightHistory().get(today), 0);
        assertSame(plotted, data(chart(R.id.weight_chart_group)));
        // A nonzero height is still stored as 160 even though the unchanged weight is skipped.
        f.saveWeight(today, 70f, 160);
        assertEquals(80f, db.getWeightHistory().get(today), 0);
        assertEquals(160, PreferenceUtils.getInt(app, "sp_height"));

        // The older date is written, but the current weight stays 70. The BMI uses it with 160 cm:
        // 70 / 1.6² = 27.34, shown as 27.3.
        f.saveWeight(20000101, 60f, 0);
        assertEquals(60f, db.getWeightHistory().get(20000101), 0);
        assertEquals("70.0 KG", text(R.id.current_weight_text));
        assertEquals(": 27.3", text(R.id.bmi_value));
    }

    @Test
    public void bmiBandEdges() {
        f = open(new ReportFragment());
        // at 200 cm the BMI is a quarter of the weight: edges 18.5, 24.5, 30.5 and 40
        float[] weights = {73.9f, 74f, 97.9f, 98f, 121.9f, 122f, 159.9f, 160f};
        for (int i = 0; i < weights.length; i++) {
            f.saveWeight(today, weights[i], 200);
            // (i + 1) / 2 + 1 maps each pair just below and at an edge to bands 1/2, 2/3, 3/4 and
            // 4/5. For example, 73.9 kg gives a BMI of 18.475 (band 1) and 74 kg gives 18.5 (band
            // 2).
            assertEquals((i + 1) / 2 + 1, bmiBand());
        }
    }
}
