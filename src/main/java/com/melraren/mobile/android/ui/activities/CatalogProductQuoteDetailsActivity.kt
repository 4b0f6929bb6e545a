/*
 * Shows the line items of one catalog product quote in a paged, scrolling list, and lets the user
 * add a line's product to the cart or open its product page. onCreate reads the quote id, works
 * out a postal code and loads the first page. Each page's items and products are added to
 * lineItems and productsDictionary, which displayQuote hands to the adapter it builds on the first
 * page. After every page, a ship-availability request keyed by the postal code writes messages
 * onto that page's products and refreshes the list. Scrolling loads more pages until totalPages is
 * reached, and products with a disclaimer URL wait for the disclaimer screen before being added.
 */
package com.melraren.mobile.android.ui.activities

import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityCatalogProductQuoteDetailsBinding
import app.bulkadd.GeocoderHelper
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.product.Product
import com.melraren.api.data.quotes.CspQuoteDetails
import com.melraren.api.data.quotes.CspQuoteItem
import com.melraren.api.data.quotes.PaginationCspQuoteDetails
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.api.data.rta.Rta
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.ListItemActionListener
import com.melraren.mobile.android.ui.adapter.CatalogQuoteDetailsAdapter
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener
import com.melraren.mobile.android.util.AddToCart
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.LocationProvider
import com.melraren.mobile.android.util.UserSingleton
import retrofit2.Call
import java.io.IOException

class CatalogProductQuoteDetailsActivity : BaseActivity() {
    private var itemDecoration: DividerItemDecoration? = null
    private var quoteId: String? = null

    /**
     * totalPages comes from each page response and currentPage counts from 1. For example, with
     * totalPages 3 and currentPage 2, the scroll listener raises currentPage to 3 and loads it; at
     * 3 it stops loading.
     */
    private var totalPages = 0
    private var currentPage = 1

    /**
     * Grows with every loaded page and is cleared only by a first load; the same instance is
     * passed to the adapter in displayQuote.
     */
    private val lineItems: ArrayList<CspQuoteItem> = ArrayList()
    /**
     * Products from all loaded pages are merged by key, so a later page's product with an existing
     * key replaces the earlier one. applyShippingRates looks entries up by "_" followed by the
     * item id.
     */
    private val productsDictionary: LinkedHashMap<String, Product> = LinkedHashMap()

    private lateinit var viewsBinding: ActivityCatalogProductQuoteDetailsBinding

    private lateinit var mQuoteDetailsAdapter: CatalogQuoteDetailsAdapter

    private lateinit var mCartIconUtil: CartMenuController
    /**
     * Hold the product and quantity while the disclaimer screen is open. They are not cleared
     * after use, so each disclaimer result acts on whatever was stored last.
     */
    private var pendingProduct: Product? = null
    private var pendingQty: String? = null

    /**
     * Set from the default address, the branch or a later asynchronous geocode. While it is null
     * or blank, applyShippingRates sends no request, so a page loaded before geocoding finishes
     * gets no ship messages.
     */
    private var postalCode: String? = null

    /**
     * Passes the add-to-cart result straight to showProgress; a cancel does nothing.
     */
    private val cartCallback: AddToCart.CartCallback = object : AddToCart.CartCallback {
        override fun onResult(success: Boolean) {
            showProgress(success)
        }

        override fun onCancel() {
        }
    }

    private val analytics: AdobeAnalyticsTracker by lazy { AdobeAnalyticsTracker.getInstance() }

    /**
     * Picks the add path the disclaimer result takes. True uses addToCartWithMethod, as
     * addProductToCart does; false uses addToCart with cartCallback, as
     * addProductToCartWithListener does. Each of those methods sets the flag before launching the
     * disclaimer.
     */
    private var waitForSignIn = true

    /**
     * Runs when the disclaimer screen returns. Only RESULT_OK adds the held product and quantity,
     * through the path waitForSignIn names.
     */
    private val disclaimerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A null pending quantity means nothing is added, even on RESULT_OK.
                pendingQty?.let {
                    if (waitForSignIn) {
                        AddToCart.addToCartWithMethod(this, pendingProduct, it, "CPQQDS", ProductPlacement.NONE)
                    } else {
                        AddToCart.addToCart(this, pendingProduct, it, ProductPlacement.NONE, cartCallback, null)
                    }
                }
            }
        }

    /**
     * Needs mQuoteDetailsAdapter, which displayQuote creates. Later-page loads come only from the
     * scroll listener built there, so the adapter exists by the time this runs.
     */
    private fun showLoadingRow() {
        mQuoteDetailsAdapter.setShowLoading(true)
    }

    private fun hideLoadingRow() {
        mQuoteDetailsAdapter.setShowLoading(false)
    }

    private fun addProductToCart(product: Product?, qty: String) {
        // A product with no disclaimer URL is added right away. Otherwise it is held in
        // pendingProduct and pendingQty until the disclaimer is accepted.
        if (product?.disclaimerURL.isNullOrEmpty()) {
            AddToCart.addToCartWithMethod(this, product, qty, "CPQQDS", ProductPlacement.NONE)
        } else {
            pendingProduct = product
            pendingQty = qty
            waitForSignIn = true
            AddToCart.launchDisclaimer(this, product, disclaimerLauncher)
        }
    }

    /**
     * Follows the same rule as addProductToCart, holding products that have a disclaimer URL. It
     * adds through addToCart with cartCallback and clears waitForSignIn so the disclaimer result
     * uses that same path.
     */
    private fun addProductToCartWithListener(product: Product?, qty: String) {
        if (product?.disclaimerURL.isNullOrEmpty()) {
            AddToCart.addToCart(this, product, qty, ProductPlacement.NONE, cartCallback, null)
        } else {
            pendingProduct = product
            pendingQty = qty
            waitForSignIn = false
            AddToCart.launchDisclaimer(this, product, disclaimerLauncher)
        }
    }

    /**
     * When this activity is the only one in its task, goHomeIfNeeded runs before finishing instead
     * of the default back behaviour.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = ActivityCatalogProductQuoteDetailsBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        setSupportActionBar(viewsBinding.toolbar.toolbar)
        viewsBinding.toolbar.toolbar.visibility = View.VISIBLE
        val ab = supportActionBar
        ab?.apply {
            setTitle(getString(R.string.page_title_quote_details))
            setDisplayHomeAsUpEnabled(true)
        }

        mCartIconUtil = CartMenuController(
            this,
            R.id.activity_catalog_product_quote_details_menu_item_ks_cart,
            R.id.activity_catalog_product_quote_details_menu_item_cart
        )

        // A missing QUOTE_ID becomes an empty string, which is still sent as the quote id in every
        // page request.
        quoteId = getIntentExtras()?.getString("QUOTE_ID") ?: ""

        // Runs before loadQuotes so that a postal code from the saved address or branch is already
        // set when the first page's availability request is built.
        loadPostalCode()

        loadQuotes(true)
    }

    /**
     * Looks up the postal code for the given location
     */
    private fun lookupPostalCode(location: Location) {
        try {
            // The callback sets postalCode only when the returned address has a postal code. An
            // IOException is logged under CatalogProductQuotesActivity.TAG and leaves postalCode
            // unchanged.
            GeocoderHelper.reverseGeocode(
                this,
                location.latitude,
                location.longitude
            ) { address ->
                address?.postalCode?.let {
                    postalCode = it
                }
            }
        } catch (e: IOException) {
            e.message?.let { msg ->
                AppLogger2.logWarning(CatalogProductQuotesActivity.TAG, msg)
            }
            e.printStackTrace()
        }
    }

    /**
     * Populate the current postal code
     */
    private fun loadPostalCode() {
        val userInfo = UserSingleton.getInstance()
        val userAddrPostalCode = userInfo.defaultAddress?.postalcode
        val rtaPostalCode = userInfo.defaultBranch?.branchAddress?.postalcode
        // The order is the user's default address, then the default branch's address, then the
        // device location. Blank values are skipped.
        if (userAddrPostalCode?.isNotBlank() == true) {
            postalCode = userAddrPostalCode
        } else if (rtaPostalCode?.isNotBlank() == true) {
            postalCode = rtaPostalCode
        } else {
            // Try to get postal code from location
            val locationProvider = LocationProvider.getInstance(application)
            // With location turned off, or if the location request fails, postalCode stays null
            // and no availability requests are made.
            if (AppUtils.isLocationEnabled(this)) {
                locationProvider.getLocation(object : LocationProvider.LocationCallback {
                    override fun onFailure() {
                        /* don't care */
                    }

                    override fun onLocationChanged(location: Location) {
                        lookupPostalCode(location)
                    }
                })
            }
        }
    }

    /**
     * Load line items for the Catalog Product Quote
     */
    private fun loadQuotes(isFirst: Boolean) {
        // A first load resets paging and both caches and hides the content before the request is
        // sent. A later load keeps them and shows only the loading row at the list end.
        if (isFirst) {
            // hide products
            showProgress(true)
            currentPage = 1
            totalPages = 0
            lineItems.clear()
            productsDictionary.clear()
            viewsBinding.activityCatalogProductQuoteDetails.visibility = View.GONE
        } else {
            showLoadingRow()
        }
        // Asks for page currentPage of this quote. Each call's result is handled by the callback
        // below, with isFirst captured from this call.
        enqueueCall(
            networkClient.getCspQuoteDetails(
                quoteId,
                null,
                null,
                currentPage,
                16
            ),
            object : ApiCallback<PaginationCspQuoteDetails>() {
                override fun onSuccess(
                    call: Call<*>?,
                    paginationCspQuoteDetails: PaginationCspQuoteDetails
                ) {
                    totalPages = paginationCspQuoteDetails.totalPages ?: 0
                    val totalCount: Int = paginationCspQuoteDetails.totalCount ?: 0
                    val LineItems: List<CspQuoteItem>? = paginationCspQuoteDetails.lineItems
                    // The old size is taken before appending, so the insert range starts at the
                    // previous end. For example, 16 existing items plus 16 new ones gives
                    // notifyItemRangeInserted(16, 16).
                    val currentSize = lineItems.size
                    if (!LineItems.isNullOrEmpty()) {
                        lineItems.addAll(LineItems)
                    }
                    val dict = paginationCspQuoteDetails.productsDictionary
                    if (dict != null) {
                        for (product in dict.values) {
                            // Each incoming product's message is cleared so that only the
                            // availability response below sets it.
                            product.salesStatusMessage = null
                        }
                        productsDictionary.putAll(dict)
                    }
                    // The first page builds the adapter through displayQuote. Later pages pass
                    // only their new items to populateAddedItems.
                    if (isFirst) {
                        showProgress(false)
                        displayQuote(paginationCspQuoteDetails.catalogQuoteData, totalCount)
                    } else {
                        hideLoadingRow()
                        mQuoteDetailsAdapter.populateAddedItems(LineItems)
                        mQuoteDetailsAdapter.notifyItemRangeInserted(
                            currentSize,
                            lineItems.size - currentSize
                        )
                        mQuoteDetailsAdapter.notifyDataSetChanged()
                    }
                    // Passes this page's own product map, whose Product objects are the ones just
                    // stored in productsDictionary. Messages set on them therefore show up in the
                    // adapter's data.
                    applyShippingRates(paginationCspQuoteDetails.productsDictionary, LineItems)
                }

                override fun onError(
                    call: Call<*>?,
                    responseCode: Int,
                    errorObject: ErrorObject?,
                    t: Throwable?
                ) {
                    // A failed first page hides progress. A failed later page hides the loading
                    // row and steps back so it loads again. Both show a generic error dialog.
                    if (isFirst) {
                        showProgress(false)
                    } else {
                        hideLoadingRow()
                        // Stepping back lets the next onLoadMore request the same page again.
                        currentPage--
                    }
                    showSimpleDialog(getString(R.string.something_went_wrong))
                }
            })
    }

    /**
     * Requests ship availability for the line items, stores each returned
     * message on its product in the provided map, then refreshes the list.
     */
    private fun applyShippingRates(
        products: LinkedHashMap<String, Product>?,
        lineItems: List<CspQuoteItem>?
    ) {
        if (!postalCode.isNullOrBlank()) {
            val items = ArrayList<RtaPayload.Item>()
            lineItems?.forEach { li ->
                val qty = li.quantity ?: 0
                items.add(RtaPayload.Item(qty, li.itemNumber))
            }
            val modes = ArrayList<String>()
            modes.add("Ship")
            val rtaPayload = RtaPayload()
            rtaPayload.setPostalCode(postalCode)
                .setItems(items)
                .setModes(modes)
            val call = networkClient.getAvailability(rtaPayload)
            enqueueCall(call, object : ApiCallback<Rta>() {
                override fun onSuccess(
                    call: Call<*>,
                    rta: Rta
                ) {
                    rta.ship?.forEach { rtaJson ->
                        val entry: Product? = products?.get("_" + rtaJson.itemId)
                        entry?.salesStatusMessage = rtaJson.rtaMessage
                    }
                    mQuoteDetailsAdapter.notifyDataSetChanged()
                }

                override fun onError(
                    call: Call<*>,
                    responseCode: Int,
                    errorObject: ErrorObject?,
                    t: Throwable?
                ) {
                    // The list is refreshed on failure too, so it redraws with whatever messages
                    // it already has.
                    mQuoteDetailsAdapter.notifyDataSetChanged()
                }
            })
        }
    }

    private fun displayQuote(quoteDetails: CspQuoteDetails?, totalCount: Int) {
        viewsBinding.activityCatalogProductQuoteDetails.visibility = View.VISIBLE

        viewsBinding.recyclerView.visibility = View.VISIBLE

        // The previous divider is removed before a new one is added, so repeated first loads do
        // not stack dividers.
        itemDecoration?.let {
            viewsBinding.recyclerView.removeItemDecoration(it)
        }
        val layoutManager = LinearLayoutManager(this)

        mQuoteDetailsAdapter = CatalogQuoteDetailsAdapter(
            this,
            lineItems,
            productsDictionary,
            quoteDetails,
            totalCount,
            object : ListItemActionListener {
                override fun onRefresh() {

                }

                override fun onAutoCompleteSelected(
                    s: String?,
                    textInputLayout: TextInputLayout?,
                    autoCompleteTextView: AutoCompleteTextView?
                ) {

                }

                override fun onPairSelected(sku: String, configId: String) {

                }

                override fun onFilterToggled(s: String?, b: Boolean) {

                }

                override fun onToggleChanged(s: String?, b: Boolean) {

                }

                override fun onQuantityChanged(i: Int, delta: Int, itemPosition: Int) {

                }

                override fun onCartEntryEdited(
                    key: String,
                    value: String,
                    CartEntryData: CartEntryData,
                    textInputLayout: TextInputLayout
                ) {

                }

                override fun onAddToCart(view: View, item: Int) {
                }

                override fun onFavoriteClick(view: View, itemPosition: Int) {
                    // Adapter positions are one ahead of line items, so position 1 maps to line
                    // item 0. The quantity comes from the adapter's item at the same index, cast
                    // to AddedListItem.
                    val pos = itemPosition - 1
                    val item = mQuoteDetailsAdapter.getLineItem(pos)
                    val itemEntry = mQuoteDetailsAdapter.getItems()[pos]
                            as AddedListItem
                    addProductToCartWithListener(
                        item.product,
                        itemEntry.quantity.toString()
                    )
                }

                override fun onMoreClick(view: View, itemPosition: Int) {

                }

                override fun onRowClick(view: View, itemPosition: Int) {
                    val pos = itemPosition - 1
                    // A null product sends a null PRODUCT_SKU extra.
                    val product = mQuoteDetailsAdapter.getLineItem(pos).product
                    val intent = FeatureRoutingIntent(
                        this@CatalogProductQuoteDetailsActivity,
                        IdpActivity::class.java
                    )
                    intent.putExtra("PRODUCT_SKU", product?.code)

                    startActivity(intent)
                }

                override fun onDeleteClick(view: View, itemPosition: Int) {
                    // Uses the same one-step shift as onFavoriteClick, but adds through
                    // addProductToCart.
                    var pos = itemPosition
                    pos -= 1
                    val addedListItem = mQuoteDetailsAdapter.getItems()[pos] as AddedListItem
                    val quantity = addedListItem.quantity.toString()
                    val product = mQuoteDetailsAdapter.getLineItem(pos).product
                    addProductToCart(product, quantity)
                }

                override fun onSearchSubmitted(sku: String) {
                    var intent: Intent =
                        FeatureRoutingIntent(
                            this@CatalogProductQuoteDetailsActivity,
                            IdpActivity::class.java
                        )
                    intent.putExtra("PRODUCT_SKU", sku)
                    startActivity(intent)
                }

                override fun onCodeChanged(s: String?, i: Int) {

                }

                override fun onSaveItem(
                    sku: String,
                    i: Int,
                    s2: String?,
                    s3: String?,
                    s4: String?,
                    b: Boolean?
                ) {

                }

                override fun onItemRemoved(quoteId: String) {
                }

            })
        val listener =
            object : ResettableScrollListener(layoutManager) {
                override fun onPreScroll() {}
                override fun onLoadMore() {
                    // Nothing loads once the last page is reached or when totalPages is 0 after a
                    // failed first load.
                    if (currentPage < totalPages) {
                        currentPage++
                        loadQuotes(false)
                    }
                }
            }

        // On first display the adapter is given the whole accumulated list; later pages add only
        // their own items.
        mQuoteDetailsAdapter.populateAddedItems(lineItems)
        viewsBinding.recyclerView.apply {
            this.layoutManager = layoutManager
            this.addOnScrollListener(listener)
            adapter = mQuoteDetailsAdapter
        }
        itemDecoration =
            DividerItemDecoration(this, layoutManager.orientation)

        itemDecoration?.also {
            viewsBinding.recyclerView.addItemDecoration(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_catalog_product_quote_details_menu, menu)
        // Hands the inflated menu to the cart controller built in onCreate with the two cart item
        // ids.
        mCartIconUtil.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home button finishes the activity rather than going through onBackPressed, so
            // the task-root home check is skipped.
            this.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Customer journey analytics
        analytics.trackSimplePage("catalog product quotes", "quote details")
    }

    companion object
}
