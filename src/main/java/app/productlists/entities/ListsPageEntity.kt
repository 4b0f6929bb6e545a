/*
 * Paging counters for a set of lists; the autoGenPK key defaults to 0.
 */
package app.productlists.entities

data class ListsPageEntity(
    val autoGenPK: Long = 0,
    val currentPage: Int?,
    val totalCount: Int?,
    val totalPages: Int?
)
