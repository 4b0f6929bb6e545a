/*
 * Shows the order-history filter menu, backed by an order-history view model shared with the host
 * activity. populateFilters builds the list of filter categories from whichever option sets the
 * view model holds. Tapping a category opens a sub-dialog or starts a load of user options.
 * observeViewModel keeps the progress indicator, the button labels and visibility, and the list
 * rows in step with the view model's live data. When dateRangeLiveData emits while this dialog is
 * the top dialog, it opens the user filter dialog.
 */
package com.melraren.mobile.android.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.OrderHistoryFilterOptionsBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.OrderHistoryViewModel
import com.melraren.mobile.android.mvvm.viewmodel.ViewModelFactoryTwo
import com.melraren.mobile.android.ui.adapter.OrderHistoryFilterAdapter
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar
import com.melraren.mobile.android.util.ActivityLauncher

class FilterOptionsDialogFragment : BaseDialogFragment() {

    companion object {}

    private lateinit var viewBinding: OrderHistoryFilterOptionsBinding
    private lateinit var adapter: OrderHistoryFilterAdapter
    /**
     * These labels are shown as rows and also serve as the keys matched in onFilterSelected, so a
     * label must be changed in both places together.
     */
    private val filterItems: MutableList<String> = mutableListOf()
    private lateinit var orderHistoryFilterOptionsProgressBar: RelativeLayout
    private lateinit var orderHistoryFilterOptionsProgressBarDots: DotProgressBar

    /**
     * activityViewModels scopes the instance to the host activity, so this dialog shares it with
     * other fragments of that activity that obtain it the same way.
     */
    private val viewModel: OrderHistoryViewModel by activityViewModels {
        ViewModelFactoryTwo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app theme to the dialog instead of the default dialog theme.
        setStyle(STYLE_NORMAL, R.style.Theme_MelrarenMobile)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        viewBinding = OrderHistoryFilterOptionsBinding.inflate(layoutInflater)

        viewBinding.filterToolBarCloseButton.setOnClickListener { onCloseClicked(it) }
        viewBinding.filterToolBarClearFiltersButton.setOnClickListener { onClearFiltersClicked(it) }
        viewBinding.showOrdersButton.setOnClickListener { onShowOrdersClicked(it) }

        // Observers that use this fragment as owner deliver values only after it is started, which
        // is after onCreateView returns. So the progress views assigned below are set before the
        // searchLiveData observer reads them, and adapter is set before the errorLiveData observer
        // uses it.
        populateFilters()
        observeViewModel()

        orderHistoryFilterOptionsProgressBar = viewBinding.loadingProgressLayout
        orderHistoryFilterOptionsProgressBarDots = viewBinding.loadingProgressBar

        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun onCloseClicked(view: View?) {
        dismiss()
    }

    private fun onClearFiltersClicked(view: View?) {
        // Only the view model state is cleared; the dialog stays open.
        viewModel.clearAllFilters()
    }

    private fun onShowOrdersClicked(view: View?) {
        // Closes the dialog just as the close button does; filters already set in the view model
        // stay as they are.
        dismiss()
    }

    private fun populateFilters() {
        // A category is listed only when its option set is non-empty, and User depends on
        // filtersActive instead. For example, with date ranges and account options but no sort
        // options, the list is Date Range, Account.
        if (viewModel.dateRangeOptions.isNotEmpty()) filterItems.add("Date Range")
        if (viewModel.selectedSortOptions.isNotEmpty()) filterItems.add("Channel")
        if (viewModel.filterOptions.isNotEmpty()) filterItems.add("Account")
        if (viewModel.filtersActive) filterItems.add("User")

        val layoutManager = LinearLayoutManager(activity)
        adapter = OrderHistoryFilterAdapter(
            filterItems,
            viewModel.dateRangeOptions,
            viewModel.selectedSortOptions,
            viewModel.filterOptions,
            viewModel.selectedFilters,
            object : OrderHistoryFilterAdapter.OnFilterSelectedListener {
                override fun onFilterSelected(filterType: String) {
                    // Labels not matched here do nothing. Each sub-dialog is shown on the
                    // activity's fragment manager under a tag that the dateRangeLiveData observer
                    // looks up, so the tags in both places must stay identical.
                    when (filterType) {
                        "Date Range" -> {
                            activity?.supportFragmentManager?.let {
                                DateRangeFilterDialog().show(it, "OrderHistoryDateRangeFilterOptionsDialogFragment")
                            }
                        }
                        "Channel" -> {
                            activity?.supportFragmentManager?.let {
                                OrderHistoryChannelFilterDialog().show(it, "OrderHistoryChannelFilterOptionsDialogFragment")
                            }
                        }
                        "Account" -> {
                            activity?.supportFragmentManager?.let {
                                AccountFilterDialog().show(it, "OrderHistoryAccountFilterOptionsDialogFragment")
                            }
                        }
                        "User" -> {
                            // User opens no dialog directly; the user filter dialog is shown later
                            // from the dateRangeLiveData observer.
                            viewModel.loadUserFilterOptions()
                        }
                    }
                }
            }
        )

        viewBinding.recyclerview.layoutManager = layoutManager
        viewBinding.recyclerview.adapter = adapter
        viewBinding.recyclerview.addItemDecoration(DividerItemDecoration(activity, layoutManager.orientation))
    }

    private fun observeViewModel() {
        viewModel.searchLiveData.observe(this) { totalFound ->
            ActivityLauncher.setViewShown(orderHistoryFilterOptionsProgressBar, totalFound!!)
            ActivityLauncher.setViewShown(orderHistoryFilterOptionsProgressBarDots, totalFound)
        }

        viewModel.errorLiveData.observe(this) {
            // Redraws every category row without changing the list; with four categories, that is
            // rows 0 to 3.
            adapter.notifyItemRangeChanged(0, filterItems.size)
        }

        // The emitted summary is not read. The label count comes from totalItems, so 1 picks the
        // singular plural form. Both buttons are shown only while hasActiveFilters is true.
        viewModel.summaryState.observe(this) { summary ->
            viewBinding.showOrdersButton.text = resources.getQuantityString(
                R.plurals.show_order_total,
                viewModel.totalItems,
                viewModel.totalItems
            )
            ActivityLauncher.setViewShown(viewBinding.showOrdersButton, viewModel.hasActiveFilters())
            ActivityLauncher.setViewShown(viewBinding.filterToolBarClearFiltersButton, viewModel.hasActiveFilters())
        }

        viewModel.dateRangeLiveData.observe(this) {
            val dateRangeFilterOptionsDialog = activity?.supportFragmentManager?.findFragmentByTag(
                "OrderHistoryDateRangeFilterOptionsDialogFragment"
            ) as? DialogFragment
            val orderHistoryChannelFilterOptionsDialogFragment = activity?.supportFragmentManager?.findFragmentByTag(
                "OrderHistoryChannelFilterOptionsDialogFragment"
            ) as? DialogFragment
            val orderHistoryAccountFilterOptionsDialogFragment = activity?.supportFragmentManager?.findFragmentByTag(
                "OrderHistoryAccountFilterOptionsDialogFragment"
            ) as? DialogFragment
            val orderHistoryUserFilterOptionsDialogFragment = activity?.supportFragmentManager?.findFragmentByTag(
                "OrderHistoryUserFilterOptionsDialogFragment"
            ) as? DialogFragment

            // The user filter dialog opens only when this dialog is added, visible and showing,
            // and none of the four sub-dialogs is already showing. This prevents a second user
            // dialog, or one stacked over another sub-dialog.
            if (isVisible && isAdded) {
                if (dialog?.isShowing == true) {
                    if (dateRangeFilterOptionsDialog?.dialog?.isShowing == true) return@observe
                    if (orderHistoryChannelFilterOptionsDialogFragment?.dialog?.isShowing == true) return@observe
                    if (orderHistoryAccountFilterOptionsDialogFragment?.dialog?.isShowing == true) return@observe
                    if (orderHistoryUserFilterOptionsDialogFragment?.dialog?.isShowing == true) return@observe

                    activity?.supportFragmentManager?.let {
                        UserFilterDialog().show(it, "OrderHistoryUserFilterOptionsDialogFragment")
                    }
                }
            }
        }
    }
}
