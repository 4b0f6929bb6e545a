/*
 * Holds one order's status text, keyed by both non-null order numbers.
 */
package order

data class OsdrOrderStatusDeliveryGroupsDataEntity(
    val gcomOrderNumber: String,
    val sapOrderNumber: String,
    val orderStatus: String?,
    val orderStatusDetails: String?
)
