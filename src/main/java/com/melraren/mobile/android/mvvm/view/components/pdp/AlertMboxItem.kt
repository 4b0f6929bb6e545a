/*
 * Renders one lazy-list row that draws the alert banner from fixed data and routes each link click
 * through AlertMboxWebLinkRef to the view model's onMediaLinkClicked, the handler MediaWebLinkRef
 * also calls.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melraren.api.data.adobe.target.AlertMboxData
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * LazyListScope item for the Adobe alert mbox banner.
 */
internal class AlertMboxItem(
    private val data: AlertMboxData,
    private val viewModel: ProductViewModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // A new AlertMboxWebLinkRef is built on each recomposition, but each one holds the same
        // view model.
        AdobeEmergencyBanner(
            emergencyMessage = data,
            onLinkClick = AlertMboxWebLinkRef(viewModel)
        )
    }
}
