/*
 * Binds product and cart-entry data into recycled list row holders, one static method per screen
 * context: plain product rows, search DTO rows, editable, read-only and checkout cart entries,
 * saved and favourite list items, packaged products, quote items and recently purchased rows. Most
 * public binders first run bindProductStatus (or its ProductViewHolder twin), which fills name,
 * brand, number and image and, for non-sourced products, forces most optional sections GONE. Only
 * then does each binder turn on the price, quantity, warranty, icon and action views its context
 * needs, so a holder reused from another row shows nothing stale. User actions leave through
 * ListItemActionListener and CartItemFieldsHelper.CartProductListener callbacks rather than being
 * handled here. Cart quantities are checked by validateQuantityRestrictions, which runs
 * validateClearanceQuantity first and then the ship or will-call availability limits, and reports
 * failures through the quantity warning views.
 */
package com.melraren.mobile.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.api.data.checkout.CartData;
import com.melraren.api.data.checkout.CartEntryData;
import com.melraren.api.data.checkout.CheckoutCartData;
import com.melraren.api.data.checkout.ChildCartEntryData;
import com.melraren.api.data.checkout.CustomizedFieldData;
import com.melraren.api.data.checkout.ProductDTO;
import com.melraren.api.data.checkout.RtaResponseShipItem;
import com.melraren.api.data.checkout.RtaWillCallBranchItem;
import com.melraren.api.data.lists.AddedListItem;
import com.melraren.api.data.lists.ProductsListItem;
import com.melraren.api.data.lists.ProductsListListItem;
import com.melraren.api.data.product.Product;
import com.melraren.api.data.product.ProductIcon;
import com.melraren.api.data.product.ShipPackData;
import com.melraren.api.data.quotes.CspQuoteItem;
import com.melraren.api.data.quotes.SoiQuoteItem;
import com.melraren.api.data.recentlyPurchased.RecentlyPurchasedProduct;
import com.melraren.api.data.user.UserInfo;
import com.melraren.mobile.android.FeatureFlagsManager;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.activities.CartActivity;
import com.melraren.mobile.android.ui.activities.PurchasedProductsActivity;
import com.melraren.mobile.android.ui.activities.WebActivity;
import com.melraren.mobile.android.ui.adapter.CartItemViewHolder;
import com.melraren.mobile.android.ui.adapter.ListItemActionListener;

import app.ui.viewholder.ProductViewHolder;

import strings.StringUtil;

import session.SessionUtils;
import session.SharedPrefsStore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds no fields; every method is static and keeps its state only in the holder's views, their
 * tags and listeners, and the objects passed in, so one bind depends on an earlier one only
 * through the recycled holder itself.
 */
public class ProductRowBinder {
    /**
     * The page URL reaches WebActivity through a shared preference in the "WEB_VIEW" store rather
     * than an intent extra, so the preference write comes before the activity is started; the
     * title and header flag travel as extras. The activity is started on the given context, so
     * callers pass one that can start activities.
     */
    private static void openWarrantyInfo(Context context){
        Intent intent = new Intent(context, WebActivity.class);
        SharedPrefsStore.putStringPref("WEB_VIEW", context, R.string.shared_prefs_web_view_url, UrlManager.getPolicyUrl("content/warranty-info-page"));
        intent.putExtra("title", context.getString(R.string.epp_details_title));
        intent.putExtra("header_checked", true);
        context.startActivity(intent);
    }
    /**
     * True only when a sales status exists and either it reports discontinued for the product's
     * online availability status or the product manager code equals "_D2", ignoring case. A null
     * sales status wins over the code: status null with code "_d2" gives false, while any non-null
     * status with code "_D2" gives true. Most binders use this result to decide whether price,
     * quantity and purchase buttons are shown at all.
     */
    public static boolean isDiscontinued2(Product product) {
        String productManagerCode = product.getProductManagerCode();
        return (product.getSalesStatus() != null &&
                (product.getSalesStatus().isDiscontinued(product.getOnlineAvailabilityStatus())
                        || "_D2".equalsIgnoreCase(productManagerCode)));
    }
    /**
     * Called after the detailed price is bound on list rows; it only collapses the availability
     * row, leaving price and quantity visible.
     */
    private static void hidePriceRow(CartItemViewHolder holder, Product product) {
        holder.productAvailability.setVisibility(View.GONE);
    }
    /**
     * The editable cart path stores its QuantityTextWatcher in the edit text's tag; removing it
     * here stops a recycled edit text from driving the previous entry's watcher when its text is
     * replaced. A tag that is not a TextWatcher is left in place, and watchers added without being
     * tagged are not touched.
     */
    private static void clearQuantityWatcher(CartItemViewHolder holder) {
        Object tag = holder.quantityEditText.getTag();
        if (tag instanceof TextWatcher) {
            holder.quantityEditText.removeTextChangedListener((TextWatcher) tag);
            holder.quantityEditText.setTag(null);
        }
    }
    /**
     * Binds a plain product row: status first, then price and quantity unless discontinued, the
     * editor-done save action, the lone-zero clearing watcher, row and replace taps, and
     * compliance icons including the authenticated ones. The listener may be null; each callback
     * here checks it before use.
     */
    public static void bindProductRow(Context context, LayoutInflater inflater, final CartItemViewHolder holder, final Product product, int quantity, final ListItemActionListener listener, final String parentId) {
        // Status binding resets the optional views; everything below re-shows only what this row
        // needs, so it has to run first.
        if (!bindProductStatus(context, holder, product, null, listener)) {
            return;
        }

        // Discontinued products get no price, no quantity editing and no save action; the quantity
        // box stays hidden as the status step left it.
        if (!isDiscontinued2(product)) {
            // showUnitPrice is true here and no total price string is passed, unlike the cart
            // binders, which pass the entry's formatted total.
            bindPriceAndQuantity(context, holder, product, Integer.toString(quantity), true, null);
            // Single-line input with the Done IME action makes the keyboard's action key deliver
            // IME_ACTION_DONE to the listener below instead of inserting a newline.
            holder.quantityEditText.setSingleLine();
            holder.quantityEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            holder.quantityEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    if (EditorInfo.IME_ACTION_DONE == actionId) {
                        AppUtils.hideKeyboard(context, holder.quantityEditText);
                        if (null != listener) {
                            // Blank or whitespace-only text is treated as "1" before parsing, and
                            // Math.max lifts zero or negative values to 1: "  " saves 1, "0" saves
                            // 1, "12" saves 12. Text that is not a plain int, such as a value
                            // above Integer.MAX_VALUE, makes parseInt throw.
                            String text = view.getText().toString().trim().isEmpty() ? "1" : view.getText().toString().trim();
                            if (!TextUtils.isEmpty(text)) {
                                int quantity = Math.max(1, Integer.parseInt(text));
                                // Only the product code and quantity are sent; the four trailing
                                // arguments are null because a plain product row has no cart entry
                                // behind it.
                                listener.onSaveItem(product.getCode(), quantity, null, null, null, null);
                            }
                        }
                        // Returning true consumes the Done action so the platform's default
                        // handling does not also run; other actions return false and are handled
                        // normally.
                        return true;
                    }
                    return false;
                }
            });
        }
        // With select-all on focus, typing a digit replaces the whole current quantity instead of
        // appending to it.
        holder.quantityEditText.setSelectAllOnFocus(true);
        // clears a lone leading '0'
        holder.quantityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a text that is exactly "0" is cleared; "05" or "10" are kept, so a lone
                // zero cannot stay in the box but numbers starting with zero can still be typed.
                // Clearing inside afterTextChanged fires this watcher again with an empty text,
                // which matches nothing and stops.
                if (s != null && s.toString().length() == 1 && s.toString().startsWith("0"))
                    s.clear();
            }
        });

        // Tapping the row reports the product code through onSearchSubmitted.
        holder.rootView.setOnClickListener(view -> onProductRowClick(listener, product, view));

        holder.replaceInCart.setVisibility(View.VISIBLE);
        // The replace button sends the product code together with the caller's parentId through
        // onPairSelected.
        holder.replaceInCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPairSelected(product.getCode(), parentId);
                }
            }
        });

        // Passing true lets addComplianceIcon load the custom catalog and CSP icons, which the
        // editable and checkout cart binders leave to bindTransactionIcons instead.
        bindComplianceIcons(context, inflater, holder, product, true);

        holder.productActions.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the cart click handlers, product is not null-checked here; bindProductRow has already
     * dereferenced it before wiring this handler.
     */
    private static void onProductRowClick(ListItemActionListener listener, Product product, View view) {
        if (listener != null) {
            listener.onSearchSubmitted(product.getCode());
        }
    }

    /**
     * Binds a lightweight ProductDTO row, whose brand is a plain string rather than a brand
     * object, and makes the row tappable. It never calls bindProductStatus, so
     * bindProductDtoFields does its own reset of every optional section.
     */
    public static void bindProductDto(Context context, LayoutInflater inflater, final CartItemViewHolder holder, final ProductDTO product, String imageUrl, final ListItemActionListener listener) {
        if (!bindProductDtoFields(context, holder, product, imageUrl, listener)) {
            return;
        }

        // A row tap submits the DTO's code as a search through the listener.
        holder.rootView.setOnClickListener(view -> onProductDtoClick(listener, product, view));
    }

    /**
     * A null listener makes the tap do nothing.
     */
    private static void onProductDtoClick(ListItemActionListener listener, ProductDTO product, View view) {
        if (listener != null) {
            listener.onSearchSubmitted(product.getCode());
        }

    }

    /**
     * Fills brand, name, code and image, then forces every quantity, price, alert and action view
     * GONE, because a DTO row carries no price data and the holder may have shown a cart row
     * before. Returns true on every path.
     */
    private static boolean bindProductDtoFields(Context context, CartItemViewHolder holder, ProductDTO product, String imageUrl, ListItemActionListener listener) {
        // Hide-then-show keeps a recycled holder from showing the previous row's brand when this
        // DTO has none; the name and image follow the same pattern.
        holder.productBrand.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(product.getBrand())) {
            holder.productBrand.setVisibility(View.VISIBLE);
            holder.productBrand.setText(product.getBrand());
        }
        holder.productName.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(product.getName())) {
            holder.productName.setVisibility(View.VISIBLE);
            holder.productName.setText(product.getName());
        }
        holder.productNumber.setText(product.getCode());

        holder.productImage.setVisibility(View.GONE);
        // Fall back to the product's own image, making protocol-relative URLs absolute
        if (imageUrl == null) {
            imageUrl = product.getImgSrc();
            if (imageUrl != null && imageUrl.startsWith("//")) {
                imageUrl = "https:" + imageUrl;
            }
        }
        // An empty or null final URL leaves the image GONE instead of loading nothing into a
        // visible view.
        if (!TextUtils.isEmpty(imageUrl)) {
            holder.productImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, holder.productImage, imageUrl);
        }

        // Hide the rest of the views
        holder.customerPartNumberLayout.setVisibility(View.GONE);
        holder.barcodeNumberLayout.setVisibility(View.GONE);
        holder.productAvailability.setVisibility(View.GONE);
        holder.qtyAndPricingView.setVisibility(View.GONE);
        holder.quantityEditText.setVisibility(View.GONE);
        holder.addToCart.setVisibility(View.GONE);
        holder.addToOrder.setVisibility(View.GONE);
        holder.replaceInList.setVisibility(View.GONE);
        holder.viewAlternatesButton.setVisibility(View.GONE);
        holder.replaceInCart.setVisibility(View.GONE);
        holder.plusMinusView.setVisibility(View.GONE);
        holder.alertMessageView.setVisibility(View.GONE);
        holder.alertIcon.setVisibility(View.GONE);
        holder.alertTitle.setVisibility(View.GONE);
        holder.alertMessage.setVisibility(View.GONE);
        holder.quantityAndPricingLinearLayout.setVisibility(View.GONE);
        holder.priceAndAvailability.setVisibility(View.GONE);
        return true;
    }

    /**
     * Populates the contained views within {@code CartItemViewHolder} with data from a cart entry.
     */
    public static ArrayList bindCartEntry(Context context, LayoutInflater inflater, final CartItemViewHolder holder, final CartEntryData entry, String validityPeriod, LinkedHashMap fieldMap, int quantity, SwitchMaterial referencesSwitch, boolean allowOrderFields, boolean showTaxExemptSwitch, final ListItemActionListener listener, final CartItemFieldsHelper.CartProductListener cartListener, final CartActivity.CartMode cartMode) {
        // The entry's product may be null; then status, price, quantity editing, RTA text, icons
        // and the tax callback are skipped, but save-for-later, replace, reference fields and
        // warranty binding still run against the entry. The returned list holds the
        // reference-field validators registered below, or null when status binding stops early.
        final Product product = entry.getProduct();
        if (null != product && !bindProductStatus(context, holder, product, validityPeriod, listener)) {
            return null;
        }

        // Hidden first because holders are recycled; it is shown only when the
        // ANDROID_SAVE_FOR_LATER flag is on, the screen is in CART mode and the entry's
        // eligibility flag is exactly TRUE, so a null flag keeps it hidden.
        holder.saveForLater.setVisibility(View.GONE);
        if (FeatureFlagsManager.FeatureFlag.ANDROID_SAVE_FOR_LATER.isEnabled() && cartMode == CartActivity.CartMode.CART && Boolean.TRUE.equals(entry.getSaveForLaterEligible())) {
            holder.saveForLater.setVisibility(View.VISIBLE);
            // The click hands the entry to cartListener, which is used without a null check, so
            // callers in CART mode need to supply one.
            holder.saveForLater.setOnClickListener(view -> onSaveForLaterClick(entry, cartListener, view));
        }
        // The previous row's watcher is detached before bindPriceAndQuantity sets this row's
        // quantity text, so that setText does not reach the old entry's watcher.
        clearQuantityWatcher(holder);
        if (null != product && !isDiscontinued2(product)) {
            // Here the unit price is not shown and the entry's formatted total price is passed for
            // display.
            bindPriceAndQuantity(context, holder, product, Integer.toString(quantity), false, entry.getFormattedTotalPrice());
            // The minimum-quantity hint appears only for sourced items with a positive minimum;
            // the null checks guard the Boolean and Integer unboxing. A minimum of 5 shows the
            // minimum_is text with 5; a minimum of 0 hides it.
            if (null != product.getSourcedItem() && product.getSourcedItem() && null != product.getSourcingItemMinimumQty() && product.getSourcingItemMinimumQty() > 0) {
                holder.sourcedItemMinimumQty.setVisibility(View.VISIBLE);
                holder.sourcedItemMinimumQty.setText(context.getString(R.string.minimum_is, product.getSourcingItemMinimumQty()));
            } else {
                holder.sourcedItemMinimumQty.setVisibility(View.GONE);
            }
            holder.quantityEditText.setSingleLine();
            holder.quantityEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Done on the keyboard is handled by QuantityEditorListener, which receives the entry,
            // both listeners, allowOrderFields and the product.
            holder.quantityEditText.setOnEditorActionListener(new QuantityEditorListener(context, holder, listener, entry, cartListener, allowOrderFields, product));
            holder.quantityEditText.setSelectAllOnFocus(true);
            // The new watcher is attached after the quantity text was set, so the initial value
            // does not trigger it, and is stored in the tag so the next bind of this holder can
            // find and remove it through clearQuantityWatcher.
            QuantityTextWatcher quantityWatcher = new QuantityTextWatcher(entry, cartListener, context, holder, allowOrderFields, listener);
            holder.quantityEditText.addTextChangedListener(quantityWatcher);
            holder.quantityEditText.setTag(quantityWatcher);
            // Availability and weather text come from the entry's RTA data, only for products that
            // can still be bought.
            bindRtaMessage(holder, entry);
        }
        // Sourced products with a quote detail URL submit that URL; others submit their code.
        holder.rootView.setOnClickListener(view -> onSourcedProductClick(product, listener, view));

        holder.replaceInCart.setVisibility(View.VISIBLE);
        // Needs listener, product and code; it sends the product code with the entry's config id
        // through onPairSelected.
        holder.replaceInCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener && null != product && null != product.getCode()) {
                    listener.onPairSelected(product.getCode(), entry.getConfigId());
                }
            }
        });

        // Filled by registerValidator callbacks during addEditableLabelRows and returned to the
        // caller.
        ArrayList<CartItemFieldsHelper.BooleanPredicate> validityPredicates = new ArrayList<>();
        // A LinkedHashMap keeps insertion order, so the reference fields are laid out as PO line
        // number, part number, special notes regardless of fieldMap's order; keys missing from
        // fieldMap are still inserted, with null values.
        LinkedHashMap orderedMap = new LinkedHashMap();
        orderedMap.put("poLineNumber", fieldMap.get("poLineNumber"));
        orderedMap.put("partNumber", fieldMap.get("partNumber"));
        orderedMap.put("specialNotes", fieldMap.get("specialNotes"));
        // Edits are forwarded through onCartEntryEdited with the field key, new text, entry and
        // input layout; listener is used here without a null check, so an editable cart row needs
        // one.
        CartItemFieldsHelper.Helper.addEditableLabelRows(context, inflater, holder.productLineItemLabels, orderedMap, null, entry, false, new LinkedHashMap(), new CartItemFieldsHelper.CustomizedFieldListener() {
            @Override
            public void registerValidator(CartItemFieldsHelper.BooleanPredicate validator, String key, TextInputLayout textLayout) {
                validityPredicates.add(validator);
            }

            @Override
            public void onFieldChanged(String key, String newValue, TextInputLayout textLayout, CustomizedFieldData field) {
                listener.onCartEntryEdited(key, newValue, entry, textLayout);
            }
        });

        // Visibility follows the switch's state at bind time only; toggling the switch later does
        // not reach this row until it is bound again.
        if (referencesSwitch.isChecked()) {
            holder.productLineItemLabelsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.productLineItemLabelsLayout.setVisibility(View.GONE);
        }

        if (null != product) {
            // false means custom catalog and CSP icon codes get no drawable in the compliance
            // strip; bindTransactionIcons then draws those two in the pricing icon row.
            bindComplianceIcons(context, inflater, holder, product, false);

            bindTransactionIcons(holder, context, product, inflater);

        }

        // "T" checks the tax box and "E" unchecks it; a null or other status leaves the checked
        // state from the holder's previous use.
        if (showTaxExemptSwitch) {
            holder.productTaxCheck.setVisibility(View.VISIBLE);
            if (null != entry.getTaxExemptStatus() && entry.getTaxExemptStatus().equals("T")) {
                holder.productTaxCheck.setChecked(true);
            } else if (null != entry.getTaxExemptStatus() && entry.getTaxExemptStatus().equals("E")) {
                holder.productTaxCheck.setChecked(false);
            }
            // Each toggle reports the product code and new state through onFilterToggled; with no
            // listener or no product the toggle is ignored.
            holder.productTaxCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (listener != null && product != null) {
                        listener.onFilterToggled(product.getCode(), checked);
                    }
                }
            });
        } else {
            holder.productTaxCheck.setVisibility(View.GONE);
        }

        // Employees get no warranty binding; a null user info counts as a non-employee.
        UserInfo info = UserSingleton.getInstance().getUserInfo();
        boolean isEmployee = info != null && info.getEmployee();
        if (!isEmployee) {
            // Only the first child entry decides: a warranty child shows the added-warranty block
            // via bindWarrantyEpp, while anything else, or no children at all, shows the opt-in
            // checkbox via bindWarrantyCheckbox.
            if (entry.getChildCartEntryData() != null && entry.getChildCartEntryData().size() > 0) {
                if (Boolean.TRUE.equals(entry.getChildCartEntryData().get(0).getWarranty())) {
                    bindWarrantyEpp(context, UserSingleton.getInstance(), entry, listener, holder);
                } else {
                    bindWarrantyCheckbox(context, UserSingleton.getInstance(), entry, listener, holder);
                }
            } else {
                bindWarrantyCheckbox(context, UserSingleton.getInstance(), entry, listener, holder);
            }
        }

        holder.productFinalDestinationSpinner.setVisibility(View.GONE);
        // Export-sensitive entries show the final destination picker, and the listener is asked
        // through onAutoCompleteSelected to populate its label and dropdown for this product.
        if (Boolean.TRUE.equals(entry.getExportSensitiveItem())) {
            holder.productFinalDestinationSpinner.setVisibility(View.VISIBLE);
            if (listener != null && product != null) {
                listener.onAutoCompleteSelected(product.getCode(), holder.productFinalDestinationLabel, holder.productFinalDestinationDropdown);
            }
        }

        holder.productActions.setVisibility(View.VISIBLE);
        // Restrictions are checked once at bind time with the bound quantity, so warnings show
        // without waiting for an edit; the boolean result is not needed here. allowOrderFields is
        // passed in the isShip position, choosing ship (true) or will-call (false) availability
        // data.
        validateQuantityRestrictions(context, holder, entry, quantity, allowOrderFields, cartListener, listener);

        // Returned as a raw ArrayList; it is empty when no editable field registered a validator.
        return validityPredicates;
    }

    /**
     * Package-visible entry point for re-running the same checks after the quantity changes;
     * isShip picks the ship or will-call availability data, and the result is false when any check
     * failed.
     */
    static boolean validateCartQuantity(Context context, CartItemViewHolder holder, CartEntryData entry, int newQuantity, boolean isShip, CartItemFieldsHelper.CartProductListener cartListener, ListItemActionListener listener) {
        return validateQuantityRestrictions(context, holder, entry, newQuantity, isShip, cartListener, listener);
    }

    /**
     * Binds a cart entry that cannot be edited: prices show, the quantity box cannot take focus
     * and has no tagged watcher, reference labels and the availability label are hidden, and
     * compliance icons include the authenticated ones.
     */
    public static void bindCartEntryReadOnly(Context context, final CartItemViewHolder holder, final CartEntryData entry, int quantity, LayoutInflater inflater, final ListItemActionListener listener) {
        final Product product = entry.getProduct();
        if (null != product && !bindProductStatus(context, holder, product, null, listener)) {
            return;
        }

        holder.productLineItemLabelsLayout.setVisibility(View.GONE);
        if (null != product && !isDiscontinued2(product)) {
            // Same price binding as the editable cart row, with the entry's formatted total.
            bindPriceAndQuantity(context, holder, product, Integer.toString(quantity), false, entry.getFormattedTotalPrice());

        }
        // With a null product or listener the tap is ignored.
        holder.rootView.setOnClickListener(view -> onSimpleProductClick(listener, product, view));
        clearQuantityWatcher(holder);
        // Making the box non-focusable keeps the soft keyboard from opening on a read-only
        // quantity.
        holder.quantityEditText.setFocusable(false);

        holder.productAvailabilityLabel.setVisibility(View.GONE);
        holder.productActions.setVisibility(View.VISIBLE);
        // The cast requires productActions to sit inside a LinearLayout; another parent type
        // throws ClassCastException. The margin is set on every bind, so it also holds after
        // reuse.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.productActions.getLayoutParams();
        layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.bodyMargin);
        holder.productActions.setLayoutParams(layoutParams);

        if (null != product) {
            bindComplianceIcons(context, inflater, holder, product, true);
        }
    }

    private static void onSimpleProductClick(ListItemActionListener listener, Product product, View view) {
        if (null != listener && null != product) {
            listener.onSearchSubmitted(product.getCode());
        }
    }

    /**
     * Binds a checkout row whose quantity can still be edited and saved with the keyboard's Done
     * key. The status step's result is not used here, so binding continues regardless. Compliance
     * icons omit the authenticated codes, which bindTransactionIcons places in the pricing row.
     */
    public static void bindCheckoutEntry(Context context, LayoutInflater inflater, final CartItemViewHolder holder, int quantity, CartEntryData entry, final ListItemActionListener listener) {
        final Product product = entry.getProduct();
        if (null != product) {
            bindProductStatus(context, holder, product, null, listener);
        }
        if (null != product && !isDiscontinued2(product)) {
            bindPriceAndQuantity(context, holder, product, Integer.toString(quantity), false, entry.getFormattedTotalPrice());

            holder.quantityEditText.setSingleLine();
            holder.quantityEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            holder.quantityEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    if (EditorInfo.IME_ACTION_DONE == actionId) {
                        AppUtils.hideKeyboard(context, holder.quantityEditText);
                        if (null != listener) {
                            // Unlike bindProductRow, blank text is not replaced by "1": an empty
                            // entry sends nothing, "0" is lifted to 1 by Math.max, and "7" saves
                            // 7. Non-numeric or out-of-range text makes parseInt throw.
                            String text = view.getText().toString().trim();
                            if (!TextUtils.isEmpty(text)) {
                                int quantity = Math.max(1, Integer.parseInt(text));
                                // The save carries the entry's config id and its three ks values
                                // alongside code and quantity.
                                listener.onSaveItem(product.getCode(), quantity, entry.getConfigId(), entry.getKsBinLocation(), entry.getKsOrderNumber(), entry.getKsScannedOrderEntry());
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        // With a null product or listener the tap does nothing.
        holder.rootView.setOnClickListener(view -> onCheckoutProductClick(listener, product, view));
        holder.replaceInCart.setVisibility(View.VISIBLE);
        holder.replaceInCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && product != null) {
                    // Replace reports the product code and the entry's config id.
                    listener.onPairSelected(product.getCode(), entry.getConfigId());
                }
            }
        });

        if (null != product) {
            bindComplianceIcons(context, inflater, holder, product, false);
            bindTransactionIcons(holder, context, product, inflater);
        }
    }

    private static void onCheckoutProductClick(ListItemActionListener listener, Product product, View view) {
        if (null != listener && null != product) {
            listener.onSearchSubmitted(product.getCode());
        }
    }

    /**
     * Binds a product added to a list: price and quantity from the added item, then the
     * add-to-cart or add-to-order button unless readOnly.
     */
    public static void bindAddedProduct(Context context, final CartItemViewHolder holder, Product product, AddedListItem item, final ListItemActionListener listener, boolean readOnly) {
        if (!bindProductStatus(context, holder, product, null, listener)) {
            return;
        }

        bindQuantityAndPrice(context, holder, product, item);
        bindAddToCartButton(context, holder, product, listener, readOnly);
    }

    /**
     * Same as bindAddedProduct plus the alternates button for discontinued products and a
     * replace-in-list button.
     */
    public static void bindFavoriteProduct(Context context, final CartItemViewHolder holder, Product product, AddedListItem item, final ListItemActionListener listener, boolean readOnly) {
        if (!bindProductStatus(context, holder, product, null, listener)) {
            return;
        }

        bindQuantityAndPrice(context, holder, product, item);
        bindAddToCartButton(context, holder, product, listener, readOnly);
        bindAlternatesButton(holder, product, listener, 0);

        // Replace in list asks the listener to refresh through onRefresh; no product data is
        // passed.
        holder.replaceInList.setVisibility(View.VISIBLE);
        holder.replaceInList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    /**
     * Binds a saved-list row: the product through bindProductWithItem, then a reference block
     * built from the list item's custom part number, customer part number, item note and comments.
     * When all four are empty the block stays hidden and the pricing row's margins are reset;
     * otherwise the block shows one line per filled value that passes its field check.
     */
    public static void bindProductsListItem(Context context, final CartItemViewHolder holder, ProductsListItem listProduct, AddedListItem item, final ListItemActionListener listener) {
        bindProductWithItem(context, holder, listProduct.getProductData(), item, listener, false);
        holder.productLineItemLabelsLayout.setVisibility(View.GONE);
        ProductsListListItem listItem = listProduct.getListItem();
        // Built up as markup text; each addition ends with a closing bold tag and is preceded by
        // "<br/>" only once something is already present, so lines are separated without a leading
        // break.
        String inlineText = "";
        String customizedPartNumber;
        // A null list item or custom part number becomes "", which counts as empty below.
        if (listItem != null && listProduct.getListItem().getCustomizedPartNumber() != null) {
            customizedPartNumber = listProduct.getListItem().getCustomizedPartNumber();
        } else {
            customizedPartNumber = "";
        }
        String customerPartNo = listItem != null ? listItem.getCustomerPartNo() : null;
        String customerItemNote = listItem != null ? listItem.getCustomerItemNote() : null;
        String itemComments = listItem != null ? listItem.getItemComments() : null;
        if (StringUtil.isNullOrEmpty(customizedPartNumber) && StringUtil.isNullOrEmpty(customerPartNo) && StringUtil.isNullOrEmpty(customerItemNote) && StringUtil.isNullOrEmpty(itemComments)) {
            // The cast requires quantityAndPricingLinearLayout to sit in a RelativeLayout. Only
            // the top margin is non-zero, taken from the bodyMargin dimension.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.quantityAndPricingLinearLayout.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.bodyMargin);
            layoutParams.bottomMargin = 0;
            holder.quantityAndPricingLinearLayout.setLayoutParams(layoutParams);
        } else {
            holder.productLineItemLabelsLayout.setVisibility(View.VISIBLE);
            // The custom part number line needs both a value and a part number field in the item's
            // restrictions, which supplies the line's label through getFieldLabel.
            if (!TextHelper.isEmpty(customizedPartNumber) && listProduct.getListItem().getRestrictions() != null
                    && listProduct.getListItem().getRestrictions().getPartNumberField() != null) {
                CustomizedFieldData field = listProduct.getListItem().getRestrictions().getPartNumberField();
                inlineText = "" + context.getString(R.string.list_item_reference, CartItemFieldsHelper.Helper.getFieldLabel(field), customizedPartNumber) + "</b>";
            }
            // The customer part number is labelled with the restrictions' PO line number field and
            // needs that field to be present. Example: with only customerPartNo "X9" filled, one
            // line results: the list_item_reference text for that label and "X9", followed by
            // "</b>", with no "<br/>" before it.
            if (!StringUtil.isNullOrEmpty(customerPartNo) && listProduct.getListItem().getRestrictions() != null
                    && listProduct.getListItem().getRestrictions().getPoLineNumberField() != null) {
                if (!StringUtil.isNullOrEmpty(inlineText)) {
                    inlineText += "<br/>";
                }
                CustomizedFieldData field = listProduct.getListItem().getRestrictions().getPoLineNumberField();
                inlineText = inlineText + context.getString(R.string.list_item_reference, CartItemFieldsHelper.Helper.getFieldLabel(field), customerPartNo) + "</b>";
            }
            // The item note line only needs restrictions to exist; its label comes from the
            // special notes field, which may itself be null when passed to getFieldLabel.
            if (!StringUtil.isNullOrEmpty(customerItemNote) && listProduct.getListItem().getRestrictions() != null) {
                if (!StringUtil.isNullOrEmpty(inlineText)) {
                    inlineText += "<br/>";
                }
                CustomizedFieldData field = listProduct.getListItem().getRestrictions().getSpecialNotesField();
                inlineText = inlineText + context.getString(R.string.list_item_reference, CartItemFieldsHelper.Helper.getFieldLabel(field), customerItemNote) + "</b>";
            }
            // Comments use the fixed label "Comments" rather than a restrictions field.
            if (!StringUtil.isNullOrEmpty(itemComments) && listProduct.getListItem().getRestrictions() != null) {
                if (!StringUtil.isNullOrEmpty(inlineText)) {
                    inlineText += "<br/>";
                }
                listProduct.getListItem().getRestrictions().getSpecialNotesField();
                inlineText = inlineText + context.getString(R.string.list_item_reference, "Comments", itemComments) + "</b>";
            }
            // The assembled markup is converted by TextHelper.toSpanned before display.
            holder.orderConfirmationLineItem.setText(TextHelper.toSpanned(inlineText));
        }
        // List rows do not use these order-history, comment and edit sections, so they are hidden
        // on every bind.
        holder.bottomSeparator.setVisibility(View.GONE);
        holder.orderHistoryItemStatusLayout.setVisibility(View.GONE);
        holder.itemCommentsView.setVisibility(View.GONE);
        holder.listItemEditLayout.setVisibility(View.GONE);
        holder.ksItemEditLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the detailed price and the saved quantity for a non-discontinued product; a null item
     * or null quantity shows "1". For a discontinued product nothing here changes, so the quantity
     * views stay as the status step left them.
     */
    private static void bindQuantityAndPrice(Context context, CartItemViewHolder holder, Product product, AddedListItem item) {
        if (!isDiscontinued2(product)) {
            holder.qtyAndPricingView.setVisibility(View.VISIBLE);
            holder.quantityEditText.setVisibility(View.VISIBLE);
            PriceViews.bindDetailedPrice(context, holder.priceView, product.getPriceView());
            if (null != item && null != item.getQuantity()) {
                String qtyText = String.valueOf(item.getQuantity());
                holder.quantityEditText.setText(!TextUtils.isEmpty(qtyText) ? qtyText : "1");
            } else {
                holder.quantityEditText.setText("1");
            }
        }
    }

    /**
     * Shows the quantity-aware price and the quantity text. quantityText is parsed before the
     * empty check; every caller in this class passes Integer.toString(quantity), so a quantity of
     * 3 binds the price for 3 and shows "3".
     */
    private static void bindPriceAndQuantity(Context context, CartItemViewHolder holder, Product product, String quantityText, boolean showUnitPrice, String totalPrice) {
        if (!isDiscontinued2(product)) {
            holder.qtyAndPricingView.setVisibility(View.VISIBLE);
            holder.quantityEditText.setVisibility(View.VISIBLE);
            PriceViews.bindQuantityPrice(context, holder.priceView, product.getPriceView(), Integer.parseInt(quantityText), showUnitPrice, totalPrice);
            holder.quantityEditText.setText(TextUtils.isEmpty(quantityText) ? "1" : quantityText);
        }
    }

    /**
     * Shows one purchase button for buyable, editable rows. When SessionUtils.isLorlaDorEnabled is
     * true the add-to-order button reports through onFavoriteClick; otherwise add-to-cart reports
     * through onDeleteClick. Both pass the clicked view and the holder's adapter position read at
     * click time. Discontinued or readOnly rows leave both buttons as the status step set them.
     */
    public static void bindAddToCartButton(Context context, final CartItemViewHolder holder, Product product, final ListItemActionListener listener, boolean readOnly) {
        if (!isDiscontinued2(product) && !readOnly) {
            if (SessionUtils.isLorlaDorEnabled(context)) {
                holder.addToOrder.setVisibility(View.VISIBLE);

                holder.addToOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onFavoriteClick(v, holder.getAdapterPosition());
                        }
                    }
                });
            } else {
                holder.addToCart.setVisibility(View.VISIBLE);
                holder.addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDeleteClick(v, holder.getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    /**
     * The button shows only when the sales status itself reports discontinued and hasAlternates is
     * exactly TRUE; a product blocked only by the "_D2" code gets no alternates button. Clicks
     * report through onAddToCart with the current adapter position.
     */
    private static void bindAlternatesButton(CartItemViewHolder holder, Product product, final ListItemActionListener listener, int position) {
        if (product.getSalesStatus() != null && isDiscontinued2(product) && product.getSalesStatus().isDiscontinued(product.getOnlineAvailabilityStatus())
                && product.getHasAlternates() != null && product.getHasAlternates()) {
            holder.viewAlternatesButton.setVisibility(View.VISIBLE);
            holder.viewAlternatesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAddToCart(view, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            holder.viewAlternatesButton.setVisibility(View.GONE);
        }
    }

    /**
     * Status, then list-style price and quantity, then the purchase button; shared by list,
     * recently-purchased and quote rows.
     */
    public static void bindProductWithItem(Context context, final CartItemViewHolder holder, Product product, AddedListItem item, final ListItemActionListener listener, boolean readOnly) {
        if (!bindProductStatus(context, holder, product, null, listener)) {
            return;
        }
        bindAddedListPrice(context, holder, product, item);
        bindAddToCartButton(context, holder, product, listener, readOnly);
    }

    /**
     * A discontinued product hides the whole price and availability block; otherwise price and an
     * editable quantity are shown, then hidePriceRow collapses availability. The quantity falls
     * back to "1" as in bindQuantityAndPrice.
     */
    private static void bindAddedListPrice(Context context, CartItemViewHolder holder, Product product, AddedListItem item) {
        if (isDiscontinued2(product)) {
            holder.priceAndAvailability.setVisibility(View.GONE);
        } else {
            holder.priceAndAvailability.setVisibility(View.VISIBLE);
            holder.qtyAndPricingView.setVisibility(View.VISIBLE);
            holder.quantityEditText.setVisibility(View.VISIBLE);
            holder.quantityLayout.setVisibility(View.VISIBLE);
            PriceViews.bindDetailedPrice(context, holder.priceView, product.getPriceView());
            hidePriceRow(holder, product);
            if (null != item && null != item.getQuantity()) {
                String qtyText = String.valueOf(item.getQuantity());
                holder.quantityEditText.setText(!TextUtils.isEmpty(qtyText) ? qtyText : "1");
            } else {
                holder.quantityEditText.setText("1");
            }
        }
    }

    /**
     * Binds a packaged product: the barcode row is reused to show packageQuantityText, the content
     * count shows the content unit quantity, and the quantity input is hidden while price,
     * purchase, alternates and replace-in-list stay available.
     */
    public static void bindPackagedProduct(final Context context, final CartItemViewHolder holder, Product product, final ListItemActionListener listener, String packageQuantityText) {
        if (!bindProductStatus(context, holder, product, null, listener)) {
            return;
        }
        holder.barcodeNumberLayout.setVisibility(View.VISIBLE);
        holder.barcodeNumber.setText(packageQuantityText);
        bindAddedListPrice(context, holder, product, null);
        holder.contentCount.setVisibility(View.VISIBLE);
        // A missing content unit or quantity becomes 0, so the label is built with "0" rather than
        // failing. Example: a content unit quantity of 12 gives package_of with "12".
        final int sellPack = (product.getContentUnit() != null && product.getContentUnit().getQuantity() != null) ? product.getContentUnit().getQuantity() : 0;
        holder.contentCount.setText(context.getString(R.string.package_of, Integer.toString(sellPack)));
        // Has to follow bindAddedListPrice, which makes quantityLayout visible; reversing the two
        // would leave the quantity input showing.
        holder.quantityLayout.setVisibility(View.GONE);
        bindAddToCartButton(context, holder, product, listener, false);
        bindAlternatesButton(holder, product, listener, 0);

        holder.replaceInList.setVisibility(View.VISIBLE);
        holder.replaceInList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    /**
     * Binds a saved list item with its delivery instructions; the replace-in-cart button is reused
     * here to report onMoreClick with the clicked view and current adapter position.
     */
    public static void bindSavedListItem(final Context context, final CartItemViewHolder holder, Product product, String deliveryInstructions, AddedListItem item, final ListItemActionListener listener) {
        if (!bindProductStatus(context, holder, product, null, listener)) {
            return;
        }

        bindItemPrice(context, holder, product, deliveryInstructions, item);

        holder.replaceInCart.setVisibility(View.VISIBLE);
        holder.replaceInCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMoreClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Shows detailed price and saved quantity for buyable products and, when delivery instructions
     * are non-empty, shows them as markup text in specialNotes.
     */
    private static void bindItemPrice(Context context, CartItemViewHolder holder, Product product, String deliveryInstructions, AddedListItem item) {
        if (!isDiscontinued2(product)) {
            holder.qtyAndPricingView.setVisibility(View.VISIBLE);
            holder.quantityEditText.setVisibility(View.VISIBLE);
            PriceViews.bindDetailedPrice(context, holder.priceView, product.getPriceView());

            if (!TextUtils.isEmpty(deliveryInstructions)) {
                holder.specialNotes.setText(TextHelper.toSpanned(deliveryInstructions));
                holder.specialNotes.setVisibility(View.VISIBLE);
            }
            if (null != item && null != item.getQuantity()) {
                String qtyText = String.valueOf(item.getQuantity());
                holder.quantityEditText.setText(!TextUtils.isEmpty(qtyText) ? qtyText : "1");
            } else {
                holder.quantityEditText.setText("1");
            }
        }
    }

    /**
     * Status only, with a null listener; the alternates button is hidden afterward because the
     * status step can show it and its clicks would do nothing without a listener.
     */
    public static void bindSimpleProduct(final Context context, final CartItemViewHolder holder, Product product) {
        bindProductStatus(context, holder, product, null, null);
        holder.viewAlternatesButton.setVisibility(View.GONE);
    }

    /**
     * Binds a recently purchased product as a list row and adds its last order date and quantity.
     * An empty date shows "N/A"; otherwise PurchasedProductsActivity.formatDateForDisplay formats
     * it.
     */
    public static void bindRecentlyPurchased(Context context, final CartItemViewHolder holder, RecentlyPurchasedProduct product, AddedListItem item, final ListItemActionListener listener) {
        bindProductWithItem(context, holder, product.getProductData(), item, listener, false);

        holder.purchasedDateAndQuantityView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(product.getLastOrderDate())) {
            holder.purchaseDate.setText("N/A");
        } else {
            holder.purchaseDate.setText(PurchasedProductsActivity.formatDateForDisplay(product.getLastOrderDate()));
        }
        holder.purchaseQty.setText(String.valueOf(product.getLastOrderedQty()));
    }

    /**
     * Binds a quote line for a CSP quote (cspItem) or an SOI quote (soiItem). The detail block
     * with name, line number, model, quote id and dates is filled for SOI items and for unlocked
     * CSP items; expiry handling then follows for each kind, the details-link margin is adjusted,
     * and availability is shown last for buyable products.
     */
    public static void bindQuoteItem(Context context, final CartItemViewHolder holder, boolean locked, final CspQuoteItem cspItem, final SoiQuoteItem soiItem, final Product product, AddedListItem item, final ListItemActionListener listener) {
        bindProductWithItem(context, holder, product, item, listener, false);
        holder.viewAlternatesButton.setVisibility(View.GONE);

        // && binds tighter than ||, so this reads (cspItem != null && !locked) || soiItem != null.
        // Example: a locked CSP item without an SOI item skips the block, while a locked SOI item
        // enters it.
        if (cspItem != null && !locked || soiItem != null) {
            holder.productImageDescription.setVisibility(View.GONE);
            holder.viewAlternatesButton.setVisibility(View.GONE);
            holder.quoteProductDescription.setVisibility(View.VISIBLE);

            // Locked quotes cannot be removed; only a locked CSP quote makes the row open the
            // product by code.
            if (locked) {
                holder.removeListDetailsItem.setVisibility(View.GONE);
                if (cspItem != null) {
                    holder.rootView.setOnClickListener(view -> onQuoteProductClick(listener, product, view));
                }
            } else {
                holder.removeListDetailsItem.setVisibility(View.VISIBLE);
                holder.removeListDetailsItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The SOI quote id wins when both items are present; otherwise the CSP
                            // quote id is sent.
                            listener.onItemRemoved(soiItem != null ? soiItem.getQuoteId() : cspItem.getCspQuoteID());
                        }
                    }
                });
                // The quote image is hidden and then shown only for CSP quotes, loaded from the
                // product's picture URL.
                holder.quoteProductImage.setVisibility(View.GONE);

                if (cspItem != null) {
                    ImageLoader.loadImage(context, holder.quoteProductImage, product.getPictureUrl());
                    holder.quoteProductImage.setVisibility(View.VISIBLE);
                }
            }

            holder.quoteItemName.setText(product.getName());

            if (isDiscontinued2(product)) {
                holder.quoteItemDiscontinuedMessage.setVisibility(View.VISIBLE);
                holder.discontinuedMessage.setVisibility(View.VISIBLE);
            } else {
                holder.quoteItemDiscontinuedMessage.setVisibility(View.GONE);
                holder.discontinuedMessage.setVisibility(View.GONE);
            }
            holder.quoteExpired.setVisibility(View.GONE);

            // Inside this block a null cspItem means soiItem is non-null, because of the entry
            // condition, so the soiItem fallbacks here and below are never null.
            String lineItemNumber = cspItem != null ? cspItem.getLineItemNumber() : soiItem.getQuoteItemId();
            if (StringUtil.isNullOrEmpty(lineItemNumber)) {
                holder.quoteItemNumber.setVisibility(View.GONE);
                holder.quoteItemNumberDescription.setVisibility(View.GONE);
            } else {
                holder.quoteItemNumber.setVisibility(View.VISIBLE);
                holder.quoteItemNumberDescription.setVisibility(View.VISIBLE);
                holder.quoteItemNumberDescription.setText(lineItemNumber);
            }

            // Only null hides the model row; an empty string shows empty text.
            if (product.getManufacturerModelNumber() == null) {
                holder.quoteItemMfrModel.setVisibility(View.GONE);
                holder.quoteItemMfrModelDescription.setVisibility(View.GONE);
            } else {
                holder.quoteItemMfrModel.setVisibility(View.VISIBLE);
                holder.quoteItemMfrModelDescription.setVisibility(View.VISIBLE);
                holder.quoteItemMfrModelDescription.setText(product.getManufacturerModelNumber());
            }

            String quoteId = cspItem != null ? cspItem.getCspQuoteID() : soiItem.getQuoteId();
            if (quoteId == null) {
                holder.quoteId.setVisibility(View.GONE);
                holder.quoteIdDescription.setVisibility(View.GONE);
            } else {
                holder.quoteId.setVisibility(View.VISIBLE);
                holder.quoteIdDescription.setVisibility(View.VISIBLE);
                holder.quoteIdDescription.setText(quoteId);
            }

            String startDate = cspItem != null ? cspItem.getStartDateDisplay() : soiItem.getStartDateDisplay();
            if (startDate == null) {
                holder.quoteStartDate.setVisibility(View.GONE);
                holder.quoteStartDateDescription.setVisibility(View.GONE);
            } else {
                holder.quoteStartDate.setVisibility(View.VISIBLE);
                holder.quoteStartDateDescription.setVisibility(View.VISIBLE);
                holder.quoteStartDateDescription.setText(startDate);
            }

            String expirationDate = cspItem != null ? cspItem.getExpirationDateDisplay() : soiItem.getExpirationDateDisplay();
            if (expirationDate == null) {
                holder.quoteExpirationDate.setVisibility(View.GONE);
                holder.quoteExpirationDateDescription.setVisibility(View.GONE);
            } else {
                holder.quoteExpirationDate.setVisibility(View.VISIBLE);
                holder.quoteExpirationDateDescription.setVisibility(View.VISIBLE);
                holder.quoteExpirationDateDescription.setText(expirationDate);
            }

            // SOI rows get extra top padding on the quantity area. A quote quantity of exactly 1
            // hides the minimum hint; any other value, including null, shows the
            // soi_quote_item_minimum text with that quantity.
            if (soiItem != null) {
                int topPadding = (int) context.getResources().getDimension(R.dimen.sideMargin);
                holder.quantityLayout.setPadding(0, topPadding, 0, 0);
                if (soiItem.getQuantity() != null && soiItem.getQuantity() == 1) {
                    holder.sourcedItemMinimumQty.setVisibility(View.GONE);
                } else {
                    holder.sourcedItemMinimumQty.setVisibility(View.VISIBLE);
                    holder.sourcedItemMinimumQty.setText(context.getString(R.string.soi_quote_item_minimum, soiItem.getQuantity()));
                }
            }

        }

        // Taken together these lines leave both the expired label and the expired-price banner
        // hidden before the CSP and SOI checks below decide whether to show them.
        holder.quoteExpired.setVisibility(View.VISIBLE);
        holder.quoteExpired.setVisibility(View.GONE);
        holder.quoteItemDetailsPriceExpired.setVisibility(View.GONE);

        if (cspItem != null) {
            // Days to expire above zero counts as current; null, 0 or negative counts as expired.
            // Expired CSP rows show the discontinued message, show the expired-price banner only
            // when unlocked, and show the expired label only when the product is not already
            // discontinued.
            if (cspItem.getDaysToExpire() != null && cspItem.getDaysToExpire() > 0) {
                holder.quoteExpired.setVisibility(View.GONE);
            } else {
                if (!locked) {
                    holder.quoteItemDetailsPriceExpired.setVisibility(View.VISIBLE);
                }
                holder.discontinuedMessage.setVisibility(View.VISIBLE);
                if (!isDiscontinued2(product)) {
                    holder.quoteExpired.setVisibility(View.VISIBLE);
                }
            }

            // Unlocked CSP rows zero every margin of the quantity-price row; the cast requires a
            // RelativeLayout parent.
            if (!locked) {
                // Hide the summary row
                RelativeLayout.LayoutParams summarylayoutParams = (RelativeLayout.LayoutParams) holder.productQuantityPrice.getLayoutParams();

                summarylayoutParams.leftMargin = 0;
                summarylayoutParams.rightMargin = 0;
                summarylayoutParams.topMargin = 0;
                summarylayoutParams.bottomMargin = 0;
                holder.productQuantityPrice.setLayoutParams(summarylayoutParams);
            }
        }

        if (soiItem != null) {
            // SOI rows follow the same days rule. An expired SOI quote hides price, availability
            // and both purchase buttons, and writes Boolean.TRUE into the product's sales status
            // through setDiscontinued; the change stays on the Product object passed in, not just
            // on this row's views.
            if (soiItem.getDaysToExpire() != null && soiItem.getDaysToExpire() > 0) {
                holder.quoteExpired.setVisibility(View.GONE);
                holder.productQuantityPrice.setVisibility(View.VISIBLE);
            } else {
                holder.quoteItemDetailsPriceExpired.setVisibility(View.VISIBLE);
                holder.discontinuedMessage.setVisibility(View.VISIBLE);
                holder.productQuantityPrice.setVisibility(View.GONE);
                holder.addToOrder.setVisibility(View.GONE);
                holder.addToCart.setVisibility(View.GONE);
                holder.priceAndAvailability.setVisibility(View.GONE);
                if (product.getSalesStatus() != null) {
                    product.getSalesStatus().setDiscontinued(Boolean.TRUE);
                }
            }
        }

        // Reads back the banner's visibility, so it has to run after both expiry checks: with the
        // banner showing, the view-details link loses its bottom margin; otherwise it gets
        // bodyMarginXlg. The cast requires a LinearLayout parent.
        if (holder.quoteItemDetailsPriceExpired.getVisibility() == View.VISIBLE) {
            // Remove the bottom margin
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.viewQuoteDetails.getLayoutParams();
            layoutParams.bottomMargin = 0;
            holder.viewQuoteDetails.setLayoutParams(layoutParams);
        } else {
            // Restore the bottom margin
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.viewQuoteDetails.getLayoutParams();
            layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.bodyMarginXlg);
            holder.viewQuoteDetails.setLayoutParams(layoutParams);
        }

        // For buyable products the availability row is shown with fixed padding. SOI quotes show
        // their lead time and hide the label; other quotes show the sales status message as
        // markup, or hide the row when that message is null.
        if (!isDiscontinued2(product)) {
            holder.productAvailability.setVisibility(View.VISIBLE);
            int bottomPadding = (int) context.getResources().getDimension(R.dimen.sideMargin);
            int topPadding = (int) context.getResources().getDimension(R.dimen.bodyMarginXxsAdj);
            holder.productAvailability.setPadding(0, topPadding, 0, bottomPadding);
            if (soiItem != null) {
                holder.productAvailabilityLabel.setVisibility(View.GONE);
                holder.productAvailabilityText.setText(context.getString(R.string.soi_quote_item_availability, soiItem.getLeadTime()));
            } else {
                if (product.getSalesStatusMessage() == null) {
                    holder.productAvailability.setVisibility(View.GONE);
                } else {
                    holder.productAvailabilityLabel.setVisibility(View.VISIBLE);
                    holder.productAvailabilityText.setText(TextHelper.toSpanned(product.getSalesStatusMessage()));
                }
            }
        }
    }

    /**
     * Product is dereferenced without a null check; only bindQuoteItem wires this handler, after
     * the product was already used there.
     */
    private static void onQuoteProductClick(ListItemActionListener listener, Product product, View view) {
        if (listener != null) {
            listener.onSearchSubmitted(product.getCode());
        }
    }

    /**
     * Fills the top of any row in one of two layouts. Sourced items (getSourcedItem exactly TRUE)
     * show the sourced description: a quote header when a quote number or expiration exists, name,
     * supplier code and manufacturer model. Others show brand, name, code, customer part number
     * and image, force the quantity, price, purchase and alert views GONE, and set discontinued
     * notices and margins. Returns true on every path.
     */
    private static boolean bindProductStatus(Context context, CartItemViewHolder holder, Product product, String expiration, ListItemActionListener listener) {
        if (Boolean.TRUE.equals(product.getSourcedItem())) { // Show sourced item UI
            holder.productDescription.setVisibility(View.GONE);
            holder.sourcedItemDescription.setVisibility(View.VISIBLE);

            // Example: no quote number and an empty expiration hide the whole header; a quote
            // number alone shows the header with just the quote line.
            if (TextUtils.isEmpty(product.getSourcingQuoteNumber()) && TextUtils.isEmpty(expiration)) {
                holder.sourcedItemHeader.setVisibility(View.GONE);
            } else {
                holder.sourcedItemHeader.setVisibility(View.VISIBLE);

                holder.sourcedItemHeaderQuote.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(product.getSourcingQuoteNumber())) {
                    holder.sourcedItemHeaderQuote.setVisibility(View.VISIBLE);
                    holder.sourcedItemHeaderQuote.setText(context.getString(R.string.quote_number, product.getSourcingQuoteNumber()));
                }

                holder.sourcedItemHeaderQuoteExpiration.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(expiration)) {
                    holder.sourcedItemHeaderQuoteExpiration.setVisibility(View.VISIBLE);
                    holder.sourcedItemHeaderQuoteExpiration.setText(context.getString(R.string.quote_expiration_date, expiration));
                }
            }

            holder.sourcedItemName.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(product.getName())) {
                holder.sourcedItemName.setVisibility(View.VISIBLE);
                holder.sourcedItemName.setText(product.getName());
            }
            holder.sourcedItemSupplierModel.setText(product.getCode());

            // An empty model number hides the whole model line.
            if (!TextUtils.isEmpty(product.getManufacturerModelNumber())) {
                holder.sourcedItemMfrModelNum.setText(product.getManufacturerModelNumber());
            } else {
                holder.sourcedItemMfrModelLine.setVisibility(View.GONE);
            }
        } else { // Not a sourced item; show standard UI
            holder.sourcedItemHeader.setVisibility(View.GONE);
            holder.sourcedItemDescription.setVisibility(View.GONE);
            holder.productDescription.setVisibility(View.VISIBLE);

            holder.productBrand.setVisibility(View.GONE);
            // The brand comes from the nested brand object and shows only with a non-empty name.
            if (null != product.getBrand() && !TextUtils.isEmpty(product.getBrand().getName())) {
                holder.productBrand.setVisibility(View.VISIBLE);
                holder.productBrand.setText(product.getBrand().getName());
            }
            holder.productName.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(product.getName())) {
                holder.productName.setVisibility(View.VISIBLE);
                holder.productName.setText(product.getName());
            }
            holder.productNumber.setText(product.getCode());

            // Discontinued products never show a customer part number.
            if (!isDiscontinued2(product) && !TextUtils.isEmpty(product.getCustomerPartNumber())) {
                holder.customerPartNumberLayout.setVisibility(View.VISIBLE);
                holder.customerPartNumber.setText(product.getCustomerPartNumber());
            } else {
                holder.customerPartNumberLayout.setVisibility(View.GONE);
            }

            holder.barcodeNumberLayout.setVisibility(View.GONE);
            ImageLoader.loadImage(context, holder.productImage, product.getPictureUrl());

            // Hide the rest of the views
            holder.productAvailability.setVisibility(View.GONE);
            holder.qtyAndPricingView.setVisibility(View.GONE);
            holder.quantityEditText.setVisibility(View.GONE);
            holder.addToCart.setVisibility(View.GONE);
            holder.addToOrder.setVisibility(View.GONE);
            holder.replaceInList.setVisibility(View.GONE);
            holder.viewAlternatesButton.setVisibility(View.GONE);
            holder.replaceInCart.setVisibility(View.GONE);
            holder.plusMinusView.setVisibility(View.GONE);
            holder.alertMessageView.setVisibility(View.GONE);
            holder.discontinuedWarningMargin.setVisibility(View.GONE);
            holder.discontinuedMessage.setVisibility(View.GONE);
            holder.alertIcon.setVisibility(View.GONE);
            holder.alertTitle.setVisibility(View.GONE);
            holder.alertMessage.setVisibility(View.GONE);

            // The cast requires a RelativeLayout parent. The margins are computed into these
            // params and applied once at the end, after the discontinued branch may shrink the
            // bottom margin from bodyItemPaddingLg to bodyMarginXsm.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.productDetailsLayoutView.getLayoutParams();
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.bodyMarginSm);
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.bodyItemPaddingLg);
            if (isDiscontinued2(product)) {
                layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.bodyMarginXsm);
                // The discontinued message needs category data whose name is not "Refrigerants" in
                // any case; a product with no category data shows no message either.
                if (product.getCategoryData() != null && !"Refrigerants".equalsIgnoreCase(product.getCategoryData().getName())) {
                    holder.discontinuedWarningMargin.setVisibility(View.VISIBLE);
                    holder.discontinuedMessage.setVisibility(View.VISIBLE);
                }
                // A product discontinued by its sales status offers alternates when hasAlternates
                // is TRUE; the click ignores RecyclerView.NO_POSITION, which a holder reports
                // while it has no adapter position.
                if (product.getSalesStatus() != null
                        && product.getSalesStatus().isDiscontinued(product.getOnlineAvailabilityStatus())) {

                    if (product.getHasAlternates() != null && product.getHasAlternates()) {
                        holder.viewAlternatesButton.setVisibility(View.VISIBLE);
                        holder.viewAlternatesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                    listener.onAddToCart(view, holder.getAdapterPosition());
                                }
                            }
                        });
                    }
                } else if (product.getProductManagerCode() != null && product.getProductManagerCode().equalsIgnoreCase("_D2")) {
                    // Reached only when the "_D2" code, not the sales status, made the product
                    // discontinued: an alert with the cant_purchase_online title and
                    // refrigerant_message body is shown, the icon again only outside the
                    // "Refrigerants" category, and phone numbers in the body become tappable
                    // links.
                    holder.alertMessageView.setVisibility(View.VISIBLE);
                    if (product.getCategoryData() != null && !"Refrigerants".equalsIgnoreCase(product.getCategoryData().getName())) {
                        holder.alertIcon.setVisibility(View.VISIBLE);
                    }
                    holder.alertTitle.setVisibility(View.VISIBLE);
                    holder.alertTitle.setText(context.getString(R.string.cant_purchase_online));
                    holder.alertMessage.setVisibility(View.VISIBLE);
                    holder.alertMessage.setText(context.getString(R.string.refrigerant_message));
                    Linkify.addLinks(holder.alertMessage, Linkify.PHONE_NUMBERS);
                }
            }
            holder.productDetailsLayoutView.setLayoutParams(layoutParams);
        }
        return true;
    }

    /**
     * Binds a confirmed checkout entry read-only: reference values entered on the entry, price
     * with RTA availability, a purchased warranty child, and the tax status. The quantity box has
     * its tagged watcher removed and cannot take focus.
     */
    public static void bindCheckoutCartEntry(Context context, final CartItemViewHolder holder, CheckoutCartData checkout, final CartEntryData entry, int quantity, final ListItemActionListener listener) {
        final Product product = entry.getProduct();
        if (null != product && !bindProductStatus(context, holder, product, null, listener)) {
            return;
        }
        holder.productLineItemLabelsLayout.setVisibility(View.GONE);
        // The block shows when any of PO line number, part number or special notes is set; labels
        // come from the cart's order item fields, and a missing cart or field map falls back to an
        // empty map, so getFieldLabel then receives null.
        if (!StringUtil.isNullOrEmpty(entry.getPoLineNumber()) || !StringUtil.isNullOrEmpty(entry.getPartNumber()) || !StringUtil.isNullOrEmpty(entry.getSpecialNotes())) {
            holder.productLineItemLabelsLayout.setVisibility(View.VISIBLE);
            java.util.Map fieldsMap = checkout.getCart() != null && checkout.getCart().getOrderItemFields() != null ? checkout.getCart().getOrderItemFields() : new LinkedHashMap();

            String inlineText = "";
            if (!StringUtil.isNullOrEmpty(entry.getPoLineNumber())) {
                CustomizedFieldData field = (CustomizedFieldData) fieldsMap.get("poLineNumber");
                // Each value is wrapped so "&#58;&nbsp;&nbsp;" renders as a colon and two
                // non-breaking spaces before the bold value. Example: PO line "10" and part "AB"
                // give the label, bold ":  10", "<br/>", then the next label and bold ":  AB".
                inlineText = CartItemFieldsHelper.Helper.getFieldLabel(field) + "<b>&#58;&nbsp;&nbsp;" + entry.getPoLineNumber() + "</b>";
            }
            if (!StringUtil.isNullOrEmpty(entry.getPartNumber())) {
                if (!StringUtil.isNullOrEmpty(inlineText)) {
                    inlineText += "<br/>";
                }
                CustomizedFieldData field = (CustomizedFieldData) fieldsMap.get("partNumber");
                inlineText += CartItemFieldsHelper.Helper.getFieldLabel(field) + "<b>&#58;&nbsp;&nbsp;" + entry.getPartNumber() + "</b>";
            }
            if (!StringUtil.isNullOrEmpty(entry.getSpecialNotes())) {
                if (!StringUtil.isNullOrEmpty(inlineText)) {
                    inlineText += "<br/>";
                }
                CustomizedFieldData field = (CustomizedFieldData) fieldsMap.get("specialNotes");
                inlineText += CartItemFieldsHelper.Helper.getFieldLabel(field) + "<b>&#58;&nbsp;&nbsp;" + entry.getSpecialNotes() + "</b>";
            }
            holder.orderConfirmationLineItem.setText(TextHelper.toSpanned(inlineText));
        }
        if (null != product && !isDiscontinued2(product)) {
            final String quantityText = Integer.toString(quantity);
            CartData cart = checkout.getCart();
            // Despite its name this holds the entry's formatted total price, passed as the total
            // shown with the quantity.
            String validityPeriod = entry.getFormattedTotalPrice();
            bindPriceAndQuantity(context, holder, product, quantityText, false, validityPeriod);
            bindRtaMessage(holder, entry);
        }

        holder.rootView.setOnClickListener(view -> onCartProductClick(listener, product, view));
        clearQuantityWatcher(holder);
        // Checkout rows are not editable; removing the watcher and focusability keeps the keyboard
        // and quantity callbacks away.
        holder.quantityEditText.setFocusable(false);

        // Warranty display needs a user with a first name and at least one child entry; the loop
        // shows only the first child that is a warranty and has a product, then stops. Otherwise
        // all three warranty sections are hidden.
        if (UserSingleton.getInstance().hasFirstName() && entry.getChildCartEntryData() != null && entry.getChildCartEntryData().size() > 0) {
            // Show the first warranty child entry that has a product
            for (ChildCartEntryData childCartEntry : entry.getChildCartEntryData()) {
                if (childCartEntry != null && Boolean.TRUE.equals(childCartEntry.getWarranty()) && childCartEntry.getProduct() != null) {
                    // Only the purchased-warranty section is visible for this row; the offer and
                    // added-warranty sections are hidden.
                    holder.productEppRoot.setVisibility(View.VISIBLE);
                    holder.eppRoot.setVisibility(View.GONE);
                    holder.addedEppRoot.setVisibility(View.GONE);

                    Product eppProduct = childCartEntry.getProduct();
                    holder.eppLink.setText(eppProduct.getName());
                    // Tapping the warranty name opens the warranty information page.
                    holder.eppLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showWarrantyInfo(context);
                        }
                    });

                    // The price line is set only when a non-empty formatted sell price exists.
                    if (eppProduct.getPriceView() != null && eppProduct.getPriceView().getSell() != null && !TextUtils.isEmpty(eppProduct.getPriceView().getSell().getFormattedPrice())) {
                        holder.eppPrice.setText(TextHelper.toSpanned(context.getString(R.string.order_confirmation_epp_price, eppProduct.getPriceView().getSell().getFormattedPrice())));
                    }
                    break;
                }
            }
        } else {
            holder.eppRoot.setVisibility(View.GONE);
            holder.addedEppRoot.setVisibility(View.GONE);
            holder.productEppRoot.setVisibility(View.GONE);
        }

        // Case-insensitive: "e" or "E" shows exempt, "t" or "T" shows taxable, anything else or
        // null hides the label. bindCartEntry, by contrast, compares "T" and "E" case-sensitively.
        String taxStatus = entry.getTaxExemptStatus();
        if (null != taxStatus) {
            holder.taxStatus.setVisibility(View.VISIBLE);
            if (taxStatus.equalsIgnoreCase("E")) {
                holder.taxStatus.setText(context.getString(R.string.exempt_tax_status));
            } else if (taxStatus.equalsIgnoreCase("T")) {
                holder.taxStatus.setText(context.getString(R.string.taxable_tax_status));
            } else {
                holder.taxStatus.setVisibility(View.GONE);
            }
        } else {
            holder.taxStatus.setVisibility(View.GONE);
        }

        holder.productActions.setVisibility(View.VISIBLE);
    }

    /**
     * A null product or listener makes the tap a no-op.
     */
    private static void onCartProductClick(ListItemActionListener listener, Product product, View view) {
        if (null != listener && null != product) {
            listener.onSearchSubmitted(product.getCode());
        }
    }

    /**
     * Shows the warranty already added to a cart entry, with its quantity, price and a remove
     * button. Every condition has to hold: the product has a warranty with price data,
     * getLawMilitary is exactly FALSE (null fails), the user has a first name, user info exists
     * with isEproRequester false, and the first child entry has a quantity and formatted total.
     * Otherwise all three warranty sections are hidden.
     */
    private static void bindWarrantyEpp(Context context, UserSingleton userSingleton, CartEntryData entry, ListItemActionListener listener, CartItemViewHolder holder) {
        Product product = entry.getProduct();
        if (product != null && product.getTripleGuardWarranty() != null && product.getTripleGuardWarranty().getPriceData() != null
                && Boolean.FALSE.equals(product.getLawMilitary()) && userSingleton.hasFirstName()
                && userSingleton.getUserInfo() != null && !userSingleton.getUserInfo().isEproRequester()
                && entry.getChildCartEntryData() != null && entry.getChildCartEntryData().size() > 0
                && entry.getChildCartEntryData().get(0).getQuantity() != null && entry.getChildCartEntryData().get(0).getFormattedTotalPrice() != null) {
            int quantity = 0;
            Integer qty = null;
            if (entry.getChildCartEntryData().get(0) != null && (qty = entry.getChildCartEntryData().get(0).getQuantity()) != null) {
                quantity = qty;
            }
            holder.addedEppRoot.setVisibility(View.VISIBLE);
            holder.productAddedEppQtyText.setVisibility(View.VISIBLE);
            holder.productAddedEppQtyLabel.setVisibility(View.VISIBLE);
            holder.addedEppTotalsRoot.setVisibility(View.VISIBLE);
            holder.productAddedEppText.setVisibility(View.VISIBLE);
            holder.removeAddedEppBtn.setVisibility(View.VISIBLE);

            holder.eppRoot.setVisibility(View.GONE);
            holder.productEppRoot.setVisibility(View.GONE);

            holder.productAddedEppText.setText(TextHelper.toSpanned(context.getString(R.string.cart_epp, product.getTripleGuardWarranty().getName(), product.getTripleGuardWarranty().getCode())));
            holder.productAddedEppQtyText.setText(String.valueOf(quantity));
            // With more than one warranty the total line appears in green above the unit price;
            // with one, only the unit price shows. The unit price uses "$##,##0.00", so 1234.5
            // shows "$1,234.50" and 7 shows "$7.00".
            if (quantity > 1) {
                holder.totalLabel.setVisibility(View.VISIBLE);
                holder.totalLabel.setText(context.getString(R.string.total));
                holder.totalText.setVisibility(View.VISIBLE);
                holder.totalText.setText(entry.getChildCartEntryData().get(0).getFormattedTotalPrice());
                holder.totalText.setTextColor(ContextCompat.getColor(context, R.color.green));
                holder.unitPriceLabel.setVisibility(View.VISIBLE);
                holder.unitPriceLabel.setText(context.getString(R.string.your_price));
                holder.unitPriceText.setVisibility(View.VISIBLE);
                holder.unitPriceText.setText(new DecimalFormat("$##,##0.00").format(product.getTripleGuardWarranty().getPriceData().getPrice()));
                holder.unitPriceText.setTextColor(ContextCompat.getColor(context, R.color.green));
                holder.unitEachLabel.setVisibility(View.VISIBLE);
            } else {
                holder.totalLabel.setVisibility(View.GONE);
                holder.totalText.setVisibility(View.GONE);
                holder.unitPriceLabel.setVisibility(View.VISIBLE);
                holder.unitPriceLabel.setText(context.getString(R.string.your_price));
                holder.unitPriceText.setVisibility(View.VISIBLE);
                holder.unitPriceText.setText(new DecimalFormat("$##,##0.00").format(product.getTripleGuardWarranty().getPriceData().getPrice()));
                holder.unitPriceText.setTextColor(ContextCompat.getColor(context, R.color.green));
                holder.unitEachLabel.setVisibility(View.VISIBLE);
            }

            holder.productAddedEppText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showWarrantyInfo(context);
                }
            });

            // Removing reports onToggleChanged with the parent product's code and false, the same
            // callback the opt-in checkbox uses.
            holder.removeAddedEppBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onToggleChanged(product.getCode(), false);
                    }
                }
            });
        } else {
            holder.eppRoot.setVisibility(View.GONE);
            holder.addedEppRoot.setVisibility(View.GONE);
            holder.productEppRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Package-visible way for other row binders to open the warranty information page.
     */
    static void showWarrantyInfo(Context context) {
        openWarrantyInfo(context);
    }

    /**
     * Shows the warranty opt-in with its unit price when the product has a priced warranty,
     * getLawMilitary is exactly FALSE, and the user has a first name and isEproRequester is false;
     * otherwise all warranty sections are hidden. Child entries are not required here, unlike
     * bindWarrantyEpp.
     */
    private static void bindWarrantyCheckbox(Context context, UserSingleton userSingleton, CartEntryData entry, ListItemActionListener listener, CartItemViewHolder holder) {
        Product product = entry.getProduct();
        if (product != null && product.getTripleGuardWarranty() != null && product.getTripleGuardWarranty().getPriceData() != null
                && Boolean.FALSE.equals(product.getLawMilitary()) && userSingleton.hasFirstName()
                && userSingleton.getUserInfo() != null && !userSingleton.getUserInfo().isEproRequester()) {
            holder.eppRoot.setVisibility(View.VISIBLE);
            holder.productEppRoot.setVisibility(View.GONE);
            holder.addedEppRoot.setVisibility(View.GONE);

            holder.productAddedEppQtyText.setVisibility(View.GONE);
            holder.productAddedEppQtyLabel.setVisibility(View.GONE);
            holder.addedEppTotalsRoot.setVisibility(View.GONE);
            holder.productAddedEppText.setVisibility(View.GONE);
            holder.removeAddedEppBtn.setVisibility(View.GONE);

            // The offer text embeds the warranty unit price formatted with "$##,##0.00", so 49.9
            // shows "$49.90".
            holder.eppText.setText(TextHelper.toSpanned(context.getString(R.string.idp_epp, new DecimalFormat("$##,##0.00").format(product.getTripleGuardWarranty().getPriceData().getPrice()))));
            holder.eppDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showWarrantyInfo(context);
                }
            });

            // The old listener is removed before setChecked so restoring this entry's state on a
            // recycled holder does not fire onToggleChanged for the previous row's product; the
            // new listener is attached afterward.
            holder.eppCheck.setOnCheckedChangeListener(null);
            // Checked whenever the entry has any child entry, not only a warranty child.
            holder.eppCheck.setChecked(entry.getChildCartEntryData() != null && entry.getChildCartEntryData().size() > 0);
            holder.eppCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (listener != null) {
                        // Each user toggle reports the product code and the new state.
                        listener.onToggleChanged(product.getCode(), checked);
                    }
                }
            });
        } else {
            holder.eppRoot.setVisibility(View.GONE);
            holder.addedEppRoot.setVisibility(View.GONE);
            holder.productEppRoot.setVisibility(View.GONE);
        }
    }

    /**
     * ProductViewHolder version of the cart binding for a non-editable cart layout: status, price
     * with RTA, sourced minimum, reference labels, compliance icons, tax check visibility and an
     * added warranty. No validator is registered here, so the returned list is empty; it is null
     * when status binding stops early.
     */
    public static ArrayList bindCartEntryBinding(Context context, LayoutInflater inflater, final ProductViewHolder holder, final CartEntryData entry, String validityPeriod, LinkedHashMap fieldMap, int quantity, SwitchMaterial referencesSwitch, boolean allowOrderFields, boolean showTaxExemptSwitch, final ListItemActionListener listener) {
        final Product product = entry.getProduct();
        if (null != product && !bindProductStatusBinding(context, holder, product, validityPeriod)) {
            return null;
        }
        if (null != product && !isDiscontinued2(product)) {
            final String quantityText = Integer.toString(quantity);
            if (!isDiscontinued2(product)) {
                holder.getQtyAndPricingView().setVisibility(View.VISIBLE);
                holder.getQuantityLayout().setVisibility(View.VISIBLE);
                holder.getQuantityText().setVisibility(View.VISIBLE);
                // Same price call as the CartItemViewHolder path: quantity parsed back from
                // quantityText, no unit price, the entry's total.
                PriceViews.bindQuantityPrice(context, holder.getPriceView(), product.getPriceView(), Integer.parseInt(quantityText), false, entry.getFormattedTotalPrice());
                holder.getQuantityText().setText(TextUtils.isEmpty(quantityText) ? "1" : quantityText);
            }

            if (product.getSourcedItem() != null && product.getSourcedItem() && product.getSourcingItemMinimumQty() != null && product.getSourcingItemMinimumQty() > 0) {
                holder.getSourcedItemMinimumQty().setVisibility(View.VISIBLE);
                holder.getSourcedItemMinimumQty().setText(context.getString(R.string.minimum_is, product.getSourcingItemMinimumQty()));
            } else {
                holder.getSourcedItemMinimumQty().setVisibility(View.GONE);
            }

            bindRtaStatus(holder, entry);
        }
        // Sourced products with a quote detail URL submit the URL; others submit their code.
        holder.getRoProductRow().setOnClickListener(view -> onBindingProductClick(product, listener, view));
        ArrayList<CartItemFieldsHelper.BooleanPredicate> validityPredicates = new ArrayList<>();

        LinkedHashMap orderedMap = new LinkedHashMap();
        orderedMap.put("poLineNumber", fieldMap.get("poLineNumber"));
        orderedMap.put("partNumber", fieldMap.get("partNumber"));
        orderedMap.put("specialNotes", fieldMap.get("specialNotes"));
        // Unlike bindCartEntry, labels here are plain rows built by addLabelRows with the
        // reference info label, so no field can be edited or validated.
        CartItemFieldsHelper.Helper.addLabelRows(context, inflater, holder.getProductLineItemLabels(), orderedMap, null, entry, false, holder.getReferenceInfoLabel());

        if (referencesSwitch.isChecked()) {
            holder.getProductLineItemLabelsLayout().setVisibility(View.VISIBLE);
        } else {
            holder.getProductLineItemLabelsLayout().setVisibility(View.GONE);
        }

        if (null != product) {
            bindComplianceIconsBinding(context, inflater, holder, product);
        }

        // Here the tax status drives visibility, not checked state: "T" shows the check, "E" hides
        // it, another non-null value leaves it unchanged, and a null status or a disabled switch
        // hides it.
        if (showTaxExemptSwitch && null != entry.getTaxExemptStatus()) {
            if (entry.getTaxExemptStatus().equals("T")) {
                holder.getProductTaxCheck().setVisibility(View.VISIBLE);
            } else if (entry.getTaxExemptStatus().equals("E")) {
                holder.getProductTaxCheck().setVisibility(View.GONE);
            }
        } else {
            holder.getProductTaxCheck().setVisibility(View.GONE);
        }

        UserSingleton userSingleton = UserSingleton.getInstance();
        // Warranty binding happens only when the first child is a warranty; there is no employee
        // check and no opt-in checkbox in this layout.
        if (entry.getChildCartEntryData() != null && entry.getChildCartEntryData().size() > 0) {
            if (Boolean.TRUE.equals(entry.getChildCartEntryData().get(0).getWarranty())) {
                bindWarrantyEppBinding(context, userSingleton, entry, holder);
            }
        }

        // Runs after the warranty binding, so the remove button it made visible is hidden again
        // and this layout does not offer removal.
        holder.getBottomSeparator().setVisibility(View.VISIBLE);
        holder.getRemoveAddedEppButton().setVisibility(View.GONE);

        return validityPredicates;
    }

    /**
     * Same two layouts as bindProductStatus, on ProductViewHolder getters, with differences: the
     * customer part number shows even for discontinued products, there is no margin adjustment or
     * alternates button, and a discontinued product shows an alert box instead of a separate
     * discontinued message. Returns true on every path.
     */
    private static boolean bindProductStatusBinding(Context context, ProductViewHolder holder, Product product, String validityPeriod) {
        if (product.getSourcedItem() != null && product.getSourcedItem()) { // Show sourced item UI
            holder.getProductDescription().setVisibility(View.GONE);
            holder.getSourcedItemDescription().setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(product.getSourcingQuoteNumber()) && TextUtils.isEmpty(validityPeriod)) {
                holder.getSourcedItemHeader().setVisibility(View.GONE);
            } else {
                holder.getSourcedItemHeader().setVisibility(View.VISIBLE);

                holder.getSourcedItemQuoteNumber().setVisibility(View.GONE);
                if (!TextUtils.isEmpty(product.getSourcingQuoteNumber())) {
                    holder.getSourcedItemQuoteNumber().setVisibility(View.VISIBLE);
                    holder.getSourcedItemQuoteNumber().setText(context.getString(R.string.quote_number, product.getSourcingQuoteNumber()));
                }

                holder.getSourcedItemHeaderQuoteExpiration().setVisibility(View.GONE);
                if (!TextUtils.isEmpty(validityPeriod)) {
                    holder.getSourcedItemHeaderQuoteExpiration().setVisibility(View.VISIBLE);
                    holder.getSourcedItemHeaderQuoteExpiration().setText(context.getString(R.string.quote_expiration_date, validityPeriod));
                }
            }

            holder.getSourcedItemName().setVisibility(View.GONE);
            if (!TextUtils.isEmpty(product.getName())) {
                holder.getSourcedItemName().setVisibility(View.VISIBLE);
                holder.getSourcedItemName().setText(product.getName());
            }
            holder.getSourcedItemSupplierModel().setText(product.getCode());

            if (!TextUtils.isEmpty(product.getManufacturerModelNumber())) {
                holder.getSourcedItemMfrModelNum().setText(product.getManufacturerModelNumber());
            } else {
                holder.getSourcedItemMfrModelLine().setVisibility(View.GONE);
            }
        } else { // Not a sourced item; show standard UI
            holder.getSourcedItemHeader().setVisibility(View.GONE);
            holder.getSourcedItemDescription().setVisibility(View.GONE);
            holder.getProductDescription().setVisibility(View.VISIBLE);
            holder.getProductBrand().setVisibility(View.GONE);
            if (null != product.getBrand() && !TextUtils.isEmpty(product.getBrand().getName())) {
                holder.getProductBrand().setVisibility(View.VISIBLE);
                holder.getProductBrand().setText(product.getBrand().getName());
            }
            holder.getProductName().setVisibility(View.GONE);
            if (!TextUtils.isEmpty(product.getName())) {
                holder.getProductName().setVisibility(View.VISIBLE);
                holder.getProductName().setText(product.getName());
            }
            holder.getProductNumber().setText(product.getCode());
            if (!TextUtils.isEmpty(product.getCustomerPartNumber())) {
                holder.getCustomerPartNumberLayout().setVisibility(View.VISIBLE);
                holder.getCustomerPartNumber().setText(product.getCustomerPartNumber());
            } else {
                holder.getCustomerPartNumberLayout().setVisibility(View.GONE);
            }
            holder.getBarcodeNumberLayout().setVisibility(View.GONE);
            ImageLoader.loadImage(context, holder.getProductImage(), product.getPictureUrl());
            holder.getProductAvailability().setVisibility(View.GONE);
            holder.getQtyAndPricingView().setVisibility(View.GONE);
            holder.getQuantityLayout().setVisibility(View.GONE);
            holder.getPlusMinusView().setVisibility(View.GONE);
            holder.getAlertMessageView().setVisibility(View.GONE);
            holder.getAlertIcon().setVisibility(View.GONE);
            holder.getAlertTitle().setVisibility(View.GONE);
            holder.getAlertMessage().setVisibility(View.GONE);
            if (isDiscontinued2(product)) {
                holder.getAlertMessageView().setVisibility(View.VISIBLE);
                // Sales-status discontinuation shows discontinued_item with the
                // barcode_scanner_for_more_info_call message; otherwise the "_D2" code must be
                // what made the product discontinued, and it shows cant_purchase_online with
                // refrigerant_message.
                if (product.getSalesStatus() != null
                        && product.getSalesStatus().isDiscontinued(product.getOnlineAvailabilityStatus())) {
                    holder.getAlertIcon().setVisibility(View.VISIBLE);
                    holder.getAlertTitle().setVisibility(View.VISIBLE);
                    holder.getAlertTitle().setText(context.getString(R.string.discontinued_item));
                    holder.getAlertMessage().setVisibility(View.VISIBLE);
                    holder.getAlertMessage().setText(context.getString(R.string.barcode_scanner_for_more_info_call));
                } else if (product.getProductManagerCode() != null && product.getProductManagerCode().equalsIgnoreCase("_D2")) {
                    holder.getAlertIcon().setVisibility(View.VISIBLE);
                    holder.getAlertTitle().setVisibility(View.VISIBLE);
                    holder.getAlertTitle().setText(context.getString(R.string.cant_purchase_online));
                    holder.getAlertMessage().setVisibility(View.VISIBLE);
                    holder.getAlertMessage().setText(context.getString(R.string.refrigerant_message));
                }
                // Linkify turns phone numbers into links in whichever message was set.
                Linkify.addLinks(holder.getAlertMessage(), Linkify.PHONE_NUMBERS);
            }
        }
        return true;
    }

    /**
     * A sourced product with a non-empty quote detail URL submits that URL through
     * onSearchSubmitted instead of its code.
     */
    private static void onBindingProductClick(Product product, ListItemActionListener listener, View view) {
        if (product != null && Boolean.TRUE.equals(product.getSourcedItem()) && !TextUtils.isEmpty(product.getSourcingQuoteDetailURL())) {
            if (listener != null) {
                listener.onSearchSubmitted(product.getSourcingQuoteDetailURL());
            }
        } else {
            if (listener != null && product != null) {
                listener.onSearchSubmitted(product.getCode());
            }
        }
    }

    private static void onWarrantyClick(Context context, View view) {
        openWarrantyInfo(context);
    }

    /**
     * Same routing as onBindingProductClick, except the code path also needs a non-null code.
     */
    private static void onSourcedProductClick(Product product, ListItemActionListener listener, View view) {
        if (product != null && Boolean.TRUE.equals(product.getSourcedItem()) && !TextUtils.isEmpty(product.getSourcingQuoteDetailURL())) {
            if (listener != null) {
                listener.onSearchSubmitted(product.getSourcingQuoteDetailURL());
            }
        } else {
            if (listener != null && product != null && product.getCode() != null) {
                listener.onSearchSubmitted(product.getCode());
            }
        }
    }

    /**
     * Needs the entry's pk and quantity; cartListener then receives pk, product and quantity
     * through onProductAdded.
     */
    private static void onSaveForLaterClick(CartEntryData entry, CartItemFieldsHelper.CartProductListener cartListener, View view) {
        if (entry.getPk() != null && entry.getQuantity() != null) {
            cartListener.onProductAdded(entry.getPk(), entry.getProduct(), entry.getQuantity());
        }
    }

    /**
     * ProductViewHolder version of bindWarrantyEpp with the same conditions (getLawMilitary
     * non-null and false); it also hides the purchased-warranty view and makes the warranty text
     * open the information page. Otherwise only the added and purchased warranty views are hidden.
     */
    private static void bindWarrantyEppBinding(Context context, UserSingleton userSingleton, CartEntryData entry, ProductViewHolder holder) {
        Product product = entry.getProduct();
        if (product != null && product.getTripleGuardWarranty() != null && product.getTripleGuardWarranty().getPriceData() != null
                && product.getLawMilitary() != null && !product.getLawMilitary()
                && userSingleton.hasFirstName() && userSingleton.getUserInfo() != null
                && !userSingleton.getUserInfo().isEproRequester()
                && entry.getChildCartEntryData() != null && entry.getChildCartEntryData().size() > 0
                && entry.getChildCartEntryData().get(0).getQuantity() != null && entry.getChildCartEntryData().get(0).getFormattedTotalPrice() != null) {
            int quantity = 0;
            Integer qty = null;
            if (entry.getChildCartEntryData().get(0).getQuantity() != null && (qty = entry.getChildCartEntryData().get(0).getQuantity()) != null) {
                quantity = qty;
            }

            holder.getAddedEppRootView().setVisibility(View.VISIBLE);
            holder.getAddedEppQtyText().setVisibility(View.VISIBLE);
            holder.getAddedEppQtyLabel().setVisibility(View.VISIBLE);
            holder.getAddedEppPriceRoot().setVisibility(View.VISIBLE);
            holder.getAddedEppText().setVisibility(View.VISIBLE);
            holder.getRemoveAddedEppButton().setVisibility(View.VISIBLE);
            holder.getPurchasedEppRootView().setVisibility(View.GONE);

            holder.getAddedEppText().setText(TextHelper.toSpanned(context.getString(R.string.cart_epp, product.getTripleGuardWarranty().getName(), product.getTripleGuardWarranty().getCode())));
            holder.getAddedEppQtyText().setText(String.valueOf(quantity));

            // Same price layout as bindWarrantyEpp: total plus unit price above one warranty, unit
            // price alone otherwise, formatted with "$##,##0.00".
            if (quantity > 1) {
                holder.getAddedEppTotalLabel().setVisibility(View.VISIBLE);
                holder.getAddedEppTotalLabel().setText(context.getString(R.string.total));
                holder.getAddedEppTotalTextView().setVisibility(View.VISIBLE);
                holder.getAddedEppTotalTextView().setText(entry.getChildCartEntryData().get(0).getFormattedTotalPrice());
                holder.getAddedEppTotalTextView().setTextColor(ContextCompat.getColor(context, R.color.green));
                holder.getAddedEppUnitPriceLabel().setVisibility(View.VISIBLE);
                holder.getAddedEppUnitPriceLabel().setText(context.getString(R.string.your_price));
                holder.getAddedEppUnitPriceTextView().setVisibility(View.VISIBLE);
                holder.getAddedEppUnitPriceTextView().setText(new DecimalFormat("$##,##0.00").format(product.getTripleGuardWarranty().getPriceData().getPrice()));
                holder.getAddedEppUnitPriceTextView().setTextColor(ContextCompat.getColor(context, R.color.green));
                holder.getAddedEppUnitEachLabel().setVisibility(View.VISIBLE);
            } else {
                holder.getAddedEppTotalLabel().setVisibility(View.GONE);
                holder.getAddedEppTotalTextView().setVisibility(View.GONE);
                holder.getAddedEppUnitPriceLabel().setVisibility(View.VISIBLE);
                holder.getAddedEppUnitPriceLabel().setText(context.getString(R.string.your_price));
                holder.getAddedEppUnitPriceTextView().setVisibility(View.VISIBLE);
                holder.getAddedEppUnitPriceTextView().setText(new DecimalFormat("$##,##0.00").format(product.getTripleGuardWarranty().getPriceData().getPrice()));
                holder.getAddedEppUnitPriceTextView().setTextColor(ContextCompat.getColor(context, R.color.green));
                holder.getAddedEppUnitEachLabel().setVisibility(View.VISIBLE);
            }

            holder.getAddedEppText().setOnClickListener(view -> onWarrantyClick(context, view));
        } else {
            holder.getAddedEppRootView().setVisibility(View.GONE);
            holder.getPurchasedEppRootView().setVisibility(View.GONE);
        }
    }

    /**
     * Checks the entered quantity against the minimum quantity of an SOI quote item.
     *
     * @param context The context to use
     * @param holder The view holder to populate
     * @param entryItem The SOI quote item holding the minimum quantity
     * @param quantity The quantity entered by the user
     * @param product The product for the view holder
     * @return True if the user has entered a valid quantity in the editable string field
     */
    public static boolean validateSoiQuantity(Context context, CartItemViewHolder holder, SoiQuoteItem entryItem, int quantity, Product product, ListItemActionListener listener) {
        // A null minimum becomes 0, so any non-negative quantity passes. Example: a minimum of 10
        // rejects 6 and accepts 10 or 25.
        boolean valid = false;
        Integer minimum = entryItem.getQuantity();
        if (quantity < (minimum != null ? entryItem.getQuantity() : 0)) {
            // On failure the message goes to quantityWarningText, and the single-space error only
            // puts the TextInputLayout into its error state. Both purchase buttons lose their
            // click listeners, so a quantity below the minimum cannot be submitted from this row.
            String err = context.getString(R.string.minimum_qty_error, entryItem.getQuantity());
            holder.quantityWarningLayout.setVisibility(View.VISIBLE);
            holder.quantityWarningText.setText(err);
            holder.quantityLayout.setError(" ");
            if (holder.quantityLayout.getChildCount() == 2) {
                holder.quantityLayout.getChildAt(1).setVisibility(View.GONE);
            }
            holder.quantityWarningViewAlternates.setVisibility(View.GONE);
            holder.addToOrder.setOnClickListener(null);
            holder.addToCart.setOnClickListener(null);
        } else {
            // A valid quantity clears the warning and error and rebinds the purchase button,
            // restoring a click listener that an earlier failure removed.
            holder.quantityWarningLayout.setVisibility(View.GONE);
            holder.quantityLayout.setError(null);
            // Bind the add to cart button
            bindAddToCartButton(context, holder, product, listener, false);
            valid = true;
        }
        return valid;
    }

    /**
     * Builds one plain-text availability string: the RTA message is converted from markup to text,
     * its newlines are removed so it reads as one line, and the product's freight message is
     * appended after a blank line. Example: a message reading "In stock" with freight "Truck only"
     * becomes "In stock", a blank line, then "Truck only".
     */
    private static void bindRtaStatus(ProductViewHolder holder, CartEntryData entry) {
        holder.getProductAvailability().setVisibility(View.VISIBLE);
        String status = TextHelper.toSpanned(entry.getRtaMessage()).toString();
        status = status.replaceAll("\n", "");
        Product product = entry.getProduct();
        if (product != null && product.getFreightMessage() != null) {
            status += "\n\n" + product.getFreightMessage();
        }
        holder.getProductAvailabilityText().setText(status);

        // Ship data takes priority for the weather message; will-call data is used only when ship
        // data is absent. With neither, the weather view is left as it was.
        if (entry.getRtaShipData() != null || entry.getRtaWillCallData() != null) {
            if (entry.getRtaShipData() != null) {
                holder.getInclementWeatherMessage().setVisibility(View.GONE);
                if (!TextUtils.isEmpty(entry.getRtaShipData().getInclementWeatherMessage())) {
                    holder.getInclementWeatherMessage().setVisibility(View.VISIBLE);
                    holder.getInclementWeatherMessage().setText(entry.getRtaShipData().getInclementWeatherMessage());
                }
            } else {
                holder.getInclementWeatherMessage().setVisibility(View.GONE);
                if (null != entry.getRtaWillCallData() && !TextUtils.isEmpty(entry.getRtaWillCallData().getInclementWeatherMessage())) {
                    holder.getInclementWeatherMessage().setVisibility(View.VISIBLE);
                    holder.getInclementWeatherMessage().setText(entry.getRtaWillCallData().getInclementWeatherMessage());
                }
            }
        }
    }

    /**
     * CartItemViewHolder version: the RTA message keeps its markup formatting, and the freight
     * message goes to its own view rather than being appended; a null freight message leaves that
     * view's text unchanged.
     */
    private static void bindRtaMessage(CartItemViewHolder holder, CartEntryData entry) {
        holder.productAvailability.setVisibility(View.VISIBLE);
        holder.productAvailabilityText.setText(TextHelper.toSpanned(entry.getRtaMessage()));
        Product product = entry.getProduct();
        if (product != null && product.getFreightMessage() != null) {
            holder.freightMessageText.setText(product.getFreightMessage());
        }

        if (entry.getRtaShipData() != null || entry.getRtaWillCallData() != null) {
            if (entry.getRtaShipData() != null) {
                holder.inclementWeatherMessage.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(entry.getRtaShipData().getInclementWeatherMessage())) {
                    holder.inclementWeatherMessage.setVisibility(View.VISIBLE);
                    holder.inclementWeatherMessage.setText(entry.getRtaShipData().getInclementWeatherMessage());
                }
            } else {
                holder.inclementWeatherMessage.setVisibility(View.GONE);
                if (null != entry.getRtaWillCallData() && !TextUtils.isEmpty(entry.getRtaWillCallData().getInclementWeatherMessage())) {
                    holder.inclementWeatherMessage.setVisibility(View.VISIBLE);
                    holder.inclementWeatherMessage.setText(entry.getRtaWillCallData().getInclementWeatherMessage());
                }
            }
        }
    }

    /**
     * Rebuilds the compliance strip from scratch on every bind: existing icons are removed and the
     * strip hidden, then icons are added group by group in the fixed order COMPLIANCE,
     * SUSTAINABILITY, GOVERNMENT, PRODUCT, TRANSACTION, and the strip is shown only if any were
     * added.
     */
    private static void bindComplianceIcons(Context context, LayoutInflater inflater, CartItemViewHolder holder, Product product, boolean receiveAuthImages) {
        holder.complianceView.removeAllViews();
        holder.complianceView.setVisibility(View.GONE);

        // The icon size dimension is divided by screen density and the result used as pixels: a
        // dimension of 48 pixels at density 2.0 gives 24, so each icon is 24 by 24 pixels. One
        // LayoutParams instance is shared by every icon in the strip.
        float totalIconSize = context.getResources().getDimension(R.dimen.cart_product_row_compliance_icon_size) / context.getResources().getDisplayMetrics().density;
        int iconSize = (int) totalIconSize;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        int movedMarginEnd = (int) context.getResources().getDimension(R.dimen.icon_margin);
        layoutParams.setMarginEnd(movedMarginEnd);
        LinkedHashMap<String, List<ProductIcon>> icons = product.getIcons();
        // A null or empty icon map leaves the strip hidden; each group is skipped when absent or
        // empty.
        if (icons != null && !icons.isEmpty()) {

            List<ProductIcon> complianceIcons = icons.get("COMPLIANCE");
            if (icons.containsKey("COMPLIANCE") && complianceIcons != null && !complianceIcons.isEmpty()) {
                for (ProductIcon pIcon : complianceIcons) {
                    addComplianceIcon(context, inflater, layoutParams, holder.complianceView, pIcon, receiveAuthImages);
                }
            }
            List<ProductIcon> sustainabilityIcons = icons.get("SUSTAINABILITY");
            if (icons.containsKey("SUSTAINABILITY") && sustainabilityIcons != null && !sustainabilityIcons.isEmpty()) {
                for (ProductIcon pIcon : sustainabilityIcons) {
                    addComplianceIcon(context, inflater, layoutParams, holder.complianceView, pIcon, receiveAuthImages);
                }
            }

            List<ProductIcon> governmentIcons = icons.get("GOVERNMENT");
            if (icons.containsKey("GOVERNMENT") && governmentIcons != null && !governmentIcons.isEmpty()) {
                for (ProductIcon pIcon : governmentIcons) {
                    addComplianceIcon(context, inflater, layoutParams, holder.complianceView, pIcon, receiveAuthImages);
                }
            }

            List<ProductIcon> productIcons = icons.get("PRODUCT");
            if (icons.containsKey("PRODUCT") && productIcons != null && !productIcons.isEmpty()) {
                for (ProductIcon pIcon : productIcons) {
                    addComplianceIcon(context, inflater, layoutParams, holder.complianceView, pIcon, receiveAuthImages);
                }
            }

            List<ProductIcon> transactionIcons = icons.get("TRANSACTION");
            if (icons.containsKey("TRANSACTION") && transactionIcons != null && !transactionIcons.isEmpty()) {
                for (ProductIcon pIcon : transactionIcons) {
                    addComplianceIcon(context, inflater, layoutParams, holder.complianceView, pIcon, receiveAuthImages);
                }
            }

            if (holder.complianceView.getChildCount() > 0) {
                holder.complianceView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows errText as markup in the warning row and flags the quantity input with a single-space
     * error; the alternates link is hidden for these errors.
     */
    private static void showQuantityError(CartItemViewHolder holder, String errText) {
        holder.quantityWarningLayout.setVisibility(View.VISIBLE);
        holder.quantityWarningText.setText(TextHelper.toSpanned(errText));
        holder.quantityLayout.setError(" ");

        if (holder.quantityLayout.getChildCount() == 2) {
            holder.quantityLayout.getChildAt(1).setVisibility(View.GONE);
        }

        holder.quantityWarningViewAlternates.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the pricing icon row: a CSP icon from the TRANSACTION group, a custom catalog icon
     * from the PRODUCT group, and a fixed icon when the price view type is "REDPASSDISCOUNT".
     * Other codes in those groups are ignored, and the row shows only when something was added.
     */
    private static void bindTransactionIcons(CartItemViewHolder holder, Context context, Product product, LayoutInflater inflater) {
        holder.pricingIcons.removeAllViews();
        holder.pricingIcons.setVisibility(View.GONE);

        float totalIconSize = context.getResources().getDimension(R.dimen.cart_product_row_compliance_icon_size) / context.getResources().getDisplayMetrics().density;
        int iconSize = (int) totalIconSize;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.icon_margin);
        layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.icon_margin);
        LinkedHashMap<String, List<ProductIcon>> icons = product.getIcons();
        if (icons != null && !icons.isEmpty() && icons.containsKey("TRANSACTION")) {
            List<ProductIcon> transactionIcons = icons.get("TRANSACTION");
            if (icons.containsKey("TRANSACTION") && transactionIcons != null && !transactionIcons.isEmpty()) {

                for (ProductIcon pIcon : transactionIcons) {
                    String iconName = pIcon.getCode();
                    if ("icon_csp".equals(iconName)) {
                        ImageView iconImageView = (ImageView) inflater.inflate(R.layout.compliance_icon, null);
                        String imageUrl = pIcon.getUrl();
                        if (imageUrl != null) {
                            // The CSP URL is treated as protocol-relative and gets "https:" in
                            // front; without a URL the bundled drawable is used.
                            ImageLoader.loadImage(context, iconImageView, "https:" + imageUrl);
                        } else {
                            iconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_compliance_customer_specific_price));
                        }
                        holder.pricingIcons.addView(iconImageView, layoutParams);
                    }
                }
            }
        }

        if (icons != null && !icons.isEmpty() && icons.containsKey("PRODUCT")) {
            List<ProductIcon> productIcons = icons.get("PRODUCT");
            if (icons.containsKey("PRODUCT") && productIcons != null && !productIcons.isEmpty()) {

                for (ProductIcon pIcon : productIcons) {
                    String iconName = pIcon.getCode();
                    if ("icon_customcatalog".equals(iconName)) {
                        ImageView iconImageView = (ImageView) inflater.inflate(R.layout.compliance_icon, null);
                        String baseUrl = UrlManager.getBaseUrl();
                        String imageUrl = pIcon.getUrl();
                        if (imageUrl != null) {
                            // The custom catalog URL is a path appended to
                            // UrlManager.getBaseUrl(); without a URL the bundled drawable is used.
                            ImageLoader.loadImage(context, iconImageView, baseUrl + imageUrl);
                        } else {
                            iconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_compliance_custom_catalog));
                        }
                        holder.pricingIcons.addView(iconImageView, layoutParams);
                    }
                }
            }
        }

        if (product.getPriceView() != null && "REDPASSDISCOUNT".equals(product.getPriceView().getType())) {
            ImageView iconImageView = (ImageView) inflater.inflate(R.layout.compliance_icon, null);
            iconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_red_pass));
            iconImageView.setPadding(0, (int) context.getResources().getDimension(R.dimen.redpass_icon_padding), 0, 0);
            // Added without the sized params, so LinearLayout gives it wrap-content default params
            // rather than the fixed icon size, with top padding from redpass_icon_padding.
            holder.pricingIcons.addView(iconImageView);
        }

        if (holder.pricingIcons.getChildCount() > 0) {
            holder.pricingIcons.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ProductViewHolder twin of bindComplianceIcons with authenticated images always off, so
     * custom catalog and CSP codes get no drawable here.
     */
    private static void bindComplianceIconsBinding(Context context, LayoutInflater inflater, ProductViewHolder holder, Product product) {
        holder.getComplianceView().removeAllViews();
        holder.getComplianceView().setVisibility(View.GONE);

        float totalIconSize = context.getResources().getDimension(R.dimen.cart_product_row_compliance_icon_size) / context.getResources().getDisplayMetrics().density;
        int iconSize = (int) totalIconSize;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        int movedMarginEnd = (int) context.getResources().getDimension(R.dimen.icon_margin);
        layoutParams.setMarginEnd(movedMarginEnd);
        LinkedHashMap<String, List<ProductIcon>> icons = product.getIcons();
        if (icons != null && !icons.isEmpty()) {

            List<ProductIcon> complianceIcons = icons.get("COMPLIANCE");
            if (icons.containsKey("COMPLIANCE") && complianceIcons != null && !complianceIcons.isEmpty()) {
                for (ProductIcon pIcon : complianceIcons) {
                    addComplianceIcon(context, inflater, layoutParams, holder.getComplianceView(), pIcon, false);
                }
            }
            List<ProductIcon> sustainabilityIcons = icons.get("SUSTAINABILITY");
            if (icons.containsKey("SUSTAINABILITY") && sustainabilityIcons != null && !sustainabilityIcons.isEmpty()) {
                for (ProductIcon pIcon : sustainabilityIcons) {
                    addComplianceIcon(context, inflater, layoutParams, holder.getComplianceView(), pIcon, false);
                }
            }

            List<ProductIcon> governmentIcons = icons.get("GOVERNMENT");
            if (icons.containsKey("GOVERNMENT") && governmentIcons != null && !governmentIcons.isEmpty()) {
                for (ProductIcon pIcon : governmentIcons) {
                    addComplianceIcon(context, inflater, layoutParams, holder.getComplianceView(), pIcon, false);
                }
            }

            List<ProductIcon> productIcons = icons.get("PRODUCT");
            if (icons.containsKey("PRODUCT") && productIcons != null && !productIcons.isEmpty()) {
                for (ProductIcon pIcon : productIcons) {
                    addComplianceIcon(context, inflater, layoutParams, holder.getComplianceView(), pIcon, false);
                }
            }

            List<ProductIcon> transactionIcons = icons.get("TRANSACTION");
            if (icons.containsKey("TRANSACTION") && transactionIcons != null && !transactionIcons.isEmpty()) {
                for (ProductIcon pIcon : transactionIcons) {
                    addComplianceIcon(context, inflater, layoutParams, holder.getComplianceView(), pIcon, false);
                }
            }

            if (holder.getComplianceView().getChildCount() > 0) {
                holder.getComplianceView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates one icon view, picks a bundled drawable by the icon's code, and adds it to parent
     * with the given params. Several codes share a drawable, such as the prop65 variants and the
     * restricted-sale codes. An unknown or null code, or an authenticated code when
     * receiveAuthImages is false, still adds the view with no drawable set.
     */
    public static void addComplianceIcon(Context context, LayoutInflater inflater, LinearLayout.LayoutParams layoutParams, LinearLayout parent, ProductIcon pIcon, boolean receiveAuthImages) {
        // A Resources.NotFoundException from inflating or loading a drawable is logged and the
        // icon is not added; other exceptions propagate to the caller.
        try {
            ImageView iconImageView = (ImageView) inflater.inflate(R.layout.compliance_icon, null);
            if (pIcon != null && pIcon.getCode() != null) {
                switch (pIcon.getCode()) {
                    case "icon_msds" -> iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_msds));
                    case "icon_hazmat" -> iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_biohazard));
                    case "icon_prop65" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_prop_65));
                    case "icon_prop65_warn" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_prop_65));
                    case "icon_restricted_countries", "icon_restricted_states" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_restricted_sale));
                    case "icon_coc" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_certificate_of_conformity));
                    case "icon_restricted" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_restricted_sale));
                    case "icon_diversity" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_supplier_diversity));
                    case "icon_licenserequired" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_license_required));
                    case "icon_energyguide" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_energyguide));
                    case "icon_circlee" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_circle_e));
                    case "icon_lightingfacts" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_lighting_facts));
                    case "icon_green" -> iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_green));
                    case "icon_non_taa" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_non_taa));
                    case "icon_non_gsa" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_non_gsa));
                    case "icon_jwod" -> iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_jwod));
                    case "icon_new" -> iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_new));
                    // Custom catalog images load from the base URL plus the icon's path, only when
                    // authenticated images are allowed; a null path uses the bundled drawable.
                    case "icon_customcatalog" -> {
                        if (receiveAuthImages) {
                            String baseUrl = UrlManager.getBaseUrl();
                            String imageUrl = pIcon.getUrl();
                            if (imageUrl != null) {
                                ImageLoader.loadImage(context, iconImageView, baseUrl + imageUrl);
                            } else {
                                iconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_compliance_custom_catalog));
                            }
                        }
                    }
                    case "icon_sale" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_rebate));
                    case "icon_clearance" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_clearance));
                    // CSP images load from "https:" plus the protocol-relative path, again only
                    // when authenticated images are allowed.
                    case "icon_csp" -> {
                        if (receiveAuthImages) {
                            String imageUrl = pIcon.getUrl();
                            if (imageUrl != null) {
                                ImageLoader.loadImage(context, iconImageView, "https:" + imageUrl);
                            } else {
                                iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_customer_specific_price));
                            }
                        }
                    }
                    case "icon_not_export" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_restricted_sale));
                    case "icon_restricted_lowlead" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_restricted_sale));
                    case "icon_restricted_lowlead_A6" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_restricted_sale));
                    case "icon_prop65_reproductive" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_prop_65));
                    case "icon_prop65_cancer" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_prop_65));
                    case "icon_prop65_allharmful" ->
                            iconImageView.setImageDrawable(context.getDrawable(R.drawable.ic_compliance_prop_65));
                    default -> {
                    }
                }
            }

            parent.addView(iconImageView, layoutParams);
        } catch (Resources.NotFoundException resourceError) {
            AppLogger2.logWarning("ProductUIUtil", resourceError.getMessage());
        }
    }

    /**
     * Two stages. validateClearanceQuantity runs first and may set a warning; a failure is
     * reported through onEntryEdited with the product code, or "" without one. The
     * availability-limit stage then runs only when no warning is showing, so any clearance
     * warning, even one returned with true, skips it.
     */
    private static boolean validateQuantityRestrictions(Context context, CartItemViewHolder holder, CartEntryData entry, int quantity, boolean isShip, CartItemFieldsHelper.CartProductListener cartListener, ListItemActionListener listener) {
        boolean valid = validateClearanceQuantity(context, holder, entry, quantity, isShip, listener);
        if (!valid) {
            Product product = entry.getProduct();
            cartListener.onEntryEdited(product != null && product.getCode() != null ? product.getCode() : "");
        }
        if (holder.quantityWarningLayout.getVisibility() != View.VISIBLE) {
            holder.quantityWarningLayout.setVisibility(View.GONE);
            holder.quantityLayout.setError(null);
            Integer errorMessageID = null;
            if (null != entry.getProduct()) {
                int atp = 0;
                int max = 0;
                Integer maxQuantity = null;
                boolean ltaQuantity = false;
                boolean hasRta = false;
                // isShip picks ship or will-call RTA data; without that data hasRta stays false
                // and no limit applies. max starts at the available quantity, 0 when that quantity
                // is null.
                if (isShip) {
                    RtaResponseShipItem ship = entry.getRtaShipData();
                    if (ship != null) {
                        maxQuantity = ship.getMaxOrdQty();
                        ltaQuantity = "Y".equals(ship.getAtpQuantityFlag());
                        atp = ship.getQuantityAvailable() != null ? ship.getQuantityAvailable() : 0;
                        max = atp;
                        hasRta = true;
                    }
                } else {
                    RtaWillCallBranchItem willCall = entry.getRtaWillCallData();
                    if (willCall != null) {
                        maxQuantity = willCall.getMaxOrdQty();
                        ltaQuantity = "Y".equals(willCall.getAtpQuantityFlag());
                        atp = willCall.getQuantityAvailable() != null ? willCall.getQuantityAvailable() : 0;
                        max = atp;
                        hasRta = true;
                    }
                }

                if (hasRta) {
                    Integer restrictionMessageID;
                    // A positive order maximum replaces max unless the available-quantity flag is
                    // "Y" and the maximum is at least the available quantity. Examples: atp 50,
                    // maxOrdQty 20, flag "N" gives max 20; atp 50, maxOrdQty 80, flag "Y" keeps
                    // max 50; atp 50, maxOrdQty 30, flag "Y" gives max 30.
                    if (null != maxQuantity && maxQuantity > 0) {
                        restrictionMessageID = R.string.idp_max_quantity_item_restriction;
                        if (!ltaQuantity || maxQuantity < atp) {
                            max = maxQuantity;
                        }
                    } else if (ltaQuantity) {
                        // Without an order maximum, a "Y" flag still shows the limited-quantity
                        // notice; with neither, no notice is shown and no error is raised.
                        restrictionMessageID = R.string.idp_rta_limited_quantity;
                    } else {
                        restrictionMessageID = null;
                    }
                    Product product = entry.getProduct();
                    if (restrictionMessageID != null) {
                        // The max-quantity notice states maxQuantity as quantity text for the
                        // product; the limited notice takes no argument.
                        int restrictionQuantity = restrictionMessageID == R.string.idp_rta_limited_quantity ? atp : maxQuantity;
                        Spanned restrictionMessage = restrictionMessageID == R.string.idp_max_quantity_item_restriction
                                ? TextHelper.toSpanned(context.getString(R.string.idp_max_quantity_item_restriction, SearchPageUtilsKt.productQuantityText(restrictionQuantity, product)))
                                : TextHelper.toSpanned(context.getString(restrictionMessageID.intValue()));
                        holder.cartAtpTextView.setText(restrictionMessage);
                        holder.cartAtpTextView.setVisibility(View.VISIBLE);
                        int sellPack = product.getSellPackData() != null && product.getSellPackData().getSellPackQuantity() != null ? product.getSellPackData().getSellPackQuantity() : 0;
                        int shipPack = product.getShipPackData() != null && product.getShipPackData().getShipPackQuantity() != null ? product.getShipPackData().getShipPackQuantity() : 0;
                        // validSellPack is false only when sell pack data exists and the sell pack
                        // is larger than max, so even one pack exceeds the limit.
                        boolean validSellPack = !(product.getSellPackData() != null && sellPack > max);
                        ShipPackData shipPackData = product.getShipPackData();
                        // Pack checks win over the plain quantity check: a ship pack larger than
                        // max on a row with ship data gives the ship error, or the combined
                        // ship-sell error when the sell pack is also too big; a too-big sell pack
                        // with will-call data gives the combined error.
                        if (shipPackData != null && shipPack > max && entry.getRtaShipData() != null) {
                            errorMessageID = validSellPack ? R.string.idp_ship_quantity_error : R.string.idp_shipsell_quantity_error;
                        } else if (!validSellPack && entry.getRtaWillCallData() != null) {
                            errorMessageID = R.string.idp_shipsell_quantity_error;
                        } else if (quantity > max) {
                            if (max == atp) {
                                errorMessageID = R.string.idp_atp_item_error;
                            } else {
                                String maxText = SearchPageUtilsKt.productQuantityText(max, product);
                                // When the formatted max text already ends with a period, the
                                // message variant without its own period is used, avoiding a
                                // doubled one.
                                if (".".equals(maxText.substring(maxText.length() - 1))) {
                                    errorMessageID = R.string.idp_max_quantity_item_error_no_period;
                                } else {
                                    errorMessageID = R.string.idp_max_quantity_item_error;
                                }
                            }
                        }
                    } else {
                        // restrictionMessageID is null on this path, so errorMessageID stays null.
                        errorMessageID = restrictionMessageID;
                    }
                    if (null != errorMessageID) {
                        // Each error message receives max as formatted quantity text, and the
                        // entry is reported as edited.
                        showQuantityError(holder, context.getString(errorMessageID.intValue(), SearchPageUtilsKt.productQuantityText(max, product)));
                        cartListener.onEntryEdited(product.getCode() != null ? product.getCode() : "");
                        valid = false;
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Quantity validation for sourced items, clearance items and pack quantities.
     *
     * @param context The Context
     * @param holder The view holder to populate
     * @param entry the Cart entry
     * @param quantity The current quantity in edit text
     * @param isShip True if we are in ship, false if in pickup
     * @return boolean for valid state
     */
    private static boolean validateClearanceQuantity(Context context, CartItemViewHolder holder, CartEntryData entry, int quantity, boolean isShip, ListItemActionListener listener) {
        // Checks run in priority order and the first matching rule decides: sourced minimum, then
        // clearance limits per ship or will-call, then pack multiples. A pack rule fails when the
        // pack is above 1 and the quantity is not a multiple: pack 6 rejects 14 (14 % 6 = 2) and
        // accepts 12; packs of 0 or 1 never fail, which also keeps the modulo from dividing by
        // zero.
        if (null != entry.getProduct() && null != entry.getProduct().getSourcedItem() && entry.getProduct().getSourcedItem() && null != entry.getProduct().getSourcingItemMinimumQty()) {
            int min = entry.getProduct().getSourcingItemMinimumQty();
            // Example: a minimum of 5 rejects 3 and accepts 5; sourced items with a minimum skip
            // every clearance and pack rule.
            if (quantity < min) {
                String err = context.getString(R.string.minimum_qty_error, min);
                holder.quantityWarningLayout.setVisibility(View.VISIBLE);
                holder.quantityWarningText.setText(err);
                holder.quantityLayout.setError(" ");
                if (holder.quantityLayout.getChildCount() == 2) {
                    holder.quantityLayout.getChildAt(1).setVisibility(View.GONE);
                }
                return false;
            } else {
                holder.quantityWarningLayout.setVisibility(View.GONE);
                return true;
            }
        }
        // Clearance rules apply only when isClearanceItem is exactly TRUE.
        if (null != entry.isClearanceItem() && entry.isClearanceItem()) {
            if (isShip) {
                if (null != entry.getRtaShipData()) {
                    int atpQty = 0;

                    if (null != entry.getRtaShipData() && null != entry.getRtaShipData() && null != entry.getRtaShipData().getQuantityAvailable()) {
                        atpQty = entry.getRtaShipData().getQuantityAvailable();
                    }
                    // Exceeding the shippable available quantity of a clearance item is a soft
                    // limit: the warning with the available quantity is shown, plus an alternates
                    // link when the product has regular or compliant alternates, but true is
                    // returned.
                    if (quantity > atpQty) {
                        String err = context.getString(R.string.cart_clearance_limited_qty_warning, atpQty);
                        holder.quantityWarningLayout.setVisibility(View.VISIBLE);
                        holder.quantityWarningText.setText(err);
                        holder.quantityLayout.setError(" ");
                        if (holder.quantityLayout.getChildCount() == 2) {
                            holder.quantityLayout.getChildAt(1).setVisibility(View.GONE);
                        }
                        holder.quantityWarningViewAlternates.setVisibility(View.GONE);
                        if ((entry.getProduct().getHasAlternates() != null && entry.getProduct().getHasAlternates())
                                || (entry.getProduct().getHasCompliantAlternates() != null && entry.getProduct().getHasCompliantAlternates())) {
                            holder.quantityWarningViewAlternates.setVisibility(View.VISIBLE);
                            holder.quantityWarningViewAlternates.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                        listener.onAddToCart(view, holder.getAdapterPosition());
                                    }
                                }
                            });
                        }
                        return true;
                    } else if (entry.getProduct().getShipPackData() != null && entry.getProduct().getShipPackData().getShipPackQuantity() != null) {
                        // Within the available quantity, the ship pack is checked first, and the
                        // sell pack only when no ship pack quantity exists.
                        Integer packQuantity = entry.getProduct().getShipPackData().getShipPackQuantity();
                        if ((packQuantity != null && packQuantity > 1) && (quantity % packQuantity != 0)) {
                            String errText = context.getString(R.string.idp_ship_pack_qty_line, packQuantity);
                            showQuantityError(holder, errText);
                            return false;
                        }
                    } else if (entry.getProduct().getSellPackData() != null && entry.getProduct().getSellPackData().getSellPackQuantity() != null) {
                        Integer packQuantity = entry.getProduct().getSellPackData().getSellPackQuantity();
                        if ((packQuantity != null && packQuantity > 1) && (quantity % packQuantity != 0)) {
                            String errText = context.getString(R.string.idp_pickup_pack_qty_line, packQuantity);
                            showQuantityError(holder, errText);
                            return false;
                        }
                    }
                }
            } else if (null != entry.getRtaWillCallData()) {
                // WillCall Path
                int atpQty = 0;
                // Will-call clearance compares the available, requested and balance quantities,
                // each 0 when missing.
                int clearanceOnlyQty = 0;
                int cartTypeQty = 0;
                if (null != entry.getRtaWillCallData() && null != entry.getRtaWillCallData().getBalanceQuantity()) {
                    clearanceOnlyQty = entry.getRtaWillCallData().getBalanceQuantity();
                }
                if (null != entry.getRtaWillCallData() && null != entry.getRtaWillCallData().getQuantityAvailable()) {
                    atpQty = entry.getRtaWillCallData().getQuantityAvailable();
                }
                if (null != entry.getRtaWillCallData() && null != entry.getRtaWillCallData().getQuantityRequested()) {
                    cartTypeQty = entry.getRtaWillCallData().getQuantityRequested();
                }

                // When the requested quantity matches either the available or the balance
                // quantity, only pack rules apply. Otherwise the warning states the balance
                // quantity and, as on ship rows, true is returned. Example: available 8, requested
                // 10, balance 4 shows the warning with 4.
                if (atpQty == cartTypeQty || cartTypeQty == clearanceOnlyQty) {
                    // Pack quantity check can apply
                    if (entry.getProduct().getShipPackData() != null && entry.getProduct().getShipPackData().getShipPackQuantity() != null) {
                        Integer packQuantity = entry.getProduct().getShipPackData().getShipPackQuantity();
                        if ((packQuantity != null && packQuantity > 1) && (quantity % packQuantity != 0)) {
                            String errText = context.getString(R.string.idp_ship_pack_qty_line, packQuantity);
                            showQuantityError(holder, errText);
                            return false;
                        }
                    } else if (entry.getProduct().getSellPackData() != null && entry.getProduct().getSellPackData().getSellPackQuantity() != null) {
                        Integer packQuantity = entry.getProduct().getSellPackData().getSellPackQuantity();
                        if ((packQuantity != null && packQuantity > 1) && (quantity % packQuantity != 0)) {
                            String errText = context.getString(R.string.idp_pickup_pack_qty_line, packQuantity);
                            showQuantityError(holder, errText);
                            return false;
                        }
                    }
                } else {
                    String err = context.getString(R.string.cart_clearance_limited_qty_warning, clearanceOnlyQty);
                    holder.quantityWarningLayout.setVisibility(View.VISIBLE);
                    holder.quantityWarningText.setText(err);
                    holder.quantityLayout.setError(" ");
                    if (holder.quantityLayout.getChildCount() == 2) {
                        holder.quantityLayout.getChildAt(1).setVisibility(View.GONE);
                    }
                    holder.quantityWarningViewAlternates.setVisibility(View.GONE);
                    if ((entry.getProduct().getHasAlternates() != null && entry.getProduct().getHasAlternates())
                            || (entry.getProduct().getHasCompliantAlternates() != null && entry.getProduct().getHasCompliantAlternates())) {
                        holder.quantityWarningViewAlternates.setVisibility(View.VISIBLE);
                        holder.quantityWarningViewAlternates.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                    listener.onAddToCart(view, holder.getAdapterPosition());
                                }
                            }
                        });
                    }
                    return true;
                }
            } else if (entry.getProduct().getShipPackData() != null && entry.getProduct().getShipPackData().getShipPackQuantity() != null) {
                // A clearance item on a will-call row without will-call data falls back to the
                // pack rules; a ship row without ship data has no checks at all.
                Integer packQuantity = entry.getProduct().getShipPackData().getShipPackQuantity();
                if ((packQuantity != null && packQuantity > 1) && (quantity % packQuantity != 0)) {
                    String errText = context.getString(R.string.idp_ship_pack_qty_line, packQuantity);
                    showQuantityError(holder, errText);
                    return false;
                }
            } else if (entry.getProduct().getSellPackData() != null && entry.getProduct().getSellPackData().getSellPackQuantity() != null) {
                Integer packQuantity = entry.getProduct().getSellPackData().getSellPackQuantity();
                if ((packQuantity != null && packQuantity > 1) && (quantity % packQuantity != 0)) {
                    String errText = context.getString(R.string.idp_pickup_pack_qty_line, packQuantity);
                    showQuantityError(holder, errText);
                    return false;
                }
            }
        } else if (isShip && entry.getProduct().getShipPackData() != null && entry.getProduct().getShipPackData().getShipPackQuantity() != null) {
            // Non-clearance ship rows use the ship pack; will-call rows, and ship rows without
            // ship pack data, fall through to the sell pack rule.
            Integer packQuantity = entry.getProduct().getShipPackData().getShipPackQuantity();

            if ((packQuantity != null && packQuantity > 1) && (quantity % packQuantity != 0)) {
                String errText = context.getString(R.string.idp_ship_pack_qty_line, packQuantity);
                showQuantityError(holder, errText);
                return false;
            }
        } else if (entry.getProduct().getSellPackData() != null && entry.getProduct().getSellPackData().getSellPackQuantity() != null) {
            Integer packQuantity = entry.getProduct().getSellPackData().getSellPackQuantity();
            if ((packQuantity != null && packQuantity > 1) && (quantity % packQuantity != 0)) {
                String errText = context.getString(R.string.idp_pickup_pack_qty_line, packQuantity);
                showQuantityError(holder, errText);
                return false;
            }
        }
        // Reached only when no rule failed or warned; the warning and error state are cleared so a
        // previously invalid quantity shows as valid.
        holder.quantityWarningLayout.setVisibility(View.GONE);
        holder.quantityLayout.setError(null);
        return true;
    }
}
