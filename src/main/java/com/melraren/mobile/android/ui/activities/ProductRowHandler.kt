package com.melraren.mobile.android.ui.activities

import android.view.View
import android.widget.EditText
import app.binding.ProductRowV2Binding
import app.ui.viewholder.QuantityViewHolder
import com.melraren.api.data.product.Product

/** The product a row shows. */
typealias ProductData = Product

/** The holder of a product row with a quantity field. */
typealias ProductRowHolder = QuantityViewHolder

/**
 * What a product row reports back to the screen that binds it.
 */
interface ProductRowHandler {
    fun focusInput(view: View, hasFocus: Boolean, productRowBinding: ProductRowV2Binding, data: ProductData?)

    fun alsoViewedClicked(data: ProductData?, relatedIndex: Int)

    fun onAddToCart(quantity: Int, productData: ProductData?, productRowHolder: ProductRowHolder?)

    fun quantityChanged(textView: EditText?, quantity: Int, productData: ProductData?, productRowHolder: ProductRowHolder?)

    fun getAutoReplenishText(product: ProductData?): String?

    fun getDetailUrl(data: ProductData): Any?
}
