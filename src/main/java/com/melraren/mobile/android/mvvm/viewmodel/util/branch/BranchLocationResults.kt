/*
 * Builds branch search results and narrows them to the branches near a point. createResult wraps a
 * branch list, optional proximity coordinates and a result type. withFilteredBranches then takes
 * such a result and returns a copy holding a bounding square and only the branches that the chosen
 * range keeps.
 */
package com.melraren.mobile.android.mvvm.viewmodel.util.branch

import com.google.android.gms.maps.model.LatLng
import com.melraren.mobile.android.data.branch.BranchLocationInfo
import com.melraren.mobile.android.data.branch.BranchLocationInfoResult
import com.melraren.mobile.android.data.branch.BranchLocationInfoResultType

object BranchLocationResults {
    fun createResult(
        branches: List<BranchLocationInfo>,
        lng: LatLng? = null,
        resultType: BranchLocationInfoResultType
    ): BranchLocationInfoResult = BranchLocationInfoResult(
        branchLocationInfoList = branches,
        proximityCoordinates = lng,
        resultType = resultType
    )

    /**
     * Keeps the branches inside the first range around the proximity coordinates that contains any,
     * and sets the bounding square to that range expanded by the given miles.
     */
    fun withFilteredBranches(
        result: BranchLocationInfoResult,
        rangesOfDimensionsToFilter: List<Int>,
        latMiles: Int,
        lngMiles: Int
    ): BranchLocationInfoResult {
        // Without proximity coordinates there is nothing to centre on, so the result comes back
        // unchanged, with its full list and existing square.
        val proximity = result.proximityCoordinates ?: return result

        // Ranges are tried in list order, and the first non-null pair ends the search. For
        // example, with ranges [5, 25, 100] and branches only inside the 25 square, the result is
        // the expanded 25 square plus those branches.
        val filtered = rangesOfDimensionsToFilter.firstNotNullOfOrNull {range ->
            val nearbySquare = BranchMapGeometry.squareAround(proximity, range)
            val nearbyBranches = result.branchLocationInfoList.filter {
                BranchMapGeometry.contains(it.coordinates, nearbySquare)
            }
            // An empty range yields null, so firstNotNullOfOrNull moves on to the next range.
            if (nearbyBranches.isNotEmpty()) {
                BranchMapGeometry.expandByMiles(
                    BranchMapGeometry.squareAround(proximity, range),
                    latMiles,
                    lngMiles
                ) to nearbyBranches
            } else null
        }

        // If no range holds a branch, or the range list is empty, the list becomes empty. The
        // square then falls back to the first range, or 100 if there is none, expanded by the same
        // miles.
        return result.copy(
            boundingSquare = filtered?.first ?: BranchMapGeometry.expandByMiles(
                BranchMapGeometry.squareAround(proximity, rangesOfDimensionsToFilter.firstOrNull() ?: 100),
                latMiles,
                lngMiles
            ),
            branchLocationInfoList = filtered?.second ?: emptyList()
        )
    }
}
