/*
 * Shows recently purchased products as rows with editable quantities, optionally followed by one
 * loading footer row. The row type comes from showFooter and the position: the last position is
 * the footer only while showFooter is true. Each product row pairs products[position] with
 * items[position], an AddedListItem that addPurchasedProducts creates for each product.
 * AdapterBindingHelper.bindProductRow then fills the row from both. Binding casts items[position],
 * so the matching items must be added before that row is bound.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding.LoadingListRowBinding
import app.binding.ProductRowV2Binding
import app.ui.viewholder.QuantityViewHolder as ProductViewHolder
import app.ui.viewholder.ProgressViewHolder
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.modernization.purchasedProducts.PurchasedProduct
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.AdapterBindingHelper

class RecentlyPurchasedProductAdapter(
    private val context: Context,
    private val products: List<PurchasedProduct?>,
    private val listener: ListItemActionListener
) : ListItemAdapter() {

    var showFooter: Boolean = false
    private lateinit var progressViewHolder: ProgressViewHolder

    // One extra row for the loading footer when it is shown
    override fun getItemCount(): Int {
        return if (showFooter) products.size + 1 else products.size
    }

    override fun getItemViewType(position: Int): Int {
        // Example: 8 products with showFooter true give 9 rows, so position 8 is FOOTER and
        // positions 0 to 7 are ITEM.
        return if (position == itemCount - 1 && showFooter) {
            FOOTER
        } else {
            ITEM
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == ITEM) {
            val viewHolder: ProductViewHolder = holder as ProductViewHolder
            viewHolder.binding.productRow.background = AppCompatResources.getDrawable(
                context,
                R.drawable.alto_border_btm_bg
            )
            // Holders are recycled, so the holder's watcher and editor listener are pointed at the
            // position now being bound.
            if (viewHolder.editorActionListener != null) {
                viewHolder.editorActionListener!!.setPosition(position)
            }
            if (viewHolder.quantityWatcher != null) {
                viewHolder.quantityWatcher!!.setPosition(position)
            }
            val purchasedProduct = products[position]
            val addedListItem = items[position] as AddedListItem
            AdapterBindingHelper.bindProductRow(context, viewHolder, purchasedProduct, addedListItem, listener)
        } else {
            // progressViewHolder is the holder stored in onCreateViewHolder for the footer. It
            // shares the footer's binding with the holder returned there, so showProgress acts on
            // the footer's views.
            progressViewHolder.showProgress()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == FOOTER) {
            val binding: LoadingListRowBinding = LoadingListRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            progressViewHolder = ProgressViewHolder(binding)
            return ProgressViewHolder(binding)
        } else {
            val binding: ProductRowV2Binding = ProductRowV2Binding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            val quantityTextWatcher = QuantityTextWatcher()
            val editorActionListener = QuantityEditorListener(null)

            val productViewHolder = ProductViewHolder(
                binding,
                quantityTextWatcher,
                editorActionListener
            )
            return productViewHolder
        }
    }

    fun addPurchasedProducts(purchasedProducts: List<PurchasedProduct?>) {
        // items is replaced with a new list when it is null or empty. Then one AddedListItem is
        // appended for each product, in the order given.
        if (items == null || items.isEmpty()) {
            items = ArrayList()
        }
        for (product in purchasedProducts) {
            val addedItem = AddedListItem()
            // A product with no lastOrderedQty starts at quantity 1. code and sku both take the
            // product data code, which stays null when productData is null.
            if (product!!.lastOrderedQty == null) addedItem.quantity = 1 else addedItem.quantity =
                product.lastOrderedQty!!
            addedItem.code = product.productData?.code
            addedItem.sku = product.productData?.code
            items.add(addedItem)
        }
    }

    companion object {
        private const val ITEM = 1
        private const val FOOTER = 2

        const val PAGE_SIZE: Int = 8
    }
}
