/*
 * Renders the recommendations row from two State holders: a loading flag that takes precedence,
 * and a nullable recommendations value handed with the view model to ProductRecommendationsBox.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import com.melraren.mobile.android.data.recommendations.ProductRecommendations
import com.melraren.mobile.android.mvvm.view.components.common.ProgressBar
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * LazyListScope item for the recommendations section.
 *
 * Shows a progress bar while [loadState] is set; otherwise the
 * recommendations are shown when there are any.
 */
internal class RecommendationsItem(
    private val viewModel: ProductViewModel,
    private val loadState: State<Boolean>,
    private val recommendationsState: State<ProductRecommendations?>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Loading wins even when recommendations are already present, so a reload shows the
        // progress bar instead of earlier results.
        if (loadState.value) {
            ProgressBar(modifier = Modifier.fillMaxWidth())
        } else if (!recommendationsState.value.isNullOrEmpty()) {
            // A State.value read is not smart-cast, so the value is read into a local and
            // null-checked again to give ProductRecommendationsBox a non-null argument. When
            // loading is false and the value is null or empty, nothing is drawn.
            val recommendations = recommendationsState.value
            if (recommendations != null) {
                ProductRecommendationsBox(
                    productRecommendations = recommendations,
                    viewModel = viewModel
                )
            }
        }
    }
}
