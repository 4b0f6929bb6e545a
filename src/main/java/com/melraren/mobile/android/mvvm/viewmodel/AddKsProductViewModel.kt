/*
 * Backs a screen that either adds a catalogue product to a program or edits one already in it, and
 * reports the outcome through observable events. initialize must run first: it stores the
 * arguments and picks a product type. An IS_A6 product triggers an account-details lookup. An
 * IS_A9 product emits compliance details at once. Any other type goes straight to publishState,
 * which tracks analytics, builds the product info and resolves the tax row. saveProduct reads the
 * tax event and flags those steps left behind and sends an edit or add request. Each request is
 * collected by an inner FlowCollector that toggles inProgressData and pushes the result into its
 * event.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import app.remote.LorlaDorApi
import app.remote.PrintQueueApi
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.melraren.api.data.lorlador.capabilities.LorlaDorUserRole
import com.melraren.api.data.lorlador.refresh.AccountTaxStatusResponse
import com.melraren.api.data.lorlador.refresh.AddBinLocationData
import com.melraren.api.data.lorlador.refresh.AddLorlaDorProductRequest
import com.melraren.api.data.lorlador.refresh.AddSkuData
import com.melraren.api.data.lorlador.refresh.EditKSProductRequest
import com.melraren.api.data.lorlador.refresh.KSErrorResponse
import com.melraren.api.data.lorlador.refresh.KSPriceView
import com.melraren.api.data.product.PriceView
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.AddLorlaDorProductInformation
import com.melraren.mobile.android.data.AddLorlaDorProductTaxEvent
import com.melraren.mobile.android.data.AddLorlaDorProductTaxProduct
import com.melraren.mobile.android.data.KSProductItem
import com.melraren.mobile.android.data.KSProductType
import com.melraren.mobile.android.data.LorlaDorComplianceDetails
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Uses three network sources: repository supplies the account's list of strings for the compliance
 * check, bffRepository handles edit, add and delivery-options calls, and lorlaDorRepository's
 * getPrintQueue is read as the account tax status. Every launch runs on ioDispatcher with
 * coroutineExceptionHandler attached.
 */
class AddKsProductViewModel(
        private val ioDispatcher: CoroutineDispatcher,
        private val analytics: AdobeAnalyticsTracker,
        private val repository: ApiService,
        private val bffRepository: LorlaDorApi,
        private val lorlaDorRepository: PrintQueueApi,
        private val userSingleton: UserSingleton,
        private val resourceProvider: ResourceProvider
) : ViewModel(), LifecycleObserver {

    companion object {}

    /**
     * Each collector sets this to true on LOADING and back to false on every other status.
     * distinctUntilChanged means observers see only real changes, so two overlapping requests that
     * both report LOADING produce a single true.
     */
    private val inProgressData = NonNullLiveData(false)
    val inProgressLive: LiveData<Boolean> = inProgressData.distinctUntilChanged()
    private val addStatusEvent = SingleLiveEvent<String>()
    val errorMessage: LiveData<String> = addStatusEvent
    private val productInfoEvent = SingleLiveEvent<AddLorlaDorProductInformation>()
    val productInfoLive: LiveData<AddLorlaDorProductInformation> = productInfoEvent
    private val editStatusEvent = SingleLiveEvent<Boolean>()
    val editStatusLive: LiveData<Boolean> = editStatusEvent
    /**
     * Carries one of three outcomes of an add. Success wraps AddBinLocationData when bin locations
     * are enabled and the response has data. Empty covers every other success. Error holds either
     * the generic message or the literal "CONFLICT" with bin data.
     */
    private val addResultEvent = SingleLiveEvent<Resource<AddBinLocationData>>()
    val addResultLive: LiveData<Resource<AddBinLocationData>> = addResultEvent
    private val productStatusEvent = SingleLiveEvent<Boolean>()
    val productStatusLive: LiveData<Boolean> = productStatusEvent

    private val taxEvent = SingleLiveEvent<AddLorlaDorProductTaxEvent>()
    val taxLive: LiveData<AddLorlaDorProductTaxEvent> = taxEvent
    private val complianceEvent = SingleLiveEvent<LorlaDorComplianceDetails>()
    val complianceLive: LiveData<LorlaDorComplianceDetails> = complianceEvent
    private val cartAddEvent = SingleLiveEvent<Unit>()
    val cartAddLive: LiveData<Unit> = cartAddEvent
    private val pendingActionEvent = SingleLiveEvent<Unit>()
    val pendingActionLive: LiveData<Unit> = pendingActionEvent
    private val messageEvent = SingleLiveEvent<String>()
    val messageLive: LiveData<String> = messageEvent
    /**
     * The three labels are resolved once at construction. They serve both as display text and as
     * the tax values sent in requests, and they are compared case-insensitively against the
     * server's tax override.
     */
    private val taxableLabel = resourceProvider.getString(R.string.taxable)
    private val exemptLabel = resourceProvider.getString(R.string.exempt)
    private val noneLabel = resourceProvider.getString(R.string.none)
    /**
     * These four flags stay null until set. Checks use == true, so null behaves like false, but
     * showTaxCheckbox and durable are passed into requests exactly as they are, null included.
     */
    private var binLocationEnabled: Boolean? = null
    private var showTaxCheckbox: Boolean? = null
    private var durable: Boolean? = null
    private var taxOverride: Boolean? = null
    /**
     * Replaced only by initialize. A null argument becomes a default AddSkuData, so every later
     * read goes through ksProductDetails?.
     */
    var addSkuData = AddSkuData()
        private set
    var programName: String? = null
        private set
    /**
     * These three default to an empty string when initialize receives null. They are sent as they
     * are in every request.
     */
    var programId = ""
        private set
    var companyId = ""
        private set
    var accountNumber = ""
        private set
    private var programMode = false
    private var fromPdp = false

    /**
     * Rebuilt by updateProductInfo. saveProduct and loadProductStatus read its sku, so if only the
     * IS_A6 or IS_A9 compliance path has run, they still see the sku of a default-constructed
     * object.
     */
    private var productInfo = AddLorlaDorProductInformation()
    /**
     * Attached to every coroutine this class launches, so an uncaught exception there is logged
     * rather than propagated.
     */
    private val coroutineExceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler.Key)

    /**
     * Builds the display model from addSkuData, using one of two shapes. In program mode it reads
     * productDetails and skuDetails. Otherwise it reads ksProductItem, falling back to an empty
     * KSProductItem, and leaves customer part number, durable and the tax label at their defaults.
     * It also records durable through setDurable, so saveProduct sends the value derived here.
     */
    private fun updateProductInfo() {
        val canDelete = canDeleteProduct()
        val canEdit = canEditProduct()
        var brandName = ""
        var pictureUrl: String? = null
        var detailsShort: String? = null
        var description: String
        var sku = ""
        var priceView: KSPriceView?
        var customerPartNumber: String? = null
        var isVend = false
        var durable = false
        var taxLabel = noneLabel
        var ksPriceView: PriceView? = null
        var deleteMessage: String? = null
        if (programMode) {
            val details = addSkuData.ksProductDetails?.productDetails
            if (details != null) {
                brandName = details.brandName ?: ""
                pictureUrl = details.pictureUrl
                detailsShort = addSkuData.ksProductDetails?.skuDetails?.customerDescription
                sku = details.sku ?: ""
                // A customer description wins when it is not blank. For example, "  " falls
                // through to the catalogue description, and a null catalogue description gives "".
                description = if (!detailsShort.isNullOrBlank()) {
                    detailsShort
                } else {
                    details.description ?: ""
                }
                // A null isDiscontinued counts as not discontinued, so the price is shown. Only an
                // explicit true hides it.
                priceView = if (details.isDiscontinued != true) {
                    addSkuData.ksProductDetails?.ksPriceView
                } else {
                    null
                }
                customerPartNumber = addSkuData.ksProductDetails?.skuDetails?.customerPartNumber
                isVend = addSkuData.ksProductDetails?.isVend == true
                durable = addSkuData.ksProductDetails?.skuDetails?.isDurable == true
                // The server's override string is used directly as the label, so any value besides
                // the local labels passes through unchanged.
                taxLabel = addSkuData.ksProductDetails?.skuDetails?.taxStatusOverride ?: noneLabel
                if (canDelete) {
                    deleteMessage = resourceProvider.getString(R.string.delete_ks_product_confirmation, sku, programName ?: "")
                }
            } else {
                description = ""
                priceView = null
                // Without product details the tax label is an empty string rather than noneLabel.
                taxLabel = ""
            }
        } else {
            val details = addSkuData.ksProductDetails?.ksProductItem ?: KSProductItem()
            pictureUrl = details.pictureUrl
            brandName = details.brandName ?: ""
            description = details.description ?: ""
            // Keeps "" when the item has no sku.
            sku = details.sku ?: sku
            // Outside program mode the price goes into the PriceView slot and the KSPriceView slot
            // stays null, which is the reverse of program mode.
            ksPriceView = if (details.isDiscontinued != true) {
                details.priceView
            } else {
                null
            }
            isVend = addSkuData.ksProductDetails?.isVend == true
            priceView = null
        }
        setDurable(durable)
        productInfo = AddLorlaDorProductInformation(
                programMode,
                brandName,
                pictureUrl,
                detailsShort,
                description,
                sku,
                ksPriceView,
                priceView,
                customerPartNumber,
                isVend,
                durable,
                taxLabel,
                deleteMessage,
                canDelete,
                canEdit
        )
        productInfoEvent.value = productInfo
    }

    /**
     * Admin roles may always delete. Customer roles may delete only when the program is flagged as
     * non-consumption. Missing capabilities map to NONE and therefore to false. canEditProduct
     * applies the same rule.
     */
    private fun canDeleteProduct(): Boolean {
        val role = userSingleton.getCapabilities()?.userRole ?: LorlaDorUserRole.NONE
        return when (role) {
            LorlaDorUserRole.MELRAREN_EMPLOYEE_ADMIN,
            LorlaDorUserRole.SUPER_ADMIN -> true
            LorlaDorUserRole.CUSTOMER_ADMIN,
            LorlaDorUserRole.CUSTOMER_STANDARD -> addSkuData.ksProductDetails?.ksProgramTypeInfo?.isNonConsumptionProgram == true
            else -> false
        }
    }

    private fun canEditProduct(): Boolean {
        val role = userSingleton.getCapabilities()?.userRole ?: LorlaDorUserRole.NONE
        return when (role) {
            LorlaDorUserRole.MELRAREN_EMPLOYEE_ADMIN,
            LorlaDorUserRole.SUPER_ADMIN -> true
            LorlaDorUserRole.CUSTOMER_ADMIN,
            LorlaDorUserRole.CUSTOMER_STANDARD -> addSkuData.ksProductDetails?.ksProgramTypeInfo?.isNonConsumptionProgram == true
            else -> false
        }
    }

    /**
     * Fires only when adding, not in program mode. The method tag is "PDPD" when opened from the
     * product page and "KSPDAP" otherwise. publishState calls this every time, so each
     * setShowTaxCheckbox call tracks again.
     */
    private fun trackAddToProgram() {
        if (!programMode) {
            analytics.clearAddToCartMethod()
            analytics.addToCartContextVariableStore["ADD_TO_CART_METHOD"] = if (fromPdp) "PDPD" else "KSPDAP"
            analytics.trackLorlaDorAddItem(
                    "acme/lorlador/add item to program",
                    addSkuData.ksProductDetails?.ksProductItem?.sku ?: "",
                    companyId,
                    addSkuData.ksProductDetails?.ksProgramTypeInfo?.analytics ?: ""
            )
        }
    }

    /**
     * The edit is keyed by the product's sku. The result reaches observers only as a true or false
     * on editStatusEvent.
     */
    private fun editProduct(request: EditKSProductRequest, programId: String, companyId: String, sku: String) = viewModelScope.launch(ioDispatcher + coroutineExceptionHandler) {
        bffRepository.editKsProduct(
                editKsProductRequest = request,
                programId = programId,
                companyId = companyId,
                sku = sku
        ).collect(EditProductStatusCollector())
    }

    /**
     * Used only when the item carries no taxSettings. TaxStatusCollector reads the body as an
     * AccountTaxStatusResponse.
     */
    private fun fetchTaxStatus() = viewModelScope.launch(ioDispatcher + coroutineExceptionHandler) {
        lorlaDorRepository.getPrintQueue(accountNumber).collect(TaxStatusCollector())
    }

    /**
     * Prefers tax settings embedded in the item and calls the network only when they are absent.
     * The checkbox is pre-checked when the server override equals noneLabel, ignoring case. For
     * example, an override of "None" against a noneLabel of "none" gives taxOverride true. A null
     * or missing override gives false.
     */
    private fun applyTaxSettings() {
        val taxSettings = addSkuData.ksProductDetails?.ksProductItem?.taxSettings
        if (taxSettings == null) {
            fetchTaxStatus()
            return
        }
        val taxLabel = resolveTaxLabel(taxSettings.taxExempt) ?: ""
        val taxableDefault = addSkuData.ksProductDetails?.skuDetails?.taxStatusOverride ?: ""
        val taxOverride = taxableDefault.equals(noneLabel, true)
        // An empty label, which comes from a null taxExempt code, produces a default event with no
        // productTax.
        val taxEvent = if (taxLabel.isNotBlank()) {
            AddLorlaDorProductTaxEvent(productTax = AddLorlaDorProductTaxProduct(
                    rowVisibility = true,
                    arrowVisibility = false,
                    taxLabel = taxLabel,
                    checkBoxVisibility = taxSettings.showTaxCheckbox ?: false,
                    checkBoxValue = taxOverride
            ))
        } else {
            AddLorlaDorProductTaxEvent()
        }
        // taxOverride is stored before the event is published, so saveProduct sees both values
        // together.
        setTaxOverride(taxOverride)
        this.taxEvent.value = taxEvent
    }

    /**
     * "T" maps to the taxable label and "E" to the exempt label. Null stays null, and callers turn
     * it into "", which suppresses the tax row. Any other code, such as "X", maps to noneLabel, so
     * the row is still shown.
     */
    private fun resolveTaxLabel(taxExemptCode: String?) = when (taxExemptCode) {
        "T" -> taxableLabel
        "E" -> exemptLabel
        null -> null
        else -> noneLabel
    }

    /**
     * ComplianceCollector matches the program state against the returned strings, and either emits
     * compliance details or falls back to publishState.
     */
    private fun loadComplianceDetails(type: KSProductType) = viewModelScope.launch(ioDispatcher + coroutineExceptionHandler) {
        repository.getAccountDetails().collect(ComplianceCollector(type))
    }

    /**
     * A compliance type is chosen only when the screen was opened from the product page and
     * showTaxCheckbox is not true. isA6 is checked first, so an item matching both checks is
     * treated as IS_A6.
     */
    private fun resolveProductType(): KSProductType {
        if (showTaxCheckbox != true && fromPdp) {
            val item = addSkuData.ksProductDetails?.ksProductItem ?: KSProductItem()
            return when {
                item.isA6() -> KSProductType.IS_A6
                item.isA9() -> KSProductType.IS_A9
                else -> KSProductType.NONE
            }
        }
        return KSProductType.NONE
    }

    /**
     * Depends on productInfo.sku, so it needs updateProductInfo to have run. Success and empty
     * both report true.
     */
    fun loadProductStatus() = viewModelScope.launch(ioDispatcher + coroutineExceptionHandler) {
        bffRepository.getDeliveryOptions(
                programId = programId,
                companyId = companyId,
                sku = productInfo.sku
        ).collect(ProductStatusCollector())
    }

    /**
     * Returns null when there are no product details. The sku is taken from productDetails first,
     * then from ksProductItem. Unlike buildSkuData, it does not copy the account number.
     */
    fun buildProductDetails() = addSkuData.ksProductDetails?.copy(programId = programId, companyId = companyId, sku = addSkuData.ksProductDetails?.productDetails?.sku
            ?: addSkuData.ksProductDetails?.ksProductItem?.sku)

    /**
     * The first positional argument is forced to false, and the stored ids and account number are
     * written into the copied details.
     */
    fun buildSkuData() = addSkuData.copy(false, ksProductDetails = addSkuData.ksProductDetails?.copy(programId = programId, companyId = companyId, accountNumber = accountNumber))

    /**
     * The non-consumption flag is passed through even when it is null.
     */
    private fun addLorlaDorProduct(request: AddLorlaDorProductRequest) = viewModelScope.launch(ioDispatcher + coroutineExceptionHandler) {
        bffRepository.addLorlaDorProduct(
                addLorlaDorProductRequest = request,
                programId = programId,
                companyId = companyId,
                nonConsumptionProgram = addSkuData.ksProductDetails?.ksProgramTypeInfo?.isNonConsumptionProgram
        ).collect(AddProductResultCollector())
    }

    /**
     * The order matters. updateProductInfo sets durable before applyTaxSettings sets taxOverride.
     * With a blank account number the tax step is skipped, taxEvent stays unset, and saveProduct
     * then starts from noneLabel.
     */
    private fun publishState() {
        trackAddToProgram()
        updateProductInfo()
        if (accountNumber.isNotBlank()) {
            applyTaxSettings()
        }
    }

    /**
     * Read only by AddProductResultCollector when a result arrives, so it must be set before the
     * add completes.
     */
    fun setBinLocationEnabled(enabled: Boolean) {
        binLocationEnabled = enabled
    }

    /**
     * Re-runs the whole publishState sequence, including analytics and possibly a tax-status
     * request.
     */
    fun setShowTaxCheckbox(showTaxCheckbox: Boolean) {
        this.showTaxCheckbox = showTaxCheckbox
        publishState()
    }

    fun setDurable(durable: Boolean) {
        this.durable = durable
    }

    fun setTaxOverride(taxOverride: Boolean) {
        this.taxOverride = taxOverride
    }

    /**
     * Guards against a customer part number equal to the product sku, ignoring case. In that case
     * it shows an error and sends nothing. Otherwise it clears the message with "" and sends
     * either an edit (program mode) or an add.
     */
    fun saveProduct(customerDescription: String, customerPartNumber: String) {
        val customerPartNumberToUpdate = productInfo.sku
        // The label sent is the opposite of the one displayed unless the override is checked. With
        // taxOverride false, a displayed "Taxable" is sent as the exempt label and "Exempt" as the
        // taxable label. With taxOverride true, noneLabel is sent. Any other label is sent
        // unchanged.
        var taxLabel = taxEvent.value?.productTax?.taxLabel ?: noneLabel
        if (taxOverride == true) {
            taxLabel = noneLabel
        } else {
            if (taxLabel.equals(taxableLabel, true)) {
                taxLabel = exemptLabel
            } else if (taxLabel.equals(exemptLabel, true)) {
                taxLabel = taxableLabel
            }
        }
        if (customerPartNumber.equals(customerPartNumberToUpdate, true)) {
            messageEvent.setValue(resourceProvider.getString(R.string.ks_add_customer_part_error))
        } else {
            messageEvent.setValue("")
            if (programMode) {
                analytics.trackProgramPage("KS PDP Edit Saves", addSkuData.ksProductDetails?.ksProgramTypeInfo?.analytics)
                editProduct(EditKSProductRequest(
                        customerDescription,
                        customerPartNumber,
                        showTaxCheckbox,
                        durable,
                        taxLabel
                ), programId, companyId, customerPartNumberToUpdate)
            } else {
                // The sku goes in as the fifth argument, and a blank label is replaced by
                // noneLabel before sending.
                addLorlaDorProduct(AddLorlaDorProductRequest(
                        customerDescription,
                        customerPartNumber,
                        showTaxCheckbox,
                        durable,
                        customerPartNumberToUpdate,
                        taxLabel.ifBlank {
                            noneLabel
                        }
                ))
            }
        }
    }

    /**
     * Null ids and account number become "". Only the NONE type publishes state synchronously.
     * IS_A6 waits for the network, and IS_A9 emits compliance details without ever calling
     * publishState, so productInfo and the tax event stay unbuilt on that path.
     */
    fun initialize(
            addSkuData: AddSkuData?,
            programName: String?,
            programId: String?,
            companyId: String?,
            accountNumber: String?,
            showTaxCheckbox: Boolean,
            programMode: Boolean,
            fromPdp: Boolean
    ) {
        this.addSkuData = addSkuData ?: AddSkuData()
        this.programName = programName
        this.programId = programId ?: ""
        this.companyId = companyId ?: ""
        this.accountNumber = accountNumber ?: ""
        this.showTaxCheckbox = showTaxCheckbox
        this.programMode = programMode
        this.fromPdp = fromPdp

        val type = resolveProductType()
        when (type) {
            KSProductType.IS_A6 -> {
                loadComplianceDetails(type)
            }
            KSProductType.IS_A9 -> {
                // Reads the nullable parameter for the item but this.addSkuData for the ids. Both
                // refer to the same object whenever the argument is non-null.
                val details = addSkuData?.ksProductDetails?.ksProductItem ?: KSProductItem()
                complianceEvent.setValue(LorlaDorComplianceDetails(
                        brandName = details.brandName ?: "",
                        companyId = this.addSkuData.ksProductDetails?.companyId ?: "",
                        programId = this.addSkuData.ksProductDetails?.programId ?: "",
                        accountNumber = this.addSkuData.ksProductDetails?.accountNumber ?: "",
                        sku = details.sku ?: "",
                        pictureUrl = details.pictureUrl,
                        productDescription = details.description,
                        customerPartNumber = details.partNumber,
                        ksProductType = type
                ))
            }
            else -> {
                publishState()
            }
        }
    }

    /**
     * Tracks only in program mode, the only mode in which editing applies.
     */
    fun trackEditStart() {
        if (programMode) {
            analytics.trackLorlaDorProgram("edit product details", addSkuData.ksProductDetails?.ksProgramTypeInfo?.analytics)
        }
    }

    /**
     * An EMPTY response counts as success here.
     */
    private inner class ProductStatusCollector : FlowCollector<Resource<Any>> {
        override suspend fun emit(value: Resource<Any>) {
            when (value.status) {
                ResourceStatus.LOADING -> inProgressData.setValue(true)
                ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                    inProgressData.setValue(false)
                    productStatusEvent.value = true
                }
                ResourceStatus.ERROR -> {
                    inProgressData.setValue(false)
                    productStatusEvent.value = false
                }
            }
        }
    }

    private inner class EditProductStatusCollector : FlowCollector<Resource<Any>> {
        override suspend fun emit(value: Resource<Any>) {
            when (value.status) {
                ResourceStatus.LOADING -> inProgressData.setValue(true)
                ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                    inProgressData.setValue(false)
                    editStatusEvent.value = true
                }
                ResourceStatus.ERROR -> {
                    inProgressData.setValue(false)
                    editStatusEvent.value = false
                }
            }
        }
    }

    /**
     * Success and empty both track the completed add with the same method tag as
     * trackAddToProgram. Bin location data is emitted only when bin locations are enabled and the
     * response carries data, so an EMPTY response with no data falls to Resource.empty().
     */
    private inner class AddProductResultCollector : FlowCollector<Resource<Any>> {
        override suspend fun emit(value: Resource<Any>) {
            when (value.status) {
                ResourceStatus.LOADING -> inProgressData.setValue(true)
                ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                    inProgressData.setValue(false)
                    // Succes Flow from Empty Response
                    analytics.clearAddToCartMethod()
                    analytics.addToCartContextVariableStore["ADD_TO_CART_METHOD"] = if (fromPdp) "PDPD" else "KSPDAP"
                    analytics.trackLorlaDorAddItem(
                            "acme/lorlador/Added to KS Program",
                            addSkuData.ksProductDetails?.ksProductItem?.sku ?: "",
                            companyId,
                            addSkuData.ksProductDetails?.ksProgramTypeInfo?.analytics ?: ""
                    )

                    if (binLocationEnabled == true && value.data != null) {
                        addResultEvent.value = Resource.success(
                                AddBinLocationData(
                                        false,
                                        ksProductDetails = addSkuData.ksProductDetails?.copy(programId = programId, companyId = companyId)
                                )
                        )
                    } else {
                        addResultEvent.value = Resource.empty()
                    }
                }
                ResourceStatus.ERROR -> {
                    inProgressData.setValue(false)
                    // conflictHandled becomes true as soon as a raw error body exists, whether or
                    // not parsing succeeds. Every outcome inside the block emits its own result,
                    // so the generic error at the end fires only when no ApiErrorResponse with a
                    // raw body came back.
                    var conflictHandled = false
                    var errorMessage = resourceProvider.getString(R.string.something_went_wrong)
                    (value.data as? ApiErrorResponse)?.errorObject?.rawResponse?.let {
                        conflictHandled = true
                        try {
                            val error = Gson().fromJson(it, KSErrorResponse::class.java)
                            val errorType = error?.error?.errorType
                            // A CONFLICT is routed by flag: bin-enabled screens get an error
                            // tagged "CONFLICT" with bin data, while otherwise product-page
                            // screens clear pendingActionEvent and other screens clear
                            // cartAddEvent. Neither of those two branches posts an error.
                            if ("CONFLICT".equals(errorType, true)) {
                                if (binLocationEnabled == true) {
                                    addResultEvent.value = Resource.error("CONFLICT", AddBinLocationData(
                                            false,
                                            ksProductDetails = addSkuData.ksProductDetails?.copy(programId = programId, companyId = companyId)
                                    ))
                                } else if (fromPdp) {
                                    pendingActionEvent.clearValue()
                                } else {
                                    cartAddEvent.clearValue()
                                }
                            } else {
                                addResultEvent.value = Resource.error(errorMessage, null)
                            }
                        } catch (ex: JsonSyntaxException) {
                            addResultEvent.value = Resource.error(errorMessage, null)
                        }
                    }
                    if (!conflictHandled) {
                        addResultEvent.value = Resource.error(errorMessage, null)
                    }
                }
            }
        }
    }

    /**
     * Builds the tax row from the account's tax status. Unlike applyTaxSettings, it always
     * pre-checks the checkbox and never calls setTaxOverride, so taxOverride keeps whatever value
     * it already had. A missing body or an error yields a default event.
     */
    private inner class TaxStatusCollector : FlowCollector<Resource<Any>> {
        override suspend fun emit(value: Resource<Any>) {
            when (value.status) {
                ResourceStatus.LOADING -> inProgressData.setValue(true)
                ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                    inProgressData.setValue(false)
                    val response = (value.data as? ApiSuccessResponse<AccountTaxStatusResponse>)?.body
                    if (response != null) {
                        val taxLabel = resolveTaxLabel(response.payload?.taxExempt) ?: ""
                        val taxEvent = if (taxLabel.isNotBlank()) {
                            AddLorlaDorProductTaxEvent(productTax = AddLorlaDorProductTaxProduct(
                                    rowVisibility = true,
                                    arrowVisibility = false,
                                    taxLabel = taxLabel,
                                    checkBoxVisibility = response.payload?.showTaxCheckbox == true,
                                    checkBoxValue = true
                            ))
                        } else {
                            AddLorlaDorProductTaxEvent()
                        }
                        // The qualifier is needed because the local taxEvent shadows the field.
                        this@AddKsProductViewModel.taxEvent.value = taxEvent
                    } else {
                        taxEvent.value = AddLorlaDorProductTaxEvent()
                    }
                }
                ResourceStatus.ERROR -> {
                    inProgressData.setValue(false)
                    taxEvent.value = AddLorlaDorProductTaxEvent()
                }
            }
        }
    }

    /**
     * Only SUCCESS can produce compliance details. EMPTY and ERROR fall back to publishState. The
     * program state is matched against the returned strings ignoring case. For example, a program
     * state of "ca" against a list of "CA" and "NY" matches "CA", and the whole list is passed on
     * as states. A null program state or no match also falls back.
     */
    private inner class ComplianceCollector(private val type: KSProductType) : FlowCollector<Resource<Any>> {
        override suspend fun emit(value: Resource<Any>) {
            when (value.status) {
                ResourceStatus.LOADING -> inProgressData.setValue(true)
                ResourceStatus.SUCCESS -> {
                    inProgressData.setValue(false)
                    val response = (value.data as? ApiSuccessResponse<List<String>>)?.body
                    if (response != null) {
                        val state = addSkuData.ksProductDetails?.programState?.let {
                            response.firstOrNull { item -> item.equals(it, true) }
                    }
                    if (state != null) {
                        val details = addSkuData.ksProductDetails?.ksProductItem ?: KSProductItem()
                        complianceEvent.setValue(LorlaDorComplianceDetails(
                                brandName = details.brandName ?: "",
                                companyId = this@AddKsProductViewModel.addSkuData.ksProductDetails?.companyId ?: "",
                                programId = this@AddKsProductViewModel.addSkuData.ksProductDetails?.programId ?: "",
                                accountNumber = this@AddKsProductViewModel.addSkuData.ksProductDetails?.accountNumber ?: "",
                                sku = details.sku ?: "",
                                pictureUrl = details.pictureUrl,
                                productDescription = details.description,
                                customerPartNumber = details.partNumber,
                                ksProductType = type,
                                states = response.toList()
                        ))
                    } else {
                        publishStateOnMain()
                    }
                    } else {
                        publishStateOnMain()
                    }
                }
                else -> publishStateOnMain()
            }
        }

        // Falls back to the regular product state on the main thread
        private suspend fun publishStateOnMain() {
            withContext(Dispatchers.Main) {
                // Resets the progress flag that LOADING set, since the fallback emits no result of
                // its own.
                inProgressData.setValue(false)
                publishState()
            }
        }
    }

    /**
     * Installed under CoroutineExceptionHandler.Key, so launch hands it any uncaught exception. It
     * only logs the message and stack trace. It does not reset inProgressData or emit an event.
     */
    class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("AddKsProductViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }
}
