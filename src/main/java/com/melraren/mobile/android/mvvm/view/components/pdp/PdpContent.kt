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
import com.melraren.mobile.android.data.composable.pdp.PdpContentData
import com.melraren.mobile.android.data.composable.pdp.PickUpRtaData
import com.melraren.mobile.android.data.composable.pdp.ProductAlertData
import com.melraren.mobile.android.data.composable.pdp.ShipRtaData
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.data.recommendations.ProductRecommendations
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

import location.LocationMode

/**
 * Collects every product-page stream as Compose State and hands them all to PdpScaffoldContent.
 * The default viewModel() is shared with anything else using the same ViewModelStoreOwner.
 */
@Composable
fun PdpContent(
    viewModel: ProductViewModel = viewModel()
)
  {
      val quantityState = viewModel.getSavedQuantityFlow().collectAsState()
      // Calls that pass an initial value collect plain Flows and show that value until the first
      // emission. Calls without one rely on the source being a StateFlow, which already holds a
      // current value.
      val productLiteState = viewModel.getPacksFlow().collectAsState(initial = ProductLite())
      val itemListState = viewModel.getRtaFlow().collectAsState(initial = null)
      val ratingData = viewModel.getShipRtaFlow().collectAsState()
      val buyBoxDataState = viewModel.getBuyBoxFlow().collectAsState()
      val pdpFulfillment = viewModel.getFulfillmentFlow().collectAsState(initial = null)
      val categoryCodeState = viewModel.getSavedSkuFlow().collectAsState()
      val imageGalleryData = viewModel.addToCartEvents.collectAsState(ImageGalleryData())
      val toggleEvent = viewModel.getUnitPriceFlow().collectAsState(false)
      val errorData = viewModel.getErrorFlow().collectAsState(false)
      val brandNameData = viewModel.getCompareSkuFlow().collectAsState()
      val addToFavoriteData = viewModel.getDefaultSkuFlow().collectAsState()
      val isSponsoredFlow = viewModel.getPricesFlow().collectAsState()
      val launchEventState = viewModel.getCompareEnabledFlow().collectAsState()
      val errorMessageData = viewModel.getCompareEnabledFlowState().collectAsState()
      val priceState = viewModel.getLimitReachedFlow().collectAsState()
      val itemsListData = viewModel.getPickupRtaFlow().collectAsState(initial = null)
      val isAddToCartEnabledFlow = viewModel.getPdpContentFlow().collectAsState(initial = null)
      val messageTextData = viewModel.getAlertFlow().collectAsState(false)
      val headerFlow = viewModel.getProductFlow().collectAsState(false)
      val messageTextFlow = viewModel.getMboxAlertFlow().collectAsState(false)
      val isPickupEligibleFlow = viewModel.getLorlaDorFlow().collectAsState(false)
      val isError = viewModel.getLaunchEventFlow().collectAsState(false)
      val isCompareVisibleState = viewModel.getCompareFlowState().collectAsState(false)
      val deliveryText = viewModel.getPendingNoteFlow().collectAsState(false)
      val addToCartState = viewModel.getProductNameFlow().collectAsState(false)
      val headerData = viewModel.getQuantityFlow().collectAsState(false)
      val spinnerState = viewModel.getSpinnerFlow().collectAsState(false)
      val errorMessageState = viewModel.getRtaInfoFlow().collectAsState(false)
      val itemListFlowState = viewModel.getSelectedBranchFlow().collectAsState(null)
      val loadingState = viewModel.getBranchFlow().collectAsState(null)
      val focusManager = LocalFocusManager.current
      val pdpFulfillmentData = viewModel.buyBoxState.collectAsState(null)
      val deliveryTextData = viewModel.getCompareSkusFlow().collectAsState(null)
      val isFavoriteEnabledFlow = viewModel.getBuyBoxFlowState().collectAsState()
      val listState = rememberLazyListState()
      val buyBoxStateFlow = viewModel.getPostalCodeFlow().collectAsState()

      // remember keeps this flag across recompositions but not after PdpContent leaves
      // composition. So the scroll-to-top happens once per time the screen is composed, not once
      // per app run.
      val hasScrolledToTop = remember { mutableStateOf(false) }
      // Read during composition so the effect below is keyed on it. Each new alert value cancels
      // the running effect and starts a new one.
      val alertMboxData = getAlertMbox(deliveryTextData)

    // Scroll the list to the top once, the first time an alert is shown.
    LaunchedEffect(alertMboxData) {
      // Re-reads the state at the moment the effect runs, so a null alert never scrolls. Once the
      // flag is true, later alerts do not scroll again.
      if (getAlertMbox(deliveryTextData) != null && !isFlagSet(hasScrolledToTop)) {
        // This call suspends until the animation ends. If a new key cancels the effect mid-scroll,
        // the flag is never set, and the next alert tries again.
        listState.animateScrollToItem(0, 0)
        // Set only after the scroll finishes; see above.
        setFlag(hasScrolledToTop, true)
      }
    }

      AppTheme {
          Scaffold(
              modifier = Modifier.pointerInput(Unit) {
                  detectTapGestures(onTap = {
                      focusManager.clearFocus()
                  })
              }
          ) { innerPadding ->
              PdpScaffoldContent(
                  listState = listState,
                  itemsListData = itemsListData,
                  isCompareVisibleState = isCompareVisibleState,
                  loadingState = loadingState,
                  viewModel = viewModel,
                  messageTextData = messageTextData,
                  imageGalleryData = imageGalleryData,
                  pdpFulfillmentData = pdpFulfillmentData,
                  productLiteState = productLiteState,
                  itemListState = itemListState,
                  ratingData = ratingData,
                  buyBoxDataState = buyBoxDataState,
                  pdpFulfillment = pdpFulfillment,
                  categoryCodeState = categoryCodeState,
                  quantityState = quantityState,
                  toggleEvent = toggleEvent,
                  isAddToCartEnabledFlow = isAddToCartEnabledFlow,
                  isSponsoredFlow = isSponsoredFlow,
                  brandNameData = brandNameData,
                  addToFavoriteData = addToFavoriteData,
                  messageTextFlow = messageTextFlow,
                  isPickupEligibleFlow = isPickupEligibleFlow,
                  isError = isError,
                  deliveryText = deliveryText,
                  addToCartState = addToCartState,
                  headerData = headerData,
                  spinnerState = spinnerState,
                  errorMessageState = errorMessageState,
                  itemListFlowState = itemListFlowState,
                  headerFlow = headerFlow,
                  isFavoriteEnabledFlow = isFavoriteEnabledFlow,
                  buyBoxStateFlow = buyBoxStateFlow,
                  focusManager = focusManager,
                  errorData = errorData,
                  deliveryTextData = deliveryTextData
              ).composePdpContent(innerPadding)
          }
      }

      // The compare bar is composed only while the getCompareEnabledFlow value is false and the
      // getPricesFlow list has at least one entry. Its count is that list's size.
      if (!isDisabled(launchEventState) && itemsList(isSponsoredFlow).isNotEmpty()) {
          val isCompareEnabled = isSelected(errorMessageData)
          val isFavoriteEnabled = isFavorite(priceState)
          compareBottomBox(
              onClear = viewModel::onClearAllCompareItemsButtonTapped,
              count = itemsList(isSponsoredFlow).size,
              isSelected = isCompareEnabled,
              isFavorite = isFavoriteEnabled
          )
      }
  }

  /**
   * Each helper returns State.value. Calling one during composition subscribes the caller, so a
   * change to that state recomposes it.
   */
  fun getProductName(productTitle: State<String?>) = productTitle.value
  fun getProductLite(productLite: State<ProductLite?>) = productLite.value
  fun getItemList(itemsListFlow: State<List<ColorData>?>) = itemsListFlow.value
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
   * Backed by the remembered MutableState above, so the value survives recomposition.
   */
  fun isFlagSet(hasScrolledToTop: MutableState<Boolean>) = hasScrolledToTop.value

  /**
   * Writing the MutableState recomposes any composable that read it.
   */
  fun setFlag(hasScrolledToTop: MutableState<Boolean>, value: Boolean) {
      hasScrolledToTop.value = value
  }

  fun getProductList(productListState: State<List<CategoryLabel>?>) = productListState.value

  fun getBuyBoxData(buyBoxDataState: State<BuyBoxData>) = buyBoxDataState.value

  fun getAlertMbox(messageTextData: State<AlertMboxData?>) = messageTextData.value
