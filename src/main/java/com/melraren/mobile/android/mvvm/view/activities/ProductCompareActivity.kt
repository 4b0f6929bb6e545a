/*
 * Shows up to five products side by side in a table and lets the user add items to the comparison,
 * remove them, add them to cart or a list, and share the set. A CompareViewModel owns the data.
 * Its LiveData observers copy the product list into compares and call buildCompareTable, which
 * clears the table and rebuilds every row each time. Quantity edits trigger a shipping-quote
 * request for a postal code taken from the user's default address, the default branch, or the
 * device location, and each response also rebuilds the table. Add to cart goes through an optional
 * disclaimer screen and a login step, chained through pendingAction and two activity-result
 * launchers.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.location.Address
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TableRow
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.melraren.api.data.product.Product
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.api.data.rta.RTAShip
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.ProductCompare
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.mvvm.viewmodel.CompareViewModel
import com.melraren.mobile.android.mvvm.viewmodel.SkuViewModelFactory
import com.melraren.mobile.android.ui.activities.AddToListActivity
import com.melraren.mobile.android.ui.activities.GeorgiaPacificDisclaimerActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AdapterBindingHelper
import com.melraren.mobile.android.util.AddToCart
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.CartBadge
import com.melraren.mobile.android.util.CartDialogs
import com.melraren.mobile.android.util.CartHelper
import com.melraren.mobile.android.util.CatalogUtils
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.LocationProvider
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.NavigationIntent
import com.melraren.mobile.android.util.PriceViews
import com.melraren.mobile.android.util.SearchPageHelper
import com.melraren.mobile.android.util.ShareUtil
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.UserSession
import com.melraren.mobile.android.util.permissions.LocationPermissions
import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import app.auth.SessionManager
import app.binding.ProductCompareAttributeBinding
import app.binding.ProductCompareAttributeGroupHeaderBinding
import app.binding.ProductCompareAttributeHeaderBinding
import app.binding.ProductCompareBinding
import app.binding.ProductCompareDetailsBinding
import app.binding.ProductCompareEmptyCellBinding
import app.binding.ProductCompareErrorDetailsBinding
import app.binding.ProductCompareRtaBinding
import app.bulkadd.GeocoderHelper
import prefs.PrefsUtils
import session.SharedPrefsStore

class ProductCompareActivity : BaseActivity() {
    private lateinit var viewBinding: ProductCompareBinding
    /**
     * Copy of the latest compareProductLiveData value; row indexes used by click handlers refer to
     * positions in this list.
     */
    private var compares: List<ProductCompare>? = null
    /**
     * Work to run once the disclaimer step is done; set by onAddToCartClick and run either
     * directly or after the disclaimer screen returns RESULT_OK.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Postal code used for shipping-quote requests; filled by loadCompareData or by reverse
     * geocoding, and requestRtaQuote sends nothing while it is null.
     */
    private var postalCode: String? = null
    /**
     * Index of the product whose quantity was edited most recently.
     */
    private var activeIndex: Int = 0
    /**
     * Supplies the product for the analytics call in onItemAddedToCart; set on each add-to-cart
     * click.
     */
    private var cartProduct: (() -> Product?)? = null
    private var cartQuantity: (() -> String?)? = null
    private val helperLazy = lazy { UserSession.getInstance() }

    /**
     * Receives the result of the login-then-add-to-cart flow started by launchAddToCart.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAddToCartResult(result)
        }

    /**
     * The factory gets this activity's intent extras, so the view model is built from the
     * launching intent.
     */
    private val viewModelDelegate =
        viewModels<CompareViewModel> {
            SkuViewModelFactory(this, intent.extras)
        }
    /**
     * Receives the disclaimer screen's result; only RESULT_OK lets the pending add-to-cart
     * continue.
     */
    private val disclaimerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleDisclaimerResult(result)
        }

    private fun handleDisclaimerResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            pendingAction?.invoke()
        }
    }

    /**
     * Rebuilds the whole table from compares. An insertion-ordered map holds one entry per table
     * section. A list value becomes a header row followed by a row of per-product values. A null
     * value becomes a group header, and the catalog-type entry is skipped when it stays null.
     * Re-assigning an existing key keeps its place in the order, so sections appear as
     * manufacturer number, catalog type, origin, details header, spec names, then procurement and
     * the three pack quantities.
     */
    private fun buildCompareTable() {
        // Holds one details or error cell per product; the second row holds one shipping-quote
        // cell per product.
        val productRow = TableRow(this)
        val product2Row = TableRow(this)

        val manufacturerNumber = getString(R.string.manufacturer_model_number)
        val catalogType = getString(R.string.catalog_type)
        val origin = getString(R.string.country_of_origin)
        val detailsHeader = getString(R.string.product_details)
        val procurementKey = getString(R.string.product_compare_procurement_info)
        val packageKey = getString(R.string.product_compare_package_quantity_key)
        val shippingKey = getString(R.string.product_compare_shipping_quantity)
        val quantityKey = getString(R.string.product_compare_will_quantity)

        val package_list = arrayListOf<String>()
        val ship_list = arrayListOf<String>()
        val sell_list = arrayListOf<String>()

        // Null values mark group headers with no value row; catalog type starts null and only
        // becomes a list if some item has a matching search-option label.
        val attribute_list: LinkedHashMap<String, MutableList<String>?> = linkedMapOf()

        attribute_list[manufacturerNumber] = ArrayList()
        attribute_list[catalogType] = null
        attribute_list[origin] = ArrayList()
        attribute_list[detailsHeader] = null

        // Computed once up front; the quote row is added only if at least one product has a
        // non-blank quote message.
        var showRta = compares?.any { it.rtaShip?.rtaMessage?.isNotBlank() == true } ?: false
        val size = compares?.size ?: 0
        val res = if (size == 1) R.string.single_product else R.string.number_products
        // Picks the singular string for exactly one product, otherwise the numbered one, e.g. size
        // 3 gives the number_products text with "3".
        viewBinding.qtyHeader.qtyProductsAdded.text = TextHelper.toSpanned(getString(res, size.toString()))
        // Clears the old rows because this method is called again after every data, flag or quote
        // change.
        viewBinding.activityProductCompareTableLayout.removeAllViews()

        compares?.forEachIndexed { index, productCompare ->
            val compare = productCompare.product

            if (productCompare.errorMessage.isBlank()) {
                bindProductRow(index, size, productCompare, productRow)
            } else {
                bindErrorRow(index, size, productCompare, productRow)
            }
            bindRtaRow(index, size, productCompare.rtaShip, product2Row)

            // Because index grows by one per iteration, add(index, …) appends, so list position
            // matches product position.
            attribute_list[manufacturerNumber]?.add(
                index, compare?.manufacturerModelNumber ?: "-"
            )

            // The label comes from whichever of the two session search-option labels matches the
            // item's search option; the first is tried and the second is the fallback.
            viewModel.getCompareItem(index)?.let { item ->
                item.searchOption?.let { searchOption ->
                    val label =
                        if (helper.getUserInfo()?.customCatalogSessionDO?.searchOptionLabel1?.searchOption == searchOption) {
                            helper.getUserInfo()?.customCatalogSessionDO?.searchOptionLabel1?.label
                        } else {
                            helper.getUserInfo()?.customCatalogSessionDO?.searchOptionLabel2?.label
                        }
                    label?.let { value ->
                        if (attribute_list[catalogType] == null) {
                            // Created lazily at full size filled with "-", so products without a
                            // label still get a placeholder cell.
                            attribute_list[catalogType] = MutableList(size) { "-" }
                        }
                        attribute_list[catalogType]?.set(index, value)
                    }
                }
            }

            attribute_list.get(origin)?.add(
                index,
                compare?.countryOfOrigin?.firstOrNull()?.name
                    ?: getString(R.string.multiple_country_of_origin)
            )

            // The first product keeps its own spec order and later products are sorted by name;
            // new spec names are appended in that order.
            val spec = if (index == 0) compare?.solrTechnicalSpecifications else compare?.solrTechnicalSpecifications?.sortedBy { it.name }
            spec?.forEach {
                it.name?.let { name ->
                    val specValues = attribute_list[name] ?: ArrayList<String>().also { list ->
                        for (j in 1..size) list.add("-")
                        attribute_list[name] = list
                    }
                    specValues[index] = it.value ?: "-"
                }
            }

            // Quantity is shown as "<n>/pkg", or "-" when missing.
            package_list.add(
                index, compare?.contentUnit?.quantity?.let { "$it/pkg" } ?: "-"
            )
            ship_list.add(
                index, compare?.shipPackData?.shipPackQuantity?.toString() ?: "-"
            )
            sell_list.add(
                index, compare?.sellPackData?.sellPackQuantity?.toString() ?: "-"
            )
        }

        // Added after the loop, so these come after all spec names; the null procurement entry
        // becomes a group header that ends the spec section.
        attribute_list[procurementKey] = null
        attribute_list[packageKey] = package_list
        attribute_list[shippingKey] = ship_list
        attribute_list[quantityKey] = sell_list

        viewBinding.activityProductCompareTableLayout.addView(productRow)
        if (showRta) {
            viewBinding.activityProductCompareTableLayout.addView(product2Row)
        }
        // True only between the details header and the procurement header, so highlighting applies
        // to spec rows and never to the pack-quantity rows.
        var isSpecs = false
        attribute_list.forEach { entry ->
            if (entry.key == detailsHeader) {
                isSpecs = true
            } else if (entry.key == procurementKey) {
                isSpecs = false
            }
            entry.value?.let { values ->
                viewBinding.activityProductCompareTableLayout.addView(
                    createPackageHeaderRow(size, entry.key)
                )
                val attributeValueRow = TableRow(this)
                values.forEachIndexed { indexValue, value ->
                    var highlight =
                        isSpecs && viewModel.compareFlagLiveData.value == true && viewModel.hasOtherSearchOption(
                            values,
                            value
                        )
                    addValueCell(indexValue, size, attributeValueRow, value, highlight)
                }
                viewBinding.activityProductCompareTableLayout.addView(attributeValueRow)
            } ?: run {
                if (entry.key != catalogType) {
                    viewBinding.activityProductCompareTableLayout.addView(
                        createGroupHeaderRow(size, entry.key)
                    )
                }
            }
        }
        // Runs after all rows exist because it needs the first and last rows.
        applyRowMargins(size)
    }

    /**
     * Adds a top margin to the padding cells of the first row and a bottom margin to those of the
     * last row. Padding cells sit at child indexes from productCounts up to childCount; for
     * example, 3 products give padding at indexes 3 and 4. Nothing changes when the table has only
     * one row.
     */
    private fun applyRowMargins(productCounts: Int) {
        val lastProduct = viewBinding.activityProductCompareTableLayout.childCount - 1
        if (lastProduct > 0) {
            val margin = resources.getDimension(R.dimen.bodyMargin).toInt()

            (viewBinding.activityProductCompareTableLayout.getChildAt(0) as TableRow).apply {
                for (productIndex in productCounts until childCount) {
                    val cellView = getChildAt(productIndex)
                    val emptyCellView =
                        cellView.findViewById<View>(R.id.product_compare_empty_cell)
                    val layoutParams =
                        emptyCellView.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = margin
                }
            }

            (viewBinding.activityProductCompareTableLayout.getChildAt(lastProduct) as TableRow).apply {
                for (j in productCounts until childCount) {
                    val cellView = getChildAt(j)
                    val emptyCellView =
                        cellView.findViewById<View>(R.id.product_compare_empty_cell)
                    val layoutParams =
                        emptyCellView.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.bottomMargin = margin
                }
            }
        }
    }

    /**
     * Wires each LiveData stream to the views. The search panel, warnings and table all react here
     * rather than in the click handlers.
     */
    private fun observeViewModel() {
        viewModel.compareVisibilityLiveData.observe(this) {
                if (it) {
                    SearchPageHelper.showView(viewBinding.search.addToCompareButtonBottomPadding)
                    viewBinding.search.compareLookUpArrow.setImageDrawable(
                        AppCompatResources.getDrawable(this, R.drawable.ic_baseline_keyboard_arrow_up_24)
                    )
                } else {
                    SearchPageHelper.hideView(viewBinding.search.addToCompareButtonBottomPadding)
                    SearchPageHelper.hideView(viewBinding.search.skuErrorWarning)
                    viewBinding.search.compareLookUpArrow.setImageDrawable(
                        AppCompatResources.getDrawable(
                            this,
                            R.drawable.ic_baseline_keyboard_arrow_down_24
                        )
                    )
                }
                // At five compared items the input and add button stay hidden and the max-items
                // warning shows while the panel is open; below five they follow the panel's
                // visibility.
                if (compares?.size == 5 && it) {
                    SearchPageHelper.setViewShown(viewBinding.search.exeededMaxItemsWarning, true)
                    SearchPageHelper.setViewShown(viewBinding.search.enterItemEditTextLayout, false)
                    SearchPageHelper.setViewShown(viewBinding.search.addToCompareButton, false)
                    viewBinding.search.enterItemEditText.text?.clear()
                } else {
                    SearchPageHelper.setViewShown(viewBinding.search.exeededMaxItemsWarning, false)
                    SearchPageHelper.setViewShown(viewBinding.search.enterItemEditTextLayout, it)
                    SearchPageHelper.setViewShown(viewBinding.search.addToCompareButton, it)
                    if (it) {
                        viewBinding.search.enterItemEditText.text?.clear()
                    }
                }
            }
        viewModel.loadingLiveData.observe(this) {
                showProgress(it)
            }
        // A not-found or already-added message shows the warning but leaves the input visible only
        // if the panel is still open.
        viewModel.notFoundLiveData.observe(this) {
                SearchPageHelper.setViewShown(viewBinding.search.skuErrorWarning, true)
                viewBinding.search.skuErrorMessage.text = TextHelper.toSpanned(it)
                SearchPageHelper.setViewShown(
                    viewBinding.search.enterItemEditTextLayout,
                    viewModel.compareVisibilityLiveData.value ?: false
                )
                SearchPageHelper.setViewShown(
                    viewBinding.search.addToCompareButton,
                    viewModel.compareVisibilityLiveData.value ?: false
                )
            }
        viewModel.itemAlreadyAddedLiveData.observe(this) {
                SearchPageHelper.setViewShown(viewBinding.search.skuErrorWarning, true)
                viewBinding.search.skuErrorMessage.text = TextHelper.toSpanned(it)
                SearchPageHelper.setViewShown(
                    viewBinding.search.enterItemEditTextLayout,
                    viewModel.compareVisibilityLiveData.value ?: false
                )
                SearchPageHelper.setViewShown(
                    viewBinding.search.addToCompareButton,
                    viewModel.compareVisibilityLiveData.value ?: false
                )
            }
        // While true, shows the max-items warning and hides the error and input controls.
        viewModel.loadingLiveDataObj.observe(this) {
                if (it) {
                    SearchPageHelper.setViewShown(viewBinding.search.exeededMaxItemsWarning, true)
                    SearchPageHelper.setViewShown(viewBinding.search.skuErrorWarning, false)
                    SearchPageHelper.setViewShown(viewBinding.search.enterItemEditTextLayout, false)
                    SearchPageHelper.setViewShown(viewBinding.search.addToCompareButton, false)
                } else {
                    SearchPageHelper.setViewShown(viewBinding.search.exeededMaxItemsWarning, false)
                }
            }
        // The boolean in the pair picks a dialog when true and a snackbar when false.
        viewModel.addedItemsLiveData.observe(this) {
                if (it.second) {
                    showSimpleDialog(it.first)
                } else {
                    showSnackbarWithAction(it.first, false)
                }
            }
        viewModel.compareProductLiveData.observe(this) {
                this.compares = it
                // An empty or null list closes the screen; otherwise the search panel collapses
                // and the table is rebuilt.
                if (!it.isNullOrEmpty()) {
                    SearchPageHelper.setViewShown(viewBinding.search.exeededMaxItemsWarning, false)
                    if (viewModel.compareVisibilityLiveData.value == true) {
                        viewModel.setCompareVisible(false)
                        viewBinding.search.compareLookUpArrow.setImageDrawable(
                            AppCompatResources.getDrawable(
                                this,
                                R.drawable.ic_baseline_keyboard_arrow_down_24
                            )
                        )
                    }
                    buildCompareTable()
                } else {
                    finish()
                }
            }
        viewModel.compareStatusLiveData.observe(this) {
                if (!it.isNullOrEmpty()) {
                    SearchPageHelper.setViewShown(viewBinding.search.skuErrorWarning, false)
                    SearchPageHelper.setViewShown(viewBinding.search.exeededMaxItemsWarning, false)
                    Snackbar.make(viewBinding.snackbarLayout, TextHelper.toSpanned(it), Snackbar.LENGTH_SHORT).show()
                }
            }

        // The highlight switch changes this flag, and the table is rebuilt so the cell backgrounds
        // update.
        viewModel.compareFlagLiveData.observe(this) {
            buildCompareTable()
            }

        // Result of the share menu's fetch; the list is shared together with the current compares.
        viewModel.compareTabLiveData.observe(this) {
                ShareUtil.shareProductList(it, compares, context)
            }
    }

    /**
     * Saves the disclaimer URL to shared preferences for the disclaimer screen and opens it; the
     * pending action then waits for handleDisclaimerResult. Without a URL the pending action runs
     * at once.
     */
    private fun showDisclaimerThen(product: Product) {
        if (!product.disclaimerURL.isNullOrBlank()) {
            // Has disclaimer
            SharedPrefsStore.putStringPref(
                "WEB_VIEW",
                this, R.string.shared_prefs_web_view_url, product.disclaimerURL
            )
            val intent = Intent(this, GeorgiaPacificDisclaimerActivity::class.java)
            disclaimerLauncher.launch(intent)
        } else {
            pendingAction?.invoke()
        }
    }

    /**
     * Sends a ship-mode quote request for one item at the given quantity, but only when a postal
     * code is known.
     */
    private fun requestRtaQuote(qty: Int, productCompare: ProductCompare) {
        postalCode?.let {
            val payload = RtaPayload().apply {
                postalCode = it
                modes = arrayListOf("Ship")
                items = arrayListOf(
                    RtaPayload.Item(
                        qty,
                        productCompare.product?.code
                    )
                )
            }
            viewModel.fetchRtaPayload(payload)
        }

        // Removing earlier observers first stops each quantity edit from stacking another one; the
        // single observer stores the ship entry whose itemId matches this product code and
        // rebuilds the table.
        viewModel.compareProductLiveDataObj.removeObservers(this)
        viewModel.compareProductLiveDataObj.observe(this) { rtaShip ->
                productCompare.rtaShip = rtaShip?.ship?.find { it.itemId == productCompare.product?.code }
                buildCompareTable()
            }
    }

    /**
     * Direct add used when the user is already logged in; on success it shows a snackbar and
     * refreshes the cart badge, and errors get no feedback here.
     */
    private fun addProductToCart(product: Product, qty: String) {
        AddToCart.addToCart(
            this,
            product,
            qty,
            ProductPlacement.PRODUCTS_COMPARE,
            object : CartHelper.AddToCartListener {
                override fun onAddToCartResult(success: Boolean, product: Product) {
                    if (success) {
                        showSnackbarWithAction(
                            resources.getString(R.string.item_added_to_cart), true
                        )
                        CartBadge.invalidate(this@ProductCompareActivity)
                    }
                }

                override fun onAddToCartError(message: String?) {
                }
            })
    }

    /**
     * Result-based add used after login; the outcome arrives in handleAddToCartResult through
     * resultLauncher, and the progress indicator follows the listener.
     */
    private fun launchAddToCart(product: Product, qty: String) {
        AddToCart.addToCartForResult(
            this,
            product,
            qty,
            ProductPlacement.PRODUCTS_COMPARE,
            object : AddToCart.ProgressListener {
                override fun onProgress(show: Boolean) {
                    showProgress(show)
                }

                override fun onComplete() {
                }
            },
            resultLauncher
        )
    }

    /**
     * On login failure the user is sent back via onBackTapped instead of staying on this screen.
     */
    private fun loginThenAddToCart(product: Product, qty: String) {
        requireLogin(object : SessionManager.LoginCallback {
            override fun onLoginFailed() {
                AppLogger2.e(
                    TAG,
                    "Unexpecting error occurred while logging in due to a failed login" +
                        ". Send user to home screen to avoid unexpecting error or app crash."
                )
                onBackTapped()
            }

            override fun onLoginSuccess() {
                launchAddToCart(product, qty)
            }
        })
    }

    /**
     * One cell spans all product columns, and padding is added after it. Passing toSpan - 1 as the
     * index always meets addSpanCells' last-column test, so with 3 products the row gets the
     * spanning cell plus 2 empty cells.
     */
    private fun createGroupHeaderRow(toSpan: Int, groupHeaderText: String?): TableRow {
        val row = TableRow(this)

        ProductCompareAttributeGroupHeaderBinding.inflate(LayoutInflater.from(this), row, false)
            .also { binding ->
                binding.groupHeaderText.text = groupHeaderText
                val cellParams = binding.root.layoutParams as TableRow.LayoutParams
                cellParams.span = toSpan

                row.addView(binding.root)

                addSpanCells(toSpan - 1, toSpan, row)
            }

        return row
    }

    /**
     * Same layout as the group header; only the package-quantity key is replaced by a different
     * display string.
     */
    private fun createPackageHeaderRow(toSpan: Int, headerText: String?): TableRow {
        val row = TableRow(this)

        ProductCompareAttributeHeaderBinding.inflate(LayoutInflater.from(this), row, false)
            .also { binding ->
                binding.headerText.text =
                    if (headerText == getString(R.string.product_compare_package_quantity_key)) getString(
                        R.string.product_compare_package_quantity
                    ) else headerText
                val cellParams = binding.root.layoutParams as TableRow.LayoutParams
                cellParams.span = toSpan

                row.addView(binding.root)

                addSpanCells(toSpan - 1, toSpan, row)
            }

        return row
    }

    // Pads the last filled column of a row with empty cells up to five columns.
    private fun addSpanCells(index: Int, toSpan: Int, productDetailsRow: TableRow) {
        // Only the last product's cell triggers padding, so each row is padded exactly once; with
        // toSpan 5 the loop adds nothing.
        if (index == toSpan - 1) {
            for (i in toSpan until 5) {
                val binding = ProductCompareEmptyCellBinding.inflate(
                    LayoutInflater.from(this), productDetailsRow, false
                )

                productDetailsRow.addView(binding.root)
            }
        }
    }

    /**
     * Adds one value cell and, for the last column, the padding cells; highlighted cells get the
     * blue spec background.
     */
    private fun addValueCell(
        index: Int,
        toSpan: Int,
        productCompareAttributeValueRow: TableRow,
        valueText: String?,
        highlight: Boolean
    ) {
        ProductCompareAttributeBinding.inflate(
            LayoutInflater.from(this), productCompareAttributeValueRow, false
        ).also { binding ->
            binding.valueText.text = valueText
            if (highlight) {
                binding.valueContainer.background = ResourcesCompat.getDrawable(
                    resources, R.drawable.tech_spec_value_background_blue, null
                )
            }
            productCompareAttributeValueRow.addView(binding.root)
            addSpanCells(index, toSpan, productCompareAttributeValueRow)
        }
    }

    /**
     * Builds a product's details cell. For discontinued products the price, quantity, add-to-cart
     * and add-to-list controls are hidden and a discontinued alert is shown instead. The quantity
     * field starts from the quote's requested quantity, or 1. Its listeners hold this row's index
     * and compare item, which match the compares list used for this build.
     */
    private fun bindProductRow(index: Int, toSpan: Int, productCompare: ProductCompare, productDetailsRow: TableRow) {
        ProductCompareDetailsBinding.inflate(LayoutInflater.from(this), productDetailsRow, false)
            .also { binding ->
                val product = productCompare.product

                val isDiscontinued = AdapterBindingHelper.isDiscontinued(product?.toProduct())
                ImageLoader.load(this, binding.productCompareImageView, product?.pictureUrl)
                binding.productCompareBrand.text = product?.brand?.name
                binding.productCompareName.text = product?.name
                binding.productCompareSku.text = product?.code

                SearchPageHelper.setViewShown(binding.productCompareDiscontinuedAlertIcon, isDiscontinued)
                SearchPageHelper.setViewShown(binding.productCompareDiscontinuedMessage, isDiscontinued)

                SearchPageHelper.setViewShown(binding.priceViewLayout, !isDiscontinued)
                SearchPageHelper.setViewShown(binding.quantityLayout, !isDiscontinued)
                SearchPageHelper.setViewShown(binding.addToCartBtn, !isDiscontinued)
                SearchPageHelper.setViewShown(binding.addToCartBtn, !isDiscontinued)
                // Show price only if the product is still sold
                if (!isDiscontinued) {
                    PriceViews.bindDetailedPrice(this, binding.priceView, product?.priceView)
                }

                binding.root.setOnClickListener {
                    onProductDetailClick(product, index)
                }

                binding.productCompareRemove.setOnClickListener {
                    onCompareRemove(index)
                }

                val quantityEditText = binding.quantityEditText

                // The text watcher is attached after this setText, so filling the field here does
                // not start a quote request.
                quantityEditText.setText(
                    (compares?.getOrNull(index)?.rtaShip?.quantityRequested ?: 1).toString()
                )
                quantityEditText.setSelectAllOnFocus(true)

                quantityEditText.setOnClickListener {
                    onQuantityFieldClick(it)
                }

                binding.addToCartBtn.setOnClickListener {
                    onAddToCartClick(quantityEditText, product)
                }

                binding.addToList.apply {
                    val isDiscontinued = AdapterBindingHelper.isDiscontinued(product?.toProduct())
                    SearchPageHelper.setViewShown(this, !isDiscontinued)
                    setOnClickListener {
                        onAddToListClick(quantityEditText, product)
                    }
                }

                // Losing focus fills a blank field with "1" and stores the quantity.
                quantityEditText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                    onQuantityFocusChanged("1", index, quantityEditText, view, hasFocus)
                }

                quantityEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s : CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s : CharSequence, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable) {
                        // A non-blank value other than "0" is stored on the compare item and
                        // starts a quote request; blank or "0" empties the field instead.
                        if (s.isNotBlank() && s.toString() != "0") {
                            activeIndex = index
                            val q = s.toString().toInt()
                            viewModel.getCompareItem(index)?.quantity = q
                            requestRtaQuote(q, productCompare)
                        } else {
                            s.clear()
                        }
                    }
                })

                // The Done key fills a blank field with "1" and moves focus away.
                quantityEditText.setOnEditorActionListener { view, actionId, _ ->
                    onQuantityEditorAction("1", view, actionId)
                }

                productDetailsRow.addView(binding.root)
                addSpanCells(index, toSpan, productDetailsRow)
            }
    }

    /**
     * Opens the product detail screen for this SKU and closes the comparison. With a custom
     * catalog, if the item's catalog tab differs from the stored "tab1" preference, the tab
     * preference is switched and a flag asks the next screen to show a catalog-switch toast.
     */
    private fun onProductDetailClick(lite: ProductLite?, index: Int) {
        val intent = NavigationIntent(this, IdpActivity::class.java)
        val bundle = Bundle()
        val selectedTab = PrefsUtils.getString(this, "tab1")
        if (CatalogUtils.getCustomCatalogId(this) != null) {
            val item = viewModel.getCompareItem(index)
            if (item?.catalogTab != selectedTab) {
                PrefsUtils.setCatalogTab(this, item?.catalogTab)
                bundle.putBoolean("SHOW_SWITCH_CATALOG_TOAST", true)
            }
        }
        bundle.putParcelable("FROM_PRODUCT_COMPARE", ProductPlacement.PRODUCTS_COMPARE)
        bundle.putString("PRODUCT_SKU", lite?.code)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    /**
     * Asks the view model to remove the item together with its position; the table then updates
     * through compareProductLiveData.
     */
    private fun onCompareRemove(index: Int) {
        compares?.getOrNull(index)?.let { compare ->
            viewModel.removeCompareItem(Pair(compare, index))
        }
    }

    private fun setProductProvider(provider: (() -> Product?)?) {
        cartProduct = provider
    }

    private fun getProductProvider(): (() -> Product?)? = cartProduct

    private fun setQuantityProvider(provider: (() -> String?)?) {
        cartQuantity = provider
    }

    /**
     * Makes the field focusable again, since losing focus turns focusability off, then focuses it
     * and opens the keyboard.
     */
    private fun onQuantityFieldClick(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        AppUtils.showKeyboard(this, view)
    }

    /**
     * The product provider is set to this product and the quantity provider is cleared first. The
     * quantity is read when pendingAction runs, after any disclaimer, not at click time.
     */
    private fun onAddToCartClick(quantityEditText: TextInputEditText, lite: ProductLite?) {
        AppUtils.hideKeyboard(this, quantityEditText)
        setProductProvider { lite?.toProduct() }
        setQuantityProvider(null)
        pendingAction = {
            val product = lite?.toProduct()
            if (product != null) {
                val qty = quantityEditText.text.toString()
                if (helper.isLoggedIn()) {
                    addProductToCart(product, qty)
                } else {
                    loginThenAddToCart(product, qty)
                }
            }
        }
        if (lite?.toProduct() != null) {
            showDisclaimerThen(lite.toProduct())
        }
    }

    /**
     * The quantity is read at click time, before any login prompt; if login fails nothing happens.
     */
    private fun onAddToListClick(quantityEditText: TextInputEditText, lite: ProductLite?) {
        AppUtils.hideKeyboard(this, quantityEditText)
        val qty = quantityEditText.text.toString()
        if (!helper.isLoggedIn()) {
            requireLogin(object : SessionManager.LoginCallback {
                override fun onLoginFailed() {
                }

                override fun onLoginSuccess() {
                    openAddToList(lite?.code, qty)
                }
            })
        } else {
            openAddToList(lite?.code, qty)
        }
    }

    private fun onQuantityFocusChanged(
        defaultQty: String,
        index: Int,
        quantityEditText: TextInputEditText,
        view: View,
        hasFocus: Boolean
    ) {
        // On losing focus, a blank field gets the default, the number is stored on the compare
        // item, and the field becomes non-focusable until it is tapped again.
        val editText = view as TextInputEditText
        if (!hasFocus) {
            if (editText.text.isNullOrBlank()) {
                editText.setText(defaultQty)
            }
            val q = editText.text.toString().toInt()
            viewModel.getCompareItem(index)?.quantity = q
            quantityEditText.isFocusable = false
            view.clearFocus()
        }
    }

    /**
     * Returns true only for the Done action, which consumes the event; other actions fall through
     * to default handling.
     */
    private fun onQuantityEditorAction(defaultQty: String, view: TextView, actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            view.clearFocus()
            AppUtils.hideKeyboard(this, view)
            if (view.text.isNullOrBlank()) {
                view.text = defaultQty
            }
            // Moves focus to the root so the quantity field's focus listener runs.
            viewBinding.root.requestFocus()
            return true
        }
        return false
    }

    /**
     * Replaces the details cell for a product that came back with an error message; its remove
     * button still deletes that position.
     */
    private fun bindErrorRow(index: Int, toSpan: Int, productCompare: ProductCompare, productDetailsRow: TableRow) {
        ProductCompareErrorDetailsBinding.inflate(LayoutInflater.from(this), productDetailsRow, false)
            .also { binding ->
                binding.productCompareErrorMessage.text = TextHelper.toSpanned(productCompare.errorMessage)

                binding.productCompareErrorRemove.setOnClickListener {
                    onErrorRowClick(index)
                }

                productDetailsRow.addView(binding.root)
                addSpanCells(index, toSpan, productDetailsRow)
            }
    }

    private fun onErrorRowClick(index: Int) {
        compares?.get(index)?.let { compare ->
            viewModel.removeCompareItem(Pair(compare, index))
        }
    }

    /**
     * Always adds a cell, even without a message, so quote cells stay aligned with product
     * columns; the icon and text are shown only for a non-empty message.
     */
    private fun bindRtaRow(index: Int, toSpan: Int, rtaShip: RTAShip?, productRtaRow: TableRow) {
        ProductCompareRtaBinding.inflate(LayoutInflater.from(this), productRtaRow, false)
            .also { binding ->
                val rtaMessage: String? = rtaShip?.rtaMessage
                SearchPageHelper.setViewShown(binding.productCompareRtaAlertIcon, !rtaMessage.isNullOrEmpty())
                SearchPageHelper.setViewShown(binding.productCompareRta, !rtaMessage.isNullOrEmpty())
                if (!rtaMessage.isNullOrEmpty()) {
                    binding.productCompareRta.text = TextHelper.toSpanned(rtaShip?.rtaMessage)
                }

                productRtaRow.addView(binding.root)
                addSpanCells(index, toSpan, productRtaRow)
            }
    }

    /**
     * Gets the device location, reverse-geocodes it to a postal code and adds the items with it.
     * Without permission, with location turned off, or on a location failure, the items are added
     * with no postal code. In every path nothing is added when the item list is empty.
     */
    private fun requestLocationAndRta() {
        val itemCodes = viewModel.buildCompareItems()

        if(LocationPermissions.hasLocationPermission()){
            val locationProvider = LocationProvider.getInstance(application)
            val isLocationEnabled = AppUtils.isLocationEnabled(this)
            if (isLocationEnabled) {
                val locationCallback =
                    object : LocationProvider.LocationCallback {
                        override fun onFailure() {
                            if(itemCodes.isNotEmpty()) {
                                viewModel.addItemsToCompare(null, itemCodes)
                            }
                        }

                        override fun onLocationChanged(location: Location?) {
                            // A null location falls back to 0.0 coordinates; the geocoded address
                            // or its postal code may be null, and that null is passed on.
                            val lat = location?.latitude ?: 0.0
                            val lng = location?.longitude ?: 0.0

                            val postalCodeCallback =
                                { address: Address? ->
                                        this@ProductCompareActivity.postalCode = address?.postalCode
                                        if (itemCodes.isNotEmpty()) {
                                            viewModel.addItemsToCompare(
                                                this@ProductCompareActivity.postalCode,
                                                itemCodes
                                            )
                                        }
                                }

                            GeocoderHelper.reverseGeocode(
                                this@ProductCompareActivity,
                                lat,
                                lng,
                                postalCodeCallback
                            )
                        }
                    }

                locationProvider.getLocation(locationCallback)
            } else {
                if(itemCodes.isNotEmpty()) {
                    viewModel.addItemsToCompare(null, itemCodes)
                }
            }
        }else {
            if(itemCodes.isNotEmpty()) {
                viewModel.addItemsToCompare(null, itemCodes)
            }
        }
    }

    private val helper: UserSession get() = helperLazy.value

    private val viewModel: CompareViewModel get() = viewModelDelegate.value

    /**
     * Opens the add-to-list screen; a quantity that is blank after trimming is sent as "1".
     */
    private fun openAddToList(sku: String?, qty: String) {
        val intent = Intent(this, AddToListActivity::class.java).apply {
            putExtra(
                "SCREEN_TYPE",
                AddToListActivity.ScreenType.ADD_TO_LIST_SCREEN
            )
            putExtra(
                "PRODUCT_SKU",
                sku
            )
            putExtra(
                "PRODUCT_QTY",
                qty.trim { it <= ' ' }.ifEmpty {
                    "1"
                })
        }
        startActivity(intent)
    }

    private fun showErrorMessage(message: String) {
        showProgress(false)
        CartDialogs.showAddToCartError(this, message)
    }

    private fun showNonPurchasableMessage(message: String) {
        showProgress(false)
        CartDialogs.showAddToCartErrorDialog(this, message, null)
    }

    /**
     * Finishes a successful add-to-cart and reports it to analytics. Spot-buy items and regular
     * items use different tracking calls, both with no placement and the product supplied by the
     * provider.
     */
    private fun onItemAddedToCart(
        qty: Int,
        cartID: String,
        isSpotBuy: Boolean,
        programId: String,
        programType: String
    ) {
        showProgress(false)
        CartDialogs.canManageCart(this)
        showSnackbarWithAction(getString(R.string.item_added_to_cart), true)

        val placement = ProductPlacement.NONE
        if (isSpotBuy) {
            AdobeAnalyticsTracker.getInstance().trackSpotItemAdd(
                getProductProvider()?.invoke(),
                qty,
                cartID,
                programId,
                programType,
                placement
            )
        } else {
            AdobeAnalyticsTracker.getInstance().trackAddToOrderBulk(
                getProductProvider()?.invoke(),
                qty,
                cartID,
                programId,
                programType,
                placement
            )
        }
    }

    /**
     * Called from onCreate to fill the comparison. The postal code comes from the default address,
     * then the default branch. With a code, the items are added with it. Without one, location is
     * tried when permitted, and otherwise the items are added with no postal code.
     */
    private fun loadCompareData() {
        val codes = viewModel.buildCompareItems()
        postalCode = helper.getDefaultAddress()?.postalcode
            ?: helper.getDefaultBranch()?.branchAddress?.postalcode

        when {
            !postalCode.isNullOrBlank() -> {
                if(codes.isNotEmpty()) {
                    viewModel.addItemsToCompare(postalCode, codes)
                }
            }

            LocationPermissions.hasLocationPermission() -> requestLocationAndRta()

            else -> if(codes.isNotEmpty()) {
                viewModel.addItemsToCompare(null, codes)
            }
        }
    }

    /**
     * Only RESULT_OK with data is handled. A success flag then leads either to a non-purchasable
     * dialog or to the added-to-cart path; without it an error is shown. Missing strings become
     * empty and a missing quantity becomes 0.
     */
    private fun handleAddToCartResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { intent ->
                if (intent.getBooleanExtra("SUCCESS_KEY", false)) {
                    if (intent.getBooleanExtra("NON_PURCHASABLE_KEY", false)) {
                        showNonPurchasableMessage(
                            intent.getStringExtra("NON_PURCHASABLE_MESSAGE_KEY") ?: ""
                        )
                    } else {
                        onItemAddedToCart(
                            intent.getIntExtra("QTY_KEY", 0),
                            intent.getStringExtra("CART_ID_KEY") ?: "",
                            intent.getBooleanExtra("IS_SPOT_BUY_KEY", false),
                            intent.getStringExtra("PROGRAM_ID_KEY") ?: "",
                            intent.getStringExtra("PROGRAM_TYPE_KEY") ?: ""
                        )
                    }
                } else {
                    showErrorMessage(intent.getStringExtra("ERROR_MESSAGE_KEY") ?: "")
                }
            }
        }
    }

    /**
     * Flips the search panel; the observer updates the views.
     */
    private fun onToggleClick() {
        val isSearchVisible = viewModel.compareVisibilityLiveData.value ?: false
        viewModel.setCompareVisible(!isSearchVisible)
    }

    /**
     * A blank entry shows a required error on the field; otherwise the text goes to the view model
     * and the keyboard closes.
     */
    private fun onAddClick() {
        if (viewBinding.search.enterItemEditText.text.toString().isBlank()) {
            viewBinding.search.enterItemEditTextLayout.isErrorEnabled = true
            viewBinding.search.enterItemEditTextLayout.error = getString(R.string.required)
        } else {
            viewBinding.search.enterItemEditTextLayout.isErrorEnabled = false
            viewModel.addToCompare(viewBinding.search.enterItemEditText.text.toString())
            AppUtils.hideKeyboard(this, viewBinding.search.enterItemEditText)
        }
    }

    /**
     * When this is the last activity in the task, onBackTapped runs before finishing; otherwise
     * back behaves normally.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            onBackTapped()
            finish()
        } else super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape collapses the search panel and hides the title, input and warnings; portrait
        // shows only the title again, and the input stays hidden until the panel is toggled.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewModel.setCompareVisible(false)
            SearchPageHelper.setViewShown(viewBinding.search.compareLookUpComponentTitleLayout, false)
            SearchPageHelper.setViewShown(viewBinding.search.addToCompareButton, false)
            SearchPageHelper.setViewShown(viewBinding.search.enterItemEditTextLayout, false)
            SearchPageHelper.setViewShown(viewBinding.search.skuErrorWarning, false)
            SearchPageHelper.setViewShown(viewBinding.search.exeededMaxItemsWarning, false)
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            SearchPageHelper.setViewShown(viewBinding.search.compareLookUpComponentTitleLayout, true)
            SearchPageHelper.hideView(viewBinding.search.addToCompareButtonBottomPadding)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ProductCompareBinding.inflate(layoutInflater)

        // Observers are registered before the data load at the end of onCreate, so results from
        // loadCompareData reach the views.
        observeViewModel()
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.compare)
        }

        // Taking focus on touch pulls focus away from a quantity field so its value is stored;
        // returning false lets the scroll go on.
        viewBinding.activityProductCompareNestedScrollView.setOnTouchListener { view, _ ->
            view.requestFocus()
            false
        }

        viewBinding.activityProductCompareHorizontalScrollView.setOnTouchListener { view, _ ->
            view.requestFocus()
            false
        }

        // Input and add button start matching the panel's current visibility, which defaults to
        // hidden.
        SearchPageHelper.setViewShown(viewBinding.search.enterItemEditTextLayout, viewModel.compareVisibilityLiveData.value ?: false)
        SearchPageHelper.setViewShown(viewBinding.search.addToCompareButton, viewModel.compareVisibilityLiveData.value ?: false)

        viewBinding.search.compareLookUpComponentTitleLayout.setOnClickListener { onToggleClick() }

        viewBinding.search.addToCompareButton.setOnClickListener { onAddClick() }

        viewBinding.search.enterItemEditText.onFocusChangeListener =
            View.OnFocusChangeListener { _, _ ->
                viewBinding.search.enterItemEditTextLayout.isErrorEnabled = false
            }

        // The switch goes through the view model, and the table is redrawn through
        // compareFlagLiveData.
        viewBinding.qtyHeader.selectHighlightDiffSwitch.setOnClickListener { viewModel.toggleSearchFlag() }
        loadCompareData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_product_compare_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // Share first fetches the products by the codes of the current compares, skipping
            // entries without a product; sharing happens in the compareTabLiveData observer.
            R.id.activity_product_compare_menu_share -> viewModel.fetchCompareProducts(compares?.mapNotNull { it.product?.code })
        }

        return super.onOptionsItemSelected(item)
    }

    companion object{
        private val TAG: String = ProductCompareActivity::class.java.simpleName
    }
}
