/*
 * Shows CSP quote line items as product rows, with an optional loading row at the end. Two
 * parallel lists feed each row: lineItems from the constructor, and the inherited items list of
 * AddedListItem built by addLineItems. onBindViewHolder reads both lists at the same position,
 * looks up the product in productMap, and hands everything to ProductRowBinder. setShowLoading
 * adds or removes the trailing loading row by changing the item count and the last row's view
 * type.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductRowBinding2
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.product.Product
import com.melraren.api.data.quotes.CspQuoteItem
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.ProductRowBinder

/**
 * This class defines an adapter for CSP quote line items.
 */
class LineItemAdapter(
    context: Context,
    lineItems: List<CspQuoteItem>,
    productMap: LinkedHashMap<String, Product>,
    listener: ProductListener
) :
    ListItemAdapter() {
    private val context: Context
    private val lineItems: List<CspQuoteItem>
    private val productMap: LinkedHashMap<String, Product>
    private val listener: ProductListener
    private val inflater: LayoutInflater
    /**
     * When true, the list has one extra position at the end, rendered as the loading row.
     */
    private var showLoading = false

    /**
     * This method appends an added-list item for each of the specified line items.
     *
     * @param lineItems the line items to add.
     */
    fun addLineItems(lineItems: List<CspQuoteItem>) {
        // A null or empty list is replaced by a new one; otherwise entries are appended after the
        // existing ones. Binding reads items at the same index as lineItems, so the two lists line
        // up only when entries were added in the same order from the start.
        if (items.isNullOrEmpty()) {
            items = ArrayList()
        }
        for (lineItem in lineItems) {
            val item = AddedListItem()
            item.quantity = lineItem.quantity
            // The item number fills both code and sku.
            item.code = lineItem.itemNumber
            item.sku = lineItem.itemNumber
            items.add(item)
        }
    }

    /**
     * The position must be below lineItems.size, because the loading row has no line item behind
     * it.
     */
    fun getLineItem(position: Int): CspQuoteItem {
        return lineItems[position]
    }

    fun setShowLoading(showLoading: Boolean) {
        this.showLoading = showLoading
        // A full refresh is needed because both the count and the last row's view type change.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 2 means the loading row; any other type builds a product row.
        if (viewType != 2) {
            val binding: ProductRowBinding2 =
                ProductRowBinding2.inflate(inflater, parent, false)
            val view = binding.getRoot()
            val layoutParams: RecyclerView.LayoutParams
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            // The row root takes the full width and wraps its height.
            view.setLayoutParams(layoutParams)
            return CartItemViewHolder(
                binding,
                listener,
                QuantityTextWatcher(),
                QuantityEditorListener(null)
            )
        } else // loading row
        {
            val view: View = inflater.inflate(R.layout.loading_list_row, parent, false)
            return LoadingViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 5 line items and showLoading true, the count is 6 and only position 5 returns 2.
        // With showLoading false, every position returns 1.
        return if (position == getItemCount() - 1 && showLoading) 2 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows have nothing to bind.
        if (getItemViewType(position) == 1) {
            holder as CartItemViewHolder
            val lineItem: CspQuoteItem = lineItems[position]
            var product: Product? =
                productMap.get("_" + lineItem.itemNumber)
            if (product != null) {
                // Writes the quote ID onto the Product object held in productMap, so the map entry
                // itself changes.
                product.cspQuoteNumber = lineItem.cspQuoteID
            }
            lineItem.product = product
            val itemClickListener: ListItemAdapter.QuantityTextWatcher? = holder.quantityTextWatcher
            if (itemClickListener != null) {
                // Points the reused watcher at this row, so quantity edits apply to the current
                // position.
                itemClickListener.setPosition(position)
            }

            // Update product info
            ProductRowBinder.bindQuoteItem(
                context, holder, false, lineItem, null, product,
                items.get(position) as AddedListItem, listener
            )
        }
    }

    override fun getItemCount(): Int {
        return if (showLoading) lineItems.size + 1 else lineItems.size
    }

    class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    init {
        this.context = context
        this.lineItems = lineItems
        this.productMap = productMap
        this.listener = listener
        inflater = LayoutInflater.from(context)
    }

    companion object {
        const val LINE_SPAN: Int = 8
    }
}
