// Stand-in for the support library's SwipeRefreshLayout: a FrameLayout around the list that keeps
// the refresh listener and the refreshing state. It has no pull gesture; a pull is the listener's
// onRefresh being called.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
  public interface OnRefreshListener {
    void onRefresh();
  }

  private OnRefreshListener listener;
  private boolean refreshing;

  public SwipeRefreshLayout(Context context) {
    super(context);
  }

  public SwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnRefreshListener(OnRefreshListener listener) {
    this.listener = listener;
  }

  public void setRefreshing(boolean refreshing) {
    // Only the flag changes; no spinner is shown.
    this.refreshing = refreshing;
  }

  public boolean isRefreshing() {
    return refreshing;
  }
}
