/*
 * Holds the views of one home recently-viewed card and forwards taps on the whole card to a
 * SingleClickListener, along with the position the adapter stored last.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.HomeRecentlyViewedCardColumnBinding;

public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    ImageView productImage;
    TextView brandText;
    TextView nameText;
    TextView itemNumberText;

    /**
     * Set by HomeProductAdapter.bindProduct on every bind; onClick reports this stored value.
     */
    protected int position;
    protected SingleClickListener listener;

    public ProductViewHolder(HomeRecentlyViewedCardColumnBinding binding, SingleClickListener listener){
        super(binding.getRoot());

        productImage = binding.homeRecentlyViewedItemImage;
        brandText = binding.homeRecentlyViewedItemBrand;
        nameText = binding.homeRecentlyViewedItemName;
        itemNumberText = binding.homeRecentlyViewedItemNumber;
        this.listener = listener;
        // The holder listens on its whole root view, so a tap anywhere on the card counts.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With a null listener, taps are ignored.
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }
}
