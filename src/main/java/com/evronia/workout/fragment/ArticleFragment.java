/*
 * Shows the article list in a swipe-refresh RecyclerView under a banner ad. ButterKnife fills the
 * view fields in onCreateView, before the base class calls initViews. initViews sets the layout
 * manager, refresh listener and banner, and preloads an interstitial. initData asks the shared
 * ArticleManager to load and registers ArticleLoadListener. showArticles builds the adapter with
 * its click handling, and openArticle starts the detail screen for a tapped row. Views and banner
 * are released in onDestroyView; the manager listener is cleared in onDestroy.
 */
package com.evronia.workout.fragment;

import abs.workout.women.fitness.tabata.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.mopub.BannerAdConfig;
import app.ads.mopub.BannerAd;
import app.ads.mopub.AdFactory;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evronia.workout.article.ArticleDetailActivity;
import com.evronia.workout.article.ArticleListItem;
import com.evronia.workout.article.ArticleManager;
import com.evronia.workout.article.ArticleMultiAdapter;
import com.evronia.workout.base.LoadingFragment;
import com.evronia.workout.db.ArticleInfo;

import java.util.List;

public class ArticleFragment extends LoadingFragment {

  int selectedPosition = 0;
  /**
   * False from the start of initData until showArticles has built an adapter.
   */
  private boolean dataLoaded = false;
  private BannerAd bannerAd;
  private boolean pendingRefresh = false;
  ArticleManager articleManager;
  Unbinder unbinder;
  FrameLayout adParentFrame;
  RecyclerView rvList;
  ArticleMultiAdapter adapter;

  SwipeRefreshLayout swipeLayout;

  @Override public void onDestroy() {
    super.onDestroy();
    if (articleManager != null) {
      articleManager.clearListener();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // unbind nulls the view fields and throws if called twice, so each bind in onCreateView must
    // pair with exactly one unbind.
    unbinder.unbind();
    if (bannerAd != null) {
      bannerAd.destroy();
    }
  }

  @Override public int getLayoutId() {
    return R.layout.layout_article;
  }

  @Override public void initData() {
    dataLoaded = false;
    articleManager = ArticleManager.getInstance();
    articleManager.loadArticles();
    articleManager.setListener(new ArticleLoadListener(this));
  }

  @Override public void initViews() {
    setupAd();
    rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    swipeLayout.setOnRefreshListener(new ArticleRefreshListener(this));
    AdFactory.createInterstitialLoader(getContext(), "YOUR_SECOND_AD_UNIT_ID").loadAd();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);
    // Done after the base class inflates, so the view fields exist before onActivityCreated calls
    // initViews, which uses them.
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  private void setupAd() {
    BannerAdConfig bannerConfig =
        new BannerAdConfig.BannerAdConfigBuilder("YOUR_BANNER_AD_UNIT_ID").build();
    bannerAd = AdFactory.createBanner(getContext(), bannerConfig);
    bannerAd.attach(adParentFrame);
  }

  void showArticles(List<ArticleListItem> articleList) {
    adapter = new ArticleMultiAdapter(articleList);
    // rvList is null after onDestroyView; results arriving then still build the adapter but attach
    // it to nothing.
    if (rvList != null) {
      rvList.setAdapter(adapter);
    }
    adapter.setOnItemClickListener(new ArticleItemClickListener(this));
    dataLoaded = true;
  }

  void openArticle(int position) {
    // position indexes the adapter's items, and the cast throws ClassCastException if that item is
    // not an ArticleInfo.
    ArticleInfo article = (ArticleInfo) adapter.getItems().get(position);
    Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
    intent.putExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID, article.getId());
    startActivity(intent);
  }
}
