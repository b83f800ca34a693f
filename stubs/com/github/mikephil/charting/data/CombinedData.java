// Stand-in for MPAndroidChart's CombinedData: the bar data and line data that one CombinedChart draws
// together.
package com.github.mikephil.charting.data;

public class CombinedData {

    private BarData barData;
    private LineData lineData;

    public CombinedData() {
    }

    // a(BarData) = setData(BarData)
    public void a(BarData data) {
        barData = data;
    }

    // a(LineData) = setData(LineData)
    public void a(LineData data) {
        lineData = data;
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }
}
