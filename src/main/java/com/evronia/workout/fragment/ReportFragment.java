/*
 * Drives the report screen: a ten-day calorie bar chart, a trend line over the latest 30 recorded
 * weights, current, heaviest and lightest weight, a five-band BMI indicator, a step target card
 * and a native ad. initViews finds views, shows the step target and binds StepService, then
 * initData loads from WorkoutDbHelper, computes BMI and builds fresh chart views. Each onHidden
 * reloads the data and refreshes the existing charts in place. The weight dialogs route into
 * saveWeight, which writes to the database and updates weightByDate, the chart and BMI together.
 * The chart builders fill shared state (kcalByDate, dateLabels, min and max weight) that the
 * labels and texts read back.
 */
package com.evronia.workout.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import abs.workout.women.fitness.tabata.R;
import app.ads.mopub.AdConfig;
import app.ads.mopub.AdLoader;
import app.ads.mopub.AdFactory;
import com.evronia.workout.adscene.step.StepService;
import com.evronia.workout.adscene.step.TargetStepDialog;
import com.evronia.workout.analytics.AnalyticsTracker;
import com.evronia.workout.base.LoadingFragment;
import com.evronia.workout.config.AppConfig;
import com.evronia.workout.log.Logger;
import com.evronia.workout.db.WorkoutDbHelper;
import com.evronia.workout.info.WorkoutInfo;
import com.evronia.workout.plugin.CalendarWeightDialogBuilder;
import com.evronia.workout.plugin.WeightHeightDialogBuilder;
import com.evronia.workout.util.PreferenceUtils;
import com.evronia.workout.util.YearCalendar;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportFragment extends LoadingFragment implements View.OnClickListener {

    private final String TAG = ReportFragment.class.getSimpleName();

    TextView stepTargetText;

    ImageView stepEditButton;

    ProgressBar stepProgress;

    TextView stepCurrentText;

    CardView stepCard;

    private CombinedChart weightChart;

    private RelativeLayout addWeightLayout;

    private TextView currentWeightText;
    private TextView heaviestWeightText;
    private TextView lightestWeightText;

    protected CombinedChart reportChart;

    private Button bmiEditButton;

    private ImageView bmiImage1;
    private ImageView bmiImage2;
    private ImageView bmiImage3;
    private ImageView bmiImage4;
    private ImageView bmiImage5;

    private TextView bmiUnitText;

    private TextView bmiValueText;

    private YearCalendar yearCalendar;

    private List<WorkoutInfo> workoutInfos;

    /**
     * Today as a yyyyMMdd integer, set by loadData.
     */
    int currentDate;

    /**
     * Dates are kept as yyyyMMdd integers, so comparing them as numbers orders them by calendar
     * day, which latestDate and the sort in createWeightChartData depend on.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");

    private WorkoutDbHelper workoutDao;

    /**
     * Weight in kilograms per yyyyMMdd day, as returned by the database; may be null, and every
     * reader checks for that.
     */
    private Map<Integer, Float> weightByDate;

    /**
     * The weight line shows at most this many of the newest records, plotted at x 0 to 29.
     */
    private final int maxWeightEntries = 30;
    private int dayCount;
    private int[] monthDays;
    private String[] dayLabels;

    private int currentYear;
    private int selectedYear;

    /**
     * Number of days in the calorie chart, today included.
     */
    private final int barCount = 10;
    private final float barWidth = 0.5f;
    private float bmi = 0;
    /**
     * Height in centimetres, since updateBmi divides by 100 to get metres.
     */
    private int height = 0;
    /**
     * Newest weight date seen so far; 0 means none yet.
     */
    private int latestDate = 0;
    float currentWeight = 0;
    float maxWeight = 0;
    float minWeight = 0;
    private float averageWeight = 0;

    /**
     * Total kcal per yyyyMMdd day, rebuilt by aggregateKcal.
     */
    private HashMap<Integer, Integer> kcalByDate = new HashMap<>();
    private ViewGroup nativeAdLayout;
    private AdLoader nativeAd;

    @Override
    public int getLayoutId() {
        return R.layout.report_fragment;
    }

    /**
     * Time of the last ad load in milliseconds; 0 means the next onHidden loads one.
     */
    private long lastAdLoadTime = 0;
    private RelativeLayout weightChartGroup;
    private RelativeLayout reportChartGroup;

    /**
     * Walks back from today with i running from barCount down to 1, so today is the bar at x = 10
     * and nine days earlier is x = 1. Each x gets the day of the month as its label in dateLabels.
     */
    private BarData createKcalChartData() {
        ArrayList<BarEntry> values = new ArrayList<BarEntry>();

        Calendar calendar = Calendar.getInstance();

        int currentMonth = Integer.valueOf(monthFormat.format(calendar.getTime()));

        // Cleared so labels from an earlier build don't survive.
        dateLabels.clear();


        Calendar today = Calendar.getInstance();
        for (int i = barCount ; i > 0; i--){

            int date = Integer.valueOf(dateFormat.format(calendar.getTime()));
            int month = Integer.valueOf(monthFormat.format(calendar.getTime()));
            int day = Integer.valueOf(dayFormat.format(calendar.getTime()));
            int kcal = getKcal(date);

            // Stepped back only after today's values are read, so the first bar is today.
            calendar.add(Calendar.DAY_OF_YEAR, -1);

            String dateLabel = String.valueOf(day);

            dateLabels.put(i, dateLabel);

            BarEntry barEntry = new BarEntry(i, kcal);
            values.add(barEntry);
        }

        BarDataSet dataSet = new BarDataSet(values, "");
        dataSet.setHighlightEnabled(false);

        dataSet.setColors(new int[] { getActivity().getResources().getColor(R.color.report_chart_bg) });
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData barData = new BarData(dataSets);
        
        barData.setDrawValues(false);
        // Half an x unit wide, so a bar at x = 3 covers 2.75 to 3.25.
        barData.setBarWidth(barWidth);

        return barData;
    }

    /**
     * Bar x position (1..barCount) to day-of-month label, filled by createKcalChartData.
     */
    private HashMap<Integer, String> dateLabels = new HashMap<>();

    /**
     * Makes two passes. The first, over every record, finds the overall lightest and heaviest
     * weight for the texts (0 meaning unset) and the average. The second, over the newest 30
     * sorted dates, builds the line, finds the window's range for the y-axis and marks the newest
     * point. It writes the y-axis limits straight onto weightChart, so that chart must exist
     * before this is called.
     */
    private LineData createWeightChartData() {
        minWeight = 0;
        maxWeight = 0;

        List<Integer> dates = new ArrayList<>();

        LineData lineData = new LineData();

        ArrayList<Entry> data = new ArrayList<>();
        ArrayList<Entry> lastData = new ArrayList<>();

        int weightCount = 0;
        int totalWeight = 0;

        if (weightByDate != null) {

            ////find max and min weight
            for (Map.Entry<Integer, Float> item : weightByDate.entrySet()) {

                int date = item.getKey();
                float weight = item.getValue();

                if (isApproxEqual(minWeight,0) || minWeight > weight) {
                    minWeight = weight;
                }

                if (maxWeight < weight) {
                    maxWeight = weight;
                }

                totalWeight += weight;
                weightCount++;

                dates.add(date);
            }
        }

        // Sorting the yyyyMMdd keys puts them in calendar order.
        Collections.sort(dates);
        int size = dates.size();

        int start = 0;
        // Example: 45 records give start = 15, so records 15..44 are plotted at x 0..29.
        if (size > maxWeightEntries) {
            start = size - maxWeightEntries;
        }

        // -1 marks unset; any real weight is positive and replaces it.
        float windowMax = -1;
        float windowMin = -1;

        for (int i = start; i < size; ++i) {
            int date = dates.get(i);
            float value = weightByDate.get(date);
            if (windowMax < 0 || windowMax < value) {
                windowMax = value;
            }

            if (windowMin < 0 || windowMin > value) {
                windowMin = value;
            }

            data.add(new Entry(i - start, value));

            // The newest point is also added on its own so it can be drawn as a labelled dot.
            if (i == size - 1){
                lastData.add(new Entry(i - start, value));
            }
        }

        // With no weight history the axis is centred on the 70 kg point plotted below.
        if (weightByDate == null) {
            windowMax = windowMin = 70.0f;
        }

        // Y-axis span is the weight spread rounded up to the next multiple of 5, then doubled, so
        // the line sits in the middle half of the chart. Example: windowMax 72.4, windowMin 68.0 gives
        // (4/5+1)*5*2 = 10, centred on 70.2, so 65.2..75.2.
        int range = ((int)(windowMax - windowMin) / 5 + 1) * 5 * 2;

        float midValue = (windowMax + windowMin) / 2;

        // The axis is clamped to 30..300; example: a midpoint of 32 with range 10 would start at
        // 27, so it starts at 30.
        float axisMin = midValue - (range / 2);
        if (axisMin < 30) {
            axisMin = 30;
        }

        float axisMax = midValue + (range / 2);
        if (axisMax > 300) {
            axisMax = 300;
        }

        YAxis yAxis = weightChart.getAxisLeft();
        yAxis.setAxisMaximum(axisMax);
        yAxis.setAxisMinimum(axisMin);

        // Skipped when there are no records, so there is no division by zero.
        if (weightCount != 0) {
            averageWeight = totalWeight / weightCount;
        }

        // Both texts keep their previous value when no weight has been recorded.
        if (!isApproxEqual(minWeight, 0)) {
            showMinWeight(minWeight);
        }

        if (!isApproxEqual(maxWeight, 0)) {
            showMaxWeight(maxWeight);
        }

        // With no weight history a single 70 kg point is plotted so the chart still has data.
        if (weightByDate == null) {
            data.add(new Entry(0, 70.0f));
        }

        LineDataSet dataset = new LineDataSet(data, getResources().getString(R.string.weight_txt));
        
        dataset.setDrawCircleHole(false);
        dataset.setDrawHighlightIndicators(false);
        dataset.setDrawCircles(false);
        dataset.setDrawFilled(true);
        dataset.setDrawValues(false);
        dataset.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataset.setLineWidth(1.5f);
        dataset.setColor(getResources().getColor(R.color.chart_line));
        dataset.setFillDrawable(getResources().getDrawable(R.drawable.chart_bg));
        dataset.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);

        lineData.addDataSet(dataset);

        // A second data set with one point draws a circle and the value text for the newest weight
        // only, while the main line hides circles and values.
        if (lastData.size() > 0) {
            LineDataSet latestDot = new LineDataSet(lastData, "");
            latestDot.setDrawCircles(true);
            latestDot.setDrawCircleHole(false);
            latestDot.setDrawHighlightIndicators(false);
            latestDot.setDrawFilled(false);
            latestDot.setDrawValues(true);
            latestDot.setCircleColor(getResources().getColor(R.color.chart_line));
            latestDot.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            latestDot.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);

            lineData.addDataSet(latestDot);
        }

        return lineData;
    }

    /**
     * Set from bindService's result; onDestroy only unbinds when it is true.
     */
    private boolean serviceBound = false;


    /**
     * Builds a new loader on each call and attaches it into nativeAdLayout; onDestroy destroys
     * only the last one.
     */
    private void loadNativeAd()
    {
        AdConfig adConfig = new AdConfig.Builder("YOUR_AD_UNIT_ID")
             .build();

        nativeAd = AdFactory.createNativeAd(getContext(), adConfig);
        nativeAd.attach(nativeAdLayout);
    }

    /**
     * The calorie chart is fixed: zoom, drag and double-tap are off, and it shows only the left
     * axis starting at 0 and a bottom x-axis.
     */
    private void setupKcalChart()
    {
        reportChart.getDescription().setEnabled(false);

        reportChart.setBackgroundColor(Color.WHITE);

        reportChart.setDrawGridBackground(false);

        // enable/disable the default double-tap gesture
        reportChart.setDoubleTapToZoomEnabled(false);

        // enable/disable zoom on all axes
        reportChart.setScaleEnabled(false);

        // enable/disable custom drawing of borders around whole chart content
        reportChart.setDrawBorders(false);
        reportChart.setDragEnabled(false);
        reportChart.setScaleYEnabled(false);

        com.github.mikephil.charting.components.Legend l = reportChart.getLegend();
        l.setEnabled(false);

        YAxis leftAxis = null;
        XAxis xAxis = null;

        {
            reportChart.getAxisRight().setEnabled(false);
            leftAxis = reportChart.getAxisLeft();
            leftAxis.setDrawAxisLine(true);
            leftAxis.setDrawGridLines(false);
            leftAxis.setDrawLabels(true);
            leftAxis.setAxisMinimum(0f);
            {
                xAxis = reportChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawAxisLine(true);
                xAxis.setDrawGridLines(false);
                xAxis.setGranularity(1.0f);
                // With bars at 1..10 and width 0.5, the range 0.5..10.25 shows all of the first
                // bar (0.75..1.25) and ends at the last bar's right edge at 10.25.
                xAxis.setAxisMinimum(0.5f);
                xAxis.setAxisMaximum(barCount + 0.25f);
                xAxis.setLabelCount(10);

                xAxis.setDrawLabels(true);
                xAxis.setValueFormatter(new ChartValueFormatter(this));
            }
        }

        CombinedData data = new CombinedData();
        BarData barData = createKcalChartData();

        data.setData(barData);

        // Old data is cleared before the new set is attached.
        reportChart.clear();

        reportChart.setData(data);
    }

    /**
     * Swaps the chart for a new view each time and inserts it at index 0, so it is drawn under the
     * group's other children.
     */
    private void recreateKcalChart()
    {
        reportChartGroup.removeView(reportChart);
        reportChart = new CombinedChart(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.dp_180));

        reportChart.setLayoutParams(params);

        setupKcalChart();

        reportChartGroup.addView(reportChart, 0);
    }

    /**
     * Same swap for the weight chart. setupWeightChart runs before the view is added, and
     * createWeightChartData inside it needs weightChart already set, which the assignment above
     * ensures.
     */
    private void recreateWeightChart()
    {
        weightChartGroup.removeView(weightChart);
        weightChart = new CombinedChart(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.dp_180));

        weightChart.setLayoutParams(params);

        setupWeightChart(selectedYear);

        weightChartGroup.addView(weightChart, 0);

        // move the chart relative to the current day of the year
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR is 1-based. Example: day 10 gives 10-20 < 0, so daysBefore = 9 and leftDay =
        // 0; day 100 gives daysBefore = 20 and leftDay = 79.
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int daysBefore = dayOfYear - 20;
        if (daysBefore < 0) {
            daysBefore = dayOfYear - 1;
        } else {
            daysBefore = 20;
        }

        int leftDay = dayOfYear - daysBefore - 1;

        weightChart.moveViewToX(leftDay);
    }

    /**
     * Uses currentWeight and height as loadData last set them.
     */
    private void refreshBmi()
    {
        updateBmi(currentWeight, height);
    }

    /**
     * Reloads workouts and weights, rebuilds the kcal totals, and picks the newest weight date to
     * show as current weight. latestDate keeps its earlier value, so the result is the greater of
     * it and the newest key.
     */
    private void loadData() {

        workoutInfos =  workoutDao.getWorkouts();

        aggregateKcal();

        weightByDate = workoutDao.getWeightHistory();

        Calendar today = Calendar.getInstance();

        currentDate = Integer.valueOf(dateFormat.format(today.getTime()));
        currentYear = Integer.valueOf(yearFormat.format(today.getTime()));

        selectedYear = currentYear;

        // Read on every load, so a height saved by saveWeight is picked up here.
        height = PreferenceUtils.getInt(getActivity(), "sp_height");

        if (weightByDate != null) {
            for (Map.Entry<Integer, Float> item : weightByDate.entrySet()) {

                int date = item.getKey();

                if (date > latestDate) {
                    latestDate = date;
                }
            }
        }

        // Current weight changes only when the newest date has a record.
        if (weightByDate != null && weightByDate.containsKey(latestDate)) {
            currentWeight = weightByDate.get(latestDate);
            showCurrentWeight(currentWeight);
        }
    }

    /**
     * Buckets each workout by the local calendar day of its millisecond timestamp and sums kcal.
     * Example: workouts of 120 and 80 kcal on the same day give 200.
     */
    private void aggregateKcal() {

        kcalByDate.clear();

        if (workoutInfos != null) {
            Calendar calendar = Calendar.getInstance();

            for (WorkoutInfo workoutInfo : workoutInfos) {

                calendar.setTimeInMillis(workoutInfo.getDate());
                int date = Integer.valueOf(dateFormat.format(calendar.getTime()));

                if (kcalByDate.containsKey(date)) {
                    kcalByDate.put(date, kcalByDate.get(date) + workoutInfo.getKcal());
                } else {
                    kcalByDate.put(date, workoutInfo.getKcal());
                }
            }
        }
    }

    /**
     * Reloads data into the existing chart view, unlike recreateKcalChart; invalidate makes it
     * redraw.
     */
    private void refreshKcalChart()
    {
        CombinedData data = new CombinedData();
        BarData barData = createKcalChartData();

        data.setData(barData);
        reportChart.clear();
        reportChart.setData(data);

        reportChart.invalidate();
    }

    /**
     * Falls back to AppConfig.defaultTargetSteps. The activity check avoids reading preferences
     * when the fragment has no activity.
     */
    final void showTargetStep()
    {
        if (getActivity() != null) {
            targetStep = PreferenceUtils.getInt(getActivity(), "sp_target_step", AppConfig.defaultTargetSteps);
            stepTargetText.setText("Target:" + targetStep);
        }
    }

    /**
     * Rebuilds the weight data in place; createWeightChartData also resets the y-axis range and
     * the min and max texts.
     */
    private void refreshWeightChart() {
        CombinedData data = new CombinedData();
        LineData lineData = createWeightChartData();

        data.setData(lineData);
        weightChart.clear();
        weightChart.setData(data);

        weightChart.invalidate();
    }

    public ReportFragment() {
        super();
    }

    int targetStep = 0;

    ServiceConnection serviceConnection = new StepServiceConnection(ReportFragment.this);

    Handler handler;
    StepService stepService;

    /**
     * Binding with BIND_AUTO_CREATE and also calling startService means the service is started as
     * well as bound, so by Android's rules it keeps running after onDestroy unbinds.
     */
    private void bindStepService()
    {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), StepService.class);
            serviceBound = getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            getActivity().startService(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The step callback is removed by this class's name before unbinding, and only when the
        // bind succeeded.
        if (serviceBound && getActivity() != null) {
            if (stepService != null) {
                stepService.unregisterCallback(ReportFragment.class.getName());
            }

            getActivity().unbindService(serviceConnection);
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Order matters: loadData sets height and currentWeight before refreshBmi reads them, and
     * charts are built after the data is loaded. Charts are built only on API 18 and higher, and
     * the same check guards the refresh in onHidden.
     */
    @Override
    public void initData() {

        workoutDao = WorkoutDbHelper.getInstance(getActivity());

        loadData();

        refreshBmi();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            recreateWeightChart();
            recreateKcalChart();
        }

        // Reset so the next onHidden loads an ad.
        lastAdLoadTime = 0;

        // The step card shows only when the is_organic preference is true.
        if (!PreferenceUtils.getBoolean(getActivity(), "is_organic", false)) {
            stepCard.setVisibility(View.GONE);
        }
    }

    /**
     * All views are found before showTargetStep writes into stepTargetText. The handler is created
     * before the service bind, whose connection belongs to this fragment.
     */
    @Override
    public void initViews() {

        ////step
        stepTargetText = findView(R.id.step_target);
        stepEditButton = findView(R.id.step_edit);
        stepProgress = findView(R.id.step_progress);
        stepCurrentText = findView(R.id.step_current);
        stepCard = findView(R.id.step_card);

        stepEditButton.setOnClickListener(this);

        addWeightLayout = findView(R.id.add_weight);

        addWeightLayout.setOnClickListener(this);

        weightChartGroup = findView(R.id.weight_chart_group);
        reportChartGroup = findView(R.id.report_chart_group);

        bmiEditButton = findView(R.id.bmi_edit);

        bmiEditButton.setOnClickListener(this);
        currentWeightText = findView(R.id.current_weight_text);
        heaviestWeightText = findView(R.id.heaviest_weight_text);
        lightestWeightText = findView(R.id.lightest_weight_text);

        nativeAdLayout = findView(R.id.report_native_ad_layout);

        bmiImage1 = findView(R.id.bmi_1);
        bmiImage2 = findView(R.id.bmi_2);
        bmiImage3 = findView(R.id.bmi_3);
        bmiImage4 = findView(R.id.bmi_4);
        bmiImage5 = findView(R.id.bmi_5);

        bmiUnitText = findView(R.id.bmi_unit);
        bmiValueText = findView(R.id.bmi_value);
        showTargetStep();

        handler = new Handler();
        bindStepService();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Each call reloads everything and refreshes the charts and BMI. An ad loads the first time
     * and then only when more than 15 minutes (900000 ms) have passed since the last load.
     */
    @Override
    public void onHidden() {
        super.onHidden();

        AnalyticsTracker.getInstance(getActivity()).track("report_show");
        loadData();

        refreshBmi();
        showTargetStep();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            refreshWeightChart();
            refreshKcalChart();
        }

        if (lastAdLoadTime == 0 || (System.currentTimeMillis() - lastAdLoadTime) > (15 * 60 * 1000)) {
            loadNativeAd();
            lastAdLoadTime = System.currentTimeMillis();
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

        // Dispatches on view id; other ids do nothing.
        int id = v.getId();

        if (id == R.id.bmi_edit) {
            AnalyticsTracker.getInstance(getActivity()).track("edit_bmi");
            onEditBmi(v);
        } else if (id == R.id.add_weight) {
            AnalyticsTracker.getInstance(getActivity()).track("add_weight");
            onAddWeight(v);
        } else if (id == R.id.step_edit) {
            TargetStepDialog dialog = new TargetStepDialog(getActivity());

            dialog.setOnDismissListener(new TargetStepDismissListener(this));

            dialog.show();
        }
    }

    /**
     * Days without a workout give 0, so their bars have zero height.
     */
    private int getKcal(int date) {

        if (kcalByDate.containsKey(date)) {
            return kcalByDate.get(date);
        } else {
            return 0;
        }
    }

    /**
     * Returns "0" for any x that has no label, such as positions outside 1..barCount.
     */
    String getDateLabel(int index) {

        if (dateLabels.containsKey(index)) {
            return dateLabels.get(index);
        } else {
            return "0";
        }
    }

    /**
     * Builds the year's calendar fields, then sets up the weight chart: 10 dp padding, no zoom or
     * drag, no legend, and hidden axis labels. The x-axis spans 0..29 to match the window indices
     * from createWeightChartData, which also sets the y range.
     */
    private void setupWeightChart(int year) {

        yearCalendar = new YearCalendar(year);
        dayCount = yearCalendar.getDayCount();
        monthDays = yearCalendar.getMonthDays();
        dayLabels = yearCalendar.getDayLabels();

        float dimen = getResources().getDimension(R.dimen.dp_10);
        weightChart.setExtraOffsets(dimen, dimen, dimen, dimen);

        weightChart.getDescription().setEnabled(false);

        weightChart.setBackgroundColor(Color.WHITE);

        weightChart.setDrawGridBackground(false);

        // enable/disable the default double-tap gesture
        weightChart.setDoubleTapToZoomEnabled(false);

        // enable/disable zoom on all axes
        weightChart.setScaleEnabled(false);

        // enable/disable custom drawing of borders around whole chart content
        weightChart.setDrawBorders(false);
        weightChart.setDragEnabled(false);
        weightChart.setScaleYEnabled(false);

        com.github.mikephil.charting.components.Legend l = weightChart.getLegend();
        l.setEnabled(false);

        com.github.mikephil.charting.components.YAxis leftAxis = null;
        com.github.mikephil.charting.components.XAxis xAxis = null;

        {
            weightChart.getAxisRight().setEnabled(false);
            leftAxis = weightChart.getAxisLeft();
            leftAxis.setDrawAxisLine(true);
            leftAxis.setDrawGridLines(false);
            leftAxis.setDrawLabels(false);
            {
                xAxis = weightChart.getXAxis();
                xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawAxisLine(true);
                xAxis.setDrawGridLines(false);
                xAxis.setGranularity(1.0f);
                xAxis.setAxisMinimum(0f);
                xAxis.setAxisMaximum(maxWeightEntries - 1f);

                xAxis.setDrawLabels(false);
            }
        }

        CombinedData data = new CombinedData();
        LineData lineData = createWeightChartData();

        data.setData(lineData);
        weightChart.clear();
        weightChart.setData(data);
    }

    /**
     * A unit preference of 1 shows the raw kilogram value, such as "70.5 KG"; anything else
     * converts to pounds and rounds to a whole number.
     */
    private void showMaxWeight(float maxWeight)
    {
        if (PreferenceUtils.getInt(getActivity(), "sp_weight_and_height_unit") == 1) {
            heaviestWeightText.setText(maxWeight + " KG");
        } else {
            maxWeight = PreferenceUtils.kgToLbs(maxWeight);
            heaviestWeightText.setText(Math.round(maxWeight) + " LB");
        }
    }

    private void showMinWeight(float minWeight)
    {
        if (PreferenceUtils.getInt(getActivity(), "sp_weight_and_height_unit") == 1) {
            lightestWeightText.setText(minWeight + " KG");
        } else {
            minWeight = PreferenceUtils.kgToLbs(minWeight);
            lightestWeightText.setText(Math.round(minWeight) + " LB");
        }
    }

    private void showCurrentWeight(float weight)
    {
        if (PreferenceUtils.getInt(getActivity(), "sp_weight_and_height_unit") == 1) {
            currentWeightText.setText(weight + " KG");
        } else {
            weight = PreferenceUtils.kgToLbs(weight);
            currentWeightText.setText(Math.round(weight) + " LB");
        }
    }

    /////bmi

    public void onEditBmi(View v) {

        try {
            final WeightHeightDialogBuilder editDialogBuilder = new WeightHeightDialogBuilder(getActivity());
            editDialogBuilder.setConfirmCallback("SAVE", new WeightHeightSaveListener(ReportFragment.this));
            editDialogBuilder.setCancelCallback("Cancel", new WeightHeightCancelListener(ReportFragment.this));

            editDialogBuilder.show();
            editDialogBuilder.setMeasurements(currentWeight, height);
        } catch (Exception e) {
            Logger.error(TAG, "error info: " + e.toString());
        }
    }

    /**
     * Opens the dated weight dialog with the full weight map.
     */
    public void onAddWeight(View v) {

        try {
            final CalendarWeightDialogBuilder editDialogBuilder = new CalendarWeightDialogBuilder(getActivity());
            editDialogBuilder.setConfirmCallback("SAVE", new CalendarWeightSaveListener(ReportFragment.this));
            editDialogBuilder.setCancelCallback("Cancel", new CalendarWeightCancelListener(ReportFragment.this));

            editDialogBuilder.show();
            editDialogBuilder.setWeightByDate(weightByDate);
        } catch (Exception e) {
            Logger.error(TAG, "error info: " + e.toString());
        }
    }

    /**
     * If the date already holds about the same weight, nothing is written, and the method returns
     * at once unless a new non-zero height was given. Otherwise the weight is saved to the
     * database and the map. It becomes current weight when its date is the newest or equal to it,
     * and the chart refreshes. A non-zero, changed height is stored in preferences, then BMI is
     * recomputed.
     */
    void saveWeight(int date, float weight, int height) {

        if (weightByDate != null
                && weightByDate.containsKey(date)
                && isApproxEqual(weight, weightByDate.get(date))) {

            if (isApproxEqual(height, 0) || isApproxEqual(height, this.height)) {
                return;
            }
        } else {
            workoutDao.saveWeight(date, weight);

            if (weightByDate == null) {
                weightByDate = new HashMap<>();
            }
            weightByDate.put(date, weight);

            // Using >= means a second entry for the newest day replaces the current weight.
            if (date >= latestDate) {
                latestDate = date;
                currentWeight = weight;
                showCurrentWeight(currentWeight);
            }
            refreshWeightChart();
        }

        if (height != 0 && height != this.height) {
            this.height = height;

            PreferenceUtils.putInt(getActivity(), "sp_height", this.height);
        }

        updateBmi(currentWeight, this.height);
    }

    ////update BMI value
    private void updateBmi(float weight, float height) {

        if (isApproxEqual(height, 0)) {
            return;
        }

        height = height / 100;

        bmi = weight / (height * height);

        bmiUnitText.setVisibility(View.INVISIBLE);

        DecimalFormat df = new DecimalFormat(".0");
        bmiValueText.setText(": " + df.format(bmi));

        // All five images are reset first, so only one band stays highlighted.
        bmiImage1.setImageResource(R.mipmap.ic_bmi_1);
        bmiImage2.setImageResource(R.mipmap.ic_bmi_2);
        bmiImage3.setImageResource(R.mipmap.ic_bmi_3);
        bmiImage4.setImageResource(R.mipmap.ic_bmi_4);
        bmiImage5.setImageResource(R.mipmap.ic_bmi_5);

        // A BMI of 0 (no weight yet) leaves every band unhighlighted.
        if (PreferenceUtils.isEqual(bmi, 0)) {
            return;
        }

        // Bands: below 18.5, 18.5 to under 24.5, 24.5 to under 30.5, 30.5 to under 40, and 40 or
        // more.
        if (bmi < 18.5) {
            bmiImage1.setImageResource(R.mipmap.ic_bmi_1_highlight);
        } else if (bmi < 24.5) {
            bmiImage2.setImageResource(R.mipmap.ic_bmi_2_highlight);
        } else if (bmi < 30.5) {
            bmiImage3.setImageResource(R.mipmap.ic_bmi_3_highlight);
        } else if (bmi < 40) {
            bmiImage4.setImageResource(R.mipmap.ic_bmi_4_highlight);
        } else if (bmi >= 40) {
            bmiImage5.setImageResource(R.mipmap.ic_bmi_5_highlight);
        }
    }

    /**
     * Absolute tolerance of 1e-6, used for float comparisons with 0 and between weights.
     */
    private boolean isApproxEqual(float a, float b) {
        final float e = 1.0e-6f;
        return Math.abs(a - b) < e;
    }
}
