/*
 * Ties a row of four tab texts to a ViewPager of four fragments by position: tab i shows page i,
 * and PAGE_LEVELS to PAGE_REPORT name those positions. Every page change in this class goes
 * through selectPage, which moves the pager and colours the chosen tab with the primary colour and
 * the others with the auxiliary colour. The page is taken from the intent at start and again from
 * onNewIntent when the activity is reused.
 */
package com.evronia.workout.act;

import abs.workout.women.fitness.tabata.R;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evronia.workout.alarm.HomePagerAdapter;
import com.evronia.workout.base.LoadingActivity;
import com.evronia.workout.fragment.ArticleFragment;
import com.evronia.workout.fragment.LevelsFragment;
import com.evronia.workout.fragment.RecipesFragment;
import com.evronia.workout.fragment.ReportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Home: the levels, meal plan, articles and report pages, switched by the tab row. The int extra
 * EXTRA_PAGE picks the page shown, for example from a reminder notification.
 */
public class AWHomeActivity extends LoadingActivity implements View.OnClickListener {

  public static final String EXTRA_PAGE = "page";
  public static final int PAGE_LEVELS = 0;
  public static final int PAGE_RECIPES = 1;
  public static final int PAGE_ARTICLES = 2;
  public static final int PAGE_REPORT = 3;

  private ViewPager viewPager;
  private TextView[] tabs;

  @Override
  public int getLayoutId() {
    return R.layout.aw_home_activity;
  }

  @Override
  public void initToolbar() {
    toolbar.setTitle(R.string.app_name);
  }

  @Override
  public void initViews() {
    findViewById(R.id.home_settings).setOnClickListener(this);
    // This order must match the fragments list and the PAGE_ constants, because onClick uses the
    // array index as the page number.
    tabs = new TextView[] {
        findViewById(R.id.tab_levels),
        findViewById(R.id.tab_recipes),
        findViewById(R.id.tab_articles),
        findViewById(R.id.tab_report)
    };
    for (TextView tab : tabs) {
      tab.setOnClickListener(this);
    }
    List<Fragment> fragments = new ArrayList<>();
    fragments.add(new LevelsFragment());
    fragments.add(new RecipesFragment());
    fragments.add(new ArticleFragment());
    fragments.add(new ReportFragment());
    viewPager = findViewById(R.id.home_pager);
    viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragments));
  }

  @Override
  public void initData() {
    selectPage(getIntent().getIntExtra(EXTRA_PAGE, PAGE_LEVELS));
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes later getIntent calls return this newer intent.
    setIntent(intent);
    // A new intent without the extra leaves the current page alone instead of jumping to the
    // levels page.
    if (intent.hasExtra(EXTRA_PAGE)) {
      selectPage(intent.getIntExtra(EXTRA_PAGE, PAGE_LEVELS));
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.home_settings) {
      startActivity(new Intent(this, SettingsActivity.class));
      return;
    }
    for (int i = 0; i < tabs.length; i++) {
      if (tabs[i].getId() == id) {
        selectPage(i);
      }
    }
  }

  private void selectPage(int page) {
    // Out-of-range values, such as -1 or 4, fall back to the levels page instead of passing a bad
    // index on.
    if (page < 0 || page >= tabs.length) {
      page = PAGE_LEVELS;
    }
    viewPager.setCurrentItem(page);
    for (int i = 0; i < tabs.length; i++) {
      tabs[i].setTextColor(getResources().getColor(i == page ? R.color.primary : R.color.text_auxiliary_color));
    }
  }
}
