/*
 * Shows the signed-in user's previously purchased products as a list that loads 16 items per page
 * and grows as the user scrolls. loadPage asks PurchasedProductsViewModel for the page in
 * currentPage, using the selected sort. observeViewModel handles each response: it updates
 * totalPages and totalCount, rebuilds the list when page 1 arrives, and appends the new rows. Row
 * actions open product details or alternate products, start a quantity and disclaimer flow, or
 * start a program add flow. The program add flow reports back through a callback or through an
 * activity result launcher. pendingProduct and pendingQty carry the item through setPendingAdd,
 * retries and the success analytics.
 */
package com.melraren.mobile.android.mvvm.view.activities

import com.melraren.api.data.recentlyPurchased.PurchasedProductsPage
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityPurchasedProductsV2Binding
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.orderHistory.PurchasedItemSortOption
import com.melraren.api.data.product.Product
import com.melraren.api.data.recentlyPurchased.RecentlyPurchasedProduct
import com.melraren.mobile.android.R
import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import textutils.StringUtil
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Loading
import com.melraren.mobile.android.mvvm.viewmodel.PurchasedProductsViewModel
import session.SharedPrefsStore
import com.melraren.mobile.android.ui.activities.AlternateProductsActivity
import com.melraren.mobile.android.ui.activities.GeorgiaPacificDisclaimerActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.ProductListener
import com.melraren.mobile.android.ui.adapter.PurchasedProductsAdapter
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.ui.dialog.PurchasedItemSortDialog
import com.melraren.mobile.android.util.AddToCartHelper
import com.melraren.mobile.android.util.BulkDisclaimerManager
import com.melraren.mobile.android.util.CartDialogs
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.ProductActionListener
import com.melraren.mobile.android.util.UserSingleton

class PurchasedProductsV2Activity : BaseActivity(), ProductActionListener {

    /**
     * Each entry maps a sort choice to the string sent as the sort parameter. onCreate walks
     * values() in declaration order, so this order is also the order of the options in the sort
     * dialog.
     */
    enum class SortOption(
        val sort: String,
    ) {
        NEWEST("newest"),
        OLDEST("oldest"),
    }

    private lateinit var binding: ActivityPurchasedProductsV2Binding
    private lateinit var adapter: PurchasedProductsAdapter
    private val viewModel: PurchasedProductsViewModel by viewModels()
    private lateinit var cartIconUtil: CartMenuController
    private val purchasedProducts: ArrayList<RecentlyPurchasedProduct> = ArrayList()
    private val sortOptions: ArrayList<PurchasedItemSortOption> = ArrayList()
    /**
     * Page numbers start at 1. onLoadMore increments it, a new sort resets it to 1, and a failed
     * later page decrements it again.
     */
    private var currentPage: Int = 1
    /**
     * Taken from the latest page response and 0 until the first success. A page-1 response that
     * leaves it at 0 shows the empty state. With 3 pages, scrolling requests pages 2 and 3 and
     * then stops, because currentPage < totalPages no longer holds.
     */
    private var totalPages: Int = 0
    /**
     * Shown in the header text, which is only rewritten when page 1 arrives.
     */
    private var totalCount: Int = 0

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPurchasedProductsV2Binding.inflate(layoutInflater)
        cartIconUtil = CartMenuController(
            this,
            R.id.activity_purchased_products_menu_ks_cart,
            R.id.activity_purchased_products_menu_cart
        )

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(R.string.purchased_products)
        }

        // Builds the sort options once per creation, with NEWEST marked as selected. loadPage then
        // uses whichever entry has isSelected true, so the first request sorts by "newest".
        for (sortOption in SortOption.values()) {
            val text = when (sortOption) {
                SortOption.NEWEST -> resources.getString(R.string.purchased_sort_newest)
                SortOption.OLDEST -> resources.getString(R.string.purchased_sort_oldest)
            }

            sortOptions.add(
                PurchasedItemSortOption(
                    text,
                    sortOption == SortOption.NEWEST,
                    sortOption.sort
                )
            )
        }

        // currentPage starts at 1 on each creation, so every new instance reloads from the first
        // page.
        observeViewModel()
        loadPage()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_purchased_products_v2_menu, menu)
        // The cart menu controller is given the inflated menu so that it can work with the two
        // cart item ids passed in onCreate.
        cartIconUtil.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow behaves like back. The method still falls through to the super call
                // below.
                onBackPressed()
            }

            R.id.activity_purchased_products_sort -> {
                val purchasedItemSortDialog = PurchasedItemSortDialog.newInstance(
                    sortOptions,
                    object : PurchasedItemSortDialog.SortSelectListener {
                        override fun onSortSelected() {
                            // Restarting at page 1 makes the response handler clear the list and
                            // build a fresh adapter, so rows from the previous sort order are not
                            // mixed with the new ones.
                            currentPage = 1
                            loadPage()
                        }

                    }
                )

                purchasedItemSortDialog.show(supportFragmentManager, purchasedItemSortDialog.tag)
            }
        }

        // super is called for every item, including the home and sort items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        AdobeAnalyticsTracker.getInstance().trackPageView(
            "melraren/order history/previously purchased products",
            "Order History",
            "Previously Purchased Products"
        )
    }

    override fun onItemsLoaded(key: Int, addToCartList: List<*>) {
    }

    /**
     * The add goes ahead only when both a product and a non-blank quantity are given. Anything
     * else is ignored without feedback.
     */
    override fun onProductAdded(key: Int, productData: Product?, qty: String?) {
        if (productData != null && !qty.isNullOrBlank()) {
            addToCart(productData, qty)
        }
    }

    /**
     * Runs on each page-1 success that has pages. Old scroll listeners are removed so that
     * listeners tied to an earlier layout manager stop requesting pages. The new adapter wraps the
     * same purchasedProducts list that the click handlers index.
     */
    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.clearOnScrollListeners()
        binding.recyclerView.addOnScrollListener(object :
            ResettableScrollListener(linearLayoutManager) {

            override fun onLoadMore() {
                // Requests the next page only while pages remain. refreshAdapter inside loadPage
                // then shows the adapter's loading row.
                if (currentPage < totalPages) {
                    currentPage++
                    loadPage()
                }
            }

            override fun onPreScroll() {}
        })

        adapter = PurchasedProductsAdapter(this, purchasedProducts, object : ProductListener {
            override fun onRowClick(view: View, pos: Int) {
                // Opens product details for the row's product code. A null code is passed on as it
                // is.
                openIdp(purchasedProducts[pos].productData?.code)
            }

            override fun onSearchSubmitted(sku: String) {
                openIdp(sku)
            }

            override fun onAddToCart(view: View, pos: Int) {
                // This callback opens the alternate products page for the row's code with a
                // quantity of 1.
                openAlternateProducts(purchasedProducts.getOrNull(pos)?.productData?.code)
            }

            override fun onFavoriteClick(view: View, pos: Int) {
                val item = purchasedProducts.getOrNull(pos)
                // The quantity is read from the adapter item at the same position, cast to
                // AddedListItem. adapter.items and purchasedProducts must therefore stay in the
                // same order and size.
                setPendingAdd(item?.productData, "${(adapter.items[pos] as AddedListItem).quantity}")
            }

            override fun onDeleteClick(view: View, pos: Int) {
                purchasedProducts[pos].let { data ->
                    data.productData?.let { productData ->
                        val qty = "${(adapter.items[pos] as AddedListItem).quantity}"
                        // Starts the quantity flow with key 0. Rows without productData do
                        // nothing.
                        BulkDisclaimerManager.startProductQuantity(
                            this@PurchasedProductsV2Activity,
                            0, productData, qty
                        )
                    }
                }
            }

            override fun onCartEntryEdited(
                key: String,
                value: String,
                cartEntryData: CartEntryData,
                textInputLayout: TextInputLayout
            ) {
            }

            override fun onFilterToggled(sku: String, show: Boolean) {}
            override fun onCodeChanged(sku: String, pos: Int) {}
            override fun onToggleChanged(sku: String, show: Boolean) {}
            override fun onRefresh() {}
            override fun onAutoCompleteSelected(
                sku: String,
                label: TextInputLayout,
                dropdown: AutoCompleteTextView
            ) {
            }

            override fun onItemRemoved(quoteId: String) {}
            override fun onPairSelected(sku: String, configId: String) {}
            override fun onQuantityChanged(dScCount: Int, folderPos: Int, entryNum: Int) {}
            override fun onMoreClick(view: View, pos: Int) {}
            override fun onSaveItem(
                sku: String,
                producrQty: Int,
                configId: String,
                ksBinLocation: String,
                ksOrderNumber: String,
                isBulkFileuploadSavedItem: Boolean?
            ) {
            }
        })
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.getPurchasedProducts().observe(this) { consumableValue ->
            consumableValue?.take()?.let { response ->
                when (response) {
                    is ApiSuccessResponse<*> -> {
                        // Hides the full-screen progress on success, whether the page is the first
                        // or a later one.
                        showProgress(false)
                        (response.body as? PurchasedProductsPage)?.apply {
                            // Each total is overwritten only when the response carries it, so
                            // missing fields keep the previous values.
                            this.totalPages?.let { this@PurchasedProductsV2Activity.totalPages = it.toInt() }
                            this.totalCount?.let { this@PurchasedProductsV2Activity.totalCount = it.toInt() }
                        }

                        if (currentPage == 1) {
                            binding.headerText.text = HtmlTextFormatter.toSpanned(
                                String.format(getString(R.string.purchased_header), totalCount.toString())
                            )

                            // An empty history shows the no-products message and hides the list.
                            // The list and the adapter are left as they are.
                            if (totalPages == 0) {
                                binding.recyclerView.visibility = View.GONE
                                binding.noProductsText.visibility = View.VISIBLE
                                binding.noProductsText.text =
                                    getString(R.string.no_recently_purchased_items)
                            } else {
                                // The list is cleared before the new adapter is built, so a reload
                                // after a sort change starts empty.
                                purchasedProducts.clear()
                                setupRecyclerView()
                            }
                        }

                        // Size before this page is appended. For example, after one full page of
                        // 16 rows, page 2 starts at position 16.
                        val positionStart: Int = purchasedProducts.size
                        val purchasedProductList: ArrayList<RecentlyPurchasedProduct>? =
                            (response.body as? PurchasedProductsPage)?.purchasedProducts

                        if (!purchasedProductList.isNullOrEmpty()) {
                            // New rows go both into the activity's list, which the click handlers
                            // read, and to the adapter.
                            purchasedProducts.addAll(purchasedProductList)
                            adapter.addPurchasedProducts(purchasedProductList)
                        }
                        val itemCount: Int = purchasedProducts.size
                        // The loading row is hidden and the list is shown only when at least one
                        // item exists. Both the range insert and a full refresh are issued.
                        if (itemCount > 0) {
                            adapter.showProgress = false
                            adapter.notifyItemRangeInserted(positionStart, itemCount)
                            adapter.notifyDataSetChanged()
                            binding.recyclerView.visibility = View.VISIBLE
                        }
                    }

                    is Loading<*>, is ApiErrorResponse -> {
                        // Loading and error responses take the same path: the full-screen progress
                        // is hidden and the generic error dialog is shown.
                        showProgress(false)
                        // For a later page, the loading row is removed and currentPage steps back.
                        // For example, a failed page 3 sets it to 2, so the next scroll asks for
                        // page 3 again.
                        if (currentPage > 1) {
                            adapter.showProgress = false
                            adapter.notifyDataSetChanged()
                            currentPage--
                        }
                        showSimpleDialog(getString(R.string.something_went_wrong))
                    }
                }
            }
        }
    }

    private fun loadPage() {
        // The first page uses the full-screen progress. Later pages use the adapter's loading row,
        // which needs the adapter that setupRecyclerView created.
        if (currentPage == 1) {
            showProgress(true)
        } else {
            refreshAdapter()
        }
        // No request is sent when the user info or its hybrisPkId is null. Each request asks for
        // 16 items and falls back to "newest" when no option is selected.
        UserSingleton.getInstance()?.userInfo?.hybrisPkId?.let { hybrisPkId ->
            viewModel.loadPurchasedProducts(
                currentPage, 16,
                sortOptions.firstOrNull { it.isSelected == true }?.sort
                    ?: SortOption.NEWEST.sort,
                hybrisPkId
            )
        }
    }

    /**
     * Stores the product and quantity before starting the flow, so retries and the success
     * analytics use the same values.
     */
    private fun setPendingAdd(product: Product?, qty: String?) {
        this.pendingProduct = product
        this.pendingQty = qty
        startLorlaDorAdd()
    }

    private fun refreshAdapter() {
        adapter.showProgress = true
        // loadPage can run from the scroll listener's onLoadMore. Posting moves the adapter
        // refresh out of that scroll callback.
        binding.recyclerView.post {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * as the Activity Result API requires. It is passed to CartDialogs in startLorlaDorAdd.
     */
    private val addToCartResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleAddToCartResult(result)
        }

    /**
     * A result that is cancelled or carries no Intent is ignored. Any progress shown by
     * startLorlaDorAdd is not cleared in that case.
     */
    private fun handleAddToCartResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data ?: return
            // Missing extras fall back to false, 0 or an empty string. The non-purchasable flag is
            // checked before the success details are read.
            if (data.getBooleanExtra("SUCCESS_KEY", false)) {
                if (data.getBooleanExtra("NON_PURCHASABLE_KEY", false)) {
                    val message = data.getStringExtra("NON_PURCHASABLE_MESSAGE_KEY").orEmpty()
                    showNonPurchasableDialog(message)
                } else {
                    val qty = data.getIntExtra("QTY_KEY", 0)
                    val cartId = data.getStringExtra("CART_ID_KEY").orEmpty()
                    val isSpotBuy = data.getBooleanExtra("IS_SPOT_BUY_KEY", false)
                    val programId = data.getStringExtra("PROGRAM_ID_KEY").orEmpty()
                    val programType = data.getStringExtra("PROGRAM_TYPE_KEY").orEmpty()
                    onAddToCartSuccess(qty, cartId, isSpotBuy, programId, programType)
                }
            } else {
                val message = data.getStringExtra("ERROR_MESSAGE_KEY").orEmpty()
                showAddToCartError(message)
            }
        }
    }

    /**
     * Hides the progress, refreshes the cart count and confirms with a snackbar. It then records
     * analytics for pendingProduct, as a spot item add or as a bulk add depending on isSpotBuy.
     */
    private fun onAddToCartSuccess(qty: Int, cartId: String, isSpotBuy: Boolean, programId: String, programType: String) {
        showProgress(false)
        CartDialogs.refreshCartCount(this)
        showSnackbarWithAction(getString(R.string.item_added_to_cart), true)

        if (isSpotBuy) {
            AdobeAnalyticsTracker.getInstance().trackSpotItemAdd(
                pendingProduct, qty, cartId,
                programId, programType, ProductPlacement.NONE
            )
        } else {
            AdobeAnalyticsTracker.getInstance().trackAddToOrderBulk(
                pendingProduct, qty, cartId,
                programId, programType, ProductPlacement.NONE
            )
        }
    }

    private fun showAddToCartError(message: String) {
        showProgress(false)
        CartDialogs.showAddToCartError(this, message)
    }

    private fun showNonPurchasableDialog(message: String) {
        showProgress(false)
        CartDialogs.showDialogOnUiThread(this, message, null)
    }

    private fun retryAddToCart() {
        // Hides the progress first. setPendingAdd then shows it again through startLorlaDorAdd,
        // using the same stored product and quantity.
        showProgress(false)
        setPendingAdd(pendingProduct, pendingQty)
    }

    /**
     * The product and quantity of the program add in progress. setPendingAdd sets them, and
     * startLorlaDorAdd, retries and the success analytics read them. Nothing in this class clears
     * them.
     */
    private var pendingProduct: Product? = null
    private var pendingQty: String? = null

    /**
     * Shows progress and hands the pending code and quantity to CartDialogs, together with the
     * callbacks and the result launcher. Results can arrive through either the callbacks or
     * handleAddToCartResult.
     */
    private fun startLorlaDorAdd() {
        showProgress(true)
        CartDialogs.addToLorlaDorProgram(
            this,
            null,
            pendingProduct?.code,
            pendingQty,
            object : CartDialogs.ProgramCallback {
                override fun onResult(hasItems: Boolean) {
                    // Progress stays visible only while hasItems is true.
                    showProgress(hasItems)
                }

                override fun onRetry() {
                    retryAddToCart()
                }

                // No access needs no handling here.
                override fun onNoAccess() {}

                override fun onDone() {
                    // Finishing the flow leaves this screen for home.
                    navigateHome()
                }

                override fun onAdded(qty: Int, cartId: String, isSpotBuy: Boolean, programId: String, programType: String) {
                    onAddToCartSuccess(qty, cartId, isSpotBuy, programId, programType)
                }

                override fun onNonPurchasable(message: String) {
                    showNonPurchasableDialog(message)
                }

                override fun onError(message: String) {
                    showAddToCartError(message)
                }
            },
            addToCartResultLauncher
        )
    }

    private fun addToCart(productData: Product, qty: String) {
        // Progress stays on until the callback reports a result.
        showProgress(true)

        val callback: AddToCartHelper.AddToCartCallback = object : AddToCartHelper.AddToCartCallback {
            override fun onItemWarning(sku: String) {
            }

            override fun onItemResult(added: Boolean, product: Product) {
                showProgress(false)
                // A failed add shows a dialog that names the product code and records the
                // multi-SKU analytics event.
                if (added) {
                    showSnackbarWithAction(getString(R.string.item_added_to_cart), true)
                } else {
                    MessageDialogFragment.newBuilderWithContext(this@PurchasedProductsV2Activity)
                        .setMessage(
                            getString(
                                R.string.bulk_add_could_not_add_text,
                                StringUtil.join(listOf(product.code), ", ")
                            )
                        )
                        .setPositiveButton(R.string.ok_button, null)
                        .build()
                        .show(supportFragmentManager, "Bulk Add to Cart Error Dialog")

                    AdobeAnalyticsTracker.getInstance()
                        .trackAddToCartMultiSku()
                }
            }
        }

        // The add method is reset and then set to "LVOH" before AddToCartHelper is created.
        AdobeAnalyticsTracker.getInstance().clearAddToCartMethod()
        AdobeAnalyticsTracker.getInstance().addToCartContextVariableStore["ADD_TO_CART_METHOD"] = "LVOH"

        AddToCartHelper(
            this,
            productData,
            qty,
            ProductPlacement.NONE,
            this::openAlternates,
            callback
        )
    }

    /**
     * Given to AddToCartHelper, which supplies the bundle for the alternate products page.
     */
    private fun openAlternates(bundle: Bundle) {
        val intent = Intent(this, AlternateProductsActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Reports to BulkDisclaimerManager whether the disclaimer screen returned RESULT_OK.
     */
    private val bulkDisclaimerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            BulkDisclaimerManager.proceed(result.resultCode == RESULT_OK)
        }
    private val inflater by lazy { LayoutInflater.from(this) }

    override fun onMessage(disclaimerUrl: String) {
        val intent = Intent(this, GeorgiaPacificDisclaimerActivity::class.java)
        // The disclaimer URL goes through shared preferences rather than intent extras. It is
        // stored before the launch.
        SharedPrefsStore.putStringPref(
            "WEB_VIEW",
            this, R.string.shared_prefs_web_view_url, disclaimerUrl
        )
        bulkDisclaimerLauncher.launch(intent)
    }

    private fun openAlternateProducts(productCode: String?) {
        val bundle = Bundle()
        // Requests the alternate products view for this SKU with a fixed quantity of 1.
        bundle.putParcelable("PAGE_REQUEST_TYPE", AlternateProductsActivity.PageRequestType.ALTERNATE)
        bundle.putString("PRODUCT_SKU", productCode)
        bundle.putInt("PRODUCT_QTY", 1)
        val intent = Intent(this, AlternateProductsActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun openIdp(productCode: String?) {
        // Product details are opened through FeatureRoutingIntent with the SKU in the extras. The
        // SKU may be null.
        val intent: Intent = FeatureRoutingIntent(
            this,
            IdpActivity::class.java
        )
        val bundle = Bundle()
        bundle.putString("PRODUCT_SKU", productCode)
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
