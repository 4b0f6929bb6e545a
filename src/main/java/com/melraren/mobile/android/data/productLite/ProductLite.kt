/*
 * Holds a lighter product record that can be passed between Android components as a Parcelable and
 * turned into the full API Product. Data goes out through writeToParcel, which writes every
 * constructor field in a fixed order. It comes back through Creator.createFromParcel, which reads
 * the same fields in the same order and passes them positionally to the constructor. The two
 * methods share no state; their only contract is that order and each field's encoding, so adding,
 * removing or reordering a field means changing both in step. toProduct is a separate path that
 * maps most fields into a Product and converts a few nested values along the way.
 */
package com.melraren.mobile.android.data.productLite

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.AlternateProductAlertInfo
import com.melraren.api.data.product.BrandName
import com.melraren.api.data.product.Country
import com.melraren.api.data.product.EnhancedContentData
import com.melraren.api.data.product.FreightCode
import com.melraren.api.data.product.MediaData
import com.melraren.api.data.product.PdpContentUnit
import com.melraren.api.data.product.PriceData
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.product.PricingSummary
import com.melraren.api.data.product.Product
import com.melraren.api.data.product.ProductAlertInfo
import com.melraren.api.data.product.ProductIcon
import com.melraren.api.data.product.Region
import com.melraren.api.data.product.RelatedCategory
import com.melraren.api.data.product.SalesStatus
import com.melraren.api.data.product.SellPackData
import com.melraren.api.data.product.ShipPackData
import com.melraren.api.data.product.SolrTechnicalSpecification
import com.melraren.api.data.search.PdpProductCategory
import com.melraren.mobile.android.data.composable.pdp.BuyBoxMessage
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Every property is nullable with a null default, except buyBoxMessage, which defaults to a new
 * BuyBoxMessage, and minPackQuantity, which defaults to 1 but can still be null. Only these
 * primary-constructor properties take part in the generated equals, hashCode, toString and copy,
 * and only they are parcelled. pricingSummary, buyBoxMessage and minPackQuantity are var, so a
 * shared instance can change after it is built. tripleGuardWarranty holds another ProductLite, so
 * instances can form a chain that both parcelling and toProduct walk recursively.
 */
data class ProductLite (

    val aggregatedProductCount: Int? = null,
    val abilityOneComplianceMessages: AlternateProductAlertInfo? = null,
    val alternateSkus: List<String>? = null,
    val brand: BrandName? = null,
    val categoryData: PdpProductCategory? = null,
    val catalogGroupNumber: String? = null,
    val catalogPageNumber: String? = null,
    val code: String? = null,
    val countryOfOrigin: List<Country>? = null,
    val complianceCertNo: String? = null,
    val contentUnit: PdpContentUnit? = null,
    val customerPartNumber: String? = null,
    val discontinuedProductMessages: AlternateProductAlertInfo? = null,
    val enhancedContent: EnhancedContentData? = null,
    val freightCode: FreightCode? = null,
    val gsaCompliant: Boolean? = null,
    val gsaJWODAssociated: Boolean? = null,
    val gsaOpenMarket: Boolean? = null,
    val hazmatCode: String? = null,
    val icons: LinkedHashMap<String, List<ProductIcon>>? = null,
    val isRollup: Boolean? = null,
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
    val priceData: PriceData? = null,
    val priceView: PriceView? = null,
    var pricingSummary: PricingSummary? = null,
    val productDetailsDescription: String? = null,
    val productImages: LinkedHashMap<String, List<MediaData>>? = null,
    val productManagerCode: String? = null,
    val refrigerant: Boolean? = null,
    val refrigerantMessages: ProductAlertInfo? = null,
    val restrictedCountries: List<Country>? = null,
    val restrictedSalesCode: String? = null,
    val restrictedStates: List<Region>? = null,
    val salesStatus: SalesStatus? = null,
    val solrTechnicalSpecifications: List<SolrTechnicalSpecification>? = null,
    val sourcedItem: Boolean? = null,
    val specialHandling: Boolean? = null,
    val sellPackData: SellPackData? = null,
    val shipPackData: ShipPackData? = null,
    val tripleGuardWarranty: ProductLite? = null,
    val disclaimerURL: String? = null,
    var buyBoxMessage: BuyBoxMessage = BuyBoxMessage(),
    var minPackQuantity: Int? = 1,
    val relatedCategories: List<RelatedCategory>? = null,

) : Serializable, Parcelable {

    // Declared in the class body, so it is left out of the data-class equals, hashCode, copy and
    // toString, and it is never written to the parcel; an instance read back through CREATOR or
    // made by copy starts with false.
    var isSelected: Boolean = false

    // Builds a Product by named arguments from the matching fields. brand, categoryData and
    // contentUnit go through their own converters, and tripleGuardWarranty goes through a
    // recursive toProduct call; the safe calls keep a null as null without calling the converter.
    // All other values are passed as they are, lists and maps included. countryOfOrigin, isRollup,
    // manufacturerModelNumber, buyBoxMessage, minPackQuantity and isSelected are not passed here.
    fun toProduct(): Product{
        return Product(
            aggregatedProductCount = aggregatedProductCount,
            alternateSkus = alternateSkus,
            brand = brand?.toBrand(),
            catalogGroupNumber = catalogGroupNumber,
            catalogPageNumber = catalogPageNumber,
            categoryData = categoryData?.toProductCategory(),
            code = code,
            complianceCertNo = complianceCertNo,
            contentUnit = contentUnit?.toContentUnit(),
            customerPartNumber = customerPartNumber,
            disclaimerURL = disclaimerURL,
            enhancedContent = enhancedContent,
            freightCode = freightCode,
            gsaCompliant = gsaCompliant,
            gsaJWODAssociated = gsaJWODAssociated,
            gsaOpenMarket = gsaOpenMarket,
            hazmatCode = hazmatCode,
            icons = icons,
            lawMilitary = lawMilitary,
            llcl_message = llcl_message,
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
            restrictedCountries = restrictedCountries,
            restrictedSalesCode = restrictedSalesCode,
            restrictedStates = restrictedStates,
            salesStatus = salesStatus,
            sellPackData = sellPackData,
            shipPackData = shipPackData,
            sourcedItem = sourcedItem,
            specialHandling = specialHandling,
            solrTechnicalSpecifications = solrTechnicalSpecifications,
            tripleGuardWarranty = tripleGuardWarranty?.toProduct(),
            discontinuedProductMessages = discontinuedProductMessages,
            refrigerantMessages = refrigerantMessages,
            abilityOneComplianceMessages = abilityOneComplianceMessages,
            relatedCategories = relatedCategories
        )
    }

    // Each nullable value is preceded by a presence flag: 0 for null, 1 otherwise.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For a count of 5 the parcel gets 1 then 5, and for null it gets only 0; createFromParcel
        // reads the flag first and only then the value.
        if(aggregatedProductCount == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(aggregatedProductCount)
        }
        // Nested Parcelable objects are written inline through their own writeToParcel, with no
        // class name, so the reader must call the CREATOR of this exact type. Each such type must
        // read back exactly what it wrote, or every later field in this parcel shifts.
        if(abilityOneComplianceMessages == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            abilityOneComplianceMessages.writeToParcel(parcel,flags)
        }
        // writeStringList records the null case itself (Android writes a length of -1), so no
        // presence flag is written here; createStringArrayList on the read side turns that back
        // into null.
        parcel.writeStringList(alternateSkus)
        if(brand == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            brand.writeToParcel(parcel,flags)
        }
        if(categoryData == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            categoryData.writeToParcel(parcel,flags)
        }
        // writeString also encodes null by itself, so plain String fields carry no extra flag, and
        // readString returns them with null included.
        parcel.writeString(catalogGroupNumber)
        parcel.writeString(catalogPageNumber)
        parcel.writeString(code)
        // Lists are written as the flag, the element count, then each element in iteration order;
        // an empty list gives 1, 0 and reads back as an empty list, not null.
        if(countryOfOrigin == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(countryOfOrigin.size)
            for(country in countryOfOrigin){
                country.writeToParcel(parcel,flags)
            }
        }
        parcel.writeString(complianceCertNo)
        if(contentUnit == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            contentUnit.writeToParcel(parcel,flags)
        }
        parcel.writeString(customerPartNumber)
        if(discontinuedProductMessages == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            discontinuedProductMessages.writeToParcel(parcel,flags)
        }
        if(enhancedContent == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            enhancedContent.writeToParcel(parcel,flags)
        }
        if(freightCode == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            freightCode.writeToParcel(parcel,flags)
        }
        // A nullable Boolean takes two ints, the presence flag and then 1 for true or 0 for false,
        // so null, false and true give 0, then 1 0, then 1 1. The bare if on gsaCompliant works
        // because a non-null val is smart-cast to Boolean inside the else.
        if(gsaCompliant == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(if(gsaCompliant) 1 else 0)
        }
        if(gsaJWODAssociated == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(if(gsaJWODAssociated) 1 else 0)
        }
        if(gsaOpenMarket == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(if(gsaOpenMarket) 1 else 0)
        }
        parcel.writeString(hazmatCode)
        // Maps are written as the flag, the entry count, then for each entry its key string, the
        // list size and the icons themselves; one key with two icons gives 1, 1, key, 2, icon,
        // icon. LinkedHashMap iterates in insertion order, and the reader inserts in that same
        // order, so key order survives the round trip.
        if(icons == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(icons.size)
            for((key,value) in icons.entries){
                parcel.writeString(key)
                parcel.writeInt(value.size)
                // ProductIcon here is the loop variable holding each icon in turn, not the type.
                for(ProductIcon in value){
                    ProductIcon.writeToParcel(parcel,flags)
                }
            }
        }
        if(isRollup == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            // Inside the else, isRollup is already non-null, so comparing with true gives the same
            // 1 or 0 as the bare form used for the gsa flags.
            parcel.writeInt(if(isRollup == true) 1 else 0)
        }
        if(lawMilitary == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(if(lawMilitary == true) 1 else 0)
        }
        parcel.writeString(llcl_message)
        parcel.writeString(manufacturerModelNumber)
        parcel.writeString(materialType)
        parcel.writeString(motorEfficiencyGroup)
        parcel.writeString(name)
        parcel.writeString(nominalEfficiencyRating)
        parcel.writeString(onlineAvailabilityStatus)
        parcel.writeString(pandemicStatus)
        parcel.writeString(pictureUrl)
        parcel.writeString(pictureUrl300)
        parcel.writeString(pictureUrl600)
        if(priceData == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            priceData.writeToParcel(parcel,flags)
        }
        if(priceView == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            priceView.writeToParcel(parcel,flags)
        }
        // pricingSummary is a var, so Kotlin will not smart-cast the property after a null check.
        // Copying it into a local val reads it once, so the check and the write see the same
        // value, and the else branch can call writeToParcel on a non-null object.
        val pricingSummary = this.pricingSummary
        if(pricingSummary == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            pricingSummary.writeToParcel(parcel,flags)
        }
        parcel.writeString(productDetailsDescription)
        // Same layout as icons: the flag, the entry count, then for each entry its key, list size
        // and MediaData items.
        if(productImages == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(productImages.size)
            for((key,value) in productImages.entries){
                parcel.writeString(key)
                parcel.writeInt(value.size)
                for(MediaData in value){
                    MediaData.writeToParcel(parcel,flags)
                }
            }
        }
        parcel.writeString(productManagerCode)
        if(refrigerant == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(if(refrigerant == true) 1 else 0)
        }
        if(refrigerantMessages == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            refrigerantMessages.writeToParcel(parcel,flags)
        }
        // Same flag, count and elements layout as countryOfOrigin, with each Country writing
        // itself.
        if(restrictedCountries == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(restrictedCountries.size)
            for(country in restrictedCountries){
                country.writeToParcel(parcel,flags)
            }
        }
        parcel.writeString(restrictedSalesCode)
        // Regions use the same layout; createFromParcel rebuilds them with Region.CREATOR in the
        // same position.
        if(restrictedStates == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(restrictedStates.size)
            for(region in restrictedStates){
                region.writeToParcel(parcel,flags)
            }
        }
        if(salesStatus == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            salesStatus.writeToParcel(parcel,flags)
        }
        // Each specification writes itself after the count, and the reader calls
        // SolrTechnicalSpecification.CREATOR that many times.
        if(solrTechnicalSpecifications == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(solrTechnicalSpecifications.size)
            for(solrTechnicalSpecification in solrTechnicalSpecifications){
                solrTechnicalSpecification.writeToParcel(parcel,flags)
            }
        }
        if(sourcedItem == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(if(sourcedItem) 1 else 0)
        }
        if(specialHandling == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(if(specialHandling == true) 1 else 0)
        }
        if(sellPackData == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            sellPackData.writeToParcel(parcel,flags)
        }
        if(shipPackData == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            shipPackData.writeToParcel(parcel,flags)
        }
        // The warranty is another ProductLite written by this same method, so its whole field
        // sequence is nested inline here. createFromParcel reads it back by recursing through
        // ProductLite.CREATOR before it moves on to disclaimerURL.
        if(tripleGuardWarranty == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            tripleGuardWarranty.writeToParcel(parcel,flags)
        }
        parcel.writeString(disclaimerURL)
        // buyBoxMessage is non-null, so it is written with no presence flag and read back
        // unconditionally; a flag added on only one side would misalign every field after it.
        buyBoxMessage.writeToParcel(parcel,flags)
        // Copied locally for the same smart-cast reason as pricingSummary, since minPackQuantity
        // is also a var. A null written here stays null on read.
        val minPackQuantity = this.minPackQuantity
        if(minPackQuantity == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(minPackQuantity)
        }
        // relatedCategories is the last field in the sequence, so a new field appended after it
        // must also be read after it in createFromParcel.
        if(relatedCategories == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(relatedCategories.size)
            for(relatedCategory in relatedCategories){
                relatedCategory.writeToParcel(parcel,flags)
            }
        }
    }

    // Returning 0 declares that the parcelled content holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Reads the fields in exactly the order writeToParcel wrote them, each into a local, then
    // hands them to the constructor. The @Suppress covers the two unchecked map casts below. Being
    // a nested class rather than an inner one, it needs no ProductLite instance, so the companion
    // can create it directly.
    class Creator : Parcelable.Creator<ProductLite> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ProductLite {
            // Each conditional read takes the presence flag first; on 0 nothing more is read for
            // that field, and any other value means the value follows. Both reads happen inside
            // one expression, left to right, so the flag and the value are never swapped.
            val aggregatedProductCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val abilityOneComplianceMessages = if (parcel.readInt() == 0) null else AlternateProductAlertInfo.CREATOR.createFromParcel(parcel)
            val alternateSkus = parcel.createStringArrayList()
            val brand = if (parcel.readInt() == 0) null else BrandName.CREATOR.createFromParcel(parcel)
            val categoryData = if (parcel.readInt() == 0) null else PdpProductCategory.CREATOR.createFromParcel(parcel)
            val catalogGroupNumber = parcel.readString()
            val catalogPageNumber = parcel.readString()
            val code = parcel.readString()
            // Reads the count, sizes the ArrayList to it, then reads that many Country objects; a
            // count of 0 gives an empty list.
            val countryOfOrigin = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<Country>(size)
                repeat(size) { list.add(Country.CREATOR.createFromParcel(parcel)) }
                list
            }
            val complianceCertNo = parcel.readString()
            val contentUnit = if (parcel.readInt() == 0) null else PdpContentUnit.CREATOR.createFromParcel(parcel)
            val customerPartNumber = parcel.readString()
            val discontinuedProductMessages = if (parcel.readInt() == 0) null else AlternateProductAlertInfo.CREATOR.createFromParcel(parcel)
            val enhancedContent = if (parcel.readInt() == 0) null else EnhancedContentData.CREATOR.createFromParcel(parcel)
            val freightCode = if (parcel.readInt() == 0) null else FreightCode.CREATOR.createFromParcel(parcel)
            // Any non-zero int reads as true, which matches the 1 and 0 the writer uses.
            val gsaCompliant = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val gsaJWODAssociated = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val gsaOpenMarket = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val hazmatCode = parcel.readString()
            // The map is built with nullable String keys because readString returns String?. The
            // cast at the end is unchecked and erased at run time, so it does not inspect the
            // keys. The keys it returns are the ones writeToParcel took from a map with non-null
            // keys.
            val icons = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val map = LinkedHashMap<String?, List<ProductIcon>>(size)
                repeat(size) {
                    val key = parcel.readString()
                    val count = parcel.readInt()
                    val list = ArrayList<ProductIcon>(count)
                    repeat(count) { list.add(ProductIcon.CREATOR.createFromParcel(parcel)) }
                    map[key] = list
                }
                map as LinkedHashMap<String, List<ProductIcon>>
            }
            val isRollup = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val lawMilitary = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val llcl_message = parcel.readString()
            val manufacturerModelNumber = parcel.readString()
            val materialType = parcel.readString()
            val motorEfficiencyGroup = parcel.readString()
            val name = parcel.readString()
            val nominalEfficiencyRating = parcel.readString()
            val onlineAvailabilityStatus = parcel.readString()
            val pandemicStatus = parcel.readString()
            val pictureUrl = parcel.readString()
            val pictureUrl300 = parcel.readString()
            val pictureUrl600 = parcel.readString()
            val priceData = if (parcel.readInt() == 0) null else PriceData.CREATOR.createFromParcel(parcel)
            val priceView = if (parcel.readInt() == 0) null else PriceView.CREATOR.createFromParcel(parcel)
            val pricingSummary = if (parcel.readInt() == 0) null else PricingSummary.CREATOR.createFromParcel(parcel)
            val productDetailsDescription = parcel.readString()
            val productImages = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val map = LinkedHashMap<String?, List<MediaData>>(size)
                repeat(size) {
                    val key = parcel.readString()
                    val count = parcel.readInt()
                    val list = ArrayList<MediaData>(count)
                    repeat(count) { list.add(MediaData.CREATOR.createFromParcel(parcel)) }
                    map[key] = list
                }
                // Same unchecked key cast as for icons, over the rebuilt image lists.
                map as LinkedHashMap<String, List<MediaData>>
            }
            val productManagerCode = parcel.readString()
            val refrigerant = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val refrigerantMessages = if (parcel.readInt() == 0) null else ProductAlertInfo.CREATOR.createFromParcel(parcel)
            val restrictedCountries = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<Country>(size)
                repeat(size) { list.add(Country.CREATOR.createFromParcel(parcel)) }
                list
            }
            val restrictedSalesCode = parcel.readString()
            val restrictedStates = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<Region>(size)
                repeat(size) { list.add(Region.CREATOR.createFromParcel(parcel)) }
                list
            }
            // salesStatus and solrTechnicalSpecifications follow restrictedStates here exactly as
            // they do in writeToParcel.
            val salesStatus = if (parcel.readInt() == 0) null else SalesStatus.CREATOR.createFromParcel(parcel)
            val solrTechnicalSpecifications = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<SolrTechnicalSpecification>(size)
                repeat(size) { list.add(SolrTechnicalSpecification.CREATOR.createFromParcel(parcel)) }
                list
            }
            val sourcedItem = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val specialHandling = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val sellPackData = if (parcel.readInt() == 0) null else SellPackData.CREATOR.createFromParcel(parcel)
            val shipPackData = if (parcel.readInt() == 0) null else ShipPackData.CREATOR.createFromParcel(parcel)
            // Recurses to read the nested warranty's whole field sequence before disclaimerURL is
            // read.
            val tripleGuardWarranty = if (parcel.readInt() == 0) null else ProductLite.CREATOR.createFromParcel(parcel)
            val disclaimerURL = parcel.readString()
            // Read with no flag, matching the unconditional write of the non-null buyBoxMessage.
            val buyBoxMessage = BuyBoxMessage.CREATOR.createFromParcel(parcel)
            // A present value comes back as written, and null stays null. The constructor default
            // of 1 never applies on this path, because an argument is always passed.
            val minPackQuantity = if (parcel.readInt() == 0) null else parcel.readInt()
            val relatedCategories = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<RelatedCategory>(size)
                repeat(size) { list.add(RelatedCategory.CREATOR.createFromParcel(parcel)) }
                list
            }
            // Arguments are positional, so they must follow the constructor's parameter order
            // exactly. A swap between two parameters of the same type, such as two Strings, would
            // still compile and would put values in the wrong fields. isSelected is not a
            // parameter, so it starts as false.
            return ProductLite(
                aggregatedProductCount,
                abilityOneComplianceMessages,
                alternateSkus,
                brand,
                categoryData,
                catalogGroupNumber,
                catalogPageNumber,
                code,
                countryOfOrigin,
                complianceCertNo,
                contentUnit,
                customerPartNumber,
                discontinuedProductMessages,
                enhancedContent,
                freightCode,
                gsaCompliant,
                gsaJWODAssociated,
                gsaOpenMarket,
                hazmatCode,
                icons,
                isRollup,
                lawMilitary,
                llcl_message,
                manufacturerModelNumber,
                materialType,
                motorEfficiencyGroup,
                name,
                nominalEfficiencyRating,
                onlineAvailabilityStatus,
                pandemicStatus,
                pictureUrl,
                pictureUrl300,
                pictureUrl600,
                priceData,
                priceView,
                pricingSummary,
                productDetailsDescription,
                productImages,
                productManagerCode,
                refrigerant,
                refrigerantMessages,
                restrictedCountries,
                restrictedSalesCode,
                restrictedStates,
                salesStatus,
                solrTechnicalSpecifications,
                sourcedItem,
                specialHandling,
                sellPackData,
                shipPackData,
                tripleGuardWarranty,
                disclaimerURL,
                buyBoxMessage,
                minPackQuantity,
                relatedCategories
            )
        }

        /**
         * Lets the framework allocate a typed array of the given length, with every slot null,
         * when it reads arrays of ProductLite.
         */
        override fun newArray(size: Int): Array<ProductLite?> {
            return arrayOfNulls(size)
        }
    }

    // Android looks up a static field named CREATOR on Parcelable classes. @JvmField exposes this
    // property as that static field rather than behind a getter. The single Creator instance is
    // shared and holds no state.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductLite> = Creator()
    }
}
