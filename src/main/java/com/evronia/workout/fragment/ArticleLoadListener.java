package com.evronia.workout.fragment;

import com.evronia.workout.article.ArticleListItem;
import com.evronia.workout.article.ArticleManager;

import java.util.List;

/**
 * A loaded article list is shown by the fragment, and a pull's refresh spinner stops.
 */
class ArticleLoadListener implements ArticleManager.LoadListener {
  final ArticleFragment articleFragment;

  ArticleLoadListener(ArticleFragment articleFragment) {
    this.articleFragment = articleFragment;
  }

  @Override
  public void onArticlesLoaded(List<ArticleListItem> articles) {
    // This comes on the main thread, sometimes straight from setListener when a list is already
    // kept.
    articleFragment.showArticles(articles);
    // swipeLayout is null once the view is unbound.
    if (articleFragment.swipeLayout != null) {
      articleFragment.swipeLayout.setRefreshing(false);
    }
  }
}
