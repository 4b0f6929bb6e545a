/*
 * Supplies the look and close handling for recipient chips inside a SegmentedItemAdapter. Every
 * chip uses the same layout, background drawable and corner radius, with a transparent fill.
 * bindView wires each chip's close view to the ChipCloseListener set through setCloseListener.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.view.View;

import app.widget.SegmentedItemAdapter;

import com.melraren.mobile.android.R;

/**
 * A chip adapter decorating the parent adapter, choosing a layout file and
 * close click listener.
 *
 */
public class RecipientChipAdapter extends SegmentedItemAdapter {

	private Context context;
	private ChipCloseListener closeListener;

	public RecipientChipAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public void setCloseListener(
			ChipCloseListener closeListener) {
		this.closeListener = closeListener;
	}

	@Override
	public int getItemColor(int position) {
		// Chip views are transparent.
		return context.getResources().getColor(R.color.transparent);
	}

	@Override
	public int getItemPressedColor(int i) {
		// A color int of 0 is fully transparent, so pressing adds no tint.
		return 0;
	}

	@Override
	public int getItemBackgroundRes(int position) {
		return R.drawable.cc_recipient_chip_bg;
	}

	@Override
	public int getCornerRadius() {
		// The dimension in pixels is truncated to an int.
		return (int) context.getResources().getDimension(R.dimen.chip_corner_radius);
	}

	@Override
	public int getItemLayoutRes(int position) {
		return R.layout.cc_recipient_chip;
	}

	@Override
	public void bindView(View view, final int position) {
		// The position is captured at bind time, but the listener is read at click time, so
		// setCloseListener may be called after chips are bound.
		view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

                if (closeListener != null) {
                	closeListener.onChipClose(position);
                }
			}
		});
	}

	public interface ChipCloseListener {
		void onChipClose(int position);
	}
}
