/*
 * Holds one order line item as a flat, immutable record of order, account, item, pricing and
 * archive fields. As a data class, it gets value equality, hashing, copy and toString over every
 * property.
 */
package order

/**
 * Only gcomOrderNumber, itemNumber and sapOrderNumber are non-nullable, so those three must be
 * supplied and any other field may be null. Dates, costs and invoice numbers are held as strings,
 * while productPrice is a whole Int.
 */
data class OrderHistorySolrItemResultDataEntity(
    val accountName: String?,
    val accountNumber: String?,
    val contactEmailAddress: String?,
    val customerInvoiceNumbers: String?,
    val customerMaterialNumber: String?,
    val deliveryNumbers: String?,
    val description: String?,
    val formattedExpDate: String?,
    val formattedOrderDate: String?,
    val formattedTotalCost: String?,
    val gcomOrderNumber: String,
    val groupCount: Int?,
    val gsaSchedDesc: String?,
    val gsaSchedule: String?,
    val higherLevelLineItem: String?,
    val isExpired: Boolean?,
    val itemCategory: String?,
    val itemCount: Int?,
    val itemNumber: String,
    val itemOrdered: String?,
    val lorlaDorBinLocation: String?,
    val orderChannel: String?,
    val orderDate: String?,
    val orderedBy: String?,
    val origEBUNo: String?,
    val origSalesOrderNo: String?,
    val origSlsOrdlineItm: String?,
    val productPrice: Int?,
    val productQuantity: Int?,
    val productSku: String?,
    val purchaseOrderType: String?,
    val quoteExpDt: String?,
    val sapArchivedStatus: Boolean?,
    val sapInvoiceNumbers: String?,
    val sapOrderLineNumber: String?,
    val sapOrderNumber: String,
    val sinNumber: String?,
    val userSapId: String?
)
