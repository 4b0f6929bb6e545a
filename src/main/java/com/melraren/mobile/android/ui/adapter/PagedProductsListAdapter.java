/*
 * Adapts a list of product lists to a RecyclerView in which the final position acts as a loading
 * footer until the last page is reported. getItemCount and getItemViewType together decide where
 * the footer sits. onCreateViewHolder builds a row holder or a bare footer holder by that type,
 * and onBindViewHolder fills only the rows. Row binding reads the signed-in user from
 * UserSingleton and favorites from LocalizationStore. setLastPage is the switch that removes the
 * footer position.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListsActivityRowBinding;
import app.binding.LoadingListRowBinding;

import com.melraren.api.data.lists.ProductsList;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.util.DateUtil;
import com.melraren.mobile.android.util.LocalizationStore;
import com.melraren.mobile.android.util.UserSingleton;

import java.util.ArrayList;

/**
 * Shows product lists as clickable rows plus an optional loading footer; view type 1 is a row, 2
 * is the footer.
 */
public class PagedProductsListAdapter extends RecyclerView.Adapter {

    private ArrayList<ProductsList> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private SingleClickListener listener;
    private boolean footerVisible = false;
    private boolean lastPage = false;

    /**
     * The list is held by reference, not copied, so changes the caller makes to it appear once the
     * adapter is notified. A null list leaves only the footer position.
     */
    public PagedProductsListAdapter(
            Context context, ArrayList<ProductsList> items, SingleClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list still reports one position, which renders as the footer.
        if (items == null) {
            return 1;
        } else {
            // One extra position is added for the footer while footerVisible is true or more pages
            // remain.
            return items.size() + (footerVisible || !lastPage ? 1 : 0);
        }
    }

    /**
     * Reads the list directly, so it throws for the footer position (index equal to the list size)
     * or when the list is null.
     */
    public ProductsList getItem(int position) {
        return items.get(position);
    }

    /**
     * With 10 items and more pages to come, getItemCount gives 11 and position 10 is the footer.
     * Once lastPage is set, no position returns 2 unless items is null.
     */
    @Override
    public int getItemViewType(int position) {
        // 1 = list row, 2 = loading footer
        return (items == null || (position == getItemCount() - 1 && !lastPage)) ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders carry no data, so only type 1 positions are bound.
        if (getItemViewType(position) == 1) {
            ClickableRowHolder clickableRowHolder = (ClickableRowHolder) holder;
            ProductsList productsList = items.get(position);
            clickableRowHolder.nameText.setText(productsList.getName());
            UserSingleton userSingleton = UserSingleton.getInstance();
            // The favorite marker needs a signed-in user and is hidden otherwise.
            if (userSingleton.getUserInfo() != null) {
                String sapId = userSingleton.getUserInfo().getSapId();
                String cartId = userSingleton.getCartId();
                String listId = productsList.getPk();
                LocalizationStore localization = LocalizationStore.getInstance();

                // The favorite check takes sapId, the cart id and the list's key together.
                if (localization.getLocalization().isListFavoredByUser(sapId, cartId, listId)) {
                    clickableRowHolder.thumbnail.setVisibility(View.VISIBLE);
                } else clickableRowHolder.thumbnail.setVisibility(View.GONE);

            } else {
                clickableRowHolder.thumbnail.setVisibility(View.GONE);
            }

            // Rows are reused, so each optional line below is shown or hidden on every bind. A
            // missing modified time hides the updated line rather than leaving an earlier row's
            // text.
            if (!TextUtils.isEmpty(productsList.getModifiedtime())) {
                clickableRowHolder.priceText.setVisibility(View.VISIBLE);
                clickableRowHolder.priceText.setText(
                        context.getString(
                                R.string.list_updated,
                                DateUtil.formatIsoDateToUs(productsList.getModifiedtime())));
            } else clickableRowHolder.priceText.setVisibility(View.GONE);

            String shareStatus;

            // A null shared flag counts as a private list.
            if (productsList.getShared() != null && productsList.getShared())
                shareStatus = context.getString(R.string.shared);
            else shareStatus = context.getString(R.string.private_list);

            String name = productsList.getCreatedBy();

            // An empty creator name drops the owner part and shows only the share status.
            if (!TextUtils.isEmpty(name)) {
                clickableRowHolder.skuText.setText(
                        context.getString(R.string.owner_and_list_status, name, shareStatus));
            } else {
                clickableRowHolder.skuText.setText(shareStatus);
            }

            // Only the first address is shown, and the line is hidden when there are none.
            boolean useDefaultAddress =
                    productsList.getAddresses() != null && productsList.getAddresses().size() != 0;

            if (useDefaultAddress) {
                clickableRowHolder.statusText.setVisibility(View.VISIBLE);
                String nickName = productsList.getAddresses().get(0).toAddress();
                clickableRowHolder.statusText.setText(nickName);
            } else {
                clickableRowHolder.statusText.setVisibility(View.GONE);
            }
            // The bound position is stored on the holder, which was built with the shared click
            // listener in onCreateViewHolder.
            clickableRowHolder.position = position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            ListsActivityRowBinding binding =
                ListsActivityRowBinding.inflate(inflater, parent, false);
            return new ClickableRowHolder(binding, listener);
        } else {
            LoadingListRowBinding binding =
                LoadingListRowBinding.inflate(inflater, parent, false);
            // RecyclerView.ViewHolder is abstract, so the footer uses an empty anonymous subclass
            // with no click handling.
            return new RecyclerView.ViewHolder(binding.getRoot()) {};
        }
    }

    /**
     * Once true, no position is treated as the loading footer.
     */
    public void setLastPage(Boolean status) {
        // The count and view types read lastPage on each call, so the footer only leaves the
        // screen after the adapter is notified.
        lastPage = status;
    }
}
