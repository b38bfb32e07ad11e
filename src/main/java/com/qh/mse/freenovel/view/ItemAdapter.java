/*
 * RecyclerView adapter over a list of strings that binds each one to an ItemViewHolder built from
 * the day item layout.
 */
package com.qh.mse.freenovel.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qh.mse.freenovel.R;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private ArrayList<String> items = null;

    /**
     * A null list becomes an empty one, so getItemCount returns 0. A given list is kept by
     * reference, so later changes to it show after a notify call.
     */
    public ItemAdapter(ArrayList<String> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always uses the day layout, whatever the night mode. attachToRoot is false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_day, parent, false);
        return new ItemViewHolder(itemView);
    }

    public String getItemString(int index) {
        return items.get(index);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.setText(getItemString(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
