/*
 * Holds one flat record of field settings keyed by product list item, type and SKU; only those
 * three strings are non-nullable, and every other property defaults to null when left unset.
 */
package app.productlists.entities

/**
 * Every parameter has a default, so a no-argument constructor exists; new alone is a val,
 * changeable only through construction or copy.
 */
data class RestrictionsCustomizedFieldDataEntity(
    var productListItemPK: String = "",
    var typeName: String = "",
    var sku: String = "",
    var alerts: String? = null,
    var customizedField: String? = null,
    var customizedLabel: String? = null,
    var dataEditField: Boolean? = null,
    var defaultValue: String? = null,
    var disableRequiredField: Boolean? = null,
    var editRules: String? = null,
    var errorMessage: String? = null,
    var fieldPopulatedFrom: String? = null,
    var hasOptionValues: Boolean? = null,
    var hasSAPDataEdit: Boolean? = null,
    var hideField: Boolean? = null,
    var inputType: String? = null,
    var isReadOnly: Boolean? = null,
    var isSelect: Boolean? = null,
    var labelCustomized: Boolean? = null,
    var name: String? = null,
    val new: Boolean? = null,
    var obscureKey: String? = null,
    var optionValues: String? = null,
    var optionValuesCount: Int? = null,
    var pk: String? = null,
    var required: Boolean? = null,
    var showFieldOnRightRail: Boolean? = null,
    var textFieldValue: String? = null,
    var value: String? = null
)
