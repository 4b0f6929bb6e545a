/*
 * Holds a product row binding and, when they are given, wires a quantity text watcher and an
 * editor action listener into the row's quantity field. The companion object keeps one add-to-cart
 * record that every instance shares.
 */
package app.ui.viewholder

import android.text.InputFilter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductRowV2Binding
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.ui.adapter.ListItemAdapter

class QuantityViewHolder : RecyclerView.ViewHolder {

    val binding: ProductRowV2Binding
    var quantityWatcher: ListItemAdapter.QuantityTextWatcher? = null
        private set
    var editorActionListener: ListItemAdapter.QuantityEditorListener? = null
        private set

    /**
     * Leaves the watcher and listener null and does not touch the quantity field, so no length
     * filter is applied either.
     */
    constructor(binding: ProductRowV2Binding) : super(binding.root) {
        this.binding = binding
    }


    constructor(
        binding: ProductRowV2Binding,
        quantityWatcher: ListItemAdapter.QuantityTextWatcher?,
        editorActionListener: ListItemAdapter.QuantityEditorListener?
    ) : super(binding.root) {
        this.binding = binding
        this.quantityWatcher = quantityWatcher
        this.editorActionListener = editorActionListener

        // Attached once at construction. A recycled holder keeps the same watcher, so text a
        // binder later sets on the field also reaches it.
        if (quantityWatcher != null) {
            binding.quantityEditText.setSelectAllOnFocus(true)
            binding.quantityEditText.addTextChangedListener(quantityWatcher)
        }
        if (editorActionListener != null) {
            binding.quantityEditText.setOnEditorActionListener(editorActionListener)
        }
        // Replaces any filters already on the field and caps input at five characters, so the
        // largest number that fits is 99999.
        binding.quantityEditText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(5)))
    }

    companion object {
        /** The product last added to the cart from a product row, with its quantity. */
        var addedProduct: Product? = null
            private set
        var addedQuantity: Int = 0
            private set

        /**
         * Both values are static, so they persist across all holders until the next call.
         */
        @JvmStatic
        fun setAddToCartReference(quantity: Int, product: Product) {
            addedQuantity = quantity
            addedProduct = product
        }
    }
}
