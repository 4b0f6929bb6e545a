/*
 * Holds one ordered line item. The two order numbers and itemNumber must always be present, and
 * every other field may be null. As a data class, its equality, hashing, toString and copy cover
 * all constructor fields.
 */
package order

/**
 * Freight, totalAmount and unitPrice are stored as Int, alongside separate formatted String
 * versions. itemOrdered is the only var, so it is the only field that can change after
 * construction.
 */
data class OrderedProductDataEntity (
    val gcomOrderNumber: String,
    val sapOrderNumber: String,
    val camelizedStatus: String?,
    val carrierName: String?,
    val customerMaterialNumber: String?,
    val discontinued: Boolean?,
    val dudeEntryData: String?,
    val estimatedAvailableDate: String?,
    val expectedShipMessage: String?,
    val formattedFreight:String?,
    val formattedTotalAmount: String?,
    val formattedUnitPrice: String?,
    val freight: Int?,
    val gsaSchedDesc: String?,
    val gsaSchedule: String?,
    val itemCategory: String?,
    val itemNumber: String,
    var itemOrdered: String?,
    val lastItemSubtotal: String?,
    val lastPaidPrice: String?,
    val ksBinLocation: String?,
    val orderedDate: String?,
    val osOrderedItemDetails: String?,
    val parent: Boolean?,
    val poLineNumber: String?,
    val productData: String?,
    val quantity: Int?,
    val salesOffice: String?,
    val showGsaSchedule: Boolean?,
    val sinNumber: String?,
    val specialNotes: String?,
    val status: String?,
    val taxExempt: String?,
    val totalAmount: Int?,
    val trackingNumber: String?,
    val trackingUrl: String?,
    val type: String?,
    val unitPrice:Int?,
    val uom: String?
)
