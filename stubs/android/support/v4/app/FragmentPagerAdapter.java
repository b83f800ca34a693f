// Stand-in for the support library's FragmentPagerAdapter: gives the pages of a ViewPager. A
// page's fragment is made by getItem the first time the pager shows it and is then kept, added
// to the FragmentManager in the pager's container.
package android.support.v4.app;

import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
  private final FragmentManager manager;
  private final SparseArray<Fragment> pages = new SparseArray<>();

  public FragmentPagerAdapter(FragmentManager fm) {
    manager = fm;
  }

  public abstract int getCount();

  public abstract Fragment getItem(int position);

  /** The page's fragment, added to the container the first time (with its visible hint off). */
  public Fragment instantiateItem(ViewGroup container, int position) {
    Fragment fragment = pages.get(position);
    if (fragment == null) {
      fragment = getItem(position);
      pages.put(position, fragment);
      fragment.setUserVisibleHint(false);
      manager.beginTransaction().add(container.getId(), fragment).commit();
    }
    return fragment;
  }
}
