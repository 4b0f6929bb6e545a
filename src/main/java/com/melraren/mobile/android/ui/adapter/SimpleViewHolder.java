/*
 * Holds a header row's container and label from a LorladorCartHeaderRowBinding as public fields;
 * the package-private constructor limits creation to this package.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LorladorCartHeaderRowBinding;

public class SimpleViewHolder  extends RecyclerView.ViewHolder {
    public View container;
    public TextView label;

    SimpleViewHolder(LorladorCartHeaderRowBinding binding) {
        super(binding.getRoot());
        container = binding.textViewGroup;
        label = binding.text;
    }
}
