/*
 * Holds the views of one account row, taken from a MultiAccountRowBinding, so AccountListAdapter
 * can set their text, visibility and click handler without looking views up again on every bind.
 * The fields are protected and filled once in the constructor.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.MultiAccountRowBinding;

public class AccountViewHolder extends RecyclerView.ViewHolder {
    protected View itemRoot;
    protected TextView companyNameText;
    protected TextView accountNumberText;
    protected TextView addressText;
    protected TextView pendingApprovalText;
    protected TextView cartItemCountText;
    protected View selectedMarker;

    public AccountViewHolder(MultiAccountRowBinding binding) {
        super(binding.getRoot());

        itemRoot = binding.container;
        companyNameText = binding.name;
        accountNumberText = binding.account;
        addressText = binding.address;
        pendingApprovalText = binding.orders;
        cartItemCountText = binding.cartCount;
        selectedMarker = binding.selected;
    }
}
