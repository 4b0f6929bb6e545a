/*
 * Lets a screen report loaded items, an added product with its position string, and plain
 * messages.
 */
package com.melraren.mobile.android.util;

import com.melraren.api.data.product.Product;

import java.util.List;

public interface ProductActionListener {
    void onItemsLoaded(int totalItems, List listItems);

    void onProductAdded(int totalItems, Product product, String position);

    void onMessage(String message);
}
