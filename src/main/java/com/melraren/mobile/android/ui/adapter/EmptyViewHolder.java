/*
 * Wraps the root of an empty product row binding as a RecyclerView holder and keeps no view
 * references of its own.
 */
package com.melraren.mobile.android.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.EmptyProductRowBinding;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(EmptyProductRowBinding emptyProductRowBinding) {
        super(emptyProductRowBinding.getRoot());
    }
}
