/*
 * Lists special order quotes as rows, with an optional loading row appended after the last quote.
 * The public loading flag controls that row: it adds one to itemCount and makes the final position
 * report the loading view type. Setting the flag does not trigger any change notification from
 * this class. Each quote row shows its id and product count. The job, requestor and expiration
 * label and value pairs appear only when the matching field is non-blank. Tapping a quote row
 * passes its quoteId to OnQuoteClickListener.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.quotes.SoiQuote
import com.melraren.mobile.android.R

class SpecialOrderQuoteAdapter (private val context: Context,
                                private val quotes: List<SoiQuote>,
                                private val listener: OnQuoteClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_LIST_ITEM = 1
        private const val VIEW_LOADING = 2
    }

    /**
     * When this is true, position quotes.size becomes the loading row, so quotes[position] is
     * never read for that position.
     */
    var loading = false
    /**
     * Created once from the constructor context and reused for both row layouts.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class QuoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val quoteIdView: TextView = itemView.findViewById(R.id.special_order_quote_id)
        val jobView: TextView = itemView.findViewById(R.id.project_job)
        val jobDescriptionView: TextView = itemView.findViewById(R.id.project_job_description)
        val requestorView: TextView = itemView.findViewById(R.id.requestor)
        val requestorDescriptionView: TextView = itemView.findViewById(R.id.requestor_description)
        val expirationDateView: TextView = itemView.findViewById(R.id.expiration_date)
        val expirationDateDescriptionView: TextView = itemView.findViewById(R.id.expiration_date_description)
        val productCountView: TextView = itemView.findViewById(R.id.product_count)
    }

    /**
     * Holds no views of its own and is not bound, so the loading row shows its layout unchanged.
     */
    private inner class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnQuoteClickListener {
        fun onQuoteSelected(quoteId: String?)
    }

    /**
     * For example, three quotes give a count of 4 while loading and 3 otherwise.
     */
    override fun getItemCount() = if (loading) { quotes.size + 1 } else { quotes.size }

    /**
     * Only the last position, and only while loading, is a loading row. For example, with three
     * quotes and loading set, position 3 gets VIEW_LOADING and positions 0 to 2 get
     * VIEW_LIST_ITEM.
     */
    override fun getItemViewType(position: Int) = when (position == itemCount -1 && loading) {
        true -> VIEW_LOADING
        false -> VIEW_LIST_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only quote rows are bound here. The VIEW_LOADING case matches no branch and is left as
        // inflated.
        when (getItemViewType(position)) {
            VIEW_LIST_ITEM ->
                with(holder as QuoteViewHolder) {
                    val quote = quotes[position]
                    quoteIdView.text = context.getString(R.string.quotes_number, quote.quoteId)
                    // Exactly one item uses the singular string. Any other value, including 0 and
                    // null, uses the plural string with the count, and null is passed as "0".
                    val productCount = when (quote.numberOfItems) {
                        1 -> context.getString(R.string.lists_single_product)
                        else -> context.getString(R.string.lists_many_products, quote.numberOfItems ?: "0")
                    }
                    productCountView.text = productCount
                    // Each label is hidden together with its value, so a missing field leaves no
                    // empty label behind. Both are set back to VISIBLE in the other branch,
                    // because a recycled row may still have them hidden from an earlier quote.
                    if (quote.jobName.isNullOrBlank()) {
                        jobView.visibility = View.GONE
                        jobDescriptionView.visibility = View.GONE
                    } else {
                        jobView.visibility = View.VISIBLE
                        jobDescriptionView.visibility = View.VISIBLE
                        jobDescriptionView.text = quote.jobName
                    }
                    if (quote.requestor.isNullOrBlank()) {
                        requestorView.visibility = View.GONE
                        requestorDescriptionView.visibility = View.GONE
                    } else {
                        requestorView.visibility = View.VISIBLE
                        requestorDescriptionView.visibility = View.VISIBLE
                        requestorDescriptionView.text = quote.requestor
                    }
                    if (quote.expirationDateDisplay.isNullOrBlank()) {
                        expirationDateView.visibility = View.GONE
                        expirationDateDescriptionView.visibility = View.GONE
                    } else {
                        expirationDateView.visibility = View.VISIBLE
                        expirationDateDescriptionView.visibility = View.VISIBLE
                        expirationDateDescriptionView.text = quote.expirationDateDisplay
                    }

                    // The lambda captures this bind's quote. A recycled row therefore reports the
                    // quote it currently shows, and quoteId may be null.
                    itemView.setOnClickListener { listener.onQuoteSelected(quote.quoteId) }
                }
        }
    }

    /**
     * Every viewType other than VIEW_LOADING falls through to the quote row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_LOADING -> LoadingViewHolder(inflater.inflate(R.layout.loading_list_row, parent, false))
        else -> {
            val view = inflater.inflate(R.layout.special_order_quote_row, parent, false)
            // The quote row is forced to full width and its content height, whatever layout params
            // came with the inflated view.
            view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            QuoteViewHolder(view)
        }
    }
}
