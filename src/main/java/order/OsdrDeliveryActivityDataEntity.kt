/*
 * Immutable delivery-activity record: both order numbers required; status, tracking and pickup
 * fields nullable.
 */
package order

data class OsdrDeliveryActivityDataEntity(
        val gcomOrderNumber: String,
        val sapOrderNumber: String,
        val currentDeliveryStatus: String?,
        val trackShipment: String?,
        val pickupTime: String?
)
