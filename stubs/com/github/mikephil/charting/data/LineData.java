// Stand-in for MPAndroidChart's LineData: line data sets.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {

    public LineData() {
        super();
    }

    public void addDataSet(LineDataSet set) {
        getDataSets().add(set);
    }
}
