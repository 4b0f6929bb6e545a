/*
 * Shows category groups in a two-column grid, fed by a view model. The search option comes in the
 * fragment arguments, and the view model is asked to search with it when the view is created. The
 * view model's groups and error live data then fill the grid or open a dialog.
 */
package com.melraren.mobile.android.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.CategoryGroupViewModel
import com.melraren.mobile.android.mvvm.viewmodel.CategoryViewModelFactory
import com.melraren.mobile.android.ui.adapter.CategoryGroupAdapter

class CategoriesGroupsFragment : BaseCatalogFragment() {
    private lateinit var categoriesGroupsLayout: LinearLayout
    private lateinit var categoriesGroupsRecyclerView: RecyclerView
    private lateinit var categoriesGroupsUrlSearchOption: String
    private val viewModel: CategoryGroupViewModel by viewModels { CategoryViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must carry this key. Without it the lateinit field stays unset, and the
        // search call in observeViewModel throws.
        val searchOption = this.arguments?.getString("LO_CATEGORIES_GROUPS_SEARCH_OPTION")
        searchOption?.let { this.categoriesGroupsUrlSearchOption = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(R.layout.home_l0_group_categories, container, false)
        categoriesGroupsLayout = rootView.findViewById(R.id.categories_groups_layout)
        categoriesGroupsLayout.visibility = View.GONE
        categoriesGroupsRecyclerView = rootView.findViewById(R.id.categories_groups_recycler_view)
        val padding = resources.getDimension(R.dimen.bodyMargin).toInt()
        // Sets left, right and bottom padding to bodyMargin, truncated to whole pixels, and leaves
        // the top padding at zero.
        categoriesGroupsRecyclerView.setPadding(padding, 0, padding, padding)
        observeViewModel()
        return rootView
    }

    private fun observeViewModel() {
        // Observers are tied to the view lifecycle, so each recreated view registers new ones.
        // Every groups emission replaces the layout manager and the adapter.
        viewModel.groups.observe(viewLifecycleOwner) { groups ->
            categoriesGroupsRecyclerView.layoutManager = GridLayoutManager(mBaseActivity, 2)
            categoriesGroupsRecyclerView.adapter = CategoryGroupAdapter(
                mBaseActivity,
                groups,
                true
            )
        }
        viewModel.error.observe(viewLifecycleOwner) { error ->
            mBaseActivity.showSimpleDialog(error)
        }
        // Runs once per onCreateView, after the observers are in place to receive the result.
        viewModel.search(categoriesGroupsUrlSearchOption)
    }

    companion object {
        fun newInstance(arguments: Bundle): CategoriesGroupsFragment {
            val fragment = CategoriesGroupsFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
