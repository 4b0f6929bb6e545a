/*
 * Shows shipping address options in a RecyclerView, with an optional loading row after the last
 * address, and marks the parts of each nickname and address that match the filter terms in bold
 * black. Rows are bound from shippingAddresses, which setShippingAddresses replaces, and
 * setShowLoading toggles the extra row and redraws through that same call. A click on an address
 * row sends the option's identifier and selectionIndex to the listener. Every term passes through
 * compileTerm, so it is searched as a case-insensitive regular expression, or as literal text when
 * it does not compile.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.checkout.AddressOptionData
import com.melraren.mobile.android.R
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

/**
 * Only the address list and the loading flag change after construction; filters, selectionIndex
 * and searchString stay fixed for the adapter's life.
 */
class AddressAdapter(
    private val context: Context,
    private var shippingAddresses : List<AddressOptionData>,
    private val listener : AddressSelectListener,
    private val filters: List<String>,
    private val selectionIndex :Int,
    private val searchString :String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * While true, getItemCount counts one row past the last address, and getItemViewType gives
     * that row type 2.
     */
    private var hasLoadingFooter = false

    interface AddressSelectListener {
        fun onAddressSelected(id: String,row :Int)
    }

    class AddressViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nicknameText: TextView = itemView.findViewById(R.id.shipping_address_nickname)
        val addressText: TextView = itemView.findViewById(R.id.shipping_address)

        /**
         * Setting the listener again on each bind replaces the earlier one, so a recycled row
         * reports only the values from its latest bind.
         */
        fun bind(addressId: String,row:Int, listener: AddressSelectListener,) {
            itemView.setOnClickListener {  listener.onAddressSelected(addressId, row) }
        }
    }

    fun setShippingAddresses(shippingAddresses: List<AddressOptionData>) {
        this.shippingAddresses = shippingAddresses
        // The whole list is redrawn, since no per-item change is worked out.
        this.notifyDataSetChanged()

    }
    // The term is read as a case-insensitive regular expression, so regex characters in it keep
    // their regex meaning. A term that is not a valid expression is matched literally.
    private fun compileTerm(term: String): Pattern = try {
        Pattern.compile(term, Pattern.CASE_INSENSITIVE)
    } catch (e: PatternSyntaxException) {
        // For example, an unbalanced term such as "Apt (2" fails to compile and is then searched
        // for as those exact characters, still ignoring case.
        Pattern.compile(Pattern.quote(term), Pattern.CASE_INSENSITIVE)
    }

    /**
     * Adds spans to the given Spannable in place and returns nothing; a caller that marks the same
     * range again stacks more spans on it.
     */
    private fun highlightMatches(text: Spannable, term: String) {
        val highlightColor = ContextCompat.getColor(context, R.color.black)
        val pattern = compileTerm(term)
        val matcher: Matcher = pattern.matcher(text)
        // Each find resumes after the end of the previous match, so the matches of one term never
        // overlap.
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val boldSpan = StyleSpan(Typeface.BOLD)
            val colorSpan = ForegroundColorSpan(highlightColor)
            text.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            text.setSpan(boldSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    // Highlights filter terms inside matches of the full search string; if the search string
    // does not match at all, each filter term is highlighted on its own.
    private fun highlightAllMatches(text: Spannable, terms: List<String>, term: String) {
        val highlightColor = ContextCompat.getColor(context, R.color.black)
        val pattern = compileTerm(term)
        val matcher = pattern.matcher(text)
        var selectionFound = false
        // Each match of the full search string is a window, and a filter term's match is marked
        // only when it lies wholly inside a window. Example: search "main st" with filters "main"
        // and "st" on "12 Main St" gives the window 3..10, so "Main" at 3..7 and "St" at 8..10 are
        // both marked.
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            selectionFound = true
            // Every filter term is compiled again and rescanned over the whole text for each
            // window, so the work grows with windows times terms.
            for (m_1 in terms) {
                val pattern_1 = compileTerm(m_1)
                val matcher_1 = pattern_1.matcher(text)
                while (matcher_1.find()) {
                    val start_1 = matcher_1.start()
                    val end_1 = matcher_1.end()
                    if (start <= start_1 && end >= end_1) {
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        val colorSpan = ForegroundColorSpan(highlightColor)
                        text.setSpan(colorSpan, start_1, end_1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        text.setSpan(boldSpan, start_1, end_1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }
            }
        }
        // Reached only when the search string has no match in this text.
        if (!selectionFound) {
            for (m_1 in terms) {
                highlightMatches(text, m_1)
            }
        }
    }
    override fun getItemCount(): Int {
        // Example: 3 addresses with the footer on give 4 rows.
        return if (hasLoadingFooter) shippingAddresses.size + 1 else shippingAddresses.size
    }

    class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setShowLoading(showLoading: Boolean) {
        hasLoadingFooter = showLoading
        /**
         * The same list is set again only to trigger the full redraw, so that the changed row
         * count shows.
         */
        setShippingAddresses(shippingAddresses)
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position becomes type 2, and only while the footer is on; with 3 addresses
        // and the footer, position 3 is the loading row.
        return if (position == itemCount - 1 && hasLoadingFooter) {
            2
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading holder has nothing bound, so the footer position never indexes
        // shippingAddresses.
        if(holder is AddressViewHolder) {
            val address = shippingAddresses[position].data

            // A null data object or a null nickname gives an empty string, which hides the
            // nickname view.
            val nickname = address?.nickName ?: ""
            if (nickname.isNotBlank()) {
                holder.nicknameText.visibility = View.VISIBLE
                holder.nicknameText.text = nickname
            }else{
                holder.nicknameText.visibility = View.GONE
            }
            holder.addressText.visibility = View.VISIBLE
            holder.addressText.text = address?.toAddressOnly()

            // A missing identifier is sent to the listener as an empty string.
            val identifier = shippingAddresses[position].identifier ?: ""
            holder.bind(identifier, selectionIndex,listener)
            // The spans are built from the text views' current contents, and then set back in
            // place of the plain text.
            val titleText= holder.nicknameText.text.toString()
            val titleAddressText= holder.addressText.text.toString()

            val titleSpan = SpannableString(titleText)
            val titleAddressSpan = SpannableString(titleAddressText)

            // With no filters, the plain text set above stays. One filter is marked wherever it
            // occurs. Two or more filters are limited to the matches of searchString, as
            // highlightAllMatches does.
            if (filters.isNotEmpty()) {
                if(filters.size == 1) {
                    highlightMatches(titleSpan, filters[0])
                    highlightMatches(titleAddressSpan, filters[0])
                }else{
                    highlightAllMatches(titleSpan,filters,searchString)
                    highlightAllMatches(titleAddressSpan, filters, searchString)
                }
                holder.nicknameText.text = titleSpan
                holder.addressText.text = titleAddressSpan
            }

        }


    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 1 gives an address row; any other type, which here means 2, gives the loading row.
        val viewHolder = if (viewType == 1) {
            val view =inflater.inflate(R.layout.shipping_address_search_row, parent, false)
            AddressViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.loading_list_row, parent, false)
            LoadingViewHolder(view)
        }
        return viewHolder
    }
    companion object

}
