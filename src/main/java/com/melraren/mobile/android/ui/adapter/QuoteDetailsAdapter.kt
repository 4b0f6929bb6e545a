/*
 * Shows a special order quote as one list: a header row at position 0, then one product row per
 * quote line item, then an optional loading row at the end. Adapter position p maps to lineItems[p
 * - 1] and to the inherited items list at the same index. populateAddedItems must fill items with
 * one AddedListItem per quote item, in the same order, before line rows are bound. When a line row
 * binds, its quote item is rebuilt into a Product with fixed sales and price data. That product is
 * stored on the item and handed, with the matching AddedListItem, to ProductRowBinder and the
 * row's quantity watcher.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.product.Product
import com.melraren.api.data.product.SalesStatus
import com.melraren.api.data.product.SellPrice
import com.melraren.api.data.quotes.SoiQuoteDetails
import com.melraren.api.data.quotes.SoiQuoteItem
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.ProductRowBinder
import app.binding.ProductRowBinding2 as ProductRowBinding

/**
 * Recycler view adapter for a special order quote's details.
 * Note: The first item of the recycler view is reserved for the
 * quote's header details.
 */
class QuoteDetailsAdapter(
    private val context: Context,
    private val lineItems: MutableList<SoiQuoteItem>,
    private val quoteDetails: SoiQuoteDetails?,
    private val itemCount: Int,
    private val listener: ListItemActionListener
) : ListItemAdapter() {
    /**
     * When true, one extra row is counted at the end for the loading footer. setShowLoading only
     * stores the flag, so the row count changes only the next time RecyclerView asks for it.
     */
    private var showLoading: Boolean = false
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    companion object {
        const val DEFAULT_SPAN = 8
    }

    /**
     * This adapter converts a list of quote items
     * to the basic shopping list item type.
     */
    fun populateAddedItems(addedListItems: List<SoiQuoteItem>?) {
        // A null or empty list is replaced by a fresh one. Otherwise new entries are appended
        // after the existing ones, so a second call adds to the list rather than replacing it.
        if (items.isNullOrEmpty()) {
            items = arrayListOf()
        }

        // A null argument adds nothing. Each quote item maps, in order, to one AddedListItem that
        // takes its quantity and uses quoteProductId as both code and sku.
        addedListItems?.forEach { quoteItem ->
            val item = AddedListItem()
            item.apply {
                quantity = quoteItem.quantity
                code = quoteItem.quoteProductId
                sku = quoteItem.quoteProductId
            }
            items.add(item)
        }
    }

    /**
     * Takes an index into lineItems, not an adapter position; adapter position p corresponds to
     * index p - 1.
     */
    fun getLineItem(position: Int): SoiQuoteItem {
        return lineItems[position]
    }

    fun setShowLoading(showLoading: Boolean) {
        this.showLoading = showLoading
    }

    override fun getItemCount(): Int {
        // The header row is always counted. For example, 3 line items give 4 rows, or 5 rows while
        // loading.
        return if (showLoading) lineItems.size + 2 else lineItems.size + 1
    }

    // View types: 1 = quote header, 2 = quote line item, 3 = loading footer
    override fun getItemViewType(position: Int): Int {
        // Position 0 is the header even when there are no line items. The footer type only applies
        // to the last position while loading. With 3 items and loading on: 0 is the header, 1 to 3
        // are items, and 4 is the footer.
        return when {
            position == 0 -> 1
            (position == getItemCount() - 1 && showLoading) -> 3
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Line rows are shifted by one for the header, so position 1 reads lineItems[0].
        if (getItemViewType(position) == 2) {
            val orderItemHolder = holder as CartItemViewHolder
            val previousPosition = position - 1
            val item = lineItems[previousPosition]
            // Every line row gets the same fixed "ST" sales status and a USD price view built
            // around its own sell price and formatted price. The price view is marked "REGULAR",
            // priced "each", and has a single-space label.
            val salesStatus = SalesStatus(null, "ST")
            val sellPrice = SellPrice(item.formattedSellPrice, label = " ", price = item.sellPrice)
            val priceView = PriceView(null, "\$", null, null, null, null, null, "USD", null, sellPrice, null, null, "REGULAR", "each")
            val quoteProductId = item.quoteProductId
            val description = item.description
            val manufacturerPartNumber = item.manufacturerPartNumber
            val product =
                Product(code = quoteProductId, name = description, description = description, manufacturerModelNumber = manufacturerPartNumber, priceView = priceView, salesStatus = salesStatus)

            // The product is rebuilt and stored on the quote item on every bind of this row,
            // replacing any earlier one.
            item.product = product

            // The watcher is given the line-item index, not the adapter position, together with
            // the freshly built product.
            if (null != orderItemHolder.quantityTextWatcher) {
                orderItemHolder.quantityTextWatcher.bind(previousPosition, orderItemHolder, item, product, listener, context)
            }
            // This reads items at the line-item index and casts it to AddedListItem. items must
            // therefore hold at least as many AddedListItem entries as lineItems before this row
            // is bound.
            ProductRowBinder.bindQuoteItem(context, orderItemHolder, true, null, item, product, items[previousPosition] as AddedListItem, listener)
        } else if (getItemViewType(position) == 1) {
            val quoteHeaderHolder = holder as QuoteHeaderViewHolder

            // The quote number line is filled even when quoteDetails is null.
            quoteHeaderHolder.quoteId.text = context.getString(R.string.special_order_quote_number, quoteDetails?.sourcingQuoteId)
            quoteDetails?.apply {
                // The expired label is only changed when daysToExpire yields an Int: 0 or less
                // shows it (0 gives VISIBLE), 3 hides it. Otherwise it keeps whatever visibility
                // the layout or an earlier bind left.
                daysToExpire?.toInt()?.let { days ->
                    if (days <= 0) {
                        quoteHeaderHolder.quoteExpired.visibility = View.VISIBLE
                    } else {
                        quoteHeaderHolder.quoteExpired.visibility = View.GONE
                    }
                }
            }

            // Each header field from here follows the same rule. When the value is present and not
            // blank, the label and value views are shown and the value text is set; otherwise both
            // go GONE, so a reused header shows no leftover field.
            if (!quoteDetails?.expirationDateDisplay.isNullOrBlank()) {
                quoteHeaderHolder.expirationDateDescription.visibility = View.VISIBLE
                quoteHeaderHolder.expirationDate.visibility = View.VISIBLE
                quoteHeaderHolder.expirationDateDescription.text = quoteDetails?.expirationDateDisplay
            } else {
                quoteHeaderHolder.expirationDateDescription.visibility = View.GONE
                quoteHeaderHolder.expirationDate.visibility = View.GONE
            }

            if (!quoteDetails?.userId.isNullOrBlank()) {
                quoteHeaderHolder.quoteToDescription.visibility = View.VISIBLE
                quoteHeaderHolder.quoteTo.visibility = View.VISIBLE
                quoteHeaderHolder.quoteToDescription.text = quoteDetails?.userId
            } else {
                quoteHeaderHolder.quoteToDescription.visibility = View.GONE
                quoteHeaderHolder.quoteTo.visibility = View.GONE
            }

            // Visibility depends only on the last name; the first name is put in front without a
            // check of its own.
            if (!quoteDetails?.userLastName.isNullOrBlank()) {
                quoteHeaderHolder.requestorDescription.visibility = View.VISIBLE
                quoteHeaderHolder.requestor.visibility = View.VISIBLE
                quoteHeaderHolder.requestorDescription.text = "${quoteDetails?.userFirstName} ${quoteDetails?.userLastName}"
            } else {
                quoteHeaderHolder.requestorDescription.visibility = View.GONE
                quoteHeaderHolder.requestor.visibility = View.GONE
            }

            if (!quoteDetails?.requestedDateDisplay.isNullOrBlank()) {
                quoteHeaderHolder.quoteStartDateDescription.visibility = View.VISIBLE
                quoteHeaderHolder.quoteStartDate.visibility = View.VISIBLE
                quoteHeaderHolder.quoteStartDateDescription.text = quoteDetails?.requestedDateDisplay
            } else {
                quoteHeaderHolder.quoteStartDateDescription.visibility = View.GONE
                quoteHeaderHolder.quoteStartDate.visibility = View.GONE
            }

            if (!quoteDetails?.projectJobNumber.isNullOrBlank()) {
                quoteHeaderHolder.projectJob.visibility = View.VISIBLE
                quoteHeaderHolder.projectJobDescription.visibility = View.VISIBLE
                quoteHeaderHolder.projectJobDescription.text = quoteDetails?.projectJobNumber
            } else {
                quoteHeaderHolder.projectJob.visibility = View.GONE
                quoteHeaderHolder.projectJobDescription.visibility = View.GONE
            }

            if (!quoteDetails?.accountNumber.isNullOrBlank()) {
                quoteHeaderHolder.quoteAccountDescription.visibility = View.VISIBLE
                quoteHeaderHolder.quoteAccount.visibility = View.VISIBLE
                quoteHeaderHolder.quoteAccountDescription.text = quoteDetails?.accountNumber
            } else {
                quoteHeaderHolder.quoteAccountDescription.visibility = View.GONE
                quoteHeaderHolder.quoteAccount.visibility = View.GONE
            }

            // comments is checked for emptiness rather than blankness, and only its first entry is
            // displayed.
            if (!quoteDetails?.comments.isNullOrEmpty()) {
                quoteHeaderHolder.quoteComment.visibility = View.VISIBLE
                quoteHeaderHolder.quoteCommentDescription.visibility = View.VISIBLE
                quoteHeaderHolder.quoteCommentDescription.text = quoteDetails?.comments?.firstOrNull()
            } else {
                quoteHeaderHolder.quoteComment.visibility = View.GONE
                quoteHeaderHolder.quoteCommentDescription.visibility = View.GONE
            }

            // Uses the itemCount passed in, not lineItems.size. Only exactly 1 picks the singular
            // string, so 0 uses the plural one.
            if (itemCount == 1) {
                quoteHeaderHolder.itemCountText.text = context.getString(R.string.single_product, itemCount.toString())
            } else {
                quoteHeaderHolder.itemCountText.text = context.getString(R.string.number_products, itemCount.toString())
            }

            quoteHeaderHolder.restrictions.visibility = View.VISIBLE
            // The restrictions link is always shown, and a tap opens the titled dialog below.
            quoteHeaderHolder.restrictions.setOnClickListener(::showRestrictionsDialog)
        }
    }

    /**
     * Type 1 inflates the header and type 3 the loading row; any other value, in practice 2,
     * inflates a product row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val headerView = inflater.inflate(R.layout.quote_header_details_row, parent, false)
                // Replaces the inflated layout params with full-width, wrap-height RecyclerView
                // params.
                headerView.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

                QuoteHeaderViewHolder(headerView)
            }
            3 -> {
                val loadingView = inflater.inflate(R.layout.loading_list_row, parent, false)

                LoadingViewHolder(loadingView)
            }
            else -> {
                val itemBinding = ProductRowBinding.inflate(inflater, parent, false)
                val itemView = itemBinding.root
                itemView.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

                // Create the row and attach the listener
                val watcher = QuantityTextWatcher()
                // Each product row gets its own new watcher and a QuantityEditorListener created
                // with null; the watcher is bound to its current line item in onBindViewHolder.
                val editorListener = QuantityEditorListener(null)

                CartItemViewHolder(itemBinding, listener, watcher, editorListener)
            }
        }
    }

    /**
     * Casts context to BaseActivity, so the adapter must be built with such an activity as its
     * context or a tap on the restrictions link throws.
     */
    private fun showRestrictionsDialog(@Suppress("UNUSED_PARAMETER") view: View) {
        (context as BaseActivity).showTitledDialog(
            context.getString(R.string.sourcing_restrictions_title),
            context.getString(R.string.sourcing_restrictions_message)
        )
    }

    /**
     * Looks up every header view once when the holder is created. Each lookup is cast to TextView,
     * so a missing id or a different view type in quote_header_details_row fails at creation
     * rather than at bind.
     */
    inner class QuoteHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val quoteId: TextView = itemView.findViewById<View>(R.id.quote_id_text) as TextView
        val expirationDate: TextView = itemView.findViewById<View>(R.id.expiration_date) as TextView
        val expirationDateDescription: TextView = itemView.findViewById<View>(R.id.expiration_date_description) as TextView
        val quoteExpired: TextView = itemView.findViewById<View>(R.id.quote_expired) as TextView
        val quoteTo: TextView = itemView.findViewById<View>(R.id.quote_to) as TextView
        val quoteToDescription: TextView = itemView.findViewById<View>(R.id.quote_to_description) as TextView
        val requestor: TextView = itemView.findViewById<View>(R.id.requestor) as TextView
        val requestorDescription: TextView = itemView.findViewById<View>(R.id.requestor_description) as TextView
        val quoteStartDate: TextView = itemView.findViewById<View>(R.id.quote_start_date) as TextView
        val quoteStartDateDescription: TextView = itemView.findViewById<View>(R.id.quote_start_date_description) as TextView
        val projectJob: TextView = itemView.findViewById<View>(R.id.project_job) as TextView
        val projectJobDescription: TextView = itemView.findViewById<View>(R.id.project_job_description) as TextView
        val quoteAccount: TextView = itemView.findViewById<View>(R.id.quote_account) as TextView
        val quoteAccountDescription: TextView = itemView.findViewById<View>(R.id.quote_account_description) as TextView
        val quoteComment: TextView = itemView.findViewById<View>(R.id.quote_comment) as TextView
        val quoteCommentDescription: TextView = itemView.findViewById<View>(R.id.quote_comment_description) as TextView
        val restrictions: TextView = itemView.findViewById<View>(R.id.special_order_quote_restrictions) as TextView
        val itemCountText: TextView = itemView.findViewById<View>(R.id.quote_details_item_count) as TextView
    }

    /**
     * Holds no views of its own; onBindViewHolder does nothing for the loading row, so it shows
     * the layout as inflated.
     */
    class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
