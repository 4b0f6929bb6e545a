/*
 * Shows a server-paged, searchable list of shipping addresses, lets the user pick one with radio
 * buttons, and hands the choice back to the calling screen. Loading starts in onCreate through
 * loadAllAddresses or, after typing, searchAddresses; both reset the paging fields and call
 * fetchAddresses, whose success callback passes each page to renderPage. The adapter shares the
 * activity's address list and paging flags, and drawing the trailing placeholder row is what
 * requests the next page. The save menu item reads the selection fields the row listeners set and
 * finishes with result code 3 or, after a name dialog, 4; adding a new location goes through
 * request code 4 and forwards result 5.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import analytics.AdobeAnalyticsTracker
import app.binding.ChooseListLocationBinding
import com.melraren.api.data.AddressGpl
import com.melraren.api.data.AddressesPage
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.api.util.RetrofitQueue
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.AddLocationNameDialog
import com.melraren.mobile.android.util.CartItemFieldsHelper
import retrofit2.Call

class ChooseListLocationActivity : BaseActivity() {
    /**
     * Same list instance the adapter reads; while more pages exist it ends with one empty
     * AddressGpl placeholder row.
     */
    private val addresses = ArrayList<AddressGpl>()
    private var adapter: AddressAdapter? = null
    private lateinit var viewsBinding: ChooseListLocationBinding
    /**
     * Views of the currently highlighted row, kept so the row can be un-highlighted when another
     * radio button is checked.
     */
    private var addressLayout: RelativeLayout? = null
    private var selectedRadioButton: RadioButton? = null
    /**
     * Set only by a row's check listener, so it stays null when the user has not picked a row and
     * save then does nothing.
     */
    private var selectedAddressId: String? = null
    private var selectedAddress: AddressGpl? = null

    private val analytics: AdobeAnalyticsTracker by lazy {
        AdobeAnalyticsTracker.getInstance()
    }

    private val retrofitQueue = RetrofitQueue.newInstance()
    /**
     * Holds only the latest request; fetchAddresses cancels it before starting another.
     */
    private var currentCall: Call<AddressesPage>? = null
    private val lock = Object()

    /**
     * Paging is 1-based; hasMorePages is true exactly while the placeholder row is in the list.
     */
    private var currentPage = 1
    private var hasMorePages: Boolean = false
    /**
     * Stops getView from starting a second request while the placeholder row is redrawn during the
     * current one.
     */
    private var loadingNextPage: Boolean = false
    private var searchTerm: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_list_location)

        viewsBinding = ChooseListLocationBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        setSupportActionBar(viewsBinding.toolbar.toolbar)

        val supportActionBar: ActionBar? = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.title = getString(R.string.add_location_to_list_btn)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            // The home button finishes the activity, so it is shown as a close icon.
            viewsBinding.toolbar.toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
        }

        viewsBinding.createNewLocation.setOnClickListener {
            val intent = Intent(this, AddListLocationActivity::class.java)
            // Request code 4 is matched in onActivityResult.
            startActivityForResult(intent, 4)
        }

        loadAllAddresses()
    }

    /**
     * The list is cleared and the adapter notified before fetching, so old rows disappear while
     * page 1 loads.
     */
    private fun loadAllAddresses() {
        currentPage = 1
        hasMorePages = false
        addresses.clear()
        adapter?.notifyDataSetChanged()
        searchTerm = null
        loadingNextPage = false
        fetchAddresses()
    }

    /**
     * Same reset as loadAllAddresses, but keeps the term so fetchAddresses filters by it and
     * renderPage skips setting up search again.
     */
    private fun searchAddresses(searchTerm: String) {
        currentPage = 1
        hasMorePages = false
        addresses.clear()
        adapter?.notifyDataSetChanged()
        this.searchTerm = searchTerm
        loadingNextPage = false
        fetchAddresses()
    }

    private fun fetchAddresses() {
        // Only the first page shows the progress indicator; later pages show the loading row
        // instead.
        if (currentPage == 1) showProgress(true)
        currentCall?.cancel()
        currentCall = when {
            // Without a term the query is "*"; pages hold 16 items, use "US", and are sorted by
            // state ascending.
            searchTerm == null || searchTerm.isNullOrEmpty() -> {
                networkClient.searchShippingAddresses("*", currentPage, 16, "US", "state", "ASC")
            } else -> {
                networkClient.searchShippingAddresses(searchTerm, currentPage, 16, "US", "state", "ASC")
            }
        }

        enqueueCall(currentCall!!, object : ApiCallback<AddressesPage>() {
            override fun onError(call: Call<*>?, errorCode: Int, errorObject: ErrorObject?, t: Throwable?) {
                // Clearing the flag lets the placeholder row request the same page again the next
                // time it is drawn.
                loadingNextPage = false
                showProgress(false)
                showSimpleDialog(getString(R.string.something_went_wrong))
            }

            override fun onSuccess(call: Call<*>?, data: AddressesPage?) {
                val addressPage = data
                showProgress(false)
                synchronized(lock) {
                    addressPage?.let { renderPage(it) }
                }
            }
        })
    }

    private fun setupSearch() {
        viewsBinding.searchLayout.root.visibility = View.VISIBLE
        CartItemFieldsHelper.bindSearchBar(
            findViewById(R.id.search_layout),
            R.string.shipping_address_search_hint,
            object : CartItemFieldsHelper.SearchListener {
                override fun onSearchChanged(searchText: String) {
                    // Each text change drops queued requests and restarts from page 1.
                    retrofitQueue.cancelAll(false)
                    if (searchText.isEmpty()) loadAllAddresses() else searchAddresses(searchText)
                }
            }
        )
    }

    /**
     * Worked case with pageCount 3: page 1 with 16 items gives 17 entries (16 plus placeholder);
     * page 2 removes the placeholder, adds 16, and re-adds it for 33; page 3 removes it and adds
     * its items with no placeholder.
     */
    private fun renderPage(addressPage: AddressesPage) {
        loadingNextPage = false
        viewsBinding.createNewLocation.visibility = View.VISIBLE
        if (addressPage.currentPage > 1) {
            // Assumes the previous page left a placeholder at the end, which holds because a later
            // page is only requested from that row.
            addresses.removeAt(addresses.size - 1)
            hasMorePages = false
        }

        if ((addressPage.items != null) && addressPage.items.isNotEmpty()) {
            if (addressPage.currentPage == 1) {
                viewsBinding.noResultsFound.visibility = View.GONE
                viewsBinding.listLocations.visibility = View.VISIBLE
                // The search bar appears only for an unfiltered first page with more than 10
                // items.
                if (searchTerm == null && addressPage.items.size > 10) {
                    setupSearch()
                }
                addresses.clear()
            }
            addresses.addAll(addressPage.items)

            if (addressPage.currentPage < addressPage.pageCount) {
                addresses.add(AddressGpl())
                hasMorePages = true
            }

            if (addressPage.currentPage == 1) {
                // A fresh adapter is built per first page, preselecting the address whose id came
                // in the ADDRESS_IDENTIFIER extra.
                adapter = AddressAdapter(this, addresses, intent.getStringExtra("ADDRESS_IDENTIFIER"))
                viewsBinding.listLocations.adapter = adapter
                viewsBinding.createNewLocation.visibility = View.VISIBLE
            } else {
                adapter?.notifyDataSetChanged()
            }
        } else if (addressPage.currentPage == 1) {
            viewsBinding.listLocations.visibility = View.GONE
            viewsBinding.noResultsFound.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_change_shipping_address_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.activity_change_shipping_address_menu_item_save -> {
                // Offline status is checked first, and only when the network manager is
                // subscribed.
                if (networkManager.isSubscribed()
                    && (networkManager.currentStatus == NetworkStatus.OFFLINE)
                ) {
                    showOfflineSnackbarDefault()
                } else {
                    if (isVisibleFlag) {
                        return true
                    }

                    if (selectedAddressId == null) return true
                    // Choosing the address the caller already had finishes without setting a
                    // result.
                    if (intent.getStringExtra("ADDRESS_IDENTIFIER") == selectedAddressId) {
                        finish()
                        return true
                    }
                    // An address without a nickname must be named first; the dialog returns result
                    // 4 with the named address.
                    if (selectedAddress?.nickname == null || selectedAddress?.nickname!!.isBlank()) {
                        val addLocationNameDialog =
                            AddLocationNameDialog.newInstance(selectedAddress,
                                object : AddLocationNameDialog.AddLocationNameListener {
                                    override fun onLocationNameAdded(addAddress: AddressGpl?) {
                                        val listData = Intent()
                                        listData.putExtra("ADDRESS_DATA", addAddress as Parcelable?)
                                        setResult(4, listData)
                                        finish()
                                    }
                                })
                        addLocationNameDialog.show(supportFragmentManager, addLocationNameDialog.tag)
                    }
                    else{
                        val addressIntent = Intent()
                        addressIntent.putExtra("ADDRESS_IDENTIFIER", selectedAddressId)
                        addressIntent.putExtra("ADDRESS_DATA", selectedAddress as Parcelable?)
                        // Result 3 carries both the chosen id and the address object.
                        setResult(3, addressIntent)
                        finish()
                    }
                }
                return true

            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a completed add-location flow (result 5) is forwarded; any result 5 finishes this
        // screen, even without the extra.
        if ((requestCode == 4) && (resultCode == 5)) {
            if (data != null && data.hasExtra("ADD_LIST_LOCATION_DATA_EXTRA")) {
                val listData = Intent()
                listData.putExtra(
                    "ADD_LIST_LOCATION_DATA_EXTRA",
                    if (Build.VERSION.SDK_INT >= 33) {
                        data.getParcelableExtra("ADD_LIST_LOCATION_DATA_EXTRA", Parcelable::class.java)
                    } else {
                        data.getParcelableExtra<Parcelable>("ADD_LIST_LOCATION_DATA_EXTRA")
                    }
                )
                setResult(5, listData)
            }
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        val page = "melraren/lists/add location to list"
        // Reported on every resume, so returning from the add-location screen counts again.
        analytics.trackPageView(page, "lists", "add location to list")
    }

    private class ViewHolder(view: View?) {
        val layout: RelativeLayout = view?.findViewById<View>(R.id.address_border) as RelativeLayout
        val radioButton: RadioButton = view?.findViewById<View>(R.id.address_radio_button) as RadioButton
    }

    /**
     * Inner class, so it reads and changes the activity's paging and selection fields directly.
     */
    inner class AddressAdapter(private val context: Context, private val addresses: ArrayList<AddressGpl>, private var selectedId: String?) : BaseAdapter() {
        override fun getCount(): Int {
            return addresses.size
        }

        override fun getItem(position: Int): Any {
            return addresses[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // The trailing placeholder row triggers loading of the next page
            if (hasMorePages && position == addresses.size - 1) {
                if (!loadingNextPage) {
                    loadingNextPage = true
                    currentPage++
                    fetchAddresses()
                }
                val view = layoutInflater.inflate(R.layout.loading_list_row, parent, false)
                // A null tag marks this row as not reusable, so a recycled loading row is inflated
                // afresh below.
                view.tag = null
                return view
            }
            var view = convertView
            // A missing convertView becomes a blank View with a null tag, which sends it down the
            // inflate branch.
            if (view == null) view = View(context)

            val holder: ViewHolder
            if (view.tag == null) {
                view = layoutInflater.inflate(R.layout.shipping_address_row, parent, false)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }

            val address = addresses[position]

            // Recycled rows keep the previous position's state, so checked state, background,
            // color and enablement are reset first.
            holder.radioButton.isChecked = false
            holder.layout.background = getDrawable(R.drawable.payment_method_bg_alto)
            holder.radioButton.setTextColor(ContextCompat.getColor(this@ChooseListLocationActivity, R.color.black))
            holder.radioButton.isEnabled = true
            holder.radioButton.isClickable = true

            holder.radioButton.isEnabled = true

            // Removing the old listener first keeps the programmatic isChecked changes below from
            // running a listener bound to another position.
            holder.radioButton.setOnCheckedChangeListener(null)
            bindAddress(holder.radioButton, address)
            // selectedId is updated on each pick, so a row scrolled back into view stays
            // highlighted.
            if ((selectedId != null) && (address.hybrisPk == selectedId)) {
                holder.radioButton.isChecked = true
                holder.layout.background = getDrawable(R.drawable.payment_method_bg_blue)
                addressLayout = holder.layout
                selectedRadioButton = holder.radioButton
            }

            holder.radioButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked && (selectedAddressId != addresses[position].hybrisPk)) {
                    // Unchecks and un-highlights the previous row through the stored views, then
                    // records this row as the selection.
                    selectedRadioButton?.isChecked = false
                    addressLayout?.background = getDrawable(R.drawable.payment_method_bg_alto)
                    holder.radioButton.isChecked = true
                    holder.layout.background = getDrawable(R.drawable.payment_method_bg_blue)
                    selectedRadioButton = holder.radioButton
                    addressLayout = holder.layout
                    selectedAddressId = addresses[position].hybrisPk
                    selectedAddress = addresses[position]
                    selectedId=selectedAddressId
                }
            }
            return view
        }
    }

    private fun bindAddress(addressText: TextView, addressData: AddressGpl?) {
        // A null address leaves the text hidden; otherwise it shows the formatted address.
        addressText.visibility = View.GONE
        if (addressData != null) {
            addressText.visibility = View.VISIBLE
            addressText.text = addressData.toAddress()
        }
    }

    companion object

}
