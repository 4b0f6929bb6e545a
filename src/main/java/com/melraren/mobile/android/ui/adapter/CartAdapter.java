/*
 * Shows one row per Cart, describing how that cart's order will be delivered and offering actions
 * through a CartActionListener. onBindViewHolder reads the cart's CartData and matches its
 * delivery method case-insensitively against "Ship" and "Pickup" to pick the label, address text
 * and action text. The change-location, update-order and set-default controls each call the
 * listener with the position captured when the row was bound.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.KsCompleteOrderRowBinding;

import com.melraren.api.data.lorlador.cart.Cart;
import com.melraren.api.data.lorlador.cart.CartData;
import com.melraren.api.data.lorlador.cart.DeliveryAddress;
import com.melraren.mobile.android.R;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List carts;
    private CartActionListener listener;

    public CartAdapter(Context context, List carts, CartActionListener listener) {
        this.context = context;
        this.carts = carts;
        this.listener = listener;

        inflater = LayoutInflater.from(context);
    }

    private String formatDeliveryAddress(DeliveryAddress address)
    {
        // A ship-to cart without its own address is described with the default shipping address
        // text.
        if(address == null) {
            return context.getString(R.string.ships_to_default_shipping_address);
        } else {
            return address.toAddress();
        }
    }

    @Override
    public int getItemCount() {
        return carts == null ? 0 : carts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CartViewHolder holder = (CartViewHolder)viewHolder;
        CartData cart = ((Cart)carts.get(position)).getCartData();

        String delivery = cart.getDeliveryMethod();

        holder.titleText.setText(cart.getKsProgramName());
        // For delivery methods other than Ship and Pickup, the label, address and action texts are
        // left as they were.
        if("Ship".equalsIgnoreCase(delivery)) {
            holder.labelText.setText(context.getString(R.string.shipping_address));
            holder.addressText.setText(formatDeliveryAddress(cart.getDeliveryAddress()));
        } else if("Pickup".equalsIgnoreCase(delivery)) {
            holder.labelText.setText(context.getString(R.string.pickup_location));
            holder.addressText.setText(context.getString(R.string.melraren_branch));
        }

        holder.changeLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed at bind time and only updates when the row is rebound.
                listener.onChangeAddress(position);
            }
        });

        if("Ship".equalsIgnoreCase(delivery)) {
            holder.actionText.setText(context.getString(R.string.ks_cart_checkout_update_order_shipping_address));
        } else if("Pickup".equalsIgnoreCase(delivery)) {
            holder.actionText.setText(context.getString(R.string.ks_cart_checkout_update_order_delivery_method));
        }

        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUpdateOrder(position);
            }
        });

        // A null isDefaultAddress counts as not default, and pickup carts always hide the
        // set-default button.
        if((cart.isDefaultAddress() != null && cart.isDefaultAddress()) || "Pickup".equalsIgnoreCase(delivery)) {
            holder.defaultButton.setVisibility(View.GONE);
        } else {
            holder.defaultButton.setVisibility(View.VISIBLE);
            // The click handler is attached only when the button is shown, and passes the position
            // of this bind.
            holder.defaultButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSetDefaultAddress(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        KsCompleteOrderRowBinding binding = KsCompleteOrderRowBinding.inflate(inflater, parent, false);
        RecyclerView.ViewHolder vh = new CartViewHolder(binding);
        return vh;
    }
}
