/*
 * Lists the two category layouts: a user's personal categories or a single user category.
 */
package com.melraren.mobile.android.data

enum class CategoryLayoutType {
    PERSONAL_CATEGORIES,
    SINGLE_USER_CATEGORY
}
