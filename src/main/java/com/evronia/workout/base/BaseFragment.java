/*
 * Base fragment that inflates getLayoutId without attaching it to the container. Once the host
 * activity is created, it calls initViews and then initData.
 */
package com.evronia.workout.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

  public abstract int getLayoutId();

  public abstract void initViews();

  public abstract void initData();

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(getLayoutId(), container, false);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initViews();
    initData();
  }

  /**
   * Returns null before onCreateView or after the view is destroyed. The result type comes from
   * the caller, so a wrong type fails at the call site.
   */
  protected final <T extends View> T findView(int id) {
    return getView() != null ? getView().findViewById(id) : null;
  }
}
