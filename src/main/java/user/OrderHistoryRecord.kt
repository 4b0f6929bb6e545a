package user

/**
 * One cached order history row (table OrderHistoryRowInfoEntity); orderDate is in epoch
 * milliseconds.
 */
data class OrderHistoryRecord(
    val accountNumber: String?,
    val customerInvoiceNumber: String?,
    val formattedOrderDate: String?,
    val formattedTotalCost: String?,
    val firstProductSkuCode: String?,
    val firstImageByte: ByteArray?,
    val firstImageUrl: String?,
    val gcomOrderNumber: String,
    val groupCount: Int?,
    val orderChannel: String?,
    val orderDate: Long,
    val poNumber: String?,
    val poReleaseNumber: String?,
    val rejectionCode: String?,
    val sapOrderNumber: String,
    val status: String?,
    val totalOrders: Int?,
    val willCallBranch: String?
)
