/*
 * Feeds a RecyclerView with product cards built from the home recently-viewed card layout, one
 * card per entry of the list passed in. onCreateViewHolder inflates the binding and gives every
 * ProductViewHolder the same click listener. onBindViewHolder delegates to bindProduct, which
 * fills the image, brand, name and item number and stores the position on the holder so that its
 * click handler can report it. The field keeps the caller's list reference, so changes to that
 * list appear only after the caller notifies the adapter.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.api.data.product.Product;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.util.ImageLoader;
import com.melraren.mobile.android.util.TextHelper;

import java.util.ArrayList;

import app.binding.HomeRecentlyViewedCardColumnBinding;

public class HomeProductAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to Product on bind; getItemCount reads its size directly.
     */
    private ArrayList products;
    private LayoutInflater inflater;
    private Context context;
    private SingleClickListener listener;

    public HomeProductAdapter(Context context, ArrayList products, SingleClickListener listener) {
        this.products = products;
        this.listener = listener;
        // The inflater is built once from the constructor context and reused for every card.
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Fills one card. A position out of range or a null entry leaves the card's views as an
     * earlier bind left them, but the position is still stored.
     */
    public void bindProduct(ProductViewHolder holder, int position) {
        if (products != null && !products.isEmpty() && position >= 0 && position < products.size() && products.get(position) != null) {
            Product product = (Product) products.get(position);
            if (product != null) {

                    // The image view is hidden when there is no URL, so a recycled card does not
                    // keep showing another product's picture.
                    if (!TextUtils.isEmpty(product.getPictureUrl())) {
                        holder.productImage.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(context, holder.productImage, product.getPictureUrl());
                    } else {
                        holder.productImage.setVisibility(View.GONE);
                    }

                if (product.getBrand() != null && !TextUtils.isEmpty(product.getBrand().getName())) {
                    holder.brandText.setText(product.getBrand().getName());
                } else {
                    holder.brandText.setText("");
                }

                if (!TextUtils.isEmpty(product.getName())) {
                    holder.nameText.setText(product.getName());
                } else {
                    holder.nameText.setText("");
                }

                if (!TextUtils.isEmpty(product.getCode())) {
                    // The label comes from a format string resource with the code as its argument
                    // and goes through TextHelper.toSpanned, so markup in the resource is
                    // rendered.
                    holder.itemNumberText.setText(TextHelper.toSpanned(context.getString(R.string.home_screen_item_number, product.getCode())));
                } else {
                    // A missing code still shows the label, with an empty argument.
                    holder.itemNumberText.setText(TextHelper.toSpanned(context.getString(R.string.home_screen_item_number, "")));
                }
            }
        }
        // This runs after all checks, so ProductViewHolder.onClick always reports the position
        // bound last.
        holder.position = position;
    }
    @Override
    @NonNull
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HomeRecentlyViewedCardColumnBinding homeRecentlyViewedCardColumnBinding = HomeRecentlyViewedCardColumnBinding.inflate(inflater, parent, false);

        return new ProductViewHolder(homeRecentlyViewedCardColumnBinding, listener);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ProductViewHolder instances.
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        bindProduct(productViewHolder, position);
    }
}
