/*
 * Describes one product list with its owner, folder, sharing flags and counts; pk is its only
 * required field.
 */
package app.productlists.entities

/**
 * skuCount is a String, while barcodeCount and beaconCount are Int; listsPageEntityAutoGenPk may
 * be null.
 */
data class ProductsListEntity(
    val listsPageEntityAutoGenPk: Long?,
    val createdBy: String?,
    val description: String?,
    val editableByOther: Boolean?,
    val firstName: String?,
    val lastName: String?,
    val folderName: String?,
    val folderPk: String?,
    val modifiedtime: String?,
    val name: String?,
    val pk: String,
    val skuCount: String?,
    val type: String?,
    val uid: String?,
    val shared: Boolean?,
    val useincheckout: Boolean?,
    val barcodeCount: Int?,
    val beaconCount: Int?
)
