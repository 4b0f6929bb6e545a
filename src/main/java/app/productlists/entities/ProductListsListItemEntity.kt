/*
 * Describes one item of a product list as immutable data; only productListItemPK and sku are
 * required, and every other field may be null.
 */
package app.productlists.entities

/**
 * Min and max quantities are kept as strings, while quantity, price and quotedPrice are Int.
 */
data class ProductListsListItemEntity(
    val productListItemPK: String,
    val binLocation: String?,
    val customerItemNote: String?,
    val customerPartNo: String?,
    val customizedPartNumber: String?,
    val maxQuantity: String?,
    val minQuantity: String?,
    val modifiedtime: String?,
    val partNumberMsg: String?,
    val poLineNo: String?,
    val price: Int?,
    val quantity: Int?,
    val quotedPrice: Int?,
    val shortDescription: String?,
    val sku: String,
    val specialNoteMsg: String?,
    val supplierSku: String?,
    val validPartNumber: Boolean?,
    val validSpecialNote: Boolean?,
    val itemComments: String?
)
