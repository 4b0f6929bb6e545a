/*
 * Shows one category group's subcategories in a two-column grid, loading them from a URL passed in
 * the fragment arguments. onCreate reads the URL, and onCreateView inflates the layout and calls
 * bindSubCategories. That method observes the view model's categories and then starts the load
 * with updateSearchQuery. A success response fills either the normal grid or a no-results panel
 * with suggested categories, then reports analytics to the host Listener and the tracker. Failures
 * show a generic dialog.
 */
package com.melraren.mobile.android.ui.fragments

import analytics.AdobeAnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SubCategoriesGroupFragmentBinding
import com.melraren.api.data.category.group.CategoryGroupData
import com.melraren.api.data.category.group.L0CategoriesGroupResultsData
import com.melraren.api.data.category.group.L0CustomCatalogAnalyticsData
import com.melraren.api.data.category.group.SubCategoryPageData
import com.melraren.api.util.ApiUrls
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity
import com.melraren.mobile.android.mvvm.viewmodel.CategoryGroupViewModel
import com.melraren.mobile.android.mvvm.viewmodel.CategoryViewModelFactory
import com.melraren.mobile.android.ui.activities.CustomCatgActivity
import com.melraren.mobile.android.ui.adapter.SubCategoryGroupAdapter
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.toSpanned

class SubCategoriesFragment : BaseCatalogFragment() {

    /**
     * Set only when the LO_CATEGORIES_GROUP_URL argument is present. bindSubCategories reads it
     * for the load and for the SO1/SO2 check, so a missing argument throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var subCategoriesGroupUrl: String
    private lateinit var subCategoriesGroupLayout: LinearLayout
    private lateinit var subCategoriesGroupRecyclerView: RecyclerView
    /**
     * The hosting context must implement Listener, because onAttach casts it and throws
     * ClassCastException otherwise.
     */
    private lateinit var listener: Listener
    /**
     * The view model is scoped to this fragment and built by CategoryViewModelFactory.
     */
    private val viewModel: CategoryGroupViewModel by viewModels { CategoryViewModelFactory() }

    interface Listener {
        /**
         * The Int in the pair is the tab index, 0 or 1, chosen in bindSubCategories from the group
         * URL.
         */
        fun onSubCategoriesResult(categoryGroupAnalytics: Pair<Int, L0CustomCatalogAnalyticsData>?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("LO_CATEGORIES_GROUP_URL")?.let {
            subCategoriesGroupUrl = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = SubCategoriesGroupFragmentBinding.inflate(layoutInflater)
        subCategoriesGroupLayout = binding.subCategoriesGroupLayout
        // The group stays hidden until a success response makes it visible.
        subCategoriesGroupLayout.visibility = View.GONE
        subCategoriesGroupRecyclerView = binding.subCategoriesRecyclerView
        val margin = resources.getDimension(R.dimen.bodyMargin).toInt()
        // Padding goes on the sides and bottom only, with no top padding.
        subCategoriesGroupRecyclerView.setPadding(margin, 0, margin, margin)
        bindSubCategories(binding)
        return binding.root
    }

    private fun bindSubCategories(binding: SubCategoriesGroupFragmentBinding) {
        // The observer is tied to the view lifecycle, so updates stop when the view is destroyed.
        // It is registered before updateSearchQuery runs at the end, so the result of that load
        // reaches it.
        viewModel.categories.observe(viewLifecycleOwner, {
            when(it.status) {
                ResourceStatus.SUCCESS -> {
                    when(val apiResponse = it.data) {
                        is ApiSuccessResponse<L0CategoriesGroupResultsData> -> {
                            // This stays null unless noResultsData is present. When it is set, it
                            // replaces categoriesList in the adapter.
                            var noResultsCategoriesList: MutableList<SubCategoryPageData>? = null
                            // When categoryPageData exists, the no-results panel is hidden and the
                            // title is shown. categoriesList is null when there is no page data.
                            val categoriesList = apiResponse.body?.categoryPageData?.let {
                                binding.noResultsSubCategoriesGroupLayout.visibility = View.GONE
                                binding.subCategoriesGroupTitle.visibility = View.VISIBLE
                                it.categories
                            }
                            // 0 search sub categories
                            apiResponse.body?.noResultsData?.let { noResultsData ->
                                noResultsCategoriesList = mutableListOf()
                                // In the no-results case, the title is hidden even if
                                // categoryPageData was also present.
                                binding.subCategoriesGroupTitle.visibility = View.GONE
                                // The primary heading and search label are inserted into the
                                // formatted string, which is then turned into styled text.
                                binding.noResultsSubCategoriesTextLine1.text = getString(R.string.no_results_l0_sub_categories_text,
                                    noResultsData.searchMessage?.primaryHeading, noResultsData.searchMessage?.searchLabel).toSpanned()
                                binding.noResultsSubCategoriesTextLine2.text = noResultsData.searchMessage?.primarySubHeading
                                binding.noResultsSubCategoriesTextLine3.text   = noResultsData.searchMessage?.secondarySubHeading
                                binding.noResultsSubCategoriesTextLine4.text   = noResultsData.searchMessage?.adaptiveCategoryHeading

                                // "View all" opens the root category catalog, in
                                // CustomCatgActivity for custom catalog users and in
                                // CategoriesActivity otherwise.
                                binding.noResultsSubCategoriesViewAll.setOnClickListener {
                                    val bundle =  Bundle()
                                    bundle.putString("URL", ApiUrls.categoryUrl(mBaseActivity))
                                    val intent = if(UserSingleton.getInstance().isCustomCatalogScenario() )
                                        Intent(mBaseActivity, CustomCatgActivity::class.java)
                                    else
                                        Intent(mBaseActivity, CategoriesActivity::class.java)
                                    // Clearing the task makes the opened catalog screen the only
                                    // activity in its task.
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    intent.putExtras(bundle)
                                    startActivity(intent)
                                }

                                // All suggestions are wrapped in a single SubCategoryPageData, so
                                // this list holds exactly one entry even when there are no
                                // suggestions.
                                noResultsCategoriesList.addAll(mutableListOf(SubCategoryPageData(
                                    null,
                                    noResultsData.nullResultsCategories?.map {
                                        CategoryGroupData(
                                            null,
                                            it.imageUrl,
                                            it.imageUrl300,
                                            it.imageUrl600,
                                            it.imageUrlV2,
                                            it.name,
                                            it.url
                                        )
                                    }?.toMutableList()
                                )))

                                // The suggestions section is hidden when there is nothing to
                                // suggest, while the rest of the no-results panel still shows.
                                if(noResultsData.nullResultsCategories.isNullOrEmpty()) {
                                    binding.noResultsSubSuggestionCategoriesLayout.visibility = View.GONE
                                }

                                binding.noResultsSubCategoriesGroupLayout.visibility = View.VISIBLE
                            }

                            // The no-results list wins over categoriesList. For example, a
                            // response carrying both page data and noResultsData shows only the
                            // wrapped suggestions.
                            val categoriesAdapter = SubCategoryGroupAdapter(mBaseActivity, noResultsCategoriesList ?: categoriesList, true)
                            val gridLayoutManager = GridLayoutManager(mBaseActivity, 2)
                            // Items of view type 1 take the whole row
                            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                                override fun getSpanSize(position: Int): Int {
                                    return if (categoriesAdapter.getItemViewType(position) == 1) 2 else 1
                                }
                            }
                            binding.subCategoriesRecyclerView.apply {
                                layoutManager = gridLayoutManager
                                adapter = categoriesAdapter
                                isFocusable = false
                                requestFocus()
                            }
                            // The title comes from the page name and is set to null when there is
                            // no page data.
                            binding.subCategoriesGroupTitle.text = apiResponse.body?.categoryPageData?.name
                            binding.subCategoriesGroupLayout.visibility = View.VISIBLE

                            // Analytics
                            val categoryGroupId = arguments?.getString("LO_CATEGORIES_GROUP_ID") ?: ""
                            val categoryGroupName = apiResponse.body?.categoryPageData?.name
                            // This counts top-level categories plus all their subcategories. For
                            // example, 3 categories with 2, 0 and 4 subcategories give 3 + 6 = 9.
                            val size: Int = (apiResponse.body?.categoryPageData?.categories?.size ?: 0) +
                                    (apiResponse.body?.categoryPageData?.categories?.sumOf { it.subcategories?.size ?: 0 } ?: 0)
                            // This is the tab currently selected in the custom catalog, compared
                            // below against the tab this group belongs to.
                            val tabIndex = CustomCatgActivity.getCurrentTabIndex(context)

                            var trackCategoryNavigation = false
                            // A URL containing SO1 maps to tab 0 and one containing SO2 maps to
                            // tab 1. SO1 is checked first, so a URL containing both maps to tab 0.
                            // Navigation is tracked only when the current tab matches the group's
                            // tab.
                            val categoryGroupPair = if (subCategoriesGroupUrl.contains("SO1")) {
                                trackCategoryNavigation = (tabIndex == 0)
                                Pair(0,
                                    L0CustomCatalogAnalyticsData(
                                        categoryGroupName,
                                        categoryGroupId,
                                        size
                                    )
                                )
                            } else if (subCategoriesGroupUrl.contains("SO2")) {
                                trackCategoryNavigation = (tabIndex == 1)
                                Pair(1,
                                    L0CustomCatalogAnalyticsData(
                                        categoryGroupName,
                                        categoryGroupId,
                                        size
                                    )
                                )
                            } else {
                                // Other URLs send no listener callback and no navigation tracking.
                                null
                            }
                            categoryGroupPair?.let {
                                // The host gets the tab index and analytics data on every success
                                // for SO1/SO2 groups, whichever tab is showing.
                                listener.onSubCategoriesResult(it)
                            }

                            // This stays false for URLs without SO1/SO2 and when the group's tab
                            // is not the selected one.
                            if (trackCategoryNavigation) {
                                AdobeAnalyticsTracker.getInstance().apply {
                                    trackNavigationCategory(
                                        categoryGroupName,
                                        categoryGroupId,
                                        size
                                    )
                                }
                            }
                        }

                        is ApiErrorResponse -> {
                            // An error body hides the whole group, logs the failed request and
                            // response code, and then shows the dialog.
                            binding.subCategoriesGroupLayout.visibility = View.GONE
                            // Analytics
                            AdobeAnalyticsTracker.getInstance().apply {
                                trackSiteError(apiResponse.requestPair, apiResponse.responseCode)
                            }
                            mBaseActivity.showSimpleDialog(getString(R.string.something_went_wrong))
                        }
                    }
                }

                // A resource-level error only shows the dialog and leaves the views as they were.
                // Any other status is ignored.
                ResourceStatus.ERROR -> {
                    mBaseActivity.showSimpleDialog(getString(R.string.something_went_wrong))
                }
                else -> {}
            }
        })

        // This starts the load after the observer is in place. The URL must already be set by
        // onCreate.
        viewModel.updateSearchQuery(subCategoriesGroupUrl)
    }

    companion object {
        /**
         * The args should carry LO_CATEGORIES_GROUP_URL, which is required, and
         * LO_CATEGORIES_GROUP_ID, which is optional and used for analytics.
         */
        fun newInstance(args: Bundle): SubCategoriesFragment {
            val fragment = SubCategoriesFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
