package cn.carbswang.android.numberpickerview.library;

import android.os.Handler;
import android.os.Message;

class b_2 extends Handler {

  final NumberPickerView a;

  b_2(NumberPickerView picker) {
    this.a = picker;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      // A what of 3 only asks for a new layout pass on this handler's thread.
      case 3:
        a.requestLayout();
        break;
      case 2:
        // Same case 2 handling as in a_2, so a state message gives the same result whichever
        // handler receives it.
        NumberPickerView.respondPickedValueChanged(a, msg.arg1, msg.arg2, msg.obj);
        break;
    }
  }
}
