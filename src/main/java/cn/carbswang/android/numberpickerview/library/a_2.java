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
          if (a.ma == 0) {
            a.g(1);
          }
          // While the scroller is still running, check again every 32 ms, passing the same obj
          // along, until it reports done.
          a.ga.sendMessageDelayed(a.a(1, 0, 0, msg.obj), 32);
        } else {
          int delayTime = 0;
          int animToY;
          if (a.Ca != 0) {
            if (a.ma == 0) {
              a.g(1);
            }
            if (a.Ca < -a.xa / 2) {
              // more than half an item scrolled: snap on to the next item
              delayTime = (int) ((a.xa + a.Ca) * 300.0F / a.xa);
              // Snap forward by the rest of one item: with xa 100 and Ca -70 the scroller moves 30
              // over (30*300/100)*3 = 270 ms.
              a.scroller.startScroll(0, a.Da, 0, a.Ca + a.xa, delayTime * 3);
              animToY = NumberPickerView.access$3200(a, a.Da + a.xa + a.Ca);
            } else {
              // otherwise snap back to the current item
              delayTime = (int) ((-a.Ca) * 300.0F / a.xa);
              // Snap back by Ca itself: with xa 100 and Ca -20 the scroller moves -20 over
              // (20*300/100)*3 = 180 ms.
              a.scroller.startScroll(0, a.Da, 0, a.Ca, delayTime * 3);
              animToY = NumberPickerView.access$3200(a, a.Da + a.Ca);
            }
            a.postInvalidate();
          } else {  // no offset left to correct
            a.g(0);
            animToY = NumberPickerView.access$3200(a, a.Da);
          }

          // The state message is sent after twice delayTime, so it fires before the scroller's 3x
          // duration has ended; with no offset it goes at once.
          Message stateMsg = a.a(2, a.B, animToY, msg.obj);
          // Case 2 goes to ga or ha depending on T; both handlers route it to the same access$3100
          // call.
          if (!a.T) {
            a.ga.sendMessageDelayed(stateMsg, delayTime * 2);
          } else {
            a.ha.sendMessageDelayed(stateMsg, delayTime * 2);
          }
        }
        break;
      case 2:
        NumberPickerView.access$3100(a, msg.arg1, msg.arg2, msg.obj);
        break;
    }
  }
}
