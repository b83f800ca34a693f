// Stand-in for the support library's FragmentManager, one per AppCompatActivity.
// Transactions run at once when committed, and popBackStack pops at once (the real ones are
// posted; running now is simpler and callers don't rely on the delay). Added fragments follow
// the activity: created with it, view made and onActivityCreated at its start, resumed after its
// resume, paused with it, view and fragment destroyed with it. A fragment that a back-stacked
// replace takes out loses only its view (as in the real library); one removed for good (replaced
// without back stack, or popped) is destroyed.
package android.support.v4.app;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
  public static final int INITIALIZING = 0;
  public static final int CREATED = 1;
  public static final int ACTIVITY_CREATED = 2;
  public static final int RESUMED = 3;

  private final Activity host;
  private final ArrayList<Fragment> added = new ArrayList<>();
  private final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
  private int state = INITIALIZING;

  public FragmentManager(Activity host) {
    this.host = host;
  }

  public FragmentTransaction beginTransaction() {
    return new FragmentTransaction(this);
  }

  public void popBackStack() {
    popBackStackImmediate();
  }

  /** Undoes the last back-stacked transaction; false when there is none. */
  public boolean popBackStackImmediate() {
    if (backStack.isEmpty()) {
      return false;
    }
    FragmentTransaction t = backStack.remove(backStack.size() - 1);
    for (int i = t.ops.size() - 1; i >= 0; i--) {
      FragmentTransaction.Op op = t.ops.get(i);
      remove(op.fragment, INITIALIZING);
      for (Fragment old : op.removed) {
        add(old);
      }
    }
    return true;
  }

  /** Moves every fragment to the activity's new state. */
  public void dispatch(int newState) {
    state = newState;
    for (Fragment f : new ArrayList<>(added)) {
      move(f, newState);
    }
    if (newState == INITIALIZING) {
      for (FragmentTransaction t : backStack) {
        for (FragmentTransaction.Op op : t.ops) {
          for (Fragment old : op.removed) {
            move(old, INITIALIZING);
          }
        }
      }
    }
  }

  int execute(FragmentTransaction t) {
    for (FragmentTransaction.Op op : t.ops) {
      if (op.replace) {
        for (Fragment old : new ArrayList<>(added)) {
          if (old.containerId == op.containerId) {
            op.removed.add(old);
            remove(old, t.toBackStack ? Math.min(state, CREATED) : INITIALIZING);
          }
        }
      }
      op.fragment.containerId = op.containerId;
      add(op.fragment);
    }
    if (!t.toBackStack) {
      return -1;
    }
    backStack.add(t);
    return backStack.size() - 1;
  }

  /**
   * A fragment already added is listed again here, while the library throws IllegalStateException.
   */
  private void add(Fragment f) {
    added.add(f);
    f.added = true;
    move(f, state);
  }

  private void remove(Fragment f, int target) {
    added.remove(f);
    f.added = false;
    move(f, target);
  }

  private void move(Fragment f, int target) {
    if (f.state < CREATED && target >= CREATED) {
      f.host = host;
      f.state = CREATED;
      f.onAttach(host);
    }
    if (f.state < ACTIVITY_CREATED && target >= ACTIVITY_CREATED) {
      ViewGroup container = null;
      if (f.containerId != 0) {
        container = (ViewGroup) host.findViewById(f.containerId);
        if (container == null) {
          throw new IllegalArgumentException("No view found for id 0x"
              + Integer.toHexString(f.containerId) + " for fragment " + f);
        }
      }
      f.view = f.onCreateView(host.getLayoutInflater(), container, null);
      if (f.view != null && container != null) {
        container.addView(f.view);
      }
      f.state = ACTIVITY_CREATED;
      f.onActivityCreated(null);
    }
    if (f.state < RESUMED && target >= RESUMED) {
      f.state = RESUMED;
      f.onResume();
    }
    if (f.state == RESUMED && target < RESUMED) {
      f.state = ACTIVITY_CREATED;
      f.onPause();
    }
    if (f.state == ACTIVITY_CREATED && target < ACTIVITY_CREATED) {
      f.onDestroyView();
      if (f.view != null && f.view.getParent() instanceof ViewGroup) {
        ((ViewGroup) f.view.getParent()).removeView(f.view);
      }
      f.view = null;
      f.state = CREATED;
    }
    if (f.state == CREATED && target < CREATED) {
      f.onDestroy();
      f.host = null;
      f.state = INITIALIZING;
    }
  }
}
