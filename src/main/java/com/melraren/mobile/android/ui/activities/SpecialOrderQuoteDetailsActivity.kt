/*
 * Shows the line items of one special order quote as a paged list, fetching 16 items per page from
 * the network. onCreate reads the quote ID from the intent extras and calls loadQuotes(true),
 * which resets paging state; the first successful response builds the adapter, layout manager and
 * scroll listener in bindQuoteDetails. Later pages come from the scroll listener's onLoadMore,
 * which advances currentPage and calls loadQuotes(false) to append to the shared quoteItems list
 * that was passed to the adapter. Favorite and delete clicks on a row both add that line item's
 * product to the cart, through different AddToCart calls.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import app.binding.ActivitySpecialOrderQuoteDetailsBinding
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.product.Product
import com.melraren.api.data.quotes.PaginationSoiQuoteDetails
import com.melraren.api.data.quotes.SoiQuoteDetails
import com.melraren.api.data.quotes.SoiQuoteItem
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.ListItemActionListener
import com.melraren.mobile.android.ui.adapter.QuoteDetailsAdapter
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener
import com.melraren.mobile.android.util.AddToCart
import com.melraren.mobile.android.util.CartMenuController
import retrofit2.Call

class SpecialOrderQuoteDetailsActivity : BaseActivity() {
    private lateinit var viewsBinding: ActivitySpecialOrderQuoteDetailsBinding
    private lateinit var cartMenuController: CartMenuController
    private val analyticsTracker: AdobeAnalyticsTracker by lazy { AdobeAnalyticsTracker.getInstance() }
    /**
     * Page number sent with each request, starting at 1; onLoadMore raises it before a fetch and a
     * failed paged fetch lowers it again, so the same page is asked for on the next scroll.
     */
    private var currentPage = 1
    /**
     * Stays 0 until the first response arrives, so onLoadMore's check (1 < 0) requests nothing
     * before then.
     */
    private var totalPages = 0
    /**
     * Kept so a later bind can remove the previous divider before adding a new one, instead of
     * stacking dividers.
     */
    private var itemDecoration: DividerItemDecoration? = null
    /**
     * Holds the line items of every page loaded so far; it is cleared only by a full reload (clear
     * = true).
     */
    private val quoteItems = ArrayList<SoiQuoteItem>()
    private lateinit var quoteId: String
    /**
     * Created in bindQuoteDetails after the first successful load; the paged branch of loadQuotes
     * and the loading-row helpers use it, so they must run only after that bind.
     */
    private lateinit var quoteDetailsAdapter: QuoteDetailsAdapter

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = ActivitySpecialOrderQuoteDetailsBinding.inflate(this.layoutInflater)
        setContentView(viewsBinding.root)
        val toolbar: Toolbar = viewsBinding.toolbar.toolbar
        toolbar.setVisibility(View.VISIBLE)
        setSupportActionBar(toolbar)
        val ab = this.supportActionBar
        if (ab != null) {
            ab.setTitle(getString(R.string.page_title_quote_details))
            ab.setDisplayHomeAsUpEnabled(true)
        }
        cartMenuController = CartMenuController(this, R.id.activity_special_order_quote_details_menu_item_ks_cart, R.id.activity_special_order_quote_details_menu_item_cart)
        val extras = this.intentExtras
        // A missing extra gives an empty quote ID, and the request is still sent with it.
        quoteId = extras?.getString("QUOTE_ID")?:""
        loadQuotes(true)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back to this screen from another one counts as a new
        // page view.
        analyticsTracker.trackPage("special order quotes", "quote details")
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.activity_special_order_quote_details_menu, menu)
        cartMenuController.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up in the action bar just finishes this activity.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    public override fun onBackPressed() {
        // As the task root, plain back would leave the app, so goHomeIfNeeded runs before
        // finishing.
        if (this.isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * With clear = true this restarts from page 1 behind the full-screen progress and hides the
     * content; with false it fetches currentPage and shows a loading row at the end of the list.
     */
    private fun loadQuotes(clear: Boolean) {
        if (clear) {
            showProgress(true)
            currentPage = 1
            totalPages = 0
            quoteItems.clear()
            viewsBinding.contentView.setVisibility(View.GONE)
        } else {
            showLoadingRow()
        }
        val call: Call<PaginationSoiQuoteDetails?> = networkClient.getSoiQuoteDetails(quoteId, null, null, currentPage, 16)
        enqueueCall(call, object : ApiCallback<PaginationSoiQuoteDetails>() {
            override fun onSuccess(call1: Call<*>?, data: PaginationSoiQuoteDetails) {
                // A missing page count becomes 0. Example: totalPages = 3 lets scrolling load
                // pages 2 and 3 and then stop.
                totalPages = data.totalPages?:0
                val totalCount = data.totalCount?:0
                val items = data.lineItems

                // Size before appending marks where the new rows start: with 16 loaded and 16 more
                // arriving, the range inserted is (16, 16).
                val totalSize = quoteItems.size

                if (items != null && items.isNotEmpty()) {
                    quoteItems.addAll(items)
                }

                // A full load builds a fresh adapter over all of quoteItems, while a paged load
                // gives the existing adapter only this page's items.
                if (clear) {
                    showProgress(false)
                    bindQuoteDetails(data.sourcingQuoteData, totalCount)
                } else {
                    hideLoadingRow()
                    quoteDetailsAdapter.populateAddedItems(items)
                    quoteDetailsAdapter.notifyItemRangeInserted(totalSize, quoteItems.size - totalSize)
                    // The full refresh after the range insert also redraws the row whose loading
                    // state changed.
                    quoteDetailsAdapter.notifyDataSetChanged()
                }
            }

            override fun onError(call: Call<*>?, responseCode: Int, errorObject: ErrorObject?, throwable: Throwable?) {
                showProgress(false)
                // Only a paged fetch rolls back; for example, a failed page 3 sets currentPage
                // back to 2 so the next onLoadMore asks for page 3 again.
                if (!clear) {
                    hideLoadingRow()
                    quoteDetailsAdapter.notifyDataSetChanged()
                    currentPage -= 1
                }
                showSimpleDialog(getString(R.string.something_went_wrong))
            }
        })
    }

    private fun showLoadingRow() {
        quoteDetailsAdapter.setShowLoading(true)
    }

    private fun hideLoadingRow() {
        quoteDetailsAdapter.setShowLoading(false)
    }

    /**
     * Builds a new layout manager, scroll listener and adapter on each call, and shows the content
     * view that a full reload hid.
     */
    private fun bindQuoteDetails(quoteDetails: SoiQuoteDetails?, totalItemCount: Int) {
        viewsBinding.contentView.setVisibility(View.VISIBLE)
        viewsBinding.recyclerView.setVisibility(View.VISIBLE)
        itemDecoration?.let {
            viewsBinding.recyclerView.removeItemDecoration(it)
        }
        val layoutManager = LinearLayoutManager(this)
        // The listener reads scroll state from this same layout manager, which is set on the
        // RecyclerView below.
        val scrollListener: ResettableScrollListener = QuoteDetailsScrollListener(layoutManager)


        quoteDetailsAdapter = QuoteDetailsAdapter(
            this,
            quoteItems,
            quoteDetails,
            totalItemCount,
            object: ListItemActionListener{
                override fun onAddToCart(view: View, qty: Int) {

                }

                override fun onFavoriteClick(view: View, position: Int) {
                    // The row position is shifted down by one before indexing line items, so row 1
                    // maps to line item 0; the quantity comes from the adapter's items entry at
                    // the same shifted index.
                    val data = quoteDetailsAdapter.getLineItem(position  - 1)
                    // This path adds through resumeCartAdd, which reports back via cartCallback.
                    addItemToCartWithListener(data.product, (quoteDetailsAdapter.items[position  - 1] as AddedListItem).quantity.toString())

                }

                override fun onDeleteClick(view: View, position: Int) {
                    val data = quoteDetailsAdapter.getLineItem(position  - 1)
                    // Unlike the favorite click, this add goes through addToCartWithMethod with
                    // the "SOQQDS" code and gets no callback.
                    addItemToCart(data.product, (quoteDetailsAdapter.items[position - 1] as AddedListItem).quantity.toString())
                }

                override fun onMoreClick(view: View, position: Int) {
                    //No implementation
                }

                override fun onItemRemoved(item: String) {
                    //No implementation
                }

                override fun onSearchSubmitted(sku: String) {
                    //No implementation
                }

                override fun onAutoCompleteSelected(sku: String?, til: TextInputLayout?, act: AutoCompleteTextView?) {
                    //No implementation
                }

                override fun onPairSelected(savedSku: String, sku: String) {
                    //No implementation
                }

                override fun onFilterToggled(field: String?, selected: Boolean) {
                    //No implementation
                }

                override fun onCodeChanged(value: String?, position: Int) {
                    //No implementation
                }

                override fun onCartEntryEdited(column: String, value: String, cartEntryData: CartEntryData, view: TextInputLayout) {
                    //No implementation
                }

                override fun onSaveItem(sku: String, position: Int, customer: String?, url: String?, name: String?, active: Boolean?) {
                    //No implementation
                }

                override fun onToggleChanged(key: String?, value: Boolean) {
                    //No implementation
                }

                override fun onQuantityChanged(position: Int, quantity: Int, packQty: Int) {
                    //No implementation
                }

                override fun onRowClick(view: View, position: Int) {
                    //No implementation
                }

                override fun onRefresh() {
                    //No implementation
                }
            })


        // On a full bind the adapter gets the whole list; paged loads pass only the new page.
        quoteDetailsAdapter.populateAddedItems(quoteItems)
        with(viewsBinding.recyclerView) {
            this@with.layoutManager = layoutManager
            addOnScrollListener(scrollListener)
            adapter = quoteDetailsAdapter
            val divider = DividerItemDecoration(
                this@SpecialOrderQuoteDetailsActivity,
                layoutManager.orientation
            )
            // Stored so the next bindQuoteDetails call can remove it.
            itemDecoration = divider
            addItemDecoration(divider)
        }
    }

    private fun addItemToCart(productData: Product?, qty: String) {
        AddToCart.addToCartWithMethod(this, productData, qty, "SOQQDS", ProductPlacement.NONE)
    }

    private fun addItemToCartWithListener(productData: Product?, qty: String) {
        AddToCart.resumeCartAdd(this, productData, qty, ProductPlacement.NONE, cartCallback)
    }

    private val cartCallback: AddToCart.CartCallback = object : AddToCart.CartCallback {
        override fun onResult(result: Boolean) {
            // The result is passed straight through: true shows the progress indicator, false
            // hides it.
            showProgress(result)
        }

        override fun onCancel() {
        }
    }

    /**
     * An inner class, so onLoadMore reads and changes the activity's currentPage and totalPages
     * directly.
     */
    private inner class QuoteDetailsScrollListener : ResettableScrollListener {
        constructor(layoutManager: LinearLayoutManager?) : super(layoutManager)



        override fun onLoadMore() {
            // Example: with currentPage = 2 and totalPages = 2, the check fails and no request is
            // made.
            if (currentPage < totalPages) {
                currentPage += 1
                loadQuotes(false)
            }
        }

        override fun onPreScroll() {
        }
    }



}
