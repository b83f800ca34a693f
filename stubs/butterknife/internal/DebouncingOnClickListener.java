// Stand-in for ButterKnife's DebouncingOnClickListener: runs doClick for the first click of a
// frame only. A click leaves a marker on the main looper; clicks while it is still queued are
// dropped.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
  private static final Handler MAIN = new Handler(Looper.getMainLooper());
  private static final Object FRAME = new Object();

  @Override
  public final void onClick(View v) {
    if (MAIN.hasMessages(0, FRAME)) {
      return;
    }
    MAIN.sendMessage(MAIN.obtainMessage(0, FRAME));
    doClick(v);
  }

  public abstract void doClick(View v);
}
