/*
 * Order status record with two required order numbers, delivery and invoice details, and nullable
 * boolean status flags.
 */
package order

/**
 * Besides the order numbers, only trackingNumber is non-null; proofOfDeliveryUrl and
 * returnOrderNumber are var, so they can be set after construction, and changing them alters the
 * generated equals and hashCode.
 */
data class OsdrOrderStatusDataEntity(
        val gcomOrderNumber: String,
        val sapOrderNumber: String,
        val status: String?,
        val deliveryNumber: String?,
        val deliveryDate: String?,
        val dateString: String?,
        val date: Long?,
        val sapInvoiceNumber: String?,
        val customerInvoiceNumber: String?,
        val deliveryMethod: String?,
        val deliveryActivity: Long?,
        val trackingNumber: String,
        val trackingUrl: String?,
        val index: String?,
        val deliveryCount: Int?,
        val preparingForPickup: Boolean?,
        val isShipped: Boolean?,
        val hasNotYetShipped: Boolean?,
        val isReadyToShip: Boolean?,
        val isPickedUp: Boolean?,
        val isReadyForPickedUp: Boolean?,
        val isBackordered: Boolean?,
        val hasBeenDelivered: Boolean?,
        val hasBeenCancelled: Boolean?,
        var proofOfDeliveryUrl: String?,
        var returnOrderNumber: String?)
