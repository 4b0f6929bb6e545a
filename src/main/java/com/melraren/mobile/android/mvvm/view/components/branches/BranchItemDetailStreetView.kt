/*
 * Shows a Street View panorama at the given coordinates in one of two modes chosen by showClose.
 * With showClose false it is a still preview whose tap sends StreetViewClicked to onEvent. With it
 * true, gestures and navigation are on, and a close image at the top-left sends the same event.
 */
package com.melraren.mobile.android.mvvm.view.components.branches

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.StreetViewPanoramaOptions
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.streetview.StreetView
import com.google.maps.android.ktx.MapsExperimentalFeature
import com.melraren.mobile.android.R
import app.ui.theme.Dimensions

@OptIn(MapsExperimentalFeature::class)
@Composable
fun BranchItemDetailStreetView(
    modifier: Modifier = Modifier,
    coordinates: LatLng,
    showClose: Boolean = false,
    onEvent: (BranchBottomSheetEvent) -> Unit = {},
) {
    // matchParentSize lets the panorama fill the Box without sizing it, and TopStart puts the
    // close image over its top-left corner.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Gestures are only enabled while the close button is shown.
        StreetView(
            modifier = Modifier.matchParentSize(),
            streetViewPanoramaOptionsFactory = {
                StreetViewPanoramaOptions().position(coordinates)
            },
            isPanningGesturesEnabled = showClose,
            isStreetNamesEnabled = true,
            isUserNavigationEnabled = showClose,
            isZoomGesturesEnabled = showClose,
            onClick = {
                if (!showClose) {
                    // Taps are ignored in interactive mode so that touching the panorama there
                    // does not emit the event.
                    onEvent(BranchBottomSheetEvent.StreetViewClicked)
                }
            },
        )

        if (showClose) {
            Image(
                painter = painterResource(id = R.drawable.toolbar_close),
                contentDescription = stringResource(id = R.string.close),
                modifier = Modifier
                    .padding(Dimensions.bodyItemPadding)
                    .clickable {
                        // This is the same event as the preview tap, so onEvent cannot tell from
                        // the event which mode sent it.
                        onEvent(BranchBottomSheetEvent.StreetViewClicked)
                    },
            )
        }
    }
}
