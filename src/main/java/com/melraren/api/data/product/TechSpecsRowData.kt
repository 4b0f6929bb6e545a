/*
 * Mutable row holder with an optional specification and two optional flags.
 */
package com.melraren.api.data.product

data class TechSpecsRowData (
    var contentRow: SolrTechnicalSpecification? = null,
    var isExpandCollapseBtn: Boolean? = null,
    var isEndDivider: Boolean? = null
)
