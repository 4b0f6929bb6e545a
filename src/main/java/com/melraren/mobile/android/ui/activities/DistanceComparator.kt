/*
 * Sorts branches by their distance in miles from the user's location, nearest first.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.checkout.BranchLocationData
import kotlin.comparisons.compareValues

class DistanceComparator : Comparator<BranchLocationData> {
    /**
     * compareValues ranks null below any value, so branches with no distance come first.
     */
    override fun compare(firstData: BranchLocationData, secondData: BranchLocationData): Int = compareValues(firstData.distMilesFromMyLocation, secondData.distMilesFromMyLocation)
}
