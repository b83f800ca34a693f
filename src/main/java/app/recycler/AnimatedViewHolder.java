package app.recycler;

import android.support.v4.view.H;
import android.support.v7.widget.RecyclerView;

public abstract class AnimatedViewHolder extends RecyclerView.ViewHolder {

  /**
   * The ViewHolder is given a null item view, so subclasses need their own view setup.
   */
  protected AnimatedViewHolder() {
    super(null);
  }

  public abstract void animateRemove(H holder);

  public abstract void animateAdd(H holder);

  public void onAddFinished() {

  }

  public void onRemoveFinished() {

  }
}
