/*
 * Flattens either a full Product or a ProductLite into one immutable set of analytics fields.
 * Every missing nested value is replaced with a zero, false or empty default, so callers never
 * handle nulls. Both secondary constructors fill the same fields the same way and differ only in
 * how the category path is converted. The instance methods derive tracking strings and
 * quantity-based totals from the stored fields. The companion checks let callers tell a missing
 * price from a real zero before the object is built.
 */
package com.melraren.mobile.android.data.analytics

import com.melraren.api.data.product.Product
import com.melraren.api.data.search.ProductCategory
import com.melraren.mobile.android.data.productLite.ProductLite

/**
 * A data class that represents info about a product that's needed for analytics tracking
 */
data class AnalyticsProductInfo(
    @JvmField val aggregateProductCount: Int = 0,
    @JvmField val basePrice: Double = 0.0,
    @JvmField val categoryDataPath: List<ProductCategory> = listOf(),
    @JvmField val categoryDataCode: String = "",
    @JvmField val categoryDataName: String = "",
    @JvmField val code: String = "",
    @JvmField val hazmatCode: String = "",
    @JvmField val hasSpecialHandling: Boolean = false,
    @JvmField val listPrice: Double = 0.0,
    @JvmField val priceDataPrice: Double = 0.0,
    @JvmField val name: String = "",
    @JvmField val salesStatusCode: String = "",
    @JvmField val isOnClearance: Boolean = false,
    @JvmField val isOnSale: Boolean = false,
    @JvmField val priceViewType: String = "",
    @JvmField val priceViewPriceCode: String = "",
    @JvmField val priceViewPriceCodeType: String = "null",
    @JvmField val freightCode: String = "",
    @JvmField val customerPartNumber: String = ""
) {

    /**
     * Marked static so Java callers can invoke these checks on the class itself without an
     * instance.
     */
    companion object {
        @JvmStatic
        fun isBasePriceAvailable(product: Product?): Boolean {
            // This checks the raw Product because, after construction, a missing base price and a
            // real 0.0 both read as 0.0; a null product also yields false.
            return product?.priceData?.basePrice != null
        }

        @JvmStatic
        fun isListPriceAvailable(product: Product?): Boolean {
            // Same reasoning as the base price check, applied to listPrice.
            return product?.priceData?.listPrice != null
        }
    }

    /**
     * Any null link in a chain, including a null product, falls back to its default;
     * priceViewPriceCodeType falls back to the four-character text "null", not a Kotlin null.
     */
    constructor(product: Product?) : this(
        aggregateProductCount = product?.aggregatedProductCount ?: 0,
        basePrice = product?.priceData?.basePrice ?: 0.0,
        categoryDataPath = product?.categoryData?.path ?: listOf(),
        categoryDataCode = product?.categoryData?.code ?: "",
        categoryDataName = product?.categoryData?.name ?: "",
        code = product?.code ?: "",
        hazmatCode = product?.hazmatCode ?: "",
        hasSpecialHandling = product?.specialHandling ?: false,
        listPrice = product?.priceData?.listPrice ?: 0.0,
        priceDataPrice = product?.priceData?.price ?: 0.0,
        name = product?.name ?: "",
        salesStatusCode = product?.salesStatus?.code ?: "",
        isOnClearance = product?.salesStatus?.clearance ?: false,
        isOnSale = product?.priceData?.onSale ?: false,
        priceViewType = product?.priceView?.type ?: "",
        priceViewPriceCode = product?.priceView?.priceCode ?: "",
        priceViewPriceCodeType = product?.priceView?.priceCodeType ?: "null",
        freightCode = product?.freightCode?.code ?: "",
        customerPartNumber = product?.customerPartNumber ?: ""
    )

    /**
     * Mirrors the Product constructor, except that each lite category path entry is converted with
     * toProductCategory, so both sources store the same List<ProductCategory>.
     */
    constructor(product: ProductLite?) : this(
        aggregateProductCount = product?.aggregatedProductCount ?: 0,
        basePrice = product?.priceData?.basePrice ?: 0.0,
        categoryDataPath = product?.categoryData?.path?.map { it.toProductCategory() } ?: listOf(),
        categoryDataCode = product?.categoryData?.code ?: "",
        categoryDataName = product?.categoryData?.name ?: "",
        code = product?.code ?: "",
        hazmatCode = product?.hazmatCode ?: "",
        hasSpecialHandling = product?.specialHandling ?: false,
        listPrice = product?.priceData?.listPrice ?: 0.0,
        priceDataPrice = product?.priceData?.price ?: 0.0,
        name = product?.name ?: "",
        salesStatusCode = product?.salesStatus?.code ?: "",
        isOnClearance = product?.salesStatus?.clearance ?: false,
        isOnSale = product?.priceData?.onSale ?: false,
        priceViewType = product?.priceView?.type ?: "",
        priceViewPriceCode = product?.priceView?.priceCode ?: "",
        priceViewPriceCodeType = product?.priceView?.priceCodeType ?: "null",
        freightCode = product?.freightCode?.code ?: "",
        customerPartNumber = product?.customerPartNumber ?: ""
    )

    /**
     * Convenience function for calculating the Product's base price for a quantity given as text.
     */
    fun calculateBasePrice(quantity: String?): Double {
        // The text is parsed as a decimal, so "2.5" counts as 2.5; null, blank or non-numeric text
        // such as "abc" counts as 0.0, making the total 0.0. Example: priceDataPrice 4.0 with "3"
        // gives 12.0.
        return priceDataPrice * (quantity?.toDoubleOrNull() ?: 0.0)
    }

    /**
     * Convenience function for calculating the Product's list price for a quantity given as text.
     */
    fun calculateListPrice(quantity: String?): Double {
        // Uses the same parsing as the text overload above, applied to listPrice: listPrice 10.0
        // with "2" gives 20.0.
        return listPrice * (quantity?.toDoubleOrNull() ?: 0.0)
    }

    /**
     * Convenience function for calculating the Product's base price for a quantity.
     */
    fun calculateBasePrice(quantity: Int?): Double {
        // A null quantity counts as zero, so the result is 0.0 rather than an exception.
        return priceDataPrice * (quantity?.toDouble() ?: 0.0)
    }

    /**
     * Convenience function for calculating the Product's list price for a quantity.
     */
    fun calculateListPrice(quantity: Int?): Double {
        // A null quantity gives 0.0; listPrice 10.0 with quantity 3 gives 30.0.
        return listPrice * (quantity?.toDouble() ?: 0.0)
    }

    fun getEVar123String(): String {
        // Clearance is tested before sale, so a product flagged both ways reports
        // "Clearance:CLR1"; with neither flag set, the result is the "N/A:N/A" placeholder.
        return when {
            isOnClearance -> "Clearance:CLR1"
            isOnSale -> "OnSale:OS1"
            else -> "N/A:N/A"
        }
    }

    fun getSalesStatus(): String {
        // Uses the same precedence as getEVar123String, so for any one instance both strings
        // describe the same status.
        return when {
            isOnClearance -> "On Clearance"
            isOnSale -> "On Sale"
            else -> "Regular Price"
        }
    }
}
