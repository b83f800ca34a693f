// Stand-in for MPAndroidChart's YAxis: CombinedChart plots every data set against the left one.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }
}
