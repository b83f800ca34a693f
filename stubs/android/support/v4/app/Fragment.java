// Stand-in for the support library's Fragment: the members the app calls, under the obfuscated
// names it uses. Each obfuscated lifecycle method is an alias whose default body calls the
// readable one, and the FragmentManager calls the obfuscated one, so overriding either is reached.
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

  /** onCreateView. */
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return onCreateView(inflater, container, savedInstanceState);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return null;
  }

  /** onAttach. */
  public void a(Context context) {
    onAttach(context);
  }

  public void onAttach(Context context) {
  }

  /** onActivityCreated. */
  public void b(Bundle savedInstanceState) {
    onActivityCreated(savedInstanceState);
  }

  public void onActivityCreated(Bundle savedInstanceState) {
  }

  /** onResume. */
  public void T() {
    onResume();
  }

  public void onResume() {
  }

  /** onPause. */
  public void S() {
    onPause();
  }

  public void onPause() {
  }

  /** onDestroyView. */
  public void Q() {
    onDestroyView();
  }

  public void onDestroyView() {
  }

  /** onDestroy. */
  public void O() {
    onDestroy();
  }

  public void onDestroy() {
  }

  /** setUserVisibleHint: sent by the ViewPager to the page shown and the page left. */
  public void i(boolean isVisibleToUser) {
    setUserVisibleHint(isVisibleToUser);
  }

  public void setUserVisibleHint(boolean isVisibleToUser) {
  }

  /** getView. */
  public View C() {
    return view;
  }

  /** getActivity. */
  public Activity e() {
    return getActivity();
  }

  public Activity getActivity() {
    return host;
  }

  /** getContext. */
  public Context k() {
    return getContext();
  }

  public Context getContext() {
    return host;
  }

  /** getResources. */
  public Resources w() {
    return getResources();
  }

  public Resources getResources() {
    return host.getResources();
  }

  /** isAdded. */
  public boolean L() {
    return host != null && added;
  }

  public LayoutInflater getLayoutInflater() {
    return host.getLayoutInflater();
  }

  public void startActivity(Intent intent) {
    host.startActivity(intent);
  }
}
