/*
 * Models purchase order actions; its one case sets the number for a keyed order and may carry a
 * text input layout.
 */
package app.order

import com.google.android.material.textfield.TextInputLayout

sealed class PurchaseOrderAction {
    data class SetPONumber(val pOKey: String, val pONumber: String, val textInputLayout: TextInputLayout?) :
        PurchaseOrderAction()
}
