/*
 * Lists cart issues from KSCartIssueItem rows of three view types: 0 is a program header, 1 is a
 * non-purchasable product with its message, and 2 is a barcode that was not recognized.
 * onCreateViewHolder builds the holder for each type and onBindViewHolder casts it back by the
 * same type, so the two must stay in step. Product rows use the one-argument CartItemViewHolder
 * constructor, which wires no click or quantity handling.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.api.data.lorlador.cart.KSCartIssueItem;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.util.ProductRowBinder;
import com.melraren.mobile.android.util.TextHelper;

import java.util.ArrayList;

import app.binding.LorladorCartHeaderRowBinding;
import app.binding.OfflineProductRowBinding;
import app.binding.ProductRowBinding2;

public class KSCartIssuesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    /**
     * Holds KSCartIssueItem objects in a raw list, and each access casts the item.
     */
    private ArrayList items;
    private LayoutInflater inflater;

    public KSCartIssuesAdapter(final Context context, final ArrayList items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return ((KSCartIssueItem) items.get(position)).getType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position) {
        if (getItemViewType(position) == 0) {
            SimpleViewHolder holder = (SimpleViewHolder) h;
            // A header whose program name matches this key, ignoring case, hides its whole
            // container; every other header is made visible again, which matters when a holder is
            // recycled.
            if(((KSCartIssueItem) items.get(position)).getKsProgramName().equalsIgnoreCase("com.melraren.mobile.android.ui.activities.LorlaDorCartIssuesActivity.BARCODE_LOOKUP_NON_PURCHASABLE_ITEMS")) {
                holder.container.setVisibility(View.GONE);
            } else {
                holder.container.setVisibility(View.VISIBLE);
                holder.label.setText(((KSCartIssueItem) items.get(position)).getKsProgramName());
            }
        } else if (getItemViewType(position) == 1) {
            CartItemViewHolder holder = (CartItemViewHolder) h;
            ProductRowBinder.bindSimpleProduct(
                    context,
                    holder,
                    ((KSCartIssueItem) items.get(position)).getNonPurchasableItem().getProduct());

            // The issue message is written only when bindSimpleProduct left the alert hidden, so
            // an alert that the binder already showed is kept as it is.
            if (holder.alertMessageView.getVisibility() == View.GONE) {
                holder.alertMessageView.setVisibility(View.VISIBLE);
                holder.alertIcon.setVisibility(View.GONE);
                holder.alertTitle.setVisibility(View.GONE);
                holder.alertMessage.setVisibility(View.VISIBLE);

                // Literal "(null)" text is removed before the message is turned into spanned text,
                // so "Call (null)" becomes "Call ".
                holder.alertMessage.setText(TextHelper.toSpanned(((KSCartIssueItem) this.items.get(position)).getNonPurchasableItem().getMessage().replace("(null)","")));
                // Runs after setText because addLinks works on the text already in the view; it
                // turns phone numbers into tappable links.
                Linkify.addLinks(holder.alertMessage, Linkify.PHONE_NUMBERS);
            }
        } else if(getItemViewType(position) == 2) {
            ((OfflineProductViewHolder) h).barcodeText.setText(context.getString(R.string.upc_nb, ((KSCartIssueItem) items.get(position)).getBarcodeLookupItem().getBarcode()));
            ((OfflineProductViewHolder) h).productNameView.setVisibility(View.GONE);
            ((OfflineProductViewHolder) h).productDetailsView.setVisibility(View.GONE);
            ((OfflineProductViewHolder) h).productActionsView.setVisibility(View.GONE);
            ((OfflineProductViewHolder) h).messageView.setVisibility(View.VISIBLE);
            ((OfflineProductViewHolder) h).messageText.setText(context.getString(R.string.ks_barcode_not_recognized));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == 0) {
            LorladorCartHeaderRowBinding binding = LorladorCartHeaderRowBinding.inflate(inflater, parent, false);
            return new SimpleViewHolder(binding);
        } else if (viewType == 1) {
            ProductRowBinding2 binding = ProductRowBinding2.inflateAndAttach(inflater, parent, false);
            // The one-argument constructor hides the bottom separator and adds no row click.
            return new CartItemViewHolder(binding);
        } else if(viewType == 2) {
            OfflineProductRowBinding binding = OfflineProductRowBinding.inflate(inflater, parent, false);
            return new OfflineProductViewHolder(binding, null);
        }

        // Any view type other than 0, 1 or 2 returns null.
        return null;
    }
}
