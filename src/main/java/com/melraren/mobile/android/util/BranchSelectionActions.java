/*
 * Sends a user's chosen products and quantities to the server cart, to a saved list, or to the
 * anonymous cart stored on the device. Each entry pairs a product (first) with a quantity string
 * (second). The builder helpers turn these entries into a JSON array string, and the public
 * methods send that string as an application/json body through the activity's enqueueCall with the
 * caller's callback. Codes come from productCode, so a missing product or code gives an empty
 * string rather than null. The anonymous path makes no network call; it edits the cart held by
 * LocalizationStore, saves it and reports success at once.
 */
package com.melraren.mobile.android.util;

import android.text.TextUtils;

import common.ListEntry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melraren.api.data.lists.ProductsListItem;
import com.melraren.api.data.lists.ProductsListListItem;
import com.melraren.api.data.localization.AnonCartItem;
import com.melraren.api.data.product.Product;
import com.melraren.api.util.ApiCallback;
import com.melraren.api.util.ApiServiceFactory;
import com.melraren.api.util.AuthSession;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;

import java.util.List;
import java.util.Locale;

import api.endpoints.CommerceApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BranchSelectionActions {

    /**
     * Posts every entry that has a non-empty code to the cart. The label option is sent only when
     * the user has a first name, is a custom-catalog user and has a non-empty option; otherwise
     * null is passed.
     */
    public static void addAllToCart(List<ListEntry<ProductsListItem, String>> selectedItems, BaseActivity activity, ApiCallback apiCallback) {
        CommerceApi api = ApiServiceFactory.createBearerService(activity);
        RequestBody body = RequestBody.create(buildCartJson(selectedItems), MediaType.get("application/json"));

        String label1Option = null;
        UserSingleton us = UserSingleton.getInstance();
        if(us.hasFirstName() && us.isCustomCatalogUser() && !TextUtils.isEmpty(us.getLabel1Option())) {
            label1Option = us.getLabel1Option();
        }

        activity.enqueueCall(api.addMultipleItemsToCart(body, label1Option), apiCallback);
    }

    /**
     * Works like addAllToCart, but each entry also carries list fields. Here the label-option
     * check has no first-name condition.
     */
    public static void submitListToCart(List<ListEntry<ProductsListItem, String>> selectedItems, String listpk, BaseActivity activity, ApiCallback apiCallback) {
        CommerceApi api = ApiServiceFactory.createBearerService(activity);
        RequestBody body = RequestBody.create(buildListJson(selectedItems, listpk), MediaType.get("application/json"));

        String label1Option = null;
        UserSingleton us = UserSingleton.getInstance();
        if(us.isCustomCatalogUser() && !TextUtils.isEmpty(us.getLabel1Option())) {
            label1Option = us.getLabel1Option();
        }

        activity.enqueueCall(api.addMultipleItemsToCart(body, label1Option), apiCallback);
    }

    /**
     * Builds the service from the given auth session rather than the activity, and posts plain
     * code/quantity pairs to the list identified by listPk.
     */
    public static void updateListItems(BaseActivity activity, List<ListEntry<String, String>> branchSelections, String listPk, AuthSession auth, ApiCallback apiCallback) {
        CommerceApi api = ApiServiceFactory.createBearerService(auth);
        RequestBody body = RequestBody.create(buildQtyJson(branchSelections), MediaType.get("application/json"));

        activity.enqueueCall(api.addEntriesToList(listPk, body), apiCallback);
    }

    /**
     * Merges the selections into the stored cart. A code already present has the two quantities
     * added, so an existing "2" plus a selected " 3" becomes "5"; any other code is appended as a
     * new item. Both quantities must parse as integers, or parseInt throws before anything is
     * saved.
     */
    public static void addToAnonymousCart(List<ListEntry<ProductsListItem, String>> branchSelections, ApiCallback apiCallback) {
        // In case of anonymous, this will add items to local cart.
        // So no Service calls are made here.
        LocalizationStore store = LocalizationStore.getInstance();
        List<AnonCartItem> cartItems = store.getLocalization().getAnonymousUser().cart;

        for (ListEntry<ProductsListItem, String> entry : branchSelections) {
            String code = productCode(entry.first.getProductData());
            String qty = entry.second;

            boolean found = false;
            for (AnonCartItem item : cartItems) {
                // Codes match ignoring case, and only the first matching item is updated.
                if (item.sku.equalsIgnoreCase(code)) {
                    // Add quantity
                    int qtyInt = Integer.parseInt(qty.trim()) + Integer.parseInt(item.qty.trim());
                    item.qty = Integer.toString(qtyInt);
                    found = true;
                    break;
                }
            }

            if (!found) {
                // A new item keeps the quantity string exactly as given, without trimming.
                AnonCartItem item = new AnonCartItem(code, qty, "");
                cartItems.add(item);
            }
        }

        // Saved once, after every entry is merged; if an earlier parse throws, neither this save
        // nor the callback runs.
        store.saveLocalization();

        // Both the call and the result passed to onSuccess are null.
        apiCallback.onSuccess(null, null);
    }

    /**
     * Codes are trimmed and uppercased in the root locale, while quantities are only trimmed.
     * For example, (" ab12 ", "3 ") becomes {"code":"AB12","qty":"3"}.
     */
    private static String buildQtyJson(final List<ListEntry<String, String>> selectedItems) {
        JsonArray productsArray = new JsonArray();
        for (ListEntry<String, String> product : selectedItems) {
            JsonObject productJson = new JsonObject();
            productJson.addProperty("code", product.first.trim().toUpperCase(Locale.ROOT));
            productJson.addProperty("qty", product.second.trim());
            productsArray.add(productJson);
        }
        return productsArray.toString();
    }

    /**
     * Skips entries whose product data is null or whose code is empty, so the array can be shorter
     * than the input; an empty input gives "[]".
     */
    private static String buildCartJson(final List<ListEntry<ProductsListItem, String>> selectedItems) {
        JsonArray productsArray = new JsonArray();
        for (ListEntry<ProductsListItem, String> product : selectedItems) {
            JsonObject productJson = new JsonObject();
            Product pdata = product.first.getProductData();
            if (pdata != null) {
                String code = pdata.getCode();
                if (!TextUtils.isEmpty(code)) {
                    productJson.addProperty("code", productCode(product.first.getProductData()).trim().toUpperCase(Locale.ROOT));
                    productJson.addProperty("qty", product.second.trim());
                    productsArray.add(productJson);
                }
            }
        }

        return productsArray.toString();
    }

    /**
     * Uses the same filter as buildCartJson and also requires a list item. Each kept entry adds
     * listPk and three fields from the list item; the notes pass through TextHelper.nullToEmpty.
     */
    private static String buildListJson(final List<ListEntry<ProductsListItem, String>> selectedItems, String listPk) {
        JsonArray productsArray = new JsonArray();
        for (ListEntry<ProductsListItem, String> product : selectedItems) {
            Product pdata = product.first.getProductData();
            if (pdata != null) {
                String code = pdata.getCode();
                if (!TextUtils.isEmpty(code)) {
                    ProductsListListItem listData = product.first.getListItem();
                    if (listData != null) {
                        JsonObject productJson = new JsonObject();

                        productJson.addProperty("code", productCode(product.first.getProductData()).trim().toUpperCase(Locale.ROOT));
                        productJson.addProperty("listpk", listPk);
                        productJson.addProperty("qty", product.second.trim());

                        ProductsListListItem inner = product.first.getListItem();
                        if (null == inner) {
                            inner = new ProductsListListItem();      // protect null
                        }

                        productJson.addProperty("customerMaterialNumber", inner.getCustomizedPartNumber());
                        productJson.addProperty("lineItemNotes", TextHelper.nullToEmpty(product.first.getListItem().getCustomerItemNote()));
                        productJson.addProperty("poLineItemNumber", product.first.getListItem().getCustomerPartNo());

                        productsArray.add(productJson);
                    }
                }
            }
        }
        return productsArray.toString();
    }

    /**
     * A null product gives ""; otherwise the product's code passes through TextHelper.nullToEmpty.
     */
    private static String productCode(Product product) {
        return (product != null)
                ? TextHelper.nullToEmpty(product.getCode())
                : "";
    }
}
