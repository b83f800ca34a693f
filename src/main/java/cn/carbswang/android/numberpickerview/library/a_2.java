package cn.carbswang.android.numberpickerview.library;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class a_2 extends Handler {

  final NumberPickerView a;

  a_2(NumberPickerView picker, Looper looper) {
    super(looper);
    this.a = picker;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        if (!a.scroller.isFinished()) {
          if (a.scrollState == 0) {
            a.onScrollStateChange(1);
          }
          // While the scroller is still running, check again every 32 ms, passing the same obj
          // along, until it reports done.
          a.handlerInNewThread.sendMessageDelayed(a.getMsg(1, 0, 0, msg.obj), 32);
        } else {
          int delayTime = 0;
          int animToY;
          if (a.currDrawFirstItemY != 0) {
            if (a.scrollState == 0) {
              a.onScrollStateChange(1);
            }
            if (a.currDrawFirstItemY < -a.itemHeight / 2) {
              // more than half an item scrolled: snap on to the next item
              delayTime = (int) ((a.itemHeight + a.currDrawFirstItemY) * 300.0F / a.itemHeight);
              // Snap forward by the rest of one item: with itemHeight 100 and currDrawFirstItemY -70 the scroller moves 30
              // over (30*300/100)*3 = 270 ms.
              a.scroller.startScroll(0, a.currDrawGlobalY, 0, a.currDrawFirstItemY + a.itemHeight, delayTime * 3);
              animToY = NumberPickerView.getWillPickIndexByGlobalY(a, a.currDrawGlobalY + a.itemHeight + a.currDrawFirstItemY);
            } else {
              // otherwise snap back to the current item
              delayTime = (int) ((-a.currDrawFirstItemY) * 300.0F / a.itemHeight);
              // Snap back by currDrawFirstItemY itself: with itemHeight 100 and currDrawFirstItemY -20 the scroller moves -20 over
              // (20*300/100)*3 = 180 ms.
              a.scroller.startScroll(0, a.currDrawGlobalY, 0, a.currDrawFirstItemY, delayTime * 3);
              animToY = NumberPickerView.getWillPickIndexByGlobalY(a, a.currDrawGlobalY + a.currDrawFirstItemY);
            }
            a.postInvalidate();
          } else {  // no offset left to correct
            a.onScrollStateChange(0);
            animToY = NumberPickerView.getWillPickIndexByGlobalY(a, a.currDrawGlobalY);
          }

          // The state message is sent after twice delayTime, so it fires before the scroller's 3x
          // duration has ended; with no offset it goes at once.
          Message stateMsg = a.getMsg(2, a.prevPickedIndex, animToY, msg.obj);
          // Case 2 goes to handlerInNewThread or handlerInMainThread depending on respondChangeInMainThread; both handlers route it to the same respondPickedValueChanged
          // call.
          if (!a.respondChangeInMainThread) {
            a.handlerInNewThread.sendMessageDelayed(stateMsg, delayTime * 2);
          } else {
            a.handlerInMainThread.sendMessageDelayed(stateMsg, delayTime * 2);
          }
        }
        break;
      case 2:
        NumberPickerView.respondPickedValueChanged(a, msg.arg1, msg.arg2, msg.obj);
        break;
    }
  }
}
