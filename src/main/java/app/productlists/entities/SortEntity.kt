/*
 * Pairs a product list key with a sort parameter that may be null.
 */
package app.productlists.entities

data class SortEntity(val productListPK: String, val sortParameter: String?)
