/*
 * Builds one bordered lazy-list item for the product page, stacking purchase-related boxes in a
 * column and choosing each from Compose State values the caller supplies. State values read during
 * invoke make the item recompose when they change. Availability gates the warranty box, the buy
 * box and the real-time availability block, while pickup eligibility separately gates the
 * add-to-list box. User actions flow back through small wrapper objects that forward to the shared
 * view model.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp

import com.melraren.mobile.android.data.composable.pdp.BuyBoxData
import com.melraren.mobile.android.data.composable.pdp.PdpContentData
import com.melraren.mobile.android.data.composable.pdp.PickUpRtaData
import com.melraren.mobile.android.data.composable.pdp.ShipRtaData
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel

import app.ui.theme.AppColors
import app.ui.theme.Dimensions

import location.LocationMode

internal class PdpItemContent(
    private val viewModel: ProductViewModel,
    private val availableState: State<Boolean>,
    private val gatedState: State<Boolean>,
    private val pdpContentState: State<PdpContentData>,
    private val buyBoxState: State<BuyBoxData>,
    private val shipRtaState: State<ShipRtaData>,
    private val fulfillmentState: State<LocationMode?>,
    private val productLiteState: State<ProductLite>,
    private val brandNameState: State<String?>,
    private val pickUpRtaState: State<PickUpRtaData>,
    private val pickupEligibleState: State<Boolean>,
    private val focusManager: FocusManager
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Bordered full-width container
        Box(
            modifier = Modifier
                .padding(start = Dimensions.bodyMargin, end = Dimensions.bodyMargin)
                .border(1.dp, AppColors.border)
                .fillMaxWidth()
        ) {
            Column {
                // The warranty, buy box and availability sections show only when isAvailable
                // reports true; otherwise the column holds at most the add-to-list box.
                if (isAvailable(availableState)) {
                    if (isGated(gatedState)) {
                        // The warranty box sits above the buy box and shows only when isGated is
                        // true; its divider is inside the same branch, so no stray line appears
                        // otherwise.
                        EppBox(pdpContentState.value.warrantyPrice, WarrantyEventRef(viewModel))
                        HorizontalDivider(thickness = Dimensions.itemSeparatorHeight, color = AppColors.border)
                    }
                    BuyBox(
                        pdpContentState.value.sku,
                        pdpContentState.value.priceView,
                        SkuEventRef(viewModel),
                        PriceViewInfoButtonRef(viewModel),
                        buyBoxState.value,
                        viewModel.getProductBadges()
                    )
                    HorizontalDivider(thickness = Dimensions.itemSeparatorHeight, color = AppColors.border)
                    // The availability block needs three things: shipping availability marked
                    // available, a non-null fulfillment mode and a non-null brand name.
                    if (shipRtaState.value.isAvailable) {
                        val fulfillment = fulfillmentState.value
                        if (fulfillment != null) {
                            val refrigerated = viewModel.isRefrigerant(productLiteState.value)
                            val brand = brandNameState.value
                            if (brand != null) {
                                ProductRealTimeAvailability(
                                    fulfillment,
                                    shipRtaState.value,
                                    pickUpRtaState.value,
                                    refrigerated,
                                    brand,
                                    SpecEventRef(viewModel)
                                )
                            }
                            // This divider depends only on fulfillment being set, so with a null
                            // brand it still appears even though no availability block is drawn
                            // above it.
                            HorizontalDivider(thickness = Dimensions.itemSeparatorHeight, color = AppColors.border)
                        }
                    }
                }
                if (isPickupEligible(pickupEligibleState)) {
                    // FocusClearAction clears keyboard focus before it reports the add-to-list
                    // click.
                    AddToListBox(FocusClearAction(focusManager, viewModel))
                    HorizontalDivider(thickness = Dimensions.itemSeparatorHeight, color = AppColors.border)
                }
            }
        }
    }
}
