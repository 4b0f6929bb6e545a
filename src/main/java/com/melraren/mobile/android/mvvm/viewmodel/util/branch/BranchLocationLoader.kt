/*
 * Loads branch locations for one of three flows, fixed at construction by branchAccessType, and
 * turns API responses into BranchLocationInfo lists. Each public method switches on that type and
 * hands off to a private loader. Each loader calls one ApiService endpoint, keeps the last value
 * its flow emits, and reads the body only when that value wraps an ApiSuccessResponse.
 * FIND_A_BRANCH loaders map BranchLocationData directly. CART and OMS loaders receive
 * BranchLocationOptionData, drop options without data and derive restricted. A null result means
 * no success body was found.
 */
package com.melraren.mobile.android.mvvm.viewmodel.util.branch

import app.remote.ApiService
import com.google.android.gms.maps.model.LatLng
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.checkout.BranchLocationOptionData
import com.melraren.mobile.android.data.branch.BranchAccessType
import com.melraren.mobile.android.data.branch.BranchLocationInfo
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Loading
import kotlinx.coroutines.flow.lastOrNull

/**
 * omsOrderCode is read only by the OMS paths, where it is sent as the order id; FIND_A_BRANCH and
 * CART never use it.
 */
class BranchLocationLoader(
    private val repository: ApiService,
    private val branchAccessType: BranchAccessType = BranchAccessType.FIND_A_BRANCH,
    private val omsOrderCode: String = ""
) {

    private suspend fun searchBranches(zipState: String, radius: Int): List<BranchLocationInfo>? {
        // lastOrNull collects the whole flow and keeps only its final emission, so earlier
        // emissions are skipped; an empty flow gives null.
        val branches = repository.getBranchesWithin(zipState, radius).lastOrNull()
        // The safe cast yields null for any non-success wrapper, so the method returns null. The
        // list cast is unchecked, so element types are not verified here.
        val branchList = (branches?.data as? ApiSuccessResponse<*>)?.body as List<BranchLocationData>?

        return branchList?.map { branchLocation ->
            BranchLocationInfo(branchLocation)
        }
    }

    private suspend fun findNearbyBranches(
        lat: Double,
        lng: Double,
        radius: Int
    ): List<BranchLocationInfo>? {
        // Same unwrap as searchBranches, but the endpoint is queried by coordinates and radius
        // instead of a zip or state string.
        val branches = repository.getBranchesNearLocation(lat, lng, radius).lastOrNull()
        val branchList = (branches?.data as? ApiSuccessResponse<*>)?.body as List<BranchLocationData>?
        return branchList?.map { branchLocation -> BranchLocationInfo(branchLocation) }
    }

    private suspend fun findBranchByCode(branchCode: String): List<BranchLocationInfo>? {
        // A single branch code still yields a list, mapped exactly like the search results.
        val latestResponse = repository.getStateDetails(branchCode).lastOrNull()
        val branchList = (latestResponse?.data as? ApiSuccessResponse<*>)?.body as List<BranchLocationData>?
        return branchList?.map { branchLocation ->
            BranchLocationInfo(branchLocation)
        }
    }

    private suspend fun findCartBranches(deliveryZipState: String): List<BranchLocationInfo>? {
        val latestResponse = repository.getBranchDetails(deliveryZipState).lastOrNull()
        // For example, three options where one has null data give two BranchLocationInfo entries,
        // and any of them with a non-empty unavailableReasons is marked restricted.
        val branchList = (latestResponse?.data as? ApiSuccessResponse<*>)?.body as List<BranchLocationOptionData>?

        // Options without data are dropped by filterNotNull. restricted is true only
        // when unavailableReasons has at least one entry; null and empty both give false.
        return branchList?.map { branchLocationOption ->
            branchLocationOption.data?.run {
                BranchLocationInfo(
                    copy(
                        restricted = !branchLocationOption.unavailableReasons.isNullOrEmpty()
                    )
                )
            }
        }?.filterNotNull()
    }

    private suspend fun findCartNearbyBranches(lat: Double, lng: Double): List<BranchLocationInfo>? {
        // Unlike findCartBranches, this path separates a final Loading emission from other
        // non-success results.
        val latestResponse = repository.reverseGeocode(lat, lng).lastOrNull()
        val branchList = (latestResponse?.data as? ApiSuccessResponse<*>)?.body as List<BranchLocationOptionData>?

        if (branchList != null) {
            return branchList.map { branchData ->
                branchData.data?.run {
                    BranchLocationInfo(
                        copy(
                            restricted = !branchData.unavailableReasons.isNullOrEmpty()
                        )
                    )
                }
            }.filterNotNull()
        }

        // Reached only when no success body was found. A final Loading emission gives an empty
        // list, while an error or an empty flow gives null.
        if (latestResponse?.data is Loading<*>) return emptyList()

        return null
    }

    private suspend fun findOmsBranches(
        orderId: String,
        deliveryZipState: String
    ): List<BranchLocationInfo>? {
        // The OMS order id is sent with the delivery zip or state. Option handling matches
        // findCartBranches.
        val latestResponse = repository.assignBranchToOrder(orderId, deliveryZipState).lastOrNull()
        val branchList = (latestResponse?.data as? ApiSuccessResponse<*>)?.body as List<BranchLocationOptionData>?

        return branchList?.map { branchLocationOption ->
            branchLocationOption.data?.run {
                BranchLocationInfo(
                    copy(
                        restricted = !branchLocationOption.unavailableReasons.isNullOrEmpty()
                    )
                )
            }
        }?.filterNotNull()
    }

    private suspend fun findOmsNearbyBranches(
        orderId: String,
        lat: Double,
        lng: Double
    ): List<BranchLocationInfo>? {
        // Same option mapping and Loading-versus-null split as findCartNearbyBranches, with the
        // order id sent alongside the coordinates.
        val latestResponse = repository.updateDeliveryLocation(orderId, lat, lng).lastOrNull()
        val branchList = (latestResponse?.data as? ApiSuccessResponse<*>)?.body as List<BranchLocationOptionData>?

        if (branchList != null) {
            return branchList.map { branchLocationOption ->
                branchLocationOption.data?.run {
                    BranchLocationInfo(
                        copy(
                            restricted = !branchLocationOption.unavailableReasons.isNullOrEmpty()
                        )
                    )
                }

            }.filterNotNull()
        }

        if (latestResponse?.data is Loading<*>) return emptyList()

        return null
    }

    suspend fun searchByAccessType(query: String, distance: Int): List<BranchLocationInfo>? {
        // query is a zip or state string in every case. distance is used only for FIND_A_BRANCH;
        // the OMS and CART loaders ignore it.
        return when (branchAccessType) {
            BranchAccessType.FIND_A_BRANCH -> searchBranches(query, distance)
            BranchAccessType.OMS -> findOmsBranches(omsOrderCode, query)
            BranchAccessType.CART -> findCartBranches(query)
        }
    }

    suspend fun findNearbyByAccessType(
        latLng: LatLng,
        distance: Int
    ): List<BranchLocationInfo>? {
        val lat = latLng.latitude
        val lng = latLng.longitude
        // As in searchByAccessType, distance matters only for FIND_A_BRANCH; the OMS and CART
        // calls take just the coordinates.
        return when (branchAccessType) {
            BranchAccessType.FIND_A_BRANCH -> findNearbyBranches(lat, lng, distance)
            BranchAccessType.OMS -> findOmsNearbyBranches(omsOrderCode, lat, lng)
            BranchAccessType.CART -> findCartNearbyBranches(lat, lng)
        }
    }

    suspend fun findBranchByAccessType(
        branchId: String
    ): List<BranchLocationInfo>? {
        // Lookup by id exists only for FIND_A_BRANCH. OMS and CART return null at once without any
        // network call.
        return when (branchAccessType) {
            BranchAccessType.FIND_A_BRANCH -> findBranchByCode(branchId)
            BranchAccessType.OMS -> null
            BranchAccessType.CART -> null
        }
    }
}
