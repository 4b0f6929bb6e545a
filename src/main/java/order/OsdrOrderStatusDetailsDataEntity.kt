/*
 * Holds an order's shipment details; items, tracking and invoice data are single nullable strings.
 */
package order

data class OsdrOrderStatusDetailsDataEntity(
    val gcomOrderNumber: String,
    val sapOrderNumber: String,
    val items: String?,
    val isShipped: Boolean?,
    val trackingNumbersAndURLs: String?,
    val invoiceNumbers: String?,
    val carrier: String?
)
