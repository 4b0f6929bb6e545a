/*
 * Guides one or more products through compliance prompts and then adds them to a cart. Each
 * constructor stores its mode and calls loadProduct, which copies the product's flags into fields,
 * requests alternates for each GSA, TAA, JWOD or low-lead check that applies, and runs
 * buildWarnings and showNextWarning once every lookup has answered. buildWarnings pushes prompt
 * items onto a per-product stack in warningsByProduct. advanceWarnings pops and shows them one at
 * a time, and the dialog button callbacks pass the chosen DialogAction to handleDialogAction,
 * which records legal responses, opens alternates, abandons the product or moves on. When a stack
 * runs out, the add goes to the list endpoint, the server cart, a bulk replace or the local
 * anonymous cart, depending on mode and login; all steps share the current-product fields, so
 * products are handled one at a time.
 */
package com.melraren.mobile.android.util;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.espresso.AnonCartUpdateIdling;
import app.remote.LorlaDorApi;
import analytics.AdobeAnalyticsTracker;
import analytics.ProductPlacement;
import session.SessionUtils;
import callbacks.LoadCallback;

import com.google.gson.internal.LinkedTreeMap;
import com.melraren.api.data.AddedToCartObject;
import com.melraren.api.data.error.ErrorObject;
import com.melraren.api.data.lists.ProductsListItem;
import com.melraren.api.data.localization.AnonCartItem;
import com.melraren.api.data.product.Product;
import com.melraren.api.data.request.LegalResponse;
import com.melraren.api.data.request.LegalResponseCollection;
import com.melraren.api.util.ApiCallback;
import com.melraren.api.util.ApiServiceFactory;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule;
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity;
import com.melraren.mobile.android.ui.activities.AlternateProductsActivity;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment;
import com.melraren.mobile.android.widget.AlertDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import api.endpoints.CommerceApi;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Helper class for adding product to the user's cart. Uses a chain-of-responsibility pattern to handle
 * popping up prompts for each warning that needs to be displayed before a product is added to cart.
 */
public class AddToCartHelper implements AlertDialogFragment.ButtonListener {

    /**
     * Log tag passed to every AppLogger2.logDebug call in this class.
     */
    private static final String TAG = "h";

    /**
     * Receives the Bundle built by openAlternates, holding the product SKU, the request type, a
     * quantity of 1, the current prompt's alternate type and, in BFF mode, a CALL_BFF flag, and
     * performs the navigation.
     */
    public interface AlternatesNavigator {
        void navigateToAlternates(Bundle data);
    }

    /**
     * Used by the listener constructor's flow in place of AddToCartCallback. onCartResult(false)
     * comes only from notifyCartFailed, while the cancel paths (FINISH with no callback,
     * onCancel2) and a finished bulkFlag chain report true.
     */
    public interface CartAddListener {
        void onCartResult(boolean isSuccess);
    }

    /**
     * onItemResult gets false on cancel, on a server add error and on a failed addProductToCart
     * request, and true after a successful server, bulk or local add; in bulkFlag mode a finished
     * prompt chain reports true with a null product.
     */
    public interface AddToCartCallback {
        /**
         * Callback when a product is fully added to cart, or if someone cancels the process (e.g. "Find an Alternative").
         *
         * @param isSuccess Whether a product was successfully added to the cart.
         */
        void onItemResult(boolean isSuccess, Product p);

        /**
         * Called instead of onItemResult when the user picks FINISH while bulkFlag is set, with
         * the current product's code.
         */
        void onItemWarning(String productNo);
    }

    // Which dialog to show
    public enum DialogType {JWOD, TAA, GSA, RESTRICTED_STATE
            , A6_LOW_LEAD, A9_LOW_LEAD, LOW_LEAD_NO_ALTERNATES
            , ADDED_TO_CART, NOT_ADDED_TO_CART, PANDEMIC
            , RESTRICTED_STATE_SECOND_DIALOG, REFRIGERANT, DISCONTINUED
            , INVALID, GOV_RESTRICTED
    }


    // Which actions users have to perform with each prompt
    public enum DialogAction {NA, FINISH, CONTINUE, ADD_TO_CART, SHOW_ALTERNATES, SHOW_RESTRICTED_STATES_DIALOG, ADD_TO_CART_LOW_LEAD_A9, ADD_TO_CART_LOW_LEAD_A6, CONTINUE_TAA, ADD_TO_CART_JWOD, CONTINUE_OPEN_MARKET}

    // All warnings that must be handled by the user before adding
    private final HashMap<Product, Stack<ParcelableItem>> warningsByProduct = new HashMap<>();

    /**
     * Only loadProduct assigns this, so it tracks the product being prompted or added, which after
     * showNextWarning may not be the one passed to the constructor.
     */
    private Product product;
    /**
     * Only the listener constructor sets this; when true, logged-in adds end in notifyCartFailed
     * and anonymous adds are skipped entirely.
     */
    private boolean skipDialogs;

    /**
     * A non-empty list triggers the RESTRICTED_STATE prompt, and restrictedStatesText is the text
     * inserted into that prompt's message.
     */
    private List restrictedStates;
    private String restrictedStatesText;
    /**
     * Decimal quantity string; the server paths parse it with Integer.parseInt, which throws on
     * null or non-numeric text, while the local cart counts unreadable text as 0.
     */
    private String quantity;
    /**
     * Prompts left for the product now being processed; advanceWarnings pops them last-in
     * first-out.
     */
    private Stack<ParcelableItem> pendingWarnings;
    /**
     * Prompt now on screen; onPositive, onNegative and openAlternates read their action or
     * alternate type from it.
     */
    private ParcelableItem currentDialog;
    /**
     * Responses the user accepted for the current product; created lazily by recordLegalResponse
     * and reset to null by showNextWarning before each product.
     */
    private LegalResponseCollection legalResponses = null;
    private String productName;
    private String productCode;
    /**
     * Brand name plus a separator, or empty when the product has no brand, placed before
     * productName in the GSA, TAA and JWOD prompts.
     */
    private String brandPrefix;

    /**
     * Copied from the product by loadProduct; govRestricted, refrigerant and discontinued are only
     * refreshed outside bulkFlag mode and for products with a name.
     */
    private boolean govRestricted, lowLead, refrigerant, sourcedItem, discontinued;

    /**
     * Low-lead prompts and lookups only exist for the codes A6 and A9; other values add neither.
     */
    private String restrictedSalesCode;

    /**
     * Not final because showAddToCartDialog replaces it with the application's current activity
     * when the fragment state is already saved.
     */
    private BaseActivity activity;
    private final AlternatesNavigator alternatesNavigator;
    private AddToCartCallback callback;

    /**
     * Sent with the list-item add in addToCartRemote; only the ProductsListItem constructor sets
     * it.
     */
    private String listCode;
    /**
     * Optional list-item values; addToCartRemote turns empty strings into null before sending
     * them.
     */
    private String customizedPartNumber = null;
    private String customerPartNo = null;
    private String customerItemNote = null;

    // BFF flag
    private boolean callBff = false;

    // used in analytics tracking
    private ProductPlacement cartSource = ProductPlacement.NONE;

    /**
     * Set by the alternates lookups in loadProduct; each decides whether its prompt offers
     * SHOW_ALTERNATES or only lets the user cancel or continue. A failed lookup leaves its flag
     * unchanged, false by default.
     */
    private boolean taaHasAlternates;
    private boolean jwodHasAlternates;
    private boolean gsaHasAlternates;
    private boolean lowLeadHasAlternates;
    /**
     * When non-null and holding an entry for the loaded product, that entry replaces quantity in
     * loadProduct.
     */
    private HashMap quantities;
    /**
     * For gsaEnabled users, gsaCompliant false brings the TAA prompt, gsaJwodAssociated the JWOD
     * prompt and gsaOpenMarket the GSA prompt.
     */
    private boolean gsaCompliant;
    private boolean gsaJwodAssociated;
    private boolean gsaOpenMarket;

    /**
     * bulkFlag suppresses every prompt except the sourced-item case and makes a finished chain
     * report success without adding; bulkMode instead routes the add through replaceCartEntry with
     * bulkSku.
     */
    private boolean bulkFlag;
    private boolean bulkMode = false;
    private String bulkSku;


    /**
     * True only for list items, whose add goes straight to addToCartRemote instead of the delayed
     * startAddToCart.
     */
    private final boolean singleItemMode;
    /**
     * Set from the user's federal government status in loadProduct when a user is logged in; it
     * gates the GSA, TAA and JWOD checks and suppresses the GOV_RESTRICTED prompt.
     */
    private boolean gsaEnabled = false;
    /**
     * Alternates lookups go through cartApi unless callBff is set, in which case localCartApi
     * builds them.
     */
    private final CommerceApi cartApi;
    private final LorlaDorApi localCartApi;

    private CartAddListener cartListener;

    /**
     * Constructor for callers that want a CartAddListener. Like every constructor it ends in
     * loadProduct, so prompts may appear before it returns when no lookup is needed, or later when
     * the lookups answer.
     */
    public AddToCartHelper(BaseActivity activity, Product product, String quantity, boolean skipDialogs, ProductPlacement cartSourceProduct, AlternatesNavigator navigator, CartAddListener listener) {
        // Only in keep-stock mode is the add left to the caller's program add; others add here.
        this.skipDialogs = skipDialogs && SessionUtils.isLorlaDorEnabled(activity);
        this.activity = activity;
        this.quantity = quantity;
        alternatesNavigator = navigator;
        cartListener = listener;
        singleItemMode = false;  // currently our only subtype that supports this is ProductListItem

        // Bearer-authenticated service for cart and alternates calls; the LorlaDor repository is
        // only used for alternates lookups when callBff is set.
        cartApi = ApiServiceFactory.createBearerService(activity);
        localCartApi = LorlaDorModule.INSTANCE.createCartRepository();

        cartSource = cartSourceProduct;

        loadProduct(product, this::resumeAfterLoadWithListener);
    }


    /**
     * Same flow as the callback constructor below, except that callBff routes alternates lookups
     * through localCartApi and adds CALL_BFF to the alternates bundle.
     */
    public AddToCartHelper(BaseActivity activity, Product product, String quantity, ProductPlacement cartSourceProduct, AlternatesNavigator navigator, AddToCartCallback callback, boolean callBff) {

        this.callBff = callBff;
        this.activity = activity;
        this.quantity = quantity;
        alternatesNavigator = navigator;
        this.callback = callback;
        singleItemMode = false;  // currently our only subtype that supports this is ProductListItem

        // create API service interface
        cartApi = ApiServiceFactory.createBearerService(activity);
        localCartApi = LorlaDorModule.INSTANCE.createCartRepository();

        cartSource = cartSourceProduct;

        loadProduct(product, this::resumeAfterLoadWithBff);
    }


    /**
     * Standard single-product constructor: prompts first, then the delayed server add for
     * logged-in users or the local anonymous cart add for guests.
     */
    public AddToCartHelper(BaseActivity activity, Product product, String quantity, ProductPlacement cartSourceProduct, AlternatesNavigator navigator, AddToCartCallback callback) {

        this.activity = activity;
        this.quantity = quantity;
        alternatesNavigator = navigator;
        this.callback = callback;
        singleItemMode = false;  // currently our only subtype that supports this is ProductListItem

        // create API service interface
        cartApi = ApiServiceFactory.createBearerService(activity);
        localCartApi = LorlaDorModule.INSTANCE.createCartRepository();

        cartSource = cartSourceProduct;

        loadProduct(product, this::resumeAfterLoad);
    }


    /**
     * Bulk constructor: cartAdd sets bulkFlag, which skips prompt building and the final add; no
     * quantity is taken and cartSource stays NONE.
     */
    public AddToCartHelper(BaseActivity activity, Product product, boolean cartAdd, AlternatesNavigator navigator, AddToCartCallback callback) {
        this.activity = activity;
        bulkFlag = cartAdd;
        alternatesNavigator = navigator;
        this.callback = callback;
        singleItemMode = false;  // currently our only subtype that supports this is ProductListItem

        // create API service interfaces
        cartApi = ApiServiceFactory.createBearerService(activity);
        localCartApi = LorlaDorModule.INSTANCE.createCartRepository();

        // loadProduct calls buildWarnings then showNextWarning
        loadProduct(product, this::resumeAfterBulkLoad);
    }


    /**
     * List-item constructor: copies the list item's customized part number (empty when absent),
     * customer part number and note, and sets singleItemMode so the add uses addGeolistItemToCart.
     * When the list item has no product data nothing is loaded and no callback is made.
     */
    public AddToCartHelper(BaseActivity activity, ProductsListItem product, String quantity, String listCode, AlternatesNavigator navigator, AddToCartCallback callback) {

        this.quantity = quantity;
        this.listCode = listCode;
        this.activity = activity;
        alternatesNavigator = navigator;
        this.callback = callback;
        singleItemMode = true;

        cartApi = ApiServiceFactory.createBearerService(activity);
        localCartApi = LorlaDorModule.INSTANCE.createCartRepository();


        customizedPartNumber = (product.getListItem() != null && product.getListItem().getCustomizedPartNumber() != null) ? product.getListItem().getCustomizedPartNumber() : "";

        // customer part number and item note stored on the list item
        customerPartNo = product.getListItem() != null ? product.getListItem().getCustomerPartNo() : null;
        customerItemNote = product.getListItem() != null ? product.getListItem().getCustomerItemNote() : null;

        Product p = product.getProductData();
        // loadProduct calls buildWarnings then showNextWarning
        if (p != null) {
            loadProduct(p, this::resumeAfterListItemLoad);
        }
    }

    /**
     * Bulk-replace constructor: bulkMode makes startAddToCart call replaceCartEntry with the given
     * sku, while prompts are still built because bulkFlag stays false.
     */
    public AddToCartHelper(BaseActivity activity, Product product, String quantity, String sku, AlternatesNavigator navigator, AddToCartCallback callback) {
        this.activity = activity;
        this.quantity = quantity;
        alternatesNavigator = navigator;
        this.callback = callback;
        singleItemMode = false;
        bulkMode = true;
        bulkSku = sku;

        cartApi = ApiServiceFactory.createBearerService(activity);
        localCartApi = LorlaDorModule.INSTANCE.createCartRepository();

        loadProduct(product, this::resumeAfterSkuLoad);
    }


    /**
     * Each resume method does the same two steps: turn the loaded product's flags into a warning
     * stack, then start showing it.
     */
    private void resumeAfterLoadWithListener() {
        buildWarnings();
        showNextWarning();
    }

    private void resumeAfterLoadWithBff() {
        buildWarnings();
        showNextWarning();
    }


    private void resumeAfterLoad() {
        buildWarnings();
        showNextWarning();
    }

    private void resumeAfterBulkLoad() {
        buildWarnings();
        showNextWarning();
    }

    private void resumeAfterListItemLoad() {
        buildWarnings();
        showNextWarning();
    }

    private void resumeAfterSkuLoad() {
        buildWarnings();
        showNextWarning();
    }


    /**
     * Moves on to the next product that has queued warnings and shows its prompts.
     */
    private void showNextWarning() {
        // With no products queued there is nothing left to show; this is also how the chain ends
        // after the last product.
        if (warningsByProduct.size() == 0) {
            return;
        }

        // Legal responses belong to one product, so they are cleared before switching.
        legalResponses = null;
        // Takes the first key in HashMap iteration order, so with several queued products the
        // prompt order does not follow the order they were added.
        Product first_product = (Product) warningsByProduct.keySet().toArray()[0];
        pendingWarnings = warningsByProduct.get(first_product);
        warningsByProduct.remove(first_product);
        // A null callback only restores the product's fields; it starts no lookups and does not
        // rebuild the stack taken out of the map above.
        loadProduct(first_product, null);

        AppLogger2.logDebug(TAG, "Iterating product #" + productCode);

        // Show dialogs any pending warnings
        advanceWarnings();
    }

    /**
     * Handles the action the user picked in a prompt
     *
     * @param dialogAction The action to perform
     */
    private void handleDialogAction(DialogAction dialogAction) {
        switch (dialogAction) {

            // The user has indicated that he/she wants to see alternative products;
            case SHOW_ALTERNATES:
                openAlternates();
                break;

            // The user has indicated that he/she wants to see the list of restricted states
            case SHOW_RESTRICTED_STATES_DIALOG:
                showRestrictedStatesDialog();
                break;

            // The user has indicated that he/she wants to continue with the proposed add to cart action
            case CONTINUE:
            // These actions only acknowledge a prompt: the matching legal response, if any, is
            // recorded and the next prompt is shown, or the add starts when none remain.
            case CONTINUE_OPEN_MARKET:
            case CONTINUE_TAA:
                recordLegalResponseForAction(dialogAction);
                advanceWarnings();
                break;

            // The user has cancelled the add-to-cart process
            case FINISH:
                // FINISH abandons the current product, reports it and moves to the next queued
                // product, so any prompts still on this product's stack are never shown.
                if (bulkFlag) {
                    if (null != callback) {
                        callback.onItemWarning(product.getCode());
                    }
                } else {
                    if (null != callback) {
                        callback.onItemResult(false, product);
                    } else if (null != cartListener) {
                        // The listener receives true on this cancel path as well.
                        cartListener.onCartResult(true);
                    }
                }
                showNextWarning();
                break;
            // Each of these accepts the prompt and adds at once; because startAddToCart then calls
            // showNextWarning, prompts still on this product's stack are skipped.
            case ADD_TO_CART_JWOD:
            case ADD_TO_CART_LOW_LEAD_A6:
            case ADD_TO_CART_LOW_LEAD_A9:
            case ADD_TO_CART:
                // Perform the action
                if (NoDataConnActivity.launchIfOffline(activity, null, 1, null)) {
                    recordLegalResponseForAction(dialogAction);
                    addToCartNow();
                }
                break;
            // Only NA reaches here; it drops the current product without adding it and without
            // notifying the caller.
            default:
                showNextWarning();
                break;
        }
    }

    /**
     * Maps an accepting action to the key stored in legalResponses; for example CONTINUE_TAA
     * stores taa as true. CONTINUE and ADD_TO_CART record nothing.
     */
    private void recordLegalResponseForAction(DialogAction action) {
        switch (action) {
            case CONTINUE_TAA:
                recordLegalResponse("taa");
                break;
            case CONTINUE_OPEN_MARKET:
                recordLegalResponse("openMarket");
                break;
            case ADD_TO_CART_JWOD:
                recordLegalResponse("jwod");
                break;
            case ADD_TO_CART_LOW_LEAD_A6:
                recordLegalResponse("lowLeadA6");
                break;
            case ADD_TO_CART_LOW_LEAD_A9:
                recordLegalResponse("lowLeadA9");
                break;
            default:
                break;
        }
    }

    /**
     * Marks the user as having agreed to the legal warning presented by the current dialog, so that we can record this later if the item is in fact added to their cart.
     */
    private void recordLegalResponse(String response) {
        // The collection is keyed by the product code at the time of the first response, which is
        // why showNextWarning resets it before each product.
        if (legalResponses == null) {
            legalResponses = new LegalResponseCollection(product.getCode());
        }
        legalResponses.addResponse(response, true);
    }

    /**
     * Opens the alternate products page, showing alternates for the product that we attempted to add to cart
     */
    private void openAlternates() {

        // Navigate to the alternate products page
        AppLogger2.logDebug(TAG, "load alternate products");
        // The quantity sent is always 1 whatever was requested, and ALTERNATE_TYPE comes from the
        // primaryCategory of the prompt that offered alternates. The chain does not continue after
        // navigating.
        Bundle data = new Bundle();
        data.putString("PRODUCT_SKU", productCode);
        data.putParcelable("PAGE_REQUEST_TYPE", AlternateProductsActivity.PageRequestType.ALTERNATE);
        data.putInt("PRODUCT_QTY", 1);
        data.putString("ALTERNATE_TYPE", this.currentDialog.primaryCategory.toString());
        if (callBff) {
            data.putBoolean("CALL_BFF", true);
        }

        // Hide the progress dialog before navigating
        activity.showProgress(false);

        alternatesNavigator.navigateToAlternates(data);
    }

    /**
     * Shows an add to cart dialog with all properties set based on the specific prompt that's needed for this product
     *
     * @param item prompt objects for the dialog
     */

    private void showAddToCartDialog(ParcelableItem item) {
        // Showing a DialogFragment after the fragment manager has saved its state throws, so that
        // case moves to another activity instead.
        if (!activity.getSupportFragmentManager().isStateSaved()) {
            // Create and show dialog
            AlertDialogFragment dialog = AlertDialogFragment.newInstance(this, item);

            dialog.show(activity.getSupportFragmentManager(), "AddToCartDialogFragment");
        } else {
            // The fragment manager can't show the dialog; finish this activity and retry on the current one
            activity.finish();
            BaseActivity finishedActivity = activity;
            // The retry only happens when the application reports a different activity; if the
            // same one comes back the prompt is dropped, which also stops the recursion.
            activity = (BaseActivity) MelrarenMobileApplication.getInstance().getCurrentActivity();

            if (activity != finishedActivity) {
                showAddToCartDialog(item);
            }
        }
    }

    /**
     * Advances to the next prompt about the product; if there are no more prompts, we immediately add the product to the cart.
     */
    private void advanceWarnings() {
        // Popping takes the most recently pushed prompt, so prompts appear in the reverse of the
        // order buildWarnings adds them; each shown prompt is also sent to the analytics tracker
        // as a restricted-product view.
        if ((pendingWarnings != null) && (pendingWarnings.size() > 0)) {
            // Show dialogs any pending warnings
            currentDialog = pendingWarnings.pop();
            AdobeAnalyticsTracker.getInstance().trackRestrictedProduct(product.getCode(), product.getRestrictedSalesCode());
            showAddToCartDialog(currentDialog);
        } else if (!bulkFlag) {
            // All prompts have been handled; add to cart
            if (NoDataConnActivity.launchIfOffline(activity, null, 1, null)) {
                addToCartNow();
            }
        } else if (null != callback) {
            // In bulkFlag mode no add is made here; success is reported with a null product.
            callback.onItemResult(true, null);
        } else if (null != cartListener) {
            cartListener.onCartResult(true);
        }

    }

    /**
     * Shows a second dialog with the full list of states where the product cannot be ordered.
     */
    private void showRestrictedStatesDialog() {
        // Replaces currentDialog with a follow-up prompt whose two actions are both FINISH, so
        // either button abandons the product.
        DialogAction confirmAction;
        String body2 = activity.getResources().getString(R.string.add_to_cart_restricted_states_second_dialog_text, this.productCode);
        String bulkbody = activity.getResources().getString(R.string.bulk_add_restricted_states_second_dialog_text, this.productCode);
        if (bulkFlag) {
            body2 = bulkbody;
        }

        // confirmAction is assigned inside the argument list so the same FINISH value is passed as
        // both actions.
        currentDialog = new ParcelableItem(DialogType.RESTRICTED_STATE_SECOND_DIALOG,
                confirmAction = DialogAction.FINISH, confirmAction, "",
                activity.getResources().getString(R.string.add_to_cart_ok),
                body2, activity.getResources().getString(R.string.add_to_cart_compliance_information
                ), null, null);

        showAddToCartDialog(currentDialog);

    }


    /**
     * Runs the add-to-cart process after all prompts have been handled by the user.  (This is really the end of
     * our "chain of responsibility", so to speak.)
     */
    private void addToCartNow() {

        // List items are added at once through addToCartRemote, except that a logged-in user in
        // keep-stock mode gets a failure report instead; everything else goes through the delayed
        // startAddToCart.
        if (singleItemMode) {
            if (UserSingleton.getInstance().hasFirstName() && skipDialogs) {
                notifyCartFailed();
                return;
            } else {
                addToCartRemote();
            }
        } else {
            scheduleAddToCart();
        }
    }

    /**
     * Reports false to the listener only; callers that use AddToCartCallback hear nothing on this
     * path.
     */
    private void notifyCartFailed() {
        if (null != cartListener) {
            cartListener.onCartResult(false);
        }
    }

    /**
     * Replaces the cart entry named by bulkSku with this product and quantity; for example qty "4"
     * sends 4, while a non-numeric qty throws before any request. On error only the analytics
     * tracker is told and the callback gets no result.
     */
    private void addBulkToCart(final Product product, final String qty) {
        int quantity = Integer.parseInt(qty);
        Call<ResponseBody> call = cartApi.replaceCartEntry(product.getCode(), bulkSku, quantity);

        activity.enqueueCall(call, new ApiCallback<ResponseBody>() {

            @Override
            public void onSuccess(final Call call, final ResponseBody data) {
                // Refresh the session after the cart changed
                SessionUtils.refreshSession(activity);

                if (null != callback) {
                    callback.onItemResult(true, product);
                }
            }

            @Override
            public void onError(final Call call, final int errno, final ErrorObject error, final Throwable exceptionCause) {
                AdobeAnalyticsTracker.getInstance().trackNetworkError(call, errno);
            }
        });
    }


    private void scheduleAddToCart() {
        // Add to cart after a short delay
        Handler handler = new Handler();

        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread; startAddToCart runs there 500 ms later.
        handler.postDelayed(this::startAddToCart, 500);
    }


    /**
     * Shows the errors the server returned for an add-to-cart request, if any.
     *
     * @param p  The product that was added
     * @param ao The add-to-cart response
     * @return true if there was an add-to-cart error, otherwise false
     */
    private boolean handleAddError(Product p, AddedToCartObject ao) {
        // Only an ITEM_ADD_ERROR code, compared without case, counts as an error; any other or a
        // null code returns false and lets the caller treat the add as done.
        if (ao.getCode() != null && ao.getCode().equalsIgnoreCase("ITEM_ADD_ERROR")) {
            if (null != callback) {
                callback.onItemResult(false, p);
            }

            String _resource = ao.getResource();

            // The error data is read as a Gson LinkedTreeMap of strings; each entry whose key
            // contains the resource gets its own dialog, so several matching keys show several
            // dialogs. True is returned even when nothing is shown.
            if (ao.getData() instanceof LinkedTreeMap) {
                LinkedTreeMap data_Jo = (LinkedTreeMap) ao.getData();

                if (data_Jo != null && data_Jo.entrySet() != null) {
                    for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) data_Jo.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        String this_key = entry.getKey();

                        if (this_key != null && _resource != null && this_key.contains(_resource)) {
                            String this_value = entry.getValue();

                            if (this_value != null) {
                                // Custom catalog errors get a localized message built from the
                                // resource; any other message is shown as the server sent it.
                                if (this_value.contains("not included in your custom catalog")) {
                                    String msg = String.format(activity.getResources().getString(R.string.add_to_cart_cc_error), ao.getResource());

                                    MessageDialogFragment.newBuilder(activity)
                                            .setMessage(msg)
                                            .setPositiveButton(R.string.ok_button, null)
                                            .build()
                                            .showDialog(activity.getSupportFragmentManager(), "Custom Catalog Add to Cart Error Dialog");
                                } else {
                                    MessageDialogFragment.newBuilder(activity)
                                            .setMessage(this_value)
                                            .setPositiveButton(R.string.ok_button, null)
                                            .build()
                                            .showDialog(activity.getSupportFragmentManager(), "Custom Catalog Add to Cart Error Dialog");
                                }
                            }
                        }
                    }
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Adds the list item to the cart on the server.
     */
    private void addToCartRemote() {

        // Empty optional fields are sent as null rather than as empty strings.
        if (TextUtils.isEmpty(customizedPartNumber)) {
            customizedPartNumber = null;
        }

        if (TextUtils.isEmpty(customerPartNo)) {
            customerPartNo = null;
        }

        if (TextUtils.isEmpty(customerItemNote)) {
            customerItemNote = null;
        }

        // quantity must be numeric or parseInt throws before the request; lowLead is the value
        // loaded for the current product.
        int qty = Integer.parseInt(quantity);
        Call<AddedToCartObject> call = cartApi.addGeolistItemToCart(productCode, listCode, qty, lowLead, customizedPartNumber, customerPartNo, customerItemNote);

        final String quantityStr = quantity;

        // The callbacks report this object captured when the request was made, not the product
        // field, which later loadProduct calls reassign while the request is in flight.
        final Product cartProduct = SerializableUtils.copy(product);


        activity.enqueueCall(call, new ApiCallback<AddedToCartObject>() {
            @Override
            public void onSuccess(final Call call, final AddedToCartObject data) {
                handleCartResult(call, data);
            }

            public void handleCartResult(final Call call, final AddedToCartObject data) {

                // On an add error the cart count refresh, success callback and analytics are
                // skipped; handleAddError has already reported failure.
                if (handleAddError(cartProduct, data)) {
                    return;
                } else {
                    CartUtils.refreshCartCount(activity);
                }

                if (null != callback) {
                    callback.onItemResult(true, cartProduct);
                }
                AdobeAnalyticsTracker.getInstance().trackAddToCart(cartProduct, quantityStr, data.getCartCode(), data.getCartPk(), cartSource);

            }


            @Override
            public void onError(final Call call, final int errno, final ErrorObject error, final Throwable exceptionCause) {

                // On a network failure only the analytics tracker is told; the callback gets no
                // result on this path.
                AdobeAnalyticsTracker.getInstance().trackNetworkError(call, errno);

            }

        });
    }


    /**
     * Actually perform the action of adding the product to cart.
     */
    private void startAddToCart() {

        // A first name on the user singleton is the logged-in test used throughout this class.
        AppLogger2.logDebug(TAG, "Adding to cart: " + quantity + "x" + productCode);

        // Logged in - add to the server cart
        if (UserSingleton.getInstance().hasFirstName()) {

            // When skipDialogs is set (keep-stock mode), a logged-in user only gets
            // onCartResult(false), and nothing is sent to the server.
            if (skipDialogs) {
                notifyCartFailed();
            } else {

                // bulkMode skips the disclaimer response and the legal agreements and uses the
                // bulk replace call.
                if (bulkMode) {
                    addBulkToCart(product, quantity);
                } else {
                    // Products with a disclaimer need that response recorded
                    if (!TextHelper.isBlank(product.getDisclaimerURL())) {
                        // A non-blank disclaimer URL adds one more accepted response under its own
                        // key, so legalResponses is non-null and is sent after the add.
                        recordLegalResponse("georgiaPacific");
                    }

                    // Add the product to the cart
                    addProductToCart(product, quantity, legalResponses);
                }
            }
        } else if (!skipDialogs) {
            // not logged in - store in the local anonymous cart
            addToNativeCart();
        }

        // Runs as soon as the request is enqueued, so the next product's prompts can appear before
        // this add finishes; the request already holds its product and the legalResponses object,
        // so clearing the field here does not affect it.
        showNextWarning();
    }


    /**
     * Adds the product to the local anonymous cart
     */
    private void addToNativeCart() {
        // Start and end markers on AnonCartUpdateIdling bracket the whole local cart update.
        AnonCartUpdateIdling.Companion.logStart("anonAddToNativeCart");
        LocalizationStore localizationStore = LocalizationStore.getInstance();
        List<AnonCartItem> cart = localizationStore.getLocalization().getAnonymousUser().cart;

        boolean itemAlreadyInCart = false;

        // SKU match ignores case, and quantities are added as integers with unreadable values
        // counted as 0; for example an entry with qty 3 plus a quantity of 2 becomes 5.
        for (AnonCartItem item : cart) {

            if (item.sku.equalsIgnoreCase(productCode)) {
                // Save the new, incremented qty
                item.qty = Integer.toString((TextHelper.parseIntOrDefault(quantity, 0)) + (TextHelper.parseIntOrDefault(item.qty, 0)));
                itemAlreadyInCart = true;
                break;
            }
        }

        AdobeAnalyticsTracker.getInstance().trackAddToCart(product, quantity, null, null, cartSource);

        if (!itemAlreadyInCart) {
            // A new entry stores the quantity string as given, with an empty third field.
            cart.add(new AnonCartItem(productCode, quantity, ""));
        }


        //save user's localization prefs
        localizationStore.saveLocalization();

        // The broadcast count is the number of cart entries, not the total quantity, so adding
        // more of an SKU already in the cart leaves it unchanged.
        int numItems = LocalizationStore.getInstance().getLocalization().getAnonymousUser().cart.size();

        //update global ui
        CartUtils.broadcastCartCount(activity, numItems);

        SessionUtils.refreshSession(activity);

        // Callback
        if (null != callback) {
            callback.onItemResult(true, product);
        }

        AnonCartUpdateIdling.Companion.logEnd("anonAddToNativeCart");
    }

    /**
     * Generates our chain of warnings that must be presented to the user before adding the product to the cart.
     */
    private void buildWarnings() {

        // Prompts are pushed in this order but popped in reverse, so a product needing several
        // prompts shows JWOD first, then TAA, GSA open market, restricted states, low lead,
        // refrigerant, and discontinued last.
        Stack<ParcelableItem> items = new Stack<>();

        // Sourced items get an empty stack, so advanceWarnings adds them straight away, or reports
        // success in bulkFlag mode.
        if (sourcedItem) {
            warningsByProduct.put(product, items);
            return;
        }

        // Can't add invalid product numbers to cart
        if (!bulkFlag && TextUtils.isEmpty(productName)) {
            // A product without a name gets only the INVALID prompt, whose two actions are both
            // FINISH; logged-in custom catalog users see different text.
            UserSingleton us = UserSingleton.getInstance();
            String invalidBody = us.hasFirstName() && us.isCustomCatalogUser()
                    ? activity.getResources().getString(R.string.bulk_add_to_cart_cc_invalid_text, this.productCode)
                    : activity.getResources().getString(R.string.bulk_add_to_cart_invalid_text, this.productCode);
            DialogAction confirmAction;
            items.add(
                    new ParcelableItem(DialogType.INVALID,
                            confirmAction = DialogAction.FINISH,
                            confirmAction, "",
                            activity.getResources().getString(R.string.add_to_cart_ok),
                            invalidBody,
                            null, null, this.productCode
                    ));

            warningsByProduct.put(product, items);
            return;
        }

        // When GSA checks are off for this user, a government-restricted product gets only this
        // FINISH prompt and no others.
        if (!bulkFlag && !gsaEnabled && govRestricted) {
            DialogAction confirmAction;
            // Government purchasing is restricted
            items.add(
                    new ParcelableItem(DialogType.GOV_RESTRICTED,
                            confirmAction = DialogAction.FINISH,
                            confirmAction, "",
                            activity.getResources().getString(R.string.add_to_cart_ok),
                            activity.getResources().getString(R.string.bulk_add_gov_restricted_text, this.productCode),
                            activity.getResources().getString(R.string.add_to_cart_compliance_information
                            ), null, this.productCode
                    ));

            warningsByProduct.put(product, items);
            return;

        }

        if (!bulkFlag) {
            // Discontinued and refrigerant prompts end with FINISH but do not return, so later
            // prompts are stacked above them and shown first.
            if (discontinued) {
                DialogAction confirmAction;
                // Item is discontinued
                items.add(
                        new ParcelableItem(DialogType.DISCONTINUED,
                                confirmAction = DialogAction.FINISH,
                                confirmAction, "",
                                activity.getResources().getString(R.string.add_to_cart_ok),
                                activity.getResources().getString(R.string.bulk_add_to_cart_discontinued_text, this.productCode),
                                null, null, this.productCode
                        ));

                warningsByProduct.put(product, items);
            }

            if (refrigerant) {
                DialogAction confirmAction;
                // Item is a refridgerant
                items.add(
                        new ParcelableItem(DialogType.REFRIGERANT,
                                confirmAction = DialogAction.FINISH,
                                confirmAction, "",
                                activity.getResources().getString(R.string.add_to_cart_ok),
                                activity.getResources().getString(R.string.bulk_add_to_cart_refrigerant_text, this.productCode),
                                activity.getResources().getString(R.string.add_to_cart_compliance_information),
                                null, this.productCode
                        ));
                warningsByProduct.put(product, items);
            }
        }
        // Is Low Lead?
        if (!bulkFlag && lowLead) {
            // A9 - Lead-Free item must inform user
            if (restrictedSalesCode.equals("A9")) {
                // With alternates a single prompt offers SHOW_ALTERNATES or an add that records
                // lowLeadA9.
                if (lowLeadHasAlternates) {
                    items.add(
                            new ParcelableItem(DialogType.A9_LOW_LEAD, DialogAction.SHOW_ALTERNATES
                                    , DialogAction.ADD_TO_CART_LOW_LEAD_A9
                                    , activity.getResources().getString(R.string.add_to_cart_yes_view_alternates)
                                    , activity.getResources().getString(R.string.add_to_cart_no_add_to_cart)
                                    , activity.getResources().getString(R.string.add_to_cart_restricted_low_lead_a9_message)
                                    , activity.getResources().getString(R.string.add_to_cart_compliance_information)
                                    , null, this.productCode
                            ));
                } else {
                    // Without alternates two prompts are pushed: the A9 prompt pushed second is
                    // shown first, CONTINUE there leads to the no-alternates prompt, which can
                    // only finish, and adding straight from the A9 prompt skips it.
                    items.add(
                            new ParcelableItem(DialogType.LOW_LEAD_NO_ALTERNATES, DialogAction.FINISH,
                                    DialogAction.NA, activity.getResources().getString(R.string.add_to_cart_ok), ""
                                    , activity.getResources().getString(R.string.add_to_cart_restricted_low_lead_no_alternates_message)
                                    , activity.getResources().getString(R.string.add_to_cart_compliance_information)
                                    , null, this.productCode
                            ));
                    items.add(
                            new ParcelableItem(DialogType.A9_LOW_LEAD, DialogAction.CONTINUE
                                    , DialogAction.ADD_TO_CART_LOW_LEAD_A9
                                    , activity.getResources().getString(R.string.add_to_cart_yes)
                                    , activity.getResources().getString(R.string.add_to_cart_no_add_to_cart)
                                    , activity.getResources().getString(R.string.add_to_cart_restricted_low_lead_a9_message)
                                    , activity.getResources().getString(R.string.add_to_cart_compliance_information)
                                    , null, this.productCode
                            ));
                }
            } else if (restrictedSalesCode.equals("A6")) {
                // A6 - Lead-Free item must inform user
                if (lowLeadHasAlternates) {
                    // The A6 branch mirrors the A9 branch, recording lowLeadA6 instead.
                    items.add(
                            new ParcelableItem(DialogType.A6_LOW_LEAD, DialogAction.SHOW_ALTERNATES
                                    , DialogAction.ADD_TO_CART_LOW_LEAD_A6
                                    , activity.getResources().getString(R.string.add_to_cart_yes_view_alternates)
                                    , activity.getResources().getString(R.string.add_to_cart_no_add_to_cart)
                                    , activity.getResources().getString(R.string.add_to_cart_restricted_low_lead_a6_message)
                                    , activity.getResources().getString(R.string.add_to_cart_compliance_information)
                                    , null, this.productCode
                            ));
                } else {
                    items.add(
                            new ParcelableItem(DialogType.LOW_LEAD_NO_ALTERNATES, DialogAction.FINISH,
                                    DialogAction.NA, activity.getResources().getString(R.string.add_to_cart_ok), ""
                                    , activity.getResources().getString(R.string.add_to_cart_restricted_low_lead_no_alternates_message)
                                    , activity.getResources().getString(R.string.add_to_cart_compliance_information)
                                    , null, this.productCode
                            ));
                    items.add(
                            new ParcelableItem(DialogType.A6_LOW_LEAD, DialogAction.CONTINUE
                                    , DialogAction.ADD_TO_CART_LOW_LEAD_A6
                                    , activity.getResources().getString(R.string.add_to_cart_yes)
                                    , activity.getResources().getString(R.string.add_to_cart_no_add_to_cart)
                                    , activity.getResources().getString(R.string.add_to_cart_restricted_low_lead_a6_message)
                                    , activity.getResources().getString(R.string.add_to_cart_compliance_information)
                                    , null, this.productCode
                            ));
                }
            }
        }
        // Can't order item from these states
        if (!bulkFlag) {

            // Shown when the product lists any restricted state; SHOW_RESTRICTED_STATES_DIALOG
            // opens the follow-up and CONTINUE moves on.
            if (restrictedStates != null && restrictedStates.size() > 0) {

                String body1 = activity.getResources().getString(R.string.add_to_cart_restricted_area_message1, this.productCode, restrictedStatesText);
                String bulkmsg1 = activity.getResources().getString(R.string.bulk_add_restricted_states1, this.productCode, restrictedStatesText);
                if (bulkFlag) {
                    body1 = bulkmsg1;
                }
                items.add(
                        new ParcelableItem(DialogType.RESTRICTED_STATE, DialogAction.SHOW_RESTRICTED_STATES_DIALOG
                                , DialogAction.CONTINUE, activity.getResources().getString(R.string.add_to_cart_yes)
                                , activity.getResources().getString(R.string.add_to_cart_no), body1
                                , activity.getResources().getString(R.string.add_to_cart_compliance_information), null, this.productCode
                        ));
            }
        }
        // Cannot be purchased via GSA Open Market
        if (!bulkFlag && gsaEnabled && gsaOpenMarket) {
            // The first action depends on whether the openMarket lookup found alternates:
            // SHOW_ALTERNATES when it did, FINISH otherwise; the other action records openMarket
            // and continues in both cases.
            if (this.gsaHasAlternates) {
                items.add(
                        new ParcelableItem(DialogType.GSA, DialogAction.SHOW_ALTERNATES
                                , DialogAction.CONTINUE_OPEN_MARKET
                                , activity.getResources().getString(R.string.add_to_cart_yes_view_alternates)
                                , activity.getResources().getString(R.string.add_to_cart_no_add_to_cart)
                                , activity.getResources().getString(R.string.add_to_cart_gsa_alternates_text1)
                                , activity.getResources().getString(R.string.add_to_cart_compliance_information)
                                , this.brandPrefix + this.productName
                                , this.productCode
                        ));
            } else {
                items.add(
                        new ParcelableItem(DialogType.GSA, DialogAction.FINISH
                                , DialogAction.CONTINUE_OPEN_MARKET
                                , activity.getResources().getString(R.string.add_to_cart_cancel)
                                , activity.getResources().getString(R.string.add_to_cart_continue_add_to_cart)
                                , activity.getResources().getString(R.string.add_to_cart_gsa_no_alternates_text1)
                                , activity.getResources().getString(R.string.add_to_cart_compliance_information)
                                , this.brandPrefix + this.productName
                                , this.productCode
                        ));
            }
        }
        // Cannot be purchased via GSA
        if (!bulkFlag && gsaEnabled && !gsaCompliant) {
            // Same structure as the GSA prompt, using the taa lookup result and recording taa on
            // continue.
            if (this.taaHasAlternates) {
                items.add(
                        new ParcelableItem(DialogType.TAA, DialogAction.SHOW_ALTERNATES
                                , DialogAction.CONTINUE_TAA
                                , activity.getResources().getString(R.string.add_to_cart_yes_view_alternates)
                                , activity.getResources().getString(R.string.add_to_cart_no_add_to_cart)
                                , activity.getResources().getString(R.string.add_to_cart_taa_alternates_text1)
                                , activity.getResources().getString(R.string.add_to_cart_compliance_information)
                                , this.brandPrefix + this.productName
                                , this.productCode
                        ));
            } else {
                items.add(
                        new ParcelableItem(DialogType.TAA, DialogAction.FINISH
                                , DialogAction.CONTINUE_TAA
                                , activity.getResources().getString(R.string.add_to_cart_cancel)
                                , activity.getResources().getString(R.string.add_to_cart_continue_add_to_cart)
                                , activity.getResources().getString(R.string.add_to_cart_taa_no_alternates_text1)
                                , activity.getResources().getString(R.string.add_to_cart_compliance_information)
                                , this.brandPrefix + this.productName
                                , this.productCode
                        ));
            }
        }


        if (!bulkFlag && gsaEnabled && gsaJwodAssociated) {   //GovernmentItem
            // Neither JWOD prompt can lead to an add: with alternates the other action is NA, and
            // without them both actions are FINISH.
            if (this.jwodHasAlternates) {
                items.add(
                        new ParcelableItem(DialogType.JWOD, DialogAction.SHOW_ALTERNATES
                                , DialogAction.NA
                                , activity.getResources().getString(R.string.add_to_cart_yes_view_alternates)
                                , ""
                                , activity.getResources().getString(R.string.add_to_cart_jwod)
                                , activity.getResources().getString(R.string.add_to_cart_compliance_information)
                                , this.brandPrefix + this.productName
                                , this.productCode
                        ));
            } else {
                DialogAction confirmAction;
                items.add(
                        new ParcelableItem(DialogType.JWOD, confirmAction = DialogAction.FINISH
                                , confirmAction
                                , activity.getResources().getString(R.string.add_to_cart_cancel), ""
                                , activity.getResources().getString(R.string.add_to_cart_jwod)
                                , activity.getResources().getString(R.string.add_to_cart_compliance_information)
                                , this.brandPrefix + this.productName
                                , this.productCode
                        ));
            }
            AppLogger2.logDebug(TAG, "Product #" + this.productCode + " has " + items.size() + " warnings");
            warningsByProduct.put(product, items);
        }
        AppLogger2.logDebug(TAG, "Product #" + this.productCode + " has " + items.size() + " warnings");
        // Every path that reaches here stores the stack, even when empty, so showNextWarning finds
        // the product and advanceWarnings adds it straight away when no prompt applies.
        warningsByProduct.put(product, items);
    }

    /**
     * Makes a request to add the product to the cart on the server, also passing the user's acknowledgement/acceptance of any legal or compliance issues.
     *
     * @param _product        The product to add to cart.
     * @param _quantityString The quantity to add.
     * @param legalAgreements The user's legal agreements from any prompts that were shown.  Will be null
     *                        if no prompts were shown.
     */
    private void addProductToCart(final Product _product, String _quantityString, final LegalResponseCollection legalAgreements) {

        // Sourced items use their own endpoint, without the low-lead flag or quote number; a
        // non-numeric quantity throws before either request.
        int qty = Integer.parseInt(_quantityString);
        Call<AddedToCartObject> call;

        if (sourcedItem) {
            call = cartApi.addSourcingItemToCart(_product.getCode(), qty);
        } else {
            call = cartApi.addToCart(_product.getCode(), qty, _product.isLowLead(), _product.getCspQuoteNumber());
        }

        final String quantityStr = _quantityString;

        activity.enqueueCall(call, new ApiCallback<AddedToCartObject>() {

            @Override
            public void onSuccess(final Call call, final AddedToCartObject data) {
                handleCartResult(call, data);
            }

            // The session is refreshed before error handling, so it happens even when the server
            // reports an add error.
            public void handleCartResult(final Call call, final AddedToCartObject ao) {

                // Refresh the session after the cart changed
                SessionUtils.refreshSession(activity);

                if (handleAddError(_product, ao)) {
                    return;
                }

                // Legal responses are sent only after a successful add, pairing each type with the
                // value at the same index, so values must be at least as long as types. A failed
                // send is logged and tracked but does not change the add result.
                if (legalAgreements != null) {
                    ArrayList<LegalResponse> responses = new ArrayList<>();
                    ArrayList<String> types = legalAgreements.getTypes();
                    ArrayList<Boolean> values = legalAgreements.getValues();
                    for (int i = 0; i < types.size(); i++) {
                        responses.add(new LegalResponse(legalAgreements.getSku(), types.get(i), values.get(i)));
                    }

                    Call<ResponseBody> legalCall = cartApi.updateComplianceIssues(responses);

                    activity.enqueueCall(legalCall, new ApiCallback<ResponseBody>() {

                        @Override
                        public void onSuccess(final Call call, final ResponseBody data) {
                            AppLogger2.logDebug(TAG, "Successfully passed legal reguirements for #" + product.getCode());
                        }


                        @Override
                        public void onError(final Call call, final int errno, final ErrorObject error, final Throwable exceptionCause) {
                            AdobeAnalyticsTracker.getInstance().trackNetworkError(call, errno);
                            AppLogger2.logDebug(TAG, "Failed to pass legal reguirements for #" + product.getCode());
                        }
                    });
                }

                // When a callback is set it handles follow-up, so the cart count is only refreshed
                // here when there is none.
                if (null != callback) {
                    callback.onItemResult(true, _product);
                } else {
                    CartUtils.refreshCartCount(activity);
                }

                // Analytics
                AdobeAnalyticsTracker.getInstance().trackAddToCart(_product, quantityStr, ao.getCartCode(), ao.getCartPk(), cartSource);

                AppLogger2.logDebug(TAG, "Added " + quantityStr + "x" + _product.getCode() + " to cart");

            }


            @Override
            public void onError(final Call call, final int errno, final ErrorObject error, final Throwable exceptionCause) {

                // Unlike addToCartRemote, a network failure here reports false to the callback and
                // shows a toast.
                AdobeAnalyticsTracker.getInstance().trackNetworkError(call, errno);
                if (null != callback) {
                    callback.onItemResult(false, _product);
                }
                // Notify user
                Toast.makeText(activity, "Failed to add product #" + _product.getCode() + " to cart", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Reads the product's fields, then checks for alternates where needed before running the callback.
     */
    void loadProduct(Product _product, final LoadCallback onLoadOrSkip) {
        // Copies every field the prompts need from the product; showNextWarning calls this with a
        // null callback just to restore these fields before prompting.
        product = _product;

        productName = product.getName();
        productCode = product.getCode();

        sourcedItem = Boolean.TRUE.equals(product.getSourcedItem());

        brandPrefix = product.getBrand() != null ? product.getBrand().getName() + " - " : "";
        lowLead = product.isLowLead();
        restrictedSalesCode = product.getRestrictedSalesCode();
        restrictedStatesText = product.getRestrictedStatesString();
        restrictedStates = product.getRestrictedStates();
        gsaCompliant = BooleanUtil.isTrue(product.getGsaCompliant());
        gsaOpenMarket = BooleanUtil.isTrue(product.getGsaOpenMarket());
        gsaJwodAssociated = BooleanUtil.isTrue(product.getGsaJWODAssociated());
        // Outside bulkFlag these three are only refreshed for named products; otherwise they keep
        // whatever the previous load set.
        if (!bulkFlag) {
            if (!TextUtils.isEmpty(productName)) {
                refrigerant = Boolean.TRUE.equals(product.getRefrigerant());
                discontinued = (null != product.getSalesStatus() && null != product.getSalesStatus().getDiscontinued()) && BooleanUtil.isTrue(Boolean.TRUE.equals(product.getSalesStatus().getDiscontinued()));
                govRestricted = BooleanUtil.isTrue(product.getLawMilitary());
            }
        }

        if (quantities != null) {
            if (quantities.get(product) != null) {
                Integer qty = (Integer) quantities.get(product);
                quantity = qty != null ? qty.toString() : "0";
            }
        }

        UserSingleton us = UserSingleton.getInstance();
        // gsaEnabled is only updated for logged-in users, so a guest keeps the earlier value,
        // false by default.
        if (us.hasFirstName()) {
            gsaEnabled = us.isFederalGovtUser();
        }

        // Each key marks a pending alternates lookup, false meaning waiting and true meaning
        // answered or failed: taa when the product is not GSA compliant, openMarket and jwod when
        // flagged, all only for gsaEnabled users, and Restricted for any low-lead product.
        final Map<String, Boolean> alternateChecks = new HashMap<>();

        if (gsaEnabled) {
            if (Boolean.FALSE.equals(this.product.getGsaCompliant())) {
                alternateChecks.put("taa", false);
            }
        }

        if (gsaEnabled && Boolean.TRUE.equals(this.product.getGsaOpenMarket())) {
            alternateChecks.put("openMarket", false);
        }

        if (gsaEnabled && Boolean.TRUE.equals(this.product.getGsaJWODAssociated())) {
            alternateChecks.put("jwod", false);
        }

        if (product.isLowLead()) {
            alternateChecks.put("Restricted", false);
        }

        // A null callback skips all lookups.
        if (onLoadOrSkip != null) {
            if (alternateChecks.containsValue(false)) {
                UserSingleton us1 = UserSingleton.getInstance();
                // The contract code sent with each lookup is the user's label1 option for
                // logged-in custom catalog users when it is not empty, else null.
                String contractCode = us1.hasFirstName() && us1.isCustomCatalogUser() && !TextUtils.isEmpty(us1.getLabel1Option()) ? us1.getLabel1Option() : null;

                // holds the request built for the current entry
                Call call = null;
                // All lookups start in one pass; each callback marks its key answered, and the
                // last to finish runs onLoadOrSkip. For example with taa and jwod pending, the
                // first reply leaves jwod false and waits, and the second finds no false value and
                // continues.
                for (final Map.Entry<String, Boolean> map_entry : alternateChecks.entrySet()) {
                    call = null;
                    if ("openMarket".equals(map_entry.getKey()) && !(Boolean) map_entry.getValue()) {
                        if (callBff) {
                            call = localCartApi.buildRequest(productCode, "openMarket", contractCode);
                        } else {
                            call = cartApi.getProductAlternates(productCode, "openMarket", contractCode);
                        }
                    } else if ("taa".equals(map_entry.getKey()) && !(Boolean) map_entry.getValue()) {
                        if (callBff) {
                            call = localCartApi.buildRequest(productCode, "taa", contractCode);
                        } else {
                            call = cartApi.getProductAlternates(productCode, "taa", contractCode);
                        }
                    } else if ("jwod".equals(map_entry.getKey()) && !(Boolean) map_entry.getValue()) {
                        if (callBff) {
                            call = localCartApi.buildRequest(productCode, "jwod", contractCode);
                        } else {
                            call = cartApi.getProductAlternates(productCode, "jwod", contractCode);
                        }
                        // Low Lead - check for Restricted Sales Code
                    } else if ("Restricted".equals(map_entry.getKey()) && !(Boolean) map_entry.getValue()) {
                        // Only the A6 and A9 codes map to a lookup type; any other code leaves
                        // call null.
                        switch (restrictedSalesCode) {
                            case "A6":
                                if (callBff) {
                                    call = localCartApi.buildRequest(productCode, "lowLeadA6", contractCode);
                                } else {
                                    call = cartApi.getProductAlternates(productCode, "lowLeadA6", contractCode);
                                }

                                break;
                            case "A9":
                                if (callBff) {
                                    call = localCartApi.buildRequest(productCode, "lowLeadA9", contractCode);
                                } else {
                                    call = cartApi.getProductAlternates(productCode, "lowLeadA9", contractCode);
                                }

                        }
                    }
                    if (call != null) {
                        activity.enqueueCall(call, new ApiCallback<List>() {
                            @Override
                            public void onSuccess(final Call call, final List data) {
                                handleResult(call, data);
                            }

                            public void handleResult(final Call call, final List data) {
                                // Each result sets the matching HasAlternates flag to whether the
                                // returned list is non-empty.
                                alternateChecks.put((String) map_entry.getKey(), true);
                                switch ((String) map_entry.getKey()) {
                                    case "taa":
                                        taaHasAlternates = !data.isEmpty();
                                        break;
                                    case "openMarket":
                                        gsaHasAlternates = !data.isEmpty();
                                        break;
                                    case "jwod":
                                        jwodHasAlternates = !data.isEmpty();
                                        break;
                                    case "Restricted":
                                        lowLeadHasAlternates = !data.isEmpty();
                                        break;
                                }
                                if (!alternateChecks.containsValue(false)) {
                                    onLoadOrSkip.invoke();
                                }
                            }

                            @Override
                            public void onError(Call call, int errno, ErrorObject error, Throwable exceptionCause) {
                                // no alternates on error, no warning
                                alternateChecks.put((String) map_entry.getKey(), true);
                                if (!alternateChecks.containsValue(false)) {
                                    onLoadOrSkip.invoke();
                                }
                            }
                        });
                    } else {
                        // no request to wait for, so run the callback
                        onLoadOrSkip.invoke();
                    }
                }
            } else {
                // if by chance we find no conditions to check from the start, execute this.
                onLoadOrSkip.invoke();
            }
        }
    }

    /**
     * The positive button dispatches the prompt's brand action; selected is set only after the
     * action has run.
     */
    @Override
    public void onPositive(DialogFragment dialog) {
        handleDialogAction(this.currentDialog.brand);
        this.currentDialog.selected = true;
    }

    /**
     * The negative button dispatches the prompt's secondaryCategory action, then sets selected in
     * the same way.
     */
    @Override
    public void onNegative(DialogFragment dialog) {
        handleDialogAction(this.currentDialog.secondaryCategory);
        this.currentDialog.selected = true;
    }

    /**
     * Dismissing the dialog reports the current product as not added, or true to the listener, and
     * does not move on to any other queued product.
     */
    @Override
    public void onCancel2(final DialogFragment dialog) {
        if (null != callback) {
            callback.onItemResult(false, product);
        } else if (null != cartListener) {
            cartListener.onCartResult(true);
        }
    }
}
