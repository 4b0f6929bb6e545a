/*
 * Renders one lazy-list item of the product page from Compose State holders given at construction.
 * The class itself is the composable item lambda, so a lazy list can take an instance as its
 * content, and each call to invoke reads the current state values. Control ends in one of three
 * ways: a full-size progress bar, nothing at all, or a bordered card with a left accent bar, the
 * alert's title block, related categories and alternate products. The view model is not read here;
 * it is only handed to the related-categories and alternate-product composables.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.Dimensions
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.composable.pdp.ProductAlertData
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.mvvm.view.components.common.ProgressBar
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Lazy list item of the product page: shows a progress bar while loading, otherwise the
 * product alert card followed by related categories and alternate products.
 */
internal class PdpProductAlertItem(
    private val loadedState: State<Boolean>,
    private val compareVisibleState: State<Boolean>,
    private val selectableState: State<Boolean>,
    private val addToCartEnabledState: State<Boolean>,
    private val productAlertState: State<ProductAlertData?>,
    private val relatedVisibleState: State<Boolean>,
    private val productLiteState: State<ProductLite>,
    private val viewModel: ProductViewModel
) : @Composable (LazyItemScope) -> Unit {
    /**
     * The annotation is required because the supertype is a composable function type, so the
     * override must also be composable.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The progress bar needs both the loadedState check and at least one of the other three
        // checks to pass. For example, loaded true, compare false, selectable true and add-to-cart
        // false gives the bar. If the loadedState check fails, the other three helpers are not
        // called because of short-circuiting, and the alert path runs.
        if (isLoaded(loadedState) && (isCompareVisible(compareVisibleState) || isSelectable(selectableState) || isAddToCartEnabled(addToCartEnabledState))) {
            ProgressBar(Modifier.fillMaxSize())
            // Returning here keeps the alert card from also being emitted beneath the progress
            // bar.
            return
        }
        // When the alert is null, nothing is added: no card, no related categories and no
        // alternate products, even if relatedVisibleState is true.
        val alert = getProductAlert(productAlertState) ?: return
        // Horizontal and bottom padding use standardPadding; the card's top edge has none.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(start = Dimensions.bodyMargin, end = Dimensions.bodyMargin, bottom = Dimensions.bodyMargin)
                .border(1.dp, AppColors.border)
                .fillMaxWidth()
        ) {
            // The accent bar along the card's left edge.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(Dimensions.bodyMarginXsm)
                    .background(AppColors.dividerColor)
            )
            // Stacks the title block, related categories and alternate products vertically to the
            // right of the accent bar, with no padding of its own.
            Column {
                val title = alert.title
                // A null title hides the description and message as well, even when they are
                // non-null, because both are nested inside this block.
                if (title != null) {
                    Column(modifier = Modifier.padding(top = Dimensions.bodyMargin)) {
                        // Minimum intrinsic height makes the row only as tall as its tallest
                        // child, so the icon and the title text share one line height.
                        Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                            // The warning icon is 20dp, inset from the card's start edge, and its
                            // content description is the title text itself.
                            Image(
                                painter = painterResource(R.drawable.ic_report_problem_orange_24dp),
                                contentDescription = title,
                                modifier = Modifier.padding(start = Dimensions.bodyMargin).size(20.dp)
                            )
                            // This spacer sets the gap between the icon and the title.
                            Spacer(Modifier.width(Dimensions.bodyItemPadding))
                            // weight(1f) gives the title all the width left after the icon and
                            // spacer, so a long title wraps instead of pushing past the card.
                            Text(
                                text = title,
                                modifier = Modifier.weight(1f).padding(end = Dimensions.bodyItemPadding),
                                color = AppColors.textColor,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                        // This fixed spacer separates the title row from the description or
                        // message below it, and is added even when both are null.
                        Spacer(Modifier.height(Dimensions.bodyMargin))
                        // The description is drawn only when it is non-null.
                        alert.description?.let { description ->
                            // Description uses the emphasized weight only when alternate products
                            // exist; a non-null but empty list still counts.
                            Text(
                                text = description,
                                modifier = Modifier.padding(start = Dimensions.bodyMargin, bottom = Dimensions.bodyMargin),
                                color = AppColors.textColor,
                                fontWeight = if (alert.alternateProducts != null) FontWeight.Bold else FontWeight.Normal,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                        // The message is checked for null separately from the description, so
                        // either can appear alone. It uses the smaller body style with normal
                        // weight.
                        alert.message?.let { message ->
                            Text(
                                text = message,
                                modifier = Modifier.padding(start = Dimensions.bodyMargin, bottom = Dimensions.bodyMargin),
                                color = AppColors.textColor,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
                // The visibility state must be true and relatedCategories non-null; the list itself
                // is not checked for emptiness.
                val relatedCategories = getProductLite(productLiteState)?.relatedCategories
                // Reading relatedVisibleState.value directly here makes this composable recompose
                // when visibility changes.
                if (relatedVisibleState.value && relatedCategories != null) {
                    // A new RelatedCategoriesRef is built around the view model on each run of
                    // this code. The alert supplies the section title, which may be null.
                    RelatedCategoriesBox(
                        relatedCategories,
                        alert.relatedCategoriesTitle,
                        RelatedCategoriesRef(viewModel)
                    )
                }
                // Alternate products depend only on the list being non-null, not on the title or
                // the related-categories visibility. An empty list is still passed to
                // ProductAlternateBox.
                alert.alternateProducts?.let { ProductAlternateBox(it, viewModel) }
            }
        }
    }
}
