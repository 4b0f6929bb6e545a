/*
 * Immutable record of three strings, compared by value as a data class.
 */
package app.productlists.entities

data class SortOptionEntity(val productListPK: String, val name: String, val url: String)
