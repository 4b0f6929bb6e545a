/*
 * Row view holder that pulls its views out of a ListsActivityRowBinding and forwards taps on the
 * whole row to a SingleClickListener. The constructor wires the binding's views to fields that the
 * adapter fills, then registers the holder as the row's click handler.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListsActivityRowBinding;

public class ClickableRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView nameText;

    TextView priceText;

    ImageView thumbnail;

    TextView skuText;

    TextView quantityText;

    TextView statusText;

    TextView titleText;

    LinearLayout container;

    /**
     * This is the value onClick reports, and the holder itself never updates it, so the owning
     * adapter must assign it on each bind.
     */
    int position;

    private SingleClickListener listener;

    public ClickableRowHolder (ListsActivityRowBinding binding, SingleClickListener
        listener) {
        super(binding.getRoot());

        nameText = binding.listName;
        thumbnail = binding.favorite;
        priceText = binding.updatedDate;
        skuText = binding.ownerAndListStatus;
        quantityText = binding.productCount;
        container = binding.contentLayout;
        statusText = binding.locationTextView;
        titleText = binding.beaconTextView;
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

}
