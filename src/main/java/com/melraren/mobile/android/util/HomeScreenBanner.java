/*
 * Lists the home screen banner choices, each tied to an int code from 0 to 4 that is kept in the
 * private value field.
 */
package com.melraren.mobile.android.util;

public enum HomeScreenBanner {
    HOME_SCREEN_NO_BANNER(0),
    HOME_SCREEN_ORDER_HISTORY_BANNER(1),
    HOME_SCREEN_RECENTLY_VIEWED_BANNER(2),
    HOME_SCREEN_LAST_UPDATED_LISTS_BANNER(3),
    HOME_SCREEN_PENDING_ORDERS_BANNER(4);

    private final int value;
    HomeScreenBanner(int newValue) {
            value = newValue;
        }
}
