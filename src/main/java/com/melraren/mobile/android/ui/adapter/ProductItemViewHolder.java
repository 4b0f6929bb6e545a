/*
 * Collects a product row's views into final fields once, so bind code can read the same names
 * whichever layout was inflated. Each constructor maps one binding's views and wires the same tap
 * handler to the row.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CartPriceBinding;
import app.binding.ProductListRowBinding;
import app.binding.SearchResultsCardBinding;

/**
 * A product row of ProductAdapter2, from either the compact card or the full list row. The card
 * has no customer part number, stock status or parent count, so those fields stay null for it. A
 * tap on the row reports its adapter position.
 */
public class ProductItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView productImage;
    public final TextView brandText;
    public final TextView nameText;
    public final TextView itemNumberText;
    public final TextView parentItemText;
    public final CartPriceBinding priceView;
    public final View customerPartNumberLayout;
    public final TextView customerPartNumberText;
    public final TextView stockStatusText;
    public final TextView parentCountText;

    public ProductItemViewHolder(SearchResultsCardBinding binding,
            ProductAdapter2.ProductClickListener listener) {
        super(binding.getRoot());
        productImage = binding.productImage;
        brandText = binding.brand;
        nameText = binding.productName;
        itemNumberText = binding.productItemNumber;
        parentItemText = binding.parentItemText;
        priceView = binding.priceView;
        // The fields are final, so the card constructor must assign these four, and code using
        // them has to check for null before touching them.
        customerPartNumberLayout = null;
        customerPartNumberText = null;
        stockStatusText = null;
        parentCountText = null;
        // The listener is captured here, so the row keeps the one passed at construction.
        itemView.setOnClickListener(v -> onClick(listener));
    }

    public ProductItemViewHolder(ProductListRowBinding binding,
            ProductAdapter2.ProductClickListener listener) {
        super(binding.getRoot());
        productImage = binding.productImage;
        brandText = binding.brand;
        nameText = binding.productName;
        itemNumberText = binding.productItemNumber;
        parentItemText = binding.parentItemText;
        priceView = binding.priceView;
        customerPartNumberLayout = binding.customerPartNumberLayout;
        customerPartNumberText = binding.customerPartNumber;
        stockStatusText = binding.rta;
        parentCountText = binding.parentCount;
        itemView.setOnClickListener(v -> onClick(listener));
    }

    /**
     * A null listener makes taps do nothing. getAdapterPosition returns RecyclerView.NO_POSITION
     * (-1) while the item is being removed or before layout, and that value is passed on
     * unchecked.
     */
    private void onClick(ProductAdapter2.ProductClickListener listener) {
        if (listener != null) {
            listener.onItemClicked(getAdapterPosition());
        }
    }
}
