/*
 * Shows quote line items as product rows, plus at most one extra row at the end: a restrictions
 * notice or a loading indicator. Two lists feed it: lineItems supplies the displayed data, and the
 * inherited items list, filled by addLineItems, holds an AddedListItem at the same index.
 * getItemCount and getItemViewType choose row types from restrictionsPosition and showLoading.
 * Each bind builds a Product from the quote item and passes it to ProductRowBinder.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductRowBinding2
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.product.PriceData
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.product.Product
import com.melraren.api.data.product.SalesStatus
import com.melraren.api.data.product.SellPrice
import com.melraren.api.data.quotes.SoiQuoteItem
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.ProductRowBinder

class OrderLineItemsAdapter(
    context: Context,
    private val lineItems: List<SoiQuoteItem>,
    private val restrictionsPosition: Int,
    private val listener : ListItemActionListener
) : ListItemAdapter() {

    companion object {
        const val PREFETCH_COUNT = 8
    }

    private val context = context
    private val inflater = LayoutInflater.from(context)
    private var showLoading = false

    /**
     * Appends one AddedListItem per quote item, with code and sku both taken from quoteProductId.
     * The list is replaced only when null or empty, so repeated calls accumulate. No notify is
     * sent here.
     */
    fun addLineItems(lineItems: List<SoiQuoteItem>) {
        if (items.isNullOrEmpty()) {
            items = ArrayList()
        }

        // Convert each SoiQuoteItem into an AddedListItem
        for (lineItem in lineItems) {
            val addedItem = AddedListItem()
            addedItem.quantity = lineItem.quantity
            addedItem.code = lineItem.quoteProductId
            addedItem.sku = lineItem.quoteProductId

            items.add(addedItem)
        }
    }

    fun getLineItem(position: Int): SoiQuoteItem {
        return lineItems[position]
    }

    /**
     * Refreshes the whole list because the loading row changes the item count.
     */
    fun setShowLoading(showLoading: Boolean) {
        this.showLoading = showLoading
        notifyDataSetChanged()
    }

    /**
     * The restrictions row takes precedence. For example, 5 items with restrictionsPosition 5 give
     * 6 rows, the sixth being restrictions, and showLoading is ignored. With restrictionsPosition
     * 9 and showLoading true, 5 items also give 6 rows, the sixth being loading.
     */
    override fun getItemCount(): Int {
        var size = lineItems.size

        if (size == restrictionsPosition) {
            size += 1
        } else if (showLoading) {
            size += 1
        }

        return size
    }

    // 3 is the restrictions row, 2 the loading row, 1 a line item
    override fun getItemViewType(position: Int): Int {
        return if (position == restrictionsPosition) {
            3
        } else if (position == itemCount - 1 && showLoading) {
            2
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val itemView =
                    inflater.inflate(com.melraren.mobile.android.R.layout.loading_list_row, parent, false)
                LoadingViewHolder(itemView)
            }

            3 -> {
                val itemView = inflater.inflate(
                    com.melraren.mobile.android.R.layout.view_special_order_restrictions_row,
                    parent,
                    false
                )
                RestrictionsViewHolder(itemView)
            }

            else -> {
                val binding =
                    ProductRowBinding2.inflateAndAttach(inflater, parent, false)
                binding.root.layoutParams =
                    RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                // Each product holder gets its own quantity watcher and editor listener, created
                // once per holder rather than per bind.
                return CartItemViewHolder(
                    binding,
                    listener,
                    QuantityTextWatcher(),
                    QuantityEditorListener(null)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                val viewHolder = holder as CartItemViewHolder
                val lineItem = getLineItem(position)
                // Status, currency, unit and price type are fixed literals. Only id, part number,
                // description and sell price come from the quote item.
                val salesStatus = SalesStatus(
                    code = "ST"
                )
                val sellPrice = SellPrice(
                    formattedPrice = lineItem.formattedSellPrice,
                    label = " ",
                    price = lineItem.sellPrice
                )
                val priceView = PriceView(
                    currency = "$",
                    priceCurrencyIso = "USD",
                    uomLabel = "each",
                    type = "REGULAR",
                    sell = sellPrice
                )
                val priceData = PriceData(
                    price = lineItem.sellPrice
                )
                val product = Product(
                    manufacturerModelNumber = lineItem.manufacturerPartNumber,
                    name = lineItem.description,
                    code = lineItem.quoteProductId,
                    priceData = priceData,
                    priceView = priceView,
                    salesStatus = salesStatus
                )
                // Stored back on the quote item, replacing any earlier product, on every bind.
                lineItem.product = product

                // quantityTextWatcher is nullable; when null, only ProductRowBinder binds the row.
                viewHolder.quantityTextWatcher?.bind(position, viewHolder, lineItem,
                    product, listener, context)
                // items must hold an AddedListItem at this same position, or the index or the cast
                // fails.
                ProductRowBinder.bindQuoteItem(context, viewHolder, false,  null,
                    lineItem,
                    product,
                    items[position] as AddedListItem,
                    listener)

            }
            3 -> {
                val viewHolder = holder as RestrictionsViewHolder
                // The constructor context must be a BaseActivity, or the tap throws
                // ClassCastException.
                viewHolder.restrictionsText.setOnClickListener {
                    (context as BaseActivity).showTitledDialog(
                        context.getString(com.melraren.mobile.android.R.string.sourcing_restrictions_title),
                        context.getString(com.melraren.mobile.android.R.string.sourcing_restrictions_message)
                    )
                }
            }
        }
    }

    /**
     * Loading rows need no binding; onBindViewHolder has no branch for type 2.
     */
    class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class RestrictionsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val restrictionsText: TextView =
            itemView.findViewById(com.melraren.mobile.android.R.id.view_special_order_restrictions)
    }

}
