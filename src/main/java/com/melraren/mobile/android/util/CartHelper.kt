package com.melraren.mobile.android.util

import com.melraren.api.data.product.Product

/**
 * Callbacks of an add to cart started from a screen that only reports its outcome.
 */
object CartHelper {
    interface AddToCartListener {
        fun onAddToCartResult(success: Boolean, product: Product)

        fun onAddToCartError(message: String?)
    }
}
