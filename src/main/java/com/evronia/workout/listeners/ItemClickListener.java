/*
 * Callbacks for a tap or a long press on a list item, given the item's view and position.
 */
package com.evronia.workout.listeners;

import android.view.View;

public interface ItemClickListener
{
    void onItemClick(final View view, final int position);
    void onItemLongClick(final View view, final int position);
}
