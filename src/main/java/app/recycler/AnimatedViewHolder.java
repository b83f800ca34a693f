/*
 * Base view holder for items that run their own add and remove animations: subclasses set up the
 * animator they are given.
 */
package app.recycler;

import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AnimatedViewHolder extends RecyclerView.ViewHolder {

  /**
   * The ViewHolder is given the subclass's item view.
   */
  protected AnimatedViewHolder(View itemView) {
    super(itemView);
  }

  public abstract void animateRemove(ViewPropertyAnimatorCompat animator);

  public abstract void animateAdd(ViewPropertyAnimatorCompat animator);

  /**
   * Empty by default, so subclasses override only the finish hooks they need.
   */
  public void onAddFinished() {

  }

  public void onRemoveFinished() {

  }
}
