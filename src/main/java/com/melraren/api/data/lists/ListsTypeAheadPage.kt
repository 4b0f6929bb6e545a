/*
 * Carries one page of type-ahead list results with its paging counts, and any field may be null.
 */
package com.melraren.api.data.lists

import java.util.ArrayList

class ListsTypeAheadPage(
        val currentPage: Int? = null,
        val totalNumberOfItems: Int? = null,
        val pageCount: Int? = null,
        val items: ArrayList<TypeAheadList>? = null
)
