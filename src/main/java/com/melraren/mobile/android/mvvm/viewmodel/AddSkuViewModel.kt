/*
 * Drives the screen where a user enters a replacement SKU for a program product. On lifecycle
 * ON_CREATE it loads alternates for the current sku, and on each ON_RESUME it tracks analytics. An
 * entered SKU is trimmed and looked up through bffRepository, and the result becomes productItem.
 * validateCompliance then either posts an error, asks for non-potable confirmation through
 * complianceDetails, or emits the product through updateProduct. productItem, nonPotableConfirmed
 * and the current errorMessage value are shared by these steps, and the error value gates every
 * update emission.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import app.remote.LorlaDorApi
import analytics.AdobeAnalyticsTracker
import com.melraren.api.data.lorlador.refresh.AddSkuData
import com.melraren.api.data.lorlador.refresh.ComplianceAttributes
import com.melraren.api.data.lorlador.refresh.LorlaDorProductPayload
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSProductDetails
import com.melraren.mobile.android.data.KSProductItem
import com.melraren.mobile.android.data.KSProductType
import com.melraren.mobile.android.data.LorlaDorComplianceDetails
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.BooleanUtil
import com.melraren.mobile.android.util.UserSession2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Does nothing on its own until it is added as a lifecycle observer, because the alternates load
 * starts only from onStateChanged. sku is the product being replaced, and addSkuData supplies the
 * program details that are copied into each emission.
 */
class AddSkuViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val repository: ApiService,
    private val bffRepository: LorlaDorApi,
    private val userSingleton: UserSession2,
    private val analytics: AdobeAnalyticsTracker,
    private val resourceProvider: ResourceProvider,
    private val sku: String,
    private val addSkuData: AddSkuData
) : ViewModel(), LifecycleEventObserver {

    // --- Live data ---
    private val _loading     = SingleLiveEvent<Boolean>()
    /**
     * Each response handler sets this to true on LOADING and to false once a non-loading status
     * arrives.
     */
    val loading: LiveData<Boolean> = _loading

    /**
     * Receives the response body only when it is a non-empty list; otherwise noAlternatesMessage
     * is posted instead.
     */
    private val _alternates  = SingleLiveEvent<List<*>>()
    val alternates: LiveData<List<*>> = _alternates

    private val _noAltMsg    = SingleLiveEvent<String>()
    val noAlternatesMessage: LiveData<String> = _noAltMsg

    /**
     * A null value means no current error, and emitProductUpdate only emits in that case.
     */
    private val _error       = SingleLiveEvent<String?>()
    val errorMessage: LiveData<String?> = _error

    /**
     * Posted when a lookup finishes without a product, whether the request failed or the payload
     * was empty.
     */
    private val _invalidSku  = SingleLiveEvent<String>()
    val invalidSkuMessage: LiveData<String> = _invalidSku

    private val _skuError    = SingleLiveEvent<String>()
    val skuError: LiveData<String> = _skuError

    /**
     * Published for A6 or A9 products that still need non-potable confirmation.
     */
    private val _complianceDetails = SingleLiveEvent<LorlaDorComplianceDetails?>()
    val complianceDetails: LiveData<LorlaDorComplianceDetails?> = _complianceDetails

    /**
     * Pairs the program data holding a copy of the product with the non-potable confirmation
     * state, which may be null.
     */
    private val _update      = SingleLiveEvent<Pair<AddSkuData, Boolean?>?>()
    val updateProduct: LiveData<Pair<AddSkuData, Boolean?>?> = _update

    // --- Product state ---
    private var productItem = KSProductItem()
    /**
     * Starts from the confirmation stored on the existing item. submitSku resets it to null, so
     * each newly submitted SKU needs its own confirmation.
     */
    private var nonPotableConfirmed: Boolean? = addSkuData.ksProductDetails?.ksProductItem?.hasConfirmedNonPotableUse

    /**
     * After this runs, emitProductUpdate and publishComplianceDetails work from a default item
     * until the next successful lookup.
     */
    fun resetProductItem() {
        productItem = KSProductItem()
    }

    /**
     * Keyed by CoroutineExceptionHandler.Key so it can be added to the dispatcher's context.
     * Uncaught failures in launched work are logged rather than rethrown.
     */
    private val exceptionHandler =
        ErrorHandler(CoroutineExceptionHandler.Key)

    // --- UI entry points / intents ---

    fun submitSku(value: String) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        val trimmed = value.trim()
        nonPotableConfirmed = null
        // The match is case-insensitive, so entering "abc" while sku is "ABC" counts as the same
        // product and is rejected.
        if (trimmed.isBlank() || trimmed.equals(sku, true)) {
            _error.value = resourceProvider.getString(R.string.add_sku_to_program_invalid_error_2)
        } else {
            _error.value = null
            _skuError.call()
            // Suspends inside this coroutine until the lookup flow completes.
            lookupProduct(trimmed)
        }
    }

    /**
     * Emits straight away, but emitProductUpdate still does nothing while an error message is set.
     */
    fun onNonPotableConfirmationChanged(confirmed: Boolean) {
        nonPotableConfirmed = confirmed
        emitProductUpdate()
    }

    /**
     * Skips the network when the typed value matches the product already looked up. For example,
     * if productItem.sku is "123", typing " 123 " trims to a match and emits the stored product
     * again.
     */
    fun onSkuEntered(skuTyped: String) {
        val clean = skuTyped.trim()
        if (clean.isBlank()) {
            _error.value = resourceProvider.getString(R.string.add_sku_to_program_invalid_error_2)
        } else if (productItem.sku == clean) {
            emitProductUpdate()
        } else {
            submitSku(clean)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Alternates are loaded each time the owner dispatches ON_CREATE; analytics are
            // tracked on every ON_RESUME.
            Lifecycle.Event.ON_CREATE -> loadAlternates()
            Lifecycle.Event.ON_RESUME -> {
                val analyticsInfo = addSkuData.ksProductDetails?.ksProgramTypeInfo?.analytics
                analytics.trackLorlaDorProgram("replace product", analyticsInfo)
            }
            else -> { /* no-op */ }
        }
    }

    // --- Networking ---

    private fun loadAlternates() = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        // The account number comes from getUserAccountNumber, and an empty string is sent when
        // that returns null.
        repository.getProductBySku(sku, getUserAccountNumber() ?: "")
            .collect { handleAlternatesResponse(it) }
    }

    /**
     * Started only from validateCompliance, for A6 products that are not yet confirmed.
     */
    private fun loadProgramStates() = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        repository.getAccountDetails()
            .collect { handleProgramStatesResponse(it) }
    }

    private suspend fun lookupProduct(sku: String) {
        // The cookie value is forwarded as is and is null when the cookie is absent.
        val sessionId = userSingleton.getCookie("JSESSIONID")?.value
        bffRepository.getOrderStatus(
            sku = sku,
            sessionId = sessionId,
            companyId = getCompanyId(),
            programId = getProgramId(),
            programAccountNumber = addSkuData.ksProductDetails?.accountNumber
        ).collect { handleProductLookupResponse(it, sku) }
    }

    // --- Reducers / helpers ---

    private fun notifyNoAlternates() {
        _noAltMsg.value = resourceProvider.getString(R.string.replace_product_no_alternates)
    }

    private fun getBrandName(): String = productItem.brandName ?: ""
    private fun getAccountNumber(): String = addSkuData.ksProductDetails?.accountNumber ?: ""
    private fun getCompanyId(): String = addSkuData.ksProductDetails?.companyId ?: ""
    private fun getProgramId(): String = addSkuData.ksProductDetails?.programId ?: ""

    /**
     * Returns Label1Option only when the user has a first name, is a custom-catalog user and the
     * value is not blank; otherwise it returns null.
     */
    private fun getUserAccountNumber() : String? {
        return if (userSingleton.hasFirstName() && userSingleton.isCustomCatalogUser()) {
            if (userSingleton.getLabel1Option().isNullOrBlank()) null else userSingleton.getLabel1Option()
        } else {
            null
        }
    }

    // --- Emissions / validation / navigation decisions ---

    private fun emitProductUpdate() {
        if (_error.value == null) {
            // isEdit is forced to false, and the emitted details hold a copy of the current
            // product item paired with the confirmation state.
            _update.value = addSkuData.copy(
                isEdit = false,
                ksProductDetails = addSkuData.ksProductDetails?.copy(
                    ksProductItem = productItem.copy()
                )
            ) to nonPotableConfirmed
        }
    }

    /** Evaluate compliance rules and decide next step. */
    private fun validateCompliance(skuValue: String) {
        val attrs = productItem.complianceAttributes ?: ComplianceAttributes()
        // Uses an exact, case-sensitive match against the program state, and is false when the
        // attributes or their list are null.
        val isRestrictedState = productItem.complianceAttributes?.restrictedStates?.any {
            it == addSkuData.ksProductDetails?.programState
        } ?: false

        val restrictedStates = attrs.restrictedStates ?: emptyList()
        // Builds program details that carry the entered SKU and the looked-up item, so
        // isCoilOrCarousel can be evaluated for this product.
        val detailsForCheck = (addSkuData.ksProductDetails ?: KSProductDetails()).copy(
            sku = skuValue, ksProductItem = productItem
        )

        // The first matching rule wins. For example, with restrictedStates ["ca"],
        // isCaliforniaProp65 true and programState "NY", the Prop 65 error is chosen. With
        // programState "ca", the restricted-state error comes first.
        val errorMsg = when {
            isRestrictedState -> resourceProvider.getString(R.string.add_sku_to_program_restricted_state_error)
            attrs.isCaliforniaProp65 == true && restrictedStates.any { it.equals("CA", true) } ->
                resourceProvider.getString(R.string.add_sku_to_program_prop_65_error)
            // Both hazmat branches need hazmatLevel to equal "full" exactly, with case counted.
            detailsForCheck.isCoilOrCarousel &&
                    attrs.hazmatLevel.equals("full") -> resourceProvider.getString(R.string.add_sku_to_program_hazmat_error)
            attrs.hazmatLevel.equals("full") -> resourceProvider.getString(R.string.add_sku_to_program_hazmat_error)
            // A null refrigerant flag counts as false.
            BooleanUtil.orFalse(productItem.isRefrigerant) -> resourceProvider.getString(R.string.add_sku_to_program_refrigerant_error)
            productItem.isDiscontinued == true -> resourceProvider.getString(R.string.add_sku_to_program_disco_error)
            else -> null
        }

        // Setting null on a pass clears any earlier error so the emission below can go through.
        _error.value = errorMsg
        if (!errorMsg.isNullOrBlank()) return

        // Confirmed A6 or A9 products emit straight away. An unconfirmed A6 product first fetches
        // the account's program states, while an unconfirmed A9 product publishes with no states.
        if (productItem.isA6() || productItem.isA9()) {
            if (nonPotableConfirmed != true) {
                if (productItem.isA6()) {
                    loadProgramStates()
                } else {
                    publishComplianceDetails(emptyList())
                }
            } else {
                emitProductUpdate()
            }
        } else {
            emitProductUpdate()
        }
    }

    private fun publishComplianceDetails(programStates: List<String>) {
        // The type follows the same A6-before-A9 order as validateCompliance.
        val type = when {
            productItem.isA6() -> KSProductType.IS_A6
            productItem.isA9() -> KSProductType.IS_A9
            else -> KSProductType.NONE
        }
        val details = LorlaDorComplianceDetails(
            brandName = getBrandName(),
            companyId = getCompanyId(),
            programId = getProgramId(),
            accountNumber = getAccountNumber(),
            sku = productItem.sku ?: "",
            pictureUrl = productItem.pictureUrl,
            productDescription = productItem.description,
            customerPartNumber = productItem.partNumber,
            states = programStates,
            ksProductType = type
        )
        _complianceDetails.value = details
    }

    // --- Response handlers ---

    private suspend fun handleAlternatesResponse(resource: Resource<*>) {
        (resource.data as? ApiResponse<*>) ?: return
        // A response whose data is not an ApiResponse is dropped entirely, so even its LOADING
        // status does not reach the spinner.
        when (resource.status) {
            ResourceStatus.LOADING -> _loading.value = true
            else -> {
                // Any non-success response, or a body that is not a list, ends in the
                // no-alternates message.
                val statuses = (resource.data as? ApiSuccessResponse<*>)?.body as? List<*>
                if (!statuses.isNullOrEmpty()) {
                    _alternates.value = statuses
                } else {
                    notifyNoAlternates()
                }
                _loading.value = false
            }
        }
    }

    private suspend fun handleProgramStatesResponse(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.LOADING -> _loading.value = true
            ResourceStatus.SUCCESS -> {
                _loading.value = false
                // The body is expected to be a list of state codes; its element type is not
                // checked here.
                val data = (resource.data as? ApiSuccessResponse<*>)?.body as? List<String>
                // The program state is matched case-insensitively. For example, with data
                // ["TX","ny"] and programState "NY", the list matches and is published. With
                // programState "CA", nothing matches and an empty list is published.
                val state = data?.firstOrNull { it.equals(addSkuData.ksProductDetails?.programState, true) }
                if (data == null || state == null) {
                    publishComplianceDetails(emptyList())
                } else {
                    // Publishes the whole list, not just the matched state.
                    publishComplianceDetails(programStates = data.toList())
                }
            }
            else -> {
                _loading.value = false
                // A failed request still publishes, with no states, so the confirmation step can
                // go ahead.
                publishComplianceDetails(emptyList())
            }
        }
    }

    companion object {}

    private suspend fun handleProductLookupResponse(resource: Resource<*>, skuValue: String) {
        when (resource.status) {
            ResourceStatus.LOADING -> _loading.value = true
            else -> {
                val payload = (resource.data as? ApiSuccessResponse<*>)?.body as? LorlaDorProductPayload
                val product = payload?.data?.lorlaDorProduct
                if (product != null) {
                    // Replaced before validation, because validateCompliance reads productItem.
                    productItem = KSProductItem(product)
                    validateCompliance(skuValue)
                } else {
                    // Compliance checks are skipped in this case, and errorMessage keeps whatever
                    // value it had before.
                    _invalidSku.value = resourceProvider.getString(R.string.add_sku_to_program_invalid_error_2)
                }
                _loading.value = false
            }
        }
    }

    /**
     * Logs under a fixed tag and prints the stack trace; the failed coroutine's result is not
     * retried.
     */
    class ErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("ReplaceProductEntryViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }


}
