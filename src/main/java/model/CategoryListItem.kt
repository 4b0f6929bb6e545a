package model

/**
 * One row of the category list: a category card, or a section heading when sectionTitle is set.
 */
data class CategoryListItem(
    val code: String?,
    val name: String?,
    val imageUrl: String?,
    val url: String?,
    val sectionTitle: String?
)
