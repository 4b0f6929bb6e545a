/*
 * Draws the compare check box for the current product from three State holders, so Compose
 * recomposes the row when the content, the compare list or the product changes. Clicks go through
 * SkuEventRef to the view model's handleEvent.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.melraren.mobile.android.data.composable.pdp.PdpContentData
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * LazyListScope item for the compare check box; it is checked when
 * the current product's code is in the item list.
 */
internal class CompareCheckBoxItem(
    private val viewModel: ProductViewModel,
    private val pdpContentState: State<PdpContentData>,
    private val itemListState: State<List<String>>,
    private val productLiteState: State<ProductLite>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // The checked state tests the ProductLite code, not the PDP sku passed below; with list
        // ["A1", "B2"] and code "B2" the box shows checked.
        val code = productLiteState.value.code
        ProductCompareCheckBox(
            sku = pdpContentState.value.sku,
            checked = itemListState.value.contains(code),
            onAddToCompareClick = SkuEventRef(viewModel)
        )
    }
}
