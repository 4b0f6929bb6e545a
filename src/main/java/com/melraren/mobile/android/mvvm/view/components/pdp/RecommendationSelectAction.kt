/*
 * A click callback that asks the product view model to open a new product page for a recommended
 * product's code, tagged with the given source.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.data.recommendations.RecommendationsProduct
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

private class RecommendationSelectAction(
    private val product: RecommendationsProduct,
    private val viewModel: ProductViewModel,
    private val source: String
) : () -> Unit {
    override fun invoke() {
        val code = product.code
        // A null or empty code sends no event.
        if (!code.isNullOrEmpty()) {
            viewModel.handleEvent(
                PdpAction.LaunchNewPdp(sku = code, source = source)
            )
        }
    }
}
