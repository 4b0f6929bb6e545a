package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.melraren.mobile.android.data.ImageGalleryData
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * LazyListScope item for the image gallery.
 *
 * Shows the unavailable-gallery placeholder when only the default
 * gallery exists, otherwise the [ImageGallery] with its events
 * forwarded to the view model.
 */
internal class DefaultImageGalleryItem(
    private val viewModel: ProductViewModel,
    private val imageGalleryState: State<ImageGalleryData>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // When only the default gallery exists, the placeholder replaces the gallery and no
            // events reach the view model.
            if (imageGalleryState.value.hasDefaultImageGallery) {
                UnavailableImageGallery()
            } else {
                // Gallery events go to the view model through a new PdpEventRef built on each
                // composition.
                ImageGallery(
                    imageGalleryData = imageGalleryState.value,
                    onTriggerEvent = PdpEventRef(viewModel)
                )
            }
        }
    }
}
