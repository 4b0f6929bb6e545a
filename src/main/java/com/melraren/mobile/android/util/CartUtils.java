package com.melraren.mobile.android.util;

import com.melraren.mobile.android.ui.activities.base.BaseActivity;

/**
 * CartBadge under the name the cart count is refreshed by.
 */
public class CartUtils extends CartBadge {

    public static void updateCartCount(BaseActivity activity) {
        refreshCartCount(activity);
    }
}
