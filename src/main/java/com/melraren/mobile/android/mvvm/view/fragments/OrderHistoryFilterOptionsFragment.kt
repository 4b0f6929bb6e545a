/*
 * Shows a full-screen dialog listing the order history filter categories that the activity-scoped
 * RecentlyPurchasedProductViewModel has options for, and opens a separate dialog for whichever
 * category is tapped. onCreateView wires the buttons, builds the category list, registers
 * observers and then captures the progress views. Selections made in the sub-dialogs live in the
 * shared view model and come back through LiveData: the loading flag drives the progress overlay,
 * the cleared event refreshes the rows, and the total label updates the apply button's count and
 * visibility.
 */
package com.melraren.mobile.android.mvvm.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecentlyPurchasedFilterDialogBinding
import com.melraren.mobile.android.ui.adapter.OrderHistoryFilterAdapter
import com.melraren.mobile.android.mvvm.viewmodel.AppConfigViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.RecentlyPurchasedProductViewModel
import com.melraren.mobile.android.ui.dialog.BaseDialogFragment
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar
import com.melraren.mobile.android.util.SearchPageHelper

class OrderHistoryFilterOptionsFragment : BaseDialogFragment() {
    private lateinit var viewBinding: RecentlyPurchasedFilterDialogBinding
    private lateinit var adapter: OrderHistoryFilterAdapter
    /**
     * Category labels in display order; onFilterSelected matches these same strings, so a label
     * change must be made in both places.
     */
    private val filterOptions: MutableList<String> = mutableListOf()
    private lateinit var orderHistoryFilterOptionsProgressBar: RelativeLayout
    private lateinit var orderHistoryFilterOptionsProgressBarDots: DotProgressBar

    /**
     * Scoped to the activity, so this dialog, the date range and account dialogs it opens, and the
     * host all read and write the same filter state.
     */
    private val viewModel: RecentlyPurchasedProductViewModel by activityViewModels { AppConfigViewModelFactory() }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the app theme with STYLE_NORMAL rather than a dialog theme.
        setStyle(DialogFragment.STYLE_NORMAL, com.melraren.mobile.android.R.style.Theme_MelrarenMobile)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RecentlyPurchasedFilterDialogBinding.inflate(layoutInflater)
        viewBinding = binding

        viewBinding.closeButton.setOnClickListener { onCloseClick(it) }
        viewBinding.filterToolBarClearFiltersButton.setOnClickListener { onClearFiltersClick(it) }
        viewBinding.showPurchasedProductsButton.setOnClickListener { onApplyClick(it) }

        setupFilterRecycler()

        observeViewModel()

        // These are assigned after observeViewModel registers its observers; LiveData only
        // delivers to an owner that is at least started, so both fields are set before the loading
        // observer first reads them.
        orderHistoryFilterOptionsProgressBar = viewBinding.loadingProgressLayout
        orderHistoryFilterOptionsProgressBarDots = viewBinding.loadingProgressBar

        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Tapping outside also dismisses the dialog, as the close and apply buttons do.
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onClearFiltersClick(v: View) {
        // Only asks the view model to reset; the rows redraw when filterClearedLiveData emits.
        viewModel.clearAllFilters()
    }

    private fun onApplyClick(v: View) {
        // Selections are already held in the shared view model, so applying only needs to close
        // the dialog.
        dismiss()
    }

    private fun setupFilterRecycler() {
        // A row is added only for a category that has options, so with account options alone the
        // list is ["Account"], and with neither it is empty.
        if (viewModel.dateRangeFilterOptions.isNotEmpty()) {
            filterOptions.add("Date Range")
        }
        if (viewModel.accountFilterOptions.isNotEmpty()) {
            filterOptions.add("Account")
        }

        val linearLayoutManager = LinearLayoutManager(activity)
        viewBinding.recyclerview.apply {
            this@OrderHistoryFilterOptionsFragment.adapter = OrderHistoryFilterAdapter(
                filterOptions,
                viewModel.dateRangeFilterOptions,
                emptyList(),
                viewModel.accountFilterOptions,
                emptyList(),
                object : OrderHistoryFilterAdapter.OnFilterSelectedListener {
                    override fun onFilterSelected(filterType: String) {
                        when (filterType) {
                            "Date Range" -> {
                                // The sub-dialog goes on the activity's fragment manager rather
                                // than this fragment's child manager; if the fragment has no
                                // activity, nothing opens.
                                activity?.supportFragmentManager?.let { fragmentManager ->
                                    val dialogFragment = DateRangeFilterFragment()
                                    dialogFragment.show(fragmentManager, "RecentlyPurchasedProductsV2DateRangeFilterOptionsDialogFragment")
                                }
                            }
                            "Account" -> {
                                activity?.supportFragmentManager?.let { fragmentManager ->
                                    val dialogFragment = AccountFilterOptionsFragment()
                                    dialogFragment.show(fragmentManager, "RecentlyPurchasedProductsV2AccountFilterOptionsDialogFragment")
                                }
                            }
                        }
                    }
                },
            )
            layoutManager = linearLayoutManager
            adapter = this@OrderHistoryFilterOptionsFragment.adapter
            addItemDecoration(DividerItemDecoration(activity, linearLayoutManager.orientation))
        }
    }

    private fun observeViewModel() {
        viewModel.pageLoadingLiveData.observe(this@OrderHistoryFilterOptionsFragment) { isPageLoading ->
            SearchPageHelper.setViewShown(orderHistoryFilterOptionsProgressBar, isPageLoading)
            SearchPageHelper.setViewShown(orderHistoryFilterOptionsProgressBarDots, isPageLoading)
        }

        viewModel.filterClearedLiveData.observe(this@OrderHistoryFilterOptionsFragment) {
            // Rebinds every row so each redraws from the cleared view model state without
            // replacing the adapter.
            adapter.notifyItemRangeChanged(0, filterOptions.size)
        }

        // The emitted value is ignored; totalProductCount picks the plural form and also fills in
        // the number.
        viewModel.totalLabelLiveData.observe(this@OrderHistoryFilterOptionsFragment) { _ ->
            viewBinding.showPurchasedProductsButton.text = resources.getQuantityString(com.melraren.mobile.android.R.plurals.show_product_count, viewModel.totalProductCount, viewModel.totalProductCount)
            // The apply and clear buttons are both hidden while no order filter is selected.
            SearchPageHelper.setViewShown(viewBinding.showPurchasedProductsButton, viewModel.hasSelectedOrderFilter())
            SearchPageHelper.setViewShown(viewBinding.filterToolBarClearFiltersButton, viewModel.hasSelectedOrderFilter())
        }
    }
}
