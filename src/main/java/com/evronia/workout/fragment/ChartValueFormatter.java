package com.evronia.workout.fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Labels the kcal chart's x axis with the day number of each bar.
 */
class ChartValueFormatter implements IAxisValueFormatter {
    final ReportFragment reportFragment;

    ChartValueFormatter(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Axis values are truncated to int, so 2.7 is labelled as bar 2. Bars sit on whole
        // indexes.
        return reportFragment.getDateLabel((int) value);
    }
}
