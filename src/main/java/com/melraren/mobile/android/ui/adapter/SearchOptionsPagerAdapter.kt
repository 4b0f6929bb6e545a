package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.melraren.mobile.android.ui.fragments.CategoriesGroupsFragment

/**
 * One page of category groups per search option tab. Position 0 is firstTab and every other
 * position is secondTab; tabTitles maps each tab to the search option its groups are fetched for.
 */
class SearchOptionsPagerAdapter(
    private val context: Context,
    fragmentManager: FragmentManager,
    private val tabTitles: Map<String, String>,
    private val firstTab: String,
    private val secondTab: String
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount() = tabTitles.size

    private fun tabAt(position: Int) = if (position == 0) firstTab else secondTab

    override fun getItem(position: Int): Fragment {
        val bundle = Bundle()
        bundle.putString("LO_CATEGORIES_GROUPS_SEARCH_OPTION", tabTitles[tabAt(position)])
        return CategoriesGroupsFragment.newInstance(bundle)
    }

    override fun getPageTitle(position: Int): CharSequence? = tabTitles[tabAt(position)]
}
