/*
 * Shows recently purchased products as cards with image, brand, name, code and an optional last
 * purchase date, limited to the first eight products. Each PurchasedProductViewHolder gets the
 * adapter's click listener and reports taps with its current adapter position. OnItemClickListener
 * lets a caller implement onItemClicked instead of onItemClick.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecentPurchaseCardBinding;

import com.melraren.api.data.product.Product;
import com.melraren.mobile.android.util.ImageLoader;

import java.util.List;

/**
 * <b>PurchasedProductAdapter Class</b>
 *
 */
public class PurchasedProductAdapter extends RecyclerView.Adapter {

    private List products;
    private SingleClickListener clickListener;
    private LayoutInflater inflater;
    private Context context;


    public PurchasedProductAdapter(Context context, List products, SingleClickListener clickListener) {
        this.products = products;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Its default onItemClick forwards to onItemClicked, so implementers only write the latter.
     */
    public interface OnItemClickListener extends SingleClickListener {
        void onItemClicked(View view, int position);

        @Override
        default void onItemClick(View v, int position) {
            onItemClicked(v, position);
        }
    }
    
    class PurchasedProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView pictureView;
        TextView brandText;
        TextView nameText;
        TextView codeText;
        TextView dateLabel;
        TextView dateText;
        /**
         * Set in bindProduct but not read by onClick, which asks the holder for its live adapter
         * position instead.
         */
        int position;

        SingleClickListener clickListener;

        PurchasedProductViewHolder(RecentPurchaseCardBinding binding, SingleClickListener clickListener) {

            super(binding.getRoot());
            pictureView = binding.productImage;
            brandText = binding.brandName;
            nameText = binding.productName;
            codeText = binding.itemNumber;
	        dateLabel = binding.purchasedDateLabel;
	        dateText = binding.purchasedDate;

            this.clickListener = clickListener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            if (this.clickListener != null) {
                this.clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

	/**
	 * Treats the timestamp as epoch milliseconds in a decimal string and formats it in the device
	 * time zone as two-digit month, day and year; a non-numeric string makes parseLong throw
	 * NumberFormatException.
	 */
	private String formatDate(String timestamp) {
		long value = Long.parseLong(timestamp);

		CharSequence x = DateFormat.format("MM/dd/yy", value);

		return x.toString();
	}

    public void bindProduct(PurchasedProductViewHolder holder, int position) {

        // The brand must be non-null here, since its name is read without a check.
        Product product = (Product)products.get(position);

        // ImageLoader fills the picture from the product's URL using the adapter's context.
        ImageLoader.loadImage(context, holder.pictureView, product.getPictureUrl());
        holder.brandText.setText(product.getBrand().getName());
        holder.nameText.setText(product.getName());
        holder.codeText.setText(product.getCode());

	    // INVISIBLE rather than GONE keeps the space of the date row, so cards with and without a
	    // date keep the same height.
	    if (!TextUtils.isEmpty(product.getPreviousPurchasedDate())) {
		    holder.dateText.setVisibility(View.VISIBLE);
		    holder.dateLabel.setVisibility(View.VISIBLE);
		    holder.dateText.setText(formatDate(product.getPreviousPurchasedDate()));
	    } else {
		    holder.dateText.setVisibility(View.INVISIBLE);
		    holder.dateLabel.setVisibility(View.INVISIBLE);
	    }

        holder.position = position;


    }

    @Override
    public PurchasedProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecentPurchaseCardBinding itemBinding = RecentPurchaseCardBinding.
		        inflate(inflater, parent, false);

        return new PurchasedProductViewHolder(itemBinding, clickListener);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at eight: 12 products give 8 rows, and 3 give 3.
        return Math.min(8, products.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProduct((PurchasedProductViewHolder) holder, position);
    }
}
