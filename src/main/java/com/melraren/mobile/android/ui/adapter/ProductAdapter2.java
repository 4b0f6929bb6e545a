/*
 * Shows a list of products either as compact cards or as full list rows, chosen once by the
 * compact flag at construction. In full mode a loading footer row can be appended; getItemCount
 * counts it and getItemViewType places it at the last position. For each product row,
 * onBindViewHolder loads the image and hides the optional views first. The bind helpers then show
 * only the views the product has data for, and the price is bound last. Products with an
 * aggregated count above one appear as a collapsed parent: the parent marker is shown, and item
 * number, part number and stock status stay hidden.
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
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;
import com.melraren.mobile.android.util.BooleanUtil;
import com.melraren.mobile.android.util.ImageLoader;
import com.melraren.mobile.android.util.PriceViews;
import com.melraren.mobile.android.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

import app.binding.LoadingListRowBinding;
import app.binding.ProductListRowBinding;
import app.binding.SearchResultsCardBinding;

public class ProductAdapter2 extends RecyclerView.Adapter{
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM = 1;
    private static final int FOOTER = 2;
    private List products;
    public Context context;
    private LayoutInflater inflater;
    private ProductAdapter2.ProductClickListener listener;
    /**
     * When true, the footer, stock status, customer part number and parent count are all skipped,
     * and rows use the search-results card layout.
     */
    private boolean compact;

    /**
     * Starts false; while it is false, or in compact mode, the item count equals the product
     * count.
     */
    private boolean hasLoadingFooter = false;

    /**
     * Passed to every ProductItemViewHolder, which reports the clicked row's position through it.
     */
    public interface ProductClickListener {
        void onItemClicked(int position);
    }
    public ProductAdapter2(Context context, ArrayList products, boolean compact, ProductClickListener listener) {
        this.products = products;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.compact = compact;
    }

    /**
     * Holder for the footer row, which contains only the dot progress bar.
     */
    class ProductLoadingViewHolder extends RecyclerView.ViewHolder{
        DotProgressBar progressBar;
        ProductLoadingViewHolder(LoadingListRowBinding binding){
            super(binding.getRoot());
            progressBar =binding.progressBar;
        }
    }

    /**
     * The brand is made visible only when it has a name, so a missing brand stays GONE from
     * hideOptionalViews. The name is always set, even when null.
     */
    private void bindBrandAndName(ProductItemViewHolder productItemViewHolder, Product product){
        if(product.getBrand() != null && !TextUtils.isEmpty(product.getBrand().getName())){
            productItemViewHolder.brandText.setText(product.getBrand().getName());
            productItemViewHolder.brandText.setVisibility(View.VISIBLE);
        }
        productItemViewHolder.nameText.setText(product.getName());
    }

    /**
     * Sets the optional views to GONE before each bind, so a recycled row does not keep the
     * previous product's values. The part-number layout is touched only in full mode when the
     * layout has it, and the stock text is hidden only inside that same check.
     */
    private void hideOptionalViews(ProductItemViewHolder productItemViewHolder){
        productItemViewHolder.brandText.setVisibility(View.GONE);
        productItemViewHolder.itemNumberText.setVisibility(View.GONE);
        if(!compact && productItemViewHolder.customerPartNumberLayout != null){
            productItemViewHolder.customerPartNumberLayout.setVisibility(View.GONE);
            if(productItemViewHolder.stockStatusText != null){
                productItemViewHolder.stockStatusText.setVisibility(View.GONE);
            }

        }
    }

    private void bindItemNumberAndPartNumber(ProductItemViewHolder productItemViewHolder, Product product){
        if(!TextUtils.isEmpty(product.getCode())){
            // The item-no string is followed by the code in bold tags and converted by
            // TextHelper.toSpanned, so a label L and code 123 become L <b>123</b>, with the code
            // rendered bold.
            productItemViewHolder.itemNumberText.setText(TextHelper.toSpanned(context.getString(R.string.item_no) + " <b>" + product.getCode() + "</b>"));
            productItemViewHolder.itemNumberText.setVisibility(View.VISIBLE);
        }

        // The part-number views exist only in the list-row layout, hence the compact check and the
        // null checks.
        if (!compact) {
            if (!TextUtils.isEmpty(product.getCustomerPartNumber())) {
                if(productItemViewHolder.customerPartNumberLayout != null){
                    productItemViewHolder.customerPartNumberLayout.setVisibility(View.VISIBLE);
                }
                if(productItemViewHolder.customerPartNumberText != null){
                    productItemViewHolder.customerPartNumberText.setText(product.getCustomerPartNumber());
                }
            } else {
                if(productItemViewHolder.customerPartNumberLayout != null){
                    productItemViewHolder.customerPartNumberLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Picks one of two badges: an in-stock text with a checkmark when getSevenCombo and the sales
     * status's stocked flag are both true, or else the server's sales message with a warning icon
     * when the status is third-party and a message exists. In any other case the text stays hidden
     * from hideOptionalViews. Nothing happens when the layout has no stock text.
     */
    private void bindStockStatus(ProductItemViewHolder productItemViewHolder, Product product){
        if (productItemViewHolder.stockStatusText != null) {
            boolean isStockedImmediate = BooleanUtil.isTrue(product.getSevenCombo()) && product.getSalesStatus() != null && BooleanUtil.isTrue(product.getSalesStatus().getStocked());
            if (isStockedImmediate) {
                productItemViewHolder.stockStatusText.setVisibility(View.VISIBLE);
                productItemViewHolder.stockStatusText.setText(context.getString(R.string.typically_in_stock));
                // The icon goes in the left slot; 0 means no drawable for top, right and bottom.
                productItemViewHolder.stockStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checkmark, 0, 0, 0);
            }// product not stocked immediately
            else if (product.getSalesStatus() != null && BooleanUtil.isTrue(product.getSalesStatus().getThirdParty()) &&
                    !TextUtils.isEmpty(product.getSalesStatusMessage())) {
                productItemViewHolder.stockStatusText.setVisibility(View.VISIBLE);
                productItemViewHolder.stockStatusText.setText(product.getSalesStatusMessage());
                productItemViewHolder.stockStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_report_problem_orange_24dp, 0, 0, 0);
            }
        }
    }

    /**
     * Returns null for a null or empty list or for a position at or past the size, such as a
     * footer position. Callers must pass a non-negative position.
     */
    public Product getProduct(int position){
        if(products != null && products.size() > 0 && position < products.size()) {
            return (Product) products.get(position);
        }
        else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 products with the footer in full mode give 11 items; in compact mode the
        // count is always 10.
        return products.size() + ((!compact && hasLoadingFooter) ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position){
        // The footer is recognized only at the last position. With 10 products and a footer,
        // position 10 is FOOTER and positions 0 to 9 are ITEM.
        return (!compact && (position == getItemCount() - 1) && hasLoadingFooter) ? FOOTER : ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding, so only ITEM positions are filled.
        int viewType = getItemViewType(position);
        if(viewType == ITEM){
            ProductItemViewHolder productItemViewHolder = (ProductItemViewHolder)holder;
            Product product = (Product) products.get(position);
            // An aggregated count above 1 marks a collapsed parent row.
            boolean isCollapsed = product.getAggregatedProductCount() > 1;
            ImageLoader.loadImage(context, productItemViewHolder.productImage, product.getPictureUrl());

            // This must run before the bind helpers, because they only ever set views VISIBLE and
            // rely on this reset for the hidden case.
            hideOptionalViews(productItemViewHolder);

            bindBrandAndName(productItemViewHolder, product);

            if (isCollapsed) {
                productItemViewHolder.parentItemText.setVisibility(View.VISIBLE);
            } else {
                if (!compact){
                    bindStockStatus(productItemViewHolder, product);
                }
                bindItemNumberAndPartNumber(productItemViewHolder, product);
                productItemViewHolder.parentItemText.setVisibility(View.GONE);
            }
            // The price is bound for every product row, collapsed or not.
            PriceViews.bindDetailedPrice(context, productItemViewHolder.priceView, product.getPriceView());

            // The count shows only in full mode and only when the layout has the view; a count of
            // 3 shows "3".
            if (!compact && productItemViewHolder.parentCountText != null) {
                productItemViewHolder.parentCountText.setText(String.valueOf(product.getAggregatedProductCount()));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // FOOTER gets the loading row. ITEM and any other type fall through to a product row whose
        // layout depends on compact; both layouts are wrapped by the same ProductItemViewHolder
        // class.
        switch (viewType){
            case FOOTER:
                LoadingListRowBinding loadingListRowBinding = LoadingListRowBinding.inflate(inflater, parent, false);
                holder = new ProductLoadingViewHolder(loadingListRowBinding);
                break;
            case ITEM:
            default:
                if (compact) {
                    SearchResultsCardBinding searchResultsCardBinding = SearchResultsCardBinding.inflate(inflater, parent, false);
                    holder = new ProductItemViewHolder(searchResultsCardBinding, listener);
                } else {
                    ProductListRowBinding productListRowBinding = ProductListRowBinding.inflate(inflater, parent, false);
                    holder = new ProductItemViewHolder(productListRowBinding, listener);
                }
                break;
        }
        return holder;

    }

}
