/*
 * Works out the order quantity, the lot pricing table and the pack-size messages for a product
 * detail screen, based on the current product and a ship (0) or sell (1) pack mode. Callers first
 * set the product and the mode, then call getTopProductQuantity to build the pricing rows and
 * select the row that holds the current quantity. Later calls to updateQuantity reuse that stored
 * table to select a new row and re-price. All methods share the cached quantity and the per-mode
 * pack quantities through resolveQuantity.
 */
package com.melraren.mobile.android.mvvm.viewmodel.util.pdp

import app.bulkadd.ResourceProvider
import com.melraren.api.data.product.LotPricingRowData
import com.melraren.api.data.product.PriceView
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.composable.pdp.BuyBoxMessage
import com.melraren.mobile.android.data.composable.pdp.LotPricingData
import com.melraren.mobile.android.data.composable.pdp.TopProductQuantityData
import com.melraren.mobile.android.data.productLite.ProductLite

class PdpPackQuantityManager(
    private val resources: ResourceProvider
) {

    /**
     * Null or zero tells resolveQuantity to reload the pack quantities from the product.
     */
    private var cachedQuantity: Int? = null
    private var packMode: Int = 0 // 0 for SHIP / 1 for SELL

    /**
     * Set only when getTopProductQuantity finds a matching row; updateQuantity can reselect a row
     * only while this is non-null.
     */
    private var lotPricingData: LotPricingData? = null
    private var product: ProductLite = ProductLite()

    /**
     * Per-mode quantities keyed by "SELL_PACK" and "SHIP_PACK"; they start at 1 and are
     * overwritten by product pack data or by updateQuantity.
     */
    private val packQuantities: MutableMap<String, Int?> = mutableMapOf(
        "SELL_PACK" to 1,
        "SHIP_PACK" to 1
    )

    /**
     * Inclusive on both ends; a null range or a null bound never matches.
     */
    private fun isInRange(range: Pair<Int?, Int?>?): Boolean {
        val quantity = resolveQuantity()
        return range?.let { (start, end) ->
            start != null && end != null && quantity in start..end
        } ?: false
    }

    /**
     * Returns the first row in list order whose range holds the resolved quantity.
     */
    private fun findMatchingRow(rows: List<LotPricingRowData>): LotPricingRowData? {
        for (row in rows) {
            if (isInRange(row.rangeValues)) return row
        }
        return null
    }

    fun getTopProductQuantity(isSignedIn: Boolean): TopProductQuantityData {
        // Called first so the cached quantity is filled before it is used in the early returns.
        resolveQuantity()
        val priceView = product.priceView ?: return TopProductQuantityData(cachedQuantity)
        val ranges = priceView.lotPricing?.ranges
        if (ranges.isNullOrEmpty()) return TopProductQuantityData(cachedQuantity)

        val rows = mutableListOf<LotPricingRowData>()
        val firstRange = ranges.first()
        // The base row covers quantities below the first tier. For example, a first range of 10
        // gives the base row 1..9. A null first range leaves the end null, so the base row can
        // never match.
        val baseEnd = firstRange.range?.minus(1)
        val basePair = 1 to baseEnd
        val baseRange = "${basePair.first}-${basePair.second}"

        rows.add(
            LotPricingRowData(
                qty = baseRange,
                price = priceView.sell?.formattedPrice,
                amountSaved = null,
                productQty = resolveQuantity(),
                rangeValues = basePair,
                unitText = resources.getFormattedString(R.string.lot_pricing_unit, priceView.uomLabel ?: ""),
                tableRowIndex = 0
            )
        )

        // Each tier ends one below the next tier's start. For starts of 10 and 50, the rows are
        // 10..49 and 50..Int.MAX_VALUE.
        ranges.forEachIndexed { index, data ->
            val rangePair = if (index < ranges.lastIndex) {
                data.range to ranges[index + 1].range?.minus(1)
            } else {
                data.range to Int.MAX_VALUE
            }

            // A tier that starts at 1 has no savings text.
            val savings = if (data.range != 1) {
                resources.getFormattedString(R.string.lot_pricing_save, "$" + String.format("%.2f", data.save))
            } else null

            rows.add(
                LotPricingRowData(
                    qty = data.rangeText,
                    price = "$" + String.format("%.2f", data.price),
                    amountSaved = savings,
                    productQty = resolveQuantity(),
                    rangeValues = rangePair,
                    unitText = resources.getFormattedString(R.string.lot_pricing_unit, priceView.uomLabel ?: ""),
                    tableRowIndex = index + 1
                )
            )
        }

        val matchingRow = findMatchingRow(rows)

        // With no matching row, lotPricingData keeps whatever an earlier call stored.
        if (matchingRow != null) {
            lotPricingData = LotPricingData(
                selectedRowIndex = matchingRow.tableRowIndex,
                quantityHeaderLabel = resources.getString(R.string.qty),
                priceHeaderLabel = if (isSignedIn) resources.getString(R.string.your_price) else resources.getString(R.string.web_price),
                lotPricing = rows
            )

            // The shown sell price becomes the matched tier's price; the rest of the price view is
            // unchanged.
            val updatedSellPrice = priceView.sell?.copy(formattedPrice = matchingRow.price)
            val updatedPriceView = priceView.copy(sell = updatedSellPrice)
            return TopProductQuantityData(
                quantity = cachedQuantity,
                lotPricingData = lotPricingData,
                priceView = updatedPriceView
            )
        }
        return TopProductQuantityData(cachedQuantity)
    }

    fun buildBuyBoxMessage(productLite: ProductLite?, quantitySelected: Int?): BuyBoxMessage {
        val shipQty = (productLite ?: product).shipPackData?.shipPackQuantity ?: 1
        val sellQty = (productLite ?: product).sellPackData?.sellPackQuantity ?: 1
        // With no product passed, the stored product and resolved quantity are used. Otherwise the
        // selected quantity is used, falling back to the pack size for the mode.
        val quantity = if (productLite == null) {
            resolveQuantity()
        } else {
            quantitySelected ?: when (packMode) {
                0 -> shipQty
                1 -> sellQty
                else -> 1
            }
        }

        return when (packMode) {
            // A quantity that is not a whole number of packs gives a warning. With a ship pack of
            // 6, a quantity of 10 leaves 4 and warns, while 12 gives the pack text instead.
            0 -> if (quantity % shipQty > 0) {
                BuyBoxMessage(
                    quantity = quantity,
                    warningMessage = resources.getFormattedString(R.string.pdp_ship_pack_qty_warning, shipQty),
                    message = null
                )
            } else {
                BuyBoxMessage(
                    quantity = quantity,
                    warningMessage = null,
                    message = if (shipQty > 1) resources.getFormattedString(R.string.pdp_ship_pack_qty_text, shipQty) else null
                )
            }
            1 -> if (quantity % sellQty > 0) {
                BuyBoxMessage(
                    quantity = quantity,
                    warningMessage = resources.getFormattedString(R.string.pdp_pickup_pack_qty_warning, sellQty),
                    message = null
                )
            } else {
                BuyBoxMessage(
                    quantity = quantity,
                    warningMessage = null,
                    message = if (sellQty > 1) resources.getFormattedString(R.string.pdp_pickup_pack_qty_text, sellQty) else null
                )
            }
            else -> BuyBoxMessage(quantity = quantity)
        }
    }

    /**
     * 0 is ship and 1 is sell, matching the branches in buildBuyBoxMessage and resolveQuantity.
     */
    fun getFulfillmentType(): Int = packMode

    fun resolveQuantity(): Int {
        // Once the cache holds a non-zero value, the product's pack data is no longer read here.
        if (cachedQuantity == null || cachedQuantity == ZERO) {
            product.sellPackData?.sellPackQuantity?.let { packQuantities["SELL_PACK"] = it }
            product.shipPackData?.shipPackQuantity?.let { packQuantities["SHIP_PACK"] = it }
        }

        // A mode other than 0 or 1 always resolves to 1, and 1 is cached.
        val resolvedQuantity = when (packMode) {
            1 -> packQuantities["SELL_PACK"]
            0 -> packQuantities["SHIP_PACK"]
            else -> 1
        }

        cachedQuantity = resolvedQuantity
        return resolvedQuantity ?: 1
    }

    /**
     * A null quantity clears the cache and returns empty data, leaving the pack quantities and the
     * stored table unchanged.
     */
    fun updateQuantity(quantity: Int?): TopProductQuantityData {
        cachedQuantity = quantity

        return if (quantity != null) {
            // Both modes get the new quantity, so switching modes afterwards keeps it.
            packQuantities["SELL_PACK"] = quantity
            packQuantities["SHIP_PACK"] = quantity

            var updatedPriceView: PriceView? = null

            // For a quantity of 0, this call sees a zero cache and reloads the pack quantities
            // from the product.
            val localBuyPackMessages = buildBuyBoxMessage(null, null)

            var pricingData = lotPricingData
            if (pricingData != null) {
                // Matching goes through resolveQuantity, so it uses the quantity just stored for
                // the current mode.
                val currentRange = findMatchingRow(pricingData.lotPricing)
                if (currentRange != null) {
                    pricingData = pricingData.copy(
                        selectedRowIndex = currentRange.tableRowIndex
                    )
                    updatedPriceView = product.priceView?.let { priceView ->
                        val updatedSellPrice = priceView.sell?.copy(formattedPrice = currentRange.price)
                        priceView.copy(sell = updatedSellPrice)
                    }
                }
            }
            // Stores the reselected table so the next update starts from it.
            lotPricingData = pricingData

            TopProductQuantityData(
                quantity = quantity,
                lotPricingData = pricingData,
                priceView = updatedPriceView,
                buyBoxMessage = localBuyPackMessages
            )
        } else {
            TopProductQuantityData()
        }
    }

    /**
     * Does not reset the cached quantity, so pack data from a new product is read only once the
     * cache is null or zero.
     */
    fun setProduct(value: ProductLite) {
        product = value
    }

    fun setFulfillmentType(value: Int) {
        packMode = value
    }

    companion object {
        private const val ZERO = 0
    }
}
