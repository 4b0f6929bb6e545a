/*
 * Shows the items of a products list in a RecyclerView, with an extra footer row for adding items
 * when the signed-in user's username equals the list's uid. filteredProducts is the shared backing
 * list: applyFilters replaces its contents, and updateItems rebuilds the parallel items list of
 * AddedListItem objects from it. Binding reads both lists at the same position, so the two must be
 * rebuilt together. Product rows are filled by ProductRowBinder, and the current filters and
 * search term then decide which parts of the name, price and SKU text get a highlight background.
 * Edit and add clicks go to the OnAddItemsActionListener.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.lists.ProductsList
import com.melraren.api.data.lists.ProductsListItem
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.ProductRowBinder
import com.melraren.mobile.android.util.UserSingleton
import app.binding.ProductRowBinding2
import java.util.regex.Pattern

/**
 * Adapter to display items in a product list
 */
class AddItemsToListAdapter(
        private val itemContext: Context,
        private val productsList: ProductsList,
        private val filteredProducts: ArrayList<ProductsListItem>,
        private val productListener: ProductListener,
        private val editItemListener: OnAddItemsActionListener
) : ListItemAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(itemContext)
    /**
     * Decides both whether the footer row exists and whether the edit control is shown; it is set
     * once in init and not changed afterward.
     */
    private var isOwnList: Boolean = false
    /**
     * Filter terms, each compiled as a case-insensitive pattern when highlighting; an empty list
     * means no highlighting at all.
     */
    private var filters: List<String> = listOf()
    /**
     * Read only when more than one filter is set, to limit which filter matches get highlighted.
     */
    private var searchTerm: String = ""

    init {
        // Builds items before the first bind so that items[position] exists for every product.
        updateItems()

        val userInfo = UserSingleton.getInstance().userInfo
        // A null userInfo gives a null username, which matches only a null uid.
        isOwnList = userInfo?.username == productsList.uid
    }

    /**
     * Adds a highlight background over every case-insensitive match of str, setting the spans on
     * ss in place. For example, str "bo" on "Bolt bolt" highlights 0..2 and 5..7.
     */
    private fun highlightMatches(ss: Spannable, str: String){
        val pattern = Pattern.compile(str, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(ss)
        while (matcher.find()) {
            val startPosition = matcher.start()
            val endPosition   = matcher.end()
            ss.setSpan(
                    BackgroundColorSpan(
                            ContextCompat.getColor(
                                itemContext,
                                R.color.highlight
                            ) ),
                    startPosition , endPosition,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Highlights only those filter matches that lie inside a match of str. Each match of str is
     * found first, then each filter is searched across the whole text and highlighted when its
     * range falls within that outer range. For example, text "Red Bolt" with str "red bolt" and
     * filters red and bolt highlights 0..3 and 4..8, while a "red" outside any search-term match
     * stays plain.
     */
    private fun highlightListMatches(ss: Spannable, list: List<String>, str: String){
        val pattern = Pattern.compile(str, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(ss)
        while (matcher.find()) {
            val startPosition = matcher.start()
            val endPosition   = matcher.end()
            list.forEach { s ->
                val innerPattern = Pattern.compile(s, Pattern.CASE_INSENSITIVE)
                val innerMatcher = innerPattern.matcher(ss)
                while (innerMatcher.find()){
                    val innerStart = innerMatcher.start()
                    val innerEnd = innerMatcher.end()
                    if (startPosition <= innerStart && endPosition >= innerEnd) {
                        ss.setSpan(
                                BackgroundColorSpan(
                                        ContextCompat.getColor(
                                                itemContext,
                                                R.color.highlight
                                        ) ), innerStart, innerEnd,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
    }

    /**
     * Replaces items with one AddedListItem per filtered product, in the same order. Quantity and
     * sku come from the list entry and code from the product data; missing parts leave nulls.
     */
    private fun updateItems() {
        items = arrayListOf()

        filteredProducts.forEach { listItem ->
            val adapterItem = AddedListItem()

            adapterItem.quantity = listItem.listItem?.quantity
            adapterItem.code = listItem.productData?.code
            adapterItem.sku = listItem.listItem?.sku

            items.add(adapterItem)
        }
    }

    fun getProductAt(position: Int): Product? {
        return filteredProducts[position].productData
    }

    fun listItemAt(position: Int): ProductsListItem {
        return filteredProducts[position]
    }

    /**
     * Own lists get one extra position for the footer, so with 3 products the count is 4.
     */
    override fun getItemCount(): Int {
        var itemCount = filteredProducts.size
        if (isOwnList) itemCount++
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The footer takes the last position, e.g. position 3 of 4; every other position is a
            // product row of type 0.
            isOwnList && itemCount - 1 == position -> 1
            else -> 0
        }
    }

    /**
     * The new filters and search term are stored before notifyDataSetChanged so that the rebind
     * highlights with them. filteredProducts is cleared and refilled in place rather than
     * replaced.
     */
    fun applyFilters(listItems: ArrayList<ProductsListItem>, filters: List<String>, searchTerm: String) {
        this.filters = filters
        this.searchTerm = searchTerm
        filteredProducts.clear()
        filteredProducts.addAll(listItems)
        updateItems()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            holder as CartItemViewHolder

            val product = listItemAt(position)
            // This is the same index as the product because updateItems builds items in
            // filteredProducts order.
            val adapterItem = items[position] as AddedListItem

            ProductRowBinder.bindProductsListItem(itemContext, holder, product, adapterItem, productListener)

            // Holders are reused, so the quantity listener and watcher are pointed at the current
            // position on every bind.
            holder.quantityEditorListener?.setPosition(position)
            holder.quantityTextWatcher?.setPosition(position)

            if (isOwnList) {
                holder.listItemEditLayout.visibility = View.VISIBLE
                // The lambda captures the bound position and reports it as-is when clicked.
                holder.listItemEditLayout.setOnClickListener { editItemListener.onItemSelected(position) }
            }
            else {
                holder.listItemEditLayout.visibility = View.GONE
            }

            // The text is read after ProductRowBinder has filled the views, so highlighting
            // applies to the displayed strings.
            val nameText = holder.productName.text.toString()
            val priceText = holder.priceView.priceText.text.toString()
            val skuText = holder.productNumber.text.toString()

            val nameSpannable = SpannableString(nameText)
            val priceSpannable = SpannableString(priceText)
            val skuSpannable = SpannableString(skuText)

            // With no filters the bound text is left as is. One filter highlights all of its
            // matches, while several filters highlight only their matches inside search-term
            // matches.
            if (filters.isNotEmpty()) {
                if (filters.size == 1) {
                    highlightMatches(nameSpannable, filters[0])
                    highlightMatches(priceSpannable, filters[0])
                    highlightMatches(skuSpannable, filters[0])
                } else {
                    highlightListMatches(nameSpannable, filters, searchTerm)
                    highlightListMatches(priceSpannable, filters, searchTerm)
                    highlightListMatches(skuSpannable, filters, searchTerm)
                }
                holder.productName.text = nameSpannable
                holder.priceView.priceText.text = priceSpannable
                holder.productNumber.text = skuSpannable
            }
        } else {
            val footerHolder = holder as FooterViewHolder

            // The footer's click listener is set again on each bind of the footer.
            footerHolder.getAddItemsView().setOnClickListener { editItemListener.onAddItemsClicked() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Each product row gets its own QuantityTextWatcher and QuantityEditorListener, which
        // onBindViewHolder later points at the current position.
        if (viewType == 0) {
            val binding = ProductRowBinding2.inflate(inflater, parent, false)

            val quantityTextWatcher = QuantityTextWatcher()
            val quantityEditorListener = QuantityEditorListener(null)

            holder = CartItemViewHolder(binding, productListener, quantityTextWatcher, quantityEditorListener)
        }
        else {
            val view = inflater.inflate(R.layout.add_items_to_list_row, parent, false)
            holder = FooterViewHolder(view)
        }
        return holder
    }

    /**
     * Holds the footer's add-items TextView, looked up once when the holder is created.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var addItemsView: TextView = itemView.findViewById<View>(R.id.list_details_add_items_to_list_view) as TextView

        fun getAddItemsView() : TextView { return addItemsView }
    }

    /**
     * Callbacks for a product row's edit control and for the footer.
     */
    interface OnAddItemsActionListener {
        fun onItemSelected(position: Int)
        fun onAddItemsClicked()
    }

    companion object {
        const val MAX_ITEMS = 8
    }
}
