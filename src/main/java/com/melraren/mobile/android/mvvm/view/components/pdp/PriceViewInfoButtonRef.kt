package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.api.data.product.PriceView
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Lets BuyBox ask per price view; returns hasNoPriceHover's answer unchanged.
 */
internal class PriceViewInfoButtonRef(private val viewModel: ProductViewModel) : Function1<PriceView, Boolean> {
    override fun invoke(priceView: PriceView): Boolean {
        return viewModel.hasNoPriceHover(priceView)
    }
}
