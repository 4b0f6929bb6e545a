package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListsActivityRowBinding;
import app.binding.LoadingListRowBinding;

import com.melraren.api.data.lists.ListsTypeAheadPage;
import com.melraren.api.data.lists.TypeAheadList;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.util.LocalizationStore;
import com.melraren.mobile.android.util.UserSingleton;

import java.util.ArrayList;

/**
 * Shows type-ahead list results page by page; view type 1 is a row, 2 is the loading footer.
 */
public class TypeAheadListAdapter extends RecyclerView.Adapter {

    private ArrayList<TypeAheadList> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private SingleClickListener listener;
    private boolean hasMore  = false;

    public TypeAheadListAdapter(Context context, ListsTypeAheadPage page, SingleClickListener listener) {
        this.context = context;
        // Copies the page's items into this adapter's own list, so later pages can be appended to
        // it.
        items.addAll(page.getItems());
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public void appendPage(ListsTypeAheadPage page) {
        int startPos = items.size();
        items.addAll(page.getItems());
        // Notifies only the new range. For example, 20 existing items plus a page of 10 inserts
        // positions 20 to 29.
        notifyItemRangeInserted(startPos, page.getItems().size());
    }

    public void clearItems() {
        // Replaces the list rather than clearing it, then refreshes every row.
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public TypeAheadList getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 = list row, 2 = loading footer
        return (position == getItemCount() - 1 && hasMore) ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            ClickableRowHolder clickableRowHolder = (ClickableRowHolder) holder;
            TypeAheadList experience = items.get(position);
            clickableRowHolder.nameText.setText(experience.getName());
            UserSingleton userSingleton = UserSingleton.getInstance();
            if (userSingleton.getUserInfo() != null) {
                String sapId = userSingleton.getUserInfo().getSapId();
                String cartId = userSingleton.getCartId();
                String list_id = experience.getHybrisPk();

                if(LocalizationStore.getInstance().getLocalization().isListFavoredByUser(sapId, cartId, list_id)) {
                    clickableRowHolder.thumbnail.setVisibility(View.VISIBLE);
                } else clickableRowHolder.thumbnail.setVisibility(View.GONE);

            } else {
                clickableRowHolder.thumbnail.setVisibility(View.GONE);
            }

            // Type-ahead rows never show the updated time or the quantity.
            clickableRowHolder.priceText.setVisibility(View.GONE);

            String shareStatus;

            // Only a shared value of 1 counts as shared; anything else is private.
            if (experience.getShared() == 1) shareStatus = context.getString(R.string.shared);
            else shareStatus = context.getString(R.string.private_list);

            String name = experience.getName();

            if (!TextUtils.isEmpty(name)) {
                clickableRowHolder.skuText.setText(context.getString(R.string.owner_and_list_status, name, shareStatus));
            } else {
              clickableRowHolder.skuText.setText(shareStatus);
            }

            clickableRowHolder.quantityText.setVisibility(View.GONE);

            String nickName = experience.getNickName();
            String address = experience.toAddress();

            // Nickname and address are joined with the owner/status format when both exist, either
            // one is shown alone otherwise, and the line is hidden when both are empty.
            if (!TextUtils.isEmpty(nickName) || !TextUtils.isEmpty(address)) {
                clickableRowHolder.statusText.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(nickName)) {

                    if (!TextUtils.isEmpty(address)) {
                        clickableRowHolder.statusText.setText(context.getString(R.string.owner_and_list_status, nickName, address));

                    } else {
                        clickableRowHolder.statusText.setText(nickName);

                    }

                } else {

                    if (!TextUtils.isEmpty(address)) {
                        clickableRowHolder.statusText.setText(address);
                    } else {
                        clickableRowHolder.statusText.setVisibility(View.GONE);

                    }
                }

            } else {
                clickableRowHolder.statusText.setVisibility(View.GONE);
            }
            ((ClickableRowHolder) holder).position = position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            ListsActivityRowBinding binding =
                ListsActivityRowBinding.inflate(inflater, parent, false);
            return new ClickableRowHolder(binding, listener);
        } else if (viewType == 2) {
            LoadingListRowBinding binding =
                LoadingListRowBinding.inflate(inflater, parent, false);
            return new RecyclerView.ViewHolder(binding.getRoot()) {};
        }
        return null;
    }

}
