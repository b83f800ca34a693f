// Stand-in for the support library's ViewPager, kept small: it shows one page at a time (no
// swiping; pages change through setCurrentItem). Each page's fragment is added, once, into this
// view (which needs an id, so one is made if missing); only the current page's view is visible.
// The page shown gets setUserVisibleHint(true) and the page left setUserVisibleHint(false).
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
  private FragmentPagerAdapter adapter;
  private Fragment shown;
  private int current;

  public ViewPager(Context context) {
    super(context);
  }

  public ViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdapter(FragmentPagerAdapter adapter) {
    this.adapter = adapter;
    shown = null;
    current = 0;
    if (getId() == NO_ID) {
      setId(generateViewId());
    }
    // A null adapter throws here; the real pager accepts null.
    if (adapter.getCount() > 0) {
      show(0);
    }
  }

  /** Out-of-range items are clamped, as in the real pager. */
  public void setCurrentItem(int item) {
    if (adapter == null || adapter.getCount() == 0) {
      return;
    }
    item = Math.max(0, Math.min(item, adapter.getCount() - 1));
    if (shown != null && item == current) {
      return;
    }
    show(item);
  }

  private void show(int item) {
    Fragment left = shown;
    current = item;
    shown = adapter.instantiateItem(this, item);
    if (left != null) {
      left.setUserVisibleHint(false);
    }
    shown.setUserVisibleHint(true);
    updateVisibility();
  }

  private void updateVisibility() {
    View page = shown == null ? null : shown.getView();
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).setVisibility(getChildAt(i) == page ? VISIBLE : GONE);
    }
  }

  /** A page's view arriving later (its fragment made its view) is shown only if current. */
  @Override
  public void onViewAdded(View child) {
    super.onViewAdded(child);
    updateVisibility();
  }
}
