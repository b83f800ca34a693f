// Stand-in for MPAndroidChart's DataSet: a labelled list of entries with its colours, drawn by CombinedChart.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/**
 * Unlike the library's data set, highlightEnabled and axisDependency are kept but never read, so
 * tapped entries are never highlighted.
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> entries;
    private final String label;
    private int[] colors = { Color.rgb(140, 234, 255) };
    private boolean highlightEnabled = true;
    private boolean drawValues = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    /** Entry i is drawn in colors[i % colors.length]. */
    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setColor(int color) {
        colors = new int[] { color };
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
