package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.melraren.api.data.adobe.target.AlertMboxData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.rollups.RollupGroupInfo
import com.melraren.mobile.android.mvvm.view.components.common.ComposeHelper
import com.melraren.mobile.android.mvvm.view.components.common.ProgressBar2
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

/**
 * Scaffold body that receives the scaffold's inner padding. It holds State objects rather than
 * their values, and reads each one only inside invoke or the list builder, so every pass uses the
 * current value.
 */
class PdpScaffoldContent(
    private val lazyListState: LazyListState,
    private val categoryState: State<String?>,
    private val dialogTextState: State<String?>,
    private val viewModel: ProductViewModel,
    private val sponsoredFlagState: State<Boolean>,
    private val bulkAddState: State<Boolean>,
    private val bulkAddCountState: State<Int?>,
    private val productLiteState: State<*>,
    private val alertMboxState: State<AlertMboxData?>,
    private val productState: State<*>,
    private val brandNameState: State<String?>,
    private val isDisabledState: State<Boolean>,
    private val imageGalleryState: State<*>,
    private val isInStockState: State<Boolean>,
    private val skuState: State<*>,
    private val productListState: State<List<RollupGroupInfo>>,
    private val recommendationsState: State<*>,
    private val sponsoredState: State<*>,
    private val shippableState: State<Boolean>,
    private val addToCartEnabledState: State<Boolean>,
    private val buyBoxState: State<*>,
    private val deliveryTextState: State<String?>,
    private val messageTextState: State<String?>,
    private val categoryCodeState: State<String?>,
    private val favoriteState: State<Boolean>,
    private val alertMessageState: State<String?>,
    private val productTitleState: State<*>,
    private val rollupState: State<*>,
    private val rtaState: State<Boolean?>,
    private val pickupState: State<Boolean?>,
    private val focusModifier: FocusManager,
    private val specificationsState: State<*>,
    private val specificationsGroupState: State<*>,
    private val complianceState: State<Boolean>,
    private val priceVisibleState: State<Boolean>
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        // dirty starts from the caller's flags; the composer compares the padding itself only when
        // those flags leave it undecided.
        var dirty = changed
        if ((changed and 14) == 0) {
            dirty = dirty or if (composer.changed(paddingValues)) {
                4
            } else {
                2
            }
        }
        // Nothing to recompose when the padding is unchanged and the composer can skip
        if ((dirty and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -57308616,
                    dirty,
                    -1,
                    "com.melraren.mobile.android.mvvm.view.components.pdp.PdpContent.<anonymous>.<anonymous> (PdpContent.kt:127)"
                )
            }
            val categoryCode = getCategoryCode(categoryState)
            // Each optional part sits in its own replaceable group with a distinct key, so showing
            // or hiding one does not shift the slots of the parts after it.
            composer.startReplaceableGroup(1016922173)
            if (categoryCode != null) {
                ComposeHelper.Message(categoryCode, composer, 0)
            }
            composer.endReplaceableGroup()
            // Nothing of the delivery dialog is composed unless the dialog text is non-null.
            val showDeliveryAlertDialog = getDeliveryText(dialogTextState)
            composer.startReplaceableGroup(1016922252)
            if (showDeliveryAlertDialog != null) {
                ComposeHelper.AlertDialog(
                    null, getDeliveryText(dialogTextState), stringResource(R.string.ok, composer, 6),
                    null,
                    ViewModelEventLambda(viewModel),
                    null,
                    null, 0L,
                    composer,
                    0,
                    233
                )
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1016922591)
            if (isSponsored(sponsoredFlagState)) {
                ComposeHelper.AlertDialog(
                    stringResource(
                        R.string.rta_shipping_availability_terms,
                        composer,
                        6
                    ),
                    stringResource(
                        R.string.rta_shipping_availability_terms_text,
                        composer,
                        6
                    ),
                    stringResource(R.string.cancel, composer, 6),
                    null,
                    ViewModelFalseEventLambda(viewModel),
                    null,
                    null, 0L,
                    composer,
                    0,
                    232
                )
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1016923129)
            if (isShippable(bulkAddState)) {
                ComposeHelper.AlertDialog(
                    null, stringResource(
                        R.string.bulk_add_could_not_add_text,
                        arrayOf<Any>(
                            getMessageText(bulkAddCountState).toString()
                        ), composer, 70
                    ), stringResource(R.string.ok_button, composer, 6),
                    null,
                    ViewModelFalseEventLambdaB(viewModel),
                    null,
                    null, 0L,
                    composer,
                    0,
                    233
                )
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1016923576)
            // Until the product lite has a code, no list is composed; only the message, dialogs
            // and progress bar below can appear.
            if (getProductLite(productLiteState).code != null) {
                // The list state comes from the caller, so the scroll position is owned outside
                // this class and survives recomposition of this body.
                LazyColumn(
                    Modifier.padding(paddingValues).fillMaxSize(),
                    lazyListState,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    PdpLazyColumnContent(
                        alertMboxState,
                        viewModel,
                        productState,
                        brandNameState,
                        isDisabledState,
                        imageGalleryState,
                        isInStockState,
                        skuState,
                        productLiteState,
                        productListState,
                        recommendationsState,
                        sponsoredState,
                        shippableState,
                        addToCartEnabledState,
                        buyBoxState,
                        deliveryTextState,
                        messageTextState,
                        categoryCodeState,
                        favoriteState,
                        alertMessageState,
                        productTitleState,
                        rollupState,
                        rtaState,
                        pickupState,
                        focusModifier,
                        specificationsState,
                        specificationsGroupState,
                        complianceState
                    ), composer, 0, 252
                )
            }
            composer.endReplaceableGroup()
            // This bar is composed after the list and has no group of its own, unlike the
            // conditional parts above.
            if (isPriceVisible(priceVisibleState)) {
                val progressModifier = Modifier.fillMaxSize().testTag("pdpContentProgressBar")
                ProgressBar2.ProgressBar(progressModifier, composer, 6, 0)
            }
            // Ends the trace section only when tracing is on, matching the start above; both stay
            // inside this branch so a skipped pass records neither.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    // Fills the lazy list. Items appear in the order their item calls run, so reordering calls
    // reorders the page.
    class PdpLazyColumnContent(
        private val alertMboxState: State<AlertMboxData?>,
        private val viewModel: ProductViewModel,
        private val productState: State<*>,
        private val brandNameState: State<String?>,
        private val isDisabledState: State<Boolean>,
        private val imageGalleryState: State<*>,
        private val isInStockState: State<Boolean>,
        private val skuState: State<*>,
        private val productLiteState: State<*>,
        private val productListState: State<List<RollupGroupInfo>>,
        private val recommendationsState: State<*>,
        private val sponsoredState: State<*>,
        private val shippableState: State<Boolean>,
        private val addToCartEnabledState: State<Boolean>,
        private val buyBoxState: State<*>,
        private val deliveryTextState: State<String?>,
        private val messageTextState: State<String?>,
        private val categoryCodeState: State<String?>,
        private val favoriteState: State<Boolean>,
        private val alertMessageState: State<String?>,
        private val productTitleState: State<*>,
        private val rollupState: State<*>,
        private val rtaState: State<Boolean?>,
        private val pickupState: State<Boolean?>,
        private val focusModifier: FocusManager,
        private val specificationsState: State<*>,
        private val specificationsGroupState: State<*>,
        private val complianceState: State<Boolean>
    ) : Function1<LazyListScope, Unit> {
        override operator fun invoke(lazyListScope: LazyListScope) {
            this.addPdpItems(lazyListScope)
        }

        /**
         * Always present: title, divider, product alert, item content, specifications,
         * recommendations and the closing spacer. All other items depend on state. No item has a
         * key, so the list tracks items by index; an optional item appearing above the viewport
         * shifts everything after it.
         */
        private fun addPdpItems(lazyListScope: LazyListScope) {
            // The alert mbox item is first when present and is skipped entirely when the data is
            // null.
            val alertMboxJson = getAlertMbox(alertMboxState)
            if (alertMboxJson != null) {
                lazyListScope.item(
                    null,
                    null,
                    composableLambdaInstance(
                        2033716338,
                        true,
                        AlertMboxItem(alertMboxJson, viewModel)
                    )
                )
            }
            lazyListScope.item(
                null,
                null,
                composableLambdaInstance(
                    -1228765199,
                    true,
                    TitleItem(productState, brandNameState, isDisabledState)
                )
            )
            // The gallery is read here only to decide whether to add the item; the item is given
            // the state, not this snapshot, so it reads the value itself.
            val imageGallery = getImageGallery(imageGalleryState)
            if (!imageGallery.mediaItems.isEmpty()) {
                lazyListScope.item(
                    null,
                    null,
                    composableLambdaInstance(
                        -975810826,
                        true,
                        DefaultImageGalleryItem(viewModel, imageGalleryState)
                    )
                )
            }
            lazyListScope.item(
                null,
                null,
                ComposableSingletonsPdpContentKt.INSTANCE.getDividerItem()
            )
            // The sku item is added only while in stock; its absence moves every later item up one
            // index.
            if (isInStock(isInStockState)) {
                lazyListScope.item(
                    null,
                    null,
                    composableLambdaInstance(
                        696132191,
                        true,
                        SkuItem2(viewModel, productState, skuState, productLiteState)
                    )
                )
            }
            // One item per rollup group, in list order; an empty list adds none. Every group item
            // shares the same lambda key but is a separate list item.
            val rollupProducts = getProductList(productListState)
            for (group: RollupGroupInfo in rollupProducts) {
                lazyListScope.item(
                    null,
                    null,
                    composableLambdaInstance(
                        1327564339,
                        true,
                        RollupGroupItem(group, viewModel)
                    )
                )
            }
            lazyListScope.item(
                null,
                null,
                composableLambdaInstance(
                    1761049529,
                    true,
                    PdpProductAlertItem(
                        recommendationsState,
                        sponsoredState,
                        shippableState,
                        addToCartEnabledState,
                        buyBoxState,
                        deliveryTextState,
                        productLiteState,
                        viewModel
                    )
                )
            )
            lazyListScope.item(
                null,
                null,
                composableLambdaInstance(
                    1101983448,
                    true,
                    PdpItemContent(
                        viewModel,
                        messageTextState,
                        categoryCodeState,
                        productState,
                        favoriteState,
                        alertMessageState,
                        productTitleState,
                        productLiteState,
                        rollupState,
                        rtaState,
                        pickupState,
                        focusModifier
                    )
                )
            )
            lazyListScope.item(
                null,
                null,
                composableLambdaInstance(
                    442917367,
                    true,
                    SpecificationsContent(
                        viewModel,
                        specificationsState,
                        specificationsGroupState,
                        productState
                    )
                )
            )
            // Compliance content is added only when its data reports content. Recommendations
            // still receive the compliance state even when this item is left out.
            if (getPdpContent(productState).complianceData.hasContent) {
                lazyListScope.item(
                    null,
                    null,
                    composableLambdaInstance(
                        37066110,
                        true,
                        ComplianceContent(viewModel, productState)
                    )
                )
            }
            // A null image map means no documentation section at all.
            val mediaItems = getProductLite(productLiteState).productImages
            if (mediaItems != null) {
                // PDF documents of the product are listed under the "EC_PDF" key
                if (mediaItems.containsKey("EC_PDF")) {
                    val documentation = mediaItems.getValue("EC_PDF")
                    // The header is added only together with at least one document, so it never
                    // shows alone.
                    if (!documentation.isEmpty()) {
                        lazyListScope.item(
                            null,
                            null,
                            ComposableSingletonsPdpContentKt.INSTANCE.getDocumentationHeaderItem()
                        )
                        // One item per document, in list order, placed directly under the header.
                        var i = 0
                        val size = documentation.size
                        while (i < size) {
                            val mediaItem = documentation[i]
                            lazyListScope.item(
                                null,
                                null,
                                composableLambdaInstance(
                                    1575094861,
                                    true,
                                    MediaItem2(mediaItem, viewModel)
                                )
                            )
                            ++i
                        }
                    }
                }
            }
            lazyListScope.item(
                null,
                null,
                composableLambdaInstance(
                    -216148714,
                    true,
                    RecommendationsItem(viewModel, recommendationsState, complianceState)
                )
            )
            // The spacer is always the last item; anything appended after it ends up below the
            // trailing space.
            lazyListScope.item(
                null,
                null,
                ComposableSingletonsPdpContentKt.INSTANCE.getSpacerItem()
            )
        }

    }
}
