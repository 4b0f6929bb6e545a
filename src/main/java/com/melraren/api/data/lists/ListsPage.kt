package com.melraren.api.data.lists

/**
 * Represents a page of ProductsList objects.
 * @property currentPage: The page number that is represented.
 * @property totalCount:  The total number of items that is contained in all the pages.
 * @property totalPages:  The total number of pages contained.
 * @property lists: The ProductsList objects.
 */
data class ListsPage (
    val currentPage: Int? = null,
    val totalCount: Int? = null,
    val totalPages: Int? = null,
    val lists: List<ProductsList>? = null
)
