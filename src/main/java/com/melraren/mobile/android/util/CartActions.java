/*
 * Works out which LorlaDor program a SKU should be added to, sends the add-to-cart requests and
 * shows the dialogs and cart-count broadcasts that go with them. A lookup runs as a chain. The
 * items-by-part-number request finishes first, then the company summary request runs, and each
 * writes into one shared ProgramLookupState. resolveProgramAndAdd decides only once both are
 * marked fetched. The resulting ProgramSelection drives either the spot-buy request or the
 * catalog-item request, and their response handlers turn the server payload into calls on the
 * caller's callback. Program and selection lists are rebuilt inside lists held by UserSingleton,
 * which are cleared first, while addProductToLorlaDor guards the product-page flow with a static
 * in-progress flag.
 */
package com.melraren.mobile.android.util;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import app.auth.SessionManager;

import app.espresso.NetworkIdling;

import analytics.AdobeAnalyticsTracker;
import analytics.ProductPlacement;

import api.endpoints.CommerceApi;

import com.melraren.api.data.lorlador.addtocart.AddToMobileCartItem;
import com.melraren.api.data.lorlador.addtocart.KSAddItemsToMobileCartPayload;
import com.melraren.api.data.lorlador.addtocart.response.KSAddItemsToMobileCartsResponse;
import com.melraren.api.data.lorlador.addtocart.response.NonPurchasableItem;
import com.melraren.api.data.lorlador.barcodelookup.KSBarcodeLookupResponseNonPurchasableItem;
import com.melraren.api.data.lorlador.error.ErrorData;
import com.melraren.api.data.lorlador.program.summary.Account;
import com.melraren.api.data.lorlador.program.summary.Company;
import com.melraren.api.data.lorlador.program.summary.LorlaDorProgramsSummary;
import com.melraren.api.data.lorlador.programitemslookup.Item;
import com.melraren.api.data.lorlador.programitemslookup.KSProgramItemsAssociatedWithCustomerPartNumberResponse;
import com.melraren.api.data.lorlador.programitemslookup.Payload;
import com.melraren.api.data.lorlador.refresh.AccountV2;
import com.melraren.api.data.lorlador.refresh.CompanyV2;
import com.melraren.api.data.lorlador.refresh.ProgramV2;
import com.melraren.api.data.lorlador.spotbuy.AddToCartSpotBuyItem;
import com.melraren.api.data.lorlador.spotbuy.KSAddSpotBuyToMobileCartPayload;
import com.melraren.api.data.lorlador.spotbuy.response.KSAddSpotBuyToMobileCartsResponse;
import com.melraren.api.data.product.Product;
import com.melraren.api.data.product.SalesStatus;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.data.KSProductItem;
import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.mobile.android.mvvm.view.activities.KSProductDetailsActivity;
import com.melraren.mobile.android.mvvm.view.activities.LorlaDorProgramsV2Activity;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment;
import com.melraren.mobile.android.ui.fragments.BaseCatalogFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import session.SessionUtils;

/**
 * Centralized LorlaDor cart actions — resolves the correct program, shows dialogs,
 * and performs add-to-cart API calls.
 */
public class CartActions {

    /**
     * A single-action hook run after a dialog button has dismissed the dialog. dismissAndRun skips
     * it when it is null, so passing null gives a plain dismiss.
     */
    public interface DialogCallback {
        void onConfirm();
    }

    /**
     * Outcome of program resolution. Once both lookup requests are fetched, resolveProgramAndAdd
     * calls exactly one of onProgramReady, onSelectProgram or onError. onNoAccess, onRetry and
     * onDone come only from the session-expired sign-in flow.
     */
    public interface AddToCartCallback {
        void onProgramReady(ProgramSelection selection);
        void onSelectProgram();
        void onError(String errorMessage);
        void onNoAccess();

        void onRetry();

        void onDone();
    }

    /**
     * Caller-facing result of addToLorlaDorProgram. In onAdded, spotBuy tells which add request
     * ran. onResult(false) is called just before the program picker opens, and the remaining
     * methods are passed straight through from the lookup and add handlers.
     */
    public interface ProgramCallback {
        void onAdded(int quantity, String cartCode, boolean spotBuy, String programName, String programType);
        void onNonPurchasable(String message);
        void onError(String message);
        void onResult(boolean allowRetry);

        void onNoAccess();

        void onRetry();

        void onDone();
    }

    /**
     * Result of a catalog-item add. In this file every failure path passes the same generic
     * add-to-cart error text to onError2, so callers cannot tell failure kinds apart by the
     * message.
     */
    public interface AddItemsCallback {
        void onAdded(int quantity, String cartCode, String programId);
        void onNonPurchasable(String message);
        void onError2(String message);
        void onNoAccess();

        void onRetry();

        void onDone();
    }

    /**
     * Result of a spot-buy add. onError3 receives the generic add-to-cart error text both when the
     * server reports a cart-creation failure and when the request itself fails.
     */
    public interface SpotBuyCallback {
        void onAdded(int quantity, String cartCode, String programId);
        void onNonPurchasable(String message);
        void onError3(String message);
        void onNoAccess();

        void onRetry();

        void onDone();
    }

    /**
     * One row of the vend program list built by buildVendProgramList. It holds the program, the
     * company key it was grouped under, and its vend flag, with a null vend value read as false.
     */
    public static class ProgramEntry {
        public boolean vend = false;
        public ProgramV2 program;
        public String companyId;
    }

    /**
     * The choice the add step acts on. spotBuy true sends the spot-buy request with only the SKU
     * and quantity. false sends a catalog-item add that also copies description, fixed location
     * and item id from item. Every spot-buy selection built in this file leaves item null.
     */
    public static class ProgramSelection {
        public boolean spotBuy = false;
        public ProgramV2 program;
        public Item item;
    }

    public static class ProgramContext {
        public CompanyV2 company;
        public AccountV2 account;
        public ProgramV2 program;
        public ProgramEntry vendEntry;
        public ProgramSelection selection;
    }

    /**
     * Pairs a non-purchasable item with the name of the program it came from. The scan add path
     * fills only nonPurchasable and leaves barcodeItem null.
     */
    public static class NonPurchasableEntry {
        public KSBarcodeLookupResponseNonPurchasableItem barcodeItem;
        public NonPurchasableItem nonPurchasable;
        public String programName;

        public NonPurchasableEntry(KSBarcodeLookupResponseNonPurchasableItem barcodeItem, NonPurchasableItem nonPurchasable, String programName) {
            this.barcodeItem = barcodeItem;
            this.nonPurchasable = nonPurchasable;
            this.programName = programName;
        }
    }

    // --- Dialog helpers ---

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed. The dialog is dismissed before the dialer starts.
     */
    private static void callTechSupport(FragmentActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + activity.getString(R.string.lorlador_tech_support_phone_number)));
        activity.startActivity(intent);
    }

    /**
     * The same dial flow as callTechSupport, but with the short company number.
     * showAddToCartErrorDialog wires it to the generic add-to-cart error message.
     */
    private static void callCompanyPhone(FragmentActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + activity.getString(R.string.melraren_phone_number_short)));
        activity.startActivity(intent);
    }

    /**
     * Dismisses first and then runs the callback, so the callback always runs with the dialog
     * already closing. A null callback makes this a plain dismiss.
     */
    private static void dismissAndRun(DialogCallback callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }

    /**
     * Offers only an OK button. It runs onDismiss after dismissing, so the caller's flow resumes
     * once the user has acknowledged the message.
     */
    private static void showNonPurchasableItemsDialog(FragmentActivity activity, String message, final DialogCallback onDismiss) {
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.builder(activity);
        builder.setTitleResource(R.string.ks_non_purchasable_items_dialog_title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok_button, (dialogInterface, which) -> dismissAndRun(onDismiss, dialogInterface, which));
        MessageDialogFragment dialog = builder.build();
        dialog.show(activity.getSupportFragmentManager(), "NonPurchasableItemsDialogFragment");
    }

    // --- Program lookup & add-to-cart ---

    static class ProgramLookupState {
        /**
         * Shared by the items callback, the summary callback and resolveProgramAndAdd. Each
         * request sets its Fetched flag on both success and error, but sets its Succeeded flag to
         * true only on success. The two response fields are read only when both Succeeded flags
         * are true, and itemsResponse and summaryResponse are assigned only on success.
         */
        public KSProgramItemsAssociatedWithCustomerPartNumberResponse itemsResponse;
        public LorlaDorProgramsSummary summaryResponse;
        /**
         * Held here so resolveProgramAndAdd can report its result from state alone, since it is
         * reached through continueResolution with no callback parameter.
         */
        public AddToCartCallback callback;
        public boolean itemsFetched;
        public boolean itemsSucceeded;
        public boolean summaryFetched;
        public boolean summarySucceeded;

        /**
         * Private, yet CartActions can still construct it because nested-class private members are
         * reachable from the enclosing class. Code outside CartActions cannot create one.
         */
        private ProgramLookupState() {}
    }

    /**
     * First request of every lookup. The SKU is sent as the customer part number, and the callback
     * carries both the shared state and the caller's callback for the session-expired path.
     */
    private static void loadProgramItems(BaseActivity activity, String sku, AddToCartCallback callback, ProgramLookupState state) {
        activity.enqueueRequest(activity.getApiService().getProgramItemsByCustomerPartNumber(sku), new ProgramItemsCallback(KSProgramItemsAssociatedWithCustomerPartNumberResponse.class, state, activity, callback));
    }

    /**
     * Reached from both the success and the error branch of the items request, so the summary is
     * fetched even after a failed items lookup. Resolution then turns that earlier failure into
     * the generic error.
     */
    private static void fetchProgramsSummary(BaseActivity activity, AddToCartCallback callback, ProgramLookupState state) {
        activity.enqueueRequest(activity.getApiService().getListCompanySummary(), new ProgramSummaryCallback(LorlaDorProgramsSummary.class, state, activity, callback));
    }

    /**
     * Zeroes the stored count before broadcasting, so a receiver that reads CartCountManager sees
     * the same value the broadcast announces. setPackage ties the intent to this app's package
     * name.
     */
    public static void broadcastCartCountRemove(Context context) {
        CartCountManager.setLorlaDorCartCount(0);
        Intent intent = new Intent("com.melraren.mobile.android.KS_CART_COUNT_REMOVE_ACTION");
        intent.setPackage(MelrarenMobileApplication.getInstance().getPackageName());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Stores the count first and then broadcasts it under the count key. refreshCartCount feeds
     * this with the value it parses from the server.
     */
    public static void broadcastCartCountUpdate(Context context, int cartCount) {
        CartCountManager.setLorlaDorCartCount(cartCount);
        Intent intent = new Intent("com.melraren.mobile.android.KS_CART_COUNT_UPDATE_ACTION");
        intent.putExtra("com.melraren.mobile.android.KS_CART_COUNT_KEY", cartCount);
        intent.setPackage(MelrarenMobileApplication.getInstance().getPackageName());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Passes the no-access title explicitly, so the default spot-buy title inside
     * showAddToCartErrorDialog is not applied.
     */
    public static void showNoCartAccessError(FragmentActivity activity) {
        showAddToCartErrorDialog(activity, activity.getString(R.string.no_cart_access_message), activity.getString(R.string.no_cart_access));
    }

    /**
     * An OK-only dialog with no title. The long string is only the fragment-manager tag and is
     * never shown to the user.
     */
    public static void showUnexpectedApiError(FragmentActivity activity, String message) {
        MessageDialogFragment.builder(activity).setMessage(message).setPositiveButton(R.string.ok_button, (dialog, which) -> dismissDialog(dialog, which)).build().show(activity.getSupportFragmentManager(), "Unexpecting KS API error response.");
    }

    /**
     * Used to block clearance items in addProductToLorlaDor. Both title and message come from the
     * caller, and the OK button is given no listener of its own.
     */
    public static void showErrorDialog(FragmentActivity activity, String message, String title) {
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.builder(activity);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton(R.string.button_ok, null);
        MessageDialogFragment dialog = builder.build();
        dialog.show(activity.getSupportFragmentManager(), "lorlador add clearance to cart error dialog");
    }

    /**
     * A null title makes showAddToCartErrorDialog fall back to its default spot-buy title.
     */
    public static void showAddToCartError(FragmentActivity activity, String message) {
        showAddToCartErrorDialog(activity, message, null);
    }

    /**
     * Chooses the extra button by comparing the message text with string resources, ignoring case.
     * The spot-buy-not-enabled and no-programs messages get a Call button to tech support. The
     * generic add-to-cart error gets a sourcing title and a Call button to the company number. Any
     * other text gets only OK. A caller must therefore pass the exact resource text for a Call
     * button to appear. For example, resolveProgramAndAdd's
     * onError(ks_error_no_programs_available), when shown here, gets the tech-support button.
     */
    public static void showAddToCartErrorDialog(FragmentActivity activity, String message, String title) {
        if (title == null) {
            title = activity.getString(R.string.ks_error_spot_buy_not_enabled_title);
        }
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.builder(activity);
        builder.setMessage(message);
        builder.setTitle(title);
        if (activity.getString(R.string.ks_error_spot_buy_not_enabled_message).equalsIgnoreCase(message) ||
                activity.getString(R.string.ks_error_no_programs_available).equalsIgnoreCase(message)) {
            builder.setNegativeButton(R.string.call_button, (dialog, which) -> callTechSupport(activity, dialog, which));
        } else if (activity.getString(R.string.ks_add_item_to_cart_error_dialog_message).equalsIgnoreCase(message)) {
            // This replaces the title set just above, including a title the caller passed in.
            builder.setTitleResource(R.string.ks_add_sourcing_item_to_cart_error_dialog_title);
            builder.setNegativeButton(R.string.call_button, (dialog, which) -> callCompanyPhone(activity, dialog, which));
        }
        builder.setPositiveButton(R.string.button_ok, null);
        MessageDialogFragment errorDialog = builder.build();
        errorDialog.show(activity.getSupportFragmentManager(), "lorlador add to cart error dialog");
    }

    public static void showDialogOnUiThread(FragmentActivity activity, String message, DialogCallback dismissCallback) {
        // Moves to the UI thread before building the dialog, so callback code running on another
        // thread can use it.
        activity.runOnUiThread(() -> showNonPurchasableItemsDialog(activity, message, dismissCallback));
    }

    public static void refreshCart(BaseActivity activity) {
        refreshCartCount(activity);
    }

    public static void refreshCartCount(BaseActivity activity) {
        // No request is made for users without LorlaDor, so their cart count is never touched.
        if (!UserSingleton.getInstance().isLorlaDorEnabled()) {
            return;
        }
        // The count arrives as a raw body rather than a typed model, so it is read as text and
        // parsed here.
        activity.enqueueRequest(activity.getApiService().getCartEntriesCount(), new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Logging the end of the request keeps NetworkIdling in step for both outcomes. A
                // failure leaves the stored count and the badge unchanged.
                NetworkIdling.Companion.logEnd("Callback:onFailure " + call.request().url());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                NetworkIdling.Companion.logEnd("Callback:onResponse " + call.request().url());
                try {
                    if (response.body() != null) {
                        // A body of "5" broadcasts 5. ResponseBody.string() can throw IOException,
                        // and the catch below absorbs that along with any parse error, so no
                        // broadcast happens in either case.
                        int cartCount = TextHelper.parseInt(response.body().string(), 0);
                        broadcastCartCountUpdate(activity, cartCount);
                    }
                } catch (Exception e) {
                    // Silently handle parse errors
                }
            }
        });
    }

    /**
     * Public entry to the OK-only non-purchasable dialog. Unlike showDialogOnUiThread, it does not
     * switch threads.
     */
    public static void showNonPurchasableItems(FragmentActivity activity, String message, DialogCallback onDismiss) {
        showNonPurchasableItemsDialog(activity, message, onDismiss);
    }

    /**
     * Static, so it spans all activities. While a summary request started by addProductToLorlaDor
     * is outstanding, further calls return at once. That request's success, error and
     * session-expired handlers each reset it to false.
     */
    private static boolean purchaseInProgress = false;

    static void setPurchaseInProgress(boolean value) {
        purchaseInProgress = value;
    }

    /**
     * Returns the rebuilt vend entry list. addProductToLorlaDor only checks whether it is empty,
     * which happens only when every company's program list is empty.
     */
    static java.util.ArrayList buildProgramList(Map<String, List<ProgramV2>> programsByCompany) {
        return buildVendProgramList(programsByCompany);
    }

    /**
     * Called by the summary callback after it sets the summary flags, handing control to
     * resolveProgramAndAdd.
     */
    static void continueResolution(BaseActivity activity, ProgramLookupState state) {
        resolveProgramAndAdd(activity, state);
    }

    /**
     * Called by the items callback after it sets the items flags, which is what starts the second
     * request of the chain.
     */
    static void proceedWithSummary(BaseActivity activity, AddToCartCallback callback, ProgramLookupState state) {
        fetchProgramsSummary(activity, callback, state);
    }

    /**
     * Public form of dismissAndRun, for dialog listeners built outside this class.
     */
    public static void onDismissClick(DialogCallback onDismiss, DialogInterface dialog, int which) {
        dismissAndRun(onDismiss, dialog, which);
    }

    /**
     * Sends one payload that holds one item, tied to the account number and program id of the
     * selected program. Integer.parseInt runs before any request is queued, so a quantity such as
     * "2x" throws NumberFormatException here and nothing is sent.
     */
    public static void addItemToMobileCart(final BaseActivity activity, ProgramSelection selection, String sku, String quantity, final AddItemsCallback callback) {
        CommerceApi commerceApi = activity.getApiService();
        KSAddItemsToMobileCartPayload payload = new KSAddItemsToMobileCartPayload();
        payload.setAccountNumber(selection.program.getAccountNumber());
        payload.setProgramId(selection.program.getProgramId());

        java.util.List<AddToMobileCartItem> addToMobileCartItems = new java.util.ArrayList<>();
        AddToMobileCartItem item = new AddToMobileCartItem();
        item.setItemNumber(sku);
        item.setQuantity(Integer.parseInt(quantity));

        // When a catalog item was matched, its description, fixed location and item id go along
        // with the SKU. Otherwise the line carries only the SKU and quantity.
        if (selection.item != null) {
            item.setDescription(selection.item.getDescription());
            item.setFixedLocation(selection.item.getFixedLocation());
            item.setItemId(selection.item.getItemId());
        }
        addToMobileCartItems.add(item);

        payload.setItems(addToMobileCartItems);

        List<KSAddItemsToMobileCartPayload> mobileCartPayloads = new java.util.ArrayList<>();
        mobileCartPayloads.add(payload);

        // The endpoint takes a list of payloads, but the response handler reads only the first
        // entry of the reply.
        activity.enqueueRequest(commerceApi.addItemsToMobileCarts(mobileCartPayloads), new AddItemsResponseCallback(KSAddItemsToMobileCartsResponse.class, callback, activity));
    }

    public static void addItemsToMobileCarts(final BaseActivity activity, java.util.List<KSAddItemsToMobileCartPayload> mobileCartPayloads, final AddItemsCallback callback, String sku) {
        // The caller builds the payloads. The reply goes to AddItemsScanResponseCallback, which
        // walks every entry, and sku is kept only for the analytics events sent from there.
        activity.enqueueRequest(activity.getApiService().addItemsToMobileCarts(mobileCartPayloads), new AddItemsScanResponseCallback(KSAddItemsToMobileCartsResponse.class, activity, sku, callback));
    }

    /**
     * Spot-buy form of the add. No catalog item fields are sent, and the quantity stays a string,
     * so it is not parsed on this path.
     */
    public static void addSpotBuyToMobileCart(final BaseActivity activity, ProgramSelection selection, String sku, String quantity, final SpotBuyCallback callback) {
        CommerceApi commerceApi = activity.getApiService();
        KSAddSpotBuyToMobileCartPayload payload = new KSAddSpotBuyToMobileCartPayload();
        payload.setAccountNumber(selection.program.getAccountNumber());
        payload.setProgramId(selection.program.getProgramId());

        java.util.List<AddToCartSpotBuyItem> addToMobileCartItems = new java.util.ArrayList<>();
        AddToCartSpotBuyItem item = new AddToCartSpotBuyItem();
        item.setItemNumber(sku);
        item.setQuantity(quantity);
        addToMobileCartItems.add(item);

        payload.setItems(addToMobileCartItems);

        List<KSAddSpotBuyToMobileCartPayload> mobileCartPayloads = new java.util.ArrayList<>();
        mobileCartPayloads.add(payload);

        activity.enqueueRequest(commerceApi.addSpotBuyItemsToMobileCarts(mobileCartPayloads), new SpotBuyResponseCallback(KSAddSpotBuyToMobileCartsResponse.class, callback, activity));
    }

    /**
     * Second request of the lookup chain. Both outcomes mark the summary fetched and hand over to
     * resolution, which turns a failure into the generic error.
     */
    private static final class ProgramSummaryCallback extends LorlaDorCallback<LorlaDorProgramsSummary> {
        final ProgramLookupState state;
        final BaseActivity activity;
        final AddToCartCallback callback;

        ProgramSummaryCallback(Class<LorlaDorProgramsSummary> clazz, ProgramLookupState state, BaseActivity activity, AddToCartCallback callback) {
            super(clazz);
            this.state = state;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Call<LorlaDorProgramsSummary> call, LorlaDorProgramsSummary response) {
            onSummaryLoaded(call, response);
        }

        public void onSummaryLoaded(Call<LorlaDorProgramsSummary> call, LorlaDorProgramsSummary response) {
            state.summaryResponse = response;
            state.summaryFetched = true;
            state.summarySucceeded = true;
            // The items flags were already set before this request was queued, so this call passes
            // the readiness check in resolveProgramAndAdd.
            continueResolution(activity, state);
        }

        @Override
        public void onError(Call<LorlaDorProgramsSummary> call, int responseCode, ErrorData errorData, Throwable t) {
            AdobeAnalyticsTracker.getInstance().trackApiError(call, responseCode);
            state.summaryFetched = true;
            state.summarySucceeded = false;
            continueResolution(activity, state);
        }

        /**
         * On session expiry neither summary flag is set, so resolution never runs. Sign-in is
         * requested instead. A cancelled sign-in reports no access, and a completed one reports
         * retry if the user is now logged in, or done otherwise.
         */
        @Override
        public void onSessionExpired() {
            activity.requestSignIn(new SessionManager.PendingAction() {
                public void onCancelled() {
                    callback.onNoAccess();
                }

                public void onCompleted() {
                    if (SessionUtils.isUserLoggedIn(activity))
                        callback.onRetry();
                    else
                        callback.onDone();
                }
            });
        }
    }

    /**
     * First request of the lookup chain. Success stores the response, and either outcome moves on
     * to the summary request.
     */
    private static final class ProgramItemsCallback extends LorlaDorCallback<KSProgramItemsAssociatedWithCustomerPartNumberResponse> {
        final ProgramLookupState state;
        final BaseActivity activity;
        final AddToCartCallback callback;

        ProgramItemsCallback(Class<KSProgramItemsAssociatedWithCustomerPartNumberResponse> clazz, ProgramLookupState state, BaseActivity activity, AddToCartCallback callback) {
            super(clazz);
            this.state = state;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Call<KSProgramItemsAssociatedWithCustomerPartNumberResponse> call, KSProgramItemsAssociatedWithCustomerPartNumberResponse response) {
            onItemsLoaded(call, response);
        }

        public void onItemsLoaded(Call<KSProgramItemsAssociatedWithCustomerPartNumberResponse> call, KSProgramItemsAssociatedWithCustomerPartNumberResponse response) {
            state.itemsResponse = response;
            state.itemsFetched = true;
            state.itemsSucceeded = true;
            // The summary is requested only after the items lookup finishes, so the two calls run
            // one after the other.
            proceedWithSummary(activity, callback, state);
        }

        @Override
        public void onError(Call<KSProgramItemsAssociatedWithCustomerPartNumberResponse> call, int responseCode, ErrorData errorData, Throwable t) {
            // Even a failed items lookup fetches the summary. itemsSucceeded set to false then
            // makes resolution report the generic error once the summary is also fetched.
            AdobeAnalyticsTracker.getInstance().trackApiError(call, responseCode);
            state.itemsFetched = true;
            state.itemsSucceeded = false;
            proceedWithSummary(activity, callback, state);
        }

        @Override
        public void onSessionExpired() {
            // The lookup stops here, and the caller restarts it through onRetry after a successful
            // sign-in.
            activity.requestSignIn(new SessionManager.PendingAction() {
                public void onCancelled() {
                    callback.onNoAccess();
                }

                public void onCompleted() {
                    if (SessionUtils.isUserLoggedIn(activity))
                        callback.onRetry();
                    else
                        callback.onDone();
                }
            });
        }
    }

    /**
     * Reads only the first payload entry, and its checks are ordered. A cart-creation failure wins
     * over non-purchasable items, which win over purchasable results.
     */
    private static final class SpotBuyResponseCallback extends LorlaDorCallback<KSAddSpotBuyToMobileCartsResponse> {
        final SpotBuyCallback callback;
        final BaseActivity activity;

        SpotBuyResponseCallback(Class<KSAddSpotBuyToMobileCartsResponse> clazz, SpotBuyCallback callback, BaseActivity activity) {
            super(clazz);
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public void onSuccess(Call<KSAddSpotBuyToMobileCartsResponse> call, KSAddSpotBuyToMobileCartsResponse response) {
            onSpotBuyResponse(call, response);
        }

        public void onSpotBuyResponse(Call<KSAddSpotBuyToMobileCartsResponse> call, KSAddSpotBuyToMobileCartsResponse response) {
            if (response == null || response.getPayload() == null || response.getPayload().size() <= 0 || response.getPayload().get(0) == null) {
                return;
            }

            if (response.getPayload().get(0).isHasFailureCreatingCart()) {
                callback.onError3(activity.getString(R.string.ks_add_item_to_cart_error_dialog_message));
            } else if (response.getPayload().get(0).getNonPurchasableItems() != null && response.getPayload().get(0).getNonPurchasableItems().size() > 0) {
                // Only the first non-purchasable message is passed on, even when several items
                // came back.
                callback.onNonPurchasable(response.getPayload().get(0).getNonPurchasableItems().get(0).getMessage());
            } else if (response.getPayload().get(0).getOrderScanFoundAndPurchasable() != null && response.getPayload().get(0).getOrderScanFoundAndPurchasable().size() > 0) {
                // Quantity is summed over the purchasable entries. For example, entries of 3 and 2
                // report 5. The program id from the response is passed on together with the cart
                // code.
                int quantity = 0;
                for (com.melraren.api.data.lorlador.spotbuy.response.OrderScanFoundAndPurchasable orderScanFoundAndPurchasable : response.getPayload().get(0).getOrderScanFoundAndPurchasable()) {
                    quantity += orderScanFoundAndPurchasable.getQuantity();
                }
                callback.onAdded(quantity, response.getPayload().get(0).getCartCode(), response.getPayload().get(0).getProgramId());
            }
        }

        @Override
        public void onError(Call<KSAddSpotBuyToMobileCartsResponse> call, int responseCode, ErrorData errorData, Throwable t) {
            // Any error reaching this handler maps to the generic add error, after the API error
            // has been logged with its response code.
            AdobeAnalyticsTracker.getInstance().trackApiError(call, responseCode);
            callback.onError3(activity.getString(R.string.ks_add_item_to_cart_error_dialog_message));
        }

        @Override
        public void onSessionExpired() {
            activity.requestSignIn(new SessionManager.PendingAction() {
                public void onCancelled() {
                    callback.onNoAccess();
                }

                public void onCompleted() {
                    if (SessionUtils.isUserLoggedIn(activity))
                        callback.onRetry();
                    else
                        callback.onDone();
                }
            });
        }
    }

    /**
     * Handles the single-item catalog add. Like the spot-buy handler it reads only the first
     * payload entry, but every branch reports back. An empty reply, a missing cart code or program
     * id, and a reply with neither list filled all become the generic error.
     */
    private static final class AddItemsResponseCallback extends LorlaDorCallback<KSAddItemsToMobileCartsResponse> {
        final AddItemsCallback callback;
        final BaseActivity activity;

        AddItemsResponseCallback(Class<KSAddItemsToMobileCartsResponse> clazz, AddItemsCallback callback, BaseActivity activity) {
            super(clazz);
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public void onSuccess(Call<KSAddItemsToMobileCartsResponse> call, KSAddItemsToMobileCartsResponse response) {
            onAddItemsResponse(call, response);
        }

        public void onAddItemsResponse(Call<KSAddItemsToMobileCartsResponse> call, KSAddItemsToMobileCartsResponse response) {
            if (response == null || response.getPayload() == null || response.getPayload().size() <= 0) {
                callback.onError2(activity.getString(R.string.ks_add_item_to_cart_error_dialog_message));
                return;
            }

            java.util.List<com.melraren.api.data.lorlador.addtocart.response.NonPurchasableItem> nonPurchasableItems = response.getPayload().get(0).getNonPurchasableItems();
            java.util.List<com.melraren.api.data.lorlador.addtocart.response.OrderScanFoundAndPurchasable> orderScanFoundAndPurchasable = response.getPayload().get(0).getOrderScanFoundAndPurchasable();

            // Non-purchasable items take priority over purchasable ones, and only the first
            // message is passed on.
            if (nonPurchasableItems != null && nonPurchasableItems.size() > 0) {
                callback.onNonPurchasable(nonPurchasableItems.get(0).getMessage());
            } else if (orderScanFoundAndPurchasable != null && orderScanFoundAndPurchasable.size() > 0) {
                // Null quantities are skipped, so entries of 2, null and 4 report 6.
                int quantity = 0;
                for (com.melraren.api.data.lorlador.addtocart.response.OrderScanFoundAndPurchasable scanFoundAndPurchasable : orderScanFoundAndPurchasable) {
                    if (scanFoundAndPurchasable.getQuantity() != null) {
                        quantity += scanFoundAndPurchasable.getQuantity();
                    }
                }
                String cartCode = response.getPayload().get(0).getCartCode();
                String programId = response.getPayload().get(0).getProgramId();
                // Both values are passed to onAdded, so a purchasable result missing either one is
                // reported as the generic error instead.
                if (TextUtils.isEmpty(cartCode) || TextUtils.isEmpty(programId)) {
                    callback.onError2(activity.getString(R.string.ks_add_item_to_cart_error_dialog_message));
                } else {
                    callback.onAdded(quantity, cartCode, programId);
                }
            } else {
                callback.onError2(activity.getString(R.string.ks_add_item_to_cart_error_dialog_message));
            }
        }

        @Override
        public void onError(Call<KSAddItemsToMobileCartsResponse> call, int responseCode, ErrorData errorData, Throwable t) {
            AdobeAnalyticsTracker.getInstance().trackApiError(call, responseCode);
            callback.onError2(activity.getString(R.string.ks_add_item_to_cart_error_dialog_message));
        }

        @Override
        public void onSessionExpired() {
            activity.requestSignIn(new SessionManager.PendingAction() {
                public void onCancelled() {
                    callback.onNoAccess();
                }

                public void onCompleted() {
                    if (SessionUtils.isUserLoggedIn(activity))
                        callback.onRetry();
                    else
                        callback.onDone();
                }
            });
        }
    }

    /**
     * Multi-payload handler. It walks every payload, appends each non-purchasable item with its
     * program name to the list held by UserSingleton, and sends one add-to-order analytics event
     * per purchasable entry unless the activity is the product details screen. Success is then
     * judged on the first payload alone.
     */
    private static final class AddItemsScanResponseCallback extends LorlaDorCallback<KSAddItemsToMobileCartsResponse> {
        final BaseActivity activity;
        final String sku;
        final AddItemsCallback callback;

        AddItemsScanResponseCallback(Class<KSAddItemsToMobileCartsResponse> clazz, BaseActivity activity, String sku, AddItemsCallback callback) {
            super(clazz);
            this.activity = activity;
            this.sku = sku;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Call<KSAddItemsToMobileCartsResponse> call, KSAddItemsToMobileCartsResponse response) {
            onAddItemsScanResponse(call, response);
        }

        public void onAddItemsScanResponse(Call<KSAddItemsToMobileCartsResponse> call, KSAddItemsToMobileCartsResponse response) {
            if (response == null || response.getPayload() == null || response.getPayload().size() <= 0) {
                callback.onError2(activity.getString(R.string.ks_add_item_to_cart_error_dialog_message));
                return;
            }

            int totalQuantity = 0;
            for (com.melraren.api.data.lorlador.addtocart.response.Payload payload : response.getPayload()) {
                java.util.List<com.melraren.api.data.lorlador.addtocart.response.NonPurchasableItem> nonPurchasableItems = payload.getNonPurchasableItems();
                if (nonPurchasableItems != null && nonPurchasableItems.size() > 0) {
                    for (int i = 0; i < nonPurchasableItems.size(); i++) {
                        // This handler only appends to the shared list and never clears it. The
                        // entries carry the payload's program name, so items from different
                        // programs stay distinguishable.
                        UserSingleton.getInstance().getNonPurchasableEntries().add(new NonPurchasableEntry(null, nonPurchasableItems.get(i), payload.getProgramName()));
                    }
                }
                java.util.List<com.melraren.api.data.lorlador.addtocart.response.OrderScanFoundAndPurchasable> orderScanFoundAndPurchasable = payload.getOrderScanFoundAndPurchasable();
                if (orderScanFoundAndPurchasable != null && orderScanFoundAndPurchasable.size() > 0) {
                    // On KSProductDetailsActivity this loop is skipped, so no analytics events are
                    // sent and totalQuantity gains nothing from those payloads.
                    if (!(activity instanceof KSProductDetailsActivity)) {
                        for (com.melraren.api.data.lorlador.addtocart.response.OrderScanFoundAndPurchasable orderScanFound : orderScanFoundAndPurchasable) {
                            AdobeAnalyticsTracker adobe = AdobeAnalyticsTracker.getInstance();
                            // Each event starts from resetTracking, and then the add-to-cart
                            // method key is set before the add is tracked.
                            adobe.resetTracking();
                            adobe.getContextData().put("ADD_TO_CART_METHOD", "KEEPSTOCKSCAN");
                            int quantity = 0;
                            if (orderScanFound.getQuantity() != null) {
                                quantity = orderScanFound.getQuantity();
                            }
                            adobe.trackAddToOrderBulk(orderScanFound.getProduct(), quantity, payload.getCartCode(), payload.getProgramId(), sku, ProductPlacement.NONE);
                            // totalQuantity counts purchasable entries, while each entry's own
                            // quantity goes only to analytics. For example, entries of 5 and 3
                            // give a total of 2.
                            totalQuantity++;
                        }
                    }
                }
            }

            // Only the first payload's cart code and program id are checked and reported,
            // whichever payload carried the purchasable items.
            String cartCode = response.getPayload().get(0).getCartCode();
            String programId = response.getPayload().get(0).getProgramId();
            if (TextUtils.isEmpty(cartCode) || TextUtils.isEmpty(programId)) {
                callback.onError2(activity.getString(R.string.ks_add_item_to_cart_error_dialog_message));
            } else {
                callback.onAdded(totalQuantity, cartCode, programId);
            }
        }

        @Override
        public void onError(Call<KSAddItemsToMobileCartsResponse> call, int responseCode, ErrorData errorData, Throwable t) {
            AdobeAnalyticsTracker.getInstance().trackApiError(call, responseCode);
            callback.onError2(activity.getString(R.string.ks_add_item_to_cart_error_dialog_message));
        }

        @Override
        public void onSessionExpired() {
            // Only onCompleted is overridden here, and it calls onRetry only when the user is
            // logged in. No other callback method is called from this path.
            activity.requestSignIn(new SessionManager.PendingAction() {
                public void onCompleted() {
                    if (SessionUtils.isUserLoggedIn(activity))
                        callback.onRetry();
                }
            });
        }
    }

    /**
     * Clears UserSingleton's selection list and fills it with one spot-buy selection for each
     * program whose token equals YES, ignoring case. A token of "yes" counts, but "Y" does not. If
     * the singleton has no list, a new local list is filled and returned, and it is not stored
     * back in the singleton.
     */
    private static ArrayList buildSpotBuyProgramList(List<ProgramV2> matchedPrograms) {
        ArrayList list = UserSingleton.getInstance().getProgramSelections();
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();

        for (ProgramV2 program : matchedPrograms) {
            if ("YES".equalsIgnoreCase(program.getSpotBuyToken())) {
                ProgramSelection selection = new ProgramSelection();
                selection.spotBuy = true;
                selection.program = program;
                list.add(selection);
            }
        }
        return list;
    }

    /**
     * Builds into the shared selection list held by UserSingleton, clearing it first, so the
     * picker reads afterwards the same list returned here. Each payload with a program id and items adds one
     * catalog-item selection per matching program, always taking that payload's first item. Each
     * spot-buy program not already listed is then appended. Example: programs A (token YES) and B
     * (NO) with a payload for B give [B item, A spot buy]; a payload for A instead gives only [A
     * item].
     */
    private static ArrayList buildCrossReferencePrograms(List<ProgramV2> matchedPrograms, List<Payload> payloads) {
        ArrayList selectionList = UserSingleton.getInstance().getProgramSelections();
        if (selectionList == null) {
            selectionList = new ArrayList<>();
        }
        selectionList.clear();

        for (Payload payload : payloads) {
            // Payloads with no program, an empty program id or no items are skipped, so a lookup
            // that matched nothing leaves only the spot-buy entries added below.
            if (payload == null || payload.getProgram() == null || TextUtils.isEmpty(payload.getProgram().getProgramId()) ||
                    payload.getItems() == null || payload.getItems().isEmpty()) {
                continue;
            }
            String apiProgramId = payload.getProgram().getProgramId();
            for (ProgramV2 candidate : matchedPrograms) {
                // A program id that matches several programs, such as the same program under two
                // accounts, adds one catalog selection per match, each with the same first item.
                if (apiProgramId.equalsIgnoreCase(candidate.getProgramId())) {
                    ProgramSelection selection = new ProgramSelection();
                    selection.spotBuy = false;
                    selection.program = candidate;
                    selection.item = payload.getItems().get(0);
                    selectionList.add(selection);
                }
            }
        }

        for (ProgramV2 program : matchedPrograms) {
            if ("YES".equalsIgnoreCase(program.getSpotBuyToken())) {
                String candidateId = program.getProgramId();
                boolean alreadyAdded = false;
                for (ProgramSelection existing : (List<ProgramSelection>) selectionList) {
                    // Matching ignores case, and a spot-buy program with a null id is never
                    // treated as already listed, so it is always appended.
                    if (candidateId != null && candidateId.equalsIgnoreCase(existing.program.getProgramId())) {
                        alreadyAdded = true;
                        break;
                    }
                }
                if (!alreadyAdded) {
                    ProgramSelection selection = new ProgramSelection();
                    selection.spotBuy = true;
                    selection.program = program;
                    selectionList.add(selection);
                }
            }
        }

        return selectionList;
    }

    /**
     * Flattens the company map, in map order, into one entry per program tagged with its company
     * key. No filter is applied. For example, {C1:[P1,P2], C2:[]} gives two entries, both tagged
     * C1. Like the selection lists, the shared list is cleared first, and a fresh local list is
     * used when the singleton has none.
     */
    private static ArrayList buildVendProgramList(java.util.Map<String, List<ProgramV2>> programsByCompany) {
        ArrayList list = UserSingleton.getInstance().getProgramEntries();
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        for (Map.Entry<String, List<ProgramV2>> entry : programsByCompany.entrySet()) {
            for (ProgramV2 program : entry.getValue()) {
                boolean isVend = program.getVend() != null ? program.getVend() : false;
                ProgramEntry progEntry = new ProgramEntry();
                progEntry.vend = isVend;
                progEntry.program = program;
                progEntry.companyId = entry.getKey();
                list.add(progEntry);
            }
        }
        return list;
    }

    /**
     * Each call gets fresh state, so overlapping lookups never share flags or responses. Results
     * come back only through the callback.
     */
    public static void lookupLorlaDorPrograms(BaseActivity activity, String sku, AddToCartCallback callback) {
        ProgramLookupState state = new ProgramLookupState();
        state.callback = callback;
        loadProgramItems(activity, sku, callback, state);
    }

    /**
     * Runs after each request and acts only once both are fetched. Decisions are made in this
     * order. A failed request gives the generic error. No programs gives the no-programs error. No
     * spot-buy program together with an empty items lookup gives spot-buy-not-enabled. After that,
     * the single-program and multi-program rules choose between a catalog item, a spot buy, the
     * picker or a specific error.
     */
    private static void resolveProgramAndAdd(BaseActivity activity, ProgramLookupState state) {
        if (!state.itemsFetched || !state.summaryFetched) {
            return;
        }
        if (!state.itemsSucceeded || !state.summarySucceeded) {
            state.callback.onError(activity.getString(R.string.ks_add_item_to_cart_error_dialog_message));
            return;
        }

        List<ProgramV2> programs = getProgramsFromSummary(state.summaryResponse);
        KSProgramItemsAssociatedWithCustomerPartNumberResponse lookupResponse = state.itemsResponse;

        if (programs.isEmpty()) {
            state.callback.onError(activity.getString(R.string.ks_error_no_programs_available));
            return;
        }

        boolean hasSpotBuyProgram = false;
        for (ProgramV2 program : programs) {
            if ("YES".equalsIgnoreCase(program.getSpotBuyToken())) {
                hasSpotBuyProgram = true;
                break;
            }
        }

        // With no spot-buy program anywhere, only a catalog match can be added. So a null, empty
        // or null-first lookup payload ends here. For example, two programs with tokens NO and NO
        // and an empty payload list give this error.
        if (state.summarySucceeded && !hasSpotBuyProgram) {
            if (lookupResponse == null || lookupResponse.getPayload() == null ||
                    lookupResponse.getPayload().size() == 0 || lookupResponse.getPayload().get(0) == null) {
                state.callback.onError(activity.getString(R.string.ks_error_spot_buy_not_enabled_message));
                return;
            }
        }

        // A null response gets past the check above only when some program allows spot buys.
        if (lookupResponse == null) {
            state.callback.onError(activity.getString(R.string.ks_add_item_to_cart_error_dialog_message));
            return;
        }

        List<Payload> payloads = lookupResponse.getPayload();

        // With one program, a null payload list means a spot buy if the token allows it. Otherwise
        // exactly one non-null payload with a program id and a non-null first item is required,
        // and anything else gives the generic error.
        if (programs.size() == 1) {
            ProgramV2 singleProgram = programs.get(0);

            if (payloads == null) {
                if (!"YES".equalsIgnoreCase(singleProgram.getSpotBuyToken())) {
                    state.callback.onError(activity.getString(R.string.ks_error_user_program_doesnt_allow_spot_buys));
                    return;
                }
                ProgramSelection selection = new ProgramSelection();
                selection.spotBuy = true;
                selection.program = singleProgram;
                state.callback.onProgramReady(selection);
                return;
            }

            if (payloads.size() != 1 || payloads.get(0) == null) {
                state.callback.onError(activity.getString(R.string.ks_add_item_to_cart_error_dialog_message));
                return;
            }

            String programId = singleProgram.getProgramId();
            Payload payload = payloads.get(0);
            String lookupProgramId = payload.getProgram() != null ? payload.getProgram().getProgramId() : null;

            if (TextUtils.isEmpty(programId) || TextUtils.isEmpty(lookupProgramId) ||
                    payload.getItems() == null || payload.getItems().isEmpty() || payload.getItems().get(0) == null) {
                state.callback.onError(activity.getString(R.string.ks_add_item_to_cart_error_dialog_message));
                return;
            }

            ProgramSelection selection = new ProgramSelection();
            // The ids are compared ignoring case. For example, program P7 with a lookup for p7
            // gives a catalog-item selection with the first item, while a lookup for P9 gives a
            // spot-buy selection on P7.
            if (programId.equalsIgnoreCase(lookupProgramId)) {
                selection.spotBuy = false;
                selection.program = singleProgram;
                selection.item = payload.getItems().get(0);
            } else {
                selection.spotBuy = true;
                selection.program = singleProgram;
            }
            state.callback.onProgramReady(selection);
            return;
        }

        // With several programs, a candidate list is built. Zero candidates gives a specific
        // error, exactly one is used directly, and more calls onSelectProgram, leaving the list in
        // UserSingleton.
        if (programs.size() > 1) {
            if (payloads == null) {
                java.util.ArrayList spotBuyPrograms = buildSpotBuyProgramList(programs);
                if (spotBuyPrograms.size() == 0) {
                    state.callback.onError(activity.getString(R.string.ks_error_no_spotbuy_programs));
                } else if (spotBuyPrograms.size() == 1) {
                    state.callback.onProgramReady((ProgramSelection) spotBuyPrograms.get(0));
                } else {
                    state.callback.onSelectProgram();
                }
                return;
            }

            java.util.ArrayList crossRefSelections = buildCrossReferencePrograms(programs, payloads);
            if (crossRefSelections.size() == 0) {
                state.callback.onError(activity.getString(R.string.ks_error_no_cross_reference_program_matches));
            } else if (crossRefSelections.size() == 1) {
                state.callback.onProgramReady((ProgramSelection) crossRefSelections.get(0));
            } else {
                state.callback.onSelectProgram();
            }
            return;
        }

        state.callback.onError(activity.getString(R.string.ks_error_no_programs_available));
    }

    /**
     * Runs the lookup and then the add. onProgramReady chooses the spot-buy request or the catalog
     * request, onSelectProgram opens the program screen, and every other outcome passes straight
     * through to callback. The host comes from the fragment when one is given. A fragment without
     * an activity makes the call return without calling any callback method.
     */
    public static void addToLorlaDorProgram(BaseActivity activity, BaseCatalogFragment fragment, String sku, String quantity, ProgramCallback callback, ActivityResultLauncher<Intent> launcher) {
        BaseActivity hostActivity = (BaseActivity) (fragment != null ? fragment.getActivity() : activity);
        if (hostActivity == null) {
            return;
        }

        AddToCartCallback lookupCallback = new AddToCartCallback() {
            public void onNoAccess() {
                callback.onNoAccess();
            }

            public void onRetry() {
                callback.onRetry();
            }

            public void onDone() {
                callback.onDone();
            }

            @Override
            public void onProgramReady(ProgramSelection selection) {
                String programType = selection.program.getKsProgramTypeInfo().getType();
                // A null type becomes an empty string, so onAdded never receives a null program
                // type.
                if (programType == null) {
                    programType = "";
                }
                // Copied into a final local so the anonymous callbacks below can capture it.
                final String resolvedProgramType = programType;
                if (selection.spotBuy) {
                    addSpotBuyToMobileCart(hostActivity, selection, sku, quantity, new SpotBuyCallback() {
                        @Override
                        public void onAdded(int quantity, String cartCode, String programId) {
                            // On this path spotBuy is true, and the programName slot receives the
                            // program id returned by the add response.
                            callback.onAdded(quantity, cartCode, true, programId, resolvedProgramType);
                        }

                        @Override
                        public void onNonPurchasable(String message) {
                            callback.onNonPurchasable(message);
                        }

                        @Override
                        public void onError3(String message) {
                            callback.onError(message);
                        }

                        @Override
                        public void onNoAccess() {
                            callback.onNoAccess();
                        }

                        @Override
                        public void onRetry() {
                            callback.onRetry();
                        }

                        @Override
                        public void onDone() {
                            callback.onDone();
                        }
                    });
                } else {
                    addItemToMobileCart(hostActivity, selection, sku, quantity, new AddItemsCallback() {
                        @Override
                        public void onAdded(int quantity, String cartCode, String programId) {
                            // On this path spotBuy is false. As in the spot-buy branch, the
                            // program id from the response fills the programName slot.
                            callback.onAdded(quantity, cartCode, false, programId, resolvedProgramType);
                        }

                        @Override
                        public void onNonPurchasable(String message) {
                            callback.onNonPurchasable(message);
                        }

                        @Override
                        public void onError2(String message) {
                            callback.onError(message);
                        }

                        @Override
                        public void onNoAccess() {
                            callback.onNoAccess();
                        }

                        @Override
                        public void onRetry() {
                            callback.onRetry();
                        }

                        @Override
                        public void onDone() {
                            callback.onDone();
                        }
                    });
                }
            }

            @Override
            public void onSelectProgram() {
                // onResult(false) is reported before the picker opens, so the caller learns that
                // no add has happened yet.
                callback.onResult(false);
                // With a fragment, the SKU and quantity go as plain extras and the launcher opens
                // the screen. With only an activity, they go in a bundle marked as not an
                // add-to-program flow, and a registered search callback takes precedence over the
                // launcher. If neither path is available, nothing opens.
                if (fragment != null) {
                    Intent intent = new Intent(fragment.getActivity(), LorlaDorProgramsV2Activity.class);
                    intent.putExtra("SKU_KEY", sku);
                    intent.putExtra("QTY_KEY", quantity);
                    if (launcher != null) {
                        launcher.launch(intent);
                    }
                } else {
                    Bundle data = new Bundle();
                    Intent intent = new Intent(activity, LorlaDorProgramsV2Activity.class);
                    data.putString("SKU_KEY", sku);
                    data.putString("QTY_KEY", quantity);
                    data.putBoolean("IS_ADD_TO_PROGRAM", false);
                    intent.putExtras(data);
                    if (activity.getSearchCallback() != null) {
                        SearchPageUtilsKt.invokeCallback(activity.getSearchCallback(), intent);
                    } else if (launcher != null) {
                        launcher.launch(intent);
                    }
                }
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        };
        lookupLorlaDorPrograms(hostActivity, sku, lookupCallback);
    }

    public static void addToCart(BaseActivity activity, Product product, String quantity, boolean resultReturnOnly) {
        addProductToLorlaDor(activity, product, quantity, resultReturnOnly);
    }

    /**
     * Product-page flow. It returns at once while a request is pending, blocks clearance items
     * with a dialog, and then fetches the summary. If at least one program exists, it opens the
     * program screen with the product and waits for a result under request code 17.
     */
    public static void addProductToLorlaDor(BaseActivity activity, Product product, String quantity, boolean resultReturnOnly) {
        if (purchaseInProgress) {
            return;
        }

        SalesStatus salesStatus = product.getSalesStatus();
        String productCode = product.getCode();
        // For example, a clearance product with code ab12 shows the clearance message formatted
        // with AB12, uppercased in the default locale. The in-progress flag is never set on this
        // path.
        if (productCode != null && salesStatus != null && BooleanUtil.isTrue(salesStatus.getClearance())) {
            showErrorDialog(activity, String.format(activity.getResources().getString(R.string.ks_program_clearance_item_error), productCode.toUpperCase(Locale.getDefault())), activity.getResources().getString(R.string.ks_program_clearance_item_error_title));
            return;
        }

        // Set only once the request is about to be queued, so the early returns above leave it
        // false.
        purchaseInProgress = true;
        activity.enqueueRequest(activity.getApiService().getListCompanySummary(), new LorlaDorCallback<LorlaDorProgramsSummary>(LorlaDorProgramsSummary.class) {
            public void handleSummary(Call<LorlaDorProgramsSummary> call, LorlaDorProgramsSummary response) {
                // Reset first, so a second add can start even if the code below shows an error.
                setPurchaseInProgress(false);
                Map<String, List<ProgramV2>> programsByCompany = groupProgramsByCompany(response);
                // buildProgramList also rebuilds the shared entry list. An empty result with no
                // companies means no programs at all, while companies whose program lists are all
                // empty get the vend-program error.
                if (buildProgramList(programsByCompany).isEmpty()) {
                    if (programsByCompany.isEmpty()) {
                        showAddToCartErrorDialog(activity, activity.getString(R.string.ks_error_no_programs_available), activity.getString(R.string.ks_error_no_programs_title));
                    } else {
                        showUnexpectedApiError(activity, activity.getString(R.string.ks_veding_program_add_item_error_message));
                    }
                } else {
                    Bundle args = new Bundle();
                    Intent intent = new Intent(activity, LorlaDorProgramsV2Activity.class);
                    // SELECT_KS_PROGRAM_ONLY carries resultReturnOnly, and the product itself
                    // travels as a parcelable KSProductItem.
                    args.putString("SKU_KEY", product.getCode());
                    args.putString("QTY_KEY", quantity);
                    args.putBoolean("IS_ADD_TO_PROGRAM", true);
                    args.putBoolean("SELECT_KS_PROGRAM_ONLY", resultReturnOnly);
                    args.putParcelable("KS_PRODUCT_ADD_TO_PROGRAM", new KSProductItem(product));
                    intent.putExtras(args);
                    activity.startActivityForResult(intent, 17);
                }
            }

            @Override
            public void onSessionExpired() {
                setPurchaseInProgress(false);
            }

            @Override
            public void onSuccess(Call<LorlaDorProgramsSummary> call, LorlaDorProgramsSummary response) {
                handleSummary(call, (LorlaDorProgramsSummary) response);
            }

            @Override
            public void onError(Call<LorlaDorProgramsSummary> call, int responseCode, ErrorData errorData, Throwable t) {
                setPurchaseInProgress(false);
                // Uses the first server error message when the error body has one. Otherwise it
                // falls back to the local program error text.
                String errorMessage = (errorData != null && errorData.getError() != null && !errorData.getError().isEmpty()) ? errorData.getError().get(0).getMessage() : activity.getString(R.string.ks_program_error_message);
                showUnexpectedApiError(activity, errorMessage);
            }
        });
    }

    /**
     * After a program add the cart badge is brought up to date, as the cart screens do.
     */
    public static void canManageCart(BaseActivity activity) {
        refreshCartCount(activity);
    }

    public static boolean canManageCart() {
        // No LorlaDor user means no restriction. Otherwise a role level of 3 or higher is
        // required.
        return UserSingleton.getInstance().getLorlaDorUser() == null || UserSingleton.getInstance().getLorlaDorUser().getUserRole().getLevel() >= 3;
    }

    /**
     * Flattens every company's account programs into one list in response order, skipping null
     * account and program lists. A null response, payload or company list gives an empty list,
     * never null. For example, a company with accounts A:[P1] and B:null gives [P1].
     */
    public static List<ProgramV2> getProgramsFromSummary(LorlaDorProgramsSummary response) {
        List<ProgramV2> programs = new ArrayList<>();
        if (response != null && response.getPayload() != null && response.getPayload().getCompanies() != null) {
            for (Company company : response.getPayload().getCompanies()) {
                List<Account> accounts = company.getAccounts();
                if (accounts != null) {
                    for (Account account : accounts) {
                        if (account.getPrograms() != null) {
                            programs.addAll(account.getPrograms());
                        }
                    }
                }
            }
        }
        return programs;
    }

    /**
     * LinkedHashMap keeps companies in response order. A company with null accounts is left out,
     * but one whose accounts have no programs maps to an empty list. That difference lets
     * addProductToLorlaDor tell "no companies" apart from "companies but no programs". A repeated
     * company id replaces the earlier list.
     */
    public static Map<String, List<ProgramV2>> groupProgramsByCompany(LorlaDorProgramsSummary response) {
        Map<String, List<ProgramV2>> result = new LinkedHashMap<>();
        if (response != null && response.getPayload() != null && response.getPayload().getCompanies() != null) {
            for (Company company : response.getPayload().getCompanies()) {
                String companyId = company.getCompanyId();
                List<Account> accounts = company.getAccounts();
                if (accounts != null) {
                    List<ProgramV2> companyPrograms = new ArrayList<>();
                    for (Account account : accounts) {
                        if (account.getPrograms() != null) {
                            companyPrograms.addAll(account.getPrograms());
                        }
                    }
                    // A null company id is stored under a null key, which LinkedHashMap allows, so
                    // such programs are still counted.
                    result.put(companyId, companyPrograms);
                }
            }
        }
        return result;
    }
}
