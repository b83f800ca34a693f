/*
 * Keeps the very list it is given, not a copy, and getItems hands back that same list, so item
 * count and binding always read it as it is now. Each row is inflated from one layout, its text
 * views are found once in ArticleViewHolder, and onBindViewHolder fills them and attaches the tap
 * handler.
 */
package com.evronia.workout.article;

import abs.workout.women.fitness.tabata.R;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.workout.db.ArticleInfo;

import java.util.List;

/**
 * The articles list: a row per item with its title, source and date. A tap reports the row's
 * position to the click listener, read when the tap comes, so it may be set after the adapter.
 */
public class ArticleMultiAdapter extends RecyclerView.Adapter<ArticleMultiAdapter.ArticleViewHolder> {

  /**
   * Shared with the caller; getItemCount, getItemViewType and onBindViewHolder all read it live.
   */
  private final List<ArticleListItem> items;
  private OnItemClickListener clickListener;

  public interface OnItemClickListener {
    void onItemClick(int position);
  }

  public ArticleMultiAdapter(List<ArticleListItem> items) {
    this.items = items;
  }

  public List<ArticleListItem> getItems() {
    return items;
  }

  public void setOnItemClickListener(OnItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The type is the item's own getType value, for example 1 for an ArticleInfo.
    return items.get(position).getType();
  }

  /** Articles are the one kind of row there is. */
  @Override
  public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.aw_article_item, parent, false);
    return new ArticleViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final ArticleViewHolder holder, int position) {
    // Every item is bound as an ArticleInfo.
    ArticleInfo article = (ArticleInfo) items.get(position);
    holder.titleView.setText(article.getTitle());
    holder.sourceView.setText(article.getFrom());
    holder.dateView.setText(article.getDate());
    // A new listener is set on every bind, replacing the one left from the row's earlier item,
    // because row views are recycled.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (clickListener != null) {
          // The position is read when the tap comes, not when the row was bound, so it stays right
          // after rows above it move; RecyclerView gives NO_POSITION (-1) while the row is being
          // removed.
          clickListener.onItemClick(holder.getAdapterPosition());
        }
      }
    });
  }

  /**
   * Finds the three text views once per inflated row, so binding never searches the view tree
   * again.
   */
  static class ArticleViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    TextView sourceView;
    TextView dateView;

    ArticleViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.article_title);
      sourceView = itemView.findViewById(R.id.article_source);
      dateView = itemView.findViewById(R.id.article_date);
    }
  }
}
