package cn.carbswang.android.numberpickerview.library;

import android.os.Handler;
import android.os.Message;

class MainThreadHandler extends Handler {

  final NumberPickerView picker;

  /**
   * No looper is passed, so this handler runs on the thread that creates it.
   */
  MainThreadHandler(NumberPickerView picker) {
    this.picker = picker;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Other what values, 1 included, are ignored here.
    switch (msg.what) {
      // A what of 3 only asks for a new layout pass on this handler's thread.
      case 3:
        picker.requestLayout();
        break;
      case 2:
        // Same case 2 handling as in NewThreadHandler, so a state message gives the same result whichever
        // handler receives it.
        NumberPickerView.respondPickedValueChanged(picker, msg.arg1, msg.arg2, msg.obj);
        break;
    }
  }
}
