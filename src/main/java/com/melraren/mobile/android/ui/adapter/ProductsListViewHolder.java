/*
 * Holds the three text views of one list card and forwards taps on the whole card to a
 * SingleClickListener, passing the position that ProductsListAdapter last bound.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.HomeLastUpdatedListCardBinding;

/**
 * <b>Product List View Holder</b>
 *  
 */
public class ProductsListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
	TextView modifiedText;
    TextView nameText;
    TextView detailText;
	/**
	 * Written by the adapter on each bind; it stays at its default of 0 until the first bind.
	 */
	protected int position;
	
	protected SingleClickListener clickListener;

    public ProductsListViewHolder(HomeLastUpdatedListCardBinding bind, SingleClickListener clickListener) {
		
		super(bind.getRoot());
        modifiedText = bind.homeLastUpdatedListDate;
        nameText = bind.homeLastUpdatedListName;
        detailText = bind.homeLastUpdatedListDescription;
		this.clickListener = clickListener;
        itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored when no listener was passed in.
		if (this.clickListener != null) {
			this.clickListener.onItemClick(v, position);
		}
	}
}
