/*
 * Wraps the view model so a chosen category name, possibly null, is passed unchanged to
 * launchRelatedCategroies.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

internal class RelatedCategoriesRef(private val viewModel: ProductViewModel) : Function1<String?, Unit> {
    override fun invoke(categoryName: String?) {
        viewModel.launchRelatedCategroies(categoryName)
    }
}
