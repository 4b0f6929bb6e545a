/*
 * Runs the add-a-SKU-to-program flow and reports each outcome as a one-shot LiveData event.
 * addSkuToProgram upper-cases the SKU. When both company and program IDs are set, it first looks
 * up an existing-product record and then requests the product; otherwise it requests the product
 * directly. Each network flow is collected by an inner FlowCollector, and a successful product
 * fetch goes to handleSku, which picks bin location, product details, restriction errors, a
 * compliance screen or a plain pending SKU. Every branch that emits an event clears the loading
 * flag first, and initialize must run before addSkuToProgram because addSkuData is lateinit.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.bulkadd.LorlaDorEventProvider
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import app.remote.LorlaDorApi
import com.melraren.api.data.lorlador.redirect.LorlaDorExistingProductPayload
import com.melraren.api.data.lorlador.refresh.AddBinLocationData
import com.melraren.api.data.lorlador.refresh.AddSkuData
import com.melraren.api.data.lorlador.refresh.ComplianceAttributes
import com.melraren.api.data.lorlador.refresh.KSPriceView
import com.melraren.api.data.lorlador.refresh.LorlaDorProductPayload
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSProductDetails
import com.melraren.mobile.android.data.KSProductItem
import com.melraren.mobile.android.data.KSProductType
import com.melraren.mobile.android.data.LorlaDorComplianceDetails
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.util.Locale

/**
 * Drives adding one SKU to a LorlaDor program. It runs an optional existing-product lookup, then
 * fetches the product and checks restrictions. It ends by emitting one of pendingSku, binLocation,
 * complianceDetails, productDetails or errorMessage.
 */
class AddSkuToProgramViewModel(
    private val iosDispatcher: CoroutineDispatcher,
    private val repository: ApiService,
    private val bffRepository: LorlaDorApi,
    private val resourceProvider: ResourceProvider,
    private val lorlaDorEventProvider: LorlaDorEventProvider,
    private val analytics: AdobeAnalyticsTracker,
    private val getSessionId: () -> String?
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Set only when the existing-product lookup succeeds, and reset to null at the start of each
     * addSkuToProgram; a non-null value makes handleSku skip the restriction checks.
     */
    private var existingPayload: LorlaDorExistingProductPayload? = null
    /**
     * Reading this before initialize throws UninitializedPropertyAccessException; ProductCollector
     * replaces it with a copy carrying the upper-cased SKU and the fetched product item.
     */
    private lateinit var addSkuData: AddSkuData
    private var isEdit = false
    /**
     * Sent to analytics as the page the add came from in trackAndAddBin.
     */
    private var sourcePage: String = ""
    fun getSourcePage() = sourcePage

    /**
     * The Boolean in the pair is the populateBinLocation flag passed to emitSku.
     */
    private val pendingSkuMld = SingleLiveEvent<Pair<AddSkuData, Boolean>>()
    val pendingSku: SingleLiveEvent<Pair<AddSkuData, Boolean>> = pendingSkuMld

    private val addBinLocationMld = SingleLiveEvent<AddBinLocationData>()
    val binLocation: LiveData<AddBinLocationData> = addBinLocationMld

    /**
     * Starts as an empty item and is replaced by ProductCollector on a successful fetch; every
     * restriction check reads this field.
     */
    private var productItem: KSProductItem = KSProductItem()

    private val complianceDetailsMld = SingleLiveEvent<LorlaDorComplianceDetails>()
    val complianceDetails: LiveData<LorlaDorComplianceDetails> = complianceDetailsMld

    private val productDetailsMld = SingleLiveEvent<KSProductDetails>()
    val productDetails: LiveData<KSProductDetails> = productDetailsMld

    private val errorMld = SingleLiveEvent<String>()
    val errorMessage: LiveData<String> = errorMld

    private val loadingStateMld = SingleLiveEvent<Boolean>()
    /**
     * distinctUntilChanged keeps repeated LOADING emissions from re-notifying observers, while
     * addSkuToProgram reads the raw value to ignore calls made while a request is loading.
     */
    val loadingState: LiveData<Boolean> = loadingStateMld.distinctUntilChanged()

    /**
     * Attached to each launched request, so an uncaught exception is logged instead of crashing
     * the app.
     */
    private val exceptionHandler = ErrorHandler()

    // Returns the first reason the product can't be added to the program, or "" if none applies.
    private fun getRestrictionError(): String {
        var error = ""
        val compliance = productItem.complianceAttributes ?: ComplianceAttributes()
        // Compared exactly and case-sensitively against the program state; for example,
        // restrictedStates ["CA","NY"] with program state "NY" yields the restricted-state error.
        compliance.restrictedStates?.forEach { state ->
            addSkuData.ksProductDetails?.programState?.let {
                if (state == it) {
                    error = resourceProvider.getString(R.string.add_sku_to_program_restricted_state_error)
                }
            }
        }
        if (error.isEmpty()) {
            // Null when there are no restricted states, and the == true test below treats that as
            // not restricted in California.
            val isDCCA = compliance.restrictedStates?.any { i -> i.equals("CA", ignoreCase = true) }
            // Checks run in this order and the first match wins: Prop 65 with CA, vending hazmat,
            // full hazmat in a coil or carousel, refrigerant, then discontinued. For example, a
            // full-hazmat item in a Vending program with the provider disabled falls through to
            // the coil or carousel check.
            error = if (compliance.isCaliforniaProp65 == true && isDCCA == true) {
                resourceProvider.getString(R.string.add_sku_to_program_prop_65_error)
            } else if (isVendingHazmat()) {
                resourceProvider.getString(R.string.hazardous_not_added_to_program)
            } else if (compliance.hazmatLevel.equals("full", ignoreCase = true) && addSkuData.ksProductDetails?.isCoilOrCarousel == true) {
                resourceProvider.getString(R.string.add_sku_to_program_hazmat_error)
            } else if (productItem.isRefrigerant == true) {
                resourceProvider.getString(R.string.add_sku_to_program_refrigerant_error)
            } else if (productItem.isDiscontinued == true) {
                resourceProvider.getString(R.string.add_sku_to_program_disco_error)
            } else {
                ""
            }
        }
        return error
    }

    // A fully hazardous product can't go into a vending program.
    private fun isVendingHazmat(): Boolean {
        // With the provider disabled, no product counts as vending hazmat, so both handleSku and
        // the restriction checks skip this rule.
        if (!lorlaDorEventProvider.isEnabled()) return false
        val compliance = productItem.complianceAttributes ?: ComplianceAttributes()
        if (!compliance.hazmatLevel.equals("full", ignoreCase = true)) return false

        // A missing type becomes "Unknown", which matches none of the listed names; matching is
        // exact and case-sensitive.
        val type = addSkuData.ksProductDetails?.ksProgramTypeInfo?.type ?: "Unknown"
        return listOf("Vending", "Vend Consignment", "Vend Sourcing").any { it == type }
    }

    /**
     * Re-emits the pending SKU from the product item already held, with no new network call.
     */
    fun retry(populateBinLocation: Boolean) {
        emitSku(populateBinLocation)
    }

    /**
     * The price view is cleared so the next step starts without it.
     * isEdit is always false here.
     */
    private fun emitSku(populateBinLocation: Boolean = false) {
        loadingStateMld.value = false
        // If ksProductDetails is null, the emitted AddSkuData carries null details.
        val skuData = AddSkuData(
            false,
            addSkuData.ksProductDetails?.copy(
                ksProductItem = productItem,
                ksPriceView = KSPriceView()
            )
        )
        pendingSkuMld.value = Pair(skuData, populateBinLocation)
    }

    private fun trackAndAddBin() {
        loadingStateMld.value = false

        // The method is cleared before this flow's key is stored under ADD_TO_CART_METHOD.
        analytics.clearAddToCartMethod()
        analytics.addToCartContextVariableStore["ADD_TO_CART_METHOD"] = "KSPDAP"

        val sku = productItem.sku ?: ""
        val type = addSkuData.ksProductDetails?.ksProgramTypeInfo?.analytics ?: ""
        analytics.trackLorlaDorAddItem("melraren/lorlador/Added to KS Program", sku, sourcePage, type)
        // Unlike emitSku, this keeps the incoming isEdit value, with null treated as false.
        addBinLocationMld.value = AddBinLocationData(
            addSkuData.isEdit ?: false,
            ksProductDetails = addSkuData.ksProductDetails?.copy(ksProductItem = productItem, ksPriceView = KSPriceView())
        )
    }

    private fun postError(error: String) {
        loadingStateMld.value = false
        errorMld.value = error
    }

    private suspend fun fetchProgramStates(type: KSProductType) {
        // Each Resource from the account-details flow goes to ProgramStatesCollector, which reads
        // a successful body as a list of state codes.
        val inputFlow = repository.getAccountDetails()
        inputFlow.collect(ProgramStatesCollector(type))
    }

    private suspend fun submitToProgram(sku: String, addToCartCompanyId: String, addToCartProgramId: String) {
        // The session ID may be null, and the company and program IDs may be blank when this is
        // reached directly from addSkuToProgram; results go to ProductCollector.
        bffRepository.getOrderStatus(
            sku, getSessionId(), addToCartCompanyId,
            addToCartProgramId, addSkuData.ksProductDetails?.accountNumber
        ).collect(ProductCollector(sku))
    }

    private suspend fun fetchCompanyProgram(sku: String, addToCartCompanyId: String, addToCartProgramId: String) {
        // Looks up whether the SKU already exists for this company and program;
        // ExistingProductCollector then requests the product on success, empty or error.
        bffRepository.updateCartItem(addToCartCompanyId, addToCartProgramId, sku)
            .collect(ExistingProductCollector(sku, addToCartCompanyId, addToCartProgramId))
    }

    private suspend fun checkAndAdd() {
        val restrictionError = getRestrictionError()
        if (restrictionError.isBlank()) {
            // A6 is tested before A9, so an item that reports both is handled as A6.
            val programType = if (productItem.isA6()) {
                KSProductType.IS_A6
            } else if (productItem.isA9()) {
                KSProductType.IS_A9
            } else KSProductType.NONE
            when (programType) {
                KSProductType.IS_A6 -> {
                    // For A6, the decision waits on the state list from the account details.
                    fetchProgramStates(programType)
                }

                KSProductType.IS_A9 -> {
                    loadingStateMld.value = false
                    // For A9, the compliance screen opens at once, without a state list.
                    complianceDetailsMld.value = LorlaDorComplianceDetails(
                        brandName = productItem.brandName ?: "",
                        companyId = addSkuData.ksProductDetails?.companyId ?: "",
                        programId = addSkuData.ksProductDetails?.programId ?: "",
                        accountNumber = addSkuData.ksProductDetails?.accountNumber ?: "",
                        sku = productItem.sku ?: "",
                        pictureUrl = productItem.pictureUrl,
                        productDescription = productItem.description,
                        customerPartNumber = productItem.partNumber,
                        ksProductType = programType
                    )
                }

                else -> emitSku(false)
            }
        } else {
            postError(restrictionError)
        }
    }

    private suspend fun handleSku() {
        // An existing product skips restriction checks entirely and goes to bin location, unless
        // it is vending hazmat.
        if (this.existingPayload != null) {
            if (isVendingHazmat()) {
                loadingStateMld.value = false
                addSkuData.ksProductDetails?.let {
                    productDetailsMld.value = it
                }
            } else {
                trackAndAddBin()
            }
            return
        }
        checkAndAdd()
    }

    fun addSkuToProgram(sku: String): Job {
        return viewModelScope.launch(iosDispatcher + exceptionHandler) {
            // While the raw loading value is true, a new call does nothing and the returned Job
            // completes at once.
            if (loadingStateMld.value != true) {
                val addToCartCompanyId = addSkuData.ksProductDetails?.companyId ?: ""
                val addToCartProgramId = addSkuData.ksProductDetails?.programId ?: ""
                // Locale.ROOT keeps upper-casing independent of the device locale, so "i" does not
                // become a dotted capital in Turkish.
                val eproSku = sku.uppercase(Locale.ROOT)
                // Clearing this per attempt stops an earlier lookup from steering handleSku for a
                // different SKU.
                existingPayload = null
                // The lookup needs both IDs; otherwise the product is requested directly with
                // whatever IDs are present.
                if (addToCartCompanyId.isNotBlank() && addToCartProgramId.isNotBlank()) {
                    fetchCompanyProgram(eproSku, addToCartCompanyId, addToCartProgramId)
                } else {
                    submitToProgram(eproSku, addToCartCompanyId, addToCartProgramId)
                }
            }
        }
    }

    /**
     * Null arguments fall back to an empty page name, a default AddSkuData and false.
     */
    fun initialize(sourcePage: String?, addSkuData: AddSkuData?, isEdit: Boolean?) {
        this.sourcePage = sourcePage ?: ""
        this.addSkuData = addSkuData ?: AddSkuData()
        this.isEdit = isEdit ?: false
    }

    /**
     * Turns the account-details response into a compliance screen when the program's state is
     * listed, and otherwise into a plain pending-SKU emit.
     */
    private inner class ProgramStatesCollector(private val programType: KSProductType) : FlowCollector<Resource<*>> {

        override suspend fun emit(value: Resource<*>) {
            when (value.status) {
                ResourceStatus.LOADING -> {
                    loadingStateMld.value = true
                }

                ResourceStatus.SUCCESS -> {
                    // resultData is null when the data isn't an ApiSuccessResponse or its body is
                    // null.
                    @Suppress("UNCHECKED_CAST")
                    val resultData = (value.data as? ApiSuccessResponse<*>)?.body as List<String>?
                    val handled = resultData?.let { states ->
                        val details = addSkuData.ksProductDetails
                        // This match ignores case, unlike the restricted-state check, so "ca"
                        // matches a program state of "CA"; a null program state never matches.
                        val progState = states.firstOrNull {
                            it.equals(details?.programState, ignoreCase = true)
                        }
                        // A listed state opens the compliance screen with the full state list;
                        // otherwise the SKU is emitted without it.
                        if (progState != null) {
                            val complianceDetails = LorlaDorComplianceDetails(
                                brandName = productItem.brandName ?: "",
                                companyId = details?.companyId ?: "",
                                programId = details?.programId ?: "",
                                accountNumber = details?.accountNumber ?: "",
                                sku = productItem.sku ?: "",
                                pictureUrl = productItem.pictureUrl,
                                productDescription = productItem.description,
                                customerPartNumber = productItem.partNumber,
                                states = states.toList(),
                                ksProductType = programType
                            )
                            loadingStateMld.value = false
                            complianceDetailsMld.value = complianceDetails
                        } else {
                            emitSku(false)
                        }
                    }
                    // handled is null only when no state list arrived, so that case also falls
                    // back to a plain emit.
                    if (handled == null) {
                        emitSku(false)
                    }
                }

                else -> {
                    // Any other status, including an error, emits the SKU without the compliance
                    // screen.
                    emitSku(false)
                }
            }
        }
    }

    /**
     * Stores the fetched product and hands control to handleSku, or reports the invalid-SKU error
     * when no product comes back.
     */
    private inner class ProductCollector(private val sku: String) : FlowCollector<Resource<*>> {

        override suspend fun emit(value: Resource<*>) {
            when (value.status) {
                ResourceStatus.LOADING -> {
                    loadingStateMld.value = true
                }

                ResourceStatus.SUCCESS -> {
                    val data = (value.data as? ApiSuccessResponse<*>)?.body
                    // A null body or a payload without a product leads to the invalid-SKU error
                    // below.
                    val kspItem = (data as LorlaDorProductPayload?)?.data?.lorlaDorProduct
                    if (kspItem == null) {
                        val error = resourceProvider.getString(R.string.add_sku_to_program_invalid_error_2)
                        postError(error)
                    } else {
                        // The product is stored before handleSku so that the restriction checks
                        // and later emits all see it, and addSkuData picks up the upper-cased SKU.
                        productItem = KSProductItem(kspItem)
                        addSkuData = addSkuData.copy(
                            ksProductDetails = addSkuData.ksProductDetails?.copy(
                                sku = sku, ksProductItem = productItem
                            )
                        )
                        handleSku()
                    }
                }

                // EMPTY and ERROR give the same invalid-SKU message; statuses not listed here are
                // ignored.
                ResourceStatus.EMPTY, ResourceStatus.ERROR -> {
                    postError(resourceProvider.getString(R.string.add_sku_to_program_invalid_error_2))
                }

                else -> {}
            }
        }
    }

    /**
     * A failed or empty lookup does not stop the flow, because the product is requested either
     * way.
     */
    private inner class ExistingProductCollector(
        private val sku: String,
        private val addToCartCompanyId: String,
        private val addToCartProgramId: String
    ) : FlowCollector<Resource<*>> {

        override suspend fun emit(value: Resource<*>) {
            when (value.status) {
                ResourceStatus.LOADING -> {
                    loadingStateMld.value = true
                }

                ResourceStatus.SUCCESS -> {
                    // Only a successful body is stored as the existing payload, and the product
                    // request follows in every case.
                    val data = (value.data as? ApiSuccessResponse<*>)?.body
                    (data as LorlaDorExistingProductPayload?)?.let { existingPayload = it }
                    submitToProgram(sku, addToCartCompanyId, addToCartProgramId)
                }

                ResourceStatus.EMPTY, ResourceStatus.ERROR -> {
                    submitToProgram(sku, addToCartCompanyId, addToCartProgramId)
                }

                else -> {}
            }
        }
    }

    /**
     * Logs the exception message under a fixed tag and prints the stack trace; no error event
     * reaches the UI from here.
     */
    private class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("KSAddSkuToProgramV2ViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }

    companion object
}
