// Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview.library): a vertical wheel of the
// values minValue..maxValue, three rows shown, the middle one picked. A drag moves the wheel; on release
// the first commit's a_2, on a worker looper (ga), settles it on the nearest value, and the change
// reaches the OnValueChangeListener through access$3100, on the main looper through the first
// commit's b_2 handler (ha) while T is true.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

public class NumberPickerView extends View {

  /** The value-change listener. */
  public interface OnValueChangeListener {
    void onValueChange(NumberPickerView picker, int oldVal, int newVal);
  }

  private static final int SHOWN_COUNT = 3;

  // The names a_2 and b_2 use.
  Scroller scroller;   // settles the wheel after a drag
  int ma = 0;          // scroll state: 0 idle, 1 moving
  int B = 0;           // the picked index (value - minValue) as last reported
  boolean T = true;    // changes are reported on the main looper (ha) rather than the worker (ga)
  int Da = 0;          // wheel position in px: the picked index times xa once settled
  int Ca = 0;          // how far the wheel is past the item at or above it, as -(Da % xa), in (-xa, 0]
  int xa;              // the height of one item in px
  a_2 ga;              // on the worker looper: settles a drag
  Handler ha;          // on the main looper: relays state messages

  private HandlerThread worker;
  private int minValue = 0;
  private int maxValue = 0;
  private OnValueChangeListener listener;
  private float downY;
  private int downDa;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public NumberPickerView(Context context) {
    this(context, null);
  }

  public NumberPickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = getResources().getDisplayMetrics().density;
    xa = (int) (48 * density);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    scroller = new Scroller(context);
    startWorker();
    ha = new cn.carbswang.android.numberpickerview.library.b_2(this);
  }

  public void setMinValue(int minValue) {
    this.minValue = minValue;
    requestLayout();
    invalidate();
  }

  public void setMaxValue(int maxValue) {
    this.maxValue = maxValue;
    requestLayout();
    invalidate();
  }

  public void setValue(int value) {
    B = value - minValue;
    scroller.forceFinished(true);
    moveWheelTo(B * xa);
  }

  public int getValue() {
    return B + minValue;
  }

  public void setOnValueChangedListener(OnValueChangeListener listener) {
    this.listener = listener;
  }

  // g(int) = onScrollStateChange
  void g(int state) {
    ma = state;
  }

  // a(what, arg1, arg2, obj) = a message for ga or ha
  Message a(int what, int arg1, int arg2, Object obj) {
    Message msg = Message.obtain();
    msg.what = what;
    msg.arg1 = arg1;
    msg.arg2 = arg2;
    msg.obj = obj;
    return msg;
  }

  /** The index picked when the wheel stands at y. */
  static int access$3200(NumberPickerView picker, int y) {
    int index = Math.round((float) y / picker.xa);
    return Math.max(0, Math.min(index, picker.maxValue - picker.minValue));
  }

  /** The wheel settled from oldIndex on newIndex: tells the listener the old and new values. */
  static void access$3100(NumberPickerView picker, int oldIndex, int newIndex, Object obj) {
    picker.B = newIndex;
    if (oldIndex != newIndex && picker.listener != null) {
      picker.listener.onValueChange(picker, oldIndex + picker.minValue, newIndex + picker.minValue);
    }
  }

  private void startWorker() {
    worker = new HandlerThread("NumberPickerView");
    worker.start();
    ga = new a_2(this, worker.getLooper());
  }

  private void moveWheelTo(int y) {
    Da = Math.max(0, Math.min(y, (maxValue - minValue) * xa));
    Ca = -(Da % xa);
    postInvalidate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        if (getParent() != null) {
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        scroller.forceFinished(true);
        ga.removeMessages(1);
        downY = event.getY();
        downDa = Da;
        break;
      case MotionEvent.ACTION_MOVE:
        if (ma == 0) {
          g(1);
        }
        // dragging up brings the larger values to the middle
        moveWheelTo(downDa + (int) (downY - event.getY()));
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        ga.sendMessage(a(1, 0, 0, null));
        break;
    }
    return true;
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      moveWheelTo(scroller.getCurrY());
      if (scroller.isFinished()) {
        g(0);
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (h > 0) {
      xa = h / SHOWN_COUNT;
      scroller.forceFinished(true);
      moveWheelTo(B * xa);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    float density = getResources().getDisplayMetrics().density;
    float widest = Math.max(paint.measureText(String.valueOf(minValue)),
        paint.measureText(String.valueOf(maxValue)));
    int width = (int) (widest + 32 * density) + getPaddingLeft() + getPaddingRight();
    int height = (int) (48 * density) * SHOWN_COUNT + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int middleTop = (SHOWN_COUNT / 2) * xa;
    int picked = access$3200(this, Da);
    float baseline = xa / 2f - (paint.ascent() + paint.descent()) / 2;
    for (int index = 0; index <= maxValue - minValue; index++) {
      int top = middleTop + index * xa - Da;
      if (top + xa < 0 || top > getHeight()) {
        continue;
      }
      paint.setColor(index == picked ? Color.BLACK : Color.GRAY);
      canvas.drawText(String.valueOf(index + minValue), getWidth() / 2f, top + baseline, paint);
    }
    paint.setColor(Color.LTGRAY);
    canvas.drawLine(0, middleTop, getWidth(), middleTop, paint);
    canvas.drawLine(0, middleTop + xa, getWidth(), middleTop + xa, paint);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (worker == null) {
      startWorker();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    worker.quit();
    worker = null;
    super.onDetachedFromWindow();
  }
}
