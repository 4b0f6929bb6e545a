/*
 * Sorts branch options by their branch's distance from the user, nearest first.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.checkout.BranchLocationOptionData
import kotlin.comparisons.compareValues

class OptionDistanceComparator : Comparator<BranchLocationOptionData> {
    /**
     * An option with no branch or no distance gives null, which compareValues places before every
     * number.
     */
    override fun compare(firstData: BranchLocationOptionData, secondData: BranchLocationOptionData): Int = compareValues(firstData.data?.distMilesFromMyLocation, secondData.data?.distMilesFromMyLocation)
}
