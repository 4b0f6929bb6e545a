package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Function1 adapter for link clicks from the alert mbox.
 */
internal class AlertMboxWebLinkRef(
    private val viewModel: ProductViewModel
) : (String?) -> Unit {
    /**
     * Opens the clicked [url] in a web activity.
     *
     * @param url The url that was clicked.
     */
    override fun invoke(url: String?) {
        // The url is handed on unchanged, null included; this adapter does no checking of its own.
        viewModel.onMediaLinkClicked(url)
    }
}
