/*
 * Five plain constants; only their names and ordinals tell them apart.
 */
package com.melraren.mobile.android.data

enum class ProductType {
    ALTERNATE_PRODUCTS_TYPE,
    RELATED_PRODUCTS_TYPE,
    REQUIRED_PRODUCTS_TYPE,
    CUSTOMER_ALSO_VIEWED_PRODUCTS_TYPE,
    CUSTOMER_ALSO_PURCHASED_PRODUCTS_TYPE
}
