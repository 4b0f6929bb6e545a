/*
 * Holds the views of one branch row and routes its two tap targets to an ItemClickListener. The
 * info button reports the raw adapter position through onItemAction, while a tap on the whole row
 * reports onItemClick with the position shifted down by one when the emergency-message flag is on,
 * turning it into an index into the branch list.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BranchRowBinding3;

import com.melraren.mobile.android.FeatureFlagsManager;

public class BranchViewHolder extends RecyclerView.ViewHolder {
    protected ItemClickListener listener;
    View itemRoot;
    TextView titleText;
    TextView addressText;
    TextView cityText;
    TextView countryText;
    TextView distanceText;
    View selectionMarker;
    TextView productCountText;
    ImageButton countBadge;
    TextView curbsideText;

    public BranchViewHolder(BranchRowBinding3 binding, ItemClickListener listener) {
        super(binding.getRoot());

        this.listener = listener;

        // itemView is the binding root, so background changes made by BranchListAdapter apply to
        // the whole row.
        itemRoot = itemView;
        titleText = binding.numberText;
        addressText = binding.addressText;
        cityText = binding.cityText;
        countryText = binding.countryText;
        distanceText = binding.milesAwayText;
        selectionMarker = binding.rowDivider;
        productCountText = binding.productCountText;
        countBadge = binding.infoButton;
        curbsideText = binding.curbsidePickupAvailable;

        countBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps are ignored.
                if (listener != null) {
                    listener.onItemAction(v, getAdapterPosition());
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The emergency message row takes the first adapter position when enabled.
                    if(FeatureFlagsManager.FeatureFlag.ANDROID_BRANCHES_EMERGENCY_MESSAGING.isEnabled()) {
                        // Example: with the flag on, the first branch sits at adapter position 1
                        // and is reported as 0.
                        listener.onItemClick(v, getAdapterPosition() - 1);
                    } else {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            }
        });
    }
}
