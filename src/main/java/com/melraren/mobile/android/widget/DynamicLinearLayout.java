/*
 * LinearLayout that fills itself with one child view per adapter item whenever an adapter is set.
 * setAdapter stores the adapter and calls populate, which asks the adapter for each view in turn
 * and appends it.
 */
package com.melraren.mobile.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * Populates a {@link LinearLayout} with {@link View} items from a {@link Adapter}.
 *
 */
public class DynamicLinearLayout extends LinearLayout {

    /**
     * Supplies the item count and the views; it must be non-null before populate runs, since
     * getCount is called on it.
     */
    private Adapter adapter;

    @SuppressWarnings("unused")
    private boolean loaded = false;

    public DynamicLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static EventListener getEventListener(DynamicLinearLayout layout) {
        return null;
    }

    private void populate() {
        for (int i = 0; i < this.adapter.getCount(); i++) {
            // A null convertView is passed, so the adapter builds a new view for each position.
            View itemView = this.adapter.getView(i, null, this);

            final int position = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getEventListener(DynamicLinearLayout.this);
                }
            });

            addView(itemView);
        }
        @SuppressWarnings("unused")
        int count = getChildCount();
    }

    /**
     * @return the adapter
     */
    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * @param adapter the adapter to set
     */

    public void setAdapter(Adapter adapter) {
        // Existing children are not removed, so setting a second adapter appends its views after
        // those of the first.
        this.adapter = adapter;
        populate();
    }

    public void setEventListener(EventListener eventListener) {
    }

    public interface EventListener {
    }
}
