// Stand-in for the support library's RecyclerView, kept small: a vertical ScrollView holding one
// row per item in a LinearLayout. Rows are not recycled: setting the adapter or layout manager and
// every notifyDataSetChanged create and bind a view holder for each item again (a change notified
// while binding makes one more pass after it). Nothing shows without a layout manager, as in the
// real view. scrollToPosition: once laid out, scrolls the least needed to show that row.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends ScrollView {
  public static final int NO_POSITION = -1;

  public abstract static class LayoutManager {
  }

  public abstract static class ViewHolder {
    public final View itemView;
    int position = NO_POSITION;

    public ViewHolder(View itemView) {
      this.itemView = itemView;
    }

    public final int getLayoutPosition() {
      return position;
    }

    public final int getAdapterPosition() {
      return position;
    }
  }

  public abstract static class Adapter<VH extends ViewHolder> {
    RecyclerView owner;

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getItemCount();

    public int getItemViewType(int position) {
      return 0;
    }

    public final void notifyDataSetChanged() {
      if (owner != null) {
        owner.fill();
      }
    }
  }

  private final LinearLayout rows;
  private final ArrayList<ViewHolder> holders = new ArrayList<>();
  private Adapter adapter;
  private LayoutManager layout;
  private boolean filling;
  private boolean refill;
  private int pendingScroll = NO_POSITION;

  public RecyclerView(Context context) {
    this(context, null);
  }

  public RecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setFillViewport(true);
    rows = new LinearLayout(context);
    rows.setOrientation(LinearLayout.VERTICAL);
    addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  public void setLayoutManager(LayoutManager layout) {
    this.layout = layout;
    fill();
  }

  public void setAdapter(Adapter adapter) {
    if (this.adapter != null) {
      this.adapter.owner = null;
    }
    this.adapter = adapter;
    if (adapter != null) {
      adapter.owner = this;
    }
    fill();
  }

  /** A position out of range is ignored. */
  public void scrollToPosition(int position) {
    pendingScroll = position;
    requestLayout();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (pendingScroll >= 0 && pendingScroll < holders.size()) {
      Rect rect = new Rect();
      holders.get(pendingScroll).itemView.getHitRect(rect);
      scrollBy(0, computeScrollDeltaToGetChildRectOnScreen(rect));
    }
    pendingScroll = NO_POSITION;
  }

  void fill() {
    if (filling) {
      refill = true;
      return;
    }
    filling = true;
    do {
      refill = false;
      for (ViewHolder holder : holders) {
        holder.position = NO_POSITION;
      }
      holders.clear();
      rows.removeAllViews();
      if (adapter == null || layout == null) {
        break;
      }
      LinearLayoutManager linear =
          layout instanceof LinearLayoutManager ? (LinearLayoutManager) layout : null;
      boolean reverse = linear != null && linear.reverseLayout;
      boolean fromEnd = linear != null && linear.stackFromEnd;
      rows.setGravity(reverse != fromEnd ? Gravity.BOTTOM : Gravity.TOP);
      for (int i = 0; i < adapter.getItemCount() && !refill; i++) {
        ViewHolder holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(i));
        holder.position = i;
        adapter.onBindViewHolder(holder, i);
        holders.add(holder);
        rows.addView(holder.itemView, reverse ? 0 : rows.getChildCount());
      }
    } while (refill);
    filling = false;
  }
}
