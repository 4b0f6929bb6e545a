/*
 * Holds one product shown in recommendations and turns it into a ProductLite by handing its fields
 * across by name. Most fields are nullable and start as null or false, and the class itself does
 * no checks or transformation.
 */
package com.melraren.mobile.android.data.recommendations

import com.melraren.api.data.product.BrandName
import com.melraren.api.data.product.Country
import com.melraren.api.data.product.PdpContentUnit
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.product.Region
import com.melraren.api.data.product.SalesStatus
import com.melraren.api.data.product.SellPackData
import com.melraren.api.data.product.ShipPackData
import com.melraren.mobile.android.data.composable.pdp.BuyBoxMessage
import com.melraren.mobile.android.data.productLite.ProductLite

/**
 * Nullable flags default to false, code to an empty string and minPackQuantity to 1. The four var
 * fields can be reassigned after construction, and their current values take part in equals,
 * hashCode and copy.
 */
data class RecommendationsProduct(
    val brand: BrandName? = null,
    val code: String? = "",
    val contentUnit: PdpContentUnit? = null,
    val gsaCompliant: Boolean? = false,
    val gsaJWODAssociated: Boolean? = false,
    val gsaOpenMarket: Boolean? = false,
    val lawMilitary: Boolean? = false,
    val manufacturerModelNumber: String? = null,
    val name: String? = null,
    val pictureUrl: String? = null,
    val priceView: PriceView? = null,
    val productManagerCode: String? = null,
    val refrigerant: Boolean? = false,
    val restrictedCountries: List<Country>? = null,
    val restrictedSalesCode: String? = null,
    val restrictedStates: List<Region>? = null,
    val salesStatus: SalesStatus? = null,
    val specialHandling: Boolean? = false,
    var sellPackData: SellPackData? = null,
    var shipPackData: ShipPackData? = null,
    val disclaimerURL: String? = null,
    var buyBoxMessage: BuyBoxMessage = BuyBoxMessage(),
    // Initialized with 1.
    var minPackQuantity: Int? = 1,
) {
    /**
     * Builds the ProductLite from the current field values, so any reassigned var is reflected.
     * shipPackData, buyBoxMessage and minPackQuantity are not passed, so these values are not
     * carried into the result.
     */
    fun toProductLite(): ProductLite {
        // Named arguments keep this mapping independent of ProductLite's parameter order. Lists
        // and objects are passed by reference, so both instances share them.
        return ProductLite(
            brand = brand,
            code = code,
            contentUnit = contentUnit,
            gsaCompliant = gsaCompliant,
            gsaJWODAssociated = gsaJWODAssociated,
            gsaOpenMarket = gsaOpenMarket,
            lawMilitary = lawMilitary,
            manufacturerModelNumber = manufacturerModelNumber,
            name = name,
            pictureUrl = pictureUrl,
            priceView = priceView,
            productManagerCode = productManagerCode,
            refrigerant = refrigerant,
            restrictedCountries = restrictedCountries,
            restrictedSalesCode = restrictedSalesCode,
            restrictedStates = restrictedStates,
            salesStatus = salesStatus,
            specialHandling = specialHandling,
            sellPackData = sellPackData,
            disclaimerURL = disclaimerURL,
        )
    }
}
