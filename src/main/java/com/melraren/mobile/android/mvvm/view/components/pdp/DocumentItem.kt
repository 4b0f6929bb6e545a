/*
 * Renders the documents section for one fixed MediaData and sends viewer clicks through
 * MediaWebLinkRef to the view model's onMediaLinkClicked, whose url parameter is nullable.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melraren.api.data.product.MediaData
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * LazyListScope item for the documents/media section.
 */
internal class DocumentItem(
    private val media: MediaData,
    private val viewModel: ProductViewModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        Documents(
            media = media,
            onViewerClick = MediaWebLinkRef(viewModel)
        )
    }
}
