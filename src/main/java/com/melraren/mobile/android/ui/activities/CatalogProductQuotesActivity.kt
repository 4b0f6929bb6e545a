/*
 * Shows the signed-in user's catalog quotes and the line items across those quotes in two tabs,
 * with paging, sorting and add-to-cart actions. Startup fetches the quote sort options, selects
 * the first one, then loads quote page 1, which builds the quotes list on first success. The
 * products tab runs its own chain: resolve a postal code, fetch item sort options, load item page
 * 1, then query ship availability to fill each product's sales status message. Both tabs share the
 * header views and the progress and error helpers, and a scroll listener on each list asks for the
 * next page of its own data. viewMode decides which adapter gets the loading footer, which options
 * the sort dialog edits and which screen analytics records.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.view.Menu
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.product.Product
import com.melraren.api.data.quotes.CspQuote
import com.melraren.api.data.quotes.CspQuoteItem
import com.melraren.api.data.quotes.PaginationCspQuoteItems
import com.melraren.api.data.quotes.PaginationCspQuotes
import com.melraren.api.data.quotes.QuotesSortOption
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.api.data.rta.Rta
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.EndlessScrollListener
import com.melraren.mobile.android.ui.adapter.LineItemAdapter
import com.melraren.mobile.android.ui.adapter.ListItemActionListener
import com.melraren.mobile.android.ui.adapter.ProductListener
import com.melraren.mobile.android.ui.adapter.QuoteAdapter
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener
import com.melraren.mobile.android.ui.dialog.QuotesSortDialog
import com.melraren.mobile.android.util.AddToCart
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.LocationProvider
import com.melraren.mobile.android.util.UserSingleton
import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import app.binding.CatalogProductQuotesBinding
import app.bulkadd.GeocoderHelper
import retrofit2.Call
import java.io.IOException

/**
 * Keeps two independent paged data sets, quotes and quote line items, and shows one at a time by
 * switching the visibility of the productQuotes and quotesItems layouts.
 */
class CatalogProductQuotesActivity : BaseDrawerActivity() {

    /**
     * Filled by the sort-option calls; callers find the active sort by the entry whose isSelected
     * is true, so at least one entry must be selected before a load runs.
     */
    private lateinit var quoteSortOptions: List<QuotesSortOption>
    private lateinit var quoteItemSortOptions: List<QuotesSortOption>

    /**
     * Both adapters are rebuilt on each first-page load, so isInitialized checks guard code paths
     * that may run before any data has arrived.
     */
    private lateinit var cspQuoteAdapter: QuoteAdapter
    private lateinit var cspQuoteItemAdapter: LineItemAdapter

    private var quotesItemDecoration: DividerItemDecoration? = null
    private var productsItemDecoration: DividerItemDecoration? = null

    /**
     * Accumulates every page fetched so far, and the adapters are handed these same list
     * instances; an overwrite load clears them in place instead of replacing them.
     */
    private val quotes: ArrayList<CspQuote> = ArrayList()
    private val quoteItems: ArrayList<CspQuoteItem> = ArrayList()
    /**
     * Maps product keys to Product objects for the line-item adapter; keys for ship messages are
     * looked up as "_" followed by the item id.
     */
    private val productsDictionary: LinkedHashMap<String, Product> = LinkedHashMap()

    /**
     * quotePage is the last page requested, counting from 1; quoteTotalPages comes from the server
     * and stays 0 until the first response arrives, which blocks paging until then.
     */
    private var quotePage = 1
    private var quoteTotalPages = 0

    /**
     * Same paging pair for line items; with productPage 1 and productTotalPages 3, two more
     * scroll-triggered loads are allowed.
     */
    private var productPage = 1
    private var productTotalPages = 0

    /**
     * Starts on QUOTES, matching the load that onCreate begins.
     */
    private var viewMode = ViewMode.QUOTES

    /**
     * Holds the product and quantity while a disclaimer is on screen, set only when the product
     * has a non-empty disclaimerURL.
     */
    private var pendingProduct: Product? = null
    private var pendingQty: String? = null
    /**
     * True when the disclaimer came from the method-code add path (addProductWithDisclaimer),
     * false when it came from the callback path (addProductToCart).
     */
    private var pendingDisclaimerFlow = true

    /**
     * Forwards the add-to-cart result flag straight to showProgress; cancel leaves the progress
     * state as it is.
     */
    private val loadingCallback = object : AddToCart.CartCallback {
        override fun onResult(addToCartCompleted: Boolean) {
            showProgress(addToCartCompleted)
        }

        override fun onCancel() {
        }
    }

    /**
     * Used only for ship-availability requests; while it is null or blank, refreshShipMessages
     * skips the call.
     */
    private var postalCode: String? = null
    private lateinit var viewsBinding: CatalogProductQuotesBinding
    /**
     * Monitor used while posting the delayed next-page request from the item list's scroll
     * listener.
     */
    private val scrollLock = Any()

    /**
     * Created on first use, then reused for every page-view event.
     */
    private val tracker: AdobeAnalyticsTracker by lazy { AdobeAnalyticsTracker.getInstance() }

    /**
     * Inflates the binding, sets the title and cart menu controller, wires the three header
     * buttons, and starts the quotes chain; the header stays hidden until a load reports data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewsBinding = CatalogProductQuotesBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        // The action bar may be absent, so each use is null-safe; the toolbar title copies
        // whatever title was set.
        val amex = supportActionBar
        amex?.setTitle(getString(R.string.catalog_product_quotes))
        toolbarBinding()?.navTitle?.text = amex?.title

        cartIconUtil = CartMenuController(
            this,
            R.id.activity_catalog_product_quotes_menu_item_ks_cart,
            R.id.activity_catalog_product_quotes_menu_item_cart
        )

        viewsBinding.quotesHeader.sortButton.setOnClickListener { view: View -> onSortButtonClick(view) }
        viewsBinding.quotesHeader.quotesTab.setOnClickListener { view: View -> onQuotesTabClick(view) }
        viewsBinding.quotesHeader.productsTab.setOnClickListener { view: View -> onProductsTabClick(view) }

        viewsBinding.quotesHeader.root.visibility = View.GONE

        loadQuoteSortOptions()
    }

    /**
     * Parcelable by enum name: writeToParcel stores name, and the creator rebuilds the constant
     * with valueOf, so a null or unknown string fails instead of producing a default.
     */
    enum class ViewMode(private val label: String) : Parcelable {
        QUOTES("QUOTES"),
        PRODUCTS("PRODUCTS");

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        class ViewModeCreator : Parcelable.Creator<ViewMode> {
            override fun createFromParcel(source: Parcel): ViewMode {
                val nameTmp = source.readString()
                return valueOf(nameTmp!!)
            }

            override fun newArray(size: Int): Array<ViewMode?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ViewMode> = ViewModeCreator()
        }
    }

    /**
     * Records a page view for whichever tab is active on each resume, not only on the first one.
     */
    override fun onResume() {
        super.onResume()
        if (viewMode == ViewMode.PRODUCTS) {
            tracker.trackSimplePage("catalog product quotes", "products")
        } else {
            tracker.trackSimplePage("catalog product quotes", "quotes")
        }
    }

    /**
     * The cart menu controller has to receive the inflated menu so it can manage the two cart item
     * ids passed in onCreate.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_catalog_product_quotes_menu, menu)
        cartIconUtil.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Adds a footer to the active list's adapter; that adapter must already exist, which is true
     * only after its first page has loaded.
     */
    private fun showLoading() {
        when (viewMode) {
            ViewMode.PRODUCTS -> cspQuoteItemAdapter.setShowLoading(true)
            ViewMode.QUOTES -> cspQuoteAdapter.setHasLoadingFooter(true)
        }
    }

    private fun hideLoading() {
        when (viewMode) {
            ViewMode.PRODUCTS -> cspQuoteItemAdapter.setShowLoading(false)
            ViewMode.QUOTES -> cspQuoteAdapter.setHasLoadingFooter(false)
        }
    }

    /**
     * First step of the quotes chain. On success the first option becomes the default and page 1
     * loads with overwrite. On failure only an error is shown, and quoteSortOptions stays
     * uninitialized.
     */
    private fun loadQuoteSortOptions() {
        showProgress(true)
        enqueueCall(
            getApiService().getCspQuotesSortOptions(),
            object : ApiCallback<List<QuotesSortOption>>() {
                override fun onError(call: Call<*>, i: Int, errorObject: ErrorObject?, throwable: Throwable?) {
                    showProgress(false)
                    showError(getString(R.string.something_went_wrong))
                }

                override fun onSuccess(call: Call<*>, sortOptions: List<QuotesSortOption>) {
                    showProgress(false)
                    quoteSortOptions = sortOptions
                    // first() throws on an empty list, so the server must return at least one
                    // option.
                    quoteSortOptions.first().isSelected = true // select default
                    loadQuotes(true)
                }
            }
        )
    }

    /**
     * First step of the products chain. It mirrors loadQuoteSortOptions but picks a different
     * default, then loads item page 1 with no scroll listener.
     */
    private fun loadItemSortOptions() {
        showProgress(true)
        enqueueCall(
            getApiService().getCspQuoteItemsSortOptions(),
            object : ApiCallback<List<QuotesSortOption>>() {
                override fun onError(call: Call<*>, i: Int, errorObject: ErrorObject?, throwable: Throwable?) {
                    showProgress(false)
                    showError(getString(R.string.something_went_wrong))
                }

                override fun onSuccess(call: Call<*>, sortOptions: List<QuotesSortOption>) {
                    showProgress(false)
                    quoteItemSortOptions = sortOptions
                    // Index 1 is the default here, so a response with fewer than two options
                    // throws IndexOutOfBoundsException.
                    quoteItemSortOptions[1].isSelected = true // select default
                    loadQuoteItems(true, null)
                }
            }
        )
    }

    /**
     * With shouldOverwrite it resets paging to page 1, empties the quotes list and hides both
     * content layouts under the full-screen progress. Without it, it shows the list footer and
     * fetches quotePage, which the scroll listener has already incremented. Pages hold 16 quotes.
     */
    private fun loadQuotes(shouldOverwrite: Boolean) {
        if (shouldOverwrite) {
            showProgress(true)
            quotePage = 1
            quoteTotalPages = 0
            quotes.clear()
            viewsBinding.productQuotes.root.visibility = View.GONE
            viewsBinding.quotesItems.root.visibility = View.GONE
        } else {
            showLoading()
        }

        // Throws NoSuchElementException if no option is marked selected.
        val sortOption = quoteSortOptions.first { option: QuotesSortOption -> option.isSelected == true }

        enqueueCall(
            getApiService().getCspQuotes(sortOption.sortField, sortOption.sortOrder, quotePage, 16),
            object : ApiCallback<PaginationCspQuotes>() {
                override fun onError(call: Call<*>?, i: Int, errorObject: ErrorObject?, throwable: Throwable?) {
                    showProgress(false)
                    showError(getString(R.string.something_went_wrong))
                    // A failed append removes the footer and steps quotePage back, so the next
                    // scroll asks for the same page again. For example, page 3 fails and quotePage
                    // returns to 2.
                    if (!shouldOverwrite) {
                        cspQuoteAdapter.setHasLoadingFooter(false)
                        cspQuoteAdapter.notifyDataSetChanged()
                        quotePage = quotePage - 1
                    }
                }

                override fun onSuccess(call: Call<*>?, paginationCspQuotes: PaginationCspQuotes) {
                    viewsBinding.productQuotes.root.visibility = View.VISIBLE
                    // Missing totals count as 0, which stops further paging because quotePage is
                    // never less than 0.
                    quoteTotalPages = paginationCspQuotes.totalPages ?: 0
                    val totalCount = paginationCspQuotes.totalCount ?: 0
                    val newQuotes = paginationCspQuotes.quotes

                    if (shouldOverwrite) {
                        showProgress(false)
                        // An empty or null first page shows the no-quotes view and hides the
                        // header; the adapter is not built in that case.
                        if (newQuotes != null && newQuotes.isNotEmpty()) {
                            // load quotes
                            val quotesHeaderText = if (totalCount == 1) {
                                getString(R.string.catalog_product_quotes_single, totalCount)
                            } else {
                                getString(R.string.catalog_product_quotes_many, totalCount)
                            }
                            viewsBinding.quotesHeader.quotesCountText.text = quotesHeaderText

                            viewsBinding.quotesHeader.productsCountText.visibility = View.GONE
                        } else {
                            viewsBinding.productQuotes.quotesRecyclerView.visibility = View.GONE
                            viewsBinding.quotesHeader.root.visibility = View.GONE
                            viewsBinding.productQuotes.noQuotesView.visibility = View.VISIBLE
                        }
                    }

                    // Appended quotes go into the shared list, so the existing adapter sees them
                    // after the notify calls; scrollPosition is the old size, for example 16 after
                    // one full page.
                    if (newQuotes != null && newQuotes.isNotEmpty()) {
                        val scrollPosition = quotes.size
                        quotes.addAll(newQuotes)
                        if (shouldOverwrite) {
                            setupQuotesRecycler()
                        } else {
                            // scroll refresh
                            cspQuoteAdapter.setHasLoadingFooter(false)
                            cspQuoteAdapter.notifyItemRangeInserted(scrollPosition, newQuotes.size)
                            cspQuoteAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        )
    }

    /**
     * Line-item counterpart of loadQuotes; it also clears the product map on overwrite. The
     * optional scroll listener is reset after an append finishes or fails, so the listener can
     * fire again.
     */
    private fun loadQuoteItems(shouldOverwrite: Boolean, scrollListener: EndlessScrollListener?) {
        if (shouldOverwrite) {
            showProgress(true)
            productPage = 1
            productTotalPages = 0
            quoteItems.clear()
            productsDictionary.clear()
            viewsBinding.productQuotes.root.visibility = View.GONE
            viewsBinding.quotesItems.root.visibility = View.GONE
        } else {
            showLoading()
        }

        val sortOption = quoteItemSortOptions.first { option: QuotesSortOption -> option.isSelected == true }

        enqueueCall(
            getApiService().getAllCspQuoteItems(sortOption.sortField, sortOption.sortOrder, productPage, 16),
            object : ApiCallback<PaginationCspQuoteItems>() {
                override fun onError(call: Call<*>?, i: Int, errorObject: ErrorObject?, throwable: Throwable?) {
                    showProgress(false)
                    showError(getString(R.string.something_went_wrong))
                    // On a failed append the page counter is stepped back and the listener is
                    // unlocked, so scrolling retries the same page.
                    if (!shouldOverwrite) {
                        cspQuoteItemAdapter.setShowLoading(false)
                        productPage = productPage - 1
                        scrollListener?.resetLoading()
                    }
                }

                override fun onSuccess(call: Call<*>?, paginationCspQuoteItems: PaginationCspQuoteItems) {
                    viewsBinding.quotesItems.root.visibility = View.VISIBLE
                    productTotalPages = paginationCspQuoteItems.totalPages ?: 0
                    val totalCount = paginationCspQuoteItems.totalCount ?: 0
                    val newQuoteItems = paginationCspQuoteItems.lineItems

                    if (shouldOverwrite) {
                        showProgress(false)
                        if (newQuoteItems != null && newQuoteItems.isNotEmpty()) {
                            // load quote items
                            val quotesHeaderText = if (totalCount == 1) {
                                getString(R.string.single_product, totalCount.toString())
                            } else {
                                getString(R.string.number_products, totalCount.toString())
                            }
                            viewsBinding.quotesHeader.productsCountText.text = quotesHeaderText

                            viewsBinding.quotesHeader.quotesCountText.visibility = View.GONE
                        } else {
                            viewsBinding.quotesItems.productsRecyclerView.visibility = View.GONE
                            viewsBinding.quotesHeader.root.visibility = View.GONE
                            viewsBinding.quotesItems.noProductsView.visibility = View.VISIBLE
                        }
                    }

                    if (newQuoteItems != null && newQuoteItems.isNotEmpty()) {
                        val scrollPosition = quoteItems.size
                        quoteItems.addAll(newQuoteItems)

                        // Each incoming product's sales status is cleared before merging, so stale
                        // text never shows while the availability call is pending. The map stores
                        // the same Product objects, so later updates made through the response map
                        // reach the adapter too.
                        val products = paginationCspQuoteItems.productsDictionary
                        if (products != null) {
                            for ((_, value) in products) {
                                value.salesStatusMessage = null
                            }
                            productsDictionary.putAll(products)
                        }
                        if (shouldOverwrite) {
                            setupProductsRecycler()
                        } else {
                            // scroll refresh
                            cspQuoteItemAdapter.setShowLoading(false)
                            // The adapter's own line-item store is given only the new page here,
                            // while the shared quoteItems list was already extended above.
                            cspQuoteItemAdapter.addLineItems(newQuoteItems)
                            cspQuoteItemAdapter.notifyItemRangeInserted(
                                scrollPosition,
                                newQuoteItems.size
                            )
                            cspQuoteItemAdapter.notifyDataSetChanged()
                            scrollListener?.resetLoading()
                        }

                        // Availability is requested only for the items on this page, and only
                        // against the products from this response.
                        refreshShipMessages(paginationCspQuoteItems.productsDictionary, newQuoteItems)
                    }
                }
            }
        )
    }

    /**
     * Requests ship availability for the given line items and writes each returned message into
     * the matching product's salesStatusMessage. It ends by redrawing the item list whether the
     * call succeeds or fails.
     */
    private fun refreshShipMessages(
        productsDictionary: LinkedHashMap<String, Product>?,
        lineItems: List<CspQuoteItem>
    ) {
        // Pages loaded before a postal code is known get no ship messages. When the code comes
        // from the location callback, a page can load before it is set.
        if (postalCode.isNullOrBlank()) return

        val items: MutableList<RtaPayload.Item> = ArrayList()
        for (item in lineItems) {
            val sku = item.itemNumber
            // A null quantity is sent as 0; non-null quantities are converted with toInt.
            val qty = item.quantity?.toInt() ?: 0
            items.add(RtaPayload.Item(qty, sku))
        }

        val modes = ArrayList<String>()
        // Only the ship fulfilment mode is requested, so only rta.ship is read in the response.
        modes.add("Ship")

        val payload = RtaPayload()
        payload.setPostalCode(postalCode)
            .setItems(items)
            .setModes(modes)

        enqueueCall(
            getApiService().getAvailability(payload),
            object : ApiCallback<Rta>() {
                override fun onError(call: Call<*>, statusCode: Int, errorObject: ErrorObject?, throwable: Throwable?) {
                    cspQuoteItemAdapter.notifyDataSetChanged()
                }

                override fun onSuccess(call: Call<*>, rta: Rta) {
                    val shipMessages = rta.ship
                    if (shipMessages != null) {
                        for (shipMessage in shipMessages) {
                            // Products are keyed with a leading underscore. An item id of 123, for
                            // example, is looked up as "_123", and ids with no matching product
                            // are skipped.
                            val product = productsDictionary?.get("_" + shipMessage.itemId)
                            if (product != null) {
                                product.salesStatusMessage = shipMessage.rtaMessage
                            }
                        }
                    }
                    cspQuoteItemAdapter.notifyDataSetChanged()
                }
            }
        )
    }

    /**
     * Opens the quote detail screen, passing the selected id under the QUOTE_ID extra; a null id
     * is passed through as is.
     */
    private val quoteClickListener: QuoteAdapter.QuoteClickListener =
        object : QuoteAdapter.QuoteClickListener {
            override fun onQuoteSelected(quoteId: String?) {
                val bundle = Bundle()
                bundle.putString("QUOTE_ID", quoteId)
                val intent = Intent(this@CatalogProductQuotesActivity, CatalogProductQuoteDetailsActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }

    /**
     * Attached to the line-item list in setupProductsRecycler. It loads the next item page after a
     * 100 ms delay and passes itself along, so the load can call resetLoading when it finishes.
     */
    private inner class QuotesScrollListener(layoutManager: LinearLayoutManager) : EndlessScrollListener(layoutManager) {
        override fun onLoadMore() {
            synchronized(scrollLock) {
                // The no-argument Handler posts to the looper of the calling thread; the lock
                // covers only the posting, not the load itself.
                Handler().postDelayed({ loadNextQuotePage(this) }, 100)
            }
        }

        override fun onScrollChanged() {
            // no-op
        }

        private fun loadNextQuotePage(listener: QuotesScrollListener) {
            // The page is incremented before the request, and loadQuoteItems steps it back on
            // failure. With productPage 2 of 2, nothing is requested.
            if (productPage < productTotalPages) {
                productPage = productPage + 1
                loadQuoteItems(false, listener)
            }
        }
    }

    /**
     * Attached to the quotes list in setupQuotesRecycler. It increments quotePage and appends the
     * next quotes page while more pages remain.
     */
    private inner class ProductsScrollListener(layoutManager: LinearLayoutManager) : ResettableScrollListener(layoutManager) {
        override fun onLoadMore() {
            if (quotePage < quoteTotalPages) {
                quotePage = quotePage + 1
                loadQuotes(false)
            }
        }

        override fun onPreScroll() {
            // no-op
        }
    }

    private fun onSortButtonClick(view: View) {
        showSortDialog()
    }

    /**
     * Refetches everything when the quote options or adapter are missing or no quotes are held, so
     * an empty result is requested again on each tap. Otherwise it only swaps visibility back to
     * the quotes layout.
     */
    private fun onQuotesTabClick(view: View) {
        viewMode = ViewMode.QUOTES

        if (!::quoteSortOptions.isInitialized || !::cspQuoteAdapter.isInitialized || quotes.isEmpty()) {
            loadQuoteSortOptions()
        } else {
            viewsBinding.quotesItems.root.visibility = View.GONE
            viewsBinding.productQuotes.noQuotesView.visibility = View.GONE
            viewsBinding.quotesHeader.productsCountText.visibility = View.GONE
            viewsBinding.quotesItems.productsRecyclerView.visibility = View.GONE
            viewsBinding.productQuotes.root.visibility = View.VISIBLE
            viewsBinding.productQuotes.quotesRecyclerView.visibility = View.VISIBLE
            viewsBinding.quotesHeader.root.visibility = View.VISIBLE
            viewsBinding.quotesHeader.quotesCountText.visibility = View.VISIBLE
        }

        tracker.trackSimplePage("catalog product quotes", "quotes")
    }

    private fun onProductsTabClick(view: View) {
        // The postal code is resolved before the item load starts, so the user's stored addresses
        // are available for the first availability request.
        resolvePostalCode()
        viewMode = ViewMode.PRODUCTS

        // Same reload rule as the quotes tab. The quotes count is hidden up front because the
        // header stays visible during the reload.
        if (!::quoteItemSortOptions.isInitialized || !::cspQuoteItemAdapter.isInitialized || quoteItems.isEmpty()) {
            viewsBinding.quotesHeader.quotesCountText.visibility = View.GONE
            loadItemSortOptions()
        } else {
            viewsBinding.productQuotes.root.visibility = View.GONE
            viewsBinding.productQuotes.quotesRecyclerView.visibility = View.GONE
            viewsBinding.quotesHeader.quotesCountText.visibility = View.GONE
            viewsBinding.quotesHeader.productsCountText.visibility = View.VISIBLE
            viewsBinding.quotesItems.root.visibility = View.VISIBLE
            viewsBinding.quotesItems.productsRecyclerView.visibility = View.VISIBLE
            viewsBinding.quotesHeader.productsCountText.visibility = View.VISIBLE
        }

        tracker.trackSimplePage("catalog product quotes", "products")
    }

    private lateinit var cartIconUtil: CartMenuController

    /**
     * Products with a disclaimer URL stop at the disclaimer and are parked in the pending fields.
     * Otherwise they go to the cart with loadingCallback, so progress follows the add result.
     */
    private fun addProductToCart(p: Product?, qty: String?) {
        // Disclaimer check first
        val disclaimer = p?.disclaimerURL
        if (!disclaimer.isNullOrEmpty()) {
            pendingProduct = p
            pendingQty = qty
            pendingDisclaimerFlow = false
            AddToCart.actions.showDisclaimer(this, p)
            return
        }

        AddToCart.actions.addToCartWithCallback(
            this,
            p,
            qty,
            ProductPlacement.NONE,
            loadingCallback
        )
    }

    /**
     * Same disclaimer gate as addProductToCart. Products without a disclaimer are added with the
     * fixed method code and no callback, so no progress change happens here.
     */
    private fun addProductWithDisclaimer(product: Product?, qty: String) {
        // Disclaimer check first
        val disclaimer = product?.disclaimerURL
        if (!disclaimer.isNullOrEmpty()) {
            pendingProduct = product
            pendingQty = qty
            pendingDisclaimerFlow = true
            AddToCart.actions.showDisclaimer(this, product)
            return
        }

        AddToCart.actions.addToCartWithMethod(
            this,
            product,
            qty,
            "CPQPS",
            ProductPlacement.NONE
        )
    }

    /**
     * Rebuilds the line-item list from scratch on every overwrite load. Old scroll listeners and
     * the old divider are removed first, so repeated reloads neither stack dividers nor fire
     * several page loads per scroll.
     */
    private fun setupProductsRecycler() {
        viewsBinding.quotesItems.productsRecyclerView.clearOnScrollListeners()
        viewsBinding.quotesItems.productsRecyclerView.visibility = View.VISIBLE
        viewsBinding.quotesHeader.root.visibility = View.VISIBLE
        viewsBinding.quotesItems.noProductsView.visibility = View.GONE
        viewsBinding.quotesHeader.productsCountText.visibility = View.VISIBLE

        if (productsItemDecoration != null) viewsBinding.quotesItems.productsRecyclerView.removeItemDecoration(productsItemDecoration!!)

        val layoutManager = LinearLayoutManager(this)
        // The adapter receives the shared quoteItems list and product map, so in-place changes to
        // either appear after the next notify call; only the delete, favorite and item-removed
        // callbacks do anything.
        cspQuoteItemAdapter = LineItemAdapter(
            this,
            quoteItems,
            productsDictionary,
            object : ProductListener {
                override fun onRefresh() {}
                override fun onSearchSubmitted(sku: String) {}
                override fun onCodeChanged(sku: String?, position: Int) {}
                override fun onQuantityChanged(start: Int, before: Int, count: Int) {}
                override fun onAutoCompleteSelected(
                    sku: String?,
                    autoCompleteTextInputLayout: TextInputLayout?,
                    autoCompleteTextView: AutoCompleteTextView?
                ) {
                }

                override fun onCartEntryEdited(
                    sku: String,
                    quantity: String,
                    entryData: CartEntryData,
                    quantityTextInputLayout: TextInputLayout
                ) {
                }

                override fun onPairSelected(s1: String, s2: String) {}
                override fun onToggleChanged(comment: String?, isOnForm: Boolean) {}
                override fun onFilterToggled(fieldCode: String?, isOnForm: Boolean) {}

                override fun onSaveItem(
                    sku: String,
                    quantity: Int,
                    costPrice: String?,
                    costPriceUom: String?,
                    comment: String?,
                    showCatalogPrice: Boolean?
                ) {
                }

                override fun onRowClick(lineItemAdapter: View, position: Int) {}

                override fun onAddToCart(quoteAdapter: View, position: Int) {}

                // Casts the row to AddedListItem for its quantity, then sends the row's product
                // through the disclaimer-checking add path that uses the method code.
                override fun onDeleteClick(quoteAdapter: View, position: Int) {
                    val item = cspQuoteItemAdapter.items[position] as AddedListItem

                    val qty = item.quantity
                    val quantity = qty.toString() + ""

                    addProductWithDisclaimer(
                        cspQuoteItemAdapter.getLineItem(position).product,
                        quantity
                    )
                }

                // Adds the row's product at the row's quantity through the callback path, so the
                // progress indicator follows the cart result.
                override fun onFavoriteClick(lineItemAdapter: View, position: Int) {
                    val product = cspQuoteItemAdapter.getLineItem(position).product

                    val item = cspQuoteItemAdapter.items[position] as AddedListItem
                    val quantity = item.quantity.toString()

                    addProductToCart(product, quantity)
                }

                override fun onMoreClick(quoteAdapter: View, position: Int) {}

                // Opens quote details for the given id, the same way a tap on the quotes list
                // does.
                override fun onItemRemoved(quoteId: String) {
                    val bundle = Bundle()
                    bundle.putString("QUOTE_ID", quoteId)
                    val intent = Intent(this@CatalogProductQuotesActivity, CatalogProductQuoteDetailsActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        )
        // The listener keeps a reference to this layout manager, so it must be the same one
        // installed on the list below.
        val scrollListener: EndlessScrollListener = QuotesScrollListener(layoutManager)

        // Seeds the new adapter's line-item store with every item held so far, including items
        // from any earlier pages.
        cspQuoteItemAdapter.addLineItems(quoteItems)
        viewsBinding.quotesItems.productsRecyclerView.setLayoutManager(layoutManager)
        viewsBinding.quotesItems.productsRecyclerView.setHasFixedSize(false)
        viewsBinding.quotesItems.productsRecyclerView.addOnScrollListener(scrollListener)
        viewsBinding.quotesItems.productsRecyclerView.setAdapter(cspQuoteItemAdapter)
        productsItemDecoration = DividerItemDecoration(this, layoutManager.orientation)
        viewsBinding.quotesItems.productsRecyclerView.addItemDecoration(productsItemDecoration!!)
    }

    /**
     * Quotes-list counterpart of setupProductsRecycler. It removes old listeners and dividers,
     * builds a new adapter over the shared quotes list and attaches a listener that appends quote
     * pages.
     */
    private fun setupQuotesRecycler() {
        viewsBinding.productQuotes.quotesRecyclerView.clearOnScrollListeners()
        viewsBinding.productQuotes.quotesRecyclerView.visibility = View.VISIBLE
        viewsBinding.quotesHeader.root.visibility = View.VISIBLE
        viewsBinding.productQuotes.noQuotesView.visibility = View.GONE
        viewsBinding.quotesHeader.productsCountText.visibility = View.GONE

        if (quotesItemDecoration != null) viewsBinding.productQuotes.quotesRecyclerView.removeItemDecoration(quotesItemDecoration!!)

        val layoutManager = LinearLayoutManager(this)
        cspQuoteAdapter = QuoteAdapter(this, quotes, quoteClickListener)
        val scrollListener: ResettableScrollListener = ProductsScrollListener(layoutManager)

        viewsBinding.productQuotes.quotesRecyclerView.setLayoutManager(layoutManager)
        viewsBinding.productQuotes.quotesRecyclerView.setHasFixedSize(false)
        viewsBinding.productQuotes.quotesRecyclerView.addOnScrollListener(scrollListener)
        viewsBinding.productQuotes.quotesRecyclerView.setAdapter(cspQuoteAdapter)
        quotesItemDecoration = DividerItemDecoration(this, layoutManager.orientation)
        viewsBinding.productQuotes.quotesRecyclerView.addItemDecoration(quotesItemDecoration!!)
    }

    /**
     * Opens the sort dialog on the active tab's option list. After a choice is made, page 1 of
     * that tab reloads with overwrite, using whichever option is then marked selected.
     */
    private fun showSortDialog() {
        val sortOptions = when (viewMode) {
            // In products mode the dialog does not open until the item sort options have loaded.
            ViewMode.PRODUCTS -> if (::quoteItemSortOptions.isInitialized) quoteItemSortOptions else return
            ViewMode.QUOTES -> quoteSortOptions
        }

        val sortDialog = QuotesSortDialog.newInstance(sortOptions, object : QuotesSortDialog.SortSelectListener {
            override fun onSortSelected() {
                when (viewMode) {
                    ViewMode.PRODUCTS -> loadQuoteItems(true, null)
                    ViewMode.QUOTES -> loadQuotes(true)
                }
            }
        })
        sortDialog.show(supportFragmentManager, sortDialog.tag)
    }

    /**
     * Sets postalCode from the reverse-geocoded address when one with a postal code comes back; a
     * null address or postal code leaves the old value. An IOException is logged with TAG and its
     * stack trace printed.
     */
    private fun reverseGeocodePostalCode(location: Location) {
        try {
            GeocoderHelper.reverseGeocode(this, location.latitude, location.longitude) { address ->
                if (address == null) return@reverseGeocode
                address.postalCode?.let { postalCode = it }
            }
        } catch (e: IOException) {
            e.message?.let { AppLogger2.logWarning(TAG, it) }
            e.printStackTrace()
        }
    }

    /**
     * Chooses a postal code in a fixed order: the user's default address, then the default branch
     * address, then the device location. The location lookup runs only when location services are
     * on; it fills the value later through reverseGeocodePostalCode, and a failure leaves it
     * unchanged.
     */
    private fun resolvePostalCode() {
        val user = UserSingleton.getInstance()
        val userAddressPostal = user.defaultAddress?.postalcode
        val branchPostal = user.defaultBranch?.branchAddress?.postalcode

        when {
            !userAddressPostal.isNullOrBlank() -> postalCode = userAddressPostal
            !branchPostal.isNullOrBlank() -> postalCode = branchPostal
            else -> {
                val locationProvider = LocationProvider.getInstance(application)
                if (AppUtils.isLocationEnabled(this)) {
                    locationProvider.getLocation(object : LocationProvider.LocationCallback {
                        override fun onFailure() {}

                        override fun onLocationChanged(location: Location) {
                            reverseGeocodePostalCode(location)
                        }
                    })
                }
            }
        }
    }

    /**
     * TAG is the class's simple name and is used as the log tag for geocoding warnings.
     */
    companion object {
        val TAG: String = CatalogProductQuotesActivity::class.java.simpleName
    }
}
