/*
 * Shows a full-screen dialog where the user picks account filters for recently purchased products.
 * It shares an activity-scoped view model with other screens, so the choices made here stay in
 * that view model after the dialog closes. The list adapter reads the view model's account filter
 * options and calls back into it to load more pages. Two LiveData observers keep the loading
 * indicator and the show-products button in step with the view model.
 */
package com.melraren.mobile.android.mvvm.view.fragments

import app.lorlador.adapter.AccountFilterAdapter
import android.app.Dialog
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
import app.binding.RecentlyPurchasedFilterSelectionDialogBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.AppConfigViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.RecentlyPurchasedProductViewModel
import com.melraren.mobile.android.ui.dialog.BaseDialogFragment
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar
import com.melraren.mobile.android.util.ViewUtilsObject

class AccountFilterOptionsFragment : BaseDialogFragment() {
    private val viewModel by activityViewModels<RecentlyPurchasedProductViewModel> { AppConfigViewModelFactory() }

    private lateinit var viewBinding: RecentlyPurchasedFilterSelectionDialogBinding
    private lateinit var accountAdapter: AccountFilterAdapter

    private lateinit var orderHistoryAccountFilterOptionsProgressBar: RelativeLayout
    private lateinit var orderHistoryAccountFilterOptionsProgressBarDots: DotProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NORMAL with the app theme makes the dialog use the full app theme instead of a
        // default dialog frame.
        setStyle(STYLE_NORMAL, R.style.Theme_MelrarenMobile)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = RecentlyPurchasedFilterSelectionDialogBinding.inflate(layoutInflater)

        viewBinding.apply {
            filterToolBarBackButton.setOnClickListener(::onCloseClick)
            showProductsButton.setOnClickListener(::onShowProductsClick)

            filterToolBarTitle.text = resources.getString(R.string.account)
            setupRecyclerView()
            // LiveData only delivers values once the fragment is started, which is after
            // onCreateView returns, so the progress fields assigned below are set before any
            // observer reads them.
            observeViewModel()
            orderHistoryAccountFilterOptionsProgressBar = viewBinding.loadingProgressLayout
            orderHistoryAccountFilterOptionsProgressBarDots = viewBinding.loadingProgressBar
        }

        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()

        // The dialog is only reached through a safe call, so nothing happens if it is null;
        // tapping outside the dialog dismisses it.
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }


    // Dismisses every dialog currently shown by the activity
    private fun onShowProductsClick(view: View) {
        // This includes this dialog itself. Only fragments added directly to the activity's
        // manager are visited, and any that are not dialogs are skipped.
        activity?.supportFragmentManager?.fragments?.forEach {
            (it as? DialogFragment)?.dismiss()
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        viewBinding.recyclerView.apply {
            this.layoutManager = layoutManager
            accountAdapter = AccountFilterAdapter(
                activity as Context,
                viewModel.accountFilterOptions,
            ) {
                // The adapter decides when to call this lambda. It asks the shared view model for
                // the next page of account options.
                viewModel.loadNextPage(true)
            }
            adapter = this@AccountFilterOptionsFragment.accountAdapter
            // The cast assumes the list's parent is a ConstraintLayout and throws otherwise. The
            // dimension is truncated to whole pixels.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = this@AccountFilterOptionsFragment.resources.getDimension(R.dimen.bodyMargin).toInt()
            }
            addItemDecoration(
                DividerItemDecoration(
                    activity,
                    layoutManager.orientation
                )
            )
        }
    }

    private fun observeViewModel() {
        // The overlay layout and its dots are always shown or hidden together.
        viewModel.pageLoadingLiveData.observe(this) { isLoading ->
            ViewUtilsObject.setViewShown(orderHistoryAccountFilterOptionsProgressBar, isLoading)
            ViewUtilsObject.setViewShown(orderHistoryAccountFilterOptionsProgressBarDots, isLoading)
        }

        viewModel.totalLabelLiveData.observe(this) {
            // The label value itself is unused; it only triggers the update. The product count
            // both picks the plural form and fills the number, so a count of 1 selects the
            // singular string.
            viewBinding.showProductsButton.text = resources.getQuantityString(
                R.plurals.show_product_count,
                viewModel.totalProductCount,
                viewModel.totalProductCount
            )
            // The button is visible only while at least one order filter is selected.
            ViewUtilsObject.setViewShown(
                viewBinding.showProductsButton,
                viewModel.hasSelectedOrderFilter()
            )
        }
    }
}
