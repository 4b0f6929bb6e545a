/*
 * Turns a ship-availability record into an AtpDetails value, which holds whether the product can
 * be bought, a limited-quantity notice and an over-limit error. isAtpAvailable decides whether the
 * product can be bought, and both entry points use it. resolveAtpDetails takes a ProductLite and a
 * requested quantity, and it builds messages only for products that can be bought.
 * computeProductAtpDetails takes a Product, reads the requested quantity from the record and also
 * checks the pack sizes.
 */
package app.bulkadd

import com.melraren.api.data.product.Product
import com.melraren.api.data.rta.RTAShip
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.AtpDetails
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.util.QuantityFormatter

object AtpCalculator {

    // Builds the ATP messages once ATP is known to apply; missing quantities count as -1
    private fun buildAtpDetails(
        resourceProvider: ResourceProvider,
        quantity: Int,
        rtaShip: RTAShip,
        product: ProductLite,
    ): AtpDetails {
        val ordSize: Int = rtaShip.maxOrdQty ?: -1
        val atpAvail: Int = rtaShip.quantityAvailable ?: -1
        val showAtp = "Y" == rtaShip.atpQtyFlag
        var showOrd = false
        var errorShouldTakePrecedence = false

        // This picks the limit to report. With the flag set, it reports the smaller known value:
        // flag Y, ordSize 3 and stock 10 give a limit of 3, while ordSize 3 and stock 2 give 2.
        // Without the flag, only ordSize counts.
        when {
            showAtp -> when {
                ordSize >= 0 && atpAvail >= 0 -> {
                    if (atpAvail > ordSize) showOrd = true else errorShouldTakePrecedence = true
                }
                atpAvail < 0 -> {
                    errorShouldTakePrecedence = false
                }
                else -> {
                    errorShouldTakePrecedence = true
                }
            }
            ordSize < 0 -> {
                errorShouldTakePrecedence = false
            }
            else -> {
                showOrd = true
            }
        }

        val availableQty = when {
            showOrd -> ordSize
            errorShouldTakePrecedence -> atpAvail
            else -> null
        }

        val errorMsg: String
        val infoMsg: String

        // An error arises only when the limit is at least 1 and below the request. With quantity
        // 5, a limit of 3 gives an error, but a limit of 5 or 0 does not.
        if (availableQty == null || availableQty !in 1 until quantity) {
            errorMsg = ""
        } else {
            val productQty = QuantityFormatter.productQuantityText(availableQty, product.toProduct())
            errorMsg = when {
                showOrd -> resourceProvider.getFormattedString(R.string.idp_max_quantity_item_error, productQty)
                else -> resourceProvider.getFormattedString(R.string.idp_atp_item_error, productQty)
            }
        }
        // The notice depends on which raw values exist, not on which limit was chosen. Any known
        // ordSize selects the max-quantity text, even when the stock figure was reported.
        infoMsg = if (availableQty != null && ordSize >= 0) {
            resourceProvider.getFormattedString(R.string.idp_max_quantity_item_restriction, availableQty.toString())
        } else if (availableQty != null && atpAvail >= 0) {
            resourceProvider.getFormattedString(R.string.idp_rta_limited_quantity_restriction, availableQty.toString())
        } else {
            ""
        }

        // Always purchasable, because only resolveAtpDetails calls this, and only after
        // isAtpAvailable has passed.
        return AtpDetails(isProductPurchasable = true, htmlLimitedQuantityAvailable = infoMsg, errorMessage = errorMsg)
    }

    // Helper to determine if ATP is available
    fun isAtpAvailable(rtaShip: RTAShip, productManagerCode: String?): Boolean {
        val showAtp = "Y" == (rtaShip.atpQtyFlag)
        val qty = rtaShip.quantityAvailable
        val ordSize = rtaShip.maxOrdQty

        // A maximum order size of exactly 0 blocks purchase, but a missing one does not.
        val ordSizeOkay = ordSize == null || ordSize != 0
        // Whatever ordSize is, flag Y with a stock count of exactly 0 makes the product
        // unavailable.
        val atpUnavailable = if (ordSize != null && ordSize > 0) {
            showAtp && qty != null && qty == 0
        } else {
            showAtp && qty != null && qty == 0
        }
        val atpAvailable = if (atpUnavailable) false else ordSizeOkay
        // The code _D2, compared case-insensitively, makes the result false whatever the stock is.
        return if (!"_D2".equals(productManagerCode, ignoreCase = true)) atpAvailable else false
    }

    // Public API wrapper for ATP logic
    fun resolveAtpDetails(
        resourceProvider: ResourceProvider,
        quantity: Int,
        rtaShip: RTAShip,
        product: ProductLite
    ): AtpDetails {
        return if (!isAtpAvailable(rtaShip, product.productManagerCode)) AtpDetails(isProductPurchasable = false)
        else buildAtpDetails(resourceProvider, quantity, rtaShip, product )
    }

    fun computeProductAtpDetails(
        resourceProvider: ResourceProvider,
        rtaShip: RTAShip,
        product: Product?,
        validateForAdditionalErrors: Boolean
    ): AtpDetails {
        val showAtp = "Y" == rtaShip.atpQtyFlag
        val atpQty = rtaShip.quantityAvailable
        val ordSize = rtaShip.maxOrdQty
        // This starts as the stock count, or 0 when stock is missing. It is lowered to ordSize
        // only when ordSize is positive and the known stock is larger.
        var availableQty = atpQty ?: 0
        // With a positive ordSize and the flag not Y, this gives the max-quantity kind. With no
        // positive ordSize and the flag Y, it gives the limited-stock kind. Stock of exactly 0, or
        // any other case, gives null and both messages stay empty.
        val numCorporate = if (ordSize != null && ordSize > 0) {
            if (!showAtp && (atpQty == null || atpQty != 0)) {
                if (atpQty != null && ordSize < atpQty) {
                    availableQty = ordSize
                }
                R.string.idp_max_quantity_item_restriction
            } else null
        } else {
            if (showAtp && (atpQty == null || atpQty != 0)) R.string.idp_rta_limited_quantity else null
        }

        val additionalDisclaimerString: String?
        val additionalErrorString: String?

        if (numCorporate != null) {
            val compareSize = if (numCorporate == R.string.idp_rta_limited_quantity) atpQty else ordSize
            // The max-quantity kind has ordSize formatted into its text. The limited-stock notice
            // is used unformatted, and it is dropped when stock is missing.
            additionalDisclaimerString = if ((ordSize == null || ordSize != 0 || !showAtp) && compareSize != null) {
                if (numCorporate == R.string.idp_max_quantity_item_restriction) {
                    resourceProvider.getFormattedString(R.string.idp_max_quantity_item_restriction, QuantityFormatter.productQuantityText(compareSize, product))
                } else {
                    resourceProvider.getString(numCorporate)
                }
            } else {
                null
            }

            // Elvis binds tighter than &&, so both the ship and sell pack quantities must be
            // present and no larger than availableQty. For example, a ship pack of 6 with 4
            // available fails.
            val fitsPackQuantities = product?.shipPackData?.shipPackQuantity?.let {
                it.toInt() <= availableQty
            } ?: false && product?.sellPackData?.sellPackQuantity?.let {
                it.toInt() <= availableQty
            } ?: false

            val quantityRequested = rtaShip.quantityRequested ?: 0

            additionalErrorString = if (fitsPackQuantities) {
                if (quantityRequested > 0 && quantityRequested > availableQty && validateForAdditionalErrors) {
                    // The stock error is used when availableQty still equals a known stock figure;
                    // otherwise the max-quantity error is used. For example, ordSize 5, stock 10
                    // and a request of 8 give the max-quantity error.
                    val quantityString = if (atpQty == null || availableQty != atpQty) R.string.idp_max_quantity_item_error else R.string.idp_atp_item_error
                    val quantityText = QuantityFormatter.productQuantityText(availableQty, product)
                    // Quantity text ending in a period always uses the max-quantity error.
                    resourceProvider.getFormattedString(if (quantityText.takeLast(1) != ".") quantityString else R.string.idp_max_quantity_item_error, quantityText)
                } else null
            } else if (validateForAdditionalErrors) {
                resourceProvider.getString(R.string.idp_shipsell_quantity_error)
            } else null
        } else {
            additionalDisclaimerString = null
            additionalErrorString = null
        }

        // Purchasability is computed apart from the messages, so an unpurchasable product can
        // still carry a notice or an error.
        return AtpDetails(
            isProductPurchasable = isAtpAvailable(rtaShip, product?.productManagerCode),
            htmlLimitedQuantityAvailable = additionalDisclaimerString ?: "",
            errorMessage = additionalErrorString ?: ""
        )
    }
}
