/*
 * Orders products list items so that unavailable ones (no product data, no sales status, or
 * discontinued for their online availability) sort before available ones, because false compares
 * below true. Arguments that are not ProductsListItem fail the cast.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.lists.ProductsListItem

class SalesStatusComparator: Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        val ok1 = (o1 as ProductsListItem).productData?.let { it.salesStatus.let { status -> status != null && !status.isDiscontinued(it.onlineAvailabilityStatus) } } ?: false
        val ok2 = (o2 as ProductsListItem).productData?.let { it.salesStatus.let { status -> status != null && !status.isDiscontinued(it.onlineAvailabilityStatus) } } ?: false
        return compareValues(ok1, ok2)
    }
}
