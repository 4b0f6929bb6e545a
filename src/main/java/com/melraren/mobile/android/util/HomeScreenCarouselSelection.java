/*
 * Names which home screen carousel is selected: code 0 means none, and codes 1 to 4 are the four
 * carousels, stored in value.
 */
package com.melraren.mobile.android.util;

public enum HomeScreenCarouselSelection {
    HOME_SCREEN_NONE_SELECTED(0),
    HOME_SCREEN_ORDER_HISTORY_CAROUSEL_SELECTED(1),
    HOME_SCREEN_RECENTLY_VIEWED_CAROUSEL_SELECTED(2),
    HOME_SCREEN_LAST_UPDATED_LISTS_CAROUSEL_SELECTED(3),
    HOME_SCREEN_PENDING_ORDERS_CAROUSEL_SELECTED(4);

    private final int value;

    HomeScreenCarouselSelection(int newValue) {
        value = newValue;
    }
}
