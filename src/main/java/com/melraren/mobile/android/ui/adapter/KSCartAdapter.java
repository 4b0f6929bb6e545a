/*
 * Shows a cart as a flat list of KSCartItem rows: type 0 rows are program headers in
 * SimpleViewHolder, and type 1 rows are cart entries in CartItemViewHolder filled by
 * ProductRowBinder.bindSavedListItem. The constructor builds a parallel list of AddedListItem in
 * the inherited items field, so each row's quantity state sits at the same index. Each product
 * holder gets its own text watcher and editor listener, and their positions are reset on every
 * bind. Quantity changes from the editor listener are forwarded to the ProductListener given at
 * construction.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.api.data.lorlador.cart.Entry;
import com.melraren.api.data.lists.AddedListItem;
import com.melraren.api.data.product.Product;
import com.melraren.mobile.android.data.KSCartItem;
import com.melraren.mobile.android.util.ProductRowBinder;

import java.util.ArrayList;
import java.util.List;

import app.binding.LorladorCartHeaderRowBinding;
import app.binding.ProductRowBinding2;

public class KSCartAdapter extends ListItemAdapter {

    private ProductListener listener;
    /**
     * Holds KSCartItem objects and hides the inherited items field, which this class fills with
     * AddedListItem; the code reaches that one as super.items.
     */
    private List items;
    private LayoutInflater inflater;

    /**
     * items must be non-null and hold only KSCartItem, because the loop iterates and casts it.
     * The inherited items list gets one AddedListItem per row, headers included, so index N there
     * matches row N. Only type 1 rows carry the entry quantity. It is built once, so it lines up
     * only with items as passed in.
     */
    public KSCartAdapter(final Context context, final ProductListener listener, final List items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        inflater = LayoutInflater.from(context);
        super.items = new ArrayList();
        for (Object item : items) {
            AddedListItem addedListItem = new AddedListItem();
            if (((KSCartItem) item).getType() == 1) {
                addedListItem.setQuantity(((KSCartItem) item).getEntry().getQuantity());
            }
            super.items.add(addedListItem);
        }
    }

    /**
     * Casts without checking the type, so it is meant for entry rows; on a header row the result
     * depends on what that item's getEntry returns.
     */
    public Product getProductAt(final int position) {
        return ((KSCartItem) items.get(position)).getEntry().getProduct();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return ((KSCartItem) items.get(position)).getType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position) {
        // Positions whose type is neither 0 nor 1 are left unbound here.
        if (getItemViewType(position) == 0) {
            ((SimpleViewHolder) h).label.setText(((KSCartItem) items.get(position)).getKsProgramName());
        } else if (getItemViewType(position) == 1) {
            CartItemViewHolder holder = (CartItemViewHolder) h;
            if (holder.quantityTextWatcher != null) {
                holder.quantityTextWatcher.setPosition(position);
            }
            if (holder.quantityEditorListener != null) {
                holder.quantityEditorListener.setPosition(position);
            }

            // The RTA message is chosen by delivery method, ignoring case. For example, "pickup"
            // with a non-empty will-call message uses that message, while "Ship" with null ship
            // data stays null and does not fall back to will-call. Any other method also leaves it
            // null.
            String rtaMessage = null;

            // Display RTA message
            if(!TextUtils.isEmpty(((KSCartItem) items.get(position)).getDeliveryMethod())) {
                if(((KSCartItem) items.get(position)).getDeliveryMethod().equalsIgnoreCase("Ship") &&
                        ((KSCartItem) items.get(position)).getEntry().getRtaShipData() != null &&
                        !TextUtils.isEmpty(((KSCartItem) items.get(position)).getEntry().getRtaShipData().getMessage())) {
                    rtaMessage = ((KSCartItem) items.get(position)).getEntry().getRtaShipData().getMessage();
                } else if(((KSCartItem) items.get(position)).getDeliveryMethod().equalsIgnoreCase("Pickup") &&
                        ((KSCartItem) items.get(position)).getEntry().getRtaWillCallData() != null &&
                        !TextUtils.isEmpty(((KSCartItem) items.get(position)).getEntry().getRtaWillCallData().getMessage())) {
                    rtaMessage = ((KSCartItem) items.get(position)).getEntry().getRtaWillCallData().getMessage();
                }
            }

            // The AddedListItem passed in is the one at the same index in the parallel list built
            // by the constructor.
            ProductRowBinder.bindSavedListItem(
                    context,
                    holder,
                    ((KSCartItem) items.get(position)).getEntry().getProduct(),
                    rtaMessage,
                    (AddedListItem) super.items.get(position),
                    listener
            );

            Entry cartItemObject = ((KSCartItem) items.get(position)).getEntry();
            // The bin location row is made visible and filled only when the entry exists and has a
            // non-empty bin location.
            if (cartItemObject != null && !TextUtils.isEmpty(cartItemObject.getKsBinLocation())) {
                holder.binLocationNameLayout.setVisibility(View.VISIBLE);
                holder.locationName.setText(cartItemObject.getKsBinLocation());
            }
        }
    }

    /**
     * Static accessor for the listener, used by the anonymous quantity callback below.
     */
    static ProductListener getListener(KSCartAdapter kscartAdapter) {
        return kscartAdapter.listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == 0) {
            View itemView;
            LorladorCartHeaderRowBinding binding = LorladorCartHeaderRowBinding.inflate(inflater, parent, false);
            itemView = binding.getRoot();
            return new SimpleViewHolder(binding);
        } else if (viewType == 1) {
            ProductRowBinding2 binding = ProductRowBinding2.inflateAndAttach(inflater, parent, false);
            View itemView = binding.getRoot();

            // Each holder gets a new watcher and editor listener, so the position set on one row's
            // bind never changes another row's listener.
            return new CartItemViewHolder(binding, listener, new ListItemAdapter.QuantityTextWatcher(), new QuantityEditorListener(new ListItemAdapter.QuantityChangeListener() {
                @Override
                public void onQuantityChanged(int position, int previousQuantity, int currentQuantity) {
                    // The listener is read when the callback fires, so the callback passes on the
                    // position, old quantity and new quantity it receives.
                    getListener(KSCartAdapter.this).onQuantityChanged(position, previousQuantity, currentQuantity);
                }
            }));
        }
        // Any view type other than 0 or 1 returns null.
        return null;
    }
}
