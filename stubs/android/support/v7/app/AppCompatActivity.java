// Stand-in for the support library's AppCompatActivity on the framework Activity.
// setSupportActionBar makes the toolbar the action bar; getSupportFragmentManager gives the
// FragmentManager, whose fragments follow this activity's lifecycle; Back pops the fragment back
// stack first, then finishes.
package android.support.v7.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
  private final FragmentManager fragments = new FragmentManager(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    fragments.dispatch(FragmentManager.CREATED);
  }

  @Override
  protected void onStart() {
    super.onStart();
    fragments.dispatch(FragmentManager.ACTIVITY_CREATED);
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    fragments.dispatch(FragmentManager.RESUMED);
  }

  @Override
  protected void onPause() {
    super.onPause();
    fragments.dispatch(FragmentManager.ACTIVITY_CREATED);
  }

  /**
   * Fragments are not told when the activity stops; only pause and destroy reach them.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    fragments.dispatch(FragmentManager.INITIALIZING);
  }

  @Override
  public void onBackPressed() {
    if (!fragments.popBackStackImmediate()) {
      super.onBackPressed();
    }
  }

  public void setSupportActionBar(Toolbar toolbar) {
    setActionBar(toolbar);
  }

  public FragmentManager getSupportFragmentManager() {
    return fragments;
  }
}
