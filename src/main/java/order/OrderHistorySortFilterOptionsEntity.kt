package order

/**
 * One cached order history sort choice (table OrderHistorySortFilterOptionsEntity): optionType
 * names the sort list, index its place in it; sortBy and sortDirection are the columns sortField
 * and sortOrder.
 */
data class OrderHistorySortFilterOptionsEntity(
    val index: Int,
    val optionType: String,
    val description: String,
    val sortBy: String,
    val sortDirection: String
)
