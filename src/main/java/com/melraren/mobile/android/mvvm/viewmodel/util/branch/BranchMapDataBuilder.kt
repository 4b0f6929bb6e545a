/*
 * Turns a branch search result into map data and edits that data for later map states. toMapData
 * builds one marker per branch and takes its bounds from the result's bounding square when there
 * is one. Otherwise it computes bounds from the branch coordinates, padded by amounts that depend
 * on the result type. Each map gets a tag from describeMap and a key from buildMapId. resetMap and
 * selectMarker derive new data from the previous map data.
 */
package com.melraren.mobile.android.mvvm.viewmodel.util.branch

import com.melraren.mobile.android.data.branch.BranchLocationInfoResult
import com.melraren.mobile.android.data.branch.BranchLocationInfoResultType
import com.melraren.mobile.android.data.branch.BranchLocationMarker
import com.melraren.mobile.android.data.branch.BranchLocationMarkerType
import com.melraren.mobile.android.data.branch.BranchMapData
import com.melraren.mobile.android.data.branch.BranchMapRectangle
import com.google.android.gms.maps.model.LatLng
import kotlin.random.Random

object BranchMapDataBuilder {
    fun toMapData(branchLocationInfoResult: BranchLocationInfoResult): BranchMapData? {
        val branchList = branchLocationInfoResult.branchLocationInfoList
        val coordinateList = branchList.map { it.coordinates }
        // Only the first branch in the list gets true as the marker's second argument; every other
        // branch gets false.
        val locationMarkerList = branchList.mapIndexed { index, it ->
            BranchLocationMarker(
                it,
                index == 0
            )
        }

        val boundingSquare = branchLocationInfoResult.boundingSquare
        val mapData = if (boundingSquare != null) {
            buildMapDataWithRectangle(
                branchLocationInfoResult,
                locationMarkerList,
                boundingSquare
            )
        }
        else {
            buildFallbackMapData(
                branchLocationInfoResult,
                coordinateList,
                locationMarkerList
            )
        }

        // The key is rebuilt on every call, and its random suffix differs even for identical
        // branches; codes "12" and "34" give "12, 34" followed by a random int. A null from the
        // fallback passes straight through.
        return mapData?.copy(mapKey = buildMapId(locationMarkerList))
    }

    private fun buildFallbackMapData(
        result: BranchLocationInfoResult,
        coordinateList: List<LatLng>,
        locationMarkerList: List<BranchLocationMarker>
    ): BranchMapData? = when {
        // With no bounding square and no branches there is nothing to frame, so toMapData returns
        // null.
        locationMarkerList.isEmpty() -> null
        else -> {
            // Padding by type: BRANCH_CODE uses 1 branch, 1 lat mile and 0 lng miles. STATE_CODE
            // uses 100 branches, 25 lat miles and 100 lng miles. Every other type uses 100, 5 and
            // 100.
            val maxBranches = when (result.resultType) {
                BranchLocationInfoResultType.BRANCH_CODE -> 1
                else -> 100
            }
            val expandLatMiles = when (result.resultType) {
                BranchLocationInfoResultType.BRANCH_CODE -> 1
                BranchLocationInfoResultType.STATE_CODE -> 25
                else -> 5
            }
            val expandLngMiles = when (result.resultType) {
                BranchLocationInfoResultType.BRANCH_CODE -> 0
                else -> 100
            }
            BranchMapData(
                tag = describeMap(result.resultType, result.branchCodes),
                locationMarkers = locationMarkerList,
                boundingRectangle = BranchMapGeometry.expandByMiles(
                    BranchMapGeometry.boundingRectangle(coordinateList, maxBranches),
                    expandLatMiles,
                    expandLngMiles
                )
            )
        }
    }

    /**
     * The square is used as given with no padding here, even when the marker list is empty.
     */
    private fun buildMapDataWithRectangle(
        result: BranchLocationInfoResult,
        locationMarkerList: List<BranchLocationMarker>,
        square: BranchMapRectangle
    ): BranchMapData =
        BranchMapData(
            tag = describeMap(result.resultType, result.branchCodes),
            locationMarkers = locationMarkerList,
            boundingRectangle = square
        )

    /**
     * Keeps the previous bounding rectangle, so the view stays put while the markers are cleared.
     * The key becomes just a random int and the tag becomes "EMPTY MAP".
     */
    fun resetMap(lastBranchMapData: BranchMapData): BranchMapData =
        lastBranchMapData.copy(
            mapKey = buildMapId(emptyList()),
            tag = describeMap(BranchLocationInfoResultType.NONE, ""),
            locationMarkers = emptyList()
        )

    // The branch codes of the markers followed by a random number.
    fun buildMapId(locationMarkers: List<BranchLocationMarker>): String =
        locationMarkers.joinToString { it.branchCode } + Random.nextInt()

    /**
     * Each %s takes branchCodes verbatim; for example, BRANCH_CODE with "12" gives "MAP WITH
     * BRANCH 12".
     */
    fun describeMap(resultType: BranchLocationInfoResultType, branchCodes: String): String =
        when (resultType) {
            BranchLocationInfoResultType.NONE -> "EMPTY MAP"
            BranchLocationInfoResultType.BRANCH_CODE -> "MAP WITH BRANCH %s".format(branchCodes)
            BranchLocationInfoResultType.LOCATION -> "MAP WITH BRANCHES BY LOCATION, [%s]".format(branchCodes)
            BranchLocationInfoResultType.COUNTRY_CODE -> "MAP WITH BRANCHES FOR COUNTRY, [%s]".format(branchCodes)
            BranchLocationInfoResultType.STATE_CODE -> "MAP WITH BRANCHES FOR STATE, [%s]".format(branchCodes)
            BranchLocationInfoResultType.USER_COORDINATES -> "MAP WITH BRANCHES NEAR USER [%s]".format(branchCodes)
            BranchLocationInfoResultType.SEARCH_THIS_AREA -> "MAP WITH BRANCHES FOR SEARCH THIS AREA, [%s]".format(branchCodes)
    }

    fun selectMarker(lastBranchMapData: BranchMapData, markerClicked: BranchLocationMarker): BranchMapData {
        return lastBranchMapData.copy(
            locationMarkers = lastBranchMapData.locationMarkers.map {
                // Markers are matched against the clicked one with ==, on their current field
                // values including type. Any marker equal to it becomes selected and all others
                // unselected, so stale marker data selects nothing.
                it.copy(type = when(it) {
                    markerClicked -> BranchLocationMarkerType.SELECTED_MARKER
                    else -> BranchLocationMarkerType.UNSELECTED_MARKER
                })
            }
        )
    }
}
