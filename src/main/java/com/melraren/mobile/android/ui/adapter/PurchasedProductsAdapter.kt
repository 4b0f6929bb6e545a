/*
 * Shows recently purchased products as quantity-editable rows, with a loading row appended when
 * showProgress is true. Row data is kept in two lists indexed by the same position: products holds
 * the product for each row, and the inherited items list holds an AddedListItem with quantity and
 * code. items must therefore hold at least as many entries as products, in matching order, or
 * binding a row fails. Binding of product rows is handed to AdapterBindingHelper.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingListRowBinding
import app.binding.ProductRowV2Binding
import app.ui.viewholder.ProgressViewHolder
import app.ui.viewholder.QuantityViewHolder
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.recentlyPurchased.RecentlyPurchasedProduct
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.AdapterBindingHelper

class PurchasedProductsAdapter(
        context: Context,
        private val products: MutableList<RecentlyPurchasedProduct>,
        private val listener: ProductListener
) : ListItemAdapter() {

    var showProgress: Boolean = false
    private lateinit var progressViewHolder: ProgressViewHolder
    private val context2 = context

    override fun getItemViewType(position: Int): Int {
        // The last position is the progress row only when showProgress is true, matching the extra
        // row from getItemCount. Example: 4 products with showProgress give 5 rows, and position 4
        // is the progress row.
        return if (position == itemCount - 1 && showProgress) {
            TYPE_SHOW_PROGRESS_ROW
        } else {
            TYPE_NORMAL_ROW
        }
    }

    fun addPurchasedProducts(purchasedProducts: List<RecentlyPurchasedProduct>) {
        // Creates the list only when it is null or empty; otherwise new entries are appended after
        // those from earlier calls.
        if (items.isNullOrEmpty()) {
            items = arrayListOf()
        }

        purchasedProducts.forEach { item ->
            val addedListItem = AddedListItem().apply {
                // A missing last ordered quantity defaults to 1; code and sku are both taken from
                // the product's code.
                this.quantity = item.lastOrderedQty ?: 1
                this.code = item.productData?.code
                this.sku = item.productData?.code
            }
            items.add(addedListItem)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == TYPE_NORMAL_ROW) {
            val itemViewHolder = holder as QuantityViewHolder

            itemViewHolder.binding.productRow.background = androidx.appcompat.content.res.AppCompatResources.getDrawable(context2, R.drawable.alto_border_btm_bg)
            // Holders are reused across positions, so the watcher and editor listener are given
            // this row's position on every bind.
            itemViewHolder.editorActionListener?.setPosition(position)
            itemViewHolder.quantityWatcher?.setPosition(position)

            val product = products[position]
            val addedListItem = items[position] as AddedListItem

            AdapterBindingHelper.bindRecentlyPurchasedProduct(context2, itemViewHolder, product, addedListItem, listener)

        } else {
            (holder as ProgressViewHolder).showProgress()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var vh: RecyclerView.ViewHolder

        if (viewType == TYPE_SHOW_PROGRESS_ROW) {
            val binding = LoadingListRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            progressViewHolder = ProgressViewHolder(binding)
            vh = ProgressViewHolder(binding)
        } else {
            val binding = ProductRowV2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            vh = QuantityViewHolder(binding, QuantityTextWatcher(), QuantityEditorListener(null))
        }

        return vh
    }

    /**
     * showProgress is a plain var, so changing it does not notify the RecyclerView; the caller has
     * to do that.
     */
    override fun getItemCount(): Int {
        return if (showProgress) {
            products.size + 1
        } else {
            products.size
        }
    }

    companion object {
        const val TYPE_NORMAL_ROW = 1
        const val TYPE_SHOW_PROGRESS_ROW = 2
    }
}
