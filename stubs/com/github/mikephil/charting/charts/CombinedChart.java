// Stand-in for MPAndroidChart's CombinedChart: a View that keeps the bar and line data it is given and
// draws them plainly against the x axis and the left y axis, between each axis's minimum and maximum
// (the set ones, or the data's). Touch, zoom and the legend are not served: their setters keep the value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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
import java.util.List;

/**
 * Unlike the library's chart, some settings it accepts never show here: onDraw reads none of the
 * right axis, the description, the grid background or the borders, all of which the library draws
 * when they are enabled.
 */
public class CombinedChart extends View {

    private CombinedData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    private boolean drawGridBackground = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean scaleEnabled = true;
    private boolean drawBorders = false;
    private boolean dragEnabled = true;
    private boolean scaleYEnabled = true;
    private float viewX;
    private float extraLeft, extraTop, extraRight, extraBottom;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("0.#");

    public CombinedChart(Context context) {
        this(context, null);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    /** Drops the data held. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** The stand-in never zooms, so the whole range stays in view. */
    public void moveViewToX(float xValue) {
        viewX = xValue;
    }

    /** Room in px kept free around the plot. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        BarData barData = data.getBarData();
        LineData lineData = data.getLineData();
        float density = getResources().getDisplayMetrics().density;

        // The data's extent: bars reach from 0 and are barWidth wide.
        float[] extent = { Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE };
        if (barData != null) {
            float half = barData.getBarWidth() / 2;
            for (BarDataSet set : barData.getDataSets()) {
                for (BarEntry e : set.getEntries()) {
                    include(extent, e.getX() - half, 0);
                    include(extent, e.getX() + half, e.getY());
                }
            }
        }
        if (lineData != null) {
            for (LineDataSet set : lineData.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    include(extent, e.getX(), e.getY());
                }
            }
        }
        if (extent[0] > extent[1]) {
            return;  // no entries
        }
        float xMin = xAxis.getAxisMinimum(extent[0]);
        float xMax = xAxis.getAxisMaximum(extent[1]);
        float yMin = axisLeft.getAxisMinimum(extent[2]);
        float yMax = axisLeft.getAxisMaximum(extent[3]);
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }

        float left = getPaddingLeft() + extraLeft;
        float top = getPaddingTop() + extraTop;
        float right = getWidth() - getPaddingRight() - extraRight;
        float bottom = getHeight() - getPaddingBottom() - extraBottom;
        float gap = 4 * density;
        float textHeight = textPaint.descent() - textPaint.ascent();

        boolean yLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        float[] yValues = axisLeft.getLabelValues(yMin, yMax);
        if (yLabels) {
            float widest = 0;
            for (float v : yValues) {
                widest = Math.max(widest, textPaint.measureText(axisLeft.getFormattedLabel(v)));
            }
            left += widest + gap;
        }
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        float[] xValues = xAxis.getLabelValues(xMin, xMax);
        if (xLabels) {
            bottom -= textHeight + gap;
        }
        top += textHeight / 2;
        if (right <= left || bottom <= top) {
            return;
        }
        float[] frame = { left, top, right, bottom, xMin, xMax, yMin, yMax };

        // axes: grid lines, axis lines and labels
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.LTGRAY);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (float v : yValues) {
            float y = py(frame, v);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, y, right, y, paint);
            }
            if (yLabels) {
                canvas.drawText(axisLeft.getFormattedLabel(v), left - gap, y + textHeight / 3, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (float v : xValues) {
            float x = px(frame, v);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, top, x, bottom, paint);
            }
            if (xLabels) {
                canvas.drawText(xAxis.getFormattedLabel(v), x, bottom + gap - textPaint.ascent(), textPaint);
            }
        }
        paint.setColor(Color.GRAY);
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, bottom, right, bottom, paint);
        }

        canvas.save();
        canvas.clipRect(left, top - textHeight / 2, right, bottom);
        if (barData != null) {
            drawBars(canvas, frame, barData);
        }
        if (lineData != null) {
            for (LineDataSet set : lineData.getDataSets()) {
                drawLine(canvas, frame, set, density);
            }
        }
        canvas.restore();
    }

    private void drawBars(Canvas canvas, float[] frame, BarData barData) {
        float half = barData.getBarWidth() / 2;
        float base = py(frame, Math.min(Math.max(0, frame[6]), frame[7]));
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (BarDataSet set : barData.getDataSets()) {
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float y = py(frame, e.getY());
                paint.setColor(set.getColor(i));
                canvas.drawRect(px(frame, e.getX() - half), Math.min(y, base),
                        px(frame, e.getX() + half), Math.max(y, base), paint);
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(valueFormat.format(e.getY()), px(frame, e.getX()), Math.min(y, base) - 2,
                            textPaint);
                }
            }
        }
    }

    private void drawLine(Canvas canvas, float[] frame, LineDataSet set, float density) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        Path path = new Path();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < entries.size(); i++) {
            float x = px(frame, entries.get(i).getX());
            float y = py(frame, entries.get(i).getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (prevX + x) / 2;
                path.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }

        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(prevX, frame[3]);
            fill.lineTo(px(frame, entries.get(0).getX()), frame[3]);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) frame[0], (int) frame[1], (int) frame[2], (int) frame[3]);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(0));
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * density);
        paint.setColor(set.getColor(0));
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : entries) {
            float x = px(frame, e.getX());
            float y = py(frame, e.getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, 4 * density, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, 2 * density, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(valueFormat.format(e.getY()), x, y - 6 * density, textPaint);
            }
        }
    }

    private static void include(float[] extent, float x, float y) {
        extent[0] = Math.min(extent[0], x);
        extent[1] = Math.max(extent[1], x);
        extent[2] = Math.min(extent[2], y);
        extent[3] = Math.max(extent[3], y);
    }

    /** x value to px; frame is left, top, right, bottom, xMin, xMax, yMin, yMax. */
    private static float px(float[] frame, float x) {
        return frame[0] + (x - frame[4]) / (frame[5] - frame[4]) * (frame[2] - frame[0]);
    }

    /** y value to px. */
    private static float py(float[] frame, float y) {
        return frame[3] - (y - frame[6]) / (frame[7] - frame[6]) * (frame[3] - frame[1]);
    }
}
