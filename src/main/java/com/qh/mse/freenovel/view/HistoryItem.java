/*
 * One history chip: a label and a delete button inflated in the host's day or night style. It
 * forwards taps to an ActionListener with the full stored text. The owner switches the delete
 * button with showDeleteButton. While that button is visible, label taps are dropped, so only
 * deletion is possible.
 */
package com.qh.mse.freenovel.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qh.mse.freenovel.R;
import com.qihoo.browser.Common;

public class HistoryItem extends LinearLayout implements View.OnClickListener ,
        View.OnLongClickListener {
    /**
     * Each callback receives the full text, not the shortened label. onLongClick's result decides
     * whether the long press is consumed.
     */
    public interface ActionListener {
        void onClick(String text);
        boolean onLongClick(String text);
        void onDelete(String text);
    }

    private String text;
    private ActionListener actionListener;
    private View deleteButton;
    private TextView textView;

    public HistoryItem(Context context) {
        super(context);
        boolean nightMode = Common.getHost().isNightMode();
        if (nightMode) {
            inflate(context, R.layout.recycler_item_night, this);
        } else {
            inflate(context, R.layout.recycler_item_day, this);
        }
        textView = findViewById(R.id.item_text);

        textView.setOnClickListener(this);
        textView.setOnLongClickListener(this);
        deleteButton = findViewById(R.id.item_delete);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_text) {
            if (deleteButton.getVisibility() == View.VISIBLE) {
                return;
            } else {
                String text = getText();
                if (actionListener != null) {
                    actionListener.onClick(text);
                }
            }
        } else if (v.getId() == R.id.item_delete) {
            if (actionListener != null) {
                actionListener.onDelete(getText());
            }
        }
    }

    public String getText() {
        return this.text;
    }

    @Override
    public boolean onLongClick(View v) {
        if (actionListener != null) {
            // Without a listener the long press is not consumed, so the normal click can still
            // follow.
            return actionListener.onLongClick(getText());
        }
        return false;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Null becomes an empty string. Labels over nine characters are cut to nine plus "...", so a
     * 12-character title shows its first 9 characters and an ellipsis, while getText keeps the
     * whole string.
     */
    public void setText(String text) {
        this.text = text == null ? "" : text;
        if (textView != null && this.text != null) {
            String label = this.text;
            if (label.length() > 9) {
                label = label.substring(0, 9) + "...";
            }
            textView.setText(label);
        }
    }

    /**
     * Does nothing if the delete view was not found.
     */
    public void showDeleteButton(boolean deleteMode) {
        if (deleteButton != null) {
            deleteButton.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        }
    }
}
