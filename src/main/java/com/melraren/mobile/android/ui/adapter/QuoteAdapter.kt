/*
 * Lists quotes and can add one loading row at the end as a footer. setHasLoadingFooter only sets a
 * flag that getItemCount and getItemViewType read, so RecyclerView is not notified here and the
 * caller has to refresh the list after changing it. Each quote row shows the quote id, a product
 * count and three optional label and value pairs that are hidden when blank. Tapping a row passes
 * the quote id to the QuoteClickListener.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.quotes.CspQuote
import com.melraren.mobile.android.R

class QuoteAdapter(
    private val context: Context,
    private val quotes: List<CspQuote>,
    private val listener: QuoteClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * When true, one extra item is added after the last quote.
     */
    private var hasLoadingFooter = false

    fun setHasLoadingFooter(hasLoadingFooter: Boolean) {
        this.hasLoadingFooter = hasLoadingFooter
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 quotes and the footer on, itemCount is 11, so position 10 is VT_LOADING and
        // positions 0 to 9 are VT_QUOTE.
        return if (position == itemCount - 1 && hasLoadingFooter) VT_LOADING else VT_QUOTE
    }

    override fun getItemCount(): Int {
        // Footer rows never index into quotes, which is why they are counted outside the list
        // size.
        return if (hasLoadingFooter) quotes.size + 1 else quotes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows need no data, so nothing is bound for them.
        if (getItemViewType(position) == VT_QUOTE) {
            onBindQuote(holder as QuoteViewHolder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VT_LOADING) {
            val loadingView = inflater.inflate(R.layout.loading_list_row, parent, false)
            return LoadingViewHolder(loadingView)
        }

        val productQuoteListRow = inflater.inflate(R.layout.catalog_product_quote_row, parent, false)
        // Replaces the inflated params so each row fills the list's width and wraps its height.
        productQuoteListRow.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT)

        return QuoteViewHolder(productQuoteListRow)
    }

    private fun onBindQuote(viewHolder: QuoteViewHolder, position: Int) {

        val quote = quotes[position]
        viewHolder.quoteIdView.text = context.getString(R.string.quotes_number, quote.quoteId)

        val productCount: Int? = quote.numberOfItems
        // A count of 1 uses the singular string; any other count, e.g. 3, uses the plural string,
        // and a null count falls to the plural string with "0".
        val productCountText =
            when (productCount) {
              1 ->  context.getString(R.string.lists_single_product)
              else -> context.getString(R.string.lists_many_products, productCount
                  ?: "0")
            }
        viewHolder.productCountView.text = productCountText

        // Label and value are shown or hidden together, and GONE is set explicitly so a recycled
        // row does not keep fields from an earlier quote.
        if (!quote.jobNumber.isNullOrBlank()){
            viewHolder.jobNumberView.visibility = View.VISIBLE
            viewHolder.jobDescriptionView.visibility = View.VISIBLE
            viewHolder.jobDescriptionView.text = quote.jobNumber
        } else {
            viewHolder.jobNumberView.visibility = View.GONE
            viewHolder.jobDescriptionView.visibility = View.GONE
        }

        if (!quote.requestor.isNullOrBlank()){
            viewHolder.requestorView.visibility = View.VISIBLE
            viewHolder.requestorDescriptionView.visibility = View.VISIBLE
            viewHolder.requestorDescriptionView.text = quote.requestor
        } else {
            viewHolder.requestorView.visibility = View.GONE
            viewHolder.requestorDescriptionView.visibility = View.GONE
        }

        if (!quote.expirationDateDisplay.isNullOrBlank()){
            viewHolder.expirationDateView.visibility = View.VISIBLE
            viewHolder.expirationDescriptionView.visibility = View.VISIBLE
            viewHolder.expirationDescriptionView.text = quote.expirationDateDisplay
        } else {
            viewHolder.expirationDateView.visibility = View.GONE
            viewHolder.expirationDescriptionView.visibility = View.GONE
        }

        // The listener is replaced on every bind, so the click reports the quote currently shown.
        viewHolder.itemView.setOnClickListener { onQuoteClick(quote, it) }
    }

    private fun onQuoteClick(quote: CspQuote, view: View) {
        listener.onQuoteSelected(quote.quoteId)
    }


    interface QuoteClickListener {
        /**
         * Receives the quote's quoteId, which may be null.
         */
        fun onQuoteSelected(listId: String?)
    }


    inner class QuoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var quoteIdView: TextView = itemView.findViewById(R.id.catalog_product_quote_id)
        var jobNumberView: TextView = itemView.findViewById(R.id.catalog_product_project_job)
        var jobDescriptionView: TextView = itemView.findViewById(R.id.catalog_product_project_job_description)
        var requestorView: TextView = itemView.findViewById(R.id.catalog_product_requestor)
        var requestorDescriptionView: TextView = itemView.findViewById(R.id.catalog_product_requestor_description)

        var expirationDateView: TextView = itemView.findViewById(R.id.expiration_date)
        var expirationDescriptionView: TextView = itemView.findViewById(R.id.expiration_date_description)

        var productCountView: TextView = itemView.findViewById(R.id.product_count)
    }

    /**
     * Holds the loading footer row, which is never bound.
     */
    class LoadingViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val ITEM_SPACING_DP = 8

        /**
         * View type ids returned by getItemViewType and checked in onCreateViewHolder.
         */
        private const val VT_QUOTE = 1
        private const val VT_LOADING = 2
    }
}
