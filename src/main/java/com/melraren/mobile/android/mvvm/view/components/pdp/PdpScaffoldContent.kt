/*
 * Renders the body of a product detail page as a composable function of the scaffold's padding. It
 * draws on state holders and a ProductViewModel passed in at construction. Each run of invoke
 * reads the current values of those states, so a change to any state it reads triggers
 * recomposition. invoke emits, in order, an optional message, two optional dialogs, the product
 * list and a loading bar. addPdpItems fills the list by building one item object per section and
 * invoking it with the item scope.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.melraren.api.data.adobe.target.AlertMboxData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.ImageGalleryData
import com.melraren.mobile.android.data.composable.pdp.BuyBoxData
import com.melraren.mobile.android.data.composable.pdp.PdpContentData
import com.melraren.mobile.android.data.composable.pdp.PickUpRtaData
import com.melraren.mobile.android.data.composable.pdp.ProductAlertData
import com.melraren.mobile.android.data.composable.pdp.ShipRtaData
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.data.recommendations.ProductRecommendations
import com.melraren.mobile.android.data.rollups.RollupGroupInfo
import com.melraren.mobile.android.mvvm.view.components.common.ComposeHelper
import com.melraren.mobile.android.mvvm.view.components.common.ProgressBar
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

import location.LocationMode

/**
 * The class only keeps references and creates no state, so the caller owns every State, the
 * LazyListState and the FocusManager. The scroll position persists only as long as the caller
 * keeps the same lazyListState.
 */
class PdpScaffoldContent(
    private val lazyListState: LazyListState,
    private val messageState: State<String?>,
    private val viewModel: ProductViewModel,
    private val termsDialogState: State<Boolean>,
    private val addErrorState: State<String?>,
    private val alertMboxState: State<AlertMboxData?>,
    private val pdpContentState: State<PdpContentData>,
    private val crossReferencedState: State<Boolean>,
    private val productNameState: State<String?>,
    private val imageGalleryState: State<ImageGalleryData>,
    private val compareItemsState: State<List<String>>,
    private val productLiteState: State<ProductLite>,
    private val rollupGroupsState: State<List<RollupGroupInfo>>,
    private val productLoadingState: State<Boolean>,
    private val rtaLoadingState: State<Boolean>,
    private val inProgressState: State<Boolean>,
    private val productAlertState: State<ProductAlertData?>,
    private val relatedCategoryState: State<Boolean>,
    private val canPurchaseState: State<Boolean>,
    private val showWarrantyState: State<Boolean>,
    private val buyBoxState: State<BuyBoxData>,
    private val shipRtaState: State<ShipRtaData>,
    private val locationModeState: State<LocationMode?>,
    private val fulfillmentState: State<String?>,
    private val pickUpRtaState: State<PickUpRtaData>,
    private val canAddToListState: State<Boolean>,
    private val focusManager: FocusManager,
    private val longSpecsState: State<Boolean>,
    private val descriptionState: State<Boolean>,
    private val recommendationsState: State<ProductRecommendations?>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // A null message shows nothing, and any non-null message is handed to
        // ComposeHelper.Message.
        messageState.value?.let { ComposeHelper.Message(it) }
        if (termsDialogState.value) {
            // The terms dialog is composed on every recomposition while termsDialogState holds
            // true, so it stays on screen until that state turns false.
            ComposeHelper.AlertDialog(
                title = stringResource(R.string.rta_shipping_availability_terms),
                text = stringResource(R.string.rta_shipping_availability_terms_text),
                confirmText = stringResource(R.string.cancel),
                onConfirm = ViewModelFalseEventLambda(viewModel)
            )
        }
        // The add error is formatted into the bulk-add message text, and the dialog shows for as
        // long as addErrorState is non-null.
        addErrorState.value?.let { error ->
            ComposeHelper.AlertDialog(
                text = stringResource(R.string.bulk_add_could_not_add_text, error),
                confirmText = stringResource(R.string.ok_button),
                onConfirm = ViewModelFalseEventLambdaB(viewModel)
            )
        }
        // Until the product has a code, no list is composed; only the message, dialogs and
        // progress bar can appear.
        if (productLiteState.value.code != null) {
            // Padding is applied before fillMaxSize, so the list fills the space left inside the
            // scaffold's padding.
            LazyColumn(
                modifier = Modifier.padding(paddingValues).fillMaxSize(),
                state = lazyListState
            ) {
                // The item calls run again whenever the content lambda runs, so each condition in
                // addPdpItems is checked against the current state values.
                addPdpItems(this)
            }
        }
        // The progress bar does not depend on the product code, so it can appear before the list
        // exists.
        if (productLoadingState.value) {
            // UI tests find the bar by the tag pdpContentProgressBar.
            ProgressBar(Modifier.fillMaxSize().testTag("pdpContentProgressBar"))
        }
    }

    /**
     * Items appear in the order their item calls run, so reordering calls reorders the page. No
     * item has a key, so the list tracks items by index.
     */
    private fun addPdpItems(lazyListScope: LazyListScope) {
        // When an alert is present it is the first item; without it the title comes first, and
        // every later index shifts by one. Each item object is built inside its item lambda and
        // invoked with the LazyItemScope receiver.
        alertMboxState.value?.let { alertMbox ->
            lazyListScope.item { AlertMboxItem(alertMbox, viewModel)(this) }
        }
        // The title item receives State holders rather than their values, so it reads them during
        // its own composition.
        lazyListScope.item { TitleItem(pdpContentState, crossReferencedState, productNameState)(this) }
        // If mediaItems is empty, the title is followed directly by the divider.
        if (imageGalleryState.value.mediaItems.isNotEmpty()) {
            lazyListScope.item { DefaultImageGalleryItem(viewModel, imageGalleryState)(this) }
        }
        // The divider's content is a shared lambda from ComposableSingletonsPdpContent, so no new
        // lambda is created on each pass.
        lazyListScope.item(content = ComposableSingletonsPdpContent.getDividerItem())
        // The sku item is added only while the product can be bought.
        if (canPurchaseState.value) {
            lazyListScope.item { CompareCheckBoxItem(viewModel, pdpContentState, compareItemsState, productLiteState)(this) }
        }
        // One item per rollup group, in list order; an empty list adds none.
        for (group in rollupGroupsState.value) {
            // Each iteration captures its own group, so every item renders the group it was added
            // for.
            lazyListScope.item { RollupGroupItem(group, viewModel)(this) }
        }
        // The alert item is added on every pass, whatever the loading states hold, and receives
        // the loading and progress states as holders.
        lazyListScope.item {
            PdpProductAlertItem(
                productLoadingState,
                rtaLoadingState,
                inProgressState,
                productLoadingState,
                productAlertState,
                relatedCategoryState,
                productLiteState,
                viewModel
            )(this)
        }
        // The purchase section is always added; canPurchaseState is passed in even though it also
        // controls the compare item above.
        lazyListScope.item {
            PdpItemContent(
                viewModel,
                canPurchaseState,
                showWarrantyState,
                pdpContentState,
                buyBoxState,
                shipRtaState,
                locationModeState,
                productLiteState,
                fulfillmentState,
                pickUpRtaState,
                canAddToListState,
                focusManager
            )(this)
        }
        // The specifications item is always added and receives longSpecsState and descriptionState
        // as holders.
        lazyListScope.item { SpecificationsContent(viewModel, longSpecsState, descriptionState, pdpContentState)(this) }
        // Compliance content is added only when its data reports content.
        if (pdpContentState.value.complianceData.hasContent) {
            lazyListScope.item { ComplianceContent(viewModel, pdpContentState)(this) }
        }
        // PDF documents of the product are listed under the "EC_PDF" key; the header is added
        // only together with at least one document.
        val documentation = productLiteState.value.productImages?.get("EC_PDF")
        // isNullOrEmpty covers a null productImages map, a missing key and an empty list alike.
        // For example, two PDFs add one header followed by two document items.
        if (!documentation.isNullOrEmpty()) {
            lazyListScope.item(content = ComposableSingletonsPdpContent.getDocumentationHeaderItem())
            for (mediaItem in documentation) {
                lazyListScope.item { DocumentItem(mediaItem, viewModel)(this) }
            }
        }
        // Recommendations are added even while the product loads, and the item receives
        // productLoadingState together with the nullable recommendationsState.
        lazyListScope.item { RecommendationsItem(viewModel, productLoadingState, recommendationsState)(this) }
        // The spacer is always the last item.
        lazyListScope.item(content = ComposableSingletonsPdpContent.getSpacerItem())
    }
}
