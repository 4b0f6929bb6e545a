/*
 * Holds ready-made composable lambdas for the branch map: the label content for the "search this
 * area" button, and three previews that render BranchMap with different BranchMapData. The
 * previews go from least to most filled in: an all-default BranchMapData, then the default US
 * rectangle shown with no markers, then a square around a fixed coordinate that is shown along
 * with two markers. Each preview calls BranchMap with Modifier.fillMaxSize(), so it fills whatever
 * space its host gives it.
 */
package com.melraren.mobile.android.mvvm.view.components.branches

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.model.LatLng
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.branch.BranchLocationMarker
import com.melraren.mobile.android.data.branch.BranchLocationMarkerType
import com.melraren.mobile.android.data.branch.BranchMapData
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchMapGeometry
import app.ui.theme.AppColors

/**
 * Holding these as vals rather than composable functions lets callers pass them straight to slots
 * or previews that take a composable lambda.
 */
object BranchMapComposables {
    // Content of the "search this area" button
    val searchAreaButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.search_this_area),
            color = AppColors.buttonText,
            style = MaterialTheme.typography.labelMedium
        )
    }

    /**
     * Passes only default constructor values, so the map draws whatever BranchMapData holds when
     * nothing is set.
     */
    val defaultPreview: @Composable () -> Unit = {
        BranchMap(
            modifier = Modifier.fillMaxSize(),
            branchMapData = BranchMapData()
        )
    }

    /**
     * Shows the US rectangle but passes no locationMarkers, so the marker list keeps its default.
     */
    val withDetailsPreview: @Composable () -> Unit = {
        BranchMap(
            modifier = Modifier.fillMaxSize(),
            branchMapData = BranchMapData(
                boundingRectangle = BranchMapGeometry.defaultUsRectangle(),
                isBoundingRectangleVisible = true
            )
        )
    }

    /**
     * The two markers sit a few thousandths of a degree apart, so one SELECTED_MARKER and one
     * UNSELECTED_MARKER can be compared side by side inside the visible square.
     */
    val markersPreview: @Composable () -> Unit = {
        BranchMap(
            modifier = Modifier.fillMaxSize(),
            branchMapData = BranchMapData(
                boundingRectangle = BranchMapGeometry.squareAround(
                    LatLng(41.888675, -87.633966),
                    2
                ),
                isBoundingRectangleVisible = true,
                locationMarkers = listOf(
                    BranchLocationMarker(type = BranchLocationMarkerType.SELECTED_MARKER, coordinates = LatLng(41.881832, -87.623177)),
                    BranchLocationMarker(type = BranchLocationMarkerType.UNSELECTED_MARKER, coordinates = LatLng(41.883832, -87.625177))
                )
            )
        )
    }
}
