/*
 * Wraps an inflated offline product row as a RecyclerView holder and copies each bound view into a
 * public final field, so code that binds the row can reach the views directly. The holder only
 * keeps these references and the listener passed in; it sets no text, visibility or click handlers
 * itself.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.OfflineProductRowBinding;

/**
 * Holds the views of a scanned row that has no product data: its code, a status message and the
 * plus/minus quantity controls. Quantity changes go to listener, which may be null.
 */
public class OfflineProductViewHolder extends RecyclerView.ViewHolder {
    public final ProductListener listener;

    public final ImageView productImage;
    public final TextView titleText;
    public final View statusView;
    public final View detailLayout;
    public final TextView codeLabel;
    public final TextView codeText;
    public final TextView statusText;
    public final View quantityControls;
    public final View increaseButton;
    public final View decreaseButton;
    public final TextInputLayout quantityLayout;
    public final TextInputEditText quantityEditText;

    /**
     * Several fields below point at the same views as fields above, so a change through one name
     * shows through the other.
     */
    public final TextView barcodeText;
    public final View productNameView;
    public final View productDetailsView;
    public final View productActionsView;
    public final View messageView;
    public final TextView messageText;

    public OfflineProductViewHolder(OfflineProductRowBinding binding, ProductListener listener) {
        // The binding's root becomes the holder's item view, so the whole row is what the list
        // recycles.
        super(binding.getRoot());
        this.listener = listener;

        productImage = binding.productImage;
        titleText = binding.productName;
        statusView = binding.productBrand;
        detailLayout = binding.productNumberLayout;
        codeLabel = binding.scannedLabelType;
        codeText = binding.productNumber;
        // statusText is the network warning view, which is a different view from statusView.
        statusText = binding.networkWarningText;
        quantityControls = binding.plusMinusView;
        increaseButton = binding.plusTextView;
        decreaseButton = binding.minusTextView;
        quantityLayout = binding.quantityLayout;
        quantityEditText = binding.quantityEditText;

        // barcodeText and statusView are both the productBrand view.
        barcodeText = binding.productBrand;
        productNameView = binding.productName;
        productDetailsView = binding.productNumberLayout;
        // The quantity group and the alert message views are reached only through this second set
        // of fields.
        productActionsView = binding.qtyViewGroup;
        messageView = binding.alertMessageView;
        messageText = binding.alertMessage;
    }
}
