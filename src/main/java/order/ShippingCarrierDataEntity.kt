/*
 * Holds one shipping-carrier option for an order, keyed by both order numbers and a non-null code.
 */
package order

data class ShippingCarrierDataEntity(
    val gcomOrderNumber: String,
    val sapOrderNumber: String,
    val acctNum: String?,
    val asDefault: Boolean?,
    val authName: String?,
    val code: String,
    val customized: Boolean?,
    val displayName: String?,
    val lockType: String?,
    val locked: Boolean?,
    val name: String?,
    val selected: Boolean?
)
