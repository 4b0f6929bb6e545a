/*
 * Names each pairing of a category layout with an online or offline state, plus NONE.
 */
package com.melraren.mobile.android.data

enum class CategoryDisplayOnNetworkStatus {
    NONE,
    SINGLE_USER_CATEGORY_ONLINE,
    PERSONAL_CATEGORIES_ONLINE,
    SINGLE_USER_CATEGORY_OFFLINE,
    PERSONAL_CATEGORIES_OFFLINE
}
