package app.bulkadd

import com.melraren.api.data.product.PriceView
import com.melraren.mobile.android.util.PriceViews

/**
 * Implementation of [PriceFormatter] that retrieves and formats the price to display.
 *
 * @see PriceViews
 */
class PriceHelper : PriceFormatter {

    /**
     * Gets the price value for a provided [priceViewData] and a provided [quantity]. This method calls
     * [PriceViews.getPrice]
     */
    override fun getPriceValue(priceViewData: PriceView, quantity: Int, isGDPProduct: Boolean): Double {
        return PriceViews.getPrice(priceViewData, quantity, isGDPProduct).toDouble()
    }

    /**
     * Gets the formatted price for the provided [price] and the provided [cuessymbol]. This method calls
     * [PriceViews.getFormattedPrice].
     */
    override fun getFormattedPrice2(price: Double, cuessymbol: String?): String {
        // cuessymbol may be null and is passed through unchanged.
        return PriceViews.getFormattedPrice(price, cuessymbol)
    }
}
