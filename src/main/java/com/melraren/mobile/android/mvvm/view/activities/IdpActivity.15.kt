package com.melraren.mobile.android.mvvm.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.widget.RelativeLayout
import android.widget.TextView
import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import com.melraren.api.util.ApiUrls
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.NoResultsActivity
import com.melraren.mobile.android.ui.activities.SearchActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity2
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.ShareUtil
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.ViewUtils
import com.melraren.mobile.android.widget.HorizontalProductsView
import com.melraren.mobile.android.widget.Tooltip
import app.binding.ActivityIdpV2Binding
import session.SessionUtils
import java.util.regex.Pattern

// Excerpt: the last part of IdpActivity. It covers the ZIP-code editing click handler, the
// replacement-part callback, and the activity lifecycle overrides.
// Members this part uses that are declared elsewhere in the class:
//   private val viewModel: ProductViewModel2
//   private val userSession: UserSingleton
//   private val sessionHelper: AppDependencies
//   private fun setUpViews()
//   private fun reloadProduct(signedInUserChange: Boolean)
//   private fun showSwitchCatalogToast()
//   private fun updateCompareBar(compareItems: List<CompareItem>)
//   private fun updateShippingVisibility()
//   private fun requestRtaForZip(rtaMask: Int, zip: String, qty: Int, checkingAlternateLocation: Boolean)
//   private fun observeViewModel()
//   private fun onSearchClick(bundle: Bundle, view: View)
//   private fun readQuantity(): Int
//   private fun updateCompareCheckbox(sku: String, compareItems: List<CompareItem>)
//   private fun updateProductViews()
class IdpActivity : BaseActivity2(), HorizontalProductsView.ReplacementPartsCallback {

    companion object {
        private val LOG_TAG: String = IdpActivity::class.java.simpleName
        private const val ACTION_ADD_TO_QUOTE_REQUEST_CODE = 17
    }

    private lateinit var binding: ActivityIdpV2Binding
    private var crossReferencedProduct: Boolean = false
    private lateinit var persistedSearchBar: RelativeLayout
    private lateinit var persistedSearchText: TextView
    val requestState: AdobeAnalyticsTracker by lazy { AdobeAnalyticsTracker.getInstance() }
    private var productId: String? = null
    private var shippingZip = ""

    private var pendingSku: String? = null
    private var quantity = 1
    private var hasUserInput = false
    private var addToCartMode = ProductPlacement.NONE
    private lateinit var cartIconUtil: CartMenuController
    private var tooltip: Tooltip? = null
    private var addToQuoteVisible: Boolean = false

    // Switches the shipping row into ZIP-edit mode and wires its cancel and confirm buttons.
    private fun onChangeShippingClick() {
        updateShippingVisibility()
        ViewUtils.hide(binding.availability.shipping.rtaShippingZipText)
        ViewUtils.hide(binding.availability.shipping.rtaChangeShippingBtn)
        ViewUtils.show(binding.availability.shipping.enterZipCode)
        ViewUtils.show(binding.availability.shipping.changeZipEditTextLayout)
        ViewUtils.show(binding.availability.shipping.rtaChangeZipBtn)
        ViewUtils.show(binding.availability.shipping.rtaCancelShipZipBtn)
        val changeZipEditText = binding.availability.shipping.changeZipEditText
        KeyboardUtil.showKeyboard(this, changeZipEditText)
        // Puts the cursor after any existing text so typing adds to it.
        changeZipEditText.setSelection(changeZipEditText.text.toString().length)
        binding.availability.shipping.rtaCancelShipZipBtn.setOnClickListener {
            // Cancel re-requests with the last accepted shippingZip, not with whatever is typed in
            // the edit field.
            requestRtaForZip(1, shippingZip, readQuantity(), true)
        }
        binding.availability.shipping.rtaChangeZipBtn.setOnClickListener {
            val zip = binding.availability.shipping.changeZipEditText.text.toString()
            // Accepts exactly five ASCII digits ("60045" passes; "6004", "600451" and "60045-1234"
            // do not). On a rejected value the field shows an error and shippingZip keeps its
            // previous value.
            if (Pattern.matches("^([0-9]){5}\$", zip)) {
                binding.availability.shipping.changeZipEditTextLayout.error = null
                // Stored before the request so that a later cancel goes back to this ZIP.
                shippingZip = zip
                requestRtaForZip(1, zip, readQuantity(), true)
            } else {
                binding.availability.shipping.changeZipEditTextLayout.error = getString(R.string.invalid_zip)
            }
        }
    }

    override fun onReplacementPartSelected(position: Int) {
        // "tab1" is the fallback when no catalog tab is stored.
        viewModel.selectReplacementPart(position, SessionUtils.getCustomCatalogCurrentTab(this, "tab1"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK reply to the add-to-quote request is handled. name may be null if the
        // reply has no data.
        if (requestCode == ACTION_ADD_TO_QUOTE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data?.getBooleanExtra("SELECTED_KS_PROGRAM_RESULT", false) == true) {
                viewModel.onKsProgramSelected()
            } else {
                val name = data?.getStringExtra("PROGRAM_NAME")
                showSnackbarWithAction(
                    getString(R.string.item_added_to_ks_program, name),
                    false
                )
            }
        }
    }

    override fun onBackPressed() {
        // When this activity is the root of its task, back calls goHomeIfNeeded and then finishes
        // instead of taking the default behaviour.
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIdpV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.handler = this
        binding.viewModel = viewModel
        binding.executePendingBindings()

        setUpViews()

        // Without a product, this redirects to NoResultsActivity and returns early. The lateinit
        // fields below, such as cartIconUtil and the persisted search views, stay unset on that
        // path.
        if (viewModel.productLiveData.value == null) {
            val i = Intent(this, NoResultsActivity::class.java)
            i.putExtra(
                "com.melraren.mobile.android.ui.activities.NoResultsActivity.MESSAGE_KEY",
                getString(R.string.sorry_product_not_found)
            )
            startActivity(i)
            finish()
            return
        }

        // Sets the baseline for the sign-in change checks in onRestart and onResume.
        hasUserInput = userSession.hasFirstName
        cartIconUtil =
            CartMenuController(this, R.id.activity_idp_menu_item_ks_cart, R.id.activity_idp_menu_item_cart)

        // Determine where this Activity was called from
        if (intent.hasExtra("SEARCH_TERM")) {
            productId = intent.getStringExtra("SEARCH_TERM")
            addToCartMode = ProductPlacement.KEYWORD_SEARCH
        }

        if (intent.hasExtra("FROM_PDP_RECOMMENDATIONS")) {
            // API 33 added the class-typed overload. Older releases only have the untyped call,
            // which is deprecated.
            val placement = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("FROM_PDP_RECOMMENDATIONS", ProductPlacement::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<ProductPlacement>("FROM_PDP_RECOMMENDATIONS")
            }
            // A null placement keeps whatever mode was set before.
            placement?.let { addToCartMode = it }
        }
        if (intent.hasExtra("FROM_NO_SEARCH_RESULTS")) {
            addToCartMode = ProductPlacement.NO_SEARCH_RESULTS
        }
        if (intent.hasExtra("FROM_NO_SEARCH_RESULTS_CATEGORY")) {
            addToCartMode = ProductPlacement.NO_SEARCH_RESULTS_CATEGORY
        }

        if (intent.hasExtra("FROM_PRODUCT_COMPARE")) {
            addToCartMode = ProductPlacement.PRODUCTS_COMPARE
        }

        crossReferencedProduct =
            intent.getBooleanExtra("CROSS_REFERENCED_PRODUCT", false)

        getToolbar2()?.let {
            persistedSearchBar = it.findViewById(R.id.melraren_toolbar_persisted_search_layout)
            persistedSearchText = it.findViewById(R.id.melraren_toolbar_persisted_search_text)
            ViewUtils.show(persistedSearchBar)
        }

        // The click listener captures this bundle. It stays empty when there is no non-blank
        // search term.
        val transferBundle = Bundle()
        if (productId?.isNotBlank() == true) {
            persistedSearchText.text = productId
            transferBundle.putString("SEARCH_TERM", productId)
        }
        persistedSearchBar.setOnClickListener { onSearchClick(transferBundle, it) }

        val application = MelrarenMobileApplication.getInstance()

        // Observers are registered before the loads below start.
        observeViewModel()

        viewModel.loadData()

        viewModel.loadProduct(
            ApiUrls.getProductDetailsIDPAPI(this),
            SessionUtils.getCustomCatalogCurrentTab(application, "tab1")
        )

        // Caps the tab ZIP field at five characters, the same length the shipping ZIP check
        // requires.
        binding.tabs.zipEditText.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                5
            )
        )

        showSwitchCatalogToast()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_idp_menu_v2, menu)
        val searchIcon = menu.findItem(R.id.activity_idp_menu_item_search)
        searchIcon.isVisible = false
        cartIconUtil.attachMenu(menu)
        // Read each time the menu is built. The item may be absent from the menu, hence the safe
        // call.
        menu.findItem(R.id.activity_idp_menu_item_add_to_quote)?.isVisible = addToQuoteVisible
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.activity_idp_menu_item_search) {
            startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))
            // Search consumes the event. Share falls through to super.
            return true
        } else if (item.itemId == R.id.activity_idp_menu_item_share) {
            // An offline snackbar replaces sharing only when both isConnected is true and the
            // status is OFFLINE.
            if (networkManager.isConnected && networkManager.status == NetworkStatus.OFFLINE) {
                showOfflineSnackbar()
            } else {
                ShareUtil.shareProduct(this@IdpActivity, viewModel.productDetailLiveData.value)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Saves the typed quantity so it is kept when the activity pauses.
        quantity = readQuantity()
    }

    override fun onRestart() {
        super.onRestart()
        // hasUserInput is updated here, so the same check in onResume, which runs after onRestart,
        // does not reload a second time.
        if (hasUserInput != userSession.hasFirstName) {
            hasUserInput = userSession.hasFirstName
            reloadProduct(true)
        }
    }

    override fun onResume() {
        super.onResume()
        val user2 = UserSingleton.getInstance()
        // When the user is authenticated and offline, everything below is skipped, including the
        // compare bar refresh.
        if (user2.isAuthenticated && NetworkMonitor.instance.status == NetworkStatus.OFFLINE) {
            return
        }
        // A false result from launchIfOffline ends this resume early.
        if (!NoDataConnActivity.launchIfOffline(this, null, 0, null)) {
            AppLogger2.logDebug(LOG_TAG, "No connectivity")
            return
        }

        if (hasUserInput != userSession.hasFirstName) {
            hasUserInput = userSession.hasFirstName
            reloadProduct(true)
        }

        binding.tabs.zipEditTextLayout.error = null
        // The price block is hidden on every resume.
        ViewUtils.hide(binding.priceBlock.root)
        if (FeatureFlagsManager.FeatureFlag.PRODUCT_COMPARE.isEnabled) {
            val compareItems = sessionHelper.state.compareItems
            updateCompareBar(compareItems)
            // The checkbox is only updated when a SKU is pending.
            pendingSku?.let { updateCompareCheckbox(it, compareItems) }
        }
    }

    override fun onStart() {
        super.onStart()
        updateProductViews()
        supportActionBar?.setTitle(getString(R.string.page_title_idp))
    }
}
