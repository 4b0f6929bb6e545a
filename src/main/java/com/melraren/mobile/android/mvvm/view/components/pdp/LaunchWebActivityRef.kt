/*
 * Wraps the view model so a clicked link string, null included, goes straight to
 * onMediaLinkClicked.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

internal class LaunchWebActivityRef(private val viewModel: ProductViewModel) : Function1<String?, Unit> {
    override fun invoke(url: String?) {
        viewModel.onMediaLinkClicked(url)
    }
}
