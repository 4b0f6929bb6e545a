/*
 * Shows a quote's details as a list: a header row at position 0 with the quote number, dates,
 * recipient, account and product count, one product row per quote line, and a loading row at the
 * end while showLoading is set. Row positions are offset by one from lineItems. The inherited
 * items list must hold an AddedListItem at each matching index, and populateAddedItems builds
 * those from the quote lines before rows are bound. Binding a product row looks the line up in
 * productDictionary, attaches the product to it and hands both to ProductRowBinder with the
 * listener.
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
import com.melraren.api.data.product.Product
import com.melraren.api.data.quotes.CspQuoteDetails
import com.melraren.api.data.quotes.CspQuoteItem
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.ProductRowBinder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

class CatalogQuoteDetailsAdapter(
    context: Context,
    private val lineItems: List<CspQuoteItem>,
    private val productDictionary: LinkedHashMap<String, Product>,
    private val quoteDetails: CspQuoteDetails?,
    private val productCount: Int,
    listener: ListItemActionListener
) : ListItemAdapter() {

    private val context: Context = context
    private val listener: ListItemActionListener = listener
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var showLoading = false

    /**
     * When items is null or empty it starts as a new list; otherwise its existing entries stay and
     * new ones are appended after them. Each quote line becomes one AddedListItem carrying its
     * quantity, with its itemNumber used as both code and sku. A null argument leaves items
     * unchanged.
     */
    fun populateAddedItems(cspQuoteItems: List<CspQuoteItem>?) {
        // Populate the AddedItems from the quote items
        if (items.isNullOrEmpty())
        {
            items = ArrayList()
        }
        if (cspQuoteItems != null) {
            for (quote in cspQuoteItems) {
                val addedListItem = AddedListItem()
                addedListItem.quantity = quote.quantity
                addedListItem.code = quote.itemNumber
                addedListItem.sku = quote.itemNumber
                items.add(addedListItem)
            }
        }
    }

    /**
     * The position here is an index into lineItems, not an adapter position; adapter position p
     * corresponds to getLineItem(p - 1).
     */
    fun getLineItem(position: Int): CspQuoteItem {
        return lineItems[position]
    }

    /**
     * Only stores the flag for getItemCount and getItemViewType to read; nothing here notifies the
     * RecyclerView, so the loading row appears or disappears on the next refresh.
     */
    fun setShowLoading(showLoading: Boolean) {
        this.showLoading = showLoading
    }

    /**
     * One extra slot is for the header, plus one more for the loading row when showLoading is set:
     * 3 lines give 4 rows, or 5 while loading.
     */
    override fun getItemCount(): Int {
        return if (showLoading) lineItems.size + 2 else lineItems.size + 1
    }

    /**
     * Position 0 is checked first, so with no lines and no loading the single row is the header.
     * With 3 lines while loading, position 0 is the header, 1 to 3 are item rows and 4 is loading;
     * without loading, the last position 3 is an item row.
     */
    override fun getItemViewType(position: Int): Int {
        // This will return 1, for Header, 2, for Item Row, and 3 for load more...
        return when (position) {
            0 -> 1
            itemCount - 1 -> {
                if (showLoading) {
                    3
                }
                else {
                    2
                }
            }
            else -> {
                2
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Item rows read lineItems and items at position - 1 to skip the header, so items must
        // already hold an AddedListItem at that index for the cast to succeed.
        if (getItemViewType(position) == 2) {
            val viewHolder = holder as CartItemViewHolder
            val cspQuoteItem = lineItems[position-1]
            // Products are keyed by itemNumber with an underscore prefix, so item "123" is looked
            // up as "_123"; a missing entry gives a null product.
            val product = productDictionary["_"+cspQuoteItem.itemNumber]
            // Binding writes the product onto the quote line and the quote id onto the product, so
            // these shared objects are updated each time the row is bound.
            cspQuoteItem.product = product
            product?.cspQuoteNumber = quoteDetails?.cspQuoteId

            // Points the holder's quantity watcher at this line index, since a recycled holder can
            // be reused for another position.
            viewHolder.quantityTextWatcher?.setPosition(position - 1)
            ProductRowBinder.bindQuoteItem(
                context,
                viewHolder,
                true,
                cspQuoteItem,
                null,
                product,
                items[position - 1] as AddedListItem,
                listener
            )
        }
        else if (getItemViewType(position) == 1) {
            val quoteHeaderViewHolder = holder as QuoteHeaderViewHolder
            with (quoteHeaderViewHolder) {
                quoteIdText.text = context.getString(R.string.catalog_product_quote_number, quoteDetails?.cspQuoteId)
                if (!quoteDetails?.expirationDateDisplay.isNullOrBlank()) {
                    expirationDate.visibility = View.VISIBLE
                    expirationDateDescription.visibility = View.VISIBLE
                    expirationDateDescription.text = quoteDetails?.expirationDateDisplay
                    // The expiration date is parsed as month/day/year in the US locale, which
                    // gives midnight at the start of that day. For example, "03/10/2020" counts as
                    // before the current time from that midnight on, so the expired label shows
                    // for the whole expiration day.
                    val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
                    if (dateFormat.parse(quoteDetails?.expirationDateDisplay).before(Date())) {
                        quoteExpired.visibility = View.VISIBLE
                    } else {
                        quoteExpired.visibility = View.GONE
                    }

                } else {
                    expirationDate.visibility = View.GONE
                    expirationDateDescription.visibility = View.GONE
                }
                if (!quoteDetails?.companyName.isNullOrBlank()) {
                    quoteTo.visibility = View.VISIBLE
                    quoteToDescription.visibility = View.VISIBLE
                    quoteToDescription.text = quoteDetails?.companyName
                } else {
                    quoteTo.visibility = View.GONE
                    quoteToDescription.visibility = View.GONE
                }
                if (!quoteDetails?.startDateDisplay.isNullOrBlank()) {
                    startDate.visibility = View.VISIBLE
                    startDateDescription.visibility = View.VISIBLE
                    startDateDescription.text = quoteDetails?.startDateDisplay
                } else {
                    startDate.visibility = View.GONE
                    startDateDescription.visibility = View.GONE
                }
                if (!quoteDetails?.accountNumber.isNullOrBlank()) {
                    quoteAccount.visibility = View.VISIBLE
                    quoteAccount.text = context.getString(R.string.catalog_quote_account)
                    quoteAccountDescription.visibility = View.VISIBLE
                    quoteAccountDescription.text = quoteDetails?.accountNumber
                } else {
                    quoteAccount.visibility = View.GONE
                    quoteAccountDescription.visibility = View.GONE
                }
                // Exactly one product uses the singular string; 0 or more than one use the plural
                // string, and both receive the count as text.
                if (productCount == 1) {
                    itemCountText.text = context.getString(R.string.single_product, productCount.toString())
                } else {
                    itemCountText.text = context.getString(R.string.number_products, productCount.toString())
                }
                // The special order restrictions label is always hidden in this header.
                specialOrderRestrictions.visibility = View.GONE

            }
        }
    }

    /**
     * View types match getItemViewType: 1 inflates the header, 3 the loading row, and any other
     * type a product row holder wired with the listener and new quantity watcher and editor
     * objects.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.quote_header_details_row, parent, false)
                with(view) {
                    layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                }
                QuoteHeaderViewHolder(view)
            }
            3 -> {
                val view = inflater.inflate(R.layout.loading_list_row, parent, false)
                QuoteLoadingViewHolder(view)
            }
            else -> {
                val viewBinding = ProductRowBinding2.inflateAndAttach(inflater, parent, false)
                with(viewBinding.root) {
                    layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                }
                CartItemViewHolder(
                    viewBinding,
                    listener,
                    QuantityTextWatcher(),
                    QuantityEditorListener(null)
                )
            }
        }
    }

    /**
     * Looks up each header TextView once when the holder is created, so binding only sets text and
     * visibility.
     */
    inner class QuoteHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val quoteIdText: TextView = itemView.findViewById(R.id.quote_id_text)
        val expirationDate: TextView = itemView.findViewById(R.id.expiration_date)
        val expirationDateDescription: TextView = itemView.findViewById(R.id.expiration_date_description)
        val quoteExpired: TextView = itemView.findViewById(R.id.quote_expired)
        val quoteTo: TextView = itemView.findViewById(R.id.quote_to)
        val quoteToDescription: TextView = itemView.findViewById(R.id.quote_to_description)
        val startDate: TextView = itemView.findViewById(R.id.quote_start_date)
        val startDateDescription: TextView = itemView.findViewById(R.id.quote_start_date_description)
        val quoteAccount: TextView = itemView.findViewById(R.id.quote_account)
        val quoteAccountDescription: TextView = itemView.findViewById(R.id.quote_account_description)
        val specialOrderRestrictions: TextView = itemView.findViewById(R.id.special_order_quote_restrictions)
        val itemCountText: TextView = itemView.findViewById(R.id.quote_details_item_count)
    }

    /**
     * Loading rows carry no data, and onBindViewHolder leaves them untouched.
     */
    class QuoteLoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object
}
