/*
 * Shows a page for a search that found nothing. onCreate and onNewIntent read a ZeroResultData
 * parcel and the search term from the intent, then bindResults fills in the headings, a product
 * carousel, a two-column grid of suggested categories and the toolbar's persisted search bar.
 * Add-to-cart taps in the carousel go through productClickListener, which picks one of two cart
 * flows based on the session state. Either flow may first open a disclaimer screen, and its result
 * resumes the add. The fields selectedProduct, pendingQty and useSecondaryFlow carry the chosen
 * product and quantity across that round trip and on to the cart result handler.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ActivityNoSearchResultsBinding
import com.melraren.api.data.category.group.CategoryGroupData
import com.melraren.api.data.category.group.SubCategoryPageData
import com.melraren.api.data.product.Product
import com.melraren.api.data.search.ZeroResultData
import com.melraren.api.util.ApiUrls
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.CategoryListAdapter
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.AddToCart
import com.melraren.mobile.android.util.AddToCartHelper
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.CartActions
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.CartUtils
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.SearchPageHelper
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.widget.HorizontalProductsView
import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import app.auth.SessionManager
import session.SessionUtils
import text.StringUtil

/**
 * Activity to show a message indicating that the search term provided by the user does not
 * generate any matches/results.
 */
class NoSearchResultsActivity : BaseDrawerActivity() {

    /**
     * Search term from the SEARCH_TERM extra, or null when the extra is absent. It is passed to
     * the carousel, the category adapter, the categories screen and the search screen.
     */
    private var searchTerm: String? = null
    private lateinit var viewsBinding: ActivityNoSearchResultsBinding
    /**
     * Assigned only when the intent carries the NO_SEARCH_RESULTS_DATA parcel. bindResults reads
     * it without a check, so it must be set before bindResults runs.
     */
    private lateinit var zeroResultData: ZeroResultData
    private lateinit var cartIconUtil: CartMenuController
    /**
     * Quantity held while the disclaimer screen is open. If it is still null when the disclaimer
     * returns, the launcher adds nothing.
     */
    private var pendingQty: String? = null
    /**
     * Product from the latest add attempt. The disclaimer launcher reads it again, and
     * handleCartResult passes it on for analytics.
     */
    private var selectedProduct: Product? = null
    /**
     * Picks the add path that the disclaimer launcher resumes: true resumes addProductSimple and
     * false resumes addProductToCart. Only addProductWithDisclaimerKs assigns it, and it always
     * assigns true.
     */
    private var useSecondaryFlow: Boolean = false
    /**
     * Assigned in onCreate only when getToolbarBinding returns a binding. bindResults uses this
     * field and persistedSearchText without a check.
     */
    private lateinit var persistedSearchBar: RelativeLayout
    private lateinit var persistedSearchText: TextView

    /**
     * Receives the outcome of the cart screen that addProductSimple launches, and passes the
     * result code and data to handleCartResult.
     */
    private val cartResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleCartResult(result.resultCode, result.data)
        }

    /**
     * Registered as a field so the registration happens before the activity starts, which the
     * Activity Result API requires. Any result other than RESULT_OK drops the pending add.
     */
    private val disclaimerResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                pendingQty?.let {
                    // The flag reflects which method opened the disclaimer, so the add resumes on
                    // the same flow that started it.
                    if (useSecondaryFlow) {
                        addProductSimple(selectedProduct, it)
                    } else {
                        addProductToCart(selectedProduct, it)
                    }
                }
            }
        }
    /**
     * Callback for the horizontal product carousel click item
     */
    private val productClickListener = object : HorizontalProductsView.ProductSelectionListener {

        override fun onViewDetails(partNumber: String?) {
        }

        override fun onAddToCart(
            product: Product?,
            qty: String
        ) {
            if (qty != null) {
                // Signed-out users go to addToCartCheckDisclaimer and then addProductToCart.
                // Signed-in users without a first name go to login first. Everyone else goes to
                // addProductWithDisclaimerKs and then addProductSimple. sessionManager is a lazy
                // property, so it is first resolved when a tap reaches this check.
                when {
                    !SessionUtils.isSignedIn(this@NoSearchResultsActivity) -> {
                        addToCartCheckDisclaimer(product, qty)
                    }

                    !sessionManager.hasFirstName() -> {
                        addProductAfterLoginPrompt(product, qty)
                    }

                    else -> {
                        addProductWithDisclaimerKs(product, qty)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = ActivityNoSearchResultsBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        supportActionBar?.apply {
            title = getString(R.string.results)
            setDisplayHomeAsUpEnabled(true)
        }

        // The typed getParcelableExtra overload exists from API 33 onward. Older versions use the
        // deprecated untyped form.
        val data = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("NO_SEARCH_RESULTS_DATA", ZeroResultData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<ZeroResultData>("NO_SEARCH_RESULTS_DATA")
        }
        if (data != null) {
            zeroResultData = data
        }
        searchTerm = intent.getStringExtra("SEARCH_TERM")

        // The controller gets the two cart menu item ids now. The menu itself is handed to it
        // later, in onCreateOptionsMenu.
        cartIconUtil = CartMenuController(
            this,
            R.id.activity_no_search_results_menu_item_ks_cart,
            R.id.activity_no_search_results_menu_item_cart
        )

        // get reference to persisted search elements in the nav header
        getToolbarBinding()?.let { binding ->
            persistedSearchBar = binding.melrarenToolbarPersistedSearchLayout
            // These views are filled in by bindResults, which is called below only after these
            // assignments.
            persistedSearchText = binding.melrarenToolbarPersistedSearchText


            // persistent display of the search term , clicking header forwards to search activity
            SearchPageHelper.showView(persistedSearchBar)
        }

        // Process the passed no search result data object
        bindResults()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_no_search_results_menu, menu)
        // The search item is inflated but hidden. The visible way to search again is the persisted
        // search bar set up in bindResults.
        menu.findItem(R.id.activity_no_search_results_menu_item_search).isVisible = false
        // attach the cart icons to the menu
        cartIconUtil.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Reuses this instance for a new intent. setIntent keeps getIntent current. The parcel
     * replaces zeroResultData only when present, while the search term is always replaced,
     * becoming null if absent. The page is then rebound.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<ZeroResultData>("NO_SEARCH_RESULTS_DATA")?.let { zeroResultData = it }
        searchTerm = intent.getStringExtra("SEARCH_TERM")
        bindResults()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.activity_no_search_results_menu_item_search) {
            startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from the search, categories or cart screens records
        // the null-search event again.
        cartTracker.trackNullSearchResults()
    }

    /**
     * Obtain data from the results object and bind
     */
    private fun bindResults() {

        /***
         * Bind text data
         */
        viewsBinding.noSearchResults.primaryHeading.text = zeroResultData.searchMessage?.searchParam?.takeIf { it.isNotBlank() }
            ?.let {
                // When searchParam is non-blank, the heading is the no_results_header_text
                // template filled with primaryHeading and then searchParam, rendered as spanned
                // text. For example, primaryHeading "No results for" and searchParam "bolts" fill
                // the template in that order. Otherwise the heading is primaryHeading as given, or
                // null. This local searchTerm holds primaryHeading and shadows the field of the
                // same name.
                val searchTerm =
                    zeroResultData.searchMessage?.primaryHeading
                // The empty-string fallback never applies in practice, because this block only
                // runs when searchParam is non-blank.
                val searchParam = zeroResultData.searchMessage?.searchParam ?: ""
                TextHelper.toSpanned(
                    getString(
                        R.string.no_results_header_text,
                        searchTerm,
                        searchParam
                    )
                )
            }
                ?: zeroResultData.searchMessage?.primaryHeading

        // The adaptive heading takes priority over the plain category heading. If both are blank,
        // the view keeps whatever text it already has.
        if (!zeroResultData.searchMessage?.adaptiveCategoryHeading.isNullOrBlank()) {
            viewsBinding.noSearchResults.categoryHeading.text =
                zeroResultData.searchMessage?.adaptiveCategoryHeading
        } else if (!zeroResultData.searchMessage?.categoryHeading.isNullOrBlank()) {
            viewsBinding.noSearchResults.categoryHeading.text =
                zeroResultData.searchMessage?.categoryHeading
        }

        // This method only sets text and shows these three optional headings when they are
        // non-blank. It never hides or clears them, so a rebind leaves earlier values in place.
        if (!zeroResultData.searchMessage?.secondaryHeading.isNullOrBlank()) {
            viewsBinding.noSearchResults.secondaryHeading.text =
                zeroResultData.searchMessage?.secondaryHeading
            viewsBinding.noSearchResults.secondaryHeading.visibility = View.VISIBLE
        }

        if (!zeroResultData.searchMessage?.primarySubHeading.isNullOrBlank()) {
            viewsBinding.noSearchResults.primarySubHeading.text =
                zeroResultData.searchMessage?.primarySubHeading
            viewsBinding.noSearchResults.primarySubHeading.visibility = View.VISIBLE
        }

        if (!zeroResultData.searchMessage?.secondarySubHeading.isNullOrBlank()) {
            viewsBinding.noSearchResults.secondarySubHeading.text =
                zeroResultData.searchMessage?.secondarySubHeading
            viewsBinding.noSearchResults.secondarySubHeading.visibility = View.VISIBLE
        }

        /***
         * Bind products data
         */
        if (zeroResultData.nullResultsCarousel?.isNotEmpty() == true) {
            UserSingleton.getInstance().apply {

                // getInstance is called through a safe call here. The carousel title is replaced
                // only for custom catalog users, and other users keep the view's default title.
                if (this?.isCustomCatalogUser == true) {
                    viewsBinding.noSearchResults.carouselView.setSectionTitle(
                        getString(
                            R.string.no_search_results_interested_products
                        )
                    )
                }

            }
            viewsBinding.noSearchResults.carouselView.visibility = View.VISIBLE

            /***
             * Construct product list
             * Populate the carousel view
             * Set product listener
             */
            val productList: ArrayList<Product> = ArrayList()
            // Only the map's values go into the carousel, in the map's iteration order. The keys
            // are dropped.
            zeroResultData.nullResultsCarousel?.let {
                for (product in it.values) {
                    productList.add(product)
                }
            }

            // Add-to-cart taps from the carousel come back through productClickListener. The field
            // searchTerm is passed with the list.
            viewsBinding.noSearchResults.carouselView.populateList(
                productList,
                true,
                productClickListener,
                searchTerm,
                true
            )
        } else {
            viewsBinding.noSearchResults.carouselView.visibility = View.GONE
        }

        /***
         * Attach click listener to no search term category link
         */
        viewsBinding.noSearchResults.categoryLink.setOnClickListener {


            // The field searchTerm is read when the link is clicked, not when the listener is
            // attached.
            val bundle = Bundle().apply {
                putString("URL", ApiUrls.categoryUrl(this@NoSearchResultsActivity))
                putString("SEARCH_TERM", searchTerm)
            }

            val intent = Intent(this@NoSearchResultsActivity, CategoriesActivity::class.java).apply {
                putExtras(bundle)
            }
            startActivity(intent)
        }

        /***
         * Check if we have any adaptive categories to display
         */
        if (zeroResultData.nullResultsCategories?.isNotEmpty() == true) {
            /***
             * Create the list of SubCategoryPageData objects from NullResultsCategory objects
             * to be displayed in the CategoryListAdapter
             */
            val subCategoryPageDataList: MutableList<SubCategoryPageData> =
                mutableListOf()

            // Each suggested category becomes one CategoryGroupData with a null first argument,
            // its four image URLs, name and url. They all go into a single SubCategoryPageData, so
            // the adapter receives exactly one page.
            val categoryGroupDataList: MutableList<CategoryGroupData>? =
                zeroResultData.nullResultsCategories?.map { nullResultsCategory ->
                    CategoryGroupData(
                        null,
                        nullResultsCategory.imageUrl,
                        nullResultsCategory.imageUrl300,
                        nullResultsCategory.imageUrl600,
                        nullResultsCategory.imageUrlV2,
                        nullResultsCategory.name,
                        nullResultsCategory.url
                    )
                }?.toMutableList()

            subCategoryPageDataList.add(
                SubCategoryPageData(
                    null,
                    categoryGroupDataList
                )
            )

            /***
             * Create Category list adapter, populate it with recommended categories
             * and attach it to the recycler view
             */
            val categoryListAdapter: CategoryListAdapter =
                CategoryListAdapter(
                    this,
                    subCategoryPageDataList,
                    false,
                    searchTerm
                )
            // Two-column grid. HeaderSpanSizeLookup gives items of view type 1 the full row and
            // every other item one column.
            val layoutManager = GridLayoutManager(this, 2)
            layoutManager.spanSizeLookup = HeaderSpanSizeLookup(categoryListAdapter)

            viewsBinding.noSearchResults.categoriesRecycler.apply {
                this.layoutManager = layoutManager
                adapter = categoryListAdapter
                isFocusable = false
                requestFocus()
                visibility = View.VISIBLE
            }
            viewsBinding.noSearchResults.categoriesSection.visibility = View.VISIBLE
        } else {
            // With no suggested categories, both the recycler and its section are hidden.
            viewsBinding.noSearchResults.categoriesRecycler.visibility = View.GONE
            viewsBinding.noSearchResults.categoriesSection.visibility = View.GONE
        }

        /***
         * Finally, set up persisted toolbar for when user wants
         * to search for a different term
         */

        val bundle = Bundle()

        // A null or blank term leaves the bar's text unchanged and the bundle empty, so the search
        // screen then opens with no term.
        if (searchTerm?.isNotBlank() == true) {
            persistedSearchText.text = searchTerm
            bundle.putString("SEARCH_TERM", searchTerm)
        }

        // The listener is replaced on every bind, so it always carries the bundle built by the
        // latest call.
        persistedSearchBar.setOnClickListener {
            // offline: show the offline message instead of opening the search page
            val networkStatusClient = networkManager
            // The offline snackbar appears only when isNetworkAvailable is true and currentStatus
            // is OFFLINE at the same time. Every other combination opens the search screen.
            if (networkStatusClient.isNetworkAvailable
                && networkStatusClient.currentStatus == NetworkStatus.OFFLINE
            ) {
                showOfflineSnackbar()
            } else {
                val searchActivityIntent = FeatureRoutingIntent(this@NoSearchResultsActivity, SearchActivity::class.java).apply {
                    putExtras(bundle)
                }
                startActivity(searchActivityIntent)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // For request code 17 with RESULT_OK, a toast names the program from the
            // SELECTED_PROGRAM_NAME extra. Any other combination is ignored.
            requestCode == 17 && resultCode == RESULT_OK -> {
                Toast.makeText(
                    this@NoSearchResultsActivity,
                    getString(
                        R.string.item_added_to_ks_program,
                        data?.getStringExtra("SELECTED_PROGRAM_NAME")
                    ),
                    Toast.LENGTH_LONG
                ).show()
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Add path for signed-out users. On success, a snackbar confirms the add and the cart count is
     * refreshed. On failure, a dialog names the product code and a multi-SKU add event is
     * recorded. Warnings are ignored.
     */
    private fun addProductToCart(product: Product?, qty: String?) {
        AddToCart.addToCartWithCallback(
            this,
            product,
            qty,
            ProductPlacement.NO_SEARCH_RESULTS,
            object : AddToCartHelper.AddToCartCallback {
                override fun onItemResult(success: Boolean, product: Product?) {
                    if (success) {
                        showSnackbarWithAction(getString(R.string.item_added_to_cart), true)
                        CartUtils.refreshCartCount(this@NoSearchResultsActivity)
                    } else {
                        MessageDialogFragment.newBuilderWithContext(this@NoSearchResultsActivity)
                            .setMessage(
                                getString(
                                    R.string.bulk_add_could_not_add_text, StringUtil.join(
                                        listOf(product?.code),
                                        ", "
                                    )
                                )
                            ).setPositiveButton(R.string.ok_button, null)
                            .build().show(
                                supportFragmentManager,
                                "Bulk Add to Cart Error Dialog"
                            )
                        AdobeAnalyticsTracker.getInstance().trackAddToCartMultiSku()
                    }

                }
                override fun onItemWarning(message: String?) {}
            })
    }

    /**
     * Vibrates, remembers the product, then opens the disclaimer if the product has a
     * disclaimerURL, or adds directly if it does not. This method never touches useSecondaryFlow,
     * so a disclaimer opened here resumes on whichever path the flag currently selects.
     */
    private fun addToCartCheckDisclaimer(product: Product?, qty: String?) {

        AppUtils.vibrate2(
            this,
            50L,
            100
        )

        selectedProduct = product

        if (!selectedProduct?.disclaimerURL.isNullOrEmpty()) {
            pendingQty = qty
            AddToCart.openDisclaimer(
                this,
                selectedProduct,
                disclaimerResultLauncher
            )
        } else {
            addProductToCart(selectedProduct, qty)
        }

    }

    /**
     * The add is carried out through a launched screen. Its outcome arrives through
     * cartResultLauncher and handleCartResult. The callback only passes the success flag to
     * showProgress and ignores a cancel.
     */
    private fun addProductSimple(product: Product?, qty: String?) {
        AddToCart.addToCartWithLauncher(
            this,
            product,
            qty,
            ProductPlacement.NO_SEARCH_RESULTS,
            object : AddToCart.CartCallback {
                override fun onResult(success: Boolean) {
                    showProgress(success)
                }

                override fun onCancel() {
                    // Do nothing
                }
            },
            cartResultLauncher
        )
    }

    /**
     * Same steps as addToCartCheckDisclaimer, except it sets useSecondaryFlow before opening the
     * disclaimer, so a confirmed disclaimer continues in addProductSimple.
     */
    private fun addProductWithDisclaimerKs(product: Product?, qty: String?) {
        AppUtils.vibrate2(
            this,
            50L,
            100
        )

        selectedProduct = product

        if (!selectedProduct?.disclaimerURL.isNullOrEmpty()) {
            pendingQty = qty
            useSecondaryFlow = true
            AddToCart.openDisclaimer(
                this,
                selectedProduct,
                disclaimerResultLauncher
            )
        } else {
            addProductSimple(selectedProduct, qty)
        }
    }

        private fun addProductAfterLoginPrompt(product: Product?, qty: String?) {
            // The add resumes from onSuccess of the pending action, which is the only callback
            // overridden here, so a failed or cancelled login adds nothing.
            launchLogin(object : SessionManager.PendingAction() {
                override fun onSuccess() {
                    addProductWithDisclaimerKs(product, qty)
                }
            }
            )
        }

    /**
     * The tracker instance is fetched once, on first use, which is the first onResume.
     */
    private val cartTracker: AdobeAnalyticsTracker by lazy {
        AdobeAnalyticsTracker.getInstance()
    }

    /**
     * Fetched once, on first use. productClickListener reads it only when a tap arrives, long
     * after construction.
     */
    private val sessionManager: UserSingleton by lazy {
        UserSingleton.getInstance()
    }

    /**
     * Clears the progress state first, then lets CartActions show the error for the message passed
     * in.
     */
    private fun showErrorMessage(error: String?) {
        showProgress(false)
        CartActions.showAddToCartError(this@NoSearchResultsActivity, error)
    }

    /**
     * Clears the progress state, then shows the non-purchasable message in a dialog on the UI
     * thread through CartActions.
     */
    private fun showNonPurchasableMessage(message: String?) {
        showProgress(false)
        CartActions.showDialogOnUiThread(this@NoSearchResultsActivity, message, null)
    }

    /**
     * Only RESULT_OK with non-null data is handled. If SUCCESS_KEY is false, the ERROR_MESSAGE_KEY
     * text is shown. On success with NON_PURCHASABLE_KEY set, that message is shown. Otherwise the
     * extras are passed on, defaulting to 0 or empty strings. For example, QTY_KEY 3 with
     * IS_SPOT_BUY_KEY true records a spot-buy add for quantity 3 of selectedProduct.
     */
    private fun handleCartResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra("SUCCESS_KEY", false)) {
                if (data.getBooleanExtra("NON_PURCHASABLE_KEY", false)) {
                    showNonPurchasableMessage(data.getStringExtra("NON_PURCHASABLE_MESSAGE_KEY") ?: "")
                } else {
                    val qty = data.getIntExtra("QTY_KEY", 0)
                    val cartId = data.getStringExtra("CART_ID_KEY") ?: ""
                    val isSpotBuy = data.getBooleanExtra("IS_SPOT_BUY_KEY", false)
                    val programId = data.getStringExtra("PROGRAM_ID_KEY") ?: ""
                    val programType = data.getStringExtra("PROGRAM_TYPE_KEY") ?: ""
                    addCartItemAfterResult(
                        selectedProduct,
                        qty,
                        cartId,
                        isSpotBuy,
                        programId,
                        programType
                    )
                }
            } else {
                showErrorMessage(data.getStringExtra("ERROR_MESSAGE_KEY") ?: "")
            }
        }
    }

    /**
     * Clears progress, refreshes the cart count and confirms with a snackbar, then records exactly
     * one analytics event. Spot-buy adds go to trackSpotItemAdd and all others go to
     * trackAddToOrderBulk, both tagged NO_SEARCH_RESULTS.
     */
    private fun addCartItemAfterResult(
        product: Product?,
        qty: Int,
        cartId: String?,
        isSpotBuy: Boolean,
        programId: String?,
        programType: String?
    ) {
        showProgress(false)

        CartActions.refreshCartCount(this@NoSearchResultsActivity)
        showSnackbarWithAction(getString(R.string.item_added_to_cart), true)

        if (isSpotBuy) {
            AdobeAnalyticsTracker.getInstance().trackSpotItemAdd(
                product, qty, cartId, programId, programType, ProductPlacement.NO_SEARCH_RESULTS
            )
        } else {
            AdobeAnalyticsTracker.getInstance().trackAddToOrderBulk(
                product, qty, cartId, programId, programType, ProductPlacement.NO_SEARCH_RESULTS
            )
        }
    }

    companion object {

        private val TAG: String = NoSearchResultsActivity::class.java.simpleName

    }

    /**
     * Custom span size lookup for Category list adapter.
     * Items of view type 1 take the full row of two spans.
     */
    private class HeaderSpanSizeLookup(
        private val adapter: CategoryListAdapter
    ) :
        GridLayoutManager.SpanSizeLookup() {
        /**
         * Example: if position 0 has view type 1 and positions 1 to 3 have other types, position 0
         * fills row one alone, positions 1 and 2 share row two, and position 3 starts row three.
         */
        override fun getSpanSize(position: Int): Int {
            if (adapter.getItemViewType(position)
                == 1
            ) {
                return 2
            }
            return 1
        }
    }
}
