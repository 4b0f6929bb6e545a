/*
 * Holds one product's pricing display data, keyed by its non-null productCode.
 */
package order

/**
 * Only sellPrice is numeric; every other price value, including sellFormattedPrice, is a nullable
 * string.
 */
data class PriceViewEntity(
    val productCode: String,
    val action: String?,
    val currency: String?,
    val expDate: String?,
    val icon: String?,
    val lotPricing: String?,
    val priceCode: String?,
    val priceCodeType: String?,
    val priceCurrencyIso: String?,
    val savings: String?,
    val sellFormattedPrice: String?,
    val sellLabel: String?,
    val sellPrice: Double?,
    val sellPriceText: String?,
    val strike: String?,
    val tooltipLabel: String?,
    val type: String?,
    val uomLabel: String?
)
