// Stand-in for the support library's LinearLayoutManager, vertical only (the one orientation the
// app uses). `b(boolean)` = setReverseLayout (the first item at the end), `a(boolean)` =
// setStackFromEnd; RecyclerView lays its rows out by them.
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

  /** setStackFromEnd. */
  public void a(boolean stackFromEnd) {
    this.stackFromEnd = stackFromEnd;
  }

  /** setReverseLayout. */
  public void b(boolean reverseLayout) {
    this.reverseLayout = reverseLayout;
  }
}
