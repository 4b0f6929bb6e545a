/*
 * Binds a BinLocationDetailRow to a location cell. It copies the stock fields into text views and
 * shows the default-quantity and checkout label/value pairs only when their text is non-blank. The
 * edit button is routed to the popup callback with the row and the tapped view.
 */
package app.list.holders

import android.view.View
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.BinLocationDetailRow
import com.melraren.mobile.android.util.SearchPageUtilsKt
import app.binding.KsVendLocationCellBinding

class BinLocationViewHolder(
    private val cellBinding: KsVendLocationCellBinding,
    private val showPopUpMenu: (BinLocationDetailRow, View) -> Unit
) : BaseFilterViewHolder(cellBinding.root) {

    override fun bindData(baseListDataType: BaseListDataType) {
        // Rows of any other type leave the cell untouched, so it keeps whatever the previous bind
        // wrote.
        if (baseListDataType !is BinLocationDetailRow) return

        with(cellBinding) {
            binLocation.text = baseListDataType.locationDescription
            onHand.text = baseListDataType.hand
            minimum.text = baseListDataType.minimum
            maximum.text = baseListDataType.maximum
            dispense.text = baseListDataType.dispense

            // Label and value are shown or hidden together. Both branches set visibility because a
            // recycled cell may still show an earlier row's state.
            if (baseListDataType.defaultQuantityFormatted.isNotBlank()) {
                SearchPageUtilsKt.showView(defaultOrdrQtyLbl)
                SearchPageUtilsKt.showView(defaultOrdrQty)
                defaultOrdrQty.text = baseListDataType.defaultQuantityFormatted
            } else {
                SearchPageUtilsKt.hideView(defaultOrdrQtyLbl)
                SearchPageUtilsKt.hideView(defaultOrdrQty)
            }

            if (baseListDataType.checkout.isNotBlank()) {
                SearchPageUtilsKt.showView(checkedOutLbl)
                SearchPageUtilsKt.showView(checkedOut)
                checkedOut.text = baseListDataType.checkout
            } else {
                SearchPageUtilsKt.hideView(checkedOutLbl)
                SearchPageUtilsKt.hideView(checkedOut)
            }

            // The listener is replaced on every bind and captures this row, so a recycled cell
            // never reports its old row.
            editBtn.setOnClickListener { view ->
                showPopUpMenu.invoke(baseListDataType, view)
            }
        }
    }
}
