/*
 * Holds one branch's detail values immutably; every parameter has a default, so callers may pass
 * only the ones they know.
 */
package com.melraren.mobile.android.data.branch

import com.google.android.gms.maps.model.LatLng

data class BranchItemDetailData(
    val branchCode: String = "",
    val pillMessage: String = "",
    val actionMessage: String = "",
    val name: String = "",
    val info: String = "",
    val address: String = "",
    val distance: String = "",
    val officeHoursList: List<BranchDetailOfficeHours> = emptyList(),
    val telephone: String = "",
    val streetViewCoordinates: LatLng? = null
)
