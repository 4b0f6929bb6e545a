/*
 * Holds the values of one cart entry (quantities, prices, nested objects, availability and quote
 * details, and many optional flags) and implements Parcelable by hand, alongside Serializable.
 * writeToParcel emits every property as a fixed sequence of ints, doubles, strings and nested
 * parcels. CREATOR.createFromParcel reads that same sequence back and passes the values to the
 * primary constructor by position. Nullable numbers, booleans, nested objects and lists are each
 * preceded by an int presence flag (0 for null, 1 for present), while strings carry no flag. The
 * two methods share nothing but the Parcel, so their orders must match property for property.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable

/**
 * Every constructor parameter except addedToCartEproMobileItem has a null default, so callers may
 * pass only the values they have. addedToCartEproMobileItem must always be supplied, and it is the
 * one property parceled without a presence flag. The parameter order here is the order
 * createFromParcel relies on when it calls this constructor by position, so reordering, inserting
 * or removing a parameter must be mirrored there. As a data class, equals, hashCode, copy and the
 * componentN functions cover all of these parameters, including the var ones that can change after
 * construction.
 */
data class CartEntryData(
    val entryNumber: Int? = null,
    val quantity: Int? = null,
    val newQuantity: Int? = null,
    val product: Product? = null,
    val basePrice: Double? = null,
    val formattedBasePrice: String? = null,
    val totalPrice: Double? = null,
    val formattedTotalPrice: String? = null,
    val formattedPriceByNewQuantity: String? = null,
    val costCenterCode: String? = null,
    val childCartEntryData: List<ChildCartEntryData>? = null,
    val finalDestinationCountry: CountryData? = null,
    val taxExemptStatus: String? = null,
    val notForPotableUse: Boolean? = null,
    val omsNotForPotableUse: Boolean? = null,
    val deliveryPlant: BranchLocationData? = null,
    var poLineItemNumber: String? = null,
    var customerMaterialNumber: String? = null,
    var lineItemNotes: String? = null,

    var rtaShipData: RtaResponseShipItem? = null,
    var rtaWillCallData: RtaWillCallBranchItem? = null,
    val rtaInternationallInventoryItem: InventoryItem? = null,
    val availabilityMessage: String? = null,
    val inclementWeatherMessage: String? = null,
    val returnPolicyMessage: String? = null,
    val generalMessage: String? = null,
    val availabilityType: String? = null,
    val notAvailableToPickupMessage: String? = null,
    val backOrderMessage: Boolean? = null,

    val newSessionItem: Boolean? = null,
    val baseItem: String? = null,

    val functionCode: String? = null,
    val groundShippingOnly: Boolean? = null,
    val warranty: Boolean? = null,

    // Tripleguard
    val tripleGuardWarranty: Boolean? = null,
    val configId: String? = null,
    val ksBinLocation: String? = null,
    val ksDescription: String? = null,

    val lowLeadA6: Boolean? = null,
    val lowLeadA9: Boolean? = null,

    // GSA
    val gsaJWOD: Boolean? = null,
    val gsaTAA: Boolean? = null,
    val gsaOpenMarket: Boolean? = null,

    // Back Order
    val flagForBackOrderAccepted: Boolean? = null,

    val pk: String? = null,
    val hasComplianceAlternateProducts: Boolean? = null,

    val ksItemId: String? = null,
    val ksMaxInventory: Int? = null,
    val ksScannedOrderEntry: Boolean? = null,

    val exportSensitiveItem: Boolean? = null,

    // Auto Reorder
    val autoReorderType: String? = null,
    val autoReorderFrequency: String? = null,
    val cspQuoteNumber: String? = null,
    val supplierID: String? = null,
    val ksOrderNumber: String? = null,
    val ksProgramName: String? = null,
    val ksServiceType: String? = null,
    val projectJobNumber: String? = null,

    val addedToCartEproMobileItem: Boolean,
    val listPrice: Double? = null,
    val dudeEntryData: DudeEntryData? = null,
    val alerts: Alerts? = null,
    // Quote
    val quoteType: String? = null,
    val quoteExpirationDate: String? = null,
    val quoteStartDate: String? = null,
    val quotePriceOverride: Boolean? = null,
    val productReferenceData: ProductReferenceData? = null,

    val formattedSubsidyApplied: String? = null,
    val newReplenishEligible: Boolean? = null,
    val obscureKey: String? = null,
    val partNumber: String? = null,
    val poLineNumber: String? = null,
    val specialNotes: String? = null,
    val isNonPriceAdjustedQuote: Boolean? = null,
    val entryKey: String? = null,
    val displayStockedAlternates: Boolean? = null,
    val isStockedItemUnavailableForPickup: Boolean? = null,

    val rtaMessage: String? = null,
    val a6Restricted: Boolean? = null,
    val a9Restricted: Boolean? = null,
    val needingPotableAnswer: Boolean? = null,
    val isBackordered: Boolean? = null,
    val isClearanceItem: Boolean? = null,
    val isClearanceItemUnavailable: Boolean? = null,
    val isStockedItemUnavailable: Boolean? = null,
    val hasAnyStockAvailableForPickupToday: Boolean? = null,
    val hasFullStockAvailableForPickupToday: Boolean? = null,
    val isOutOfStockForPickup: Boolean? = null,
    val displayItemNotAvailableForPickupTodayMessage: Boolean? = null,
    val displayAlternates: Boolean? = null,

    val isClearancePickupItemUnavailable: Boolean? = null,
    val anyGovernmentViolationOnCart: Boolean? = null,
    val showRtaMsgIcon: Boolean? = null,
    val hasCustomFieldContent: Boolean? = null,
    // WILL Call
    val willCallFulFillmentOptions: List<DateStock>? = null,
    val isTaxExempt: Boolean? = null,

    val quote: Boolean? = null,
    val replenishEligible: Boolean? = null,
    val saveForLaterEligible: Boolean? = null
) : Serializable, Parcelable {
    // Holds the Parcelable.Creator that rebuilds instances from the sequence written by
    // writeToParcel below.
    companion object {
        /**
         * JvmField exposes CREATOR as a public static field on the Java class, which is where the
         * Android Parcel machinery looks for it when unparceling this type; without it the field
         * would sit behind a getter on the companion object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CartEntryData> = object : Parcelable.Creator<CartEntryData> {
            // Reads every property in exactly the order writeToParcel wrote it, consuming one
            // presence flag before each nullable number, boolean, nested object or list. Flags and
            // counts are taken as written, so a parcel produced with a different property order is
            // read into the wrong fields, or fails with whatever error the Parcel or a nested
            // creator raises.
            override fun createFromParcel(parcel: Parcel): CartEntryData {

                // The first readInt is the presence flag, and the second, run only when the flag
                // is nonzero, is the value. For example, entryNumber 5 was written as 1 then 5 and
                // reads back as 5. A null was written as a single 0 and reads back as null without
                // consuming a second int.
                val entryNumber: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val quantity: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val newQuantity: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                // A nonzero flag hands the Parcel to the nested creator, which has to consume
                // exactly the data Product.writeToParcel wrote for every later field here to line
                // up.
                val product: Product? = if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel)
                // Doubles use the same flag-then-value layout, with readDouble for the value.
                val basePrice: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
                // Strings need no presence flag because Parcel.writeString and readString encode
                // null themselves.
                val formattedBasePrice: String? = parcel.readString()
                val totalPrice: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
                val formattedTotalPrice: String? = parcel.readString()
                val formattedPriceByNewQuantity: String? = parcel.readString()
                val costCenterCode: String? = parcel.readString()
                // After the presence flag, the next int is the element count, and MutableList
                // calls the child creator that many times, in order. A list of two children reads
                // as flag 1, count 2, then the two children. An empty list reads as 1, 0 and comes
                // back as an empty list rather than null.
                val childCartEntryData: List<ChildCartEntryData>? = if (parcel.readInt() == 0) null else parcel.run { MutableList(readInt()) { ChildCartEntryData.CREATOR.createFromParcel(parcel) } }
                val fianlDestinationCountry: CountryData? = if (parcel.readInt() == 0) null else CountryData.CREATOR.createFromParcel(parcel)
                val taxExemptStatus: String? = parcel.readString()
                // Booleans take two ints so null, false and true stay distinct: 0 gives null, 1
                // then 0 gives false, and 1 then any nonzero int gives true.
                val notForPotableUse: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val omsNotForPotableUse: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val deliveryPlant: BranchLocationData? = if (parcel.readInt() == 0) null else BranchLocationData.CREATOR.createFromParcel(parcel)
                // These locals are var only to echo the mutable constructor properties; each is
                // assigned once and passed straight to the constructor.
                var poLineItemNumber: String? = parcel.readString()
                var customerMaterialNumber: String? = parcel.readString()
                var lineItemNotes: String? = parcel.readString()
                // The ship, will-call and international inventory objects each carry their own
                // flag, so any combination of them can come back null.
                var rtaShipData: RtaResponseShipItem? = if (parcel.readInt() == 0) null else RtaResponseShipItem.CREATOR.createFromParcel(parcel)
                var rtaWillCallData: RtaWillCallBranchItem? = if (parcel.readInt() == 0) null else RtaWillCallBranchItem.CREATOR.createFromParcel(parcel)
                val rtaInternationallInventoryItem: InventoryItem? = if (parcel.readInt() == 0) null else InventoryItem.CREATOR.createFromParcel(parcel)
                val availabilityMessage: String? = parcel.readString()
                val inclementWeatherMessage: String? = parcel.readString()
                val returnPolicyMessage: String? = parcel.readString()
                val generalMessage: String? = parcel.readString()
                val availabilityType: String? = parcel.readString()
                val notAvailableToPickupMessage: String? = parcel.readString()
                val backOrderMessage: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val newSessionItem: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val baseItem: String? = parcel.readString()
                val functionCode: String? = parcel.readString()
                val groundShippingOnly: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val warranty: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val tripleGuardWarranty: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val configId: String? = parcel.readString()
                val ksBinLocation: String? = parcel.readString()
                val ksDescription: String? = parcel.readString()
                val lowLeadA6: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val lowLeadA9: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val gsaJWOD: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val gsaTAA: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val gsaOpenMarket: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val flagForBackOrderAccepted: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val pk: String? = parcel.readString()
                val hasComplianceAlternateProducts: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val ksItemId: String? = parcel.readString()
                val ksMaxInventory: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val ksScannedOrderEntry: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val exportSensitiveItem: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val autoReorderType: String? = parcel.readString()
                val autoReorderFrequency: String? = parcel.readString()
                val cspQuoteNumber: String? = parcel.readString()
                val supplierID: String? = parcel.readString()
                val ksOrderNumber: String? = parcel.readString()
                val ksProgramName: String? = parcel.readString()
                val ksServiceType: String? = parcel.readString()
                val projectJobNumber: String? = parcel.readString()
                // This property is non-null, so it was stored as a single int with no flag: any
                // nonzero value becomes true and 0 becomes false. Reading a flag here would shift
                // every following field by one int.
                var addedToCartEproMobileItem: Boolean = parcel.readInt() != 0
                // listPrice returns to the flagged layout, read with readDouble after a nonzero
                // flag.
                val listPrice: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
                // From here on, each nested object is read by its own creator only after a nonzero
                // flag. The positions that follow depend on that creator consuming exactly what
                // its writer produced.
                val dudeEntryData: DudeEntryData? = if (parcel.readInt() == 0) null else DudeEntryData.CREATOR.createFromParcel(parcel)
                val alerts: Alerts? = if (parcel.readInt() == 0) null else Alerts.CREATOR.createFromParcel(parcel)
                val quoteType: String? = parcel.readString()
                val quoteExpirationDate: String? = parcel.readString()
                val quoteStartDate: String? = parcel.readString()
                val quotePriceOverride: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val productReferenceData: ProductReferenceData? = if (parcel.readInt() == 0) null else ProductReferenceData.CREATOR.createFromParcel(parcel)
                val formattedSubsidyApplied: String? = parcel.readString()
                val newReplenishEligible: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val obscureKey: String? = parcel.readString()
                val partNumber: String? = parcel.readString()
                val poLineNumber: String? = parcel.readString()
                val specialNotes: String? = parcel.readString()
                val isNonPriceAdjustedQuote: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val entryKey: String? = parcel.readString()
                val displayStockedAlternates: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val isStockedItemUnavailableForPickup: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val rtaMessage: String? = parcel.readString()
                val a6Restricted: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val a9Restricted: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val needingPotableAnswer: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val isBackordered: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val isClearanceItem: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val isClearanceItemUnavailable: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val isStockedItemUnavailable: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val hasAnyStockAvailableForPickupToday: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val hasFullStockAvailableForPickupToday: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val isOutOfStockForPickup: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val displayItemNotAvailableForPickupTodayMessage: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val displayAlternates: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val isClearancePickupItemUnavailable: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val anyGovernmentViolationOnCart: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val showRtaMsgIcon: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val hasCustomFieldContent: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                // Uses the same flag, count and elements layout as childCartEntryData, with
                // DateStock.CREATOR building each element.
                val willCallFulFillmentOptions: List<DateStock>? = if (parcel.readInt() == 0) null else parcel.run { MutableList(readInt()) { DateStock.CREATOR.createFromParcel(parcel) } }
                val isTaxExempt: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val quote: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val replenishEligible: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                // This is the final read; anything written after saveForLaterEligible would be
                // left unread in the parcel.
                val saveForLaterEligible: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0

                // Arguments are passed by position, not by name, so they must follow the
                // constructor's declaration order. Many neighbours share a type such as String? or
                // Boolean?, so a swap here compiles but puts values into the wrong properties.
                return CartEntryData(
                    entryNumber,
                    quantity,
                    newQuantity,
                    product,
                    basePrice,
                    formattedBasePrice,
                    totalPrice,
                    formattedTotalPrice,
                    formattedPriceByNewQuantity,
                    costCenterCode,
                    childCartEntryData,
                    fianlDestinationCountry,
                    taxExemptStatus,
                    notForPotableUse,
                    omsNotForPotableUse,
                    deliveryPlant,
                    poLineItemNumber,
                    customerMaterialNumber,
                    lineItemNotes,
                    rtaShipData,
                    rtaWillCallData,
                    rtaInternationallInventoryItem,
                    availabilityMessage,
                    inclementWeatherMessage,
                    returnPolicyMessage,
                    generalMessage,
                    availabilityType,
                    notAvailableToPickupMessage,
                    backOrderMessage,
                    newSessionItem,
                    baseItem,
                    functionCode,
                    groundShippingOnly,
                    warranty,
                    tripleGuardWarranty,
                    configId,
                    ksBinLocation,
                    ksDescription,
                    lowLeadA6,
                    lowLeadA9,
                    gsaJWOD,
                    gsaTAA,
                    gsaOpenMarket,
                    flagForBackOrderAccepted,
                    pk,
                    hasComplianceAlternateProducts,
                    ksItemId,
                    ksMaxInventory,
                    ksScannedOrderEntry,
                    exportSensitiveItem,
                    autoReorderType,
                    autoReorderFrequency,
                    cspQuoteNumber,
                    supplierID,
                    ksOrderNumber,
                    ksProgramName,
                    ksServiceType,
                    projectJobNumber,
                    addedToCartEproMobileItem,
                    listPrice,
                    dudeEntryData,
                    alerts,
                    quoteType,
                    quoteExpirationDate,
                    quoteStartDate,
                    quotePriceOverride,
                    productReferenceData,
                    formattedSubsidyApplied,
                    newReplenishEligible,
                    obscureKey,
                    partNumber,
                    poLineNumber,
                    specialNotes,
                    isNonPriceAdjustedQuote,
                    entryKey,
                    displayStockedAlternates,
                    isStockedItemUnavailableForPickup,
                    rtaMessage,
                    a6Restricted,
                    a9Restricted,
                    needingPotableAnswer,
                    isBackordered,
                    isClearanceItem,
                    isClearanceItemUnavailable,
                    isStockedItemUnavailable,
                    hasAnyStockAvailableForPickupToday,
                    hasFullStockAvailableForPickupToday,
                    isOutOfStockForPickup,
                    displayItemNotAvailableForPickupTodayMessage,
                    displayAlternates,
                    isClearancePickupItemUnavailable,
                    anyGovernmentViolationOnCart,
                    showRtaMsgIcon,
                    hasCustomFieldContent,
                    willCallFulFillmentOptions,
                    isTaxExempt,
                    quote,
                    replenishEligible,
                    saveForLaterEligible
                    )
            }

            // Lets the Parcel machinery allocate a typed array of the requested size for parceled
            // arrays of this type; each slot starts as null.
            override fun newArray(i: Int): Array<CartEntryData?> {
                return arrayOfNulls(i)
            }
        }
    }

    // Returns 0 because no property is written as a file descriptor, which is the only content
    // this value reports.
    override fun describeContents() = 0

    // Writes every property in the fixed order createFromParcel reads, using three layouts.
    // Nullable numbers, booleans, nested objects and lists get a 0 or 1 presence flag, followed by
    // the value only when present. Strings are written directly. The non-null
    // addedToCartEproMobileItem is a bare int. flags is passed through unchanged to each nested
    // writeToParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Inside this run block the Parcel is the implicit receiver, so bare writeInt, writeDouble
        // and writeString calls reach it even where an inner run rebinds this to a property value.
        parcel.run {
            // In the inner run, this is the property value, smart-cast to Int in the else branch.
            // For example, quantity 3 writes 1 then 3, and null writes only 0, matching the one or
            // two readInt calls in createFromParcel.
            entryNumber.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(this) } }
            quantity.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(this) } }
            newQuantity.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(this) } }
            // Here this is the non-null Product, so the unqualified writeToParcel resolves to
            // Product's own method, not this class's, and writes into the same Parcel right after
            // the presence flag.
            product.run { if (this == null) writeInt(0) else { writeInt(1); writeToParcel(parcel, flags) } }
            // Doubles write a flag, then the value with writeDouble; a price of 12.5 becomes 1
            // then 12.5.
            basePrice.run { if (this == null) writeInt(0) else { writeInt(1); writeDouble(this) } }
            // writeString accepts null, which is why string properties need no separate flag.
            writeString(formattedBasePrice)
            totalPrice.run { if (this == null) writeInt(0) else { writeInt(1); writeDouble(this) } }
            writeString(formattedTotalPrice)
            writeString(formattedPriceByNewQuantity)
            writeString(costCenterCode)
            // Writes the flag, then size, then each element through its own writeToParcel, in list
            // order. Inside this run, size and forEach belong to the list, while writeInt still
            // reaches the Parcel.
            childCartEntryData.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(size); forEach { it.writeToParcel(parcel, flags) } } }
            finalDestinationCountry.run { if (this == null) writeInt(0) else { writeInt(1); writeToParcel(parcel, flags) } }
            writeString(taxExemptStatus)
            // Writes flag 1 and then 1 or 0 for the value, or a lone 0 for null.
            notForPotableUse.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            omsNotForPotableUse.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            deliveryPlant.run { if (this == null) writeInt(0) else { writeInt(1); writeToParcel(parcel, flags) } }
            writeString(poLineItemNumber)
            writeString(customerMaterialNumber)
            writeString(lineItemNotes)
            // Each availability object is written independently, and the nested writeToParcel call
            // resolves to that object's method through the smart-cast receiver.
            rtaShipData.run { if (this == null) writeInt(0) else { writeInt(1); writeToParcel(parcel, flags) } }
            rtaWillCallData.run { if (this == null) writeInt(0) else { writeInt(1); writeToParcel(parcel, flags) } }
            rtaInternationallInventoryItem.run { if (this == null) writeInt(0) else { writeInt(1); writeToParcel(parcel, flags) } }
            writeString(availabilityMessage)
            writeString(inclementWeatherMessage)
            writeString(returnPolicyMessage)
            writeString(generalMessage)
            writeString(availabilityType)
            writeString(notAvailableToPickupMessage)
            backOrderMessage.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            newSessionItem.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            writeString(baseItem)
            writeString(functionCode)
            groundShippingOnly.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            warranty.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            tripleGuardWarranty.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            writeString(configId)
            writeString(ksBinLocation)
            writeString(ksDescription)
            lowLeadA6.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            lowLeadA9.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            gsaJWOD.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            gsaTAA.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            gsaOpenMarket.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            flagForBackOrderAccepted.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            writeString(pk)
            hasComplianceAlternateProducts.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            writeString(ksItemId)
            // ksMaxInventory uses the Int layout, so a stored value of 0 is written as 1 then 0
            // and reads back as 0, not null.
            ksMaxInventory.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(this) } }
            ksScannedOrderEntry.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            exportSensitiveItem.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            writeString(autoReorderType)
            writeString(autoReorderFrequency)
            writeString(cspQuoteNumber)
            writeString(supplierID)
            writeString(ksOrderNumber)
            writeString(ksProgramName)
            writeString(ksServiceType)
            writeString(projectJobNumber)
            // The non-null flag is a bare 1 or 0 with no presence int; this must stay aligned with
            // the single readInt in createFromParcel.
            writeInt(if (addedToCartEproMobileItem) 1 else 0)
            listPrice.run { if (this == null) writeInt(0) else { writeInt(1); writeDouble(this) } }
            // dudeEntryData, alerts and productReferenceData each write a flag and then delegate
            // to their own writeToParcel, whose output has to match what their creators read.
            dudeEntryData.run { if (this == null) writeInt(0) else { writeInt(1); writeToParcel(parcel, flags) } }
            alerts.run { if (this == null) writeInt(0) else { writeInt(1); writeToParcel(parcel, flags) } }
            writeString(quoteType)
            writeString(quoteExpirationDate)
            writeString(quoteStartDate)
            quotePriceOverride.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            productReferenceData.run { if (this == null) writeInt(0) else { writeInt(1); writeToParcel(parcel, flags) } }
            writeString(formattedSubsidyApplied)
            newReplenishEligible.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            writeString(obscureKey)
            writeString(partNumber)
            writeString(poLineNumber)
            writeString(specialNotes)
            isNonPriceAdjustedQuote.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            writeString(entryKey)
            displayStockedAlternates.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            isStockedItemUnavailableForPickup.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            writeString(rtaMessage)
            a6Restricted.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            a9Restricted.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            needingPotableAnswer.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            isBackordered.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            isClearanceItem.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            isClearanceItemUnavailable.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            isStockedItemUnavailable.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            hasAnyStockAvailableForPickupToday.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            hasFullStockAvailableForPickupToday.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            isOutOfStockForPickup.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            displayItemNotAvailableForPickupTodayMessage.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            displayAlternates.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            isClearancePickupItemUnavailable.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            anyGovernmentViolationOnCart.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            showRtaMsgIcon.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            hasCustomFieldContent.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            // Uses the same flag, size and elements layout as childCartEntryData; it is read back
            // with DateStock.CREATOR.
            willCallFulFillmentOptions.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(size); forEach { it.writeToParcel(parcel, flags) } } }
            isTaxExempt.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            quote.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            replenishEligible.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
            // This is the last value written. A new property must be added here, at the matching
            // point in createFromParcel, and in the constructor call.
            saveForLaterEligible.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(if (this) 1 else 0) } }
        }
    }
}
