/*
 * Adapter for a paged list of recently purchased products that appends a loading row until the end
 * of the list is reached. It keeps two parallel lists: purchasedProducts supplies the product
 * shown at each position, and the inherited items list holds an AddedListItem with the editable
 * quantity for the same position. Product rows are built as CartItemViewHolder with the base
 * adapter's quantity watcher and Done-key listener, then filled by ProductRowBinder.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.api.data.lists.AddedListItem;
import com.melraren.api.data.product.Product;
import com.melraren.api.data.recentlyPurchased.RecentlyPurchasedProduct;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.util.ProductRowBinder;

import java.util.ArrayList;

import app.binding.ProductRowBinding2;

public class RecentlyPurchasedAdapter extends ListItemAdapter {

    private ArrayList purchasedProducts;

    private ListItemActionListener listener;

    private LayoutInflater inflater;

    private boolean endOfList;

    public RecentlyPurchasedAdapter(Context context, ArrayList purchasedProducts, ListItemActionListener listener) {
        this.purchasedProducts = purchasedProducts;
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends one AddedListItem with quantity 1 per entry; only the count of entries is used, not
     * their contents. onBindViewHolder reads items at the same index as purchasedProducts, so each
     * product needs its entry here before its row is bound.
     */
    public void addRecentlyPurchased(ArrayList items) {
        if (this.items == null) {
            this.items = new ArrayList();

        }

        ArrayList<RecentlyPurchasedProduct> recList = items;
        for (int i =0; i < recList.size(); i++) {
            AddedListItem addedListItem = new AddedListItem();
            addedListItem.setQuantity(1);
            this.items.add(addedListItem);
        }

    }

    @Override
    public int getItemCount() {
        // The extra row is the loading indicator. For example, 10 products with endOfList false
        // give 11 rows, and the last one, position 10, is type 2.
        return purchasedProducts.size() + (endOfList ? 0 : 1);
    }

    public void setEndOfList(boolean endOfList) {
        this.endOfList = endOfList;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == getItemCount() - 1 && !endOfList) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 1) {
            CartItemViewHolder myHolder = (CartItemViewHolder) holder;
            ProductRowBinder
                    .bindRecentlyPurchased(context, myHolder, (RecentlyPurchasedProduct) purchasedProducts.get(position), (AddedListItem) items.get(position), listener);
            // Sourced products and products with manager code _19 hide the quantity layout
            Product product = ((RecentlyPurchasedProduct) purchasedProducts.get(position)).getProductData();
            if ((product != null && product.getProductManagerCode() != null &&
                 product.getProductManagerCode().equals("_19")) ||
                (product != null && product.getSourcedItem() != null && product.getSourcedItem())) {
                ((CartItemViewHolder) holder).quantityLayout.setVisibility(View.GONE);
            }
            // Holders are recycled, so the helpers' position is refreshed on every bind; otherwise
            // edits would land in another row's AddedListItem.
            if (((CartItemViewHolder) holder).quantityEditorListener != null) {
                ((CartItemViewHolder) holder).quantityEditorListener.setPosition(position);
            }


            if (((CartItemViewHolder) holder).quantityTextWatcher != null) {
                ((CartItemViewHolder) holder).quantityTextWatcher.setPosition(position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            ProductRowBinding2 row = ProductRowBinding2.inflateAndAttach(inflater, parent, false);

            // The editor listener gets a null QuantityChangeListener, so Done only refills an
            // empty field and never reports a quantity change.
            return new CartItemViewHolder(row, this.listener, new QuantityTextWatcher(),
                                          new RecentlyPurchasedAdapter.QuantityEditorListener(null));
        } else if (viewType == 2) {
            View loadingView = inflater.inflate(R.layout.loading_list_row, parent, false);
            return new RecyclerView.ViewHolder(loadingView) {
            };
        }


        return null;
    }
}
