package com.melraren.mobile.android.mvvm.view.components.common;

/**
 * Enum indicating fulfillment method.
 */
public enum FulfillmentMethod {
    SHIP,
    PICKUP,
    /**
     * A distinct constant, not SHIP and PICKUP combined as flags.
     */
    SHIP_N_PICKUP,
}
