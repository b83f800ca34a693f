package com.evronia.workout.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * A pull on the articles list loads the list again; ArticleLoadListener shows the result.
 */
class ArticleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final ArticleFragment articleFragment;

  ArticleRefreshListener(ArticleFragment articleFragment) {
    this.articleFragment = articleFragment;
  }

  @Override
  public void onRefresh() {
    // The kept list is dropped at once. The spinner stops when ArticleLoadListener gets the new
    // result.
    articleFragment.articleManager.loadArticles();
  }
}
