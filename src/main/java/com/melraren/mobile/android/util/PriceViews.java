package com.melraren.mobile.android.util;

import com.melraren.api.data.product.PriceView;

/**
 * PriceRenderer under the name the product screens bind prices by.
 */
public class PriceViews extends PriceRenderer {

    public static Double getPrice(PriceView priceView, int quantity, boolean isFromPicklist) {
        return getPriceForQuantity(priceView, quantity, isFromPicklist);
    }

    public static String getFormattedPrice(double price, String currencyCode) {
        return formatCurrency(price, currencyCode);
    }
}
