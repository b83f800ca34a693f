/*
 * Circular water gauge. Two offset wave shapes, each filled up to a level set by progress, are
 * clipped into a circle and topped with a circular outline. Both wave paths are rebuilt on every
 * draw from wavePhase and progress, so a change to either shows only after the next redraw. Each
 * dimension uses the exact measure spec when one is given, and 50 dp otherwise.
 */
package com.evronia.workout.adscene.drinkwater;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class WaveBezierView extends View implements View.OnClickListener {

    private Paint strokePaint;
    private Paint backWavePaint;
    private Paint frontWavePaint;
    private Path wavePath;
    private int backWaveColor;
    private int frontWaveColor;
    /**
     * Field initializers run after the super constructor, so getContext() is already available
     * here. At a density of 2.625, 50 dp becomes 131 px.
     */
    private int viewWidth = dpToPx(getContext(), 50);
    private int viewHeight = dpToPx(getContext(), 50);
    private int textSize;
    private int strokeWidth = 6;
    private Paint textPaint;
    private ValueAnimator waveAnimator;
    private String centerText = "\u7b49";
    /**
     * Horizontal offset passed to both wave builders on every draw, in units of the view width.
     * Nothing in this class assigns it.
     */
    float wavePhase;
    /**
     * Fill level from 0 (wave at the bottom) to 1 (wave at the top): baseY = height × (1 −
     * progress).
     */
    private float progress = 0.0F;

    public WaveBezierView(Context context) {
        this(context, null);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 50 sp at a scale
     * of 3.0 gives 150 px.
     */
    public int spToPx(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5F);
    }

    /**
     * Each wave is drawn inside its own save/restore, so its clip does not leak into the next
     * layer, and the front wave is drawn over the back one. The fills use radius width/2 − stroke
     * + 1 and the outline uses width/2 − stroke/2, so the 6 px outline stays inside the bounds. At
     * 200 px the radii are 95 and 97, and the outline spans 94 to 100.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        wavePath = buildBackWave(wavePhase);
        canvas.clipPath(wavePath);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - strokeWidth + 1, backWavePaint);
        backWavePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        canvas.drawPath(wavePath, backWavePaint);
        // Resetting the transfer mode means the next circle drawn with this paint, on the next
        // frame, uses normal blending.
        backWavePaint.setXfermode(null);
        canvas.restore();
        canvas.save();
        wavePath = buildFrontWave(wavePhase);
        canvas.clipPath(wavePath);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - strokeWidth + 1, frontWavePaint);
        frontWavePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        canvas.drawPath(wavePath, frontWavePaint);
        frontWavePaint.setXfermode(null);
        canvas.restore();
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - strokeWidth / 2, strokePaint);
    }

    /**
     * Only EXACTLY specs are honoured. AT_MOST and UNSPECIFIED keep the current width or height,
     * which starts at 50 dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = measuredWidth;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = measuredHeight;
        }
        setMeasuredDimension(viewWidth, viewHeight);
        textSize = viewWidth / 2;
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Values are not clamped or redrawn here. DrinkWaterActivity.updateWave clamps them to the
     * range 0 to 1 before calling.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    public WaveBezierView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts one width to the left of the view and slides right by phase × width. Four half-waves
     * of two quarters each span two widths, then the path drops to the bottom and closes. Example
     * at 200 × 200 px, progress 0.25 and phase 0: start x is −200, base y is 150, quarter is 50,
     * amplitude is 11, and the shape covers x from −200 to 200. At phase 1 it starts at 0, and
     * because one full wave spans four quarters, the visible part repeats.
     */
    private Path buildFrontWave(float phase) {
        int waveStartX = (int) (-viewWidth + viewWidth * phase);
        float baseY = viewHeight * (1.0F - progress);
        int quarter = viewWidth / 4;
        int waveAmplitude = viewHeight / 18;
        Path path = new Path();
        path.moveTo(waveStartX, baseY);
        path.rQuadTo(quarter, waveAmplitude, quarter * 2, 0.0F);
        path.rQuadTo(quarter, -waveAmplitude, quarter * 2, 0.0F);
        path.rQuadTo(quarter, waveAmplitude, quarter * 2, 0.0F);
        path.rQuadTo(quarter, -waveAmplitude, quarter * 2, 0.0F);
        path.lineTo(waveStartX + viewWidth * 2, viewHeight);
        path.lineTo(waveStartX, viewHeight);
        path.close();
        return path;
    }

    public int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    public WaveBezierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    /**
     * Reads both colours and the centre text from the view's styled attributes, then recycles the
     * TypedArray. The outline takes the front colour. centerText is replaced by the attribute's
     * value, which is null when the layout does not set it.
     */
    private void initPaints(Context context, AttributeSet attrs) {
        // Both colours default to rgb(41, 163, 254).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, abs.workout.women.fitness.tabata.R.styleable.WaveBezierView);
        backWaveColor = typedArray.getColor(abs.workout.women.fitness.tabata.R.styleable.WaveBezierView_backWaveColor, Color.rgb(41, 163, 254));
        frontWaveColor = typedArray.getColor(abs.workout.women.fitness.tabata.R.styleable.WaveBezierView_frontWaveColor, Color.rgb(41, 163, 254));
        centerText = (String) typedArray.getText(abs.workout.women.fitness.tabata.R.styleable.WaveBezierView_centerText);
        typedArray.recycle();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(frontWaveColor);
        strokePaint.setDither(true);

        backWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backWavePaint.setStyle(Paint.Style.FILL);
        backWavePaint.setColor(backWaveColor);
        backWavePaint.setDither(true);

        frontWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        frontWavePaint.setStyle(Paint.Style.FILL);
        frontWavePaint.setColor(frontWaveColor);
        frontWavePaint.setDither(true);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textSize = spToPx(getContext(), 50);
        wavePath = new Path();
        setOnClickListener(this);
    }

    /**
     * Counterpart of the front wave with its bumps inverted and a further eighth of a width to the
     * left. It has five half-waves covering two and a half widths. Example at width 200 and phase
     * 0: start x is −200 + (0 − 25) = −225.
     */
    private Path buildBackWave(float phase) {
        int quarter = viewWidth / 4;
        int waveAmplitude = viewHeight / 18;
        Path path = new Path();
        int waveStartX = (int) (-viewWidth + (viewWidth * phase - quarter / 2));
        float baseY = viewHeight * (1.0F - progress);
        path.moveTo(waveStartX, baseY);
        path.rQuadTo(quarter, -waveAmplitude, quarter * 2, 0.0F);
        path.rQuadTo(quarter, waveAmplitude, quarter * 2, 0.0F);
        path.rQuadTo(quarter, -waveAmplitude, quarter * 2, 0.0F);
        path.rQuadTo(quarter, waveAmplitude, quarter * 2, 0.0F);
        path.rQuadTo(quarter, -waveAmplitude, quarter * 2, 0.0F);
        path.lineTo(waveStartX + viewWidth * 2, viewHeight);
        path.lineTo(waveStartX, viewHeight);
        path.close();
        return path;
    }

    /**
     * One pass every 2 s with a linear restart, so the waves scroll smoothly. Each call stops the
     * earlier animator and creates another; leaving the window stops it.
     */
    public void startWaveAnimation() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        waveAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        waveAnimator.setDuration(2000);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.setRepeatMode(ValueAnimator.RESTART);
        waveAnimator.addUpdateListener(new WaveUpdateListener(this));
        waveAnimator.start();
    }

    /**
     * The animator is not restarted when the view is reattached; only another startWaveAnimation
     * call brings the motion back.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
    }

    @Override
    public void onClick(View view) {
    }
}
