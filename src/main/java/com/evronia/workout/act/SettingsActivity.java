/*
 * Hosts the settings screens in one container, starting from the main settings fragment and
 * stacking the notification and more-notification fragments on top of it. stackDepth mirrors the
 * fragment back stack, so the toolbar title can match whichever screen becomes visible after a
 * pop. Moving forward adds a fragment to the back stack and raises the depth. The toolbar's home
 * button pops the fragment explicitly, while the system back key lets the framework pop and only
 * adjusts the count.
 */
package com.evronia.workout.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.evronia.workout.base.LoadingActivity;
import com.evronia.workout.fragment.MoreNotificationSettingsFragment;
import com.evronia.workout.fragment.NotificationFragment;
import com.evronia.workout.fragment.SettingsFragment;
import com.tapjoy.android.R;

public class SettingsActivity extends LoadingActivity implements SettingsFragment.NotificationClickHandler, NotificationFragment.OnMoreNotificationClickedListener {

    /**
     * Number of fragments pushed over the main settings fragment: 0 is the main screen, 1 is
     * notification settings and 2 is more notification settings.
     */
    private int stackDepth;

    /**
     * At depth 0 there is nothing to pop, so the activity closes. Otherwise needPop says whether
     * this call must pop the fragment itself; the back-key path passes false because the framework
     * has already popped it. Example: at depth 2, tapping home pops, moves to depth 1 and sets the
     * notification settings title.
     */
    private void navigateBack(boolean needPop) {
        if (stackDepth == 0) {
            finish();
            return;
        }
        if (needPop) {
            getSupportFragmentManager().popBackStack();
        }
        stackDepth--;
        if (stackDepth == 0) {
            toolbar.setTitle(R.string.settings);
        } else if (stackDepth == 1) {
            toolbar.setTitle(abs.workout.women.fitness.tabata.R.string.notification_settings);
        }
    }

    private void showFragment(Fragment fragment) {
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(abs.workout.women.fitness.tabata.R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onMoreNotificationClicked() {
        toolbar.setTitle(abs.workout.women.fitness.tabata.R.string.more_notification_settings);
        showFragment(new MoreNotificationSettingsFragment());
        stackDepth++;
    }

    @Override
    public void onNotificationClicked() {
        toolbar.setTitle(abs.workout.women.fitness.tabata.R.string.notification_settings);
        showFragment(new NotificationFragment());
        stackDepth++;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigateBack(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            navigateBack(true);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void initToolbar() {
        toolbar.setTitle(R.string.settings);
        toolbar.setNavigationIcon(abs.workout.women.fitness.tabata.R.mipmap.ic_back);
    }

    @Override
    public void initViews() {
        // The base fragment is added without addToBackStack, so it stays as the bottom screen and
        // matches a depth of 0.
        SettingsFragment fragment = new SettingsFragment();
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(abs.workout.women.fitness.tabata.R.id.container, fragment);
        fragmentTransaction.commit();
        stackDepth = 0;
    }

    @Override
    public int getLayoutId() {
        return abs.workout.women.fitness.tabata.R.layout.settings_main_layout;
    }
}
