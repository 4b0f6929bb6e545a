/*
 * Shows a list of filter options for one product-search attribute and sends the chosen option back
 * to the calling screen. Taps and query changes from the list adapter go to a view model built
 * from the intent extras, and the view model's live title, loading flag, result-count text and
 * items drive the toolbar, progress view, show button and list. On leaving, the view model's label
 * is returned under "NEW_SELECTED_FILTER_OPTION_URL": the show button always uses result code -2,
 * while back or up uses RESULT_OK only when the label is not blank.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityProductSearchResultsAttributeFilterV2Binding
import app.lorlador.adapter.FilterOptionAdapter
import com.melraren.mobile.android.mvvm.viewmodel.CategoryFilterViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.ProductSearchResultsAttributeFilterViewModel
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.SearchPageUtils

class ProductSearchResultsAttributeFilterActivity : BaseActivity() {

    companion object

    //#region Properties
    private lateinit var viewBinding: ActivityProductSearchResultsAttributeFilterV2Binding

    /**
     * Created lazily on first access, which is in onCreate, so the factory reads intent.extras
     * only once the activity has its intent.
     */
    private val viewModel: ProductSearchResultsAttributeFilterViewModel by viewModels{CategoryFilterViewModelFactory(this, intent.extras)}

    /**
     * The lambdas look up viewModel only when the adapter invokes them, so building the adapter as
     * a field does not create the view model early.
     */
    private val adapter: FilterOptionAdapter = FilterOptionAdapter(
        { viewModel.onItemClick(it) },
        { viewModel.onQueryChanged(it) }
    )
    //#endregion

    //#region Public Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityProductSearchResultsAttributeFilterV2Binding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The view model is added as an observer of this activity's lifecycle, so it receives the
        // activity's lifecycle events.
        lifecycle.addObserver(viewModel)

        viewBinding.productSearchResultsAttributeFilterShowBtn.setOnClickListener(::onShowButtonClicked)
        with(viewBinding.recyclerView){
            layoutManager = LinearLayoutManager(this@ProductSearchResultsAttributeFilterActivity)
            adapter = this@ProductSearchResultsAttributeFilterActivity.adapter
        }

        // System back goes through the same handler as the toolbar up arrow, so both paths return
        // the label the same way.
        SearchPageUtils.addBackCallback(this, ::onHandleBackPressed)

        observeViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onHandleBackPressed()
        return super.onOptionsItemSelected(item)
    }
    //#endregion

    //#region Private Methods
    private fun onShowButtonClicked(view: View) {
        val intent = Intent()
        val selectedBreadCrumbUrl = viewModel.getLabel()
        // A blank label leaves the extra out, so the caller gets result -2 with an empty intent.
        if (!selectedBreadCrumbUrl.isBlank()) intent.putExtra("NEW_SELECTED_FILTER_OPTION_URL", selectedBreadCrumbUrl)
        // Result code distinct from RESULT_OK and RESULT_CANCELED
        setResult(-2, intent)
        finish()
    }

    private fun onHandleBackPressed() {
        // At task root there is no caller to take a result, so none is set; in both branches
        // finish runs afterwards.
        if (this.isTaskRoot) goHomeIfNeeded() else {
            val selectedBreadcrumbPathname = viewModel.getLabel()
            // With a blank label no result is set, so the caller sees Android's default
            // RESULT_CANCELED.
            if(!selectedBreadcrumbPathname.isBlank()){
                val intent = Intent()
                intent.putExtra("NEW_SELECTED_FILTER_OPTION_URL", selectedBreadcrumbPathname)
                setResult(RESULT_OK, intent)
            }
        }
        finish()
    }

    private fun observeViewModel(){
        viewModel.getDisplayNameLive().observe(this){ supportActionBar?.setTitle(it) }
        viewModel.queryLive.observe(this){ showSimpleDialog(it) }
        viewModel.getLoadingLive().observe(this){ SearchPageUtils.setViewShown(viewBinding.progressView, it) }
        viewModel.getResultCountLive().observe(this){
            // Blank count text hides the show button, so it appears only once the view model
            // supplies a count string.
            SearchPageUtils.setViewShown(viewBinding.productSearchResultsAttributeFilterShowBtn, it.isNotBlank())
            viewBinding.productSearchResultsAttributeFilterShowBtn.setText(it)
        }
        viewModel.getItemsLive().observe(this, adapter::submitList)
    }
    //#endregion

}
