/*
 * Holds one product's nullable sales-status flags.
 */
package order

/**
 * discontinued alone is var, so reassigning it changes this data class's equals and hashCode
 * results.
 */
data class SalesStatusEntity(
    val productCode: String,
    val clearance: Boolean?,
    val code: String?,
    val customerInventory: Boolean?,
    var discontinued: Boolean?,
    val eligibleForBackOrder: Boolean?,
    val nonStocked: Boolean?,
    val readyToShip: Boolean?,
    val stocked: Boolean?,
    val thirdParty: Boolean?
)
