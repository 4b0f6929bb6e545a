/*
 * Contract for computing a product's price value and formatting it with a currency symbol.
 * formatPrice and formatSubtotal only forward.
 */
package app.bulkadd

import com.melraren.api.data.product.PriceView

interface PriceFormatter {
    fun getPriceValue(priceViewData: PriceView, quantity: Int, isGDPProduct: Boolean): Double

    fun getFormattedPrice2(price: Double, cuessymbol: String?): String

    /**
     * formatPrice returns the raw Double, not text.
     */
    fun formatPrice(priceViewData: PriceView, quantity: Int, isGDPProduct: Boolean): Double =
        getPriceValue(priceViewData, quantity, isGDPProduct)

    fun formatSubtotal(price: Double, cuessymbol: String?): String = getFormattedPrice2(price, cuessymbol)
}
