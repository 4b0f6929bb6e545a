/*
 * Shows a full-screen dialog of filters for product search results, with its state and actions
 * owned by a view model built from the constructor arguments. onCreateView binds the views and
 * wires the buttons. It then fills the filter list through an adapter backed by the view model,
 * subscribes to the view model's observables and finally resets the filters. Emissions from the
 * view model drive everything else: the spinner, the buttons, dismissal, listener callbacks, host
 * alerts and launches of other activities. Results from the branch and attribute screens go back
 * into the view model. The companion's create picks between this dialog and the legacy one.
 */
package com.melraren.mobile.android.mvvm.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lorlador.adapter.SearchFilterAdapter
import app.binding.ProductSearchFilterDialogBinding
import com.melraren.api.data.search.SearchPageData
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.ProductSearchResultsAttributeFilterActivity
import com.melraren.mobile.android.mvvm.viewmodel.ProductSearchResultsFilterViewModel
import com.melraren.mobile.android.mvvm.viewmodel.SearchResultsViewModelFactory
import com.melraren.mobile.android.ui.activities.SelectABranchActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.BaseDialogFragment
import com.melraren.mobile.android.ui.dialog.ProductSearchResultsFilterDialog
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.ViewUtils

/**
 * The defaults give the no-argument constructor the system uses to recreate the dialog.
 */
class ProductSearchResultsFilterFragment(
    private val isCompact: Boolean = false,
    private val searchData: SearchPageData? = null,
    private val productSearchResultsFilterListener: FilterListener? = null
) : BaseDialogFragment() {

    /**
     * Callbacks to the caller. onSearchTextChanged receives each non-null componentId that
     * filterUrl emits, and onResetRequested fires from the cancel button.
     */
    interface FilterListener {
        fun onSearchTextChanged(componentId: String?)
        fun onResetRequested()
    }

    /**
     * These are set in onCreateView, and reading any of them earlier throws.
     */
    private lateinit var viewsBinding: ProductSearchFilterDialogBinding
    private lateinit var recyclerView: RecyclerView
    /**
     * This is assigned in setupRecyclerView, and observeViewModel binds filterRows to its
     * submitList, so setupRecyclerView must run first (see the order in onCreateView).
     */
    private lateinit var adapter: SearchFilterAdapter
    private lateinit var clearFiltersView: TextView
    private lateinit var showProductsView: TextView
    private lateinit var progressBar: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it applies before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_MelrarenMobile)
        // A dialog recreated by the system has lost its data and listener (see create), so it is
        // closed.
        if (productSearchResultsFilterListener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewsBinding = ProductSearchFilterDialogBinding.inflate(layoutInflater)
        clearFiltersView = viewsBinding.productSearchResultsFilterResetBtn
        showProductsView = viewsBinding.productSearchResultsFiltersShowProductsBtn
        showProductsView.setOnClickListener(::onShowProductsClick)
        progressBar = viewsBinding.productSearchResultsFiltersProgressView
        recyclerView = viewsBinding.productSearchResultsFiltersRecyclerView
        viewsBinding.cancelButton.setOnClickListener(::onResetClick)
        setupRecyclerView()
        observeViewModel()
        // This runs after the observers are registered, so each new view begins from reset filters
        // with the UI already listening.
        viewModel.resetFilters()
        return viewsBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Tapping outside the dialog closes it.
        dialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * This is null when the host is not a BaseActivity, and then toast and error emissions are
     * silently dropped.
     */
    private fun getHostCallbacks(): BaseActivity? = activity as? BaseActivity

    private fun onShowProductsClick(view: View) {
        viewModel.onClearClicked()
    }

    private fun onResetClick(view: View) {
        productSearchResultsFilterListener?.onResetRequested()
    }

    /**
     * Both launchers are property initializers, so they register during construction, before the
     * fragment is created, as the Activity Result API requires.
     */
    private val attributeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleAttributeFilterResult(result)
    }

    private val branchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleBranchResult(result)
    }

    /**
     * The view model is created lazily on first access, in setupRecyclerView, and the factory
     * receives the fragment's arguments together with the constructor values.
     */
    private val viewModel: ProductSearchResultsFilterViewModel by viewModels {
        SearchResultsViewModelFactory(this, arguments, isCompact, searchData)
    }

    private fun handleAttributeFilterResult(result: ActivityResult) {
        viewModel.handleFilterResult(result.resultCode, result.data)
    }

    private fun handleBranchResult(result: ActivityResult) {
        // The result is not inspected, so the branch filter is applied whatever the result code.
        viewModel.applyBranchFilter()
    }

    private fun setupRecyclerView() {
        val manager = LinearLayoutManager(activity)

        recyclerView.apply {
            setHasFixedSize(false)
            layoutManager = manager
            // The qualified this stores the new adapter in the fragment's field, and the next line
            // then hands it to the RecyclerView's own adapter property.
            this@ProductSearchResultsFilterFragment.adapter = SearchFilterAdapter(activity as Context, viewModel)
            adapter = this@ProductSearchResultsFilterFragment.adapter
            // The divider is added only when the list has no decoration yet, so a repeated setup
            // on the same RecyclerView would not stack dividers.
            DividerItemDecoration(activity, manager.orientation)
                .takeIf { itemDecorationCount == 0 }
                ?.let(recyclerView::addItemDecoration)
        }
    }

    private fun observeViewModel() {
        // The view lifecycle detaches these observers when the view is destroyed, so no emission
        // touches a stale binding.
        val filterView = viewLifecycleOwner
        viewModel.run {
            loading.observe(filterView) { isLoading ->
                ViewUtils.setViewShown(progressBar, isLoading)
            }
            // Any emission closes the dialog, whatever its value.
            clear.observe(filterView) {
                dismiss()
            }
            filterUrl.observe(filterView) { componentId ->
                componentId?.let { productSearchResultsFilterListener?.onSearchTextChanged(it) }
            }
            toast.observe(filterView) { message ->
                getHostCallbacks()?.showSimpleDialog(message)
            }
            errorDialog.observe(filterView) { pair ->
                getHostCallbacks()?.showBasicAlert(pair.first, pair.second)
            }
            // The launch data is copied into a bundle and attached as extras.
            launch.observe(filterView) { launchData ->
                val launchIntent = FeatureRoutingIntent(requireContext(), launchData.activityClass).apply {
                    val bundle = Bundle()
                    FeatureRoutingIntent.putIntentData(bundle, launchData.intentData)
                    putExtras(bundle)
                }
                // Only the branch and attribute screens go through launchers, so their results
                // return to the view model, while any other activity starts without a result.
                when (launchData.activityClass) {
                    SelectABranchActivity::class.java -> launchIntent.let(branchLauncher::launch)
                    ProductSearchResultsAttributeFilterActivity::class.java -> launchIntent.let(attributeLauncher::launch)
                    else -> launchIntent.let(::startActivity)
                }
                // This finishes the whole host activity, not just the dialog.
                if (launchData.shouldReplaceCurrentActivity) activity?.finish()
            }
            headerVisibility.observe(filterView) { visible ->
                ViewUtils.setViewShown(clearFiltersView, visible)
                clearFiltersView.setOnClickListener { clearAllFilters() }
            }
            // A null text hides the show-products button, and a non-null text shows it with that
            // label.
            totalItemsText.observe(filterView) { text ->
                ViewUtils.setViewShown(showProductsView, text != null)
                showProductsView.text = text
            }
            filterRows.observe(filterView, adapter::submitList)
        }
    }

    companion object FACTORY {
        // Uses the MVVM dialog when its feature flag is on, the legacy dialog otherwise.
        fun create(isCompact: Boolean, searchData: SearchPageData?, listener: FilterListener): BaseDialogFragment {
            // The flag is checked on every call, so toggling it affects only dialogs created
            // afterwards.
            return if (FeatureFlagsManager.FeatureFlag.ANDROID_MVVM_SEARCH_FILTER_DIALOG.isEnabled()) {
                ProductSearchResultsFilterFragment(isCompact, searchData, listener)
            } else {
                // The legacy dialog receives the same three arguments.
                ProductSearchResultsFilterDialog.create(isCompact, searchData, listener)
            }
        }
    }
}
