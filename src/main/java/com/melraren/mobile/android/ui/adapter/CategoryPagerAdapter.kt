/*
 * Supplies a two-tab pager whose pages are SubCategoriesFragment instances, each built from a
 * Bundle carrying the group URL chosen for its tab from searchOptions and the shared
 * categoryGroupId.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.melraren.mobile.android.ui.fragments.SubCategoriesFragment

class CategoryPagerAdapter(
        private val context: Context,
        private val fragmentManager: FragmentManager,
        private val searchOptions: Map<String, String>,
        private val firstTab: String,
        private val secondTab: String,
        private val categoryGroupId: String
) : FragmentStatePagerAdapter(fragmentManager) {


    private val fragmentsByTab: MutableMap<String, SubCategoriesFragment> = mutableMapOf()

    /**
     * The page count follows the number of search options.
     */
    override fun getCount() = searchOptions.size


    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }

    override fun getItem(position: Int): Fragment {

        // Only position 0 maps to firstTab, and every other position maps to secondTab, so a map
        // with three entries gives pages 1 and 2 the same URL.
        val tabName = if(position == 0) firstTab else secondTab
        val bundle = Bundle()
        // A tab name missing from searchOptions puts a null URL into the bundle.
        bundle.putString("LO_CATEGORIES_GROUP_URL", searchOptions[tabName])
        bundle.putString("LO_CATEGORIES_GROUP_ID", categoryGroupId)

        val fragment = SubCategoriesFragment.newInstance(bundle)
        fragmentsByTab[tabName] = fragment
        return fragment
    }

}
