/*
 * Shows the order-history "Account" filter as a full-theme dialog that shares the activity-scoped
 * OrderHistoryViewModel with the order screen. The recycler lists the view model's filterOptions,
 * and each selection change asks the view model to reload orders. Two LiveData observers then
 * drive the screen: one toggles the loading views, and the other relabels and shows or hides the
 * "show orders" button from the reloaded totals. Pressing that button dismisses every
 * DialogFragment in the activity, this one included.
 */
package com.melraren.mobile.android.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.OrderHistoryFilterSelectionDialogBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.OrderHistoryViewModel
import com.melraren.mobile.android.mvvm.viewmodel.ViewModelFactoryTwo
import com.melraren.mobile.android.ui.adapter.AccountFilterAdapter
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar
import com.melraren.mobile.android.util.SearchPageHelper

class AccountFilterDialog : BaseDialogFragment() {
  private lateinit var viewBinding: OrderHistoryFilterSelectionDialogBinding

  private lateinit var orderHistoryAccountFilterOptionsProgressBar: RelativeLayout
  private lateinit var orderHistoryAccountFilterOptionsProgressBarDots: DotProgressBar

  /**
   * Scoped to the activity, so filter choices made here are seen by the order screen and any other
   * filter dialog using the same view model.
   */
  private val viewModel: OrderHistoryViewModel by activityViewModels { ViewModelFactoryTwo() }

  /**
   * Keeps the adapter built in setupAccountList for the dialog's own use.
   */
  private var adapter: AccountFilterAdapter? = null

  private fun onCloseClicked(view: View) {
    dismiss()
  }

  /**
   * Returns null when the fragment has no activity, in which case nothing is dismissed.
   */
  private fun onShowOrdersClicked(view: View) = activity
    ?.supportFragmentManager
    ?.let { fragmentManager ->

      if (fragmentManager.fragments.isNotEmpty()) {
        // Finds and closes all DialogFragments
        fragmentManager.fragments
          .filterIsInstance<DialogFragment>()
          .forEach { dialogFragment ->
            dialogFragment.dismiss()
          }
      }
    }

  private fun setupAccountList() {
    val layoutManager = LinearLayoutManager(activity)
    with(viewBinding.recyclerview) {
      setLayoutManager(layoutManager)
      // Inside with(recyclerview), this assignment sets the RecyclerView's own adapter; the also
      // block then copies it into the dialog's field.
      adapter = AccountFilterAdapter(activity as Context, viewModel.filterOptions, object : AccountFilterAdapter.FilterSelectionListener {
        override fun onSelectionChanged() {
          viewModel.reloadOrders()
        }
      }).also {
        this@AccountFilterDialog.adapter = it
      }
      (layoutParams as ConstraintLayout.LayoutParams).apply {
        // getDimension returns pixels as a float; toInt drops the fraction.
        marginStart = this@AccountFilterDialog.resources.getDimension(R.dimen.bodyMargin).toInt()

        // Reassigning the same params object makes the view apply the changed margin.
        setLayoutParams(this)
      }

      addItemDecoration(
        DividerItemDecoration(activity, layoutManager.orientation)
      )
    }
  }

  private fun observeViewModel() {
    // The lateinit progress views are assigned only after this call in onCreateView; this works
    // because LiveData does not deliver values until the fragment is started.
    viewModel.searchLiveData.observe(this) { shouldViewBeShown ->
      with(SearchPageHelper) {
        orderHistoryAccountFilterOptionsProgressBar.setViewShown(shouldViewBeShown)
        orderHistoryAccountFilterOptionsProgressBarDots.setViewShown(shouldViewBeShown)
      }
    }

    // Each summary update rebuilds the plural label from totalItems, for example "show 1 order"
    // versus "show 5 orders".
    viewModel.summaryState.observe(this) { _ ->
      viewBinding.showOrdersButton.text = resources.getQuantityString(
        R.plurals.show_order_total,
        viewModel.totalItems,
        viewModel.totalItems
      )

      with(SearchPageHelper) {
        // The button is hidden while no filter is active.
        viewBinding.showOrdersButton.setViewShown(viewModel.hasActiveFilters())
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // STYLE_NORMAL with the app theme makes the dialog take the full app look rather than a
    // floating box.
    setStyle(STYLE_NORMAL, R.style.Theme_MelrarenMobile)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    viewBinding = OrderHistoryFilterSelectionDialogBinding.inflate(layoutInflater).apply {

      filterToolBarBackButton.setOnClickListener { view ->
        onCloseClicked(view)
      }

      showOrdersButton.setOnClickListener { view ->
        onShowOrdersClicked(view)
      }

      filterToolBarTitle.text = resources.getString(R.string.account)
    }

    // Add all accounts as filter options
    setupAccountList()

    // Listen to loading and order summary updates from ViewModel
    observeViewModel()

    viewBinding.apply {
      orderHistoryAccountFilterOptionsProgressBar = loadingProgressLayout
      orderHistoryAccountFilterOptionsProgressBarDots = loadingProgressBar
    }

    return viewBinding.root
  }

  override fun onStart() {
    super.onStart()

    // A tap outside the dialog cancels it without reloading anything further.
    dialog?.setCanceledOnTouchOutside(true)
  }
}
