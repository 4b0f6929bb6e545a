/*
 * Defines the closed set of actions for the product detail screen as one sealed hierarchy, so a
 * `when` over it can be exhaustive with no else branch. Data classes carry the inputs each action
 * needs and get value equality from their fields, while objects are payload-free singletons.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import com.melraren.mobile.android.data.LaunchActivityEventData
import com.melraren.mobile.android.mvvm.view.components.common.FulfillmentMethod

sealed class PdpAction {
    data class LaunchActivityIntent(val launchData: LaunchActivityEventData) : PdpAction()
    data class AddWarranty(val addWarranty: Boolean) : PdpAction()
    /**
     * The quantity stays a raw String, so nothing here checks that it is numeric.
     */
    data class UpdateTopProductQuantity(val qty: String) : PdpAction()
    data class SetAlternateZipCode(val alternateZipCode: String): PdpAction()
    /**
     * Objects carry no data, so each is matched as a single shared instance.
     */
    object ClearWarranty : PdpAction()
    object ClearCompare : PdpAction()
    object ClearCart: PdpAction()
    data class ShowAlternateShippingLocation(val showAlternateShip: Boolean) : PdpAction()
    data class GetAlternateZipCodeRta(val deliveryModeType: FulfillmentMethod) : PdpAction()
    /**
     * Either field may be null, so handlers must cope with a missing quantity or code.
     */
    data class UpdateRecommendedProductQty(val quantity: Int?, val code: String?) : PdpAction()
    data class HideCompareOverlay(val hide: Boolean) : PdpAction()
    object ShowCompareOverlay : PdpAction()
    /**
     * The source defaults to null, so callers may pass only the sku.
     */
    data class LaunchNewPdp(val sku: String, val source: String? = null) : PdpAction()
    data class AddToCart(val sku: String, val qty: String?) : PdpAction()
    data class AddToCompare(val sku: String, val isBeingSelected: Boolean) : PdpAction()
    object LaunchCart: PdpAction()
    object LaunchCompare: PdpAction()
    /**
     * The state is a plain Int; no range is enforced here.
     */
    data class SetDeliveryMethod(val state: Int) : PdpAction()
    data class LaunchShipAvailabilityTermDialog(val openDialog: Boolean, val content: String? = null) : PdpAction()
    /**
     * The index is not checked against the media list here.
     */
    data class UpdateSelectedMediaIndex(val index: Int): PdpAction()
    object ShowAddToCartError : PdpAction()
    data class HideAddToCartErrorDialog(val openDialog: Boolean) : PdpAction()
    data class AddToCartError(val productCode: String?) : PdpAction()
    object HideAlternateShipping : PdpAction()
    object HideRecommended : PdpAction()
    object HideWarranty : PdpAction()
    object ShowRecommended : PdpAction()
    object ShowWarranty : PdpAction()
    data class GetRealTimeAvailability(val deliveryModeType: FulfillmentMethod) : PdpAction()
    data class ToggleAvailabilityDetails(val isExpanded: Boolean) : PdpAction()
    object KeyboardDone : PdpAction()
    object OpenPickupRtaMessage : PdpAction()
    object LoadEmergencyMessage : PdpAction()



}
