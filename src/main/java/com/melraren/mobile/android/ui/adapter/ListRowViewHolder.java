package com.melraren.mobile.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CartPriceBinding;
import app.binding.ProductListRowBinding;
import app.binding.SearchResultsCardBinding;

class ListRowViewHolder extends RecyclerView.ViewHolder {
  ImageView imageView;
  TextView titleView, subtitleView, dateView, countView, priceView, quantityView;
  TextView statusView, addressView;
  CartPriceBinding selectionBox;
  /**
   * Fields not set by the constructor used stay null. dividerView, priceView, quantityView and
   * statusView are filled only for the product list row.
   */
  View dividerView = null;
  private ProductAdapter2.ProductClickListener itemClickListener;
  private ProductListAdapter.OnItemClickListener optionsListener;



  ListRowViewHolder(SearchResultsCardBinding binding, ProductAdapter2.ProductClickListener listener) {
        super(binding.getRoot());
        this.imageView = binding.productImage;
        this.titleView = binding.brand;
        this.subtitleView = binding.productName;
        this.dateView = binding.productItemNumber;
        this.countView = binding.parentItemText;
        this.selectionBox = binding.priceView;
        this.addressView = binding.replaceButton;
        this.itemClickListener = listener;
        itemView.setOnClickListener(this::onItemClicked);
    }

    ListRowViewHolder(ProductListRowBinding binding, ProductAdapter2.ProductClickListener listener) {
        super(binding.getRoot());
        this.imageView = binding.productImage;
        this.titleView = binding.brand;
        this.subtitleView = binding.productName;
        this.dateView = binding.productItemNumber;
        this.countView = binding.parentItemText;
        this.selectionBox = binding.priceView;
        this.addressView = binding.ksItemReplaceButton;
        this.dividerView = binding.customerPartNumberLayout;
        this.priceView= binding.customerPartNumber;
        this.quantityView = binding.rta;
        this.statusView = binding.parentCount;
        this.itemClickListener = listener;
        itemView.setOnClickListener(this::onItemClicked);
    }

  private void onOptionsClicked(View v) {
    int position = getAdapterPosition();
    // NO_POSITION is reported while the item is being laid out or removed; taps then are skipped.
    if (position != RecyclerView.NO_POSITION) {
      optionsListener.onItemClicked(position);
    }
  }

  private void onItemClicked(View v) {
    int position = getAdapterPosition();
    if(position != RecyclerView.NO_POSITION) {
      itemClickListener.onItemClicked(position);
    }
  }
}
