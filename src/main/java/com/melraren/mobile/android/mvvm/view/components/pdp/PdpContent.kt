/*
 * Builds the product detail screen from a ProductViewModel. Each of the view model's flows is
 * collected as Compose State at the top of PdpContent. Those States, not their values, are handed
 * to PdpScaffoldContent inside a themed Scaffold, so each value is read where it is used. A
 * remembered list state and a one-shot flag let the list animate to its top the first time an
 * alert mbox value appears. A tap on the scaffold clears focus, a compare bar is composed after
 * the scaffold when compare is shown with items, and the top-level accessors each return a State's
 * current value.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.viewmodel.compose.viewModel

import theme.AppTheme

import com.melraren.api.data.adobe.target.AlertMboxData
import com.melraren.mobile.android.data.ImageGalleryData
import com.melraren.mobile.android.data.composable.pdp.BuyBoxData
import com.melraren.mobile.android.data.rollups.RollupGroupInfo
import com.melraren.mobile.android.data.composable.pdp.PdpContentData
import com.melraren.mobile.android.data.composable.pdp.PickUpRtaData
import com.melraren.mobile.android.data.composable.pdp.ProductAlertData
import com.melraren.mobile.android.data.composable.pdp.ShipRtaData
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.data.recommendations.ProductRecommendations
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

import location.LocationMode

@Composable
fun PdpContent(
    viewModel: ProductViewModel = viewModel()
) {
    // Each collectAsState subscribes to its view model flow while PdpContent stays composed and
    // returns a State holding the latest value, so this screen keeps one subscription per flow.
    val pdpContentState = viewModel.pdpContentData.collectAsState()
    val productLiteState = viewModel.productDetailsFlow.collectAsState()
    val alertMboxState = viewModel.mboxAlertFlow.collectAsState()
    val imageGalleryState = viewModel.mediaState.collectAsState()
    val compareItemsState = viewModel.addedItems.collectAsState()
    val compareLimitState = viewModel.compareLimitReached.collectAsState()
    val compareLimitMessageState = viewModel.showCompareLimitMessage.collectAsState()
    val showCompareState = viewModel.showCompare.collectAsState()
    val rollupGroupsState = viewModel.rollupState.collectAsState()
    val productLoadingState = viewModel.isProductLoading.collectAsState()
    val rtaLoadingState = viewModel.isRtaLoading.collectAsState()
    val inProgressState = viewModel.inProgress.collectAsState()
    val productAlertState = viewModel.alertState.collectAsState()
    val relatedCategoryState = viewModel.showRelatedCategory.collectAsState()
    val canPurchaseState = viewModel.canPurchase.collectAsState()
    val showWarrantyState = viewModel.showWarranty.collectAsState()
    val buyBoxState = viewModel.buyBoxData.collectAsState()
    val shipRtaState = viewModel.shipRtaData.collectAsState()
    val pickUpRtaState = viewModel.pickupRtaData.collectAsState()
    val locationModeState = viewModel.selectedLocationModeFlow.collectAsState()
    val fulfillmentState = viewModel.selectedFulfillment.collectAsState()
    val canAddToListState = viewModel.canAddToList.collectAsState()
    val longSpecsState = viewModel.hasLongSpecs.collectAsState()
    val descriptionState = viewModel.hasDescription.collectAsState()
    val recommendationsState = viewModel.showRecommendedListFlow.collectAsState()
    val termsDialogState = viewModel.isInfoDialogShown.collectAsState()
    val apiErrorState = viewModel.apiError.collectAsState()
    val locationErrorState = viewModel.locationError.collectAsState()
    val crossReferencedState = viewModel.crossReferencedProduct.collectAsState()
    val productNameState = viewModel.brandName.collectAsState()
    val focusManager = LocalFocusManager.current
    // Remembered across recompositions; the effect below scrolls this instance and
    // PdpScaffoldContent receives the same one.
    val listState = rememberLazyListState()

    // Plain remember, so the flag survives recomposition but resets if PdpContent leaves the
    // composition and comes back, which allows one more scroll.
    val hasScrolledToTop = remember { mutableStateOf(false) }
    // Read during composition to key the effect: any new alert value, including a change back to
    // null, cancels the running effect and starts another.
    val alertMboxData = getAlertMbox(alertMboxState)

    // Scroll the list to the top once, the first time an alert is shown.
    LaunchedEffect(alertMboxData) {
        // Re-reads the State instead of the captured key, so the check sees the value current when
        // the coroutine runs; a null alert or an already set flag makes the effect do nothing.
        if (getAlertMbox(alertMboxState) != null && !isFlagSet(hasScrolledToTop)) {
            // Suspends until the animation ends; if the key changes first, the coroutine is
            // cancelled here, the flag stays false, and the next non-null alert tries again.
            listState.animateScrollToItem(0, 0)
            setFlag(hasScrolledToTop, true)
        }
    }

    // PdpScaffoldContent(...) returns a function that is then called with the Scaffold's
    // innerPadding.
    AppTheme {
        // Key Unit keeps one gesture detector across recompositions instead of restarting it each
        // time.
        Scaffold(
            modifier = Modifier.pointerInput(Unit) {
                // Only taps are handled here, so a tap on the scaffold drops the current focus.
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                })
            }
        ) { innerPadding ->
            PdpScaffoldContent(
                lazyListState = listState,
                messageState = locationErrorState,
                viewModel = viewModel,
                termsDialogState = termsDialogState,
                addErrorState = apiErrorState,
                alertMboxState = alertMboxState,
                pdpContentState = pdpContentState,
                crossReferencedState = crossReferencedState,
                productNameState = productNameState,
                imageGalleryState = imageGalleryState,
                compareItemsState = compareItemsState,
                productLiteState = productLiteState,
                rollupGroupsState = rollupGroupsState,
                productLoadingState = productLoadingState,
                rtaLoadingState = rtaLoadingState,
                inProgressState = inProgressState,
                productAlertState = productAlertState,
                relatedCategoryState = relatedCategoryState,
                canPurchaseState = canPurchaseState,
                showWarrantyState = showWarrantyState,
                buyBoxState = buyBoxState,
                shipRtaState = shipRtaState,
                locationModeState = locationModeState,
                fulfillmentState = fulfillmentState,
                pickUpRtaState = pickUpRtaState,
                canAddToListState = canAddToListState,
                focusManager = focusManager,
                longSpecsState = longSpecsState,
                descriptionState = descriptionState,
                recommendationsState = recommendationsState
            )(innerPadding)
        }
    }

    // The compare bar is composed only while compare is shown and at least one item is added.
    // Its count is that list's size.
    if (showCompareState.value && compareItemsState.value.isNotEmpty()) {
        // For example, three added items give count = 3; hasItems gets the compare-limit-reached
        // value, isMaxExceeded the show-limit-message value, and clearing calls clearCompareItems
        // on the view model directly.
        CompareBottomBox(
            onClearAllTapped = viewModel::clearCompareItems,
            count = compareItemsState.value.size,
            hasItems = compareLimitState.value,
            isMaxExceeded = compareLimitMessageState.value
        )
    }
}

  /**
   * Each of these returns only the value held by the State passed in, whatever the parameter is
   * called; read from a composable, it subscribes that composable to later changes, and nullable
   * States can give null.
   */
  fun getProductName(productTitle: State<String?>) = productTitle.value
  fun getProductLite(productLite: State<ProductLite?>) = productLite.value
  fun getItemList(itemsListFlow: State<List<String>?>) = itemsListFlow.value
  fun getCategoryCode(categoryCodeFlow: State<String?>) = categoryCodeFlow.value
  fun getBrandName(brandNameFlow: State<String?>) = brandNameFlow.value
  fun isAvailable(notAvailableFlow: State<Boolean>) = notAvailableFlow.value
  fun isInStock(notPurchasableFlow: State<Boolean>) = notPurchasableFlow.value
  fun isGated(isEligibleFlow: State<Boolean>) = isEligibleFlow.value
  fun getRecommendations(itemListFlowStateV: State<ProductRecommendations?>) = itemListFlowStateV.value
  fun isSponsored(isSponsoredFlow: State<Boolean>) = isSponsoredFlow.value
  fun isShippable(notPurchasableFlowV: State<Boolean>) = notPurchasableFlowV.value
  fun isPickupEligible(isPickupEligibleFlow: State<Boolean>) = isPickupEligibleFlow.value
  fun isCompareVisible(isCompareVisibleState: State<Boolean>) = isCompareVisibleState.value
  fun isAddToCartEnabled(isAddToCardEnabledFlow: State<Boolean>) = isAddToCardEnabledFlow.value
  fun isFavoriteChecked(isFavoriteCheckedFlow: State<Boolean>) = isFavoriteCheckedFlow.value
  fun isSelectable(isSelectedFlow: State<Boolean>) = isSelectedFlow.value
  fun getProductAlert(productAlert: State<ProductAlertData?>) = productAlert.value
  fun getMessageText(messageTextFlow: State<String?>) = messageTextFlow.value
  fun getDeliveryText(deliveryTextFlow: State<String?>) = deliveryTextFlow.value
  fun isLoaded(loadedState: State<Boolean>) = loadedState.value
  fun isPriceVisible(priceVisibilityState: State<Boolean>) = priceVisibilityState.value
  fun getPdpContent(pdpContentFlow: State<PdpContentData?>) = pdpContentFlow.value
  fun getPickUpRta(pickupListFlow: State<PickUpRtaData?>) = pickupListFlow.value
  fun getImageGallery(imageGalleryFlow: State<ImageGalleryData?>) = imageGalleryFlow.value
  fun getFulfillment(fulfillmentFlow: State<LocationMode?>) = fulfillmentFlow.value
  fun getShipRtaData(ratingDataState: State<ShipRtaData?>) = ratingDataState.value
  fun isDisabled(compareEnabledFlow: State<Boolean>) = compareEnabledFlow.value
  fun itemsList(compareItemsFlow: State<List<*>>) = compareItemsFlow.value
  fun isSelected(compareEnabledFlowState: State<Boolean>) = compareEnabledFlowState.value
  fun isFavorite(limitReachedFlow: State<Boolean>) = limitReachedFlow.value



  /**
   * Reads the one-shot scroll flag checked by PdpContent's alert effect.
   */
  fun isFlagSet(hasScrolledToTop: MutableState<Boolean>) = hasScrolledToTop.value

  /**
   * Writes through the MutableState, which is the remembered instance from PdpContent, so the
   * change outlasts the effect's coroutine.
   */
  fun setFlag(hasScrolledToTop: MutableState<Boolean>, value: Boolean) {
      hasScrolledToTop.value = value
  }

  fun getProductList(productListState: State<List<RollupGroupInfo>?>) = productListState.value

  /**
   * The State's type is non-nullable, so this never returns null.
   */
  fun getBuyBoxData(buyBoxDataState: State<BuyBoxData>) = buyBoxDataState.value

  /**
   * Used both for the effect key and for the re-check inside the effect.
   */
  fun getAlertMbox(messageTextData: State<AlertMboxData?>) = messageTextData.value
