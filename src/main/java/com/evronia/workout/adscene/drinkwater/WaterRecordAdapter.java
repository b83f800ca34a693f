/*
 * Shows a list of strings in a RecyclerView, one row per string, each row inflated from
 * gridview_item. The adapter holds the caller's list by reference, which setRecords can swap out,
 * and reports zero items while the list is null. Each view holder looks up three views in its row,
 * but binding writes only the row's string into the time text.
 */
package com.evronia.workout.adscene.drinkwater;

import abs.workout.women.fitness.tabata.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class WaterRecordAdapter extends RecyclerView.Adapter<WaterRecordAdapter.WaterViewHolder> {

    private Context context;

    private ItemListener listener;

    /**
     * Starts as whatever the constructor receives and may be null; getItemCount turns null into
     * zero rows, so onBindViewHolder never runs against a null list.
     */
    private List<String> records = null;

    /**
     * Only swaps the reference and sends no change notification, so the rows already on screen
     * stay as they are until the adapter is notified.
     */
    public void setRecords(List<String> records) {
        this.records = records;
    }

    public WaterRecordAdapter(Context context, List<String> records) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final WaterViewHolder holder, final int position) {
        // RecyclerView binds only positions below getItemCount, so the list is non-null and the
        // index is in range here.
        String record = records.get(position);

        holder.timeText.setText(record);

    }
    @Override
    public WaterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while RecyclerView does the attaching itself.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item, parent, false);
        return new WaterViewHolder(layout, listener);
    }

    public interface ItemListener {
    }

    class WaterViewHolder extends RecyclerView.ViewHolder {

        TextView capacityText;
        TextView timeText;
        ImageView cupImage;

        public WaterViewHolder(View rowView, ItemListener listener) {
            super(rowView);
            capacityText = rowView.findViewById(R.id.tv_capacity);
            timeText = rowView.findViewById(R.id.tv_time);
            cupImage = rowView.findViewById(R.id.img_cup);
        }
    }

}
