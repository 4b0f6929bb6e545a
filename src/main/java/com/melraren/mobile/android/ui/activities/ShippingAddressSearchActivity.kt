/*
 * Runs a type-ahead search for shipping addresses from the toolbar search field and lists the
 * results in a paged RecyclerView. Each text change with at least two trimmed characters sets
 * query and calls fetchAddresses(true) for page 1. EndlessScrollListener raises page and calls
 * fetchAddresses(false) for further pages. The callback ignores responses whose captured query no
 * longer matches the current one. For a new search it fills addresses and rebuilds the list
 * through initRecyclerView; for a later page it appends. The page, totalPages, query, searchTerms
 * and addresses fields are shared by these paths, and the last two are handed to AddressAdapter.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.checkout.AddressOptionData
import com.melraren.api.data.checkout.AddressOptionPaginationData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.AddressAdapter
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener
import com.melraren.mobile.android.util.KeyboardUtil
import app.binding.ShippingAddressSearchBinding
import retrofit2.Call

class ShippingAddressSearchActivity : BaseActivity() {
    private lateinit var searchBox: View
    private lateinit var searchClear: View
    private lateinit var searchEditText: EditText
    private lateinit var typeAheadRecyclerView: RecyclerView
    private lateinit var noTypeaheadResultsView: View

    private var dividerItemDecoration: DividerItemDecoration? = null
    /**
     * One-based page number. EndlessScrollListener raises it before a load-more request, and the
     * error callback lowers it again if that request fails.
     */
    private var page = 1
    /**
     * Stays 0 until a response reports a total. While it is 0, page < totalPages is false, so no
     * extra pages are requested.
     */
    private var totalPages = 0
    /**
     * The latest trimmed search term. Responses are checked against it so that stale results are
     * dropped.
     */
    private var query = ""
    /**
     * Words of the term, split on single spaces. For example, "12  Main" gives "12", "", "Main".
     * The list is passed to the adapter by reference.
     */
    private val searchTerms = mutableListOf<String>()
    private val addresses = mutableListOf<AddressOptionData>()
    private lateinit var adapter: AddressAdapter
    private lateinit var viewsBinding: ShippingAddressSearchBinding

    private fun showAdapterLoading() {
        adapter.setShowLoading(true)
    }

    private fun hideAdapterLoading() {
        adapter.setShowLoading(false)
    }

    /**
     * With reset true it starts a new search: both views are hidden and paging restarts at 1. With
     * reset false a loading row is shown at the end of the list, and the caller has already raised
     * page.
     */
    private fun fetchAddresses(reset: Boolean) {
        if (reset) {
            typeAheadRecyclerView.visibility = View.GONE
            noTypeaheadResultsView.visibility = View.GONE
            addresses.clear()
            page = 1
            totalPages = 0
        } else {
            showAdapterLoading()
        }

        showProgress(true)

        // Captures the query at request time. If the user has typed since, the response only turns
        // progress off.
        val requestQuery = query
        enqueueCall(
                call = networkClient.searchShippingAddressTypeahead(query, false, 16, page),
                callback = object : ApiCallback<AddressOptionPaginationData>() {
                    override fun onSuccess(call: Call<*>?, addressOptionPaginationData: AddressOptionPaginationData?) {
                        showProgress(false)
                        if (requestQuery != query) return

                        // totalPages changes only when the response includes a value; otherwise
                        // the previous total stays.
                        addressOptionPaginationData?.totalPages?.let { totalPages = it.toInt() }

                        val addresses = addressOptionPaginationData?.addresses
                        if (!addresses.isNullOrEmpty()) {
                            // A new adapter is built because initRecyclerView passes totalPages
                            // and query to its constructor, and those values change with each new
                            // search.
                            if (reset) {
                                this@ShippingAddressSearchActivity.addresses.clear()
                                noTypeaheadResultsView.visibility = View.GONE
                                typeAheadRecyclerView.visibility = View.VISIBLE
                                this@ShippingAddressSearchActivity.addresses.addAll(addresses)
                                initRecyclerView()
                            } else {
                                // The size before appending is the first inserted position. With
                                // 16 items held and 16 more arriving, positions 16 to 31 are
                                // reported as inserted.
                                val startIndex = this@ShippingAddressSearchActivity.addresses.size
                                this@ShippingAddressSearchActivity.addresses.addAll(addresses)
                                hideAdapterLoading()
                                adapter.notifyItemRangeInserted(startIndex, addresses.size)
                                adapter.notifyDataSetChanged()
                            }
                        } else if (reset) {
                            // An empty first page shows the no-results view and drops the search
                            // words.
                            this@ShippingAddressSearchActivity.addresses.clear()
                            searchTerms.clear()

                            noTypeaheadResultsView.visibility = View.VISIBLE
                            typeAheadRecyclerView.visibility = View.GONE
                        } else {
                            // An empty later page only removes the loading row.
                            hideAdapterLoading()
                        }
                    }

                    override fun onError(call: Call<*>?, errorCode: Int, errorObject: ErrorObject?, t: Throwable?) {
                        showProgress(false)

                        // Only a failed load-more for the current query steps page back, so the
                        // next scroll retries the same page. A failed reset leaves both views
                        // hidden. The dialog is shown in every failure case.
                        if (!reset && requestQuery == query) {
                            hideAdapterLoading()
                            page -= 1
                        }

                        showSimpleDialog(getString(R.string.something_went_wrong))
                    }
                }
        )
    }

    /**
     * Runs on every new search that returns results. The old divider is removed first so dividers
     * do not stack. clearOnScrollListeners keeps a single EndlessScrollListener attached.
     */
    private fun initRecyclerView() {
        dividerItemDecoration?.let { typeAheadRecyclerView.removeItemDecoration(it) }
        typeAheadRecyclerView.visibility = View.VISIBLE

        val linearLayoutManager = LinearLayoutManager(this)
        adapter = AddressAdapter(
                this,
                addresses,
                object : AddressAdapter.AddressSelectListener {
                    // Opens the detail screen, passing the chosen identifier and the count from
                    // the adapter as extras.
                    override fun onAddressSelected(identifier: String, addressCount: Int) {
                        val startIntent = Intent(this@ShippingAddressSearchActivity, ShippingAddressDetailActivity::class.java)
                        startIntent.putExtra("ADDRESS_ID", identifier)
                        startIntent.putExtra("ADDRESS_COUNT", addressCount)
                        startActivity(startIntent)
                    }
                },
                searchTerms,
                totalPages,
                query
        )
        val endlessScrollListener = EndlessScrollListener(
                linearLayoutManager,
                this
        )
        typeAheadRecyclerView.layoutManager = linearLayoutManager
        typeAheadRecyclerView.setHasFixedSize(false)
        typeAheadRecyclerView.clearOnScrollListeners()
        typeAheadRecyclerView.addOnScrollListener(endlessScrollListener)
        dividerItemDecoration = DividerItemDecoration(this, linearLayoutManager.orientation).also {
            typeAheadRecyclerView.addItemDecoration(it)
        }
        typeAheadRecyclerView.adapter = adapter
    }

    private fun setupSearchBox() {
        searchBox.visibility = View.VISIBLE
        searchEditText.hint = getString(R.string.shipping_addresses_search_hint)
        searchClear.setOnClickListener { clearSearch(it) }
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // onTextChanged drives the search. The clear button appears only for non-blank input.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val userInput = charSequence.toString()
                if (userInput.isBlank()) {
                    searchClear.visibility = View.GONE
                } else {
                    searchClear.visibility = View.VISIBLE
                }

                val trimmedTerm = userInput.trim()
                searchTerms.clear()
                when {
                    // Terms shorter than two characters clear the results without a request. query
                    // keeps its previous value here.
                    trimmedTerm.isBlank() || trimmedTerm.length < 2 -> {
                        typeAheadRecyclerView.visibility = View.GONE
                        noTypeaheadResultsView.visibility = View.GONE
                        addresses.clear()
                        searchTerms.clear()
                    }
                    else -> {
                        // The words are stored before query is set and the request is made, so the
                        // lists match the term being searched.
                        searchTerms.addAll(trimmedTerm.split(" "))

                        query = trimmedTerm
                        // Each qualifying change starts a new reset request. Responses to earlier
                        // terms fail the query check in onSuccess.
                        fetchAddresses(true)
                    }
                }
            }
        })
        KeyboardUtil.showKeyboard(this, searchEditText)
    }

    /**
     * query is emptied first so that any response still in flight is ignored. setText("") also
     * fires onTextChanged, which takes the short-term branch.
     */
    private fun clearSearch(v: View?) {
        query = ""
        searchEditText.setText("")
        searchClear.visibility = View.GONE
        typeAheadRecyclerView.visibility = View.GONE
        noTypeaheadResultsView.visibility = View.GONE
        addresses.clear()
        searchTerms.clear()
    }

    /**
     * When this screen is the only one in its task, it calls goHomeIfNeeded and finishes instead
     * of using the default back handling.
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
        // The lateinit view fields are assigned from the binding here; setupSearchBox below
        // depends on them being set first.
        viewsBinding = ShippingAddressSearchBinding.inflate(layoutInflater).apply {
            this@ShippingAddressSearchActivity.setContentView(this.root)
            searchBox = toolbar.melrarenToolbarSearchBox
            searchClear = toolbar.melrarenToolbarSearchClear
            searchEditText = toolbar.melrarenToolbarSearchEditText
            typeAheadRecyclerView = recyclerView
            noTypeaheadResultsView = noResultsLayout

            toolbar.toolbar.also {
                it.visibility = View.VISIBLE
                setSupportActionBar(it)
                it.setContentInsetsAbsolute(0, 0)
                // The zero insets let the search box start at the navigation icon, which is set to
                // the close drawable.
                it.setContentInsetStartWithNavigation(0)
                supportActionBar?.let { supportAcb ->
                    supportAcb.setDisplayHomeAsUpEnabled(true)
                    supportAcb.setHomeAsUpIndicator(R.drawable.toolbar_close)
                }
            }
        }
        setupSearchBox()
    }

    /**
     * The home button, shown as the close icon, uses the same back logic as the system back
     * button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Keeps a reference to the activity so it can read and update page and totalPages directly.
     */
    class EndlessScrollListener(
            layoutManager: LinearLayoutManager,
            private val activity: ShippingAddressSearchActivity
    ) : ResettableScrollListener(layoutManager) {

        override fun onPreScroll() {}

        /**
         * Loads only while pages remain. At page 2 of 3 it moves to 3 and fetches; at 3 of 3 it
         * does nothing.
         */
        override fun onLoadMore() {
            if (activity.page < activity.totalPages) {
                activity.page += 1

                activity.fetchAddresses(false)
            }
        }
    }

    companion object
}
