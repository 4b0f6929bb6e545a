/*
 * Shows two paged lists for special order quotes, one of quotes and one of quoted products (line
 * items), switched by the header tabs and tracked by listMode. On create it fetches the quote sort
 * options, marks the first one selected and loads quote page 1. The first products-tab click does
 * the same with the item sort options, marking the second one. Each reset load clears its list and
 * page counters, hides both panes and rebuilds the adapter, while scrolling raises the page number
 * and appends the next page. A failed paging request rolls the page number back, and product rows
 * can add items to the cart or open a quote's details.
 */
package com.melraren.mobile.android.ui.activities

import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.view.Menu
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivitySpecialOrderQuotesBinding
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.product.Product
import com.melraren.api.data.quotes.PaginationSoiQuoteItems
import com.melraren.api.data.quotes.PaginationSoiQuotes
import com.melraren.api.data.quotes.QuotesSortOption
import com.melraren.api.data.quotes.SoiQuote
import com.melraren.api.data.quotes.SoiQuoteItem
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.EndlessScrollListener
import com.melraren.mobile.android.ui.adapter.ListItemActionListener
import com.melraren.mobile.android.ui.adapter.OrderLineItemsAdapter
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener
import com.melraren.mobile.android.ui.adapter.SpecialOrderQuoteAdapter
import com.melraren.mobile.android.ui.dialog.QuotesSortDialog
import com.melraren.mobile.android.util.AddToCart
import com.melraren.mobile.android.util.CartMenuController
import retrofit2.Call

class SpecialOrderQuotesActivity : BaseDrawerActivity() {

    /**
     * Built in onCreate with the two cart menu item ids, and only attached to a menu in
     * onCreateOptionsMenu.
     */
    private lateinit var cartMenuController: CartMenuController
    /**
     * Assigned from the server in loadQuoteSortOptions; the quotes tab checks isInitialized before
     * reusing it.
     */
    private lateinit var quoteSortOptions: List<QuotesSortOption>
    /**
     * Assigned in loadItemSortOptions; the products tab checks isInitialized before reusing it.
     */
    private lateinit var quoteItemSortOptions: List<QuotesSortOption>
    /**
     * Replaced by a new instance on every reset quotes load, in setupQuotesList.
     */
    private lateinit var quoteAdapter: SpecialOrderQuoteAdapter
    /**
     * Replaced by a new instance on every reset items load, in setupItemsList.
     */
    private lateinit var quoteItemAdapter: OrderLineItemsAdapter
    /**
     * Kept so setupQuotesList can remove the previous divider before adding a new one; without
     * that, dividers would stack on each reset.
     */
    private var quoteDecoration: DividerItemDecoration? = null
    /**
     * Same role as quoteDecoration, for the items list.
     */
    private var itemDecoration: DividerItemDecoration? = null
    /**
     * Set from each quotes response (null becomes 0) and reset to 0 on reset, so paging stops
     * until a response says more pages exist.
     */
    private var quoteTotalPages = 0
    private var itemTotalPages = 0
    private lateinit var binding: ActivitySpecialOrderQuotesBinding
    /**
     * Backing list handed to SpecialOrderQuoteAdapter; pages are appended here and the adapter is
     * then notified.
     */
    private val quoteList = mutableListOf<SoiQuote>()
    /**
     * Backing list handed to OrderLineItemsAdapter; cleared on reset and appended to per page.
     */
    private val itemList = mutableListOf<SoiQuoteItem>()
    /**
     * One-based page number, raised before a paging request and lowered again if that request
     * fails.
     */
    private var quotePage = 1
    private var itemPage = 1
    /**
     * Decides which adapter shows the loading row, which sort options the dialog gets, and which
     * list a sort change reloads.
     */
    private var listMode = ListMode.QUOTES
    /**
     * Held only while the delayed item-paging runnable is posted; the runnable itself runs later,
     * outside the lock.
     */
    private val lock = Any()
    /**
     * Resolved on first use, so the tracker singleton is not fetched until a page is tracked.
     */
    private val analyticsTracker by lazy { AdobeAnalyticsTracker.getInstance() }


    companion object {}

    /**
     * Parcels by constant name: writeToParcel writes name and createFromParcel maps it back with
     * valueOf, so renaming a constant breaks reading older parcels.
     */
    enum class ListMode(private val value: String) : Parcelable {
        QUOTES("QUOTES"), PRODUCTS("PRODUCTS");

        companion object CREATOR : Parcelable.Creator<ListMode> {
            override fun createFromParcel(parcel: Parcel): ListMode {
                return ListMode.valueOf(parcel.readString())
            }

            /**
             * Required by Parcelable.Creator; returns an array of nulls of the requested size.
             */
            override fun newArray(size: Int): Array<ListMode?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }
    }

    /**
     * Sets the loading row on whichever adapter matches listMode at call time; only paging loads
     * use it, while reset loads use showProgress.
     */
    private fun showLoadingState() {
        when (listMode) {
            ListMode.QUOTES -> {
                quoteAdapter.loading = true
            }
            ListMode.PRODUCTS -> {
                quoteItemAdapter.setShowLoading(true)
            }
        }
    }

    /**
     * Counterpart of showLoadingState, also chosen by the current listMode.
     */
    private fun hideLoadingState() {
        when (listMode) {
            ListMode.QUOTES -> {
                quoteAdapter.loading = false
            }
            ListMode.PRODUCTS -> {
                quoteItemAdapter.setShowLoading(false)
            }
        }
    }

    /**
     * Adds without a result callback, tagging the request with "SOQPS" and no product placement;
     * used by the line-item listener.
     */
    private fun addItemToCart(productData: Product?, qty: String) {
        AddToCart.addToCartWithMethod(
            this,
            productData,
            qty,
            "SOQPS",
            ProductPlacement.NONE
        )
    }

    /**
     * Adds with cartCallback, so the add's result drives the progress indicator.
     */
    private fun addItemToCartWithCallback(productData: Product?, qty: String) {
        AddToCart
            .addToCartWithCallbacks(
                this,
                productData,
                qty,
                ProductPlacement.NONE,
                cartCallback
            )
    }

    /**
     * onResult passes the result straight to showProgress: true shows it and false hides it.
     * Cancel does nothing.
     */
    private val cartCallback = object : AddToCart.CartCallback {
        override fun onResult(result: Boolean) {
            showProgress(result)
        }

        override fun onCancel() {}
    }

    /* Sorting */

    private fun loadItemSortOptions() {
        // Progress stays up until the options arrive, and on success the item list load then shows
        // its own progress.
        showProgress(true)
        enqueueCall(
            getApiService().getSoiQuoteItemsSortOptions(),
                object :
                ApiCallback<List<QuotesSortOption>>() {
                override fun onError(call: Call<*>, code: Int, error: ErrorObject?, e: Throwable?) {
                    showProgress(false)
                    showError(getString(R.string.something_went_wrong))
                }

                override fun onSuccess(call: Call<*>, result: List<QuotesSortOption>) {
                    showProgress(false)
                    quoteItemSortOptions = result
                    // Marks the second option as the default, so the list must hold at least two
                    // options or indexing throws IndexOutOfBoundsException.
                    quoteItemSortOptions[1].isSelected = true
                    // The first item load needs a selected option, which the previous line
                    // provides.
                    loadQuoteItems(reset = true, scrollListener = null)
                }
            })
    }

    /**
     * Fetches the quote sort options and, on success, starts quote page 1; onCreate calls it, and
     * so does the quotes tab when no quotes are cached.
     */
    private fun loadQuoteSortOptions() {
        showProgress(true)
        enqueueCall(
            getApiService().getSoiQuotesSortOptions(),
                object :
                ApiCallback<List<QuotesSortOption>>() {
                override fun onError(call: Call<*>, code: Int, error: ErrorObject?, e: Throwable?) {
                    showProgress(false)
                    showError(getString(R.string.something_went_wrong))
                }

                override fun onSuccess(call: Call<*>, result: List<QuotesSortOption>) {
                    showProgress(false)
                    quoteSortOptions = result
                    // first() throws NoSuchElementException on an empty list, and loadQuotes needs
                    // one option marked selected.
                    quoteSortOptions.first().isSelected = true
                    loadQuotes(reset = true)
                }
            })
    }

    /**
     * With reset, starts over at page 1 and rebuilds the list on success. Without it, fetches
     * quotePage, which the scroll listener has already raised, and appends the result.
     */
    private fun loadQuotes(reset: Boolean) {
        if (reset) {
            showProgress(true)
            quotePage = 1
            quoteTotalPages = 0
            quoteList.clear()
            // Both panes stay hidden until a response arrives, and onSuccess shows the quotes pane
            // again.
            binding.quotes.rootView.visibility = View.GONE
            binding.items.rootView.visibility = View.GONE
        } else {
            showLoadingState()
        }

        // Reads the selection each time, so a choice made in the sort dialog takes effect on the
        // next load. first throws if no option is selected.
        val selectedSortOption = quoteSortOptions.first { it.isSelected == true }

        // Requests pages of 16 quotes, sorted by the selected option's field and order.
        enqueueCall(
            getApiService()
                .getSoiQuotes(
                    selectedSortOption.sortField,
                    selectedSortOption.sortOrder,
                    quotePage,
                    16
                ),
                object : ApiCallback<PaginationSoiQuotes>() {
                override fun onError(call: Call<*>, code: Int, error: ErrorObject?, e: Throwable?) {
                    showProgress(false)
                    // Only paging requests are rolled back: lowering quotePage makes the next
                    // scroll ask for the same page again, e.g. a failed page 3 leaves quotePage at
                    // 2.
                    if (!reset) {
                        hideLoadingState()
                        quoteAdapter.notifyDataSetChanged()
                        quotePage -= 1
                    }
                    showError(getString(R.string.something_went_wrong))
                }

                override fun onSuccess(call: Call<*>, result: PaginationSoiQuotes) {
                    binding.quotes.rootView.visibility = View.VISIBLE
                    // A null totalPages becomes 0, which stops further paging because quotePage <
                    // 0 is never true.
                    quoteTotalPages = result.totalPages ?: 0
                    val quotes = result.quotes
                    val totalCount = result.totalCount ?: 0
                    if (reset) {
                        showProgress(false)

                        // An empty first page hides the list and header and shows the empty state;
                        // nothing is added to quoteList.
                        if (quotes.isNullOrEmpty()) {
                            binding.quotes.list.visibility = View.GONE
                            binding.header.rootView.visibility = View.GONE
                            binding.quotes.emptyState.visibility = View.VISIBLE
                        } else {
                            // Picks the singular string only when the total is exactly 1, e.g. 1
                            // gives the single form and 0 or 5 give the plural form.
                            binding.header.quotesCount.text = if (totalCount == 1) {
                                getString(R.string.special_order_quotes_single, totalCount)
                            } else {
                                getString(R.string.special_order_quotes_many, totalCount)
                            }
                            binding.header.productsCount.visibility = View.GONE
                        }
                    }
                    // Appends any returned quotes; a reset builds a fresh adapter, while paging
                    // notifies the existing one.
                    if (!quotes.isNullOrEmpty()) {
                        val prevSize = quoteList.size
                        quoteList.addAll(quotes)
                        if (reset) {
                            setupQuotesList()
                        } else {
                            hideLoadingState()
                            // Inserted positions start at the old size, e.g. 16 existing and 16
                            // new gives positions 16 to 31; the full refresh after it rebinds
                            // every row as well.
                            quoteAdapter.notifyItemRangeInserted(prevSize, quotes.size)
                            quoteAdapter.notifyDataSetChanged()
                        }
                    } else if (!reset) {
                        hideLoadingState()
                        quoteAdapter.notifyDataSetChanged()
                    }
                }
            })
    }

    /**
     * Mirrors loadQuotes for line items, but the paging caller shows the loading row itself, and
     * scrollListener is passed in so resetLoading can let it fire again after this request ends.
     */
    private fun loadQuoteItems(reset: Boolean, scrollListener: EndlessScrollListener? = null) {
        if (reset) {
            showProgress(true)
            itemPage = 1
            itemTotalPages = 0
            itemList.clear()
            binding.quotes.rootView.visibility = View.GONE
            binding.items.rootView.visibility = View.GONE
        }

        // Same selection rule as for quotes, read from the item sort options.
        val selectedSortOption = quoteItemSortOptions.first { it.isSelected == true }

        enqueueCall(
            getApiService()
                .getSoiQuoteItems(
                    selectedSortOption.sortField,
                    selectedSortOption.sortOrder,
                    itemPage,
                    16
                ),
                object :
                ApiCallback<PaginationSoiQuoteItems>() {
                override fun onError(call: Call<*>, code: Int, error: ErrorObject?, e: Throwable?) {
                    showProgress(false)
                    if (!reset) {
                        hideLoadingState()
                        // Steps back to the failed page and re-arms the listener, so the next
                        // scroll retries that page.
                        itemPage -= 1
                        scrollListener?.resetLoading()
                    }
                    showError(getString(R.string.something_went_wrong))
                }

                override fun onSuccess(call: Call<*>, result: PaginationSoiQuoteItems) {
                    binding.items.rootView.visibility = View.VISIBLE
                    // A null totalPages becomes 0, so no further pages are requested.
                    itemTotalPages = result.totalPages ?: 0
                    val items = result.lineItems
                    val totalCount = result.totalCount ?: 0
                    if (reset) {
                        // The header is shown first and hidden again below if the first page is
                        // empty.
                        binding.header.rootView.visibility = View.VISIBLE
                        showProgress(false)
                        if (items.isNullOrEmpty()) {
                            binding.items.list.visibility = View.GONE
                            binding.header.rootView.visibility = View.GONE
                            binding.items.emptyState.visibility = View.VISIBLE
                        } else {
                            // The count is passed as a string, e.g. 3 gives the plural string with
                            // "3".
                            binding.header.productsCount.text = if (totalCount == 1) {
                                getString(R.string.single_product, "$totalCount")
                            } else {
                                getString(R.string.number_products, "$totalCount")
                            }
                            binding.header.quotesCount.visibility = View.GONE
                        }
                    }
                    // Each page goes into itemList, and on paging it is also handed to the adapter
                    // through addLineItems.
                    if (!items.isNullOrEmpty()) {
                        val prevSize = itemList.size
                        itemList.addAll(items)
                        if (reset) {
                            // The adapter gets the server's total count, not the size of the first
                            // page.
                            setupItemsList(totalCount)
                        } else {
                            hideLoadingState()
                            quoteItemAdapter.addLineItems(items)
                            quoteItemAdapter.notifyItemRangeInserted(prevSize, items.size)
                            quoteItemAdapter.notifyDataSetChanged()
                            // Clears the listener's loading flag so later scrolls can trigger
                            // onLoadMore again.
                            scrollListener?.resetLoading()
                        }
                    } else if (!reset) {
                        hideLoadingState()
                    }
                }
            })
    }


    /* Items list */

    private fun setupItemsList(totalCount: Int) {
        // Removes the old listener before rebuilding, so a scroll during setup cannot page with
        // stale counters.
        binding.items.list.clearOnScrollListeners()
        binding.items.list.visibility = View.VISIBLE
        binding.header.rootView.visibility = View.VISIBLE
        binding.items.emptyState.visibility = View.GONE
        binding.header.quotesCount.visibility = View.GONE
        binding.header.productsCount.visibility = View.VISIBLE
        // Removes the previous divider, if any, before a new one is added at the end.
        itemDecoration?.let { binding.items.list.removeItemDecoration(it) }
        val layoutManager = LinearLayoutManager(this)

        // Most listener callbacks are empty. Only onDeleteClick, onFavoriteClick and onItemRemoved
        // act, and the first two add to the cart.
        quoteItemAdapter =
            OrderLineItemsAdapter(
                this,
                itemList,
                totalCount,
                object : ListItemActionListener {
                    override fun onRefresh() {}

                    override fun onQuantityChanged(
                        pos: Int,
                        qty: Int,
                        position: Int
                    ) {
                    }

                    override fun onAddToCart(
                        view: View,
                        position: Int
                    ) {
                    }

                    override fun onToggleChanged(
                        orderUnit: String,
                        enablePackOfWarning: Boolean
                    ) {
                    }

                    override fun onDeleteClick(
                        view: View,
                        position: Int
                    ) {
                        // The row at position must be an AddedListItem, or the cast throws
                        // ClassCastException; its quantity is sent as a string.
                        val qty =
                            (quoteItemAdapter.getItems()[position] as AddedListItem).quantity.toString()
                        addItemToCart(
                            quoteItemAdapter.getLineItem(position).product,
                            qty
                        )
                    }


                    override fun onFavoriteClick(
                        view: View,
                        position: Int
                    ) {
                        // Same product and quantity lookup as onDeleteClick, but the add goes
                        // through cartCallback.
                        val lineItem =
                            quoteItemAdapter.getLineItem(position).product
                        val qty =
                            (quoteItemAdapter.getItems()[position] as AddedListItem).quantity
                        addItemToCartWithCallback(lineItem, qty.toString())
                    }

                    override fun onMoreClick(
                        view: View,
                        position: Int
                    ) {
                    }

                    override fun onRowClick(
                        view: View,
                        position: Int
                    ) {
                    }

                    // Treats key as a quote id and opens the details screen with it under
                    // "QUOTE_ID".
                    override fun onItemRemoved(key: String) {
                        val bundle = Bundle().apply {
                            putString("QUOTE_ID", key)
                        }
                        val intent =
                            Intent(
                                this@SpecialOrderQuotesActivity,
                                SpecialOrderQuoteDetailsActivity::class.java
                            ).apply {
                                putExtras(bundle)
                            }
                        startActivity(intent)
                    }

                    override fun onCodeChanged(
                        s: String,
                        position: Int
                    ) {
                    }

                    override fun onSaveItem(
                        key: String,
                        qty: Int,
                        s: String,
                        orderUnit: String,
                        it: String,
                        s2: Boolean?
                    ) {
                    }

                    override fun onPairSelected(
                        sku: String,
                        style: String
                    ) {
                    }

                    override fun onSearchSubmitted(query: String) {
                    }

                    override fun onCartEntryEdited(
                        orderCode: String,
                        orderUnit: String,
                        cartEntry: CartEntryData,
                        layout: TextInputLayout
                    ) {
                    }

                    override fun onFilterToggled(
                        filter: String,
                        enable: Boolean
                    ) {
                    }

                    override fun onAutoCompleteSelected(
                        productCode: String,
                        input: TextInputLayout,
                        autoCompleteTextView: AutoCompleteTextView
                    ) {
                    }
                })
        // Paging waits 100 ms via a Handler on the current thread's looper. The page check runs
        // inside the delayed runnable, so it sees the counters as they are at that moment.
        val scrollListener: EndlessScrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onScrollChanged() {}

            override fun onLoadMore() {
                synchronized(lock) {
                    val handler = Handler()
                    handler.postDelayed(Runnable {
                        // Stops at the last page, e.g. itemPage 3 of 3 requests nothing; the page
                        // is raised before the request and lowered again on error.
                        if (itemPage < itemTotalPages) {
                            showLoadingState()
                            itemPage += 1
                            loadQuoteItems(reset = false, scrollListener = this)
                        }
                    }, 100)
                }
            }
        }
        // Hands the current items to the new adapter before it is attached.
        quoteItemAdapter.addLineItems(itemList)
        binding.items.list.setLayoutManager(layoutManager)
        binding.items.list.setHasFixedSize(false)
        // Cleared again right before adding, so exactly one scroll listener remains on the list.
        binding.items.list.clearOnScrollListeners()
        binding.items.list.addOnScrollListener(scrollListener)
        binding.items.list.adapter = quoteItemAdapter
        itemDecoration =
            DividerItemDecoration(this, layoutManager.orientation)
        itemDecoration?.let { binding.items.list.addItemDecoration(it) }
    }


    /* Quotes list */

    private val quoteClickListener = object : SpecialOrderQuoteAdapter.OnQuoteClickListener {
        override fun onQuoteSelected(quotesId: String?) {
            val bundle = Bundle().apply {
                putString("QUOTE_ID", quotesId)
            }
            val intent = Intent(
                this@SpecialOrderQuotesActivity,
                SpecialOrderQuoteDetailsActivity::class.java
            ).apply {
                putExtras(bundle)
            }
            startActivity(intent)
        }
    }

    /**
     * Builds the quotes list the same way as setupItemsList, but its scroll listener pages
     * immediately, with no delay and no loading reset.
     */
    private fun setupQuotesList() {
        binding.quotes.list.visibility = View.VISIBLE
        binding.header.rootView.visibility = View.VISIBLE
        binding.header.quotesCount.visibility = View.VISIBLE
        binding.quotes.emptyState.visibility = View.GONE
        binding.header.productsCount.visibility = View.GONE
        quoteDecoration?.let { binding.quotes.list.removeItemDecoration(it) }
        val layoutManager = LinearLayoutManager(this)
        quoteAdapter =
            SpecialOrderQuoteAdapter(this, quoteList, quoteClickListener)
        val scrollListener: ResettableScrollListener =
            object : ResettableScrollListener(layoutManager) {
                override fun onPreScroll() {}

                override fun onLoadMore() {
                    // Guards against paging past the last page, e.g. page 2 of 2 stops. loadQuotes
                    // lowers the page again if the request fails.
                    if (quotePage < quoteTotalPages) {
                        quotePage += 1
                        loadQuotes(reset = false)
                    }
                }
            }
        binding.quotes.list.setLayoutManager(layoutManager)
        binding.quotes.list.setHasFixedSize(false)
        binding.quotes.list.clearOnScrollListeners()
        binding.quotes.list.addOnScrollListener(scrollListener)
        binding.quotes.list.adapter = quoteAdapter
        quoteDecoration =
            DividerItemDecoration(this, layoutManager.orientation)
        quoteDecoration?.let { binding.quotes.list.addItemDecoration(it) }
    }

    /**
     * Shows the options list for the current mode, so that list must already be loaded. Selecting
     * a sort reloads that mode from page 1, and the load reads the selection back from the same
     * list.
     */
    private fun showSortDialog() {
        val options = when (listMode) {
            ListMode.QUOTES -> {
                quoteSortOptions
            }
            ListMode.PRODUCTS -> {
                quoteItemSortOptions
            }
        }
        val sortDialog =
            QuotesSortDialog.newInstance(
                options,
                object : QuotesSortDialog.SortSelectListener {
                    override fun onSortSelected() {
                        when (listMode) {
                            ListMode.QUOTES -> {
                                loadQuotes(reset = true)
                            }
                            ListMode.PRODUCTS -> {
                                loadQuoteItems(reset = true, scrollListener = null)
                            }
                        }
                    }
                })
        sortDialog.show(
            this.supportFragmentManager,
            sortDialog.tag
        )
    }


    /**
     * Wires the tab and sort buttons, then starts the first quotes load; the header stays hidden
     * until that load returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpecialOrderQuotesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setTitle(getString(R.string.special_order_quotes))
        toolbarBinding()?.navTitle?.text = supportActionBar?.title
        // Stores the two cart menu item ids, which onCreateOptionsMenu uses later when it attaches
        // the menu.
        cartMenuController = CartMenuController(this, R.id.activity_special_order_quotes_menu_item_ks_cart, R.id.activity_special_order_quotes_menu_item_cart)
        binding.header.sortButton.setOnClickListener { showSortDialog() }
        binding.header.quotesTab.setOnClickListener {
            listMode = ListMode.QUOTES
            // Refetches the options and quotes if nothing usable is cached; otherwise only toggles
            // views to show the cached list without a network call.
            if (!::quoteSortOptions.isInitialized || !::quoteAdapter.isInitialized || quoteList.isEmpty()) {
                loadQuoteSortOptions()
            } else {
                binding.items.rootView.visibility = View.GONE
                binding.items.list.visibility = View.GONE
                binding.quotes.emptyState.visibility = View.GONE
                binding.header.productsCount.visibility = View.GONE
                binding.quotes.rootView.visibility = View.VISIBLE
                binding.quotes.list.visibility = View.VISIBLE
                binding.header.rootView.visibility = View.VISIBLE
                binding.header.quotesCount.visibility = View.VISIBLE

            }
            // Tracked on every tab click, whether data was reloaded or not.
            analyticsTracker.trackSimplePage("special order quotes", "quotes")
        }
        binding.header.productsTab.setOnClickListener {
            listMode = ListMode.PRODUCTS
            // Same cache check as the quotes tab. The quote count is hidden before the load
            // because loadQuoteItems shows the header on success.
            if (!::quoteItemSortOptions.isInitialized || !::quoteItemAdapter.isInitialized || itemList.isEmpty()) {
                binding.header.quotesCount.visibility = View.GONE
                loadItemSortOptions()
            } else {
                binding.quotes.rootView.visibility = View.GONE
                binding.quotes.list.visibility = View.GONE
                binding.items.emptyState.visibility = View.GONE
                binding.header.quotesCount.visibility = View.GONE
                binding.header.productsCount.visibility = View.VISIBLE
                binding.items.rootView.visibility = View.VISIBLE
                binding.header.rootView.visibility = View.VISIBLE
                binding.items.list.visibility = View.VISIBLE
            }
            analyticsTracker.trackSimplePage("special order quotes", "products")
        }
        // Hidden until the first quotes response decides whether there is anything to count.
        binding.header.rootView.visibility = View.GONE
        loadQuoteSortOptions()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_special_order_quotes_menu, menu)
        // Hands the inflated menu to the controller created in onCreate, which runs before this
        // method.
        cartMenuController.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Tracks the page again on each resume, using whichever tab is active.
     */
    override fun onResume() {
        super.onResume()
        if (listMode == ListMode.PRODUCTS) {
            analyticsTracker.trackSimplePage("special order quotes", "products")
        } else {
            analyticsTracker.trackSimplePage("special order quotes", "quotes")
        }
    }


}
