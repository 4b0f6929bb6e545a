/*
 * Builds one nullable product model from either a LorlaDorProduct or a Product and moves it
 * between Android components by Java serialization or by Parcel. Each secondary constructor maps
 * its source's fields into the primary one, filling gaps with null or fixed values and deriving
 * the clearance and discontinued flags. writeToParcel and Creator.createFromParcel share one
 * positional wire format. Every field must be read back in exactly the order and shape it was
 * written, so a change to one method needs the same change in the other.
 */
package com.melraren.mobile.android.data

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.lorlador.refresh.ComplianceAttributes
import com.melraren.api.data.lorlador.refresh.LorlaDorCategory
import com.melraren.api.data.lorlador.refresh.LorlaDorProduct
import com.melraren.api.data.lorlador.refresh.LorlaDorTaxSettings
import com.melraren.api.data.lorlador.refresh.CREATOR
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.product.Product
import com.melraren.api.data.product.SellPrice
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so a source that lacks a field leaves it null
 * rather than failing.
 */
data class KSProductItem(
    val sku: String? = null,
    val name: String? = null,
    val partNumber: String? = null,
    val productVendor: String? = null,
    val description: String? = null,
    val brandName: String? = null,
    val unitCode: String? = null,
    val unitDescription: String? = null,
    val unitQuantity: Int? = null,
    val minimumSellPackQuantity: Int? = null,
    val minimumShipPackQuantity: Int? = null,
    val priceView: PriceView? = null,
    val pictureUrl: String? = null,
    val salesStatus: List<String>? = null,
    val alternatePartNumbers: List<String>? = null,
    val category: LorlaDorCategory? = null,
    val productManagerCode: String? = null,
    val restrictedSalesCode: String? = null,
    val complianceAttributes: ComplianceAttributes? = null,
    val programFormattedPrice: String? = null,
    val hasConfirmedNonPotableUse: Boolean? = null,
    val taxSettings: LorlaDorTaxSettings? = null,
    val isVanEligible: Boolean? = null,
    val isRefrigerant: Boolean? = null,
    val isClearance: Boolean? = null,
    val isDiscontinued: Boolean? = null,
) : Serializable, Parcelable {

    /**
     * name is always null on this path. priceView is always a non-null PriceView, but its currency
     * and ISO code are set only when programFormattedPrice is present. The flags match salesStatus
     * case-insensitively, so ["Clearance"] gives isClearance true and isDiscontinued false. A null
     * salesStatus gives false for both, never null.
     */
    constructor(lorlaDorProduct: LorlaDorProduct) : this(
        sku = lorlaDorProduct.sku,
        name = null,
        partNumber = lorlaDorProduct.partNumber,
        productVendor = lorlaDorProduct.productVendor,
        description = lorlaDorProduct.description,
        brandName = lorlaDorProduct.brandName,
        unitCode = lorlaDorProduct.unitCode,
        unitDescription = lorlaDorProduct.unitDescription,
        unitQuantity = lorlaDorProduct.packageQuantity,
        minimumSellPackQuantity = lorlaDorProduct.minimumSellPackQuantity,
        minimumShipPackQuantity = lorlaDorProduct.minimumShipPackQuantity,
        priceView = PriceView(
            currency = if (lorlaDorProduct.programFormattedPrice != null) "$" else null,
            priceCurrencyIso = if (lorlaDorProduct.programFormattedPrice != null) "USD" else null,
            sell = SellPrice(price = lorlaDorProduct.programPrice, formattedPrice = lorlaDorProduct.programFormattedPrice),
            uomLabel = lorlaDorProduct.pricingUnit,
        ),
        pictureUrl = lorlaDorProduct.pictureUrl,
        salesStatus = lorlaDorProduct.salesStatus,
        alternatePartNumbers = lorlaDorProduct.alternatePartNumbers,
        category = lorlaDorProduct.category,
        productManagerCode = lorlaDorProduct.productManagerCode,
        restrictedSalesCode = lorlaDorProduct.restrictedSalesCode,
        complianceAttributes = lorlaDorProduct.complianceAttributes,
        programFormattedPrice = lorlaDorProduct.programFormattedPrice,
        hasConfirmedNonPotableUse = lorlaDorProduct.hasConfirmedNonPotableUse,
        taxSettings = lorlaDorProduct.taxSettings,
        isVanEligible = lorlaDorProduct.isVanEligible,
        isRefrigerant = lorlaDorProduct.isRefrigerant,
        isClearance = lorlaDorProduct.salesStatus?.any { "clearance".equals(it, ignoreCase = true) } ?: false,
        isDiscontinued = lorlaDorProduct.salesStatus?.any { "discontinued".equals(it, ignoreCase = true) } ?: false,
    )

    /**
     * sku and partNumber both take product.code. Unlike the LorlaDorProduct path, isClearance and
     * isDiscontinued stay null when product.salesStatus is null.
     */
    constructor(product: Product) : this(
        sku = product.code,
        name = product.name,
        partNumber = product.code,
        productVendor = null,
        description = product.description ?: product.productDetailsDescription,
        brandName = product.brand?.name,
        unitCode = product.contentUnit?.code,
        unitDescription = product.contentUnit?.name,
        unitQuantity = product.contentUnit?.quantity,
        minimumSellPackQuantity = product.sellPackData?.sellPackQuantity,
        minimumShipPackQuantity = product.shipPackData?.shipPackQuantity,
        priceView = product.priceView,
        pictureUrl = product.pictureUrl,
        salesStatus = buildList {
            // These lowercase entries match the strings the LorlaDorProduct constructor tests
            // for. When neither flag is set the list is empty rather than null.
            if (product.salesStatus?.clearance == true) add("clearance")
            // If both flags are set the list is ["clearance", "discontinued"].
            // alternatePartNumbers is not passed, so it keeps its null default. category and
            // complianceAttributes are always non-null objects here, even when the Product data
            // behind them is null.
            if (product.salesStatus?.discontinued == true) add("discontinued")
        },
        category = LorlaDorCategory(
            id = product.categoryData?.code,
            name = product.categoryData?.name,
        ),
        productManagerCode = product.productManagerCode,
        restrictedSalesCode = product.restrictedSalesCode,
        complianceAttributes = ComplianceAttributes(
            isCaliforniaProp65 = product.californiaProposition65Code != null,
            hazmatLevel = product.hazmatCode,
            restrictedStates = product.restrictedStates?.mapNotNull { it.isocode },
        ),
        programFormattedPrice = product.priceData?.formattedCpcPrice,
        hasConfirmedNonPotableUse = null,
        taxSettings = null,
        isVanEligible = null,
        isRefrigerant = product.refrigerant,
        isClearance = product.salesStatus?.clearance,
        isDiscontinued = product.salesStatus?.discontinued,
    )

    /**
     * A null restrictedSalesCode gives false. The match ignores case, so "a6" also counts.
     */
    fun isA6(): Boolean = "A6".equals(restrictedSalesCode, ignoreCase = true)
    /**
     * Same rule as isA6: null gives false, and "a9" matches.
     */
    fun isA9(): Boolean = "A9".equals(restrictedSalesCode, ignoreCase = true)

    /**
     * Returns 0, so no special contents such as file descriptors are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order. Nullable non-string values get a leading int flag: 0
     * means null and nothing follows, 1 means the value follows. For example, unitQuantity 12
     * writes 1 then 12, and null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        parcel.writeString(name)
        parcel.writeString(partNumber)
        parcel.writeString(productVendor)
        parcel.writeString(description)
        parcel.writeString(brandName)
        parcel.writeString(unitCode)
        parcel.writeString(unitDescription)
        // writeInt cannot carry null, so the flag is what lets the reader tell null apart from a
        // real 0.
        if (unitQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(unitQuantity)
        }
        if (minimumSellPackQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minimumSellPackQuantity)
        }
        if (minimumShipPackQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minimumShipPackQuantity)
        }
        // The nested object writes its own fields inline after the flag. PriceView.CREATOR must
        // consume exactly what this writes, or every later field shifts.
        if (priceView == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            priceView.writeToParcel(parcel, flags)
        }
        parcel.writeString(pictureUrl)
        // Neither list has a flag, because writeStringList and createStringArrayList encode a null
        // list themselves.
        parcel.writeStringList(salesStatus)
        parcel.writeStringList(alternatePartNumbers)
        // Follows the same flag-then-inline pattern as priceView, read back by
        // LorlaDorCategory.CREATOR.
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }
        parcel.writeString(productManagerCode)
        parcel.writeString(restrictedSalesCode)
        if (complianceAttributes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            complianceAttributes.writeToParcel(parcel, flags)
        }
        parcel.writeString(programFormattedPrice)
        // A nullable Boolean takes two ints: the presence flag, then 1 for true or 0 for false.
        // For example, false writes 1, 0 and null writes 0.
        if (hasConfirmedNonPotableUse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasConfirmedNonPotableUse) 1 else 0)
        }
        // Same flag pattern, read back by LorlaDorTaxSettings.CREATOR.
        if (taxSettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            taxSettings.writeToParcel(parcel, flags)
        }
        if (isVanEligible == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isVanEligible) 1 else 0)
        }
        if (isRefrigerant == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRefrigerant) 1 else 0)
        }
        if (isClearance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isClearance) 1 else 0)
        }
        // The last field written. Anything appended later must also be read last in
        // createFromParcel.
        if (isDiscontinued == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDiscontinued) 1 else 0)
        }
    }

    /**
     * Rebuilds an item from the layout writeToParcel produces.
     */
    class Creator : Parcelable.Creator<KSProductItem> {
        /**
         * Kotlin evaluates positional arguments left to right, so each read runs in write order.
         * Moving an argument breaks every field after it. When a flag read returns 0, the value
         * read is skipped, matching the writer, which wrote nothing more.
         */
        override fun createFromParcel(parcel: Parcel): KSProductItem = KSProductItem(
            parcel.readString(), // sku
            parcel.readString(), // name
            parcel.readString(), // partNumber
            parcel.readString(), // productVendor
            parcel.readString(), // description
            parcel.readString(), // brandName
            parcel.readString(), // unitCode
            parcel.readString(), // unitDescription
            if (parcel.readInt() == 0) null else parcel.readInt(), // unitQuantity
            if (parcel.readInt() == 0) null else parcel.readInt(), // minimumSellPackQuantity
            if (parcel.readInt() == 0) null else parcel.readInt(), // minimumShipPackQuantity
            if (parcel.readInt() == 0) null else PriceView.CREATOR.createFromParcel(parcel), // priceView
            parcel.readString(), // pictureUrl
            parcel.createStringArrayList(), // salesStatus
            parcel.createStringArrayList(), // alternatePartNumbers
            if (parcel.readInt() == 0) null else LorlaDorCategory.CREATOR.createFromParcel(parcel), // category
            parcel.readString(), // productManagerCode
            parcel.readString(), // restrictedSalesCode
            if (parcel.readInt() == 0) {
                // A 0 flag means no nested data follows, so nothing else is consumed for this
                // field.
                null
            } else {
                // Consumes the nested fields ComplianceAttributes wrote inline.
                ComplianceAttributes.CREATOR.createFromParcel(parcel)
            }, // complianceAttributes
            parcel.readString(), // programFormattedPrice
            if (parcel.readInt() == 0) null else parcel.readInt() != 0, // hasConfirmedNonPotableUse
            if (parcel.readInt() == 0) {
                // A 0 flag here likewise leaves the next int for isVanEligible's flag.
                null
            } else {
                // Consumes the nested fields LorlaDorTaxSettings wrote inline.
                LorlaDorTaxSettings.CREATOR.createFromParcel(parcel)
            }, // taxSettings
            if (parcel.readInt() == 0) null else parcel.readInt() != 0, // isVanEligible
            if (parcel.readInt() == 0) null else parcel.readInt() != 0, // isRefrigerant
            if (parcel.readInt() == 0) null else parcel.readInt() != 0, // isClearance
            if (parcel.readInt() == 0) null else parcel.readInt() != 0, // isDiscontinued
        )

        /**
         * Returns a null-filled array of the requested size for Parcel to fill with items.
         */
        override fun newArray(size: Int): Array<KSProductItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KSProductItem> = Creator()
    }
}
