/*
 * Comparator ordering technical specifications by name, where compareValues puts a null name
 * before any non-null name.
 */
package com.melraren.mobile.android.mvvm.view.activities

import com.melraren.api.data.product.SolrTechnicalSpecification
import kotlin.comparisons.compareValues

// Orders technical specifications alphabetically by name.
class TechSpecNameComparator : Comparator<SolrTechnicalSpecification> {
    /**
     * Both specifications must be non-null, because a null one throws NullPointerException.
     */
    override fun compare(o: SolrTechnicalSpecification?, o1: SolrTechnicalSpecification?): Int = compareValues(o!!.name, o1!!.name)
}
