/*
 * Shows every cart the user has open, with a subtotal and item-count header, so they can be
 * reviewed and submitted together in one request. Each time the screen resumes, it fetches the
 * carts, stores the response in cartsResponse, then fills the header and a list sorted by program
 * name. Each row's actions either open a shipping, label or program-editing screen, or set the
 * cart's default address, which reloads the list when it succeeds. The submit button asks for
 * confirmation and then submits all carts. The result is reported per failed program, or logged to
 * analytics from the stored cartsResponse, followed by a success dialog that closes the screen
 * with RESULT_OK. Network callbacks show their dialogs through runOnUiThread wrappers, and an
 * expired session prompts sign-in and retries the load or submit if the user is still signed in.
 */
package com.melraren.mobile.android.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.melraren.api.data.lorlador.cart.Cart;
import com.melraren.api.data.lorlador.cart.CartData;
import com.melraren.api.data.lorlador.cart.DeliveryAddressResponse;
import com.melraren.api.data.lorlador.cart.DeliveryAddressResult;
import com.melraren.api.data.lorlador.cart.Entry;
import com.melraren.api.data.lorlador.cart.KSMobileCartsResponse;
import com.melraren.api.data.lorlador.cart.ShippingLabelPackingListData;
import com.melraren.api.data.lorlador.error.ErrorData;
import com.melraren.api.data.lorlador.refresh.ProgramData;
import com.melraren.api.data.lorlador.submitorder.KSSubmitAllMobileCartsResponse;
import com.melraren.api.data.lorlador.submitorder.KSSubmitAllMobileCartsResponseItem;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.data.LorlaDorEditedDeliveryAddress;
import com.melraren.mobile.android.mvvm.view.activities.KSEditProgramActivity;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.ui.adapter.CartActionListener;
import com.melraren.mobile.android.ui.adapter.CartAdapter;
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment;
import com.melraren.mobile.android.util.CartDialogs;
import com.melraren.mobile.android.util.HtmlTextFormatter;
import com.melraren.mobile.android.util.LorlaDorCallback;

import analytics.AdobeAnalyticsTracker;
import app.auth.SessionManager;
import app.binding.LorladorCompleteOrderBinding;
import app.bulkadd.LorlaDorGateway;
import session.SessionUtils;

import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on the inherited getNetworkClient, enqueueCall, showProgress and requestSignIn for all
 * network work and for the progress indicator.
 */
public class LorlaDorCompleteOrderActivity extends BaseActivity {

    /**
     * View binding inflated in onCreate; every view access in the class goes through it, so it
     * must be set before any other method touches the UI.
     */
    private LorladorCompleteOrderBinding binding;
    /**
     * Latest successful carts response, replaced on every load and null until the first one
     * arrives. handleSubmitResponse reads it for analytics, so the data logged is the cart list as
     * last loaded, not anything taken from the submit response.
     */
    private KSMobileCartsResponse cartsResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before setContentView so that the toolbar view exists when it is
        // installed as the support action bar.
        binding = LorladorCompleteOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null) {
            actionBar.setTitle(getString(R.string.complete_order));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The button only opens a confirmation dialog; the order is submitted after the user
        // accepts it.
        binding.header.submitButton.setOnClickListener(this::onContinueClicked);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not just in onCreate, means edits made in the shipping, label
        // or program-editing screens opened from this list are visible when the user comes back.
        reloadCarts();
    }

    // Private methods

    private void reloadCarts() {
        // The list is hidden while loading so stale carts cannot be tapped; showCarts makes it
        // visible again and hides the progress indicator once data arrives.
        binding.orders.setVisibility(View.GONE);
        showProgress(true);
        loadCarts();
    }

    private void updateSummary(KSMobileCartsResponse cartsResponse) {
        if (cartsResponse == null || cartsResponse.getPayload() == null) {
            return;
        }

        // The subtotal arrives already formatted in the payload and is shown as is.
        binding.header.total.setText(cartsResponse.getPayload().getFormattedPurchaseSubtotalForCarts());

        // Counts entries, not quantities. For example, carts with 3 and 1 entries give 4 and the
        // plural word, while a single entry gives 1 and the singular word. Carts without entries
        // or with null entry lists add nothing.
        int itemCount = 0;
        if (cartsResponse.getPayload().getCarts() != null && cartsResponse.getPayload().getCarts().size() > 0) {
            for (final Cart cart : cartsResponse.getPayload().getCarts()) {
                if (cart.cartHasEntries() && cart.getCartData() != null && cart.getCartData().getEntries() != null) {
                    itemCount += cart.getCartData().getEntries().size();
                }
            }
        }
        // With zero entries the label is not updated and keeps whatever text it already had.
        if(itemCount > 0) {
            binding.header.subtotalItemCount.setText(HtmlTextFormatter.toSpanned(getString(R.string.subtotal_item_count, Integer.toString(itemCount), getString((itemCount == 1) ? R.string.item : R.string.items))));
        }
    }

    /**
     * Runs only after a successful load, with cartsResponse already replaced by the new response.
     */
    private void showCarts() {
        showProgress(false);
        binding.orders.setVisibility(View.VISIBLE);

        updateSummary(cartsResponse);
        populateCarts(cartsResponse);
    }

    /**
     * The carts are sorted in place on the payload's own list before the adapter is built. Because
     * of that, positions reported by the adapter and carts.get(position) in the listener refer to
     * the same sorted order. A new adapter is created on every load.
     */
    private void populateCarts(final KSMobileCartsResponse cartsResponse) {
        if (cartsResponse.getPayload() == null || cartsResponse.getPayload().getCarts() == null) {
            return;
        }

        final List<Cart> carts = cartsResponse.getPayload().getCarts();
        sortCarts(carts);
        CartAdapter adapter = new CartAdapter(this, carts, new CartActionListener() {
            @Override
            public void onUpdateOrder(int position) {
                // The position indexes the sorted list passed to the adapter.
                Cart cart = carts.get(position);
                if (cart == null || cart.getCartData() == null) {
                    return;
                }
                // The intent carries no extras. The shipping screen gets this cart only through
                // the shared LorlaDorEditedDeliveryAddress instance set here.
                LorlaDorEditedDeliveryAddress.INSTANCE.setSessionCartData(cart.getCartData());

                Intent intent = new Intent(LorlaDorCompleteOrderActivity.this,
                        LorlaDorShippingAddressActivity.class);
                startActivity(intent);
            }

            @Override
            public void onChangeAddress(int position) {
                Cart cart = carts.get(position);
                if (cart == null || cart.getCartData() == null) {
                    return;
                }
                final CartData cartData = cart.getCartData();
                final ShippingLabelPackingListData shippingLabelPackingListData = cartData.getShippingLabelPackingListData();
                // When packing-list data is missing, nothing opens, even on the path that would
                // use the program-editing screen.
                if (shippingLabelPackingListData == null) {
                    return;
                }

                LorlaDorGateway gateway = new LorlaDorGateway();
                // A gateway flag picks the destination. The program-editing screen receives
                // ProgramData built from the cart under the KS_EDIT_PROGRAM key. Otherwise the
                // labels screen receives the program name, cart code and five packing-list fields
                // as separate extras.
                if (gateway.isFulfillmentDetailsEnabled()) {
                    ProgramData data = ProgramData.getProgramDataForKSCartEditing(cart.getCartData());
                    Intent launchIntent = new Intent(LorlaDorCompleteOrderActivity.this, KSEditProgramActivity.class);
                    // The cast selects the Parcelable overload of putExtra; it throws
                    // ClassCastException at runtime if ProgramData is not Parcelable.
                    launchIntent.putExtra("KS_EDIT_PROGRAM", (Parcelable) data);
                    startActivity(launchIntent);
                } else {
                    Intent intent = new Intent(LorlaDorCompleteOrderActivity.this, LorlaDorOrderLabelsActivity.class);
                    // The keys are full strings prefixed with this class's name, so the receiving
                    // screen must read exactly the same strings.
                    intent.putExtra("com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity.PROGRAM_NAME_KEY", cartData.getKsProgramName());
                    intent.putExtra("com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity.CART_ID_KEY", cartData.getCode());
                    intent.putExtra("com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity.PO_NUMBER_KEY", shippingLabelPackingListData.getPoNumber());
                    intent.putExtra("com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity.REQUISITION_NAME_KEY", shippingLabelPackingListData.getRequisitionName());
                    intent.putExtra("com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity.DEPARTMENT_NUMBER_KEY", shippingLabelPackingListData.getDepartmentNumber());
                    intent.putExtra("com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity.PROJECT_JOB_NUMBER_KEY", shippingLabelPackingListData.getProjectJobNumber());
                    intent.putExtra("com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity.PO_RELEASE_NUMBER_KEY", shippingLabelPackingListData.getPoReleaseNumber());
                    startActivity(intent);
                }
            }

            @Override
            public void onSetDefaultAddress(int position) {
                Cart cart = carts.get(position);
                if (cart == null || cart.getCartData() == null) {
                    return;
                }
                // Display dialog confirmation
                new MessageDialogFragment.MessageDialogBuilder(LorlaDorCompleteOrderActivity.this)
                        .setMessage(R.string.ks_cart_checkout_default_address_confirm)
                        .setPositiveButton(R.string.ok_button, (dialog, which) -> onDefaultAddressConfirmed(cart, dialog, which))
                        .setNegativeButton(R.string.cancel_button, (dialog, which) -> {
                                    dialog.dismiss();
                                }
                        )
                        .build()
                        .show(getSupportFragmentManager(), "defaultAddressDialog");
            }
        });
        // A fresh layout manager and adapter are attached on each load, replacing the previous
        // ones.
        binding.shippingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.shippingRecyclerView.setAdapter(adapter);
    }

    // Carts

    private void loadCarts() {
        // The client's call is cast to a typed Call without a check, so its actual response type
        // must match KSMobileCartsResponse.
        Call<KSMobileCartsResponse> loadCarts = (Call) getNetworkClient().getMobileCarts();
        enqueueCall(loadCarts, new LorlaDorCallback<KSMobileCartsResponse>(KSMobileCartsResponse.class) {
            @Override
            public void onSuccess(Call<KSMobileCartsResponse> call, KSMobileCartsResponse response) {
                handleResponse(call, response);
            }

            @Override
            public void onError(Call<KSMobileCartsResponse> call, int errorCode, ErrorData errorData, Throwable t) {
                // The error is tracked and the progress indicator is hidden, but the list stays
                // hidden because showCarts is not called. The first error entry's message is
                // preferred, then the throwable's message. If both are empty, no dialog is shown.
                AdobeAnalyticsTracker.getInstance().trackNetworkError(call, errorCode);
                showProgress(false);
                String message = null;
                if (errorData != null && errorData.getError() != null && !errorData.getError().isEmpty()) {
                    message = errorData.getError().get(0).getMessage();
                } else if (t != null) {
                    message = t.getMessage();
                }
                if (!TextUtils.isEmpty(message)) {
                    showErrorDialogAsync(null, message);
                }
            }

            @Override
            public void onSessionExpired() {
                // After the sign-in prompt, onFailure checks the sign-in state again. If the user
                // is signed in, the carts are loaded again; otherwise the screen closes, since
                // there is nothing to show.
                requestSignIn(new SessionManager.PendingAction() {
                    @Override
                    public void onFailure() {
                        if (SessionUtils.isSignedIn(LorlaDorCompleteOrderActivity.this)) {
                            loadCarts();
                        } else {
                            finish();
                        }
                    }
                });
            }

            public void handleResponse(Call<KSMobileCartsResponse> call, KSMobileCartsResponse response) {
                // The response is stored before showCarts runs, so the summary, the list and any
                // later submit analytics all use the same response.
                cartsResponse = response;
                showCarts();
            }
        });
    }

    // Submit Order

    private void submitOrder() {
        // Every outcome hides the progress indicator again, through handleSubmitResponse or
        // showSubmitFailed. A retry after sign-in shows it once more.
        showProgress(true);
        Call<KSSubmitAllMobileCartsResponse> submitOrder = (Call) getNetworkClient().submitAllMobileCarts();
        enqueueCall(submitOrder, new LorlaDorCallback<KSSubmitAllMobileCartsResponse>(KSSubmitAllMobileCartsResponse.class) {
            @Override
            public void onSuccess(Call<KSSubmitAllMobileCartsResponse> call, KSSubmitAllMobileCartsResponse response) {
                handleResponse(call, response);
            }

            @Override
            public void onError(Call<KSSubmitAllMobileCartsResponse> call, int errorCode, ErrorData errorData, Throwable t) {
                AdobeAnalyticsTracker.getInstance().trackNetworkError(call, errorCode);
                // Every error, whatever errorData holds, leads to the same generic failure dialog.
                showSubmitFailed();
            }

            @Override
            public void onSessionExpired() {
                requestSignIn(new SessionManager.PendingAction() {
                    @Override
                    public void onFailure() {
                        if (SessionUtils.isSignedIn(LorlaDorCompleteOrderActivity.this)) {
                            // The retry submits all carts again, not just the ones that might have
                            // failed.
                            submitOrder();
                        } else {
                            finish();
                        }
                    }
                });
            }

            public void handleResponse(Call<KSSubmitAllMobileCartsResponse> call, KSSubmitAllMobileCartsResponse response) {
                handleSubmitResponse(response);
            }
        });
    }

    private void checkDeliveryAddress(Cart cart) {
        // Without a cart code there is nothing to send, so the call returns without any feedback.
        if (cart.getCartData() == null || cart.getCartData().getCode() == null)  {
            return;
        }

        // Sends the cart code as the new default; the response decides whether the list is
        // reloaded or an error is shown.
        Call<DeliveryAddressResponse> checkDeliveryAddress = (Call) getNetworkClient().updateDefaultCart(cart.getCartData().getCode());
        enqueueCall(checkDeliveryAddress, new LorlaDorCallback<DeliveryAddressResponse>(DeliveryAddressResponse.class) {
            @Override
            public void onSuccess(Call<DeliveryAddressResponse> call, DeliveryAddressResponse response) {
                handleResponse(call, response);
            }

            @Override
            public void onFailure(Call<DeliveryAddressResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<DeliveryAddressResponse> call, Response<DeliveryAddressResponse> response) {
                super.onResponse(call, response);
            }

            @Override
            public void onError(Call<DeliveryAddressResponse> call, int errorCode, ErrorData errorData, Throwable t) {
                // The message starts empty, then takes the first error entry's message, or
                // otherwise the throwable's non-empty message.
                String message = "";
                if (errorData != null && errorData.getError() != null && !errorData.getError().isEmpty()) {
                    message = errorData.getError().get(0).getMessage();
                } else if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                    message = t.getMessage();
                }
                // When the throwable has a message, classifyResponse sorts it into a type. Type 2
                // parses the message chosen above as a DeliveryAddressResponse and uses its result
                // message. Type 4 parses it as a DeliveryAddressResult and uses its message. Any
                // other type, null fields or JSON that does not parse fall back to the default
                // shipping-address error text. Without a throwable message, the message chosen
                // above is kept.
                if (t != null) {
                    String tMessage = t.getMessage();
                    if (tMessage != null) {
                        int responseType = LorlaDorShippingAddressActivity.Companion.classifyResponse(tMessage);
                        // Date fields in the parsed JSON are read in year-month-day form.
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                        if (responseType == 2) {
                            try {
                                DeliveryAddressResponse deliveryAddressFailureResponse = gson.fromJson(message, DeliveryAddressResponse.class);
                                if (deliveryAddressFailureResponse != null && deliveryAddressFailureResponse.getResult() != null
                                        && deliveryAddressFailureResponse.getResult().getMessage() != null) {
                                    message = deliveryAddressFailureResponse.getResult().getMessage();
                                } else {
                                    message = getString(R.string.ks_error_shipping_address_default);
                                }
                            } catch (JsonSyntaxException exception) {
                                message = getString(R.string.ks_error_shipping_address_default);
                            }
                        } else if (responseType == 4) {
                            try {
                                DeliveryAddressResult productAvailabilityFailureResponse = gson.fromJson(message, DeliveryAddressResult.class);
                                if (productAvailabilityFailureResponse != null && productAvailabilityFailureResponse.getMessage() != null) {
                                    message = productAvailabilityFailureResponse.getMessage();
                                } else {
                                    message = getString(R.string.ks_error_shipping_address_default);
                                }
                            } catch (JsonSyntaxException exception) {
                                message = getString(R.string.ks_error_shipping_address_default);
                            }
                        } else {
                            message = getString(R.string.ks_error_shipping_address_default);
                        }
                    }
                }
                // Unlike the load error path, the dialog is shown here even when the message
                // stayed empty.
                showErrorDialogAsync(null, message);
            }

            @Override
            public void onSessionExpired() {

            }

            public void handleResponse(Call<DeliveryAddressResponse> call, DeliveryAddressResponse response) {
                // A failed result shows its message, or nothing if the message is null. A
                // successful one reloads the carts so the new default address appears.
                if (LorlaDorShippingAddressActivity.Companion.isFailure(response.getResult())) {
                    if (response.getResult().getMessage() != null) {
                        showErrorDialogAsync(null, response.getResult().getMessage());
                    }
                } else {
                    reloadCarts();
                }
            }
        });
    }

    /**
     * Used for every submit error; hides the progress indicator before showing the dialog.
     */
    private void showSubmitFailed() {
        showProgress(false);
        showErrorDialogAsync(getString(R.string.ks_submit_failed_dialog_title), getString(R.string.ks_submit_failed_dialog_title));
    }

    private void handleSubmitResponse(KSSubmitAllMobileCartsResponse response) {
        showProgress(false);

        // When the payload or its failed list is null, no dialog appears, and only the cart count
        // refresh at the end runs.
        if (response != null && response.getPayload() != null && response.getPayload().getFailed() != null) {
            if (response.getPayload().getFailed().size() > 0) {
                // Failed program names follow the base text, each preceded by a space. For
                // programs A and B, the base text is followed by " A B".
                StringBuilder sb = new StringBuilder(getString(R.string.failed_to_submit_programs));
                for (KSSubmitAllMobileCartsResponseItem failed : response.getPayload().getFailed()) {
                    sb.append(" ");
                    sb.append(failed.getProgramName());
                }
                showFailedForProgramsAsync(sb.toString());
            } else if (response.getPayload().getFailed().size() == 0) {
                if (cartsResponse.responseHasCarts()) {
                    StringBuilder prices = new StringBuilder();
                    // skuMap maps a running count to a product code and is used only to skip codes
                    // already seen, through a linear containsValue scan. For codes X, Y, X across
                    // the carts, numOfProducts ends at 2 with the map holding {1:X, 2:Y}. Codes
                    // are therefore counted as distinct across all carts, not per cart.
                    Map<Integer, String> skuMap = new HashMap<>();
                    int numOfProducts = 0;

                    if (cartsResponse.getPayload() != null && cartsResponse.getPayload().getCarts() != null) {
                        for (Cart cart : cartsResponse.getPayload().getCarts()) {
                            CartData data = cart.getCartData();

                            if (data != null && data.getEntries() != null && data.getKsProgramId() != null) {
                                // Adds one entries string per cart that has entries and a program
                                // id, each followed by a comma.
                                prices.append(AdobeAnalyticsTracker.getInstance().buildLorlaDorEntries(data.getEntries(), data.getKsProgramId()));
                                prices.append(",");

                                // Product Count and SKU's
                                for (Entry entry : data.getEntries()) {
                                    if (entry.getProduct() != null && entry.getProduct().getCode() != null) {
                                        String code = entry.getProduct().getCode();

                                        // Count
                                        if (!skuMap.containsValue(code)) {
                                            numOfProducts += 1;
                                            skuMap.put(numOfProducts, code);
                                        }
                                    }
                                }
                            }
                        }
                        if (prices.length() > 0) {
                            // Drops the trailing comma, so "a,b," becomes "a,b"; this only happens
                            // when at least one cart contributed.
                            prices.setLength(prices.length() - 1);
                        }
                        AdobeAnalyticsTracker.getInstance().trackLorlaDorSubmit(prices.toString(), numOfProducts);
                    }
                }

                // The success dialog is shown even when no cart had data to log.
                showSubmitSuccessAsync();
            }
        }

        // The cart count is refreshed on every path, including failed programs and a null payload.
        CartDialogs.refreshCartCount(this);
    }

    // Error - Dialogs

    private void showErrorDialog(String title, String message) {
        // The title is set only when it is non-empty; the message is always set.
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok_button, (dialog, which) -> {
            dialog.dismiss();
        });

        builder.build().show(getSupportFragmentManager(), "submit order failed dialog");
    }

    private void showReadyToSubmitDialog() {
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(this);
        builder.setMessage(R.string.ready_to_submit_your_order);
        // Confirming here is the only route into submitOrder apart from the retry after sign-in.
        builder.setPositiveButton(R.string.submit_order_button, (dialog, which) -> {
            dialog.dismiss();
            submitOrder();
        });
        builder.setNegativeButton(R.string.cancel_button, (dialog, which) -> {
            dialog.dismiss();
        });

        builder.build().show(getSupportFragmentManager(), "ready to submit dialog");
    }

    private void showFailedForPrograms(String programs) {
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(this);
        builder.setTitle(R.string.ks_submit_failed_for_programs_dialog_title);
        builder.setMessage(programs);
        builder.setPositiveButton(R.string.ok_button, (dialog, which) -> {
            dialog.dismiss();
        });

        builder.build().show(getSupportFragmentManager(), "submit order failed for programs dialog");
    }

    private void showSubmitSuccessDialog() {
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(this);
        builder.setTitle(R.string.ks_submit_success_dialog_title);
        builder.setMessage(R.string.ks_submit_success_dialog_message);
        builder.setPositiveButton(R.string.ok_button, (dialog, which) -> {
            // RESULT_OK with an empty intent tells the calling screen that the submission
            // succeeded before this screen closes.
            dialog.dismiss();
            // Close this Screen after they've completed everything.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        });

        builder.build().show(getSupportFragmentManager(), "submit order success dialog");
    }

    // Helper Methods

    private void sortCarts(List<Cart> carts) {
        // List.sort reorders the given list in place, which populateCarts depends on.
        carts.sort((first, second) -> compareCartNames(first, second));
    }

    /**
     * A cart with null data compares as equal to any other cart. A missing program name is treated
     * as the empty string, so it sorts before every named program. String.compareTo compares
     * UTF-16 code units case-sensitively, so "Zeta" sorts before "alpha".
     */
    private static int compareCartNames(Cart one, Cart two) {
        if (one.getCartData() == null || two.getCartData() == null)  {
            return 0;
        }

        String ksProgramName1 = one.getCartData().getKsProgramName();
        final String name1 = ksProgramName1 == null ? "" : ksProgramName1;

        String ksProgramName2 = two.getCartData().getKsProgramName();
        final String name2 = ksProgramName2 == null ? "" : ksProgramName2;

        return name1.compareTo(name2);
    }

    // Helper Async methods

    private void showErrorDialogAsync(final String title, final String message) {
        // Network callbacks may arrive off the main thread, and dialog fragments must be shown on
        // it. runOnUiThread runs the action immediately when already on the UI thread, and posts
        // it otherwise.
        runOnUiThread(() -> showErrorDialog(title, message));
    }

    private void showReadyToSubmitDialogAsync() {
        runOnUiThread(this::showReadyToSubmitDialog);
    }

    private void showFailedForProgramsAsync(final String programs) {
        runOnUiThread(() -> showFailedForPrograms(programs));
    }

    private void showSubmitSuccessAsync() {
        runOnUiThread(this::showSubmitSuccessDialog);
    }

    // Button Actions

    private void onContinueClicked(View view) {
        // Click handlers already run on the UI thread, so the wrapped call shows the dialog right
        // away.
        showReadyToSubmitDialogAsync();
    }

    private void onDefaultAddressConfirmed(Cart cart, DialogInterface dialog, int which) {
        // The request is sent first and the dialog is dismissed at once; the outcome is reported
        // later by the request's callback.
        checkDeliveryAddress(cart);
        dialog.dismiss();
    }

}
