/*
 * Fills a reused list cell with one bin location's data. It shows or hides views row by row: the
 * machine/row/column path, stock figures, an optional quantity field and add-to-cart button, a
 * warning group, the default order quantity and checkout text. User actions leave only through the
 * constructor callbacks. The Done key on the quantity field sends the parsed quantity to
 * onAddToCartQuantityChange, the button sends it to onAddToCart, and the edit button passes the
 * row and its view to showPopUpMenu. Every listener is set again on each bind, so it captures the
 * row currently shown.
 */
package app.list.holders

import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import app.binding.AddToCartLocationCellBinding
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.BinLocationDetailRow
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.SearchPageUtilsKt

class AddToCartLocationViewHolder(
    private val cellBinding: AddToCartLocationCellBinding,
    private val onAddToCart: (BinLocationDetailRow, Int?) -> Unit,
    private val onAddToCartQuantityChange: (BinLocationDetailRow, Int?) -> Unit,
    private val showPopUpMenu: (BinLocationDetailRow, View) -> Unit
): BaseFilterViewHolder(cellBinding.root) {

    override fun bindData(baseListDataType: BaseListDataType) {
        // Items of any other type return early, so the cell keeps whatever the previous bind left
        // in it.
        val data = baseListDataType as? BinLocationDetailRow ?: return
        val machineName = data.machine
        val columnName = data.column
        val rowName = data.row

        // The row and column parts show only when all three names are non-blank; for example,
        // machine "A1" with a blank row displays just "A1".
        if (machineName.isNotBlank() && columnName.isNotBlank() && rowName.isNotBlank()) {
            SearchPageUtilsKt.showView(cellBinding.locationNameDivider)
            SearchPageUtilsKt.showView(cellBinding.rowName)
            SearchPageUtilsKt.showView(cellBinding.locationNameDividerTwo)
            SearchPageUtilsKt.showView(cellBinding.columnName)
            cellBinding.machineName.text = machineName
            cellBinding.rowName.text = rowName
            cellBinding.columnName.text = columnName
        } else {
            SearchPageUtilsKt.hideView(cellBinding.locationNameDivider)
            SearchPageUtilsKt.hideView(cellBinding.rowName)
            SearchPageUtilsKt.hideView(cellBinding.locationNameDividerTwo)
            SearchPageUtilsKt.hideView(cellBinding.columnName)
            cellBinding.machineName.text = machineName
        }

        cellBinding.onHand.text = data.hand
        cellBinding.minimum.text = data.minimum
        cellBinding.maximum.text = data.maximum
        cellBinding.dispense.text = data.dispense

        if (data.showAddToCartQuantityField) {
            SearchPageUtilsKt.showView(cellBinding.quantityLayout)
            cellBinding.quantityLayout.error = data.quantityWarningMessage
            // Input is capped at five characters, so the parsed value stays well inside Int range.
            cellBinding.quantityEditText.filters = arrayOf(InputFilter.LengthFilter(5))
            val quantityText = data.addToCartQuantity.toString()
            // Each bind overwrites the field with the model's quantity, replacing any text the
            // recycled view still held.
            cellBinding.quantityEditText.setText(quantityText)

            // Put the cursor to the end of the text and request to focus when the row is updated
            if (data.rowNumberOfUpdates > 0) {
                cellBinding.quantityEditText.setSelection(quantityText.length)
                cellBinding.quantityEditText.requestFocus()
            }

            // The listener returns true only for Done, which consumes that action; any other
            // action returns false and gets the default handling.
            cellBinding.quantityEditText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (cellBinding.quantityEditText.hasFocus()) {
                        cellBinding.quantityEditText.clearFocus()
                    }
                    KeyboardUtil.hideKeyboard(
                        cellBinding.root.context,
                        cellBinding.quantityEditText
                    )

                    // Empty or non-numeric text parses to null and is passed on unchanged; for
                    // example, "" gives null and "12" gives 12.
                    val quantity = cellBinding.quantityEditText.text?.toString()?.toIntOrNull()
                    onAddToCartQuantityChange(data, quantity)
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        } else {
            SearchPageUtilsKt.hideView(cellBinding.quantityLayout)
        }

        if (data.showAddToCartButton) {
            SearchPageUtilsKt.showView(cellBinding.addToCartBtn)
            cellBinding.addToCartBtn.isEnabled = data.isCartButtonEnabled
            cellBinding.addToCartBtn.setOnClickListener {
                // The quantity is read when the button is clicked, not when the row is bound, so
                // edits made after binding are included.
                val quantity = cellBinding.quantityEditText.text?.toString()?.toIntOrNull()
                onAddToCart(data, quantity)
            }
        } else {
            // Clearing the listener stops a hidden button from keeping a callback bound to an
            // earlier row.
            cellBinding.addToCartBtn.setOnClickListener(null)
            cellBinding.addToCartBtn.isEnabled = data.isCartButtonEnabled
            SearchPageUtilsKt.hideView(cellBinding.addToCartBtn)
        }

        // The same warning message also sets the quantity layout's error; a null message hides
        // only this error group.
        data.quantityWarningMessage?.let { message ->
            SearchPageUtilsKt.showView(cellBinding.errorGroup)
            cellBinding.errorMessageTextView.text = message
        } ?: SearchPageUtilsKt.hideView(cellBinding.errorGroup)

        if (data.defaultQuantityFormatted.isNotBlank()) {
            SearchPageUtilsKt.showView(cellBinding.defaultOrdrQtyLbl)
            SearchPageUtilsKt.showView(cellBinding.defaultOrdrQty)
            cellBinding.defaultOrdrQty.text = data.defaultQuantityFormatted
        } else {
            SearchPageUtilsKt.hideView(cellBinding.defaultOrdrQtyLbl)
            SearchPageUtilsKt.hideView(cellBinding.defaultOrdrQty)
        }

        if (data.checkout.isNotBlank()) {
            SearchPageUtilsKt.showView(cellBinding.checkedOutLbl)
            SearchPageUtilsKt.showView(cellBinding.checkedOut)
            cellBinding.checkedOut.text = data.checkout
        } else {
            SearchPageUtilsKt.hideView(cellBinding.checkedOutLbl)
            SearchPageUtilsKt.hideView(cellBinding.checkedOut)
        }

        // The pop-up receives the clicked view as its anchor, together with the row.
        cellBinding.editBtn.setOnClickListener { view -> showPopUpMenu(data, view) }
    }
}
