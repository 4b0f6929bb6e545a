package order

/**
 * One cached order history filter choice (table OrderHistoryFilterItemOptionEntity): title names
 * the filter list it belongs to, index its place in that list, and value (column code) the value
 * the filter sends.
 */
data class OrderHistoryFilterItemOptionEntity(
    val index: Int,
    val title: String,
    val value: String,
    val description: String?
)
