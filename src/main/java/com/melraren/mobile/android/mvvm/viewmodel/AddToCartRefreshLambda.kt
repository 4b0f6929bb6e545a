package com.melraren.mobile.android.mvvm.viewmodel

/**
 * Wraps refreshLorlaDor in a callable object; it takes no input and returns nothing.
 */
class AddToCartRefreshLambda(
    private val productViewModel: IdpViewModel
) {
    operator fun invoke() {
        productViewModel.refreshLorlaDor()
    }
}
