/*
 * Adapts the BffApiService contract onto MelrarenApiService2 by direct delegation, adding no
 * caching, retry or error mapping of its own. Many overrides call a service method whose name
 * differs from theirs, so the mapping below, not the names, decides which endpoint a caller
 * reaches. Some pairs of overrides reach the same service method. The only argument reshaping is
 * in getOrderedByPerson, which turns page and size into strings, with a null staying null. Every
 * member except buildRequest is a suspend function and must be called from a coroutine.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

import app.api.BffApiService
import com.melraren.api.data.authentication.TokenRefreshRequest
import com.melraren.api.data.authentication.TokenRequest
import com.melraren.api.data.checkout.SaveLiftGate
import com.melraren.api.data.lorlador.refresh.AddBinLocationRequest
import com.melraren.api.data.lorlador.refresh.AddEmptyLocation
import com.melraren.api.data.lorlador.refresh.AddLorlaDorProductRequest
import com.melraren.api.data.lorlador.refresh.AdjustOnHandRequest
import com.melraren.api.data.lorlador.refresh.DeleteBinLocationRequest
import com.melraren.api.data.lorlador.refresh.DeleteEmptyLocation
import com.melraren.api.data.lorlador.refresh.EditBinLocationRequest
import com.melraren.api.data.lorlador.refresh.EditEmptyLocation
import com.melraren.api.data.lorlador.refresh.EditKSProductRequest
import com.melraren.api.data.lorlador.refresh.KSEditProgramRequest
import com.melraren.api.data.lorlador.refresh.ReplaceBinLocationRequest
import com.melraren.api.data.lorlador.refresh.UpdateScreenLocation
import com.melraren.api.data.user.GetUserConsentPreferences
import com.melraren.api.data.user.SaveUserConsentPreference

/**
 * Pass-through adapter from BffApiService onto MelrarenApiService2. Every member forwards its
 * arguments in the same order and returns the service's result as is. The one exception is
 * getLorlaDorProductsPage, which reshapes page and size before forwarding.
 */
class BffApiWrapper(
    private val bffApi: MelrarenApiService2
) : BffApiService {

    // Auth
    override suspend fun requestToken(request: TokenRequest) = bffApi.requestToken(request)
    /**
     * acct travels separately from the TokenRefreshRequest body and may be null.
     */
    override suspend fun refreshToken(acct: String?, request: TokenRefreshRequest) = bffApi.refreshToken(acct, request)

    // Keep stock
    override suspend fun getUserProfile() = bffApi.getCoreAuthzToken()
    /**
     * Reaches getProductSortOptions on the service; getCartItems below likewise reaches
     * getProductFilterOptions.
     */
    override suspend fun getCartCount() = bffApi.getProductSortOptions()
    override suspend fun getCartItems(acct: String?) = bffApi.getProductFilterOptions(acct)
    /**
     * getLorlaDorItems further down reaches this same getOrderFilterOptions call, and
     * getAccountInfo reaches the same getOrderSortOptions as the next line, so each pair returns
     * the same service results.
     */
    override suspend fun getOrderFilterOptions(acct: String?) = bffApi.getOrderFilterOptions(acct)
    override suspend fun getOrderSortOptions() = bffApi.getOrderSortOptions()
    override suspend fun getRollUps(acct: String?, isFilestack: Boolean?, token: String?) = bffApi.getRollups(acct, isFilestack, token)
    /**
     * Reaches deleteLorlaDorProduct, with cartId placed in that call's second argument.
     */
    override suspend fun getDeliveryOptions(acct: String?, cartId: String?, token: String?) = bffApi.deleteLorlaDorProduct(acct, cartId, token)
    /**
     * These three reach getScreenLocation, getEmptyLocations and deleteScreenLocation in turn,
     * with pid or barcode as the second argument.
     */
    override suspend fun fetchCartSummary(acct: String?, pid: String?) = bffApi.getScreenLocation(acct, pid)
    override suspend fun getProductDetails(acct: String?, pid: String?) = bffApi.getEmptyLocations(acct, pid)
    override suspend fun getOrderDetails(acct: String?, barcode: String?) = bffApi.deleteScreenLocation(acct, barcode)
    /**
     * The Boolean is forwarded positionally as the second argument of getProductDetail.
     */
    override suspend fun saveLocationBatch(acct: String?, feature: Boolean, token: String?) = bffApi.getProductDetail(acct, feature, token)
    /**
     * Reaches getCustomFields with store as its second argument.
     */
    override suspend fun getOrderTracking(acct: String?, store: String?) = bffApi.getCustomFields(acct, store)
    override suspend fun updateScreenLocation(location: UpdateScreenLocation, acct: String?, store: String?) = bffApi.updateScreenLocation(location, acct, store)
    /**
     * Request-body-only calls, each passed straight to the same-named service method.
     */
    override suspend fun saveLiftGate(request: SaveLiftGate) = bffApi.saveLiftGate(request)
    override suspend fun saveUserConsentPreference(request: SaveUserConsentPreference) = bffApi.saveUserConsentPreference(request)
    override suspend fun getUserConsentPreferences(request: GetUserConsentPreferences) = bffApi.getUserConsentPreferences(request)
    override suspend fun getLorlaDorItems(acct: String?) = bffApi.getOrderFilterOptions(acct)
    override suspend fun getAccountInfo() = bffApi.getOrderSortOptions()
    /**
     * The only non-suspending member; it returns whatever getCompliantAlternates returns, without
     * suspending.
     */
    override fun buildRequest(acct: String?, program: String?, token: String?) =
        bffApi.getCompliantAlternates(acct, program, token)

    // Keep stock + Items
    override suspend fun getPricing(acct: String?, store: String?, isFilestack: Boolean?, token: String?) =
        bffApi.getRecommendations(acct, store, isFilestack, token)
    /**
     * Reaches generateCompareUrl with acct only.
     */
    override suspend fun getInvoice(acct: String?) = bffApi.generateCompareUrl(acct)
    /**
     * Five strings go to getLorlaDorProduct in the same order, and nulls pass through untouched.
     */
    override suspend fun getOrderStatus(acct: String?, pid: String?, store: String?, filter: String?, sort: String?) =
        bffApi.getLorlaDorProduct(acct, pid, store, filter, sort)
    /**
     * All nine arguments reach searchProgramProducts in the same order, so items, page and the two
     * flags stay nullable Ints and Booleans.
     */
    override suspend fun getInventoryStatus(acct: String?, program: String?, query: String?, items: Int?, page: Int?, store: String?, sort: String?, orderOnly: Boolean?, filter: Boolean?) =
        bffApi.searchProgramProducts(acct, program, query, items, page, store, sort, orderOnly, filter)
    /**
     * cartNo lands in the second position of getExistingLorlaDorProduct.
     */
    override suspend fun updateCartItem(acct: String?, cartNo: String?, store: String?) =
        bffApi.getExistingLorlaDorProduct(acct, cartNo, store)
    /**
     * enabled is forwarded as the fourth argument, after pid.
     */
    override suspend fun addLorlaDorProduct(body: AddLorlaDorProductRequest, acct: String?, pid: String?, enabled: Boolean?) =
        bffApi.addLorlaDorProduct(body, acct, pid, enabled)
    /**
     * Reaches editLorlaDorProduct, with the request body first and itemId last.
     */
    override suspend fun editKsProduct(body: EditKSProductRequest, acct: String?, pid: String?, itemId: String?) =
        bffApi.editLorlaDorProduct(body, acct, pid, itemId)
    override suspend fun adjustOnHand(body: AdjustOnHandRequest, acct: String?, pid: String?) =
        bffApi.adjustOnHand(body, acct, pid)
    /**
     * The program request is sent to editCustomFields after acct, in the same order as received.
     */
    override suspend fun editKsProgram(acct: String?, program: KSEditProgramRequest) =
        bffApi.editCustomFields(acct, program)
    /**
     * Reaches getItemDetail, where location and status fill its third and fourth positions.
     */
    override suspend fun getLorlaDorList(acct: String?, pid: String?, location: String?, status: Boolean?) =
        bffApi.getItemDetail(acct, pid, location, status)

    // Keep stock Bin
    override suspend fun addBinLocation(body: AddBinLocationRequest, acct: String?, pid: String?) =
        bffApi.addBinLocation(body, acct, pid)
    /**
     * The bin and empty-location members from here on forward body, acct and pid to identically
     * named service calls. Delete, edit and replace of bins also forward store.
     */
    override suspend fun deleteBinLocation(body: DeleteBinLocationRequest, acct: String?, pid: String?, store: String?) =
        bffApi.deleteBinLocation(body, acct, pid, store)
    override suspend fun editBinLocation(body: EditBinLocationRequest, acct: String?, pid: String?, store: String?) =
        bffApi.editBinLocation(body, acct, pid, store)
    override suspend fun replaceBinLocation(body: ReplaceBinLocationRequest, acct: String?, pid: String?, store: String?) =
        bffApi.replaceBinLocation(body, acct, pid, store)

    // Keep stock Empty
    override suspend fun addEmptyLocation(body: AddEmptyLocation, acct: String?, pid: String?) =
        bffApi.addEmptyLocation(body, acct, pid)
    override suspend fun editEmptyLocation(body: EditEmptyLocation, acct: String?, pid: String?) =
        bffApi.editEmptyLocation(body, acct, pid)
    override suspend fun deleteEmptyLocation(body: DeleteEmptyLocation, acct: String?, pid: String?) =
        bffApi.deleteEmptyLocation(body, acct, pid)

    // Keep stock Order
    override suspend fun getOrderedByPerson(
        acct: String?,
        program: String?,
        page: Int?,
        size: Int?,
        sort: String?,
        brand: String?,
        category: String?,
        model: String?,
        query: String?,
        minPrice: String?,
        maxPrice: String?,
        startDate: String?,
        endDate: String?
    ) = bffApi.getOrderedByPersons(acct, program, page?.toString(), size?.toString(), sort, brand, category, model, query, minPrice, maxPrice, startDate, endDate)

    /**
     * Unlike getLorlaDorProductsPage, page and size are forwarded as nullable Ints, and no date
     * range is sent.
     */
    override suspend fun getOrderHistoryPage(
        acct: String?,
        program: String?,
        page: Int?,
        size: Int?,
        sort: String?,
        brand: String?,
        category: String?,
        model: String?,
        query: String?,
        minPrice: String?,
        maxPrice: String?
    ) = bffApi.getPurchasedProducts(acct, program, page, size, sort, brand, category, model, query, minPrice, maxPrice)

    /**
     * Reaches getLorlaDorProgram, with orderNumber second and page and size kept as Ints, unlike
     * getOrderedByPerson.
     */
    override suspend fun searchOrders(
        acct: String?,
        orderNumber: String?,
        page: Int?,
        size: Int?,
        cartType: String?,
        sort: String?,
        isActive: Boolean?,
        filter: Boolean?
    ) = bffApi.getLorlaDorProgram(acct, orderNumber, page, size, cartType, sort, isActive, filter)

    /**
     * All twelve filters reach getOrders in order; none is defaulted here, so nulls reach the
     * service.
     */
    override suspend fun getOrderHistory(
        acct: String?,
        store: String?,
        page: Int?,
        size: Int?,
        sort: String?,
        filter: String?,
        costCenter: String?,
        department: String?,
        cartLabel: String?,
        minCost: String?,
        maxCost: String?,
        orderSortType: String?
    ) = bffApi.getOrders(acct, store, page, size, sort, filter, costCenter, department, cartLabel, minCost, maxCost, orderSortType)
}
