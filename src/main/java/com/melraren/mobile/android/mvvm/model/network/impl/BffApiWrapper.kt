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
     * The account number travels separately from the refresh body, so both must be supplied.
     */
    override suspend fun refreshToken(acct: String, request: TokenRefreshRequest) = bffApi.refreshToken(acct, request)

    // Keep stock
    override suspend fun getLorlaDorCapabilities() = bffApi.getLorlaDorCapabilities()
    override suspend fun getMyAccountInformation() = bffApi.getMyAccountInformation()
    override suspend fun getLorlaDorPrograms(acct: String) = bffApi.getLorlaDorPrograms(acct)
    /**
     * isFilestack stays nullable all the way down, so the service decides what an absent value
     * means.
     */
    override suspend fun getLorlaDorPrintQueue(acct: String, isFilestack: Boolean?, token: String) = bffApi.getLorlaDorPrintQueue(acct, isFilestack, token)
    override suspend fun getLorlaDorCartSummary(acct: String, cartId: String, token: String) = bffApi.getLorlaDorCartSummary(acct, cartId, token)
    override suspend fun getLorlaDorProductList(acct: String, pid: String) = bffApi.getLorlaDorProductList(acct, pid)
    override suspend fun getLorlaDorProgramDetails(acct: String, pid: String) = bffApi.getLorlaDorProgramDetails(acct, pid)
    override suspend fun getLorlaDorBarcodeLookup(acct: String, barcode: String) = bffApi.getLorlaDorBarcodeLookup(acct, barcode)
    override suspend fun setLorlaDorFeature(acct: String, feature: Boolean, token: String) = bffApi.setLorlaDorFeature(acct, feature, token)
    override suspend fun getLorlaDorLocations(acct: String, store: String) = bffApi.getLorlaDorLocations(acct, store)
    override suspend fun updateScreenLocation(location: UpdateScreenLocation, acct: String, store: String) = bffApi.updateScreenLocation(location, acct, store)
    override suspend fun saveLiftGate(request: SaveLiftGate) = bffApi.saveLiftGate(request)
    override suspend fun saveUserConsentPreference(request: SaveUserConsentPreference) = bffApi.saveUserConsentPreference(request)
    override suspend fun getUserConsentPreferences(request: GetUserConsentPreferences) = bffApi.getUserConsentPreferences(request)
    override suspend fun getAccountTaxStatus(acct: String) = bffApi.getAccountTaxStatus(acct)
    override suspend fun getSpotBuyItems() = bffApi.getSpotBuyItems()
    /**
     * This is the only non-suspend member. It hands back the service's return value directly, so
     * callers must run or enqueue it themselves.
     */
    override fun getLorlaDorAuthCall(acct: String, program: String, token: String) =
        bffApi.getLorlaDorAuthCall(acct, program, token)

    // Keep stock + Items
    override suspend fun getLorlaDorMobileCarts(acct: String, store: String, isFilestack: Boolean?, token: String) =
        bffApi.getLorlaDorMobileCarts(acct, store, isFilestack, token)
    override suspend fun getLorlaDorProgram(acct: String) = bffApi.getLorlaDorProgram(acct)
    override suspend fun getLorlaDorProgramItems(acct: String, pid: String, store: String, filter: String, sort: String) =
        bffApi.getLorlaDorProgramItems(acct, pid, store, filter, sort)
    /**
     * Nine positional arguments with several of the same type. Keep this order identical to the
     * service signature, or values land in the wrong parameter without a compile error.
     */
    override suspend fun searchLorlaDorProducts(acct: String, program: String, query: String, items: Int?, page: Int?, store: String, sort: String, orderOnly: Boolean?, filter: Boolean?) =
        bffApi.searchLorlaDorProducts(acct, program, query, items, page, store, sort, orderOnly, filter)
    override suspend fun getLorlaDorCartItems(acct: String, cartNo: String, store: String) =
        bffApi.getLorlaDorCartItems(acct, cartNo, store)
    /**
     * enabled is nullable and forwarded untouched, so the service decides what null means.
     */
    override suspend fun addLorlaDorProduct(body: AddLorlaDorProductRequest, acct: String, pid: String, enabled: Boolean?) =
        bffApi.addLorlaDorProduct(body, acct, pid, enabled)
    override suspend fun editLorlaDorProduct(body: EditKSProductRequest, acct: String, pid: String, itemId: String) =
        bffApi.editLorlaDorProduct(body, acct, pid, itemId)
    override suspend fun adjustOnHand(body: AdjustOnHandRequest, acct: String, pid: String) =
        bffApi.adjustOnHand(body, acct, pid)
    override suspend fun editLorlaDorProgram(acct: String, program: KSEditProgramRequest) =
        bffApi.editLorlaDorProgram(acct, program)
    override suspend fun updateProgramSettings(acct: String, pid: String, location: String, status: Boolean?) =
        bffApi.updateProgramSettings(acct, pid, location, status)

    // Keep stock Bin
    override suspend fun addBinLocation(body: AddBinLocationRequest, acct: String, pid: String) =
        bffApi.addBinLocation(body, acct, pid)
    /**
     * Bin edits, replacements and deletes take a nullable store, while addBinLocation takes none.
     */
    override suspend fun deleteBinLocation(body: DeleteBinLocationRequest, acct: String, pid: String, store: String?) =
        bffApi.deleteBinLocation(body, acct, pid, store)
    override suspend fun editBinLocation(body: EditBinLocationRequest, acct: String, pid: String, store: String?) =
        bffApi.editBinLocation(body, acct, pid, store)
    override suspend fun replaceBinLocation(body: ReplaceBinLocationRequest, acct: String, pid: String, store: String?) =
        bffApi.replaceBinLocation(body, acct, pid, store)

    // Keep stock Empty
    override suspend fun addEmptyLocation(body: AddEmptyLocation, acct: String, pid: String) =
        bffApi.addEmptyLocation(body, acct, pid)
    override suspend fun editEmptyLocation(body: EditEmptyLocation, acct: String, pid: String) =
        bffApi.editEmptyLocation(body, acct, pid)
    override suspend fun deleteEmptyLocation(body: DeleteEmptyLocation, acct: String, pid: String) =
        bffApi.deleteEmptyLocation(body, acct, pid)

    // Keep stock Order
    override suspend fun getLorlaDorProductsPage(
        acct: String,
        program: String,
        page: Int?,
        size: Int?,
        sort: String,
        brand: String,
        category: String,
        model: String,
        query: String,
        minPrice: String,
        maxPrice: String,
        startDate: String,
        endDate: String
    ) = bffApi.getLorlaDorProductsPage(acct, program, page.toString(), size.toString(), sort, brand, category, model, query, minPrice, maxPrice, startDate, endDate)

    /**
     * Unlike getLorlaDorProductsPage, page and size are forwarded as nullable Ints, and no date
     * range is sent.
     */
    override suspend fun getLorlaDorProductsFiltered(
        acct: String,
        program: String,
        page: Int?,
        size: Int?,
        sort: String,
        brand: String,
        category: String,
        model: String,
        query: String,
        minPrice: String,
        maxPrice: String
    ) = bffApi.getLorlaDorProductsFiltered(acct, program, page, size, sort, brand, category, model, query, minPrice, maxPrice)

    /**
     * Both isActive and filter are nullable and forwarded untouched, so the service decides what
     * an absent value means.
     */
    override suspend fun getLorlaDorProductsSorted(
        acct: String,
        orderNumber: String,
        page: Int?,
        size: Int?,
        cartType: String,
        sort: String,
        isActive: Boolean?,
        filter: Boolean?
    ) = bffApi.getLorlaDorProductsSorted(acct, orderNumber, page, size, cartType, sort, isActive, filter)

    /**
     * Cost bounds are strings here, forwarded exactly as given; no numeric parsing happens in this
     * layer.
     */
    override suspend fun getLorlaDorProductsByCategory(
        acct: String,
        store: String,
        page: Int?,
        size: Int?,
        sort: String,
        filter: String,
        costCenter: String,
        department: String,
        cartLabel: String,
        minCost: String,
        maxCost: String,
        orderSortType: String
    ) = bffApi.getLorlaDorProductsByCategory(acct, store, page, size, sort, filter, costCenter, department, cartLabel, minCost, maxCost, orderSortType)
}
