/*
 * Binds a BinLocationDetailRow to an add-to-cart cell whose quantity field, cart button, warning
 * and default-quantity parts each show or hide from flags on the row. Entered quantities leave
 * through two callbacks. The keyboard Done action reports a quantity change, and the cart button
 * reports an add with whatever the field holds. Both parse the field text to an Int and pass null
 * when it does not parse.
 */
package app.list.holders

import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.BinLocationDetailRow
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.SearchPageUtilsKt
import app.binding.KsNonVendAddToCartLocationCellBinding

class NonVendAddToCartViewHolder(
    private val cellBinding: KsNonVendAddToCartLocationCellBinding,
    private val onAddToCart: (BinLocationDetailRow, Int?) -> Unit,
    private val onAddToCartQuantityChange: (BinLocationDetailRow, Int?) -> Unit,
    private val showPopUpMenu: (BinLocationDetailRow, View) -> Unit
) : BaseFilterViewHolder(cellBinding.root) {

    override fun bindData(baseListDataType: BaseListDataType) {
        if (baseListDataType !is BinLocationDetailRow) return

        with(cellBinding) {
            binLocation.text = baseListDataType.locationDescription
            minimum.text = baseListDataType.minimum
            maximum.text = baseListDataType.maximum

            if (baseListDataType.showAddToCartQuantityField) {
                SearchPageUtilsKt.showView(quantityLayout)
                quantityLayout.error = baseListDataType.quantityWarningMessage
                // Caps input at five characters, so typed digits top out at 99999 and parse within
                // Int range.
                quantityEditText.filters = arrayOf(InputFilter.LengthFilter(5))
                val quantity = baseListDataType.addToCartQuantity.toString()
                quantityEditText.setText(quantity)

                // After the row has been updated at least once, the cursor moves to the end of the
                // text and the field takes focus. For a quantity of 12, the selection lands at
                // index 2.
                if (baseListDataType.rowNumberOfUpdates > 0) {
                    quantityEditText.setSelection(quantity.length)
                    quantityEditText.requestFocus()
                }

                quantityEditText.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // Focus is dropped before the keyboard hides and the callback runs, so the
                        // field is no longer active when the new value is reported.
                        if (quantityEditText.hasFocus()) {
                            quantityEditText.clearFocus()
                        }
                        AppUtils.hideKeyboard(cellBinding.root.context, quantityEditText)
                        // Blank or non-numeric text such as "" or "1a" reaches the callback as
                        // null.
                        onAddToCartQuantityChange.invoke(baseListDataType, quantityEditText.text.toString().toIntOrNull())
                        return@setOnEditorActionListener true
                    }
                    return@setOnEditorActionListener false
                }
            } else {
                SearchPageUtilsKt.hideView(quantityLayout)
            }

            if (baseListDataType.showAddToCartButton) {
                SearchPageUtilsKt.showView(addToCartBtn)
                addToCartBtn.isEnabled = baseListDataType.isCartButtonEnabled

                addToCartBtn.setOnClickListener {
                    // Reads the field at tap time rather than the row's stored addToCartQuantity,
                    // so unsubmitted edits are included. This happens even when the quantity field
                    // is hidden.
                    val qty = quantityEditText.text.toString().toIntOrNull()
                    onAddToCart.invoke(baseListDataType, qty)
                }
            } else {
                // Removing the listener keeps a recycled cell's hidden button from firing for a
                // previously bound row.
                addToCartBtn.setOnClickListener(null)
                addToCartBtn.isEnabled = baseListDataType.isCartButtonEnabled
                SearchPageUtilsKt.hideView(addToCartBtn)
            }

            // A non-null warning shows the error group with its text, and null hides the group.
            // When the quantity field is shown, the same message is also set as the layout's error
            // above.
            baseListDataType.quantityWarningMessage?.let {
                SearchPageUtilsKt.showView(errorGroup)
                errorMessageTextView.text = it
            } ?: SearchPageUtilsKt.hideView(errorGroup)

            if (baseListDataType.defaultQuantityFormatted.isNotBlank()) {
                SearchPageUtilsKt.showView(defaultOrderQtyLbl)
                SearchPageUtilsKt.showView(defaultOrdrQty)
                defaultOrdrQty.text = baseListDataType.defaultQuantityFormatted
            } else {
                SearchPageUtilsKt.hideView(defaultOrderQtyLbl)
                SearchPageUtilsKt.hideView(defaultOrdrQty)
            }

            editBtn.setOnClickListener { view -> showPopUpMenu.invoke(baseListDataType, view) }
        }
    }
}
