/*
 * Shows the products of one stock program and lets the user search, sort, filter and open each
 * product, while KsProgramItemDetailViewModel does the loading and the activity only renders what
 * it emits. onCreate hands the program from the intent to the view model, then subscribes to its
 * LiveData streams and wires the search box and the sort button. Products arrive in pages: page 1
 * builds a fresh adapter, scroll listener and divider, and later pages only refresh that adapter.
 * The last emitted filter list and menu state are cached in fields, because the filter dialog, the
 * empty-state logic and the options menu read them later. Child screens are opened through result
 * launchers, and their results are passed back to the view model, which then emits new state.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.melraren.api.data.lorlador.refresh.CustomFields
import com.melraren.api.data.lorlador.refresh.KSFulfillmentCustomFieldsPayload
import com.melraren.api.data.lorlador.refresh.KSProgramItemDetailsFilterOption
import com.melraren.api.data.lorlador.refresh.ProductInfo
import com.melraren.api.data.lorlador.refresh.ProgramV2
import com.melraren.api.data.lorlador.refresh.VendLocationType
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSProgramItemDetailMenuState
import com.melraren.mobile.android.data.KSProgramItemDetailResponse
import com.melraren.mobile.android.mvvm.viewmodel.KsProgramItemDetailViewModel
import com.melraren.mobile.android.mvvm.viewmodel.LoadViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener
import com.melraren.mobile.android.ui.dialog.FilterDialog
import com.melraren.mobile.android.ui.dialog.SortDialog
import com.melraren.mobile.android.util.ViewUtils
import com.melraren.mobile.android.util.hideKeyboard
import com.melraren.mobile.android.util.showKeyboard
import app.lorlador.adapter.ProductAdapter

import app.binding.ChipWithBorderBinding
import app.binding.ChipWithoutBorderBinding
import app.binding.KsProgramItemDetailFulfillmentRowBinding
import app.binding.KsProgramItemDetailBinding

class KSProgramItemDetailV2Activity : BaseActivity() {

    /**
     * The viewModels delegate creates the view model lazily through LoadViewModelFactory and keeps
     * it across configuration changes. The setProgram call in onCreate is the first access.
     */
    private val viewModel by viewModels<KsProgramItemDetailViewModel> { LoadViewModelFactory() }
    /**
     * Assigned in onCreate. As a lateinit property, any read before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: KsProgramItemDetailBinding

    /**
     * Replaced each time a page-1 response arrives. Later pages only call setShowLoading and
     * notifyDataSetChanged on it.
     */
    private var productAdapter: ProductAdapter? = null
    /**
     * Kept so the previous divider can be removed before a new one is added. Without this, each
     * fresh page 1 would stack another divider.
     */
    private var itemDecoration: DividerItemDecoration? = null
    /**
     * Kept so the previous load-more listener can be removed. Otherwise an old listener would keep
     * calling loadNextPage alongside the new one.
     */
    private var loadMoreListener: ResettableScrollListener? = null

    /**
     * Holds the latest list from filterOptionsLiveData. The filter dialog copies it, and
     * updateEmptyState reads it to tell a filtered empty result from an empty program. It starts
     * empty, so "any selected" is false until the first emission.
     */
    private var filterOptions = listOf<KSProgramItemDetailsFilterOption>()

    /**
     * Read by onCreateOptionsMenu, which runs again after the menuStateLiveData observer calls
     * invalidateOptionsMenu.
     */
    private var menuState: KSProgramItemDetailMenuState = KSProgramItemDetailMenuState()

    /**
     * Back first closes an open search box: it hides the keyboard, clears the text and the box,
     * and asks the view model to refresh the unsearched list. Only when the box is hidden does
     * back leave the screen, and as task root it calls goHomeIfNeeded before finishing.
     */
    override fun onBackPressed() {
        if (viewBinding.toolbar.melrarenToolbarSearchBox.visibility == View.VISIBLE) {
            val searchText = viewBinding.toolbar.melrarenToolbarSearchEditText
            val clearBtn = viewBinding.toolbar.melrarenToolbarSearchClear
            hideKeyboard(this, searchText)
            searchText.setText("")
            ViewUtils.hideView(clearBtn)
            ViewUtils.hideView(viewBinding.toolbar.melrarenToolbarSearchBox)
            viewModel.onSearchRefresh()
        } else if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before the toolbar inside it is set as
        // the action bar.
        viewBinding = KsProgramItemDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar.melrarenToolbar)
        supportActionBar?.run {
            title = getString(R.string.keep_stock_program_detail_v2)
            setDisplayHomeAsUpEnabled(true)
        }
        // The typed getParcelableExtra overload is only available from API 33
        viewModel.setProgram(
            if (Build.VERSION.SDK_INT >= 33) {
                // Returns null when the extra is absent, and that null is passed straight to
                // setProgram.
                intent.getParcelableExtra("SELECTED_PROGRAM_V2", ProgramV2::class.java)
            } else {
                intent.getParcelableExtra<ProgramV2>("SELECTED_PROGRAM_V2")
            }
        )

        // Observers are attached after setProgram. LiveData still delivers its latest value once
        // the activity is started, so values set during setProgram are not lost.
        observeViewModel()
        setupSearch()
        // The sort button is wired to onFilterClick, which shows the SortDialog. The dialog's
        // callback hands the chosen sort to the view model, which reloads the list.
        viewBinding.sortBtn.setOnClickListener(::onFilterClick)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        // Each item's visibility comes from the cached menuState. findItem returns null when the
        // menu lacks the id, so let skips it.
        inflater.inflate(R.menu.activity_ks_program_item_details_v2_menu, menu)

        //Set search options
        menu.findItem(R.id.activity_lorlador_item_details_menu_search)?.let { menuItem ->
            menuItem.isVisible = menuState.searchMenuVisibility
        }

        menu.findItem(R.id.activity_lorlador_item_menu_add)?.let { menuItem ->
            menuItem.isVisible = menuState.addSKuVisibility
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up button reuses the back logic, so it also closes an open search
                // before leaving.
                onBackPressed()
                return true
            }

            R.id.activity_lorlador_item_details_menu_search -> {
                // Unlike the other cases, this one does not return true and ends with the
                // superclass result.
                openSearch()
            }
            R.id.activity_lorlador_item_menu_add -> {
                openAddSku()
                return true
            }

        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including each return from a child activity.
        viewModel.trackProgramViewed()
    }

    /**
     * Launchers are registered as property initializers, so registration happens before the
     * activity starts, which registerForActivityResult requires.
     */
    private val addSkuLauncher = registerForActivityResult(StartActivityForResult(), ::handleAddSkuResult)

    private fun openAddSku() {
        val intent = Intent(this, KSAddSkuToProgramV2Activity::class.java)
        // The view model fills in the extras the add-SKU screen reads.
        viewModel.putAddSkuExtras(intent)
        addSkuLauncher.launch(intent)
    }

    private val editProgramLauncher = registerForActivityResult(StartActivityForResult(), ::handleEditProgramResult)

    /**
     * customFields comes from the page-1 response captured by the edit button listener in the
     * products observer.
     */
    private fun openEditProgram(customFields: CustomFields?) {
        val intent = Intent(this, KSEditProgramActivity::class.java)
        viewModel.putEditProgramExtras(intent, customFields)
        editProgramLauncher.launch(intent)
    }

    private fun onFilterClick(v: View) {
        // The dialog works on a copy from the view model. Its callback passes that same list
        // object to setSortOptions, so whatever state the dialog leaves in it is what the view
        // model gets.
        val sortOptions = viewModel.getSortOptionsCopy()
        val sort = SortDialog.create(sortOptions) {
            viewModel.setSortOptions(sortOptions)
        }
        sort.show(supportFragmentManager, sort.tag)
    }

    //region Observers
    private fun observeViewModel() {
        // Rebuilds the applied-filter chip row from scratch on every emission. With options A
        // selected, B not and C selected, the row becomes a bold "clear all" chip, then A, then C.
        // isSelected is compared with true, so null counts as unselected.
        viewModel.filterOptionsLiveData.observe(this) { newOptions ->

            filterOptions = newOptions

            val anySelected = filterOptions.any { it.isSelected == true }

            ViewUtils.setGoneOrVisible(viewBinding.ksProgramItemDetailsResultsAppliedFiltersView, anySelected)


            //clear and all applied filters
            viewBinding.ksProgramItemDetailsResultsAppliedFiltersChipView.removeAllViews()
            if (anySelected) {

                //Clear all button
                val clearAll = ChipWithoutBorderBinding.inflate(layoutInflater, null, false).chipWithoutBorderView
                clearAll.text = SpannableString(getString(R.string.clear_all)).apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, 0)
                }
                clearAll.setOnClickListener(::onClearAllClick)
                viewBinding.ksProgramItemDetailsResultsAppliedFiltersChipView.addView(clearAll)

                //Selected Filters
                for (filter in filterOptions) {
                    if (filter.isSelected == true) {
                        val filterButton = ChipWithBorderBinding.inflate(layoutInflater, null, false).chipWithBorderView

                        filterButton.text = filter.displayName
                        // Closing a chip deselects that filter. The view model then emits a new
                        // list, which re-enters this observer and rebuilds the row.
                        filterButton.setOnCloseIconClickListener { view ->
                            onFilterChipCloseClick(filter, view)
                        }

                        viewBinding.ksProgramItemDetailsResultsAppliedFiltersChipView.addView(filterButton)
                    }
                }
            }
        }

        // A new search detaches the adapter and clears the laid-out rows so stale results do not
        // show while loading. The next page-1 response attaches a new adapter.
        viewModel.searchEventLiveData.observe(this) {
            viewBinding.programProducts.apply {
                adapter = null
                removeAllViewsInLayout()
                requestLayout()
            }
        }

        // Only page 1 rebinds the edit button to that response's custom fields and sets the
        // program name. Every page then goes through showProducts.
        viewModel.productsLiveData.observe(this) { response ->

            if (response.currentPage == 1) {
                viewBinding.editProgramBtn.setOnClickListener {
                    openEditProgram(response.customFields)
                }

                viewBinding.programLbl.text = response.programName
                ViewUtils.showView(viewBinding.programProducts)
            }

            showProducts(response)
        }

        // An empty message means "no error": only the error text is hidden. A non-empty one
        // replaces the list area through showErrorMessage.
        viewModel.errorEventLiveData.observe(this) { errorMessage ->
            if (errorMessage.isNotEmpty()) {
                showErrorMessage(errorMessage)
            } else {
                ViewUtils.hideView(viewBinding.ksProgramDetailErrorMessageDisplay)
            }
        }

        viewModel.messageLiveData.observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }

        // Errors while loading a further page leave the list in place and appear as a snackbar
        // instead.
        viewModel.loadMoreErrorLiveData.observe(this) { errorMsg ->
            showSnackbarWithAction(errorMsg, false)
        }

        // updateEmptyState hides the list. When hideVendScreen is set, the list is shown again and
        // its existing layout params object is changed in place to wrap-content height.
        viewModel.emptyResultLiveData.observe(this) { response ->

            updateEmptyState(response.canAddSkusToProgram)

            if (response.hideVendScreen) {
                ViewUtils.showView(viewBinding.programProducts)
                val params : ConstraintLayout.LayoutParams = viewBinding.programProducts.layoutParams as ConstraintLayout.LayoutParams
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            }

        }

        viewModel.loadingLiveData.observe(this) { isLoading ->
            showProgress(isLoading)
        }

        viewModel.menuStateLiveData.observe(this) { state ->
            menuState = state
            // Makes the framework call onCreateOptionsMenu again, which applies the new menuState.
            invalidateOptionsMenu()
        }

        // The pair is destructured into whether the filter button shows and the total item count the
        // dialog shows on its button.
        viewModel.pagingLiveData.observe(this) { (showFilter, totalItems) ->
            if (showFilter) {
                ViewUtils.showView(viewBinding.filterBtn)
                viewBinding.filterBtn.setOnClickListener {
                    val options = ArrayList<KSProgramItemDetailsFilterOption>()
                    for (option in filterOptions) {
                        options.add(option.copy())
                    }
                    val filterDialog = FilterDialog.create(options, totalItems) { selectedOptions ->
                        viewModel.setFilterOptions(selectedOptions)
                    }
                    filterDialog.show(supportFragmentManager, filterDialog.tag)
                    // show() only queues a fragment transaction. Running it now creates the
                    // dialog's views so its viewBinding can be used on the next line.
                    supportFragmentManager.executePendingTransactions()
                    filterDialog.viewBinding.cancelButton.setOnClickListener {
                        filterDialog.dialog?.dismiss()
                    }
                }
            } else {
                // When the filter is not offered, the button is hidden and its listener is removed
                // as well.
                ViewUtils.hideView(viewBinding.filterBtn)
                viewBinding.filterBtn.setOnClickListener(null)
            }
        }

        viewModel.customFieldValuesLiveData.observe(this) { fields ->

            viewBinding.fulfillmentList.removeAllViews()

            //Fill out the fields
            for (field in fields) {
                // Each pair becomes one row, with first as the label and second as the value.
                // Inflating with the parent but not attaching gives the row correct layout params
                // before addView.
                val fieldVB = KsProgramItemDetailFulfillmentRowBinding.inflate(layoutInflater, viewBinding.fulfillmentList, false)
                fieldVB.fulfillmentLabel.text = field.first
                fieldVB.fulfillmentValue.text = field.second
                viewBinding.fulfillmentList.addView(fieldVB.root)
            }

            // The whole list is gone when there are no pairs.
            ViewUtils.setGoneOrVisible(viewBinding.fulfillmentList, fields.any())
        }

        viewModel.customFieldErrorLiveData.observe(this) { errorMessage ->
            ViewUtils.setGoneOrVisible(viewBinding.fulfillmentWarningGroup, errorMessage.isNotBlank())
            viewBinding.fulfillmentWarningText.text = errorMessage
        }
    }


    private fun setupSearch() {

        // The clear button's visibility follows the text through the TextWatcher below. A query is
        // sent only on the keyboard's search action.
        val searchText = viewBinding.toolbar.melrarenToolbarSearchEditText
        val clearBtn = viewBinding.toolbar.melrarenToolbarSearchClear
        searchText.setHint(R.string.program_detail_search_hint)

        clearBtn.setOnClickListener {
            searchText.setText("")
            ViewUtils.hideView(clearBtn)
        }

        searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(text: Editable?) {
                if (text.isNullOrEmpty()) {
                    ViewUtils.hideView(clearBtn)
                } else {
                    ViewUtils.showView(clearBtn)
                }
            }
        })

        searchText.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Typing "bolt" and pressing search calls setSearchQuery("bolt"). An empty field
                // sends an empty query.
                val query = view.editableText.toString()
                viewModel.setSearchQuery(query)
                hideKeyboard(this, view)
            }
            // The listener consumes only the search action, so other editor actions keep their
            // default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    /**
     * Called when a load returns no products. The list is hidden and the message area is reused
     * for the empty text.
     */
    private fun updateEmptyState(canAddSkusToProgram: Boolean) {

        ViewUtils.showView(viewBinding.ksProgramDetailErrorMessageDisplay)
        ViewUtils.hideView(viewBinding.programProducts)

        // With filters applied, only the add button is hidden and the method returns early. Sort,
        // filter and chips stay visible so the user can change the filters.
        if (filterOptions.any { it.isSelected == true }) { //Don't show anything if the user filtered and got no results
            ViewUtils.hideView(viewBinding.addProductBtn)
            viewBinding.ksProgramDetailErrorMessageDisplay.text = getString(R.string.empty_program_with_filters_appliced)
            return
        } else {
            // With no filters applied, the add button shows only when the program accepts new
            // SKUs, and the sort and filter controls are hidden.
            ViewUtils.setGoneOrVisible(viewBinding.addProductBtn, canAddSkusToProgram)
            ViewUtils.showView(viewBinding.editProgramBtn)
            ViewUtils.hideView(viewBinding.sortBtn)
            ViewUtils.hideView(viewBinding.filterBtn)
            viewBinding.ksProgramDetailErrorMessageDisplay.text = getString(R.string.empty_program)
            viewBinding.addProductBtn.setOnClickListener { openAddSku() }
        }
    }

    /**
     * Hides every list control, including search and filter rows, so only the message remains
     * visible.
     */
    private fun showErrorMessage(errorMsg: String) {
        ViewUtils.showView(viewBinding.ksProgramDetailErrorMessageDisplay)

        ViewUtils.hideView(viewBinding.programProducts)
        ViewUtils.hideView(viewBinding.addProductBtn)
        ViewUtils.hideView(viewBinding.sortBtn)
        ViewUtils.hideView(viewBinding.filterBtn)
        ViewUtils.hideView(viewBinding.editProgramBtn)
        ViewUtils.hideView(viewBinding.searchResultsText)
        ViewUtils.hideView(viewBinding.ksProgramItemDetailsResultsAppliedFiltersView)

        viewBinding.ksProgramDetailErrorMessageDisplay.text = errorMsg
    }

    /**
     * Every page resets the screen to list mode: the search header, list, sort and edit buttons
     * are shown, and the error text and add button are hidden.
     */
    private fun showProducts(response: KSProgramItemDetailResponse) {

        if (response.searchString != null) {
            ViewUtils.showView(viewBinding.searchResultsText)
            // The header shows only when the response carries a search string. A null string hides
            // it.
            viewBinding.searchResultsText.text = getString(R.string.showing_results_for, response.searchString)
        } else {
            ViewUtils.hideView(viewBinding.searchResultsText)
        }

        viewBinding.addProductBtn.setOnClickListener(null)

        ViewUtils.showView(viewBinding.programProducts)
        ViewUtils.showView(viewBinding.sortBtn)
        viewBinding.editProgramBtn.isClickable = true
        ViewUtils.showView(viewBinding.editProgramBtn)

        ViewUtils.hideView(viewBinding.ksProgramDetailErrorMessageDisplay)
        ViewUtils.hideView(viewBinding.addProductBtn)

        if (response.currentPage == 1) {
            // Routes a tapped product by its vend location. No location opens product details, a
            // SCREEN location opens the vend screen page, and any other location type opens the
            // vend empty page.
            val onClickListener = object : ProductAdapter.OnSkuClickListener {
                override fun onItemClick(product: ProductInfo, position: Int) {

                    val productDetails = product?.productDetails
                    val screenLocation = productDetails?.vendLocation

                    if (screenLocation != null) {
                        if (screenLocation.type == VendLocationType.SCREEN) {
                            val intent = Intent(this@KSProgramItemDetailV2Activity, KSProgramVendScreenDetailsActivity::class.java).apply {
                                putExtra("KS_PROGRAM_VEND_SCREEN_DETAILS_DATA", product as Parcelable)
                                putExtra("KS_PROGRAM_VEND_SCREEN_PROGRAM_ID", response.productId)
                                putExtra("KS_PROGRAM_VEND_SCREEN_PROGRAM_NAME", response.programName)
                                putExtra("KS_PROGRAM_VEND_SCREEN_COMPANY_ID", response.companyId)
                            }
                            vendScreenLauncher.launch(intent)
                        } else {
                            val intent = Intent(this@KSProgramItemDetailV2Activity, KSProgramVendEmptyDetailsActivity::class.java).apply {
                                putExtra("KS_PROGRAM_VEND_EMPTY_DETAILS_DATA", product as Parcelable)
                                putExtra("KS_PROGRAM_VEND_EMPTY_PROGRAM_ID", response.productId)
                                putExtra("KS_PROGRAM_VEND_EMPTY_PROGRAM_NAME", response.programName)
                                putExtra("KS_PROGRAM_VEND_EMPTY_COMPANY_ID", response.companyId)
                            }
                            vendEmptyLauncher.launch(intent)
                        }
                    } else {
                        val details = Intent(this@KSProgramItemDetailV2Activity, KSProductDetailsActivity::class.java)
                        // The view model converts the product's details into the object the
                        // details screen expects.
                        details.putExtra("KS_PRODUCT_DETAILS", viewModel.toProductDetails(productDetails) as Parcelable)
                        productDetailsLauncher.launch(details)
                    }

                }
            }

            // The adapter receives only the page-1 product list. Later pages are not passed to it
            // here, only refreshed through notifyDataSetChanged.
            productAdapter = ProductAdapter(this, response.productInfos, response.showHand, response.searchString, onClickListener)

            itemDecoration?.let {
                viewBinding.programProducts.removeItemDecoration(it)
            }

            // The listener must share the RecyclerView's layout manager to know when the end is
            // reached, and then it asks the view model for the next page.
            val scrollListener = object : ResettableScrollListener() {
                override fun onPreScroll() {}

                override fun onLoadMore() {
                    viewModel.loadNextPage()
                }
            }

            val layoutManager = LinearLayoutManager(this)

            scrollListener.setLayoutManager(layoutManager)
            viewBinding.programProducts.layoutManager = layoutManager
            loadMoreListener?.let {
                viewBinding.programProducts.removeOnScrollListener(it)
            }
            loadMoreListener = scrollListener
            viewBinding.programProducts.addOnScrollListener(scrollListener)

            itemDecoration = DividerItemDecoration(this, layoutManager.orientation)
            viewBinding.programProducts.addItemDecoration(itemDecoration!!)

            viewBinding.programProducts.adapter = productAdapter
            // True exactly when the current page equals the total. For example, page 3 of 3 gives
            // true and page 2 of 3 gives false.
            productAdapter?.setShowLoading(response.currentPage == response.totalPages)
        } else {
            productAdapter?.setShowLoading(response.currentPage == response.totalPages)
            productAdapter?.notifyDataSetChanged()
        }

    }
    //endregion

    //region Button Handlers
    private fun openSearch() {
        // Opening search clears any applied filters before the box is shown and focused.
        viewModel.resetFilters()
        ViewUtils.showView(viewBinding.toolbar.melrarenToolbarSearchBox)
        viewBinding.toolbar.melrarenToolbarSearchEditText.apply {
            isFocusable = true
            requestFocus()
            showKeyboard(this@KSProgramItemDetailV2Activity, this)
        }
    }
    //endregion

    //region Activity Results
    private val vendScreenLauncher =
        registerForActivityResult(StartActivityForResult()) {
            viewModel.retrySearch()
        }

    private val vendEmptyLauncher =
        registerForActivityResult(StartActivityForResult()) {
            viewModel.retrySearch()
        }

    private val productDetailsLauncher =
        registerForActivityResult(StartActivityForResult(), ::handleVendResult)

    /**
     * Result 3 reports a replaced product. Results 5 and 6 report a bin count, which defaults to 0
     * when data or the extra is missing. Result 8 dismisses an error. Any other code, cancel
     * included, reloads the list.
     */
    private fun handleVendResult(result: ActivityResult) {
        when(result.resultCode) {
            3 -> {
                viewModel.onProductReplaced()
            }

            5, 6 -> {
                val count = result.data?.getIntExtra("BIN_REPLACEMENT_COUNT", 0) ?: 0
                viewModel.onBinsReplaced(count)
            }

            8 -> {
                viewModel.onErrorDismissed()
            }

            else -> viewModel.retrySearch()
        }
    }

    /**
     * OK reloads the list, and 7 and 8 pass true and false to the print-queue handler. Any other
     * code, cancel included, does nothing.
     */
    private fun handleAddSkuResult(activityResult: ActivityResult) {
        when(activityResult.resultCode) {
            RESULT_OK -> viewModel.retrySearch()

            7 -> {viewModel.onBinAddedToPrintQueue(true)}

            8 -> {viewModel.onBinAddedToPrintQueue(false)}
        }
    }

    private fun handleEditProgramResult(activityResult: ActivityResult) {
        // The payload is null when the result has no data or no such key, and that null is still
        // passed to onCustomFieldsLoaded.
        val returnData = activityResult.data?.extras
        val customFieldPayload : KSFulfillmentCustomFieldsPayload? = if (Build.VERSION.SDK_INT >= 33) returnData?.getParcelable(
            "KS_EDIT_PROGRAM_RESULT", KSFulfillmentCustomFieldsPayload::class.java) else returnData?.getParcelable("KS_EDIT_PROGRAM_RESULT")

        viewModel.onCustomFieldsLoaded(customFieldPayload)
    }
    //endregion

    //region Filter
    private fun onFilterChipCloseClick(filter: KSProgramItemDetailsFilterOption, v: View) {
        // The view model updates the filters, and filterOptionsLiveData then redraws the chips.
        viewModel.deselectFilter(filter)
    }

    private fun onClearAllClick(v: View) {
        // Same call as openSearch uses, so it clears every applied filter at once.
        viewModel.resetFilters()
    }
    //endregion


    companion object

}
