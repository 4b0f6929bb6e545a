package com.melraren.mobile.android.mvvm.viewmodel

/**
 * Same behavior as AddToCartRefreshLambda: it only calls refreshLorlaDor on the view model.
 */
class SpotBuyRefreshLambda(
    private val productViewModel: IdpViewModel
) {
    operator fun invoke() {
        productViewModel.refreshLorlaDor()
    }
}
