/*
 * Shows the user's carts for a program and lets them open products, change quantities, remove
 * entries and check out. It also turns barcodes saved while offline into cart additions. On each
 * resume it either looks up the stored barcodes or reloads the carts. A lookup adds items that can
 * be bought to the mobile carts and routes items that cannot be bought to an issues screen. Each
 * path ends in finishScanSession, which clears the stored scans and reloads. Quantity changes
 * stash analytics data in pendingUpdates, keyed by entry pk, until the matching update call
 * answers.
 */
package com.melraren.mobile.android.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.melraren.api.data.checkout.CartEntryData;
import com.melraren.api.data.lorlador.addtocart.AddToMobileCartItem;
import com.melraren.api.data.lorlador.addtocart.KSAddItemsToMobileCartPayload;
import com.melraren.api.data.lorlador.barcodelookup.KSBarcodeLookupResponse;
import com.melraren.api.data.lorlador.barcodelookup.KSBarcodeLookupResponseNonPurchasableItem;
import com.melraren.api.data.lorlador.barcodelookup.KSBarcodeLookupResponseOrderScanFoundAndPurchasable;
import com.melraren.api.data.lorlador.barcodelookup.LorlaDorProgramOrderScanDatum;
import com.melraren.api.data.lorlador.cart.Cart;
import com.melraren.api.data.lorlador.cart.Entry;
import com.melraren.api.data.lorlador.cart.KSMobileCartsResponse;
import com.melraren.api.data.lorlador.cartitemremove.KSDeleteCartEntryResponse;
import com.melraren.api.data.lorlador.error.ErrorData;
import com.melraren.api.data.lorlador.qtyupdate.KSUpdateItemQuantityResponse;
import com.melraren.api.data.lists.AddedListItem;
import com.melraren.api.data.localization.KSOfflineScannedItem;
import com.melraren.api.data.product.PriceData;
import com.melraren.api.data.product.Product;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.data.KSCartItem;
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.ui.adapter.KSCartAdapter;
import com.melraren.mobile.android.ui.adapter.ProductListener;
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment;
import com.melraren.mobile.android.util.CartActions;
import com.melraren.mobile.android.util.FeatureRoutingIntent;
import com.melraren.mobile.android.util.LorlaDorCallback;
import com.melraren.mobile.android.util.LocalizationStore;
import com.melraren.mobile.android.util.TextHelper;
import com.melraren.mobile.android.util.UserSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.AdobeAnalyticsTracker;
import app.auth.SessionManager;
import app.binding.CartCheckoutBinding;
import app.binding.LorladorCartBinding;
import retrofit2.Call;
import session.SessionUtils;

public class LorlaDorCartActivity extends BaseActivity {

    /**
     * View references below are taken from the view binding in onCreate and are non-null only
     * after it has run.
     */
    Toolbar toolbar;

    View cartContent;

    View emptyView;

    RecyclerView recyclerView;

    TextView subtotalText;

    TextView itemCountText;

    /**
     * Set before opening the cart issues screen and read in onActivityResult (request code 2) to
     * decide whether to show the "item added" snackbar.
     */
    private int pendingScanCount; // number of successful scans awaiting cart-issue resolution

    /**
     * Rebuilt in full on every showCartItems call that has items, rather than updated in place.
     */
    private KSCartAdapter cartAdapter;

    /**
     * Last cart response from CartsCallback; updateSubtotal reads it and it is replaced on every
     * reload.
     */
    private KSMobileCartsResponse cartsResponse;

    /**
     * Keyed by cart entry pk. onQuantityChanged adds an entry before updateQuantity is called, and
     * QuantityUpdateCallback removes it on success or error.
     */
    private HashMap<String, PendingQuantityUpdate> pendingUpdates = new HashMap<>();

    /**
     * Holds the change in quantity and price for one quantity update as strings, so they can be
     * sent to analytics once the server accepts the change.
     */
    class PendingQuantityUpdate {

        PendingQuantityUpdate(String productCode, String quantity, String listPriceTotal, String priceTotal) {
            this.productCode = productCode;
            this.quantity = quantity;
            this.listPriceTotal = listPriceTotal;
            this.priceTotal = priceTotal;
        }

        public String productCode;
        public String quantity;
        public String listPriceTotal;
        public String priceTotal;
    }

    /**
     * Flattens all carts into one adapter list: a type 0 header carrying the program name, then
     * one type 1 row per entry carrying the cart's delivery method. For example, a cart with two
     * entries followed by an empty cart gives three items: header, entry, entry. Carts without
     * entries add no header. A response without carts gives an empty list, which showCartItems
     * shows as the empty view.
     */
    private static List<KSCartItem> buildCartItems(KSMobileCartsResponse response) {
        List<KSCartItem> cartItems = new ArrayList<>();
        if (response.responseHasCarts()) {
            for (Cart cart : response.getPayload().getCarts()) {
                if (cart.cartHasEntries()) {
                    KSCartItem headerItem = new KSCartItem(null, cart.getCartData().getKsProgramName(), 0, "");
                    cartItems.add(headerItem);
                    for (Entry entry : cart.getCartData().getEntries()) {
                        KSCartItem cartItem = new KSCartItem(entry, null, 1, cart.getCartData().getDeliveryMethod());
                        cartItems.add(cartItem);
                    }
                }
            }
        }
        return cartItems;
    }

    private void removeCartEntry(String pk, Product product, int qty) {
        // The returned call is cast to a raw Call; the response class is passed to the callback
        // separately so it can parse the body.
        Call<KSDeleteCartEntryResponse> call = (Call) getNetworkClient().deleteCartEntry(pk);
        enqueueCall(call, new DeleteEntryCallback(this, KSDeleteCartEntryResponse.class, product, qty, pk));
    }

    /**
     * Handles the delete-entry request. It keeps the product, quantity and pk so the request can
     * be sent again after sign-in and the removal can be tracked.
     */
    class DeleteEntryCallback extends LorlaDorCallback<KSDeleteCartEntryResponse> {

        final LorlaDorCartActivity activity;
        final Product product;
        final int quantity;
        final String entryPk;

        /**
         * Given to requestSignIn when the session expired during a delete. On failure it repeats
         * the delete if the user is still signed in, and otherwise closes the activity.
         */
        class DeleteRetryListener extends SessionManager.PendingAction {

            final DeleteEntryCallback deleteCallback;

            DeleteRetryListener(DeleteEntryCallback cb) {
                this.deleteCallback = cb;
            }

            @Override
            public void onSuccess() {
                // The success branch of this pending action only shows the generic error dialog
                // and does not repeat the delete.
                this.deleteCallback.activity.showErrorDialogOnUi();
            }

            @Override
            public void onFailure() {
                if(SessionUtils.isSignedIn(deleteCallback.activity))  {
                    deleteCallback.activity.removeCartEntry(deleteCallback.entryPk, deleteCallback.product, deleteCallback.quantity);
                }
                else  {
                    deleteCallback.activity.finish();
                }
            }
        }

        DeleteEntryCallback(LorlaDorCartActivity a, Class<KSDeleteCartEntryResponse> klass, Product prod, int qty, String pk) {
            super(klass);
            this.activity = a;
            this.product = prod;
            this.quantity = qty;
            this.entryPk = pk;
        }

        @Override
        public void onError(
                Call<KSDeleteCartEntryResponse> call,
                int errorCode,
                ErrorData errorData,
                Throwable t
        ) {
            AdobeAnalyticsTracker.getInstance().trackNetworkError(call, errorCode);
            // Any delete error shows the same generic dialog; the error code is only sent to
            // analytics.
            this.activity.showErrorDialogOnUi();
        }

        @Override
        public void onSessionExpired() {
            activity.requestSignIn(new DeleteRetryListener(this));
        }

        @Override
        public void onSuccess(Call<KSDeleteCartEntryResponse> call, KSDeleteCartEntryResponse response) {
            onEntryDeleted(call, response);
        }

        public void onEntryDeleted(Call<KSDeleteCartEntryResponse> call, KSDeleteCartEntryResponse response) {
            // A delete counts as done only when the response exists and isPayload() is true; any
            // other response shows the error dialog.
            if (response != null && response.isPayload()) {
                // Reloads with false so the cart-view analytics event is not sent again for a
                // change the user made.
                this.activity.reloadCarts(false);
                AdobeAnalyticsTracker.getInstance().trackItemRemovedFromOrder(product, quantity);
                // Refreshes the cart count so other screens showing it pick up the removal.
                CartActions.refreshCartCount(this.activity);
            } else {
                this.activity.showErrorDialogOnUi();
            }
        }
    }

    /**
     * Hides the progress indicator. An empty list shows the empty view; otherwise it shows the
     * cart content, updates the subtotal and attaches a new adapter. The listener reacts only to
     * row clicks, quantity changes and the more action, and ignores the other events.
     */
    private void showCartItems(List<KSCartItem> items) {
        showProgress(false);
        // emptyView is not hidden again in the non-empty branch; onResume hides both views before
        // each load.
        if (items.size() == 0) {
            cartContent.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            cartContent.setVisibility(View.VISIBLE);
            updateSubtotal(cartsResponse);
            cartAdapter = new KSCartAdapter(
                    this,
                    new ProductListener() {
                        @Override
                        public void onRowClick(View view, int position) {
                            // Uses the adapter's product at the clicked position, so it relies on
                            // the adapter and items sharing the same positions.
                            openProductDetail(cartAdapter.getProductAt(position));
                        }

                        @Override
                        public void onAutoCompleteSelected(String item, TextInputLayout inputLayout, AutoCompleteTextView autoCompleteTextView) {

                        }

                        @Override
                        public void onToggleChanged(String buttonName, boolean isChecked) {

                        }

                        @Override
                        public void onFavoriteClick(View view, int position) {

                        }

                        @Override
                        public void onAddToCart(View view, int position) {
                        }


                        @Override
                        public void onSaveItem(String name, int listId, String listName, String listType, String itemStatus, Boolean createList) {

                        }

                        @Override
                        public void onDeleteClick(View view, int position) {

                        }

                        @Override
                        public void onItemRemoved(String sku) {

                        }

                        @Override
                        public void onCodeChanged(String code, int position) {


                        }

                        @Override
                        public void onQuantityChanged(int position, int newQuantity, int previousQuantity) {
                            // Only type 1 rows, which are cart entries, can change quantity;
                            // header rows (type 0) are ignored.
                            if (items.get(position).getType() == 1) {
                                // Compares against the quantity the server last returned, so a
                                // change back to the same value sends no request.
                                if (( items.get(position)).getEntry().getQuantity().intValue() != newQuantity) {
                                    Entry entry = items.get(position).getEntry();
                                    String pk = entry.getPk();
                                    PriceData priceData = entry.getProduct().getPriceData();
                                    double totalList = priceData.getListPrice();
                                    double total = priceData.getPrice();
                                    // Stores deltas, not totals. For example, going from 1 to 3
                                    // with list price 10.0 and price 8.0 stores quantity "2", list
                                    // total "20.0" and price total "16.0". Going from 3 to 1
                                    // stores "-2", "-20.0" and "-16.0". A second change to the
                                    // same entry before the first answers replaces this entry.
                                    pendingUpdates.put(pk,
                                            new PendingQuantityUpdate(
                                                    entry.getProduct().getCode(),
                                                    Integer.toString(newQuantity - previousQuantity),
                                                    Double.toString((double) (newQuantity - previousQuantity) * totalList),
                                                    Double.toString((double) (newQuantity - previousQuantity) * total)));
                                    // Sends the new absolute quantity; the server answer triggers
                                    // a reload and the analytics call.
                                    updateQuantity(pk, newQuantity);
                                }
                            }
                        }

                        @Override
                        public void onMoreClick(View view, int position) {
                            // Only entry rows can be removed; the pk identifies the cart entry on
                            // the server.
                            if (items.get(position).getType() == 1) {
                                String pk = items.get(position).getEntry().getPk();
                                // The quantity for analytics comes from the adapter's item at the
                                // same position, read as an AddedListItem.
                                removeCartEntry(pk, (items.get(position)).getEntry().getProduct(),((AddedListItem)cartAdapter.getItems().get(position)).getQuantity());
                            }
                        }

                        @Override
                        public void onFilterToggled(String filterName, boolean isSelected) {
                        }

                        @Override
                        public void onRefresh() {
                        }

                        @Override
                        public void onSearchSubmitted(String query) {
                        }

                        @Override
                        public void onPairSelected(String pair, String id) {
                        }

                        @Override
                        public void onCartEntryEdited(String itemId, String productId, CartEntryData cartEntryData, TextInputLayout quantityInputLayout) {

                        }
                    },
                    items);

            // A new layout manager and adapter are set on every load, which replaces the list and
            // does not keep the scroll position.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter( cartAdapter);
        }
    }

    /**
     * Shows the server-formatted subtotal and an "N item(s)" line. N is the number of entries
     * across all carts, not the sum of their quantities. When N is 0 the count text is left as it
     * was.
     */
    private void updateSubtotal(KSMobileCartsResponse cartsResponse) {
        if (cartsResponse != null && cartsResponse.getPayload() != null) {
            subtotalText.setText(cartsResponse.getPayload().getFormattedPurchaseSubtotalForCarts());

            int itemCount = 0;
            if (cartsResponse.getPayload().getCarts() != null && cartsResponse.getPayload().getCarts().size() > 0) {
                for (Cart cart : cartsResponse.getPayload().getCarts()) {
                    if (cart.cartHasEntries()) {
                        itemCount += cart.getCartData().getEntries().size();
                    }
                }
            }

            if (itemCount > 0) {
                // Picks the singular string only for exactly one entry. For example, 1 gives "1
                // item" and 3 gives "3 items", both passed through TextHelper.toSpanned.
                itemCountText.setText(TextHelper.toSpanned(getString(R.string.subtotal_item_count, Integer.toString(itemCount), itemCount == 1 ? getString(R.string.item) : getString(R.string.items))));
            }
        }
    }


    /**
     * retryAllowed is passed to CartsCallback as its reload flag. True sends the cart-view
     * analytics event once the carts load; false is used after the user's own edits.
     */
    private void reloadCarts(boolean retryAllowed) {
        showProgress(true);
        Call<KSMobileCartsResponse> req = (Call) getNetworkClient().getMobileCarts();
        enqueueCall(req, new CartsCallback(this, KSMobileCartsResponse.class, retryAllowed));
    }

    /**
     * Reads the quantity stored for a scanned barcode. processBarcodeLookup treats -1 as "do not
     * add".
     */
    private int getScannedQty(String scannedUpc) {
        int scanQty;

        scanQty = LocalizationStore.getInstance().getLocalization().getKSOfflineScannedItemQty(scannedUpc);

        return scanQty;
    }

    /**
     * Called after a scan+lookup cycle to decide the next step.
     */
    private void onScanResult(int scanSuccessCount) {
        // Non-purchasable items from the lookup were put into the user's offline items first, so a
        // non-empty list means the issues screen must be shown. Cleanup then waits for
        // onActivityResult.
        if (UserSingleton.getInstance().getOfflineItems().size() > 0) {
            // Cart issues detected → open issues screen so user can resolve them
            pendingScanCount = scanSuccessCount;
            openCartIssues();
        } else {
            // No issues → clear localization and reload carts inline
            CartActions.refreshCartCount(this);
            showSnackbarWithAction(
                    getString(R.string.item_added_to_cart),
                    true);
            // Clears the scans and reloads the carts, so the next onResume does not look up the
            // same barcodes again.
            finishScanSession();
        }
    }

    /**
     * Clears the offline scanned items from both memory and localization, then reloads carts.
     */
    private void finishScanSession() {
        // Clears the in-memory list and the saved scanned items, and saves the store, so the two
        // stay in step. The reload then shows the carts that now include the added items.
        UserSingleton.getInstance().getOfflineItems().clear();
        LocalizationStore localizationStore = LocalizationStore.getInstance();
        localizationStore.getLocalization().deleteKSOfflineScannedItems();
        localizationStore.saveLocalization();
        reloadCarts(true);
    }

    /**
     * Adds non-purchasable items to the offline items for the issues screen. It then builds one
     * add-to-cart payload for each program scan datum that has purchasable items, and either sends
     * them, opens the issues screen, or cleans up. A missing response or payload goes straight to
     * cleanup.
     */
    private void processBarcodeLookup(KSBarcodeLookupResponse response) {
        //---------------------------------------------------------------------
        // First, handle no or missing payload
        //
        if (response == null || response.getKSBarcodeLookupResponsePayload() == null) {
            finishScanSession();
            return;
        }

        //---------------------------------------------------------------------
        // Then update the UserSingleton offlineItems
        //
        List<KSBarcodeLookupResponseNonPurchasableItem> npItems = response.getKSBarcodeLookupResponsePayload().getNonPurchasableItems();
        if (npItems != null && npItems.size() > 0) {
            for (int i = 0; i < npItems.size(); i++) {
                UserSingleton.getInstance().getOfflineItems().add(new CartActions.NonPurchasableEntry(npItems.get(i), null, null));
            }
        }

        //---------------------------------------------------------------------
        // Then try to addItemsToMobileCarts for the good scans
        //
        List<KSAddItemsToMobileCartPayload> payloads = new ArrayList<>();

        List<LorlaDorProgramOrderScanDatum> scanData = response.getKSBarcodeLookupResponsePayload().getLorlaDorProgramOrderScanData();

        // A null datum, or one without purchasable items, adds no payload.
        for (LorlaDorProgramOrderScanDatum datum: scanData) {
            if (datum == null) continue;

            List<KSBarcodeLookupResponseOrderScanFoundAndPurchasable> purchasables = datum.getOrderScanFoundAndPurchasable();
            if (purchasables == null || purchasables.size() <= 0) continue;

            KSAddItemsToMobileCartPayload p = new KSAddItemsToMobileCartPayload();
            p.setAccountNumber(datum.getAccountNumber());
            p.setProgramId(datum.getProgramId());

            int qty;
            List<AddToMobileCartItem> items = new ArrayList<>();
            for (KSBarcodeLookupResponseOrderScanFoundAndPurchasable purch : purchasables) {
                qty = getScannedQty(purch.getBarcode());
                // A barcode whose stored quantity is -1 is skipped. A payload is still added for
                // its datum, even if every item was skipped and its item list is empty.
                if(qty != -1) {
                    AddToMobileCartItem item = new AddToMobileCartItem();
                    item.setItemNumber(purch.getProductData().getCode());
                    item.setQuantity(qty);
                    item.setDescription(purch.getProductData().getDescription());
                    item.setFixedLocation(purch.getFixedLocation());
                    item.setItemId(purch.getItemId());

                    items.add(item);
                }
            }
            p.setItems(items);
            payloads.add(p);
        }

        // When any payload was built, the result of the add decides the next step; otherwise the
        // offline items decide between the issues screen and a plain cleanup.
        if (payloads.size() > 0) {
            CartActions.addItemsToMobileCarts(this, payloads, new CartActions.AddItemsCallback() {
                @Override
                public void onError2(String message) {
                    // On an add error the scans are still cleared, so the failed barcodes are not
                    // tried again on the next resume.
                    finishScanSession();
                }

                @Override
                public void onNoAccess() {
                }

                @Override
                public void onRetry() {
                    // Runs the same lookup response through processing again, which rebuilds the
                    // payloads and sends them again.
                    processBarcodeLookup(response);
                }

                @Override
                public void onDone() {
                    finish();
                }

                @Override
                public void onNonPurchasable(String message) {
                }

                @Override
                public void onAdded(int unitsAdded, String productSku, String endecaId) {
                    // unitsAdded becomes pendingScanCount if the issues screen opens, so a count
                    // of 0 later skips the success snackbar.
                    onScanResult(unitsAdded);
                }
            }, "");
        } else if (UserSingleton.getInstance().getOfflineItems().size() > 0) {
            // Passing no valid items on initial scans
            pendingScanCount = 0;
            // A zero count makes onActivityResult skip the "item added" snackbar when the issues
            // screen returns.
            openCartIssues();
        } else {
            // Nothing was added to the cart, so skip the confirmation and just clean up.
            finishScanSession();
        }
    }

    /**
     * Looks up the offline scanned barcodes and adds the found items to the carts.
     */
    private void lookupScannedBarcodes(ArrayList<KSOfflineScannedItem> scannedItems) {
        showProgress(true);
        List<String> barcodes = new ArrayList<>();
        for (KSOfflineScannedItem localItem: scannedItems) {
            barcodes.add(localItem.barcode);
        }

        Call<KSBarcodeLookupResponse> req = (Call) getNetworkClient().scanBarcodes(barcodes);
        enqueueCall(req, new LorlaDorCallback<KSBarcodeLookupResponse>(KSBarcodeLookupResponse.class) {
            @Override
            public void onError(
                    Call<KSBarcodeLookupResponse> call,
                    int errorCode,
                    ErrorData errorData,
                    Throwable t
            ) {
                AdobeAnalyticsTracker.getInstance().trackNetworkError(call, errorCode);
                // Runs on the UI thread so the callback can change the view. The stored scans are
                // kept, so the next resume looks them up again.
                LorlaDorCartActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LorlaDorCartActivity.this.showProgress(false);
                    }
                });
            }

            @Override
            public void onSessionExpired() {
                // After sign-in is requested, a failure result re-runs onResume if the user is
                // signed in, which starts the lookup again from the stored barcodes, and otherwise
                // closes the activity.
                LorlaDorCartActivity.this.requestSignIn(new SessionManager.PendingAction() {
                    @Override
                    public void onFailure() {
                        if(SessionUtils.isSignedIn(LorlaDorCartActivity.this))  {
                            LorlaDorCartActivity.this.onResume();
                        }
                        else  {
                            LorlaDorCartActivity.this.finish();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(Call<KSBarcodeLookupResponse> call, KSBarcodeLookupResponse response) {
                handleLookupResponse(call, response);
            }

            public void handleLookupResponse(Call<KSBarcodeLookupResponse> call, KSBarcodeLookupResponse barcodeLookupResponse) {
                processBarcodeLookup(barcodeLookupResponse);
            }
        });

    }

    private void onUpdateFailed() {
        showErrorDialogOnUi();
    }

    /**
     * A non-null response counts as a success: it sends the stored deltas to analytics and reloads
     * without the cart-view event. A null response only shows the error dialog.
     */
    private void applyQuantityResponse(KSUpdateItemQuantityResponse response, PendingQuantityUpdate pendingUpdate) {
        if (response != null) {
            AdobeAnalyticsTracker.getInstance().trackKsQuantityChange(
                    pendingUpdate.productCode,
                    pendingUpdate.quantity,
                    pendingUpdate.listPriceTotal,
                    pendingUpdate.priceTotal);
            reloadCarts(false);
        } else {
            showErrorDialogOnUi();
        }
    }

    /**
     * Request code 1 is checked in onActivityResult: a RESULT_OK from the complete-order screen
     * also closes this cart.
     */
    private void openCompleteOrder(View view) {
        Intent intent = new Intent(this, LorlaDorCompleteOrderActivity.class);
        startActivityForResult(intent, 1);
    }

    private void openProductDetail(Product product) {
        Bundle bundle;
        (bundle = new Bundle()).putString("PRODUCT_SKU", product.getCode());
        // FeatureRoutingIntent opens the product detail screen, which gets the product code under
        // "PRODUCT_SKU".
        Intent intent = new FeatureRoutingIntent(this, IdpActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openCartIssues(){
        Intent intent = new Intent(LorlaDorCartActivity.this, LorlaDorCartIssuesActivity.class);
        // The count comes from the saved scanned items. It is read before finishScanSession clears
        // them, so it still holds this scan session's barcodes.
        intent.putExtra("com.melraren.mobile.android.ui.activities.LorlaDorCartIssuesActivity.EXTRA_SCANNED_ITEMS_COUNT", LocalizationStore.getInstance().getLocalization().getKsOfflineScannedItems().size());
        // Request code 2 makes onActivityResult show the snackbar if needed and finish the scan
        // session.
        LorlaDorCartActivity.this.startActivityForResult(intent, 2);
    }

    /**
     * Wraps the dialog in runOnUiThread so network callbacks can call it from any thread. The
     * dialog has one OK button that only dismisses it.
     */
    private void showErrorDialogOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageDialogFragment.MessageDialogBuilder builder;
                (builder = MessageDialogFragment.newBuilderWithContext(LorlaDorCartActivity.this)).setMessage(R.string.something_went_wrong);
                builder.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().showDialog(LorlaDorCartActivity.this.getSupportFragmentManager(), "error dialog");
            }
        });
    }

    /**
     * Handles the cart list request. It stores the response on the activity, sends the cart-view
     * analytics event when reload is true, and shows the flattened items.
     */
    class CartsCallback extends LorlaDorCallback<KSMobileCartsResponse> {

        final LorlaDorCartActivity activity;
        final boolean reload;

        /**
         * Passed to requestSignIn when the session expires. On failure it reloads with the same
         * reload flag if the user is signed in, and otherwise closes the activity.
         */
        class CartsRetryListener extends SessionManager.PendingAction {

            final CartsCallback cartsCallback;

            CartsRetryListener(CartsCallback cb) {
                this.cartsCallback = cb;
            }

            @Override
            public void onFailure() {
                if(SessionUtils.isSignedIn(cartsCallback.activity))  {
                    cartsCallback.activity.reloadCarts(cartsCallback.reload);
                }
                else  {
                    cartsCallback.activity.finish();
                }

            }
        }

        CartsCallback(LorlaDorCartActivity activity, Class<KSMobileCartsResponse> klass, boolean reload) {
            super(klass);
            this.activity = activity;
            this.reload = reload;
        }

        @Override
        public void onError(
                Call<KSMobileCartsResponse> call,
                int errorCode,
                ErrorData errorData,
                Throwable t
        ) {
            AdobeAnalyticsTracker.getInstance().trackNetworkError(call, errorCode);
            // Progress is hidden here because showCartItems, which usually hides it, is not
            // reached on error.
            activity.showProgress(false);
            activity.showErrorDialogOnUi();
        }

        @Override
        public void onSessionExpired() {
            activity.requestSignIn(new CartsRetryListener(this));
        }

        @Override
        public void onSuccess(Call<KSMobileCartsResponse> call, KSMobileCartsResponse response) {
            onCartsLoaded(call, response);
        }

        public void onCartsLoaded(Call<KSMobileCartsResponse> call, KSMobileCartsResponse cartsResponse) {
            // Stored before rendering so showCartItems and updateSubtotal read the new response.
            activity.cartsResponse = cartsResponse;
            if (reload && this.activity.cartsResponse != null && this.activity.cartsResponse.responseHasCarts()) {
                StringBuilder productIDs = new StringBuilder();
                for (Cart cart : this.activity.cartsResponse.getPayload().getCarts()) {
                    if (cart.cartHasEntries()) {
                        for (Entry entry : cart.getCartData().getEntries()) {
                            // Builds ";code," for each entry. For example, codes A and B give
                            // ";A,;B,", which is sent as ";A,;B" after the last comma is cut.
                            productIDs.append(";").append(entry.getProduct().getCode()).append(",");
                        }
                    }
                }

                if (productIDs.length() > 0) {
                    // drop the trailing separator
                    AdobeAnalyticsTracker.getInstance().trackKsCartView(productIDs.substring(0, productIDs.length() -1));
                }
            }

            this.activity.showCartItems(LorlaDorCartActivity.buildCartItems(activity.cartsResponse));
        }
    }

    /**
     * Handles one quantity update. productCode here holds the entry pk that updateQuantity passes,
     * which is the key used in pendingUpdates.
     */
    class QuantityUpdateCallback extends LorlaDorCallback<KSUpdateItemQuantityResponse> {

        final LorlaDorCartActivity activity;
        final String productCode;
        final int quantity;

        QuantityUpdateCallback(LorlaDorCartActivity a, Class<KSUpdateItemQuantityResponse> klass, String productCode, int quantity) {
            super(klass);
            this.activity = a;
            this.productCode = productCode;
            this.quantity = quantity;
        }

        class QuantityRetryListener extends SessionManager.PendingAction {

            final QuantityUpdateCallback quantityCallback;

            QuantityRetryListener(QuantityUpdateCallback cb) {
                this.quantityCallback = cb;
            }

            /**
             * On failure after sign-in it repeats the update with the same pk and absolute
             * quantity if the user is still signed in, and otherwise closes the activity.
             */
            @Override
            public void onFailure() {
                if(SessionUtils.isSignedIn(quantityCallback.activity))  {
                    quantityCallback.activity.updateQuantity(quantityCallback.productCode, quantityCallback.quantity);
                }
                else  {
                    quantityCallback.activity.finish();
                }
            }
        }

        @Override
        public void onError(
                Call<KSUpdateItemQuantityResponse> call,
                int errorCode,
                ErrorData errorData,
                Throwable t
        ) {
            AdobeAnalyticsTracker.getInstance().trackNetworkError(call, errorCode);
            this.activity.onUpdateFailed();
            // Dropping the pending entry on error stops a later update for the same pk from using
            // stale deltas.
            this.activity.pendingUpdates.remove(productCode);
        }

        @Override
        public void onSessionExpired() {
            activity.requestSignIn(new QuantityRetryListener(this));
        }

        @Override
        public void onSuccess(Call<KSUpdateItemQuantityResponse> call, KSUpdateItemQuantityResponse response) {
            onQuantityUpdated(call, response);
        }

        public void onQuantityUpdated(Call<KSUpdateItemQuantityResponse> call, KSUpdateItemQuantityResponse response) {
            // Reads the pending entry before removing it. If no entry exists for this pk, null is
            // passed to applyQuantityResponse.
            this.activity.applyQuantityResponse(response, this.activity.pendingUpdates.get(this.productCode));
            this.activity.pendingUpdates.remove(this.productCode);
        }
    }

    private void updateQuantity(String pk, int quantity) {
        // Sends the absolute target quantity for the entry identified by pk, not the delta.
        Call<KSUpdateItemQuantityResponse> call = (Call) getNetworkClient().updateCartItemQuantity(pk, quantity);
        this.enqueueCall(call, new QuantityUpdateCallback(this, KSUpdateItemQuantityResponse.class, pk, quantity));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Android delivers this before onResume, so the scans are cleared here before onResume
        // decides between a lookup and a reload.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == 2) {
            // User returned from LorlaDorCartIssuesActivity
            CartActions.refreshCartCount(LorlaDorCartActivity.this);
            // Shows the success snackbar only when at least one unit was added before the issues
            // screen opened.
            if (pendingScanCount > 0) {
                showSnackbarWithAction(
                        getString(R.string.item_added_to_cart),
                        true);
            }
            // Always clears the scans after the issues screen returns, whatever its result code.
            finishScanSession();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the layout once and keeps references to its views. The checkout button opens the
        // complete-order screen, and the toolbar becomes the action bar with an up arrow.
        LorladorCartBinding binding = LorladorCartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        cartContent = binding.cart;
        emptyView = binding.empty;
        recyclerView = binding.productsRecyclerView;
        CartCheckoutBinding cartCheckout = binding.header;
        subtotalText = cartCheckout.total;
        itemCountText = cartCheckout.subtotalItemCount;
        cartCheckout.btnCheckout.setOnClickListener(view -> openCompleteOrder(view));

        toolbar = binding.toolbar.toolbar;
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.lorlador_cart));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the toolbar acts like the back button instead of going to a parent
        // screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both views stay hidden until the lookup or reload finishes, and progress is shown during
        // the request.
        cartContent.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        ArrayList<KSOfflineScannedItem> scannedItems = LocalizationStore.getInstance().getLocalization().getKsOfflineScannedItems();
        // Stored scans take priority: their lookup ends in finishScanSession, which reloads the
        // carts. Without scans, the carts are loaded directly with the cart-view analytics event.
        if (scannedItems.size() > 0) {
            // We have a scan not yet processed so lookup Cart contents
            // Then addItemsToMobileCarts
            lookupScannedBarcodes(scannedItems);

        } else {
            // Normal cart page functionality
            reloadCarts(true);
        }
    }

}
