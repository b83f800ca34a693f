// Stand-in for MPAndroidChart's Description: only switched on or off (setEnabled, see ComponentBase); the
// stand-in chart draws no description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
