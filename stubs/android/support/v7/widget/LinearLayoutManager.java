// Stand-in for the support library's LinearLayoutManager, vertical only (the one orientation the
// app uses). setReverseLayout (the first item at the end) and setStackFromEnd keep flags that
// RecyclerView lays its rows out by.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
  public static final int VERTICAL = 1;

  boolean reverseLayout;
  boolean stackFromEnd;

  public LinearLayoutManager(Context context) {
  }

  public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    this.reverseLayout = reverseLayout;
  }

  public void setStackFromEnd(boolean stackFromEnd) {
    this.stackFromEnd = stackFromEnd;
  }

  public void setReverseLayout(boolean reverseLayout) {
    this.reverseLayout = reverseLayout;
  }
}
