/*
 * Keeps the map in step with the pickup-branch pager: when a page is selected, it refreshes the
 * pickup marker and shows that page's location on the map.
 */
package com.melraren.mobile.android.ui.activities

import androidx.viewpager.widget.ViewPager
import maps.BaseFragment
import mapmodel.DateUtils

class AvailabilityPageChangeListener(private val branches: List<*>, private val pages: ArrayList<*>, private val activity: SelectABranchActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(index: Int) {
        // Only indexes below the branch count are handled; any other selection is ignored.
        if (index < branches.size) {
            val position = pages[index] as DateUtils
            SelectABranchActivity.updatePickupMarkerFor(activity, branches, pages, index)
            val map = SelectABranchActivity.getMap(activity)
            // If the activity has no map yet, getMap returns null and no marker is shown.
            map?.showMarker(BaseFragment.forLocation(position.getLocation()))
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
