/*
 * Shows the user's recently viewed products in a RecyclerView that switches between a two-column
 * grid and a vertical list, and lets the user pick products to share, bulk-add to cart or add to a
 * list. The activity's own selectionMode flag decides what a tap does, which toolbar items show
 * and whether the bottom add buttons appear. The view model holds the product list, the selected
 * codes and the grid/list flag read through isSelectionEnabled. LiveData observers registered in
 * onCreate feed loading state, messages, product lists, cart counts and bulk-add errors back into
 * the UI. A disclaimer screen opened from onMessage returns its result through
 * activityResultLauncher to BulkDisclaimerManager.proceed.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.RecentlyViewedViewModel
import com.melraren.mobile.android.mvvm.viewmodel.RecentlyViewedViewModelFactory
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.AddToListActivity
import com.melraren.mobile.android.ui.activities.GeorgiaPacificDisclaimerActivity
import com.melraren.mobile.android.ui.activities.SearchActivity
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.GridSpacingItemDecoration
import com.melraren.mobile.android.ui.adapter.PositionClickListener
import com.melraren.mobile.android.ui.adapter.RecentlyViewedAdapter
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.BulkDisclaimerManager
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.CartUtils
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.ProductActionListener
import com.melraren.mobile.android.util.ShareUtil
import com.melraren.mobile.android.util.UserSingleton

import session.SessionUtils
import session.SharedPrefsStore

import app.bulkadd.AndroidResourceProvider

import app.binding.RecentlyViewedBinding

import java.util.ArrayList

/**
 * Activity to display recently viewed products by the user.
 *
 * This activity allows users to view, select and perform actions
 * such as adding to cart, share or add to list, on their recently viewed products.
 * It uses a dedicated [RecentlyViewedViewModel] to manage the
 * UI state and user interactions.
 */
class RecentlyViewedActivity : BaseDrawerActivity(), ProductActionListener {

    /**
     * Inflated in onCreate before observeViewModel, initUI and updateSelectionMode run, since all
     * of them touch the bound views.
     */
    private lateinit var viewBinding: RecentlyViewedBinding
    /**
     * Created in onCreate with the two cart menu item ids and attached to the menu each time
     * onCreateOptionsMenu runs.
     */
    private var cartMenuHelper: CartMenuController? = null
    /**
     * Replaced on every setupProductList call, so a reference to it only holds until the next
     * product emission or view-mode toggle.
     */
    private var productAdapter: RecentlyViewedAdapter? = null
    /**
     * Built once in initUI from gridSpacing; the same instance is removed and re-added on each
     * list setup so it is attached at most once.
     */
    private var spacingDecoration: GridSpacingItemDecoration? = null
    /**
     * True while the user is picking products; a tap then toggles selection instead of opening the
     * product screen.
     */
    private var selectionMode = false
    /**
     * The viewModels delegate keeps the same model across configuration changes; the factory is
     * only used when the model is first created.
     */
    private val viewModel by viewModels<RecentlyViewedViewModel> { RecentlyViewedViewModelFactory() }
    /**
     * Item views currently painted as selected, kept so clearSelectedViews can repaint them white
     * without walking the RecyclerView.
     */
    private val selectedViews: MutableList<View> = ArrayList()

    /**
     * The three items whose visibility this activity controls; search and the cart items keep the
     * visibility they are inflated with.
     */
    private val menuItemIds: List<Int> = listOf(
        R.id.activity_recently_viewed_menu_item_share,
        R.id.activity_recently_viewed_menu_item_select,
        R.id.activity_recently_viewed_menu_item_clear
    )
    /**
     * Subset of menuItemIds to show; rebuilt by updateSelectionMode and read by
     * onCreateOptionsMenu after the menu is invalidated.
     */
    private var visibleMenuIds: MutableList<Int> = ArrayList()
    /**
     * Starts at DEFAULT_SPACING and is replaced in onCreate by the dimension resource before
     * initUI builds the decoration from it.
     */
    private var gridSpacing = DEFAULT_SPACING

    /**
     * Updates Selection mode and menu visibility
     *
     * @param selectionMode true for selection
     */
    private fun updateSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        // A fresh list drops the ids of the previous mode so only the items added below stay
        // visible.
        visibleMenuIds = ArrayList()
        if (selectionMode) {
            // In selection mode share is the only controlled item shown, and the add-to-cart and
            // add-to-list buttons appear.
            visibleMenuIds.add(R.id.activity_recently_viewed_menu_item_share)
            viewBinding.addButtonsView.visibility = View.VISIBLE
        } else {
            // Leaving selection mode restores the default title that updateProductSelection
            // replaced with a selection count.
            setActionBarTitle(getString(R.string.viewed_products))
            // Restricted sessions get only the clear item; other sessions get clear and select.
            if (SessionUtils.isRestrictedSession(this)) {
                visibleMenuIds.add(R.id.activity_recently_viewed_menu_item_clear)
            } else {
                visibleMenuIds.add(R.id.activity_recently_viewed_menu_item_clear)
                visibleMenuIds.add(R.id.activity_recently_viewed_menu_item_select)
            }
            viewBinding.addButtonsView.visibility = View.GONE
        }
        // Makes onCreateOptionsMenu run again so the new visibleMenuIds take effect.
        invalidateOptionsMenu()
    }

    /**
     * Toggles between Grid/List view
     */
    private fun toggleViewMode() {
        // A true flag means the grid is showing; this branch switches to list, updating the label
        // and icon before flipping the flag.
        if (viewModel.isSelectionEnabled()) {
            viewBinding.listGridToggle.text = getString(R.string.list_view)
            viewBinding.listGridToggle.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_list,
                    null
                ), null, null, null
            )
            viewModel.setSelectionEnabled(false)
        } else {
            viewBinding.listGridToggle.text = getString(R.string.grid_view)
            viewBinding.listGridToggle.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_grid,
                    null
                ), null, null, null
            )
            viewModel.setSelectionEnabled(true)
        }
        // Rebuilds the adapter and layout manager from the current product value so the new layout
        // shows at once, without waiting for a new emission.
        setupProductList(viewModel.productsState.value)
    }

    /**
     * Updates action buttons enabled state.
     */
    private fun updateButtonsEnabled() {
        // Both buttons are enabled only in selection mode with at least one selected code;
        // selection mode with zero codes leaves them disabled.
        val enabled: Boolean = selectionMode && viewModel.selectedCodes
            .isNotEmpty()
        viewBinding.addToCartButton.isEnabled = enabled
        viewBinding.addToListButton.isEnabled = enabled
    }

    /**
     * Starts the bulk add to cart flow for the selected products.
     */
    private fun addSelectedToCart() {
        // Hands the view model's selected products to BulkDisclaimerManager; the cart request this
        // activity sends is made in onItemsLoaded.
        BulkDisclaimerManager.startProductList(
            this,
            0, viewModel.selectedProducts
        )
    }

    /**
     * Opens Add to list activity.
     */
    private fun openAddToList() {
        // Adding to a list needs a user with a first name on record; otherwise only a toast is
        // shown and the selection is kept.
        if (UserSingleton.getInstance().hasFirstName()) {
            val intent =
                Intent(this@RecentlyViewedActivity, AddToListActivity::class.java)
            val bundle = Bundle()
            // The request built from the current selection supplies the SKU, quantity and
            // multi-product payload that are passed to the list screen as extras.
            val param = viewModel.buildAddToCartRequest()
            bundle.putString("PRODUCT_SKU", param.productSku)
            bundle.putString("PRODUCT_QTY", param.productQuantity)
            bundle.putSerializable(
                "MULTIPLE_PRODUCT_ADD",
                param.multipleProducts
            )
            bundle.putSerializable(
                "SCREEN_TYPE",
                AddToListActivity.ScreenType.ADD_TO_LIST_SCREEN
            )
            intent.putExtras(bundle)
            startActivity(intent)
            // Selection is left and cleared right after launching, so coming back shows the
            // normal, unselected mode.
            updateSelectionMode(false)
            clearSelectedViews()
        } else {
            Toast.makeText(this, R.string.you_must_sign_in, Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Clears selected product views.
     */
    private fun clearSelectedViews() {
        // Does nothing before the first product list has built an adapter, so the view model's
        // selection is also left as it is in that case.
        if (productAdapter != null) {
            // Follows the current selectionMode, so callers that left selection mode first get the
            // checkboxes hidden.
            productAdapter?.setCheckboxVisible(selectionMode)
            for (v in selectedViews) {
                v.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    )
                )
            }
            // Both the view list and the view model's selection are emptied, keeping selectedViews
            // and selectedCodes in step.
            selectedViews.clear()
            viewModel.clearSelection()
        }
    }

    /**
     * Handles the result from the disclaimer activity and proceeds with cart flow.
     *
     * @param result the activity result
     */
    private fun handleActivityResult(result: ActivityResult) {
        // Any result other than RESULT_OK, such as backing out of the disclaimer screen, is passed
        // on as false.
        BulkDisclaimerManager.proceed(result.resultCode == RESULT_OK)
    }

    /**
     * Initializes list view/grid view button also a initializes click listeners.
     */
    private fun initUI() {
        // The label and icon name the current layout: grid when the flag is true, list otherwise.
        if (viewModel.isSelectionEnabled()) {
            viewBinding.listGridToggle.text = getString(R.string.grid_view)
            viewBinding.listGridToggle.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_grid,
                    null
                ), null, null, null
            )
        } else {
            viewBinding.listGridToggle.text = getString(R.string.list_view)
            viewBinding.listGridToggle.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_list,
                    null
                ), null, null, null
            )
        }
        // Relies on onCreate having read gridSpacing from resources first; called earlier it would
        // use DEFAULT_SPACING.
        spacingDecoration = GridSpacingItemDecoration(gridSpacing)
        viewBinding.listGridToggle.setOnClickListener { toggleViewMode() }
        viewBinding.addToCartButton.setOnClickListener { addSelectedToCart() }
        viewBinding.addToListButton.setOnClickListener { openAddToList() }
    }

    /**
     * Toggles the selection of a product and updates its view and the title.
     *
     * @param view the product's item view
     * @param productData the product to select or deselect
     */
    private fun updateProductSelection(view: View, productData: Product) {
        // The product's isSelected decides the direction: a selected product is repainted white
        // and deselected, otherwise it is highlighted and added.
        if (productData.isSelected) {
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            viewModel.setProductSelected(productData, false)
            selectedViews.remove(view)
            // Removing the last selection leaves selection mode altogether and skips the count
            // title, since updateSelectionMode restores the default one.
            if (viewModel.selectedCodes.isEmpty()) {
                updateSelectionMode(false)
                productAdapter?.setCheckboxVisible(selectionMode)
                return
            }
        } else {
            view.background = ContextCompat.getDrawable(this, R.drawable.recently_viewed_selected)
            viewModel.setProductSelected(productData, true)
            selectedViews.add(view)
        }
        // With one code the single-product string is used; with three codes the multiple-products
        // string is formatted with 3.
        val titleRes = if (viewModel.selectedCodes.size == 1) R.string.single_product_selected
        else R.string.multiple_products_selected
        setActionBarTitle(String.format(getString(titleRes), viewModel.selectedCodes.size))
        invalidateOptionsMenu()
    }

    /**
     * Observes [RecentlyViewedViewModel] live data and updates UI.
     */
    private fun observeViewModel() {
        // Each observer is bound to this activity's lifecycle, so updates stop once the activity
        // is destroyed.
        viewModel.loadingLiveData_.observe(
            this,
            ::showLoadingState
        )

        viewModel.messageEvent.observe(
            this,
            ::showMessage
        )

        viewModel.productsState.observe(
            this,
            ::showProducts
        )
        // Each emission sets selection mode to the emitted value, then clears the selected views
        // and the view model's selection.
        viewModel.addingLiveData.observe(
            this
        ) { isSelectionMode ->
            updateSelectionMode(isSelectionMode)
            clearSelectedViews()
        }
        // Cart count changes are broadcast through CartUtils, and bulk-add errors arrive on
        // recentlyViewedLiveData.
        viewModel.busyLiveData.observe(this, ::onAddedToCart)
        viewModel.cartCountState.observe(this, ::showCartCount)
        viewModel.recentlyViewedLiveData.observe(this, ::showBulkAddError)
    }

    private fun showLoadingState(isLoading: Boolean) {
        showProgress(isLoading)
    }

    private fun showMessage(message: String) {
        showSnackbarWithAction(
            message,
            false
        )
    }

    private fun showProducts(items: List<Product>) {
        setupProductList(items)
    }

    private fun onAddedToCart(isAdded: Boolean) {
        // A false value shows nothing; true shows a snackbar and asks CartUtils to refresh the
        // cart count.
        if (isAdded) {
            showSnackbarWithAction(
                AndroidResourceProvider.getString(R.string.item_added_to_cart),
                true
            )
            CartUtils.refreshCartCount(this)
        }
    }

    /**
     * Updates cart count
     *
     * @param count total cart count
     */
    private fun showCartCount(count: Int) = CartUtils.broadcastCartCount(context, count)

    /**
     * Show dialog message about bulk add error
     *
     * @param message message to display
     */
    private fun showBulkAddError(message: String) {
        // Both the OK button and cancelling just dismiss the dialog, which is tagged with a string
        // resource in the fragment manager.
        MessageDialogFragment.newBuilder()
            .setMessage(message)
            .setPositiveButton(R.string.ok_button) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
            .setCancelListener { dialogInterface: DialogInterface -> dialogInterface.dismiss() }
            .build()
            .show(supportFragmentManager, context.getString(R.string.bulk_add_to_cart_error_dialog))
    }

    /**
     * Sets up recyclerview based on selection mode and view preference.
     *
     * @param products product list to display
     */
    private fun setupProductList(products: List<Product>) {

        // The menu is refreshed on each new list, since the adapter and layout are replaced below.
        invalidateOptionsMenu()

        // Change layout manager for grid or list view
        if (viewModel.isSelectionEnabled()) {
            // Two columns when the flag is true, otherwise a vertical list.
            viewBinding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        } else {
            viewBinding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        }

        // Setup adapter
        productAdapter = RecentlyViewedAdapter(this, products, viewModel.isSelectionEnabled(), true, object : PositionClickListener {
            // In selection mode a tap toggles the product; otherwise it opens the product screen
            // with the product code under PRODUCT_SKU.
            override fun onPositionClick(v: View, position: Int) {
                if (selectionMode) {
                    // The product comes from the view model's current list at the tapped position.
                    updateProductSelection(v, viewModel.productsState.value[position])
                    updateButtonsEnabled()
                } else {
                    val bundle = Bundle()
                    // Uses the list this adapter was built with, indexed by the tapped position.
                    bundle.putString("PRODUCT_SKU", products[position].code)
                    val intent = FeatureRoutingIntent(
                        this@RecentlyViewedActivity,
                        IdpActivity::class.java
                    )
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }

            // The first long press turns on selection mode and the checkboxes and then toggles the
            // pressed item, so that item ends up selected.
            override fun onPositionLongClick(v: View, position: Int) {
                // Enter selection mode when user long taps
                if (!selectionMode) {
                    updateSelectionMode(true)
                    productAdapter?.setCheckboxVisible(selectionMode)
                }

                // Selection works the same as short click
                updateProductSelection(v, viewModel.productsState.value[position])
                updateButtonsEnabled()
            }
        })

        viewBinding.recyclerView.adapter = productAdapter
        // A new adapter starts without the checkbox state, so it is reapplied from selectionMode.
        productAdapter?.setCheckboxVisible(selectionMode)

        // Removing before re-adding keeps a single spacing decoration after repeated setups, and
        // the list layout ends with none.
        spacingDecoration?.let {
            viewBinding.recyclerView.removeItemDecoration(it)
        }
        if (viewModel.isSelectionEnabled()) {

            spacingDecoration?.let {
                viewBinding.recyclerView.addItemDecoration(it)
            }
        }
    }

    override fun onItemsLoaded(key: Int, addToCartList: List<*>) {
        // Only Product elements of the untyped list are kept; anything else is dropped before
        // forwarding with the key.
        viewModel.addSelectedToCart(key, addToCartList.filterIsInstance<Product>())
    }

    override fun onProductAdded(key: Int, productData: Product, qty: String) {}

    /**
     * Back first leaves selection mode; only outside it does it go home and finish at the task
     * root or fall through to the default.
     */
    override fun onBackPressed() {
        if (selectionMode) {
            // Cleared before clearSelectedViews so the checkboxes it reapplies are hidden.
            selectionMode = false
            clearSelectedViews()
            updateSelectionMode(false)
        } else if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Order matters: binding, cart helper and observers come before initUI and
     * updateSelectionMode, which read the bound views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RecentlyViewedBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        supportActionBar?.setTitle(getString(R.string.recently_viewed_products))

        cartMenuHelper = CartMenuController(
            this,
            R.id.activity_recently_viewed_menu_item_ks_cart,
            R.id.activity_recently_viewed_menu_item_cart
        )

        observeViewModel()

        // Registering the view model as a lifecycle observer lets it react to this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        gridSpacing =
            resources.getDimensionPixelSize(R.dimen.recycler_view_grid_spacing)

        initUI()
        // Starts in normal mode, which sets the default title and the visible menu items before
        // the menu is first built.
        updateSelectionMode(false)
        // Copies the action bar title into the toolbar's own title view.
        toolbarBinding()?.navTitle?.text = supportActionBar?.title
    }

    /**
     * Visibility is reapplied on every rebuild; a missing item is skipped through the safe call.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_recently_viewed_menu, menu)
        cartMenuHelper?.attachMenu(menu)
        for (id in menuItemIds) {
            val item = menu.findItem(id)
            item?.isVisible =
                visibleMenuIds.contains(id)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.activity_recently_viewed_menu_item_select -> {
                // While subscribed and offline, select, clear and search only show the offline
                // snackbar.
                if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                    showOfflineSnackbar(null)
                    return true
                }
                // Selecting again while already in selection mode leaves the state unchanged.
                if (!selectionMode) {
                    updateSelectionMode(true)
                    setActionBarTitle(viewModel.customTitle)
                    productAdapter?.setCheckboxVisible(selectionMode)
                    updateButtonsEnabled()
                }
                true
            }

            R.id.activity_recently_viewed_menu_item_clear -> {
                if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                    showOfflineSnackbar(null)
                    return true
                }
                // On OK the history is cleared and onBackPressed runs, which leaves selection mode
                // or the screen; cancel does nothing.
                MessageDialogFragment.builderFor(this)
                    .setMessage(this.getString(R.string.clear_recently_viewed_dialog_text))
                    .setNegativeButton(
                        this.getString(R.string.cancel_button),
                        null
                    )
                    .setPositiveButton(
                        this.getString(R.string.ok_button)
                    ) { _, _ ->
                        viewModel.clearHistory()
                        onBackPressed()
                    }
                    .build().show(supportFragmentManager, "Clear recently viewed")
                true
            }

            R.id.activity_recently_viewed_menu_item_search -> {
                if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                    showOfflineSnackbar(null)
                    return true
                }
                startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))
                true
            }

            R.id.activity_recently_viewed_menu_item_share -> {
                // The current product list is copied into an ArrayList of Product when it is an
                // ArrayList; any other List type passes null to ShareUtil.
                val list = viewModel.productsState.value
                val selectedForShare =
                    if (list is ArrayList<*>)
                        list.filterIsInstanceTo(ArrayList<Product>())
                    else null

                ShareUtil.shareSelectedProducts(
                    selectedForShare,
                    this
                )
                // After sharing, selection mode ends and all selected views and codes are cleared.
                updateSelectionMode(false)
                clearSelectedViews()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Stores the URL in shared preferences under the web view key, then opens the disclaimer
     * screen for a result handled by handleActivityResult.
     */
    override fun onMessage(disclaimerUrl: String) {
        // Save the disclaimer URL and show the disclaimer screen
        SharedPrefsStore.putStringPref(
            "WEB_VIEW",
            this,
            R.string.shared_prefs_web_view_url,
            disclaimerUrl
        )
        val intent = Intent(this, GeorgiaPacificDisclaimerActivity::class.java)

        activityResultLauncher.launch(intent)
    }

    companion object {
        /**
         * Default grid spacing between items
         */
        const val DEFAULT_SPACING = 8

        /**
         * Simple class name of this activity
         */
        private val TAG: String = RecentlyViewedActivity::class.java.simpleName
    }

    /**
     * Created as a property initializer, so registration happens during construction, before the
     * activity starts, as registerForActivityResult requires.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> handleActivityResult(result) }
}
