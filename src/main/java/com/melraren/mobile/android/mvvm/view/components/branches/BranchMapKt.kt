/*
 * Draws a Google Maps view of branches: an optional shaded bounding rectangle, one marker per
 * branch location, and an optional "Search this area" button. User actions go out through the
 * single onEvent callback. BranchMap keeps one camera position state that the map, both effects
 * and the button handler all share. One effect fits the camera to the bounding rectangle whenever
 * mapKey changes, and the other reports the visible region after camera moves started by a gesture
 * or an animation. getMarkerIconFromDrawable turns a drawable resource into a bitmap descriptor
 * for marker icons.
 */
package com.melraren.mobile.android.mvvm.view.components.branches

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polygon
import com.google.maps.android.compose.rememberCameraPositionState
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.branch.BranchLocationMarkerType
import com.melraren.mobile.android.data.branch.BranchMapData
import com.melraren.mobile.android.data.branch.BranchMapRectangle
import com.melraren.mobile.android.mvvm.view.components.branches.BranchMapEvent.BranchSelected
import com.melraren.mobile.android.mvvm.view.components.branches.BranchMapEvent.MapMoved
import com.melraren.mobile.android.mvvm.view.components.branches.BranchMapEvent.SearchAreaRequested
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

@Composable
fun BranchMap(
    modifier: Modifier = Modifier,
    branchMapData: BranchMapData,
    bottomPadding: Dp = Dimensions.Nil,
    onEvent: (BranchMapEvent) -> Unit = {},
    interactive: Boolean = false
) {
    // When skipRendering is set, nothing is composed at all, including the camera state and the
    // search button.
    if (branchMapData.skipRendering) return

    // Remembered across recompositions and read by the map, both effects and the button's click
    // handler, so they all see the same camera.
    val cameraPositionState = rememberCameraPositionState()

    val taggedModifier = modifier.testTag(branchMapData.tag)

    // Only bottom content padding is applied, which shifts camera fitting and centering above
    // content overlapping the map's bottom edge. The my-location layer is on only when interactive
    // is true.
    GoogleMap(
        modifier = taggedModifier,
        cameraPositionState = cameraPositionState,
        uiSettings = MapUiSettings(
            compassEnabled = false,
            myLocationButtonEnabled = false,
            zoomControlsEnabled = false
        ),
        contentPadding = PaddingValues(
            start = 0.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = bottomPadding
        ),
        properties = MapProperties(isMyLocationEnabled = interactive),
    ) {
        // Both the visibility flag and a non-null rectangle are required. The rectangle is filled
        // with its theme colour at 20% alpha.
        if (branchMapData.isBoundingRectangleVisible && branchMapData.boundingRectangle != null) {
            val rectangleVertices = branchMapData.boundingRectangle.coordinates
            Polygon(
                points = rectangleVertices,
                fillColor = AppColors.BoundingRectangleColor.copy(alpha = 0.2f)
            )
        }

        branchMapData.locationMarkers.forEach { markerData ->
            val markerState = MarkerState(position = markerData.coordinates)

            // Marker types other than selected and unselected get a null icon, which makes Google
            // Maps draw its default pin.
            val icon: BitmapDescriptor? = when (markerData.type) {
                // Each call rasterises a new bitmap, and this happens for every marker on every
                // recomposition.
                BranchLocationMarkerType.SELECTED_MARKER -> getMarkerIconFromDrawable(
                    drawableId = R.drawable.icon_selected_location_branded_pin
                )
                BranchLocationMarkerType.UNSELECTED_MARKER -> getMarkerIconFromDrawable(
                    drawableId = R.drawable.icon_unselected_location_branded_pin
                )
                else -> null
            }

            // Returning true from onClick consumes the click, so the map skips its default
            // behaviour of moving the camera to the marker and opening the info window.
            Marker(
                state = markerState,
                icon = icon,
                contentDescription = markerData.branchCode,
                title = markerData.branchCode,
                onClick = {
                    onEvent(BranchSelected(markerData))
                    true
                },
            )
        }
        // Keyed only on mapKey, so changing padding, animate or the rectangle alone does not refit
        // the camera until mapKey also changes.
        LaunchedEffect(branchMapData.mapKey) {
            if (branchMapData.boundingRectangle != null) {
                val boundsBuilder = LatLngBounds.builder()

                // Including every vertex makes the bounds the smallest box containing all of them.
                branchMapData.boundingRectangle.coordinates.forEach { boundsBuilder.include(it) }

                val bounds = boundsBuilder.build()

                // Padding is in pixels and is kept between the bounds and the map edges.
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, branchMapData.padding)

                if (branchMapData.animate) {
                    // Animates over 500 ms. Because this move starts with reason API_ANIMATION,
                    // the effect below also reports it as MapMoved.
                    cameraPositionState.animate(cameraUpdate, 500)
                } else {
                    cameraPositionState.move(cameraUpdate)
                }
            }
        }
        // Restarts each time isMoving flips, so the reason check runs both when a move starts and
        // when it ends.
        LaunchedEffect(cameraPositionState.isMoving) {
            if (cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE ||
                cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.API_ANIMATION
            ) {
                // Projection is null until the map has loaded, and in that case no MapMoved event
                // is sent.
                val newRectangle = cameraPositionState.projection?.visibleRegion?.latLngBounds
                if (newRectangle != null) {
                    onEvent(MapMoved(BranchMapRectangle(newRectangle)))
                }
            }
        }
    }
    // Emitted after the map, in the caller's layout, with top padding to position it.
    if (branchMapData.showSearchThisAreaButton) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimensions.SearchThisAreaTopPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Button(
                onClick = {
                    cameraPositionState.projection?.visibleRegion?.latLngBounds?.let {
                        onEvent(SearchAreaRequested(BranchMapRectangle(it)))
                    }
                },
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.ButtonBackground),
                border = BorderStroke(Dimensions.ButtonBorderWidth, AppColors.ButtonBorder)
            ) {
                Text(text = "Search this area")
            }
        }
    }
}

@Composable
fun getMarkerIconFromDrawable(@DrawableRes drawableId: Int): BitmapDescriptor? {
    // Needs the composition's context, which is why this helper is @Composable.
    val context = LocalContext.current
    // A null drawable yields a null descriptor, so the marker falls back to the default pin.
    val drawable = ContextCompat.getDrawable(context, drawableId)
    return drawable?.let {
        val canvas = Canvas()
        // The bitmap matches the drawable's intrinsic pixel size, and ARGB_8888 keeps the
        // transparency around the pin shape.
        val bitmap = Bitmap.createBitmap(
            it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        // A drawable paints only within its bounds, which start empty, so without this call the
        // bitmap would stay blank.
        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        it.draw(canvas)
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
