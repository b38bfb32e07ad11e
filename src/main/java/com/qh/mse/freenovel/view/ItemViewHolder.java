/*
 * Holds the item_text view of one row and sets its text.
 */
package com.qh.mse.freenovel.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qh.mse.freenovel.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    TextView textView = null;
    public ItemViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.item_text);
    }

    /**
     * Null text leaves the previous text in place when a row is recycled.
     */
    public void setText(String text) {
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }
}
