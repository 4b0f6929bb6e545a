/*
 * Holds delivery, invoice and tracking details for an ordered item. Both order numbers,
 * deliveryPlant and trackingNumber can never be null.
 */
package order

/**
 * Unlike OrderedProductDataEntity, quantity and the money values are Strings here.
 * actualDeliveryDate is the only var, so it is the only field that can be reassigned.
 */
data class OsOrderedItemDetailEntity (
    val gcomOrderNumber: String,
    val sapOrderNumber: String,
    var actualDeliveryDate: String?,
    val carrierName: String?,
    val customerInvoiceNumber: String?,
    val date: String?,
    val deliveryDate: String?,
    val deliveryNumber: String?,
    val deliveryPlant: String,
    val estAvlDate: String?,
    val hasBeenDelivered: Boolean?,
    val invoiceLineNo: String?,
    val invoiceNumber: String?,
    val isShipped: Boolean?,
    val quantity: String?,
    val shippingDate: String?,
    val status: String?,
    val subtotal: String?,
    val totalAmount: String?,
    val totalFreight: String?,
    val totalTax: String?,
    val trackingNumber: String,
    val trackingUrl: String?
)
