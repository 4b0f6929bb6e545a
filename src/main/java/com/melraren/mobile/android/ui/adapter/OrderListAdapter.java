/*
 * Shows OMS orders as cards and keeps its list in step with the RecyclerView as orders are
 * appended, replaced or removed. bindOrder resets the badges, fills date, number, orderer and
 * subtotal text, and shows the approve controls only for orders that are ready and need neither an
 * edit nor a higher limit. updateOrders and removeOrder change the list passed to the constructor
 * in place and send the matching notify call. Each OrderViewHolder remembers the order it was last
 * bound to, so its two click handlers report that order to the OrderClickListener.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.OmsPendingOrderCardBinding;

import com.melraren.api.data.oms.OmsOrder;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.util.TextHelper;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Adapter for OMS order cards.
 */
public class OrderListAdapter extends RecyclerView.Adapter {
    private ArrayList orders;
    private OrderClickListener listener;
    private Context context;
    private LayoutInflater inflater;

    private boolean selectable;

    public OrderListAdapter(Context context, ArrayList orders, boolean selectable, OrderClickListener listener) {
        this.orders = orders;
        this.listener = listener;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectable = selectable;
    }

    // Turns "Last, First" into "First Last"; a name without the comma is shown as it is.
    private String formatOrderedBy(String orderedBy)
    {
        // The split is on comma plus space: "Doe, Jane" gives "Jane Doe", "Doe,Jane" stays as it
        // is, and "Doe, Jane, Jr" gives "Jane Doe" because only the first two pieces are used.
        String[] names = orderedBy.split(", ");

        return names.length < 2 ? orderedBy : names[1] + " " + names[0];
    }

    public void bindOrder(OrderViewHolder holder, int position)
    {
        final OmsOrder order = (OmsOrder) orders.get(position);
        // Formats the subtotal in the default locale's currency.
        NumberFormat costFormat = NumberFormat.getCurrencyInstance();
        // Stored so the holder's click handlers report the order last bound to this recycled view.
        holder.order = order;
        // These visibilities are reset on every bind so a recycled card does not keep the previous
        // order's badges.
        holder.approvedBadge.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.GONE);
        holder.pendingBadge.setVisibility(View.GONE);
        holder.detailText.setVisibility(View.GONE);

        holder.statusBadgeB.setVisibility(View.VISIBLE);
        holder.statusBadgeA.setVisibility(View.GONE);

        holder.placedDateText.setText(TextHelper.toSpanned(context.getString(R.string.home_screen_order_placed, order.getFormattedOrderDate())));
        holder.orderNumberText.setText(context.getString(R.string.home_screen_order_number, order.getOrderNumber()));
        String orderedBy = TextHelper.nullToEmpty(order.getOrderedByName());
        holder.orderedByText.setText(TextHelper.toSpanned(context.getString(R.string.home_screen_ordered_by, formatOrderedBy(orderedBy))));
        holder.totalText.setText(TextHelper.toSpanned(context.getString(R.string.home_screen_order_total, costFormat.format(order.getSubtotal()))));

        // Boolean.FALSE.equals and Boolean.TRUE.equals treat a null field as not matching, so an
        // unknown ready state still shows the approve controls.
        if (Boolean.FALSE.equals(order.isReadyForApproval())
            || Boolean.TRUE.equals(order.getExceedsApprovalLimit())
            || Boolean.TRUE.equals(order.getNeedsEdit())) {
            holder.viewButton.setVisibility(View.GONE);
            holder.actionArea.setVisibility(View.GONE);
            holder.actionText.setText(context.getString(R.string.view_order_and_actions));
        } else {
            holder.viewButton.setVisibility(View.VISIBLE);
            holder.actionArea.setVisibility(View.VISIBLE);
            holder.actionText.setText(context.getString(R.string.view_text));
        }

        // Set INVISIBLE first so a recycled card loses an earlier badge; the type match ignores
        // case, and getOrderType has to be non-null here.
        holder.lorlaDorBadge.setVisibility(View.INVISIBLE);
        if(order.getOrderType().equalsIgnoreCase("LORLADOR")) {
            holder.lorlaDorBadge.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        OmsPendingOrderCardBinding binding = OmsPendingOrderCardBinding.inflate(inflater, parent, false);
        RecyclerView.ViewHolder vh = new OrderViewHolder(binding, listener);
        return (OrderViewHolder)vh;
    }

    /**
     * With reset the list is cleared first, so prev becomes 0. Example: 10 orders with 5 appended
     * without reset gives notifyItemRangeInserted(10, 5); a null batch leaves the list as it is
     * after any clear and refreshes everything.
     */
    public void updateOrders(ArrayList newOrders, boolean reset)
    {
        if(reset) {
            orders.clear();
        }
        int prev = orders.size();
        if(newOrders != null) {
            orders.addAll(newOrders);
            if(reset) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(prev, newOrders.size());
            }
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * index has to be within the list. Example: removing index 2 of 5 leaves 4 and marks rows from
     * 2 onward as changed so they rebind.
     */
    public void removeOrder(int index)
    {
        orders.remove(index);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, orders.size());
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters here, orders has to be non-null.
        return orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OrderViewHolder holder = (OrderViewHolder)viewHolder;
        bindOrder(holder, position);
    }

    /**
     * Non-static, so each holder keeps a reference to the adapter.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView placedDateText;
        TextView orderNumberText;
        TextView orderedByText;
        TextView totalText;
        TextView actionText;
        View actionArea;
        TextView viewButton;
        View statusBadgeA;
        View statusBadgeB;
        View lorlaDorBadge;
        View approvedBadge;
        View pendingBadge;
        TextView statusText;
        TextView detailText;

        OrderClickListener clickListener;

        OmsOrder order;

        OrderViewHolder(OmsPendingOrderCardBinding binding, OrderClickListener listener) {
            super(binding.getRoot());

            placedDateText = binding.timestamp;
            orderNumberText = binding.orderNumber;
            orderedByText = binding.username;
            totalText = binding.totalCost;
            actionText = binding.viewButton;
            actionArea = binding.buttonSeparator;
            viewButton = binding.approveButton;
            statusBadgeA = binding.errorOverlayView;
            statusBadgeB = binding.buttonLayout;
            lorlaDorBadge = binding.ksIcon;
            approvedBadge = binding.omsApprovedMargin;
            pendingBadge = binding.omsErrorMargin;
            statusText = binding.omsApprovedMessage;
            detailText = binding.omsErrorMessage;
            clickListener = listener;

            // The view called viewButton in the binding opens details; the approve button below
            // reports the action.
            actionText.setOnClickListener((v -> onDetailsClick(listener, v)));
            viewButton.setOnClickListener((v) -> onActionClick(listener, v));
        }

        private void onDetailsClick(OrderClickListener listener, View v)
        {
            listener.onOrderDetails(v, order);
        }

        private void onActionClick(OrderClickListener listener, View v)
        {
            // Reports itemView rather than the tapped button, along with the current adapter
            // position.
            listener.onOrderClick(itemView, order, getAdapterPosition());
        }
    }

    public interface OrderClickListener {
        void onOrderClick(View v, OmsOrder order, int index);
        void onOrderDetails(View v, OmsOrder order);
    }
}
