/*
 * Hands the tapped row's position straight to ArticleFragment.openArticle and keeps no state
 * besides that fragment.
 */
package com.evronia.workout.fragment;

import com.evronia.workout.article.ArticleMultiAdapter;

/**
 * A tapped article opens its detail screen.
 */
class ArticleItemClickListener implements ArticleMultiAdapter.OnItemClickListener {
  final ArticleFragment articleFragment;

  ArticleItemClickListener(ArticleFragment articleFragment) {
    this.articleFragment = articleFragment;
  }

  @Override
  public void onItemClick(int position) {
    articleFragment.openArticle(position);
  }
}
