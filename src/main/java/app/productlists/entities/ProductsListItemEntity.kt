/*
 * Links one SKU and code to a product list through productListPk.
 */
package app.productlists.entities

/**
 * isSelected is the only mutable field, so selection can change in place.
 */
data class ProductsListItemEntity(
    val productListPk: String,
    val sku: String,
    val code: String,
    var isSelected: Boolean?
)
