// Stand-in for the support library's FragmentTransaction: add, replace, addToBackStack, and
// commit (runs at once, see FragmentManager). The fragment's view goes into the container with
// that id. No caller looks fragments up by tag, so the tag is not kept.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
  static final class Op {
    final boolean replace;
    final int containerId;
    final Fragment fragment;
    final ArrayList<Fragment> removed = new ArrayList<>();

    Op(boolean replace, int containerId, Fragment fragment) {
      this.replace = replace;
      this.containerId = containerId;
      this.fragment = fragment;
    }
  }

  private final FragmentManager manager;
  final ArrayList<Op> ops = new ArrayList<>();
  boolean toBackStack;

  FragmentTransaction(FragmentManager manager) {
    this.manager = manager;
  }

  public FragmentTransaction add(int containerViewId, Fragment fragment) {
    ops.add(new Op(false, containerViewId, fragment));
    return this;
  }

  public FragmentTransaction replace(int containerViewId, Fragment fragment) {
    return replace(containerViewId, fragment, null);
  }

  public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
    ops.add(new Op(true, containerViewId, fragment));
    return this;
  }

  public FragmentTransaction addToBackStack(String name) {
    toBackStack = true;
    return this;
  }

  /** commit: returns the back stack entry's index, or -1 when not back-stacked. */
  public int commit() {
    // A second commit runs the ops again; the library throws IllegalStateException.
    return manager.execute(this);
  }
}
