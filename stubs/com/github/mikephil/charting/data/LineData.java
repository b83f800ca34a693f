// Stand-in for MPAndroidChart's LineData: line data sets.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {

    public LineData() {
        super();
    }

    // a(LineDataSet) = addDataSet
    public void a(LineDataSet set) {
        getDataSets().add(set);
    }
}
