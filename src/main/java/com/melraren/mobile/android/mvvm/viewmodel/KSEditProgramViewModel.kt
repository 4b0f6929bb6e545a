/*
 * Backs a screen that edits a program's custom fulfillment fields, such as project or job number,
 * PO numbers, department, requisitioner and ship-to attention. On the ON_CREATE lifecycle event it
 * restores the ProgramData from the SavedStateHandle. In the OMS flow it then fetches field
 * definitions through the BFF repository; otherwise it builds the fields from plain saved-state
 * strings. Each field is published through its own SingleLiveEvent. submitCustomFields validates
 * input against those published fields and, unless nothing changed, sends it through one of two
 * repositories. Inner FlowCollector classes turn each Resource status into loading, field-error
 * and payload events, and programData must be loaded before any save or fetch reads its ids.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import app.bulkadd.LorlaDorEventProvider
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.LorlaDorApi
import app.remote.PrintQueueApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.melraren.api.data.lorlador.capabilities.LorlaDorUserRole
import com.melraren.api.data.lorlador.refresh.CustomFields
import com.melraren.api.data.lorlador.refresh.EditProgramRequest
import com.melraren.api.data.lorlador.refresh.KSEditProgramErrors
import com.melraren.api.data.lorlador.refresh.KSEditProgramRequest
import com.melraren.api.data.lorlador.refresh.KSFulfillmentCustomField
import com.melraren.api.data.lorlador.refresh.KSFulfillmentCustomFieldsPayload
import com.melraren.api.data.lorlador.refresh.ProgramData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSFulfillmentFieldsData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class KSEditProgramViewModel constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val lorlaDorRepository: PrintQueueApi,
    private val bffRepository: LorlaDorApi,
    private val userSingleton: UserSingleton,
    private val lorlaDorEventProvider: LorlaDorEventProvider,
    private val resources: ResourceProvider,
    private val savedStateHandle: SavedStateHandle,
    private val analytics: AdobeAnalyticsTracker
) : ViewModel(), LifecycleObserver,
    LifecycleEventObserver {
    /**
     * Built with the CoroutineExceptionHandler key, so each coroutine launched with it sends
     * uncaught failures here to be logged.
     */
    private val errorHandler = ErrorHandler(CoroutineExceptionHandler)
    /**
     * Replaced in loadProgram; until then it is an empty ProgramData, so its ids are null in any
     * save made before ON_CREATE.
     */
    private var programData = ProgramData()
    private val mutableCustomFieldsPayload = SingleLiveEvent<KSFulfillmentCustomFieldsPayload?>()
    val customFieldsPayload: LiveData<KSFulfillmentCustomFieldsPayload?> = mutableCustomFieldsPayload
    private val mutableFieldErrors = SingleLiveEvent<Map<String, String>?>()
    val fieldErrors: LiveData<Map<String, String>?> = mutableFieldErrors
    private val mutableProjectJobNumberField = SingleLiveEvent<KSFulfillmentFieldsData>()
    val projectJobNumberField: LiveData<KSFulfillmentFieldsData> = mutableProjectJobNumberField
    private val mutablePoReleaseNumberField = SingleLiveEvent<KSFulfillmentFieldsData>()
    val poReleaseNumberField: LiveData<KSFulfillmentFieldsData> = mutablePoReleaseNumberField
    private val mutablePoNumberField = SingleLiveEvent<KSFulfillmentFieldsData>()
    val poNumberField: LiveData<KSFulfillmentFieldsData> = mutablePoNumberField
    private val mutableDepartmentNumberField = SingleLiveEvent<KSFulfillmentFieldsData>()
    val departmentNumberField: LiveData<KSFulfillmentFieldsData> = mutableDepartmentNumberField
    private val mutableRequisitionNameField = SingleLiveEvent<KSFulfillmentFieldsData>()
    val requisitionNameField: LiveData<KSFulfillmentFieldsData> = mutableRequisitionNameField
    private val mutableShipToAttentionField = SingleLiveEvent<KSFulfillmentFieldsData>()
    val shipToAttentionField: LiveData<KSFulfillmentFieldsData> = mutableShipToAttentionField
    private val mutableLoading = SingleLiveEvent<Boolean>()
    /**
     * distinctUntilChanged keeps observers from being notified again when the same loading state
     * is set twice in a row, for example false from both an ERROR and a later EMPTY.
     */
    val loading: LiveData<Boolean> = mutableLoading.distinctUntilChanged()
    private val mutableProgramName = SingleLiveEvent<String>()
    val programName: LiveData<String> = mutableProgramName
    private val mutableSavedEvent = SingleLiveEvent<Unit>()
    val savedEvent: LiveData<Unit> = mutableSavedEvent
    private val mutableResetEvent = SingleLiveEvent<Unit>()
    val resetEvent: LiveData<Unit> = mutableResetEvent

    /**
     * Returns true when at least one field is too long, so callers treat true as failure. Fields
     * that are null, or whose published field has no characterLimit, are never checked. For
     * example, a limit of 10 and a 12-character PO number gives 10 < 12, so "poNumber" gets a
     * formatted message naming the field and the limit. Each limit is read from the value last
     * emitted for that field.
     */
    private fun validateCharacterLimits(fields: CustomFields): Boolean {
        val errorMap = mutableMapOf<String, String>()
        // One shared format string, filled with the field's display label and its numeric limit.
        val characterLimitError = resources.getString(R.string.ks_fulfillment_error_character_limit)

        fields.projectJobNumber?.let {
            val limit = projectJobNumberField.value?.characterLimit?.toInt()

            if (limit != null && limit < it.length) {
                errorMap["projectJobNumber"] =
                    String.format(
                        characterLimitError,
                        resources.getString(R.string.project_job_no_spaces),
                        limit
                    )
            }
        }

        fields.poReleaseNumber?.let {
            val limit = poReleaseNumberField.value?.characterLimit?.toInt()

            if (limit != null && limit < it.length) {
                errorMap["poReleaseNumber"] =
                    String.format(
                        characterLimitError,
                        resources.getString(R.string.edit_po_release),
                        limit
                    )
            }
        }

        fields.poNumber?.let {
            val limit = poNumberField.value?.characterLimit?.toInt()

            if (limit != null && limit < it.length) {
                errorMap["poNumber"] =
                    String.format(
                        characterLimitError,
                        resources.getString(R.string.po_number_pound),
                        limit
                    )
            }
        }

        fields.departmentNumber?.let {
            val limit = departmentNumberField.value?.characterLimit?.toInt()

            if (limit != null && limit < it.length) {
                errorMap["departmentNumber"] =
                    String.format(
                        characterLimitError, resources.getString(R.string.department), limit
                    )
            }
        }

        fields.requisitionName?.let {
            val limit = requisitionNameField.value?.characterLimit?.toInt()

            if (limit != null && limit < it.length) {
                errorMap["requisitionName"] =
                    String.format(
                        characterLimitError, resources.getString(R.string.requisitioner), limit
                    )
            }
        }

        fields.shipToAttention?.let {
            val limit = shipToAttentionField.value?.characterLimit?.toInt()

            if (limit != null && limit < it.length) {
                errorMap["shipToAttention"] =
                    String.format(
                        characterLimitError, resources.getString(R.string.attention_to), limit
                    )
            }
        }

        // The error map is published only when it has entries, so a passing check leaves earlier
        // field errors in place.
        val result = errorMap.isNotEmpty()

        if (result) {
            mutableFieldErrors.value = errorMap
        }

        return result
    }

    private fun loadProgram() {
        // Falls back to an empty ProgramData when nothing was stored under this key, which leaves
        // programId and accountNumber null.
        programData = savedStateHandle.get<ProgramData>("KS_EDIT_PROGRAM") ?: ProgramData()
        if (lorlaDorEventProvider.isOmsFlow()) {
            // The fetch starts only when both programId and accountNumber are present; if either
            // is missing, no field data is emitted in the OMS flow.
            programData.programId?.let { id -> programData.accountNumber?.let { acctNum -> fetchCustomFields(id, acctNum) } }

        } else {
            // Field values passed in through the saved state
            emitFieldData(KSFulfillmentCustomField(null, null, savedStateHandle.get<String>("KS_EDIT_PROGRAM_PROJECT_JOB_NUMBER") ?: ""), resources.getString(R.string.project_job_no_spaces), mutableProjectJobNumberField)
            emitFieldData(KSFulfillmentCustomField(null, null, savedStateHandle.get<String>("KS_EDIT_PROGRAM_PO_NUMBER") ?: ""), resources.getString(R.string.po_number_pound), mutablePoNumberField)
            emitFieldData(KSFulfillmentCustomField(null, null, savedStateHandle.get<String>("KS_EDIT_PROGRAM_PO_RELEASE_NUMBER") ?: ""), resources.getString(R.string.edit_po_release), mutablePoReleaseNumberField)
            emitFieldData(KSFulfillmentCustomField(null, null, savedStateHandle.get<String>("KS_EDIT_PROGRAM_DEPARTMENT_NUMBER") ?: ""), resources.getString(R.string.department), mutableDepartmentNumberField)
            emitFieldData(KSFulfillmentCustomField(null, null, savedStateHandle.get<String>("KS_EDIT_PROGRAM_REQUISITION_NAME") ?: ""), resources.getString(R.string.requisitioner), mutableRequisitionNameField)
        }

        // Program name is published only when present; a null name leaves the title event unset.
        programData.programName?.let {
            mutableProgramName.value = it
        }
    }

    private fun trackEditProgramView() {
        // Uses let rather than ?.let, so the view is tracked even without an analytics name, with
        // an empty string passed instead.
        programData.ksProgramTypeInfo?.analytics.let { programName ->
            analytics.trackLorlaDorProgram("edit program", programName ?: "")
        }
    }

    /**
     * Populates the view models fields with the fields
     * that come from the API
     */
    private fun bindCustomFields(fields: KSFulfillmentCustomFieldsPayload) {
        // Matches on the raw field name. Unknown names are ignored, a null list binds nothing, and
        // a repeated name makes its later entry overwrite the earlier one.
        fields.customFields?.forEach {rawField ->
            when(rawField.fieldName) {
                "projectJobNumber" -> emitFieldData(rawField, resources.getString(R.string.project_job_no_spaces), mutableProjectJobNumberField)
                "poReleaseNumber" -> emitFieldData(rawField, resources.getString(R.string.edit_po_release), mutablePoReleaseNumberField)
                "poNumber" -> emitFieldData(rawField, resources.getString(R.string.po_number_pound), mutablePoNumberField)
                "departmentNumber" -> emitFieldData(rawField, resources.getString(R.string.department), mutableDepartmentNumberField)
                "requisitionName" -> emitFieldData(rawField, resources.getString(R.string.requisitioner), mutableRequisitionNameField)
                "shipToAttention" -> emitFieldData(rawField, resources.getString(R.string.attention_to), mutableShipToAttentionField)
            }
        }
    }

    /**
     * Edits the program through the keep stock repository
     */
    private fun saveProgram(editProgramRequest: EditProgramRequest): Job {
        // Sends the request on ioDispatcher and feeds every emitted Resource to
        // EditErrorCollector, which reports field errors keyed by their server id.
        return viewModelScope.launch(ioDispatcher + errorHandler) {//this: CoroutineScope
            lorlaDorRepository.editProgram(
                accountNumber = programData.accountNumber, programId = programData.programId, editProgramRequest
            ).collect(EditErrorCollector())
        }
    }

    /**
     * Edits the program's custom fields through the BFF repository
     */
    private fun saveKsProgram(fields: CustomFields): Job {
        return viewModelScope.launch(ioDispatcher + errorHandler) {//this: CoroutineScope
            // Puts the account number in the request body and the program id in the call; results
            // go to CustomFieldsCollector.
            bffRepository.editKsProgram(programData.programId, KSEditProgramRequest(accountNumber = programData.accountNumber, customFields = fields)).collect(CustomFieldsCollector())
        }
    }

    /**
     * Fetches the custom fields of the selected program,
     * identified by its programId and account number
     */
    private fun fetchCustomFields(programId:String, accountNumber: String): Job {
        return  viewModelScope.launch(ioDispatcher + errorHandler) {//this: CoroutineScope
            // Results go to FieldsCollector, which binds fields only on SUCCESS.
            bffRepository.getOrderTracking(programId, accountNumber).collect(FieldsCollector())
        }
    }

    /**
     * Reads the user role from UserSingleton.getInstance(), not from the injected userSingleton. A
     * missing role becomes NONE, which keeps the field editable. The second label is the header
     * with the optional marker added after it.
     */
    private fun emitFieldData(field: KSFulfillmentCustomField, headerText: String, mutableLiveData: SingleLiveEvent<KSFulfillmentFieldsData>) {
        val optionalText = resources.getString(R.string.option_in_parenthesis)
        val capabilities = UserSingleton.getInstance().capabilities?.userRole ?: LorlaDorUserRole.NONE
        // Read-only only in the OMS flow, and only for the two guest roles or CUSTOMER_STANDARD;
        // outside the OMS flow every field stays editable.
        val isReadOnly = lorlaDorEventProvider.isOmsFlow() && (capabilities == LorlaDorUserRole.MELRAREN_GUEST || capabilities == LorlaDorUserRole.CUSTOMER_GUEST || capabilities == LorlaDorUserRole.CUSTOMER_STANDARD)
        mutableLiveData.value = KSFulfillmentFieldsData(field, headerText, "$headerText $optionalText", isReadOnly)
    }

    /**
     * True only for the three admin roles; missing capabilities map to NONE and so return false.
     */
    fun isAdminUser(): Boolean {
        val capabilities = userSingleton.capabilities?.userRole ?: LorlaDorUserRole.NONE
        return listOf(LorlaDorUserRole.MELRAREN_EMPLOYEE_ADMIN, LorlaDorUserRole.SUPER_ADMIN, LorlaDorUserRole.CUSTOMER_ADMIN).contains(capabilities)
    }

    fun clearReset() {
        mutableResetEvent.clearValue()
    }

    /**
     * Figure out what endpoint to hit and what methods to collect and
     * emit events that the UI will observe
     */
    fun submitCustomFields(newFields: CustomFields, projectJobNumberHint: String?, departmentNumberHint: String?, poNumberHint: String?, requisitionNameHint: String?, poReleaseNumberHint: String?, shipToAttentionHint: String?) {
        // The OMS flow saves through the BFF with all six fields and checks character limits
        // first. The other flow saves through the print-queue repository with five fields and no
        // limit check.
        if (lorlaDorEventProvider.isOmsFlow()) {
            if (!validateCharacterLimits(newFields)) {
                // This no-op case needs all six values to be non-null and equal to their hints. A
                // single null field, such as an absent shipToAttention, means the request is still
                // sent.
                if ((newFields.projectJobNumber != null && newFields.projectJobNumber == projectJobNumberHint) &&
                    (newFields.departmentNumber != null && newFields.departmentNumber == departmentNumberHint) &&
                    (newFields.poNumber != null && newFields.poNumber == poNumberHint) &&
                    (newFields.requisitionName != null && newFields.requisitionName == requisitionNameHint) &&
                    (newFields.poReleaseNumber != null && newFields.poReleaseNumber == poReleaseNumberHint) &&
                    (newFields.shipToAttention != null && newFields.shipToAttention == shipToAttentionHint)
                ) {
                    // Clears any pending saved event and returns without a network call when
                    // nothing changed.
                    mutableSavedEvent.clearValue()
                    return
                }
                saveKsProgram(newFields)
            }

        } else {
            // shipToAttention is not copied into this request, and departmentNumber is sent as
            // departmentName.
            val editProgramRequest = EditProgramRequest(
                    projectJob = newFields.projectJobNumber,
                    poReleaseNumber = newFields.poReleaseNumber,
                    poNumber = newFields.poNumber,
                    departmentName = newFields.departmentNumber,
                    requisitionName = newFields.requisitionName
            )

            // skip the request when no field differs from the current values
            if ((editProgramRequest.projectJob == null || editProgramRequest.projectJob == projectJobNumberHint) &&
                    (editProgramRequest.departmentName == null || editProgramRequest.departmentName == departmentNumberHint) &&
                    (editProgramRequest.poNumber == null || editProgramRequest.poNumber == poNumberHint) &&
                    (editProgramRequest.requisitionName == null || editProgramRequest.requisitionName == requisitionNameHint) &&
                    (editProgramRequest.poReleaseNumber == null || editProgramRequest.poReleaseNumber == poReleaseNumberHint)) {
                return
            }
            saveProgram(editProgramRequest)
        }
    }

    /**
     * Where life cycle methods are handled by describing
     * what to do in certain states
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_CREATE comes before ON_RESUME, so programData is loaded before the view is tracked.
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                trackEditProgramView()
            }

            Lifecycle.Event.ON_CREATE -> {
                loadProgram()
            }

            else -> {}
        }
    }

    /**
     * Turns edit-program results into loading and field-error events. On success it posts a null
     * custom-fields payload.
     */
    private inner class EditErrorCollector : FlowCollector<Resource<Any?>> {
        override suspend fun emit(value: Resource<Any?>) {
            when (value.status) {
                ResourceStatus.LOADING -> {
                    mutableLoading.value = true
                }

                ResourceStatus.EMPTY,
                ResourceStatus.ERROR -> {
                    mutableLoading.value = false
                    // errors stays null when the data is not an ApiErrorResponse or has no
                    // errorObject. A body that fails to parse gives an empty KSEditProgramErrors
                    // instead. In both cases an empty map is posted.
                    var errors: KSEditProgramErrors? = null
                    try {
                        (value.data as? ApiErrorResponse)?.errorObject?.let { errorObject ->
                            errors = Gson().fromJson(errorObject.rawResponse, KSEditProgramErrors::class.java)
                        }
                    } catch (ex: Exception) {
                        errors = KSEditProgramErrors()
                    }
                    val breakRegex = "<br/>".toRegex()
                    // Entries without an id are dropped, a repeated id keeps its last message, and
                    // a null message becomes empty text. Each "<br/>" becomes a newline, so "Too
                    // long<br/>Max 10" shows on two lines.
                    val errorMap = mutableMapOf<String, String>()
                    errors?.error?.forEach { error ->
                        error.id?.let { id ->
                            errorMap[id] = error.message?.replace(breakRegex, "\n") ?: ""
                        }
                    }

                    // Set even when empty, so every ERROR or EMPTY emission replaces the previous
                    // field-error event.
                    mutableFieldErrors.value = errorMap
                }

                ResourceStatus.SUCCESS -> {
                    mutableLoading.value = false
                    mutableCustomFieldsPayload.value = null
                }

                else -> {}
            }
        }
    }

    /**
     * Handles results of the BFF save. On success it posts the returned payload; on failure it
     * re-binds whatever fields the error body carries.
     */
    private inner class CustomFieldsCollector : FlowCollector<Resource<Any?>> {
        override suspend fun emit(value: Resource<Any?>) {

            when (value.status) {
                ResourceStatus.LOADING -> {
                    mutableLoading.value = true
                }

                ResourceStatus.EMPTY,
                ResourceStatus.ERROR -> {
                    mutableLoading.value = false
                    var fields: KSFulfillmentCustomFieldsPayload? = null
                    // The error body is parsed as a custom-fields payload. If parsing throws, the
                    // catch yields a KSEditProgramErrors, which fails the type check below, so
                    // nothing is bound.
                    val newResp = try {
                        (value.data as? ApiErrorResponse)?.errorObject?.let { errorObject ->
                            Gson().fromJson(errorObject.rawResponse, KSFulfillmentCustomFieldsPayload::class.java)
                        }
                    } catch (ex: Exception) {
                        KSEditProgramErrors()
                    }
                    if (newResp is KSFulfillmentCustomFieldsPayload) {
                        fields = newResp
                    }

                    fields?.let { bindCustomFields(fields = fields) }
                }

                ResourceStatus.SUCCESS -> {
                    mutableLoading.value = false
                    // Posts null when the data is not an ApiSuccessResponse or its body is null.
                    mutableCustomFieldsPayload.value = (value.data as? ApiSuccessResponse<*>)?.body as KSFulfillmentCustomFieldsPayload?
                }

                else -> {}
            }
        }
    }

    /**
     * Handles the initial fetch. Only a SUCCESS with a non-null body binds fields; errors just end
     * the loading state.
     */
    private inner class FieldsCollector : FlowCollector<Resource<Any?>> {
        override suspend fun emit(value: Resource<Any?>) {
            when (value.status) {
                ResourceStatus.LOADING -> {
                    mutableLoading.value = true
                }

                ResourceStatus.EMPTY,
                ResourceStatus.ERROR -> {
                    mutableLoading.value = false
                }

                ResourceStatus.SUCCESS -> {
                    mutableLoading.value = false
                    (value.data as? ApiSuccessResponse<*>)?.let { response ->
                        (response.body as KSFulfillmentCustomFieldsPayload?)?.let { fields ->
                            bindCustomFields(fields)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Logs the message and prints the stack trace; nothing is posted to the UI, so a failed
     * coroutine gives the user no error event from here.
     */
    private class ErrorHandler(eventKey: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(eventKey),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("KSEditProgramViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }
}
