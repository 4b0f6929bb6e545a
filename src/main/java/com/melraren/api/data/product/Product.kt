/*
 * Represents a catalogue product as a data class of optional fields, plus a selection flag kept
 * outside the constructor. It offers a few values derived from those fields on each call and
 * converts itself to a ProductLite. Crossing a Parcel takes two slots: the whole object through
 * Java serialization, then the selection flag as an int. CREATOR reads both back in that same
 * order and applies the flag to the rebuilt object. The warranty field holds another Product, so
 * both the conversion and the serialization descend into it.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.search.ProductCategory
import com.melraren.api.data.search.SearchNavigationPath
import com.melraren.mobile.android.data.productLite.ProductLite
import java.io.Serializable
import java.util.LinkedHashMap

/**
 * The catalogue's product as the API sends it. Every property defaults to null, so a partly
 * filled product is valid. It travels through Parcels in its Serializable form.
 */
data class Product(
    val abilityOneComplianceMessages: AlternateProductAlertInfo? = null,
    val aggregatedProductCount: Int? = null,
    val alternateSkus: List<String>? = null,
    val brand: Brand? = null,
    val californiaProposition65Code: String? = null,
    val catalogGroupNumber: String? = null,
    val catalogPageNumber: String? = null,
    val categoryData: ProductCategory? = null,
    val chemicalProduct: Boolean? = null,
    val code: String? = null,
    val complianceCertNo: String? = null,
    val contentUnit: ContentUnit? = null,
    val countryOfOrigin: List<Country>? = null,
    var cspQuoteNumber: String? = null,
    val customerPartNumber: String? = null,
    val description: String? = null,
    val disclaimerURL: String? = null,
    val discontinuedProductMessages: AlternateProductAlertInfo? = null,
    val enhancedContent: EnhancedContentData? = null,
    val entityCategoryId: String? = null,
    val freightCode: FreightCode? = null,
    val freightMessage: String? = null,
    val ftcCircleEText: String? = null,
    val ftcEnergyGuide: Boolean? = null,
    val ftcEnergyGuidePdfUrl: String? = null,
    val ftcEnergyGuideText: String? = null,
    val ftcLightingFactsPdfUrl: String? = null,
    val ftcLightingFactsText: String? = null,
    val gsaCompliant: Boolean? = null,
    val gsaJWODAssociated: Boolean? = null,
    val gsaOpenMarket: Boolean? = null,
    val hasAlternates: Boolean? = null,
    val hasCompliantAlternates: Boolean? = null,
    val hazmatCode: String? = null,
    val icons: LinkedHashMap<String, List<ProductIcon>>? = null,
    val lawMilitary: Boolean? = null,
    val llcl_message: String? = null,
    val manufacturerModelNumber: String? = null,
    val materialType: String? = null,
    val motorEfficiencyGroup: String? = null,
    val name: String? = null,
    val nominalEfficiencyRating: String? = null,
    val onlineAvailabilityStatus: String? = null,
    val pandemicStatus: String? = null,
    val pictureUrl: String? = null,
    val pictureUrl300: String? = null,
    val pictureUrl600: String? = null,
    val previousPurchasedDate: String? = null,
    val priceData: PriceData? = null,
    var priceView: PriceView? = null,
    var pricingSummary: PricingSummary? = null,
    val productDetailsDescription: String? = null,
    val productImages: LinkedHashMap<String, List<MediaData>>? = null,
    val productManagerCode: String? = null,
    val refrigerant: Boolean? = null,
    val refrigerantMessages: ProductAlertInfo? = null,
    val relatedCategories: List<RelatedCategory>? = null,
    val replacementParts: List<ReplacementPart>? = null,
    val requiredAccessoriesSkus: List<String>? = null,
    val restrictedCountries: List<Country>? = null,
    val restrictedSalesCode: String? = null,
    val restrictedStates: List<Region>? = null,
    val salesStatus: SalesStatus? = null,
    var salesStatusMessage: String? = null,
    val searchCategoryPath: HashMap<String, List<SearchNavigationPath>>? = null,
    val sellPackData: SellPackData? = null,
    val sevenCombo: Boolean? = null,
    val shipPackData: ShipPackData? = null,
    val solrTechnicalSpecifications: List<SolrTechnicalSpecification>? = null,
    val sourcedItem: Boolean? = null,
    val sourcingItemMinimumQty: Int? = null,
    val sourcingQuoteDetailURL: String? = null,
    val sourcingQuoteNumber: String? = null,
    val specialHandling: Boolean? = null,
    val tripleGuardWarranty: Product? = null,
    val unspsc: String? = null
) : Serializable, Parcelable {

    // Kept out of the constructor, so equals, hashCode and copy ignore the row's selection.
    var isSelected: Boolean = false

    // Exposes llcl_message under a camel-case name; it reads the same field, so the two never
    // differ.
    val llclMessage: String?
        get() = llcl_message

    // The low-lead compliance law message is only sent for products that fall under it.
    fun isLowLead(): Boolean = !llcl_message.isNullOrEmpty()

    // Joins each restricted region's name, falling back to its isocode, with ", ". Regions with
    // neither are dropped, and a null or empty list gives an empty string. For example, one region
    // named Ohio and one with only isocode TX give "Ohio, TX". An empty-string name is kept,
    // because the elvis operator falls back only on null.
    fun getRestrictedStatesString(): String =
        restrictedStates.orEmpty().mapNotNull { it.name ?: it.isocode }.joinToString(", ")

    // Copies the fields that ProductLite takes, converting brand, category and content unit
    // through their own converters and the warranty through this same method. Properties not
    // passed, such as cspQuoteNumber, description, freightMessage and isSelected, do not reach the
    // result.
    fun toProductLite(): ProductLite {
        // A null brand, category, content unit or warranty stays null through the safe calls
        // instead of being converted.
        return ProductLite(
            aggregatedProductCount = aggregatedProductCount,
            abilityOneComplianceMessages = abilityOneComplianceMessages,
            alternateSkus = alternateSkus,
            brand = brand?.toBrandName(),
            categoryData = categoryData?.toProductCategory(),
            catalogGroupNumber = catalogGroupNumber,
            catalogPageNumber = catalogPageNumber,
            code = code,
            countryOfOrigin = countryOfOrigin,
            complianceCertNo = complianceCertNo,
            contentUnit = contentUnit?.toPdpContentUnit(),
            customerPartNumber = customerPartNumber,
            discontinuedProductMessages = discontinuedProductMessages,
            enhancedContent = enhancedContent,
            freightCode = freightCode,
            gsaCompliant = gsaCompliant,
            gsaJWODAssociated = gsaJWODAssociated,
            gsaOpenMarket = gsaOpenMarket,
            hazmatCode = hazmatCode,
            icons = icons,
            lawMilitary = lawMilitary,
            llcl_message = llcl_message,
            manufacturerModelNumber = manufacturerModelNumber,
            materialType = materialType,
            motorEfficiencyGroup = motorEfficiencyGroup,
            name = name,
            nominalEfficiencyRating = nominalEfficiencyRating,
            onlineAvailabilityStatus = onlineAvailabilityStatus,
            pandemicStatus = pandemicStatus,
            pictureUrl = pictureUrl,
            pictureUrl300 = pictureUrl300,
            pictureUrl600 = pictureUrl600,
            priceData = priceData,
            priceView = priceView,
            pricingSummary = pricingSummary,
            productDetailsDescription = productDetailsDescription,
            productImages = productImages,
            productManagerCode = productManagerCode,
            refrigerant = refrigerant,
            refrigerantMessages = refrigerantMessages,
            restrictedCountries = restrictedCountries,
            restrictedSalesCode = restrictedSalesCode,
            restrictedStates = restrictedStates,
            salesStatus = salesStatus,
            solrTechnicalSpecifications = solrTechnicalSpecifications,
            sourcedItem = sourcedItem,
            specialHandling = specialHandling,
            sellPackData = sellPackData,
            shipPackData = shipPackData,
            tripleGuardWarranty = tripleGuardWarranty?.toProductLite(),
            disclaimerURL = disclaimerURL,
            relatedCategories = relatedCategories
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Serialization covers every constructor field, including a nested warranty Product, so
        // every non-null nested value must be Serializable or this write throws.
        parcel.writeSerializable(this)
        // The flag goes after the object because CREATOR reads the object first; changing the
        // order on either side breaks the read. 1 marks selected and 0 not.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = object : Parcelable.Creator<Product> {
            // Sets isSelected from the int that follows the object, so that int decides the flag
            // whatever the serialized object held; any non-zero value reads as true.
            override fun createFromParcel(parcel: Parcel): Product =
                (parcel.readSerializable() as Product).also { it.isSelected = parcel.readInt() != 0 }

            // Supplies an all-null array of the requested size, as Parcelable.Creator requires for
            // typed arrays.
            override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
        }
    }
}
