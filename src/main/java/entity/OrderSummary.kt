package entity

/**
 * The cached status of one order (table StatusEntity).
 */
data class OrderSummary(val sapOrderNumber: String, val status: String)
