/*
 * Shows a paged, searchable list of shipping address options for either the checkout cart or an
 * existing order, lets the user pick one with a radio button, and submits the pick when the save
 * menu item is pressed. onResume resets state and requests page 1, and handlePage appends each
 * returned page to the shared addresses list, adding an empty AddressOptionData as a trailing
 * loading row while more pages remain. When the adapter draws that loading row, it increments
 * currentPage and requests the next page unless a request is pending, so scrolling drives paging.
 * The activity and the adapter share selection state through selectedIdentifier, selectedButton
 * and selectedLayout. Saving a freight forwarder address reopens this screen in final-destination
 * mode.
 */
package com.melraren.mobile.android.ui.activities

import analytics.AdobeAnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.ChangeShippingAddressBinding
import com.melraren.api.data.checkout.AddressOptionData
import com.melraren.api.data.checkout.AddressOptionPaginationData
import com.melraren.api.data.checkout.StateMachineData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.api.util.RetrofitQueue
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.CartItemFieldsHelper
import com.melraren.mobile.android.util.FeatureRoutingIntent
import retrofit2.Call

/**
 * Extras read in onCreate (FINAL_DESTINATION, CART_TYPE, ORDER_CODE, IS_OMS_FLOW) and
 * ADDRESS_IDENTIFIER decide which endpoints are called and which address starts selected.
 */
class ChangeShippingAddressActivity : BaseActivity() {
    companion object {}

    private lateinit var binding: ChangeShippingAddressBinding
    /**
     * One-based page to request next; the adapter increments it when the loading row is drawn.
     */
    private var currentPage = 1
    /**
     * True exactly while the last element of addresses is the placeholder loading row; handlePage
     * and getView both rely on this.
     */
    private var hasMore = false
    /**
     * The same list instance is handed to the adapter, so edits here appear after
     * notifyDataSetChanged.
     */
    private val addresses = ArrayList<AddressOptionData>() // data contained in a row of the list
    /**
     * Stays null until a non-empty first page arrives, and is rebuilt for every new first page.
     */
    private var adapter: ShippingAddressAdapter? = null
    private val retrofitQueue = RetrofitQueue.newInstance()
    /**
     * Guards handlePage while the success callback applies a page to the list.
     */
    private val lock = Any()
    /**
     * Null or empty selects the bulk listing endpoints; any other text selects the typeahead
     * endpoints.
     */
    private var searchQuery: String? = null
    /**
     * Row views currently highlighted, kept so that a new selection can unhighlight them.
     */
    private var selectedLayout: RelativeLayout? = null
    private var selectedButton: RadioButton? = null
    /**
     * Stays null until an address is picked; save does nothing while it is null.
     */
    private var selectedIdentifier: String? = null
    /**
     * Freight forwarder flag of the picked address; it decides whether a successful save reopens
     * this screen.
     */
    private var selectedFreightForwarder = false
    /**
     * Latest in-flight page request. While it is non-null, the loading row will not request
     * another page.
     */
    private var pendingCall: Call<AddressOptionPaginationData>? = null
    /**
     * Sent with every list request, switches titles and button text, and is submitted as
     * finalDestination.
     */
    private var isFinalDestination = false
    /**
     * CART uses the checkout endpoints; any other value, including null, uses the order endpoints
     * with orderCode.
     */
    private var cartType: CartActivity.CartType? = null
    private var orderCode = ""
    private var isOmsFlow = false

    /**
     * Clears paging and search and requests page 1 of the full list; called from onResume and when
     * the search text becomes empty.
     */
    private fun resetAndLoad() {
        currentPage = 1
        hasMore = false
        addresses.clear()
        // Notifies before the request so the list never shows rows that were just cleared.
        adapter?.notifyDataSetChanged()
        searchQuery = null
        loadAddressPage()
    }

    private fun loadAddressPage() {
        // Only the first page uses the progress indicator; later pages show the loading row
        // instead.
        if (currentPage == 1) showProgress(true)
        // Cancelling the earlier request stops a late response from an old page or query from
        // being appended to the new list.
        pendingCall?.cancel()
        val networkClient = this.networkClient
        val useBulk = searchQuery.isNullOrEmpty()
        // All four calls use a page size of 16 and pass currentPage.
        val call = if (useBulk) {
            when (cartType) {
                CartActivity.CartType.CART -> networkClient.getShippingAddressOptions(isFinalDestination, 16, currentPage, "checkout")
                else -> networkClient.getOrderShippingAddressOptions(orderCode, isFinalDestination, 16, currentPage, "checkout")
            }
        } else {
            when (cartType) {
                CartActivity.CartType.CART -> networkClient.searchShippingAddressTypeahead(searchQuery, isFinalDestination, 16, currentPage)
                else -> networkClient.searchOrderShippingAddressTypeahead(orderCode, searchQuery, isFinalDestination, 16, currentPage)
            }
        }
        // Recorded before enqueueing so each callback can compare identity with the call it
        // belongs to.
        pendingCall = call
        enqueueCall(call, object : ApiCallback<AddressOptionPaginationData>() {
            override fun onError(request: Call<*>?, retryCount: Int, error: ErrorObject?, throwable: Throwable?) {
                // The identity check stops a callback from an older call from clearing the marker
                // of a newer call.
                if (pendingCall === call) pendingCall = null
                showProgress(false)
                showSimpleDialog(getString(R.string.something_went_wrong))
            }

            override fun onSuccess(request: Call<*>?, result: AddressOptionPaginationData?) {
                if (pendingCall === call) pendingCall = null
                showProgress(false)
                synchronized(lock) {
                    // A null result is ignored, but the progress indicator is still hidden.
                    result?.let { handlePage(it) }
                }
            }
        })
    }

    /**
     * Same reset as resetAndLoad, but keeps the query so the typeahead endpoints are used.
     */
    private fun startSearch(query: String) {
        currentPage = 1
        hasMore = false
        addresses.clear()
        adapter?.notifyDataSetChanged()
        searchQuery = query
        loadAddressPage()
    }

    private fun openContactAdmins() {
        val contactAdminsIntent = Intent(this, ContactAdminsActivity::class.java)
        startActivity(contactAdminsIntent)
    }

    /**
     * Called from handlePage only for an unfiltered first page with more than 10 results in total.
     */
    private fun showSearchBar() {
        binding.searchLayout.root.visibility = View.VISIBLE
        CartItemFieldsHelper.bindSearchBar(
            findViewById<View>(R.id.search_layout),
            R.string.shipping_address_search_hint,
            object : CartItemFieldsHelper.SearchListener {
                override fun onSearchChanged(search: String) {
                    // Drops queued requests before the list is restarted for the new text.
                    retrofitQueue.cancelAll(false)
                    if (search.isEmpty()) {
                        resetAndLoad()
                    } else {
                        startSearch(search)
                    }
                }
            }
        )
        binding.searchLayout.searchClear.setOnClickListener { binding.searchLayout.searchInput.text.clear() }
    }

    private fun submitShippingAddress(customerAddressId: String?, isFreightForwarderAddress: Boolean) {
        // Only true is ever sent; when not in final-destination mode the field goes out as null.
        val finalDestination: Boolean? = if (isFinalDestination) true else null
        val addressData = AddressOptionData(
            identifier = customerAddressId,
            finalDestination = finalDestination
        )
        showProgress(true)
        val call = when (cartType) {
            CartActivity.CartType.CART -> networkClient.updateCheckoutShippingAddress(addressData)
            else -> networkClient.updateOrderShippingAddress(orderCode, addressData)
        }
        enqueueCall(call, object : ApiCallback<StateMachineData>() {
            override fun onError(request: Call<*>?, retryCount: Int, error: ErrorObject?, throwable: Throwable?) {
                showProgress(false)
                showSimpleDialog(getString(R.string.something_went_wrong))
            }

            // a freight forwarder address reopens this screen to choose the final destination
            override fun onSuccess(request: Call<*>?, result: StateMachineData?) {
                showProgress(false)
                // The new screen gets the same cart type, order code and OMS flag, plus the
                // forwarder's identifier, which becomes its initial ADDRESS_IDENTIFIER selection.
                if (isFreightForwarderAddress) {
                    val reselectAddressBundle = Bundle()
                    reselectAddressBundle.putParcelable("CART_TYPE", cartType)
                    reselectAddressBundle.putString("ORDER_CODE", orderCode)
                    reselectAddressBundle.putBoolean("IS_OMS_FLOW", isOmsFlow)
                    val reselectAddress = Intent(this@ChangeShippingAddressActivity, ChangeShippingAddressActivity::class.java)
                    if (!customerAddressId.isNullOrEmpty()) {
                        reselectAddressBundle.putString("ADDRESS_IDENTIFIER", customerAddressId)
                    }
                    if (isFreightForwarderAddress) {
                        reselectAddressBundle.putBoolean("FINAL_DESTINATION", true)
                    }
                    reselectAddress.putExtras(reselectAddressBundle)
                    startActivity(reselectAddress)
                }
                // Runs in both cases, so for a forwarder this screen is replaced by the
                // final-destination screen.
                finish()
            }
        })
    }

    /**
     * Example with totalPages 3: page 1 gives 16 rows plus a placeholder, and a new adapter. Page
     * 2 removes the placeholder, appends 16 rows and adds a placeholder again because 2 < 3. Page
     * 3 removes it, appends its rows and adds none.
     */
    private fun handlePage(page: AddressOptionPaginationData) {
        // remove the previous loading row
        if (page.currentPage != null && page.currentPage!! > 1) {
            // Pages after the first are only requested from the loading row, so the last element
            // here is always that placeholder.
            addresses.removeAt(addresses.size - 1)
            hasMore = false
        }
        if (!page.addresses.isNullOrEmpty()) {
            // new search so wipe out the list
            if (page.currentPage != null && page.currentPage == 1) {
                binding.shippingAddressesNoResultsFound.visibility = View.GONE
                binding.shippingAddresses.visibility = View.VISIBLE
                // Example: a totalCount of 11 shows the search bar and 10 does not. Search results
                // never trigger it because searchQuery is set.
                if (searchQuery == null && page.totalCount != null && page.totalCount!! > 10) {
                    showSearchBar()
                }
                addresses.clear()
            }
            addresses.addAll(page.addresses as ArrayList<AddressOptionData>)

            // add loading row if there is more to fetch
            if (page.currentPage ?: 0 < page.totalPages ?: 0) {
                // getView recognises this row by its position and hasMore, not by its empty
                // contents.
                addresses.add(AddressOptionData())
                hasMore = true
            }
            // create the adapter and add the first group once items are available
            if (page.currentPage == null || page.currentPage != 1) {
                adapter?.notifyDataSetChanged()
            } else {
                // The initial selection is the user's earlier pick if there is one, otherwise the
                // address passed in ADDRESS_IDENTIFIER.
                adapter = ShippingAddressAdapter(this, addresses, selectedIdentifier ?: intent.getStringExtra("ADDRESS_IDENTIFIER"))
                binding.shippingAddresses.adapter = adapter
                // The lock state is read only from the first address on the page.
                val isUserLocked = addresses[0].data?.isLocked ?: false

                // Only these two lock types swap the add-new button for the contact-admin entry.
                if (isUserLocked &&
                    (
                        addresses[0].data?.lockType == "NON_ADMIN_USER_LOCKED_WITH_OTHERS" ||
                            addresses[0].data?.lockType == "NON_ADMIN_USER_LOCKED"
                        )
                ) {
                    binding.shippingAddressesContactAdmin.visibility = View.VISIBLE
                    binding.addNewShippingAddress.visibility = View.GONE
                    binding.shippingAddressesContactAdmin.setOnClickListener { openContactAdmins() }
                } else {
                    binding.shippingAddressesContactAdmin.visibility = View.GONE
                    binding.addNewShippingAddress.visibility = View.VISIBLE
                }
            }
        } else {
            // only happens on first page
            if (page.currentPage != null && page.currentPage == 1) {
                binding.shippingAddresses.visibility = View.GONE
                binding.shippingAddressesNoResultsFound.visibility = View.VISIBLE
            }
        }
    }

    /**
     * activity result for result AddNewShippingAddressActivity
     */
    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the add-new screen launched from onCreate. RESULT_OK closes this
        // screen, result 5 is passed on to this screen's caller before closing, and any other
        // result is ignored.
        when (requestCode) {
            1 -> when (resultCode) {
                RESULT_OK -> finish()
                5 -> {
                    setResult(5)
                    finish()
                }
            }
        }
    }

    /**
     * handles onCreate
     * @param savedInstanceState bundle passed on device rotation
     */
    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChangeShippingAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Missing extras keep the defaults declared on the fields.
        isFinalDestination = intent.getBooleanExtra("FINAL_DESTINATION", false)
        if (intent.hasExtra("CART_TYPE")) {
            cartType = FeatureRoutingIntent.getParcelableExtra<CartActivity.CartType>(intent, "CART_TYPE")
        }
        if (intent.hasExtra("ORDER_CODE")) {
            orderCode = intent.getStringExtra("ORDER_CODE") ?: orderCode
        }
        if (intent.hasExtra("IS_OMS_FLOW")) {
            isOmsFlow = intent.getBooleanExtra("IS_OMS_FLOW", false)
        }

        val toolbar: Toolbar = binding.toolbar.toolbar
        // setup the toolbar and click listeners

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            // The title and the add-new button text both depend on final-destination mode.
            title = if (!isFinalDestination) getString(R.string.action_bar_change_shipping_address) else getString(
                R.string.action_bar_choose_final_destination
            )
            setDisplayHomeAsUpEnabled(true)
            toolbar.navigationIcon = ContextCompat.getDrawable(this@ChangeShippingAddressActivity, R.drawable.toolbar_close)
        }

        // setup addNewShippingAddress button's text andClick listeners
        binding.addNewShippingAddress.text = if (!isFinalDestination) getString(R.string.add_new_shipping_address) else getString(
            R.string.action_bar_add_new_final_destination
        )
        // Starts the add-new screen with the same cart, order and OMS extras. FINAL_DESTINATION is
        // added only when true, and request code 1 is the one handled in onActivityResult.
        binding.addNewShippingAddress.setOnClickListener {
            val newShippingAddressIntent = Intent(this, AddNewShippingAddressActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("CART_TYPE", cartType)
            bundle.putString("ORDER_CODE", orderCode)
            bundle.putBoolean("IS_OMS_FLOW", isOmsFlow)
            if (isFinalDestination) {
                bundle.putBoolean("FINAL_DESTINATION", true)
            }
            newShippingAddressIntent.putExtras(bundle)
            startActivityForResult(newShippingAddressIntent, 1)
        }
    }

    /**
     * add the menu for this action bar
     */
    @Override
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.activity_change_shipping_address_menu, menu)
        return true
    }

    /**
     * menu listeners
     * @param item that was selected
     */
    @Override
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            R.id.activity_change_shipping_address_menu_item_save -> {
                // The offline snackbar is shown only when the network manager is subscribed and
                // reports OFFLINE.
                if (networkManager.isSubscribed() && networkManager.currentStatus === NetworkStatus.OFFLINE) {
                    showOfflineSnackbar()
                } else {
                    if (isVisibleFlag) return true
                    // With nothing picked, the screen stays open and no request is made.
                    if (selectedIdentifier == null) return true
                    // if changing the shipping address
                    if (intent.getStringExtra("ADDRESS_IDENTIFIER") != selectedIdentifier) {
                        // Picking the address that arrived in ADDRESS_IDENTIFIER closes the screen
                        // without a request.
                        submitShippingAddress(selectedIdentifier, selectedFreightForwarder)
                    } else finish()
                }
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    @Override
    override fun onResume() {
        super.onResume()
        // Exactly one branch matches, tracking a separate analytics state for each mode.
        when {
            !isFinalDestination -> AdobeAnalyticsTracker.getInstance().trackStateV2(
                "change shipping address",
                "acme/checkout/change shipping address"
            )

            isFinalDestination -> AdobeAnalyticsTracker.getInstance()
                .trackStateV2(
                    "choose final destination",
                    "acme/checkout/choose final destination"
                )
        }
        // Reloads on every resume, including a return from the add-new screen. selectedIdentifier
        // survives, so the new first-page adapter keeps the user's pick.
        resetAndLoad()
    }

    /**
     * Custom view holder used in the ListView
     */
    class ViewHolder(view: View?) {
        /**
         * Each lookup is cast to a non-null type, so the holder must be built from a view inflated
         * from shipping_address_row, as getView does.
         */
        val addressBorder: RelativeLayout = view?.findViewById<View>(R.id.address_border) as RelativeLayout
        val radioButton: RadioButton = view?.findViewById<View>(R.id.address_radio_button) as RadioButton
        val nickname: TextView = view?.findViewById<View>(R.id.shipping_addresses_nickname) as TextView
        val companyBold: TextView = view?.findViewById<View>(R.id.shipping_addresses_company_1_bold) as TextView
        val defaultAddressText: TextView = view?.findViewById<View>(R.id.shipping_addresses_default_address_text) as TextView
        val freightForwarderText: TextView = view?.findViewById<View>(R.id.shipping_addresses_freight_forwarder_text) as TextView
        val liftGateText: TextView = view?.findViewById<View>(R.id.shipping_addresses_lift_gate_text) as TextView
        val companyText: TextView = view?.findViewById<View>(R.id.shipping_addresses_company_1) as TextView
        val unavailableText: TextView = view?.findViewById<View>(R.id.shipping_address_unavailable) as TextView
        val chipLayout: ConstraintLayout =
            view?.findViewById<View>(R.id.chip_layout) as ConstraintLayout
    }

    /**
     * Inner class Adapter used for creating the addresses list view item layouts
     */
    inner class ShippingAddressAdapter(
        private var context: Context,
        private var addresses: ArrayList<AddressOptionData>,
        private var selectedIdentifier: String?
    ) : BaseAdapter() {
        @Override
        override fun getCount(): Int {
            // The count includes the trailing placeholder row while hasMore is true.
            return addresses.size
        }

        @Override
        override fun getItem(i: Int): Any {
            return addresses[i]
        }

        @Override
        override fun getItemId(i: Int): Long {
            // The position doubles as the id.
            return i.toLong()
        }

        @Override
        override fun getView(i: Int, reuse: View?, parent: ViewGroup?): View {
            // This is the loading row
            if (hasMore && i == addresses.size - 1) {
                // Skipped while a request is in flight, so redrawing the loading row does not
                // request the same page twice. currentPage is incremented first so that
                // loadAddressPage asks for the next page.
                if (pendingCall == null) {
                    currentPage++
                    loadAddressPage() // load more
                }
                val layout = layoutInflater.inflate(
                    R.layout.loading_list_row, parent, false
                )
                // A null tag marks this view as not an address row. If it is recycled for an
                // address position, the tag check below inflates a fresh row instead of casting.
                layout.tag = null
                return layout

                // This is an address row
            } else {
                var v = reuse
                if (v == null) {
                    // A fresh View has no tag, so new views and recycled loading rows both take
                    // the inflate branch below.
                    v = View(context)
                }
                val holder: ViewHolder
                if (v.tag == null) {
                    v = layoutInflater.inflate(R.layout.shipping_address_row, parent, false)
                    holder = ViewHolder(v)
                    v.setTag(holder)
                } else {
                    holder = v.getTag() as ViewHolder
                }
                val address: AddressOptionData = addresses[i]

                // Recycled views keep the state of their last position, so each bind starts from
                // the unselected look.
                holder.radioButton.setChecked(false)
                holder.addressBorder.setBackground(
                    ContextCompat.getDrawable(
                        this@ChangeShippingAddressActivity,
                        R.drawable.payment_method_bg_alto
                    )
                )
                // A null availability is treated as unavailable.
                if (address.available == true) {
                    holder.radioButton.setEnabled(true)
                    holder.radioButton.setClickable(true)
                    holder.nickname.setTextColor(ContextCompat.getColor(this@ChangeShippingAddressActivity, R.color.black))
                    holder.companyBold.setTextColor(ContextCompat.getColor(this@ChangeShippingAddressActivity, R.color.black))
                    holder.companyText.setTextColor(ContextCompat.getColor(this@ChangeShippingAddressActivity, R.color.black))
                    holder.unavailableText.setVisibility(View.GONE)
                } else {
                    holder.radioButton.setEnabled(false)
                    holder.radioButton.setClickable(false)
                    holder.radioButton.setChecked(false)
                    holder.nickname.setTextColor(
                        ContextCompat.getColor(
                            this@ChangeShippingAddressActivity,
                            R.color.light_gray
                        )
                    )
                    holder.companyBold.setTextColor(
                        ContextCompat.getColor(
                            this@ChangeShippingAddressActivity,
                            R.color.light_gray
                        )
                    )
                    holder.companyText.setTextColor(
                        ContextCompat.getColor(
                            this@ChangeShippingAddressActivity,
                            R.color.light_gray
                        )
                    )
                    holder.unavailableText.setVisibility(View.VISIBLE)
                    // Shows the first warning alert's message as the reason, or no text if there
                    // is none.
                    holder.unavailableText.setText(address.data?.alerts?.warn?.firstOrNull()?.message)
                }
                holder.radioButton.setEnabled(true)
                // The listener is removed before the setChecked calls below so that rebinding does
                // not run the selection logic.
                holder.radioButton.setOnCheckedChangeListener(null)
                val isFreightForwarderRow: Boolean? = address.data?.isFreightForwarder
                // A null forwarder flag binds neither layout.
                if (isFreightForwarderRow == true) {
                    CartItemFieldsHelper.bindShippingAddressRow(holder, address.data)
                } else if (isFreightForwarderRow == false) {
                    CartItemFieldsHelper.bindShippingAddressCard(holder, address.data)
                }
                // Uses the adapter's own copy of the selection, which the listener keeps in step
                // at the assignment below.
                if (selectedIdentifier != null && address.identifier == selectedIdentifier) {
                    holder.radioButton.setChecked(true)
                    if (address.available == true) {
                        holder.addressBorder.setBackground(
                            this@ChangeShippingAddressActivity.getDrawable(
                                R.drawable.payment_method_bg_blue
                            )
                        )
                    }
                    // Remembers the views so the next pick can clear them.
                    selectedLayout = holder.addressBorder
                    selectedButton = holder.radioButton
                }
                // Select the address and highlight the UI element
                if (address.available == true) {
                    holder.radioButton.setOnCheckedChangeListener { _, checked ->
                        if (!checked) {
                            return@setOnCheckedChangeListener
                        }
                        // Checking the already selected address changes nothing.
                        if (this@ChangeShippingAddressActivity.selectedIdentifier == addresses[i].identifier) {
                            return@setOnCheckedChangeListener
                        }
                        // Example: with A selected and B tapped, A's button is unchecked and its
                        // border reset, B is checked and bordered blue, and selectedIdentifier
                        // becomes B's identifier.
                        selectedButton?.setChecked(false)
                        selectedLayout?.setBackground(getDrawable(R.drawable.payment_method_bg_alto))
                        holder.radioButton.setChecked(true)
                        holder.addressBorder.setBackground(getDrawable(R.drawable.payment_method_bg_blue))
                        selectedButton = holder.radioButton
                        selectedLayout = holder.addressBorder
                        this@ChangeShippingAddressActivity.selectedIdentifier = addresses[i].identifier
                        // Keeps the adapter copy in step so rows redrawn after scrolling show the
                        // right selection.
                        this.selectedIdentifier = this@ChangeShippingAddressActivity.selectedIdentifier
                        // A null forwarder flag counts as not a forwarder.
                        selectedFreightForwarder = addresses[i].data?.isFreightForwarder ?: false
                    }
                } else {
                    holder.radioButton.setOnCheckedChangeListener(null)
                }
                return v
            }
        }
    }
}
