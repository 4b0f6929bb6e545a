/*
 * Holds the views of one cart row from a KsCompleteOrderRowBinding as public fields, which
 * CartAdapter fills with program name, delivery label and address and wires to its listener. The
 * constructor is package-private, so rows are created from within this package.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.KsCompleteOrderRowBinding;

public class CartViewHolder  extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView labelText;
    public TextView addressText;
    public View changeLocationButton;
    public TextView actionText;
    public View editButton;
    public View defaultButton;

    CartViewHolder (KsCompleteOrderRowBinding binding) {
        super(binding.getRoot());

        titleText = binding.ksProgram;
        labelText = binding.ksAddressType;
        addressText = binding.ksAddress;
        changeLocationButton = binding.ksShippingLabelPackingList;
        actionText = binding.ksShippingAddressUpdate;
        editButton = binding.ksShippingAddressUpdateDivider;
        defaultButton = binding.ksCompleteOrderRowSetAsDefault;
    }
}
