package com.melraren.mobile.android.util;

import broadcast.BroadcastDispatcher;

import android.content.Context;
import android.content.Intent;

import com.melraren.api.data.error.ErrorObject;
import com.melraren.api.data.localization.AnonCartItem;
import com.melraren.api.data.localization.AnonymousUser;
import com.melraren.api.data.localization.User;
import com.melraren.api.data.product.Product;
import com.melraren.api.util.ApiCallback;
import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.mobile.android.network.NetworkMonitor;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class CartBadge {
    
    /**
     *  Keeps only the anonymous cart items whose SKU is among the given products and
     *  broadcasts the new cart count.
     *
     * @param context      the context that broadcasts the count
     * @param pendingItems the products to keep in the anonymous cart
     */
    public static void syncAnonymousCart(Context context, ArrayList<Product> pendingItems) {
        AnonymousUser anonymousUser = LocalizationStore.getInstance().getLocalization().getAnonymousUser();

        List<AnonCartItem> cart = anonymousUser.cart;
        // Null or empty input empties the cart and broadcasts 0.
        if (pendingItems == null || pendingItems.size() == 0) {
            cart.clear();
            CartBadge.broadcastCartCount(context, 0);
        } else {
            // Matches are collected into a separate list first because the cart itself is cleared
            // below. Cart order is kept: cart [A, B, C] with products [C, A] becomes [A, C] and
            // broadcasts 2.
            ArrayList<AnonCartItem> pendingCartItems = new ArrayList<>();
            for (AnonCartItem localItem : cart) {
                for (Product pendingItem : pendingItems) {
                    if (localItem.sku.equals(pendingItem.getCode())) {
                        pendingCartItems.add(localItem);
                        break;
                    }
                }
            }
            anonymousUser.cart.clear();
            anonymousUser.cart.addAll(pendingCartItems);
            CartBadge.broadcastCartCount(context, pendingCartItems.size());
        }
    }

    /**
     * Sends a broadcast with the total cart count to update any listening activities.
     *
     * @param context the context that wants to broadcast the result
     * @param count   the total count of items in the cart
     */
    public static void broadcastCartCount(Context context, int count) {
        // Stored before sending, so the count is already current when receivers get the broadcast.
        CartCountManager.setCount(count);
        Intent intent = new Intent("com.melraren.mobile.android.CART_COUNT_UPDATE_ACTION");
        intent.putExtra("com.melraren.mobile.android.CART_COUNT_KEY", count);
        // Restricts delivery to this app's own package.
        intent.setPackage(MelrarenMobileApplication.getInstance().getPackageName());
        BroadcastDispatcher.getManager(context).send(intent);
    }
    
    /**
     * Broadcasts the cart count taken from the anonymous cart, the offline cart or the server.
     */
    public static void invalidate(BaseActivity activity) {
        refreshCartCount(activity);
    }

    public static void refreshCartCount(final BaseActivity activity) {
        final UserSingleton userSession = UserSingleton.getInstance();
        int count;
        // Three sources: the local anonymous cart when there is no user; the stored offline cart
        // when offline features are available and the device is offline; otherwise the server.
        if (!userSession.hasFirstName()) {
            broadcastCartCount(activity, LocalizationStore.getInstance().getLocalization().getAnonymousUser().cart.size());
        } else if (userSession.isOfflineCartEnabled() && NetworkMonitor.getCurrentStatus() == com.melraren.mobile.android.network.NetworkStatus.OFFLINE && UserSingleton.getInstance().getUserInfo() != null) {
            // Offline: count the items of the stored offline cart
            String anonymousSapId = UserSingleton.getInstance().getUserInfo().getSapId();
            final String anonymousAccountNumber = UserSingleton.getInstance().getUserInfo().getAccountNumber();
            User anonymousUser = LocalizationStore.getInstance().getLocalization().getCurrentUser(anonymousSapId, anonymousAccountNumber);

            // Nothing is broadcast when no stored user matches the SAP id and account number.
            if (anonymousUser != null) {
                count = anonymousUser.getOfflineCartItems().size();
                broadcastCartCount(activity, count);
            }
        } else {
            activity.enqueueCall(activity.getNetworkClient().getCartEntriesCount(), new com.melraren.api.util.ApiCallback<ResponseBody>() {
                @Override
                public void onSuccess(Call call, ResponseBody response) {
                    handleCartCountResponse(call, response);
                }

                @Override
                public void onError(Call call, int errorCode, ErrorObject errorBody, Throwable exception) {
                    // Errors are only logged, and no count is broadcast.
                    AppLogger2.logDebug( "CartUtils", "ERROR requesting cart count: " + errorBody );
                }

                public void handleCartCountResponse(Call<ResponseBody> call, ResponseBody response) {
                    if (response != null) {
                        String body;
                        try {
                            // The body can be read only once. Non-numeric text counts as 0, and a
                            // read failure sends nothing.
                            body = response.string(); // consume
                            int count = HtmlTextFormatter.parseIntOrDefault(body, 0);
                            broadcastCartCount(activity, count);
                        } catch (IOException e) {
                        }
                    }
                }
            });
        }
    }
}
