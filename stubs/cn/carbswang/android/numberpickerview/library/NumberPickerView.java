// Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview.library): a vertical wheel of the
// values minValue..maxValue, three rows shown, the middle one picked. A drag moves the wheel; on release
// the first commit's NewThreadHandler (handlerInNewThread, on a worker looper) settles it on the nearest
// value, and the change reaches the OnValueChangeListener through respondPickedValueChanged, on the main
// looper through the first commit's MainThreadHandler (handlerInMainThread) while
// respondChangeInMainThread is true.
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

  // The names NewThreadHandler and MainThreadHandler use.
  Scroller scroller;                        // settles the wheel after a drag
  int scrollState = 0;                      // 0 idle, 1 moving
  int prevPickedIndex = 0;                  // the picked index (value - minValue) as last reported
  boolean respondChangeInMainThread = true; // report changes on the main looper, not the worker
  int currDrawGlobalY = 0;                  // wheel position in px: picked index * itemHeight once settled
  int currDrawFirstItemY = 0;               // -(currDrawGlobalY % itemHeight), in (-itemHeight, 0]
  int itemHeight;                           // the height of one item in px
  NewThreadHandler handlerInNewThread;      // on the worker looper: settles a drag
  Handler handlerInMainThread;              // on the main looper: relays state messages

  private HandlerThread worker;
  private int minValue = 0;
  private int maxValue = 0;
  private OnValueChangeListener listener;
  private float downY;
  private int downGlobalY;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public NumberPickerView(Context context) {
    this(context, null);
  }

  public NumberPickerView(Context context, AttributeSet attrs) {
    // Unlike the library, which reads its own styled attributes, attrs only reaches View here;
    // sizes, colours and the three rows are fixed.
    super(context, attrs);
    float density = getResources().getDisplayMetrics().density;
    itemHeight = (int) (48 * density);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    scroller = new Scroller(context);
    startWorker();
    handlerInMainThread = new MainThreadHandler(this);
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
    prevPickedIndex = value - minValue;
    scroller.forceFinished(true);
    moveWheelTo(prevPickedIndex * itemHeight);
  }

  public int getValue() {
    return prevPickedIndex + minValue;
  }

  public void setOnValueChangedListener(OnValueChangeListener listener) {
    this.listener = listener;
  }

  void onScrollStateChange(int state) {
    scrollState = state;
  }

  // a message for handlerInNewThread or handlerInMainThread
  Message getMsg(int what, int arg1, int arg2, Object obj) {
    Message msg = Message.obtain();
    msg.what = what;
    msg.arg1 = arg1;
    msg.arg2 = arg2;
    msg.obj = obj;
    return msg;
  }

  /** The index picked when the wheel stands at y. */
  static int getWillPickIndexByGlobalY(NumberPickerView picker, int y) {
    int index = Math.round((float) y / picker.itemHeight);
    return Math.max(0, Math.min(index, picker.maxValue - picker.minValue));
  }

  /** The wheel settled from oldIndex on newIndex: tells the listener the old and new values. */
  static void respondPickedValueChanged(NumberPickerView picker, int oldIndex, int newIndex, Object obj) {
    picker.prevPickedIndex = newIndex;
    if (oldIndex != newIndex && picker.listener != null) {
      picker.listener.onValueChange(picker, oldIndex + picker.minValue, newIndex + picker.minValue);
    }
  }

  private void startWorker() {
    worker = new HandlerThread("NumberPickerView");
    worker.start();
    handlerInNewThread = new NewThreadHandler(this, worker.getLooper());
  }

  private void moveWheelTo(int y) {
    currDrawGlobalY = Math.max(0, Math.min(y, (maxValue - minValue) * itemHeight));
    currDrawFirstItemY = -(currDrawGlobalY % itemHeight);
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
        handlerInNewThread.removeMessages(1);
        downY = event.getY();
        downGlobalY = currDrawGlobalY;
        break;
      case MotionEvent.ACTION_MOVE:
        if (scrollState == 0) {
          onScrollStateChange(1);
        }
        // dragging up brings the larger values to the middle
        moveWheelTo(downGlobalY + (int) (downY - event.getY()));
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // No velocity is tracked, so unlike the library a release never flings; the wheel only
        // settles.
        handlerInNewThread.sendMessage(getMsg(1, 0, 0, null));
        break;
    }
    return true;
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      moveWheelTo(scroller.getCurrY());
      if (scroller.isFinished()) {
        onScrollStateChange(0);
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (h > 0) {
      itemHeight = h / SHOWN_COUNT;
      scroller.forceFinished(true);
      moveWheelTo(prevPickedIndex * itemHeight);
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
    int middleTop = (SHOWN_COUNT / 2) * itemHeight;
    int picked = getWillPickIndexByGlobalY(this, currDrawGlobalY);
    float baseline = itemHeight / 2f - (paint.ascent() + paint.descent()) / 2;
    for (int index = 0; index <= maxValue - minValue; index++) {
      int top = middleTop + index * itemHeight - currDrawGlobalY;
      if (top + itemHeight < 0 || top > getHeight()) {
        continue;
      }
      paint.setColor(index == picked ? Color.BLACK : Color.GRAY);
      canvas.drawText(String.valueOf(index + minValue), getWidth() / 2f, top + baseline, paint);
    }
    paint.setColor(Color.LTGRAY);
    canvas.drawLine(0, middleTop, getWidth(), middleTop, paint);
    canvas.drawLine(0, middleTop + itemHeight, getWidth(), middleTop + itemHeight, paint);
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
