package cn.carbswang.android.numberpickerview.library;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NewThreadHandler extends Handler {

  final NumberPickerView picker;

  /**
   * All cases run on this looper's thread, including the 32 ms polling of case 1.
   */
  NewThreadHandler(NumberPickerView picker, Looper looper) {
    super(looper);
    this.picker = picker;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        // Case 1 settles a scroll: it polls while the scroller runs, then snaps to the nearest
        // item and schedules the case 2 state message.
        if (!picker.scroller.isFinished()) {
          // The state leaves 0 on the first poll that finds the scroller still running.
          if (picker.scrollState == 0) {
            picker.onScrollStateChange(1);
          }
          // While the scroller is still running, check again every 32 ms, passing the same obj
          // along, until it reports done.
          picker.handlerInNewThread.sendMessageDelayed(picker.getMsg(1, 0, 0, msg.obj), 32);
        } else {
          int delayTime = 0;
          int willPickIndex;
          if (picker.currDrawFirstItemY != 0) {
            if (picker.scrollState == 0) {
              picker.onScrollStateChange(1);
            }
            // Exactly half an item snaps back: with itemHeight 100, an offset of -50 is not below
            // -50.
            if (picker.currDrawFirstItemY < -picker.itemHeight / 2) {
              // more than half an item scrolled: snap on to the next item
              delayTime = (int) ((picker.itemHeight + picker.currDrawFirstItemY) * 300.0F / picker.itemHeight);
              // Snap forward by the rest of one item: with itemHeight 100 and currDrawFirstItemY -70
              // the scroller moves 30 over (30*300/100)*3 = 270 ms.
              picker.scroller.startScroll(0, picker.currDrawGlobalY, 0, picker.currDrawFirstItemY + picker.itemHeight, delayTime * 3);
              // The index is read at the position where the snap will end, not at the current one.
              willPickIndex = NumberPickerView.getWillPickIndexByGlobalY(picker, picker.currDrawGlobalY + picker.itemHeight + picker.currDrawFirstItemY);
            } else {
              // otherwise snap back to the current item
              delayTime = (int) ((-picker.currDrawFirstItemY) * 300.0F / picker.itemHeight);
              // Snap back by currDrawFirstItemY itself: with itemHeight 100 and currDrawFirstItemY -20
              // the scroller moves -20 over (20*300/100)*3 = 180 ms.
              picker.scroller.startScroll(0, picker.currDrawGlobalY, 0, picker.currDrawFirstItemY, delayTime * 3);
              willPickIndex = NumberPickerView.getWillPickIndexByGlobalY(picker, picker.currDrawGlobalY + picker.currDrawFirstItemY);
            }
            // postInvalidate is used because this may run off the main thread.
            picker.postInvalidate();
          } else {  // no offset left to correct
            // The items are already aligned, so the state goes straight to 0 and no snap is
            // started.
            picker.onScrollStateChange(0);
            willPickIndex = NumberPickerView.getWillPickIndexByGlobalY(picker, picker.currDrawGlobalY);
          }

          // The state message is sent after twice delayTime, so it fires before the scroller's 3x
          // duration has ended; with no offset it goes at once.
          Message stateMsg = picker.getMsg(2, picker.prevPickedIndex, willPickIndex, msg.obj);
          // Case 2 goes to handlerInNewThread or handlerInMainThread depending on
          // respondChangeInMainThread; both handlers route it to the same respondPickedValueChanged
          // call.
          if (!picker.respondChangeInMainThread) {
            picker.handlerInNewThread.sendMessageDelayed(stateMsg, delayTime * 2);
          } else {
            picker.handlerInMainThread.sendMessageDelayed(stateMsg, delayTime * 2);
          }
        }
        break;
      case 2:
        NumberPickerView.respondPickedValueChanged(picker, msg.arg1, msg.arg2, msg.obj);
        break;
    }
  }
}
