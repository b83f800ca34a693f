// Stand-in for the support library's Fragment: the members the app calls. The FragmentManager
// calls the lifecycle methods as the host activity moves; the ViewPager sends setUserVisibleHint.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
  Activity host;
  boolean added;
  int state;
  int containerId;
  View view;

  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return null;
  }

  public void onAttach(Context context) {
  }

  public void onActivityCreated(Bundle savedInstanceState) {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onDestroyView() {
  }

  public void onDestroy() {
  }

  /** Sent by the ViewPager to the page shown and the page left. */
  public void setUserVisibleHint(boolean isVisibleToUser) {
  }

  public View getView() {
    return view;
  }

  public Activity getActivity() {
    return host;
  }

  public Context getContext() {
    return host;
  }

  /**
   * Detached, this throws NullPointerException; the library throws IllegalStateException.
   */
  public Resources getResources() {
    return host.getResources();
  }

  public boolean isAdded() {
    return host != null && added;
  }

  public LayoutInflater getLayoutInflater() {
    return host.getLayoutInflater();
  }

  public void startActivity(Intent intent) {
    host.startActivity(intent);
  }
}
