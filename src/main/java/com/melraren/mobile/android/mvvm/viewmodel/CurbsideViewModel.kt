/*
 * Turns five kinds of requests into observable repository results: each setter puts a value into a
 * private input LiveData, switchMap maps it to a LiveData from ApiService, and the matching public
 * output exposes that result. A new input drops the previous source, so observers see only the
 * latest request. Nothing loads until an output is observed and its input has a value.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.remote.ApiService
import com.melraren.api.data.curbside.CurbsideRequest
import com.melraren.api.data.user.ContactInfoDO
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import java.util.Locale

class CurbsideViewModel: ViewModel() {

    /**
     * Built on first use, which is the first time a switchMap runs a load function or
     * loadContactInfo is called.
     */
    private val repository: ApiService by lazy { LorlaDorModule.createSyncRepository() }

    private val sapOrderNumberInput = MutableLiveData<String>()
    private val sapOrderNumberResult = sapOrderNumberInput.switchMap(this::loadSapOrder)

    private val curbsideRequestInput = MutableLiveData<CurbsideRequest>()
    private val curbsideRequestResult = curbsideRequestInput.switchMap(this::loadCurbsideRequest)

    private val contactInfoInput = MutableLiveData<ContactInfoDO>()
    /**
     * The posted ContactInfoDO is ignored. Any value, including the empty one from
     * clearContactInfo, re-subscribes to repository.getLiveState().
     */
    private val contactInfoResult = contactInfoInput.switchMap { loadContactInfo() }

    private val isoInput = MutableLiveData<String>()
    private val isoResult = isoInput.switchMap(this::loadBranchDetails)

    private val branchCodeInput = MutableLiveData<String>()
    private val branchCodeResult = branchCodeInput.switchMap(this::loadBranchesByCode)

    /**
     * Each getter returns the same switchMap result, so observers attached at different times
     * share one stream.
     */
    val sapOrderNumberOutput
        get() = sapOrderNumberResult

    val curbsideRequestOutput
        get() = curbsideRequestResult

    val contactInfoOutput
        get() = contactInfoResult

    val isoOutput
        get() = isoResult

    val branchCodeOutput
        get() = branchCodeResult

    private fun loadSapOrder(sapOrderNumber: String) =
        repository.observeOrder(sapOrderNumber)

    private fun loadCurbsideRequest(request: CurbsideRequest) =
        repository.observeCurbsideRequest(request)

    /**
     * Public, and when called directly it returns a LiveData not linked to contactInfoOutput.
     */
    fun loadContactInfo() = repository.getLiveState()

    private fun loadBranchDetails(iso: String) =
        repository.observeCountry(iso)

    /**
     * Codes are upper-cased with a fixed locale, so "ab12" queries "AB12" whatever the device
     * language.
     */
    private fun loadBranchesByCode(branchCode: String) =
        repository.observeBranch(branchCode.uppercase(Locale.US))

    /**
     * setValue must run on the main thread, so these setters are for main-thread callers.
     */
    fun setBranchCode(branchCode: String) = branchCodeInput.setValue(branchCode)

    fun setIso(iso: String) = isoInput.setValue(iso)

    fun clearContactInfo() = contactInfoInput.setValue(ContactInfoDO())

    fun setSapOrderNumber(sapOrderNumber: String) = sapOrderNumberInput.setValue(sapOrderNumber)

    fun setCurbsideRequest(request: CurbsideRequest) = curbsideRequestInput.setValue(request)
}
