package com.melraren.mobile.android.ui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.OfflineProductRowBinding;

public class ClickableViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    TextView subtitleView;
    TextView statusView;
    View countView;
    TextView detailView;
    TextView addressView;
    TextView noteView;
    ImageView imageView;
    LinearLayout container;
    EditText quantityField;
    ProductListener clickListener;
    View dividerView, selectionView, badgeView, actionView, priceView, skuView, rootView, thumbView;

    /**
     * A tap anywhere on the row is reported with the holder's adapter position; the field names do
     * not follow the binding names.
     */
    public ClickableViewHolder(OfflineProductRowBinding binding, ProductListener listener) {
        super(binding.getRoot());
        View view = binding.getRoot();

        this.imageView = binding.productImage;
        this.titleView = binding.productBrand;
        this.subtitleView = binding.productName;
        this.container = binding.productNumberLayout;
        this.detailView = binding.productNumber;
        this.statusView = binding.networkWarningText;
        this.addressView = binding.scannedLabelType;
        this.dividerView = binding.qtyViewGroup;
        this.quantityField = binding.quantityEditText;
        this.selectionView = binding.plusMinusView;
        this.badgeView = binding.minusTextView;
        this.actionView = binding.plusTextView;
        this.priceView= binding.cancelAddToOrder;
        this.skuView= binding.cancel;
        this.rootView= binding.addToOrder;
        this.thumbView= binding.bottomSeparator;
        this.countView = binding.alertMessageView;
        this.noteView = binding.alertMessage;
        this.clickListener = listener;
        view.setOnClickListener(this::onItemClicked);
    }

    private void onItemClicked(View v) {
        // With no listener, taps are ignored.
        if(clickListener != null) {
         clickListener.onRowClick(v, getAdapterPosition());
        }
    }
}
