package com.evronia.workout.article;

/**
 * A row of the articles list; getType tells the kinds of rows apart (ArticleInfo is type 1).
 */
public abstract class ArticleListItem {

  /**
   * ArticleMultiAdapter uses this value as each row's view type.
   */
  public abstract int getType();
}
