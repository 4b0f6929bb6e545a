/*
 * Shows the cart of a signed-out user, which is stored in LocalizationStore as SKU and quantity
 * strings. loadCart reads that stored list, fetches product data and hands it to renderCart, which
 * builds one row per product and a subtotal. Entering a postal code runs loadAvailability, and
 * bindAvailability then writes pickup and ship messages into the row views that renderCart saved
 * in skuViews. Row callbacks change the stored cart, save it, and then either render again from
 * memory or reload. products, skuQuantities and skuViews are shared by all of these steps and are
 * matched by product code, so they have to be kept in step whenever a line changes.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.product.Product
import com.melraren.api.data.product.Range
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.api.data.rta.RTAShip
import com.melraren.api.data.rta.Rta
import com.melraren.api.util.ApiCallback
import com.melraren.api.util.RetrofitQueue
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.BranchDetailsActivity
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity
import com.melraren.mobile.android.mvvm.view.activities.LorlaDorCartActivity
import com.melraren.mobile.android.mvvm.view.activities.OfflineCartActivity
import com.melraren.mobile.android.network.NetworkCallback
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AlertMboxHelper
import com.melraren.mobile.android.util.CartItemFieldsHelper
import com.melraren.mobile.android.util.CartUtils
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.SearchPageUtilsKt
import analytics.AdobeAnalyticsTracker
import app.binding.ActivityAnonCartBinding
import app.auth.SessionManager
import retrofit2.Call
import session.SessionUtils
import kotlin.math.roundToLong

class AnonCartActivity : BaseActivity() {

    /**
     * Set in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    private lateinit var viewsBinding: ActivityAnonCartBinding
    /**
     * Registered in onCreate, because AndroidX only accepts registerForActivityResult before the
     * activity is started.
     */
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>

    // Lazily initialized values
    private val inflaterLazy = lazy { LayoutInflater.from(this) }
    /**
     * Read once for each activity instance, so a change in the session's user type is only seen
     * after the activity is created again.
     */
    private val lorlaDorLazy = lazy { SessionUtils.isLorlaDorUser(this) }

    // Product quantities mapped by SKU code
    private val skuQuantities: MutableMap<String, String> = mutableMapOf()
    /**
     * Filled by onAvailabilityBound while renderCart builds rows, and emptied at the start of each
     * render so that bindAvailability only reaches rows that are currently shown.
     */
    private val skuViews: MutableMap<String?, View?> = mutableMapOf()
    /**
     * Replaced by the fetched list in loadCart and trimmed by removeFromCart; loadAvailability and
     * bindAvailability both iterate it, so only loaded products are checked for availability.
     */
    private var products: MutableList<Product> = mutableListOf()

    /**
     * Its only use here is cancelAll on each new postal code search.
     */
    private val cartManager: RetrofitQueue = RetrofitQueue.newInstance()

    // Only the response to the latest availability request is bound.
    private var availabilityRequestId = 0

    /*
     * Lifecycle
     */
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is inflated before setContentView so that its root view can be installed as
        // the content.
        viewsBinding = ActivityAnonCartBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)
        setSupportActionBar(viewsBinding.toolbar.toolbar)

        supportActionBar?.apply {
            title = getString(R.string.action_bar_cart)
            setDisplayHomeAsUpEnabled(true)
        }

        // The !! throws at startup if the layout has no search_layout view.
        val searchLayout = findViewById<View>(R.id.search_layout)!!
        setupSearchLayout(
            searchLayout,
            R.string.zip_code,
            object : CartItemFieldsHelper.SearchListener {
                override fun onSearchChanged(searchText: String) {
                    // Pending calls are cancelled even for empty text, so an empty search only
                    // hides the keyboard and leaves the availability already shown.
                    cartManager.cancelAll(false)
                    KeyboardUtil.hideKeyboard(this@AnonCartActivity, searchLayout)
                    if (searchText.isEmpty()) return
                    loadAvailability(searchText)
                }
            }
        )

        // Opens the cart when the launched activity returns RESULT_OK
        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { result: ActivityResult ->
                if (result.resultCode == RESULT_OK)  {
                    startActivity(Intent(this, CartActivity::class.java))
                    finish()
                }
            }


        // Runs only on creation; onResume does not reload, so the rows change only through the row
        // callbacks or the reset button.
        loadCart()
    }

    override fun onResume() {
        super.onResume()

        // Hidden first on every resume, so a banner from an earlier visit is gone when the flag is
        // off or no data arrives.
        viewsBinding.adobeTargetAlert.root.visibility = View.GONE
        if (FeatureFlagsManager.FeatureFlag.ADOBE_EMERGENCY_MESSAGE.isEnabled()) {
            AlertMboxHelper.getAlertMboxEmergencyMessage("app-cartEmergency", null) { data ->
                if (data != null) {
                    // The helper can return null, and only a non-null result is shown in the
                    // banner.
                    AlertMboxHelper.setAlertMboxContent(data, this)?.let {
                        // The views are set through runOnUiThread because the helper's callback
                        // thread is not fixed here.
                        runOnUiThread(Runnable {
                            viewsBinding.adobeTargetAlert.content.apply {
                                text = it
                                movementMethod = LinkMovementMethod.getInstance() // Enable link clicks
                            }
                            viewsBinding.adobeTargetAlert.root.visibility = View.VISIBLE
                        })
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_anon_cart_menu, menu)
        // Returning true is what makes the inflated menu appear.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate just finishes, which returns to whatever screen is
        // below in the stack.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /*
     * API Calls
     */
    
    private fun loadCart() {
        // Each stored item has a sku and a qty string; this list is the source of truth that the
        // later edits save back to.
        val items = LocalizationStore.getInstance().anonymousUser.cart
        // null means trackEmptyCart gets no removed-product entry, because nothing was removed.
        if (items.size == 0) {
            showEmptyState(null)
        } else {
            val itemList = mutableListOf<String>()
            for (item in items) {
                itemList.add(item.sku)
                // If a SKU appears twice, the later qty overwrites the earlier one in the map,
                // while both entries are still sent in itemList.
                skuQuantities[item.sku] = item.qty
            }

            val call = networkClient.getProducts(itemList, null)
            showProgress(true)
            enqueueCall(call, object : ApiCallback<ArrayList<Product>>() {
                // Any error, whatever its code, shows the empty state even though stored items
                // exist.
                override fun onError(call: Call<*>?, code: Int, error: ErrorObject?, t: Throwable?) {
                    showProgress(false)
                    showEmptyState(null)
                }

                override fun onSuccess(call: Call<*>?, fetchedProducts: ArrayList<Product>?) {
                    // The raw result, possibly null or empty, is passed to syncAnonymousCart
                    // before the empty check below.
                    CartUtils.syncAnonymousCart(this@AnonCartActivity, fetchedProducts)
                    showProgress(false)

                    if (fetchedProducts == null || fetchedProducts.size == 0) {
                        showEmptyState(null)
                    } else {
                        // Replaces the earlier list, so products absent from the response are no
                        // longer rendered or checked for availability.
                        products = fetchedProducts
                        renderCart(products)
                    }
                }
            })
        }
    }

    /**
     * Builds one line item for each loaded product that has a stored quantity; a quantity that is
     * not a number is sent as 0.
     */
    private fun loadAvailability(postalCode: String) {
        val lineItems: MutableList<RtaPayload.Item> =
            mutableListOf()

        for (product in products) {
            val qtyValue = skuQuantities.get(product.code)
            if (qtyValue == null) {
                // Products with no entry in skuQuantities are left out of the request.
                continue
            }

            val qty = qtyValue.toIntOrNull() ?: 0
            lineItems.add(RtaPayload.Item(qty, product.code))
        }

        val availabilityModes =
            mutableListOf<String?>()
        // These two modes match the two parts of the response, rta.pickup and rta.ship, that
        // bindAvailability reads.
        availabilityModes.add("Pickup")
        availabilityModes.add("Ship")

        val payload: RtaPayload = RtaPayload()
        payload.setPostalCode(postalCode).setItems(lineItems).setModes(availabilityModes)

        val call = networkClient.getAvailability(payload)
        // Searching A and then B gives ids 1 and 2; when A's reply arrives later, it sees 1 != 2
        // and returns.
        val requestId = ++availabilityRequestId
        showProgress(true)

        enqueueCall(call, object : ApiCallback<Rta>() {
            override fun onSuccess(call: Call<*>, rta: Rta?) {
                // A stale reply returns before hiding progress, because the newer request still
                // has to end it.
                if (requestId != availabilityRequestId) return
                showProgress(false)
                // Tracked on every current success, even when the body is null and nothing gets
                // bound.
                AdobeAnalyticsTracker.getInstance().trackAvailabilityCheck(products, postalCode)
                if (rta == null) {
                    return
                }

                bindAvailability(rta, postalCode)
            }

            override fun onError(call: Call<*>, code: Int, error: ErrorObject?, t: Throwable?) {
                if (requestId != availabilityRequestId) return
                showProgress(false)
                // Failures only stop the spinner and log; rows keep any earlier availability text.
                AdobeAnalyticsTracker.getInstance().trackNetworkError(call, code)
            }
        })
    }

    /*
     * UI Binding
     */
    
    private fun renderCart(products: List<Product>) {
        if (supportActionBar != null)  {
            supportActionBar!!.title = getString(R.string.action_bar_cart)
        }
        viewsBinding.submitOrderLayout.visibility = View.VISIBLE
        viewsBinding.cartLayout.visibility = View.GONE
        viewsBinding.cartLayout.visibility = View.VISIBLE

        // Continue goes through login, because a guest cart cannot be checked out directly.
        viewsBinding.continueButton.setOnClickListener { openCheckout() }

        val list = viewsBinding.productsView.productsContainer
        // Old rows and their saved views are dropped together, so earlier availability text is
        // gone until the next search.
        list.removeAllViews()
        skuViews.clear()

        var total = 0.0
        var currency = ""
        for (product in products) {
            // A product without a code gets no row and adds nothing to the total.
            val productCode = product.code ?: continue
            // A missing or non-numeric stored quantity shows as 1 in the row; the total below is
            // worked out on its own from the same map.
            val productQty = skuQuantities[productCode]?.toIntOrNull() ?: 1
            list.addView(
                CartItemFieldsHelper.createProductRow(
                    this,
                    inflater,
                    product,
                    productQty,
                    object : CartItemFieldsHelper.AnonCartProductListener {
                        override fun onLineChanged(sku: String?, newQty: Int) {
                            // Removes the whole line; newQty is passed along only for the removal
                            // analytics entry.
                            removeFromCart(sku.orEmpty(), newQty)
                        }

                        override fun onQuantityChanged(sku: String?, newQty : Int) {
                            // A quantity change saves the new value and then renders all rows
                            // again.
                            applyQuantityChange(sku.orEmpty(), newQty)
                        }

                        override fun onAvailabilityBound(sku: String?, view: View) {
                            skuViews[sku] = view
                        }

                        override fun onProductSelected(sku: String?) {
                            openProductDetail(sku.orEmpty())
                        }
                    }
                )
            )

            val qtyAtIndex = skuQuantities[productCode]
            if (qtyAtIndex != null) {
                // Example: "3" adds calculateLinePrice(product, 3), while "abc" adds the price for
                // 0, which is zero.
                val qty = qtyAtIndex.toIntOrNull() ?: 0
                total += calculateLinePrice(product, qty)
            }
            // Overwritten on every pass, so the prefix comes from the last product and is "" if
            // that product has no priceData.
            currency = product.priceData?.priceCurrency ?: ""
        }

        val signInPricingText = getString(R.string.sign_in_for_pricing)
        var showSignInCta = false
        for (product in products) {
            val priceText = product.priceData?.formattedPrice
            // If any product's formatted price is the sign-in-for-pricing text, compared ignoring
            // case, no total is shown.
            if (priceText != null && priceText.equals(signInPricingText, ignoreCase = true)) {
                showSignInCta = true
                break
            }
        }

        val formattedTotal = if (showSignInCta) {
            getString(R.string.double_dash)
        } else {
            // Rounds to cents first: a total of 12.345 becomes 1234.5, rounds to 1235, gives 12.35
            // and is shown as currency plus "12.35". String.format uses the default locale's
            // decimal mark.
            currency + String.format("%.2f", (total * 100).roundToLong() / 100.0)
        }
        viewsBinding.orderSummaryView.subtotalText.text = formattedTotal

        // In this case the total line becomes a tappable sign-in link that starts the same login
        // flow as Continue.
        if (showSignInCta) {
            viewsBinding.orderSummaryView.totalText.setTextColor(getColor(R.color.blue))
            viewsBinding.orderSummaryView.totalText
                .setOnClickListener { v: View? -> openCheckout() }
            viewsBinding.orderSummaryView.totalText.text = getString(R.string.sign_in_for_pricing)
            viewsBinding.orderSummaryView.totalText.movementMethod =
                LinkMovementMethod.getInstance()
        } else {
            viewsBinding.orderSummaryView.totalText.setTextColor(getColor(R.color.green))
            viewsBinding.orderSummaryView.totalText.text = formattedTotal
        }

        // The analytics total has no currency prefix and is still computed when the sign-in prompt
        // hides the shown total.
        val adobeTotal = if (total == 0.0) { "0" } else { String.format("%.2f", (total * 100).roundToLong() / 100.0) }
        AdobeAnalyticsTracker.getInstance().trackGuestCart(products, adobeTotal)
    }

    /**
     * removedProductString is the removal entry passed on to trackEmptyCart, or null when the cart
     * loaded empty.
     */
    private fun showEmptyState(removedProductString: String?) {
        if (supportActionBar != null) {
            supportActionBar!!.title = getString(R.string.action_bar_cart)
        }

        AdobeAnalyticsTracker.getInstance(). trackEmptyCart(removedProductString)

        viewsBinding.submitOrderLayout.visibility = View.GONE
        viewsBinding.emptyCartView.root.visibility = View.VISIBLE
        viewsBinding.cartLayout.visibility = View.GONE

        // Continue shopping just closes the screen.
        viewsBinding.emptyCartView.continueShoppingButton.setOnClickListener{ finish() }
    }

    /**
     * The preferred pickup group is the first one with no shortage. If there is none, the group is
     * looked up for the first product, and that index is then reused for every later product
     * because of the elvis below. Example: if group 0 is short and group 1 is not, every row uses
     * group 1.
     */
    private fun bindAvailability(rta: Rta?, zip: String?) {
        var preferredPickupIndex = findShortagePickupIndex(rta)
        for (product in products) {
            val productView = skuViews[product.code]
            val shipMessage = getShipMessage(product.code, rta)
            preferredPickupIndex = preferredPickupIndex ?: findPickupIndexForSku(product.code, rta)
            val pickupShipMessage = getPickupShipMessage(product.code, rta, preferredPickupIndex)
            val pickupBranchAddress = getPickupBranchAddress(rta, preferredPickupIndex)
            val pickupBranchTextView = productView?.findViewById<TextView>(R.id.pickup_branch_text_view)
            val pickupRtaTextView = productView?.findViewById<TextView>(R.id.pickup_branch_rta_text_view)
            // Both pickup views are hidden before the cases below decide which ones to show again.
            if(pickupBranchTextView != null) {
                SearchPageUtilsKt.hide(pickupBranchTextView)
            }
            if(pickupRtaTextView != null) {
                SearchPageUtilsKt.hide(pickupRtaTextView)
            }
            // With neither message the row is hidden, and showSimpleDialog is called once for each
            // such product.
            if (shipMessage == null && pickupShipMessage == null) {
                productView?.visibility = View.GONE
                showSimpleDialog(getString(R.string.no_availability_data_for_zip_code, zip))
                continue
            } else if (shipMessage == null) {
                productView?.visibility = View.VISIBLE
                bindBranchView(rta, preferredPickupIndex, pickupBranchTextView)
                var message = pickupBranchAddress + "<br>" + pickupShipMessage

                // The curbside note is added only when the chosen group's branch reports
                // curbsideEnabled as true.
                if(preferredPickupIndex?.let { rta?.pickup?.getOrNull(it) }?.branch?.curbsideEnabled == true){
                    message += "<br>" + resources.getString(R.string.curbside_pickup_available)
                }
                val messageView = productView?.findViewById<TextView>(R.id.product_availability_text)
                messageView?.text = HtmlTextFormatter.toSpanned(message)
            } else if (pickupShipMessage == null) {
                productView?.visibility = View.VISIBLE
                val messageView = productView?.findViewById<TextView>(R.id.product_availability_text)
                messageView?.text = HtmlTextFormatter.toSpanned(shipMessage)
            } else {
                productView?.visibility = View.VISIBLE
                bindBranchView(rta, preferredPickupIndex, pickupBranchTextView)
                if (pickupRtaTextView != null) {
                    SearchPageUtilsKt.show(pickupRtaTextView)
                }
                pickupRtaTextView?.text = HtmlTextFormatter.toSpanned(shipMessage)
                var message = pickupBranchAddress + "<br>" + pickupShipMessage

                if(preferredPickupIndex?.let { rta?.pickup?.getOrNull(it) }?.branch?.curbsideEnabled == true){
                    // Here the curbside note is set off by a blank line.
                    message += "<br/><br/>" + resources.getString(R.string.curbside_pickup_available)
                }

                val messageView = productView?.findViewById<TextView>(R.id.product_availability_text)

                messageView?.text = HtmlTextFormatter.toSpanned(message)
            }
        }
    }


    private fun setupSearchLayout(searchLayoutView: View, hintStringId: Int, listener: CartItemFieldsHelper.SearchListener) {
        val searchEditText = searchLayoutView.findViewById<EditText>(R.id.search_edit_text)
        val searchIcon = searchLayoutView.findViewById<View>(R.id.search_icon)
        searchEditText.apply {
            // The IME search action and a tap on the icon both pass trimmed text to the same
            // listener.
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            inputType = InputType.TYPE_CLASS_TEXT
            maxLines = 1
            setHint(hintStringId)

            setOnEditorActionListener(SearchEditorActionListener(this, listener))
        }

        searchIcon.setOnClickListener {
            // Trimming removes every character up to and including a space, so control characters
            // go too.
            val text = searchEditText.text.toString().trim { it <= ' ' }
            listener.onSearchChanged(text)
        }

        searchLayoutView.findViewById<View>(R.id.reset_text).apply {
            visibility = View.GONE
        }
        searchLayoutView.findViewById<View>(R.id.reset_text).apply {
            setOnClickListener {
                // Clearing the text reloads the stored cart, which rebuilds the rows without
                // availability.
                searchEditText.text.clear()
                loadCart()
            }
        }
    }

    /*
     * Actions
     */
    
    /*
     *  Overriding super method from BaseActivity to have specific login handling
     */
    override fun signOutAndLogin(url: String?) {
        // The url is ignored; sign-in from this screen always continues into the cart through
        // openCheckout.
        openCheckout()
    }

    override fun setupNetworkListener() {
        // The subscription is keyed by this class's simple name.
        networkManager.subscribe(AnonCartActivity::class.java.getSimpleName(), object : NetworkCallback {
            override fun onNetworkChange(networkStatus: NetworkStatus) {
                updateSignalStrength(networkStatus)

                // Going offline replaces this screen with the offline cart; other statuses only
                // update the signal display.
                if (networkStatus === NetworkStatus.OFFLINE) {
                    val offlineIntent = Intent(this@AnonCartActivity, OfflineCartActivity::class.java)
                    startActivity(offlineIntent)
                    finish()
                }
            }
        })
    }

    private fun openCheckout() {
        // On success it opens the keep-stock or regular cart and closes this screen. On failure it
        // shows the server error dialog with null and calls goHomeIfNeeded.
        launchLogin(object : SessionManager.PendingAction() {
            override fun onFailure() {
                showServerErrorDialog(null)
                goHomeIfNeeded()
            }

            override fun onSuccess() {
                // Uses the value cached once by lorlaDorLazy.
                if (isLorlaDorEnabled()) {
                    val intent =
                        FeatureRoutingIntent(
                            this@AnonCartActivity,
                            LorlaDorCartActivity::class.java
                        )
                    startActivity(intent)
                } else {
                    startActivity(Intent(this@AnonCartActivity, CartActivity::class.java))
                }
                finish()
            }
        })
    }

    private fun openProductDetail(sku: String) {
        val intent = FeatureRoutingIntent(this, IdpActivity::class.java)
        // The detail screen reads the SKU from this extra; a null SKU from the row arrives here as
        // "".
        intent.putExtra("PRODUCT_SKU", sku)
        startActivity(intent)
    }

    /**
     * Finds the first stored item with this SKU and does nothing if its qty string already equals
     * the new value. Otherwise it saves the change, then either reloads or tracks the difference
     * and renders again. Example: going from "3" to 5 tracks +2, and from 5 to 2 tracks -3.
     */
    private fun applyQuantityChange(sku: String, newQty: Int) {
        val items = LocalizationStore.getInstance().anonymousUser.cart

        for (item in items) {
            if (item.sku != sku) continue
            // The comparison uses strings, so a stored "03" against 3 counts as a change.
            if (item.qty != newQty.toString()) {
                item.qty = newQty.toString()
                LocalizationStore.saveLocalization()

                val target = products.firstOrNull() { it.code == sku }
                if (target == null) {
                    // The SKU is in storage but not loaded, so the whole cart is fetched again.
                    loadCart()
                } else {
                    val oldQuantity = skuQuantities.get(sku)?.toIntOrNull() ?: 0
                    val quantityChanged = newQty - oldQuantity

                    AdobeAnalyticsTracker.getInstance()
                        .trackCartQuantityUpdate(target, quantityChanged)
                    skuQuantities.set(sku, newQty.toString())
                    renderCart(products)
                }
                // Only the first matching item is updated, even if the SKU appears more than once.
                break
            }
        }
    }

    private fun removeFromCart(sku: String, qty: Int) {
        var analyticString: String?
        val items = LocalizationStore.getInstance().anonymousUser.cart // Get the cart once

        // Loop through the cart items to find the one to remove
        var itemIndex = -1
        for (i in items.indices) {
            val item = items[i]
            if (item.sku == sku) {
                itemIndex = i
                break
            }
        }

        // Only proceed if the item was found
        if (itemIndex >= 0) {
            // Removed and saved before the in-memory lists are changed, so storage is correct even
            // when the product was never loaded.
            items.removeAt(itemIndex)
            LocalizationStore.saveLocalization()

            val target = products.firstOrNull{ it.code == sku }

            if (target != null) {
                analyticString = AdobeAnalyticsTracker.getInstance().buildRemovalEntry(target, qty)
                // All three in-memory structures drop the SKU together so that later renders and
                // availability binds stay aligned.
                products.remove(target)
                skuQuantities.remove(sku)
                skuViews.remove(sku)

                // Read after the removal; 0 means that was the last stored line.
                val updatedSize = LocalizationStore.getInstance().anonymousUser.cart.size

                if (updatedSize==0) {
                    showEmptyState(analyticString)
                } else {
                    AdobeAnalyticsTracker.getInstance().trackCartRemoveProducts(analyticString)
                    renderCart(products)
                }

            } else {
                // The stored line was removed but its product was not loaded, so a reload rebuilds
                // the screen from storage.
                loadCart()
            }
        }

        // Runs on every call, including when no stored item matched the SKU.
        CartUtils.refreshCartCount(this) // Refresh cart count
    }

    /**
     * Always hides the branch view first, and shows it again only when a branch with a non-empty
     * code exists at the index.
     */
    private fun bindBranchView(rta: Rta?, index: Int?, branchTextView: TextView?) {
        if (branchTextView != null) {
            SearchPageUtilsKt.hide(branchTextView)
        }
        if (index == null) {
            return
        }

        val pickup = rta?.pickup ?: return
        // An index outside the pickup list leaves the view hidden.
        val branch = pickup.getOrNull(index)?.branch ?: return

        val branchCity = branch.branchAddress?.city ?: ""
        val branchCode = branch.branchCode ?: ""
        if (branchCode.isNotEmpty()) {
            if(branchTextView != null) {
                SearchPageUtilsKt.show(branchTextView)
            }
            // Example: city "Riverton" with code "12" shows "Riverton Branch #12"; a missing city
            // leaves the text starting with a space.
            branchTextView?.text = "$branchCity Branch #$branchCode"
            branchTextView?.setOnClickListener {
                val branchDetailsIntent =
                    FeatureRoutingIntent(
                        this@AnonCartActivity,
                        BranchDetailsActivity::class.java
                    )
                val bundle = Bundle()
                // The branch object is passed whole as a Parcelable for the details screen.
                bundle.putParcelable("BRANCH_LOCATION_DATA", branch)
                branchDetailsIntent.putExtras(bundle)
                startActivity(branchDetailsIntent)
            }
        }
    }

    /*
     * Helpers
     */
    
    private val inflater: LayoutInflater
        get() = inflaterLazy.value

    private fun isLorlaDorEnabled(): Boolean {
        return lorlaDorLazy.value
    }

    /**
     * Returns the message of the first ship entry whose itemId equals the SKU, or null when there
     * is no SKU, no response or no ship list.
     */
    private fun getShipMessage(sku: String?, rta: Rta?): String? {
        if (sku == null || sku.isEmpty() || rta == null) {
            return null
        }

        val lineItems: MutableList<RTAShip>? = rta.ship
        if (lineItems == null || lineItems.isEmpty()) {
            return null
        }

        for (lineItem in lineItems) {
            if (lineItem.itemId == sku) {
                return lineItem.rtaMessage
            }
        }
        return null
    }

    /**
     * Reads only the pickup group at index and returns the first matching item's message; a null
     * or out-of-range index gives null.
     */
    private fun getPickupShipMessage(sku: String?, rta: Rta?, index: Int?): String? {
        if (sku == null || sku.isEmpty() || index == null) {
            return null
        }

        val items = rta?.pickup?.getOrNull(index)?.items ?: return null
        val rtaItems = items
        for (rtaItem in rtaItems) {
            if (rtaItem.itemId == sku) {
                return rtaItem.rtaMessage
            }
        }

        return null
    }

    private fun getPickupBranchAddress(rta: Rta?, index: Int?): String? {
        if (index == null) {
            return null
        }

        val pickup = rta?.pickup ?: return null
        // getOrNull guards the index before pickup[index] is used; the address is turned into text
        // by toAddressOnly.
        return if (pickup.getOrNull(index) == null) null else pickup[index].branch?.branchAddress
            ?.toAddressOnly()
    }

    /**
     * Returns the first pickup group where every item has at least as much available as requested,
     * with missing counts taken as 0. A group with no items counts as having no shortage. Example:
     * group 0 with 2 available of 5 is short, so group 1 with 5 of 5 gives 1.
     */
    private fun findShortagePickupIndex(rta: Rta?): Int? {
        if (rta == null || rta.pickup == null) {
            return null
        }

        val pickup = rta.pickup
        for (index in pickup.indices) {
            val items = pickup.get(index).items ?: emptyList()

            var hasShortage = false
            for (item in items) {
                // Elvis binds tighter than <, so this compares (available ?: 0) with (requested ?:
                // 0).
                if (item.quantityAvailable?: 0 < item.quantityRequested?: 0 ) {
                    hasShortage = true
                    break
                }
            }

            if (!hasShortage) {
                return index
            }
        }
        return null
    }

    /**
     * Returns the first group that holds this SKU with enough stock. The guard returns null when
     * group 0 is missing or empty, even if later groups have items.
     */
    private fun findPickupIndexForSku(sku: String?, rta: Rta?): Int? {
        if (sku == null || sku.isEmpty() || rta == null || rta.pickup == null ||
            rta.pickup.getOrNull(0)?.items == null || rta.pickup[0].items
                ?.size == 0
        ) {
            return null
        }

        val pickupGroups = rta.pickup
        for (pickupIndex in pickupGroups.indices) {
            val items = pickupGroups.get(pickupIndex).items
            if (items == null || items.size == 0) {
                continue
            }

            for (item in items) {
                if (item.itemId == sku && item.quantityAvailable?: 0 >=
                    item.quantityRequested?: 0
                ) {
                    return pickupIndex
                }
            }
        }

        // When no group can fill the SKU, group 0 is returned, so after the guard the result is
        // never null and bindAvailability keeps using 0.
        return 0
    }

    /**
     * Tiers are scanned from last to first, and the first tier whose range is at most the quantity
     * prices the whole quantity. Example: tiers [1 at 10.0, 10 at 8.0] give 12 × 8.0 = 96.0 and 5
     * × 10.0 = 50.0. If no tier matches, the unit price is used instead.
     */
    private fun calculateLinePrice(product: Product, quantity: Int): Double {
        val unitPrice: Double = product.priceData?.price?:0.0

        val ranges: List<Range>? = product.priceView?.lotPricing?.ranges
        val size = ranges?.size ?: 0
        if (ranges != null && size > 0) {
            var index = size - 1

            while (index >= 0) {
                val tier: Range = ranges.get(index)
                if (quantity >= tier.range?: 0) {
                    // A tier with no price makes the line cost 0.0.
                    val tierPrice: Double = tier.price ?: 0.0
                    return tierPrice * quantity
                }
                index--
            }
        }

        return unitPrice * quantity
    }

    companion object

    /*
     * Search Listener for Search on EditorActionListener
     */
    
    private class SearchEditorActionListener     
    
    
        (
        private val text: EditText,
        private val listener: CartItemFieldsHelper.SearchListener
    ) : TextView.OnEditorActionListener {
        // Reads the captured EditText rather than the textView argument. It returns true only for
        // the search action, which consumes it; other actions return false and keep their default
        // handling.
        override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                val textTyped = text.text.toString().trim { it <= ' ' }
                listener.onSearchChanged(textTyped)
                return true
            }
            return false
        }
    }
}
