/*
 * Drives a compliance confirmation screen. updateComplianceText builds the title, warning and
 * agreement texts from the product type and states, then publishes the details. setHasConfirmedUse
 * stores the user's answer. onConfirm then either ends the flow or sends an edit request, and the
 * status stream of that request drives the loading, message and success events. setHasConfirmedUse
 * must be called before onConfirm, or onConfirm takes the cancel path.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.LorlaDorApi
import com.melraren.api.data.lorlador.refresh.EditKSProductRequest
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSProductType
import com.melraren.mobile.android.data.LorlaDorComplianceDetails
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LorlaDorComplianceViewModel(private val ioDispatcher: CoroutineDispatcher,
                                   private val bffRepository: LorlaDorApi,
                                   private val resourceProvider: ResourceProvider,
                                   private val request: EditKSProductRequest?,
                                   private var complianceDetails: LorlaDorComplianceDetails) : ViewModel() {

  /**
   * Stays null until setHasConfirmedUse runs; onConfirm treats null the same as false.
   */
  private var hasConfirmedUse: Boolean? = null

  private val exceptionHandler = ExceptionLogger()

  val hasRequest: Boolean = request != null

  private val loadingData = NonNullLiveData(false)
  /**
   * distinctUntilChanged keeps repeated LOADING states from notifying observers again.
   */
  val loading: LiveData<Boolean> = loadingData.distinctUntilChanged()

  private val detailsData = SingleLiveEvent<LorlaDorComplianceDetails>()
  val details: LiveData<LorlaDorComplianceDetails> = detailsData

  private val messageData = SingleLiveEvent<String>()
  val message: LiveData<String> = messageData

  private val saveSuccessData = SingleLiveEvent<Unit>()
  val saveSuccess: LiveData<Unit> = saveSuccessData

  private val cancelData = SingleLiveEvent<Unit>()
  val cancel: LiveData<Unit> = cancelData

  /**
   * Derived from details, so it has no value until updateComplianceText publishes; blank or null
   * part numbers give false.
   */
  val hasPartNumber: LiveData<Boolean> = details.map { !it.customerPartNumber.isNullOrBlank() }

  fun setHasConfirmedUse(hasConfirmedUse: Boolean) {
    this.hasConfirmedUse = hasConfirmedUse
  }

  fun onConfirm(from: String) {
    if (hasConfirmedUse == true) {
      // A "ReplaceProductEntry" caller finishes without saving, even when a request exists.
      if (from == "ReplaceProductEntry") {
        saveSuccessData.clearValue()
      } else {
        request?.let {
          saveProduct(it)
        } ?: run {
          saveSuccessData.clearValue()
        }

      }
    } else {
      cancelData.clearValue()
    }
  }

  private fun saveProduct(request: EditKSProductRequest): Job {

    // exceptionHandler logs anything thrown by the request flow, so a failure ends this coroutine
    // without crashing the app.
    return viewModelScope.launch(exceptionHandler) {

      // Only reached from onConfirm when hasConfirmedUse is true, so hasConfirmedNonPotableUse is sent as true.
      val updatedRequest = request.copy(hasConfirmedNonPotableUse = hasConfirmedUse)

      // flowOn moves only the upstream work to ioDispatcher, while collect runs in viewModelScope,
      // where the LiveData values below are set.
      bffRepository.editKsProduct(updatedRequest, complianceDetails.companyId, complianceDetails.programId, complianceDetails.sku).flowOn(ioDispatcher).collect { state ->
        when (state.status) {

          ResourceStatus.ERROR -> {
            loadingData.value = false
            messageData.value = resourceProvider.getString(R.string.intended_use_could_not_be_saved)
          }
          // Several LOADING emissions in a row reach observers once, because of
          // distinctUntilChanged.
          ResourceStatus.LOADING -> loadingData.value = true
          // EMPTY is handled as a successful save.
          ResourceStatus.SUCCESS,
          ResourceStatus.EMPTY -> {
            loadingData.value = false
            saveSuccessData.clearValue()
          }

          else -> {}
        }
      }
    }
  }

  // Logs the failure of the save coroutine
  @Suppress("UNUSED_PARAMETER")
  private class ExceptionLogger
    : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    // Logs the message and prints the stack trace; it does not retry the save.
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      AppLogger2.logError("LorlaDorComplianceViewModel", "ERROR: " + exception.message)
      exception.printStackTrace()
    }
  }

  fun updateComplianceText() {

    val titleCompliance = resourceProvider.getString(R.string.ks_compliance_title)

    // For IS_A6 the states are joined, for example ["CA", "VT"] into "CA, VT" inside the act text;
    // an empty list joins to "" and selects the no-states text.
    val states = if (complianceDetails.ksProductType == KSProductType.IS_A6) {
      val formattedStates = complianceDetails.states.joinToString(", ")
      if (formattedStates.isNotBlank()) {
        resourceProvider.getFormattedString(R.string.ks_safe_water_drinking_act, formattedStates)
      } else {
        resourceProvider.getString(R.string.ks_safe_water_drinking_act_no_states)
      }
    } else {

      resourceProvider.getString(R.string.ks_low_lead_certified_products)
    }

    // The agreement text uses the same joined states; a product that is not IS_A6 always gets the
    // plain agreement.
    val nonPotable = if (complianceDetails.ksProductType == KSProductType.IS_A6) {
      val formattedStates = complianceDetails.states.joinToString(", ")
      if (formattedStates.isNotBlank()) {
        resourceProvider.getFormattedString(R.string.ks_water_disposable_agreement_in_given_states, formattedStates)
      } else {
        resourceProvider.getString(R.string.ks_water_disposable_agreement)
      }

    } else {
      resourceProvider.getString(R.string.ks_water_disposable_agreement)
    }

    // The copy replaces the stored details, so later calls and saveProduct read the updated texts
    // and the same ids.
    complianceDetails = complianceDetails.copy(
      warningTitle = titleCompliance,
      warningMessage = states,
      agreementMessage = nonPotable
    )

    detailsData.value = complianceDetails
  }
}
