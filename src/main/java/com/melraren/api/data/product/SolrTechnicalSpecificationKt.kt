/*
 * Maps each name/value pair to a SolrTechnicalSpecification, keeping list order and any nulls.
 */
@file:JvmName("SolrTechnicalSpecificationKt")

package com.melraren.api.data.product

fun List<Pair<String?, String?>>.toSolrTechnicalSpecifications(): List<SolrTechnicalSpecification> =
    map { SolrTechnicalSpecification(it.first, it.second) }
