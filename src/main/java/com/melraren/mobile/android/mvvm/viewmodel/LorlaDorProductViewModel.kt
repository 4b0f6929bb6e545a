/*
 * The view model loads one program item's details through a flow and turns the response into a
 * page model and a list of bin rows. It publishes both through one-shot live events for a screen
 * to observe. getProduct is the entry point: it runs productSetup to classify the product and fill
 * the page, then bindLocationSetup to map bins into rows, then refreshes attached items and
 * fetches account details and price. productDetails, productType, pageModel and
 * pendingAddToCartRow are mutable state shared by these steps, and productSetup must set
 * productType and showCompliance before the bin mappers read them. Cart adds, bin and sku deletes
 * and print-queue requests each launch in viewModelScope on the IO dispatcher, with a handler that
 * posts the generic error.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.melraren.api.data.lorlador.addtocart.AddToMobileCartItem
import com.melraren.api.data.lorlador.addtocart.KSAddItemsToMobileCartPayload
import com.melraren.api.data.lorlador.capabilities.LorlaDorUserRole
import com.melraren.api.data.lorlador.refresh.AddBinLocationData
import com.melraren.api.data.lorlador.refresh.AddSkuData
import com.melraren.api.data.lorlador.refresh.AddToPrintQueueRequest
import com.melraren.api.data.lorlador.refresh.Bin
import com.melraren.api.data.lorlador.refresh.ComplianceAttributes
import com.melraren.api.data.lorlador.refresh.DeleteBinLocationRequest
import com.melraren.api.data.lorlador.refresh.EditKSProductRequest
import com.melraren.api.data.lorlador.refresh.ItemDetailResponse
import com.melraren.api.data.lorlador.refresh.ProductDetails
import com.melraren.api.data.lorlador.refresh.SkuDetails
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.BinLocationDetailRow
import com.melraren.mobile.android.data.KSProductDetails
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.data.KSProductDetailsViewPresentation
import com.melraren.mobile.android.data.KSProductDetailsWarning
import com.melraren.mobile.android.data.KSProductType
import com.melraren.mobile.android.data.KSVendType
import com.melraren.mobile.android.data.LorlaDorComplianceDetails
import com.melraren.mobile.android.util.HtmlUtils
import com.melraren.mobile.android.util.UserSession
import app.bulkadd.LorlaDorCartUseCase
import app.bulkadd.LorlaDorEventProvider
import app.bulkadd.LoadingCounter
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.remote.ApiService
import app.remote.LorlaDorApi
import app.remote.PrintQueueApi

/**
 * signInHandler receives a callback and is expected to call it with true or false; login retries
 * the cart add only on true.
 */
class LorlaDorProductViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val repository: ApiService,
    internal val lorlaDorRepository: PrintQueueApi,
    private val bffRepository: LorlaDorApi,
    private val userSingleton: UserSession,
    private val analytics: AdobeAnalyticsTracker,
    private val lorlaDorEventProvider: LorlaDorEventProvider,
    internal val resourceProvider: ResourceProvider,
    private val signInHandler: ((Boolean) -> Unit) -> Unit,
) : ViewModel(), LifecycleObserver {

    companion object {}

    /**
     * Holds the showSnackbar argument of the latest getProduct call, so it is true after
     * reloadProduct, onSignInResult, onBinUpdated or deleteSku, and false after refreshProduct or
     * setProductDetails.
     */
    var isInitialized = false
        private set
    /**
     * onSignInResult sets this to true for result code 7, false for 8 and null for any other code.
     */
    internal var quantityFlag: Boolean? = null
    /**
     * A row whose add was refused because of its quantity; updateQuantity retries the add for it
     * once that bin's quantity passes checkQuantityError.
     */
    private var pendingAddToCartRow: BinLocationDetailRow? = null
    /**
     * Starts as NONE; productSetup sets it for each loaded product, and canAddToCart and the bin
     * mappers read it.
     */
    internal var productType: KSProductType = KSProductType.NONE
    /**
     * Replaced whole by setProductDetails; productSetup then copies in the sku details, product
     * details and bins from each response.
     */
    internal var productDetails: KSProductDetails = KSProductDetails()

    /**
     * Posted with an empty string when the program zip is blank, which also stops the price fetch.
     */
    private val errorProgramZip = SingleLiveEvent<String>()
    val errorProgramZipLive: LiveData<String> = errorProgramZip
    private val resultProductError = SingleLiveEvent<String>()
    val resultProductErrorLive: LiveData<String> = resultProductError
    private val bffResults = LoadingCounter()
    val bffResultsLive = bffResults.getLoading()
    /**
     * Fired by addToCart when the user has a role whose level is below 3.
     */
    private val addToCartNotAllowed = SingleLiveEvent<Unit>()
    val addToCartNotAllowedLive: LiveData<Unit> = addToCartNotAllowed
    /**
     * Built up by successive copy calls in productSetup; pageDisplay posts this snapshot after
     * setup and after each price emission.
     */
    private var pageModel: KSProductDetailsViewPresentation = KSProductDetailsViewPresentation()
    private val pageDisplay = SingleLiveEvent<KSProductDetailsViewPresentation>()
    val pageDisplayLive: LiveData<KSProductDetailsViewPresentation> = pageDisplay
    /**
     * updateQuantity edits the list this holds, so it does nothing until bindLocationSetup has
     * posted rows and they have been delivered.
     */
    private val binInfo = SingleLiveEvent<List<BinLocationDetailRow>>()
    val binInfoLive: LiveData<List<BinLocationDetailRow>> = binInfo
    private val resultQuantityEntry = SingleLiveEvent<String>()
    val resultQuantityEntryLive: LiveData<String> = resultQuantityEntry
    /**
     * Read by binToModelVend and binToModel when deciding whether a row's cart button and quantity
     * field are enabled.
     */
    private var purchaseEnabled = true
    private val errorMessageEvent = SingleLiveEvent<String>()

    // messages containing markup are replaced by the generic error text
    val errorMessage: LiveData<String> = errorMessageEvent.map { s ->
        var message = s
        if (HtmlUtils.containsHtml(message)) {
            message = resourceProvider.getString(R.string.something_went_wrong)
        }
        message
    }
    /**
     * Fired by addToCart when the requested quantity fails checkQuantityError.
     */
    private val quantityErrorEvent = SingleLiveEvent<Unit>()
    val quantityErrorLive: LiveData<Unit> = quantityErrorEvent
    // Snack bar text for a bin sent to the print queue, and whether it reads as a success.
    private val printQueueResult = SingleLiveEvent<Pair<String, Boolean>>()
    val quantityError: LiveData<Pair<String, Boolean>> = printQueueResult
    /**
     * Starts false; getProduct posts true after each page it builds.
     */
    private val loading = NonNullLiveData(false)
    val loadingLive: LiveData<Boolean> = loading
    /**
     * Posted by submitSkuWithDetails with the edit request and compliance details while the
     * compliance view is shown.
     */
    private val resultBinsAdd = SingleLiveEvent<Pair<EditKSProductRequest, LorlaDorComplianceDetails>>()
    val resultBinsAddLive: LiveData<Pair<EditKSProductRequest, LorlaDorComplianceDetails>> = resultBinsAdd
    /**
     * Passed as states to LorlaDorComplianceDetails in submitSkuWithDetails.
     */
    internal val attachedItems = arrayListOf<String>()

    /**
     * Created on first use and shared by the cart add and the attached-items refresh.
     */
    private val useCases: LorlaDorCartUseCase by lazy {
        LorlaDorCartUseCase(
            lorlaDorRepository,
            userSingleton,
            lorlaDorEventProvider,
            analytics
        )
    }

    /**
     * Any uncaught exception in a coroutine launched with this handler becomes the generic error
     * message; the exception itself is not kept.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        showGenericError()
    }

    /**
     * Reads from the current productDetails, so it changes whenever setProductDetails or
     * productSetup replaces them.
     */
    val programName: String?
        get() = productDetails.programName

    /**
     * Each emission whose data is an ApiSuccessResponse with an ItemDetailResponse body rebuilds
     * the page; any other emission is skipped by return@collect. productSetup runs before
     * bindLocationSetup because the row mappers read productType and pageModel.showCompliance,
     * which productSetup sets.
     */
    internal fun getProduct(showSnackbar: Boolean = false): Job {
        return viewModelScope.launch(ioDispatcher + exceptionHandler) {
            // Set when the coroutine starts, before any response arrives.
            isInitialized = showSnackbar
            val flow = bffRepository.getLorlaDorList(
                productDetails.companyId,
                productDetails.programId,
                productDetails.sku,
                productDetails.ksProgramTypeInfo.isNonConsumptionProgram
            )
            flow.collect { resource ->
                val product = (resource.data as? ApiSuccessResponse<*>)?.body as? ItemDetailResponse ?: return@collect
                // Any of the three parts may be null; productSetup stores them as given.
                productSetup(product.productInfo?.skuDetails, product.productInfo?.productDetails, product.binInfo?.bins)
                bindLocationSetup()
                pageDisplay.postValue(pageModel)
                loading.postValue(true)
                // Runs as a child of this coroutine so it does not hold up the price fetch; a
                // failure there cancels the parent job and reaches the same handler.
                launch { refreshAttachedItems() }
                // Suspends while the account details flow is collected, so the price fetch runs
                // inside this collect.
                getProgramInfo()
            }
        }
    }

    /**
     * The account details value is not read; each emission starts a new price fetch.
     */
    private suspend fun getProgramInfo() {
        repository.getAccountDetails().collect {
            fetchProgramPrice()
        }
    }

    /**
     * True when the event provider is enabled, the hazmat level equals "full" ignoring case, and
     * the program type is one of the three vending types. For example "FULL" with "Vend Sourcing"
     * gives true, and a null type becomes "Unknown" and gives false. Missing compliance attributes
     * fall back to a default ComplianceAttributes.
     */
    private fun isHasHazmatLevelOrSurCode(): Boolean {
        if (lorlaDorEventProvider.isEnabled()) {
            val compliance = productDetails.ksProductItem?.complianceAttributes
                ?: ComplianceAttributes()
            if (compliance.hazmatLevel.equals("full", true)) {
                val type = productDetails.ksProgramTypeInfo.type ?: "Unknown"
                return listOf("Vending", "Vend Consignment", "Vend Sourcing").any { it == type }
            }
        }
        return false
    }

    /**
     * A blank zip posts the zip error and stops. Otherwise the quantity is the sum of each bin's
     * default order pack quantity, at least 1, and each price emission reposts the page model.
     */
    private suspend fun fetchProgramPrice() {
        if (productDetails.programZip.isBlank()) {
            errorProgramZip.postValue("")
            return
        }

        val types: ArrayList<String> = ArrayList<String>()
        types.add("Ship")

        val item = RtaPayload.Item(1, productDetails.productDetails?.sku)
        RtaPayload()
            .setItem(item)
            .setPostalCode(productDetails.programZip)
            .setModes(types)

        // Bins with 2, null and 3 sum to 5; an empty bin list sums to 0 and null bins give null,
        // and both end as 1 after maxOf.
        val totalPackQuantity = productDetails.bins?.sumOf { it.defaultOrderPackQuantity ?: 0 }
        val quantity = maxOf(totalPackQuantity ?: 1, 1)

        // A missing sku ends the fetch without posting any event.
        val sku = productDetails.productDetails?.sku ?: return
        val zip = productDetails.programZip

        // An error in the price flow posts the generic error instead of reaching the exception
        // handler.
        repository.getProgramPrice(sku, zip, quantity)
            .catch { showGenericError() }
            .catch { showGenericError() }
            .collect {
                pageDisplay.postValue(pageModel)
            }
    }

    /**
     * Goes through errorMessageEvent, so the text also passes the markup check in errorMessage.
     */
    internal fun showGenericError() {
        errorMessageEvent.postValue(resourceProvider.getString(R.string.something_went_wrong))
    }

    /**
     * productType is set to PURCHASABLE before canAddToCart runs, so canReplaceSku comes out false
     * for every role.
     */
    private fun resetValues() {
        productType = KSProductType.PURCHASABLE
        pageModel = pageModel.copy(
            ksPriceView = productDetails.ksPriceView,
            canReplaceSku = canAddToCart(),
            canRemoveSku = false,
            ksProductDetailsWarning = null,
            showCompliance = false
        )
    }

    /**
     * After sign-in, the same items are added again only if the handler reports success and the
     * event provider reports a signed-in user.
     */
    private fun login(itemMobileCartItem: List<AddToMobileCartItem>) {
        signInHandler {
            if (it && lorlaDorEventProvider.isUserSignedIn()) {
                addItemToCart(itemMobileCartItem)
            }
        }
    }

    /**
     * All items go into a single payload carrying the account number and program id; a missing
     * program type is reported as "Unknown".
     */
    private fun addItemToCart(itemMobileCartItem: List<AddToMobileCartItem>): Job =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            val payload = KSAddItemsToMobileCartPayload()
            payload.accountNumber = productDetails.accountNumber
            payload.programId = productDetails.programId
            payload.items = itemMobileCartItem
            val list = ArrayList<KSAddItemsToMobileCartPayload>()
            list.add(payload)
            val type = productDetails.ksProgramTypeInfo.type ?: "Unknown"
            // A failed add leads to sign-in.
            useCases.addItemsAndReport(list, type, true).collect { isAdded ->
                if (isAdded.status == ResourceStatus.ERROR) {
                    login(itemMobileCartItem)
                }
            }
        }

    /**
     * Both admin roles may edit. Customer roles may edit only on a program whose non-consumption
     * flag is true, with null counting as false. A missing role becomes NONE and is refused.
     */
    private fun canEditProgram(): Boolean {
        return when (userSingleton.capabilities?.userRole ?: LorlaDorUserRole.NONE) {
            LorlaDorUserRole.MELRAREN_EMPLOYEE_ADMIN -> true
            LorlaDorUserRole.SUPER_ADMIN -> true
            LorlaDorUserRole.CUSTOMER_ADMIN -> productDetails.ksProgramTypeInfo.isNonConsumptionProgram == true
            LorlaDorUserRole.CUSTOMER_STANDARD -> productDetails.ksProgramTypeInfo.isNonConsumptionProgram == true
            else -> false
        }
    }

    /**
     * Same rule as canEditProgram; it sets each row's isEdit and guards deleteBinLocation.
     */
    private fun canDeleteLocation(): Boolean {
        return when (userSingleton.capabilities?.userRole ?: LorlaDorUserRole.NONE) {
            LorlaDorUserRole.MELRAREN_EMPLOYEE_ADMIN -> true
            LorlaDorUserRole.SUPER_ADMIN -> true
            LorlaDorUserRole.CUSTOMER_ADMIN -> productDetails.ksProgramTypeInfo.isNonConsumptionProgram == true
            LorlaDorUserRole.CUSTOMER_STANDARD -> productDetails.ksProgramTypeInfo.isNonConsumptionProgram == true
            else -> false
        }
    }

    /**
     * Same rule again; it sets each row's isBinEditAdd and guards editBinLocationData.
     */
    private fun canEditLocation(): Boolean {
        return when (userSingleton.capabilities?.userRole ?: LorlaDorUserRole.NONE) {
            LorlaDorUserRole.MELRAREN_EMPLOYEE_ADMIN -> true
            LorlaDorUserRole.SUPER_ADMIN -> true
            LorlaDorUserRole.CUSTOMER_ADMIN -> productDetails.ksProgramTypeInfo.isNonConsumptionProgram == true
            LorlaDorUserRole.CUSTOMER_STANDARD -> productDetails.ksProgramTypeInfo.isNonConsumptionProgram == true
            else -> false
        }
    }

    /**
     * The result sets canReplaceSku. A customer admin on a non-consumption program gets true for
     * IS_A9 and false for PURCHASABLE. A hazmat product gives true for any role, before the role
     * is read.
     */
    private fun canAddToCart(): Boolean {
        if (productType == KSProductType.IS_HAZMAT_NON_PURCHASABLE) return true // when status of the product is Haz
        val nonPurchasableProduct = (productType == KSProductType.IS_A6) ||
                (productType == KSProductType.IS_A9) ||
                (productType == KSProductType.IS_R9) ||
                (productType == KSProductType.IS_DISCONTINUED) ||
                (productType == KSProductType.IS_CLEARANCE)
        return when (userSingleton.capabilities?.userRole ?: LorlaDorUserRole.NONE) {
            LorlaDorUserRole.MELRAREN_EMPLOYEE_ADMIN -> nonPurchasableProduct
            LorlaDorUserRole.SUPER_ADMIN -> nonPurchasableProduct
            LorlaDorUserRole.CUSTOMER_ADMIN ->
                if (productDetails.ksProgramTypeInfo.isNonConsumptionProgram == true) nonPurchasableProduct else false
            LorlaDorUserRole.CUSTOMER_STANDARD ->
                if (productDetails.ksProgramTypeInfo.isNonConsumptionProgram == true) nonPurchasableProduct else false
            else -> false
        }
    }

    /**
     * An empty string means the quantity is accepted. "WC" needs at least the minimum sell pack,
     * so with minimum 4, 3 fails and 5 passes. "SH" needs a multiple of the minimum ship pack, so
     * with 6, 12 passes while 8 and 3 fail. Any other shipping condition accepts every quantity.
     */
    private fun checkQuantityError(quantity: Int): String {
        val product = productDetails.productDetails
        return when {
            productDetails.shippingCondition == "WC" -> {
                val minSellPackQty = product?.minimumSellPackQuantity ?: 1
                when {
                    quantity < minSellPackQty -> resourceProvider.getFormattedString(
                        R.string.cannot_be_purchased_in_lesser_quantities,
                        productDetails.sku ?: "", minSellPackQty.toString()
                    )
                    else -> ""
                }
            }
            productDetails.shippingCondition == "SH" -> {
                val minShipPackQty = product?.minimumShipPackQuantity ?: 1
                when {
                    quantity < minShipPackQty || (quantity % minShipPackQty != 0) ->
                        resourceProvider.getFormattedString(
                            R.string.can_only_be_shipped_in_given_multiples,
                            productDetails.sku ?: "", minShipPackQty.toString()
                        )
                    else -> ""
                }
            }
            else -> ""
        }
    }

    /**
     * Records an analytics event each time the page is built for a user who may edit; other users
     * get null and no event.
     */
    private fun buildCart(): AddBinLocationData? {
        return if (canEditProgram()) {
            analytics.trackProgramPage("Add Bin Location", productDetails.ksProgramTypeInfo.analytics)
            AddBinLocationData(ksProductDetails = productDetails)
        } else null
    }

    /**
     * This is the base row mapping: the vend and default mappers start from its result and change
     * only the fields they set.
     */
    private fun binToModelConsignment(bin: Bin): BinLocationDetailRow {
        val product = productDetails.productDetails
        val minSellPackQty: Int = bin.defaultOrderPackQuantity ?: 1

        // "pair" and "each" units get a formatted number, any other unit uses the server's
        // formatted text, and a missing quantity gives an empty string.
        val dispenseQuantity: String = bin.dispenseQuantity?.let {
            val qty = it.toInt()
            (if (product?.pricingUnit == "pair") {
                resourceProvider.getFormattedString(R.string.number_pair, qty)
            } else if (product?.pricingUnit == "each") {
                resourceProvider.getFormattedString(R.string.number_each, qty)
            } else {
                bin.dispenseQuantityFormatted
            }) ?: ""
        } ?: ""

        // minSellPackQty here holds the bin's default order pack quantity, so all three unit texts
        // show that number, with 1 when it is missing.
        val measureText = when (product?.unitCode) {
            "PK" -> resourceProvider.getFormattedString(R.string.ks_pkg_of_formatted, bin.defaultOrderPackQuantity ?: 1)
            "PR" -> resourceProvider.getFormattedString(R.string.pair_formatted, minSellPackQty.toString())
            else -> resourceProvider.getFormattedString(R.string.each_formatted, minSellPackQty.toString())
        }

        // The checked-out count is shown only for a durable sku in a vend program.
        val quanityCheckedOut: String = if (productDetails.skuDetails?.isDurable == true && productDetails.isVend) {
            bin.checkedOutQuantityFormatted ?: ""
        } else ""

        val vLocationDescriptions = bin.locationDescription ?: ""
        var vLocationAddress: String? = null
        var vDescription: String? = null
        var vLocationDetailInfo: String? = null
        // Part 0 is the address, 1 the description and 2 extra detail; any further parts are
        // dropped. Only the first '+' is replaced, so "AB+12+3" becomes "AB-12+3", and "ab+12", at
        // five characters, stays as it is.
        vLocationDescriptions.split(Regex("\\|")).forEachIndexed { index, part ->
            when (index) {
                0 -> vLocationAddress = part
                1 -> {
                    // "abc+12" is shown as "abc-12"
                    vDescription = if (part.isNotEmpty() && part.length > 5 && part.contains("+")) {
                        part.substringBefore('+') + "-" + part.substringAfter('+')
                    } else {
                        part
                    }
                }
                2 -> vLocationDetailInfo = part
            }
        }
        // Blank parts are dropped when rejoining, so "A| |C" comes back as "A|C".
        val vLocationDesc =
            listOf(vLocationAddress, vDescription, vLocationDetailInfo).filterNot { it.isNullOrBlank() }
                .joinToString("|")
        // A missing bin id becomes 0 in the row.
        val vid: Int = bin.binId ?: 0
        val vcurrentQuantity: String = bin.onHandQuantityFormatted ?: ""
        val vminimumQuantity: String = bin.minimumQuantityFormatted ?: ""
        val vmaximumQuantity: String = bin.maximumQuantityFormatted ?: ""
        val vdefaultOrderPackQuantity: Int = bin.defaultOrderPackQuantity ?: 1
        val isEdit: Boolean = canDeleteLocation()
        val isBinEditAdd: Boolean = canEditLocation()
        return BinLocationDetailRow(
            binId = vid,
            locationDescription = vLocationDesc,
            currentQuantity = vcurrentQuantity,
            minimumQuantity = vminimumQuantity,
            maximumQuantity = vmaximumQuantity,
            dispenseQuantity = dispenseQuantity,
            addToCartQuantity = vdefaultOrderPackQuantity,
            measureText = measureText,
            isBinEditAdd = isBinEditAdd,
            isEdit = isEdit,
            quanityCheckedOut = quanityCheckedOut
        )
    }

    /**
     * Keeps the three location parts in separate row fields on top of the base mapping.
     * Discontinued, clearance and hazmat products disable the cart controls. Otherwise R9, a shown
     * compliance view or purchaseEnabled being false disables them, so an IS_A9 product, which
     * shows compliance, is disabled and a purchasable one is enabled.
     */
    private fun binToModelVend(bin: Bin): BinLocationDetailRow {
        val vLocationDescription = bin.locationDescription ?: ""
        var vLocationDesc = ""
        var vDescription = ""
        var vLocationDetailInfo = ""
        vLocationDescription.split(Regex("\\|")).forEachIndexed { index, part ->
            when (index) {
                0 -> vLocationDesc = part
                1 -> {
                    var value = part
                    if (value.isNotEmpty() && value.length > 5 && value.contains("+")) {
                        value = value.substringBefore('+') + "-" + value.substringAfter('+')
                    }
                    vDescription = value
                }
                2 -> vLocationDetailInfo = part
            }
        }
        val visEnabled =
            if (listOf(
                    KSProductType.IS_DISCONTINUED,
                    KSProductType.IS_CLEARANCE,
                    KSProductType.IS_HAZMAT_NON_PURCHASABLE
                ).any { it == productType }
            ) false
            else productType != KSProductType.IS_R9 && !pageModel.showCompliance && purchaseEnabled

        return this.binToModelConsignment(bin).copy(
            vendLocationDesc = vLocationDesc,
            description = vDescription,
            moreDetails = vLocationDetailInfo,
            showAddToCartButton = visEnabled,
            isCartButtonEnabled = visEnabled,
            isQuantityEditable = visEnabled
        )
    }

    /**
     * Used for vend types other than vend and consignment; unlike the vend mapping, it does not
     * check the R9 or hazmat types here.
     */
    private fun binToModel(bin: Bin): BinLocationDetailRow {
        val visEnabled =
            if (listOf(KSProductType.IS_DISCONTINUED, KSProductType.IS_CLEARANCE).any { it == productType }) false
            else !pageModel.showCompliance && purchaseEnabled
        return this.binToModelConsignment(bin).copy(
            showAddToCartButton = visEnabled,
            isCartButtonEnabled = visEnabled,
            isQuantityEditable = visEnabled
        )
    }

    /**
     * Every row gets the program's vend type stamped on it; null bins post an empty list.
     */
    private fun bindLocationSetup() {
        val bins = ArrayList<BinLocationDetailRow>()
        productDetails.bins?.forEach {
            val binLocationEntry = when (productDetails.vendType) {
                KSVendType.VEND_CONSIGNMENT, KSVendType.CONSIGNMENT -> binToModelConsignment(it)
                KSVendType.VEND -> binToModelVend(it)
                else -> binToModel(it)
            }
            bins.add(binLocationEntry.copy(vendType = productDetails.vendType))
        }
        binInfo.postValue(bins)
    }

    /**
     * The refresh flow is collected only for its effects; when the use case returns null, nothing
     * runs.
     */
    private suspend fun refreshAttachedItems() {
        val flow = useCases.refreshLorlaDor() ?: return
        flow.collect { }
    }

    /**
     * The first matching case sets the type: hazmat, discontinued, clearance, A6, A9, R9,
     * otherwise purchasable. A discontinued product with code R9 is therefore IS_DISCONTINUED. A6
     * and A9 apply only when non-potable use is not confirmed, and the codes compare ignoring
     * case, so "a9" matches.
     */
    private fun productSetup(
        bffProduct: SkuDetails?,
        response: ProductDetails?,
        bins: List<Bin>?
    ) {
        productDetails = productDetails.copy(
            productDetails = response,
            skuDetails = bffProduct,
            bins = bins
        )
        pageModel = pageModel.copy(sku = response?.sku ?: "")

        // With no product details, only the stored parts and the page sku change; productType and
        // the rest of the page keep their earlier values.
        if (response == null) return

        val errorTitle: String
        val errorDescription: String
        val type: KSProductType
        when {
            isHasHazmatLevelOrSurCode() -> {
                errorTitle = resourceProvider.getString(R.string.product_is_hazardous)
                errorDescription = resourceProvider.getString(R.string.hazardous_not_added_to_program)
                type = KSProductType.IS_HAZMAT_NON_PURCHASABLE
            }
            response.isDiscontinued == true -> {
                errorTitle = resourceProvider.getString(R.string.ks_discontinued_title)
                errorDescription = resourceProvider.getString(R.string.ks_discontinued_msg)
                type = KSProductType.IS_DISCONTINUED
            }
            response.isClearance == true -> {
                errorTitle = resourceProvider.getString(R.string.ks_clearance_title)
                errorDescription = resourceProvider.getString(R.string.ks_clearance_msg)
                type = KSProductType.IS_CLEARANCE
            }
            "A6".equals(response.restrictedSalesCode, true) &&
                    productDetails.skuDetails?.hasConfirmedNonPotableUse != true -> {
                // A6 still counts as a warning type below, so its warning is shown with empty
                // title and text.
                type = KSProductType.IS_A6
                errorTitle = ""
                errorDescription = ""
            }
            "A9".equals(response.restrictedSalesCode, true) &&
                    productDetails.skuDetails?.hasConfirmedNonPotableUse != true -> {
                errorTitle = resourceProvider.getString(R.string.ks_compliance_title)
                errorDescription = resourceProvider.getString(R.string.ks_low_lead_certified_products)
                type = KSProductType.IS_A9
            }
            "R9".equals(response.restrictedSalesCode, true) -> {
                errorTitle = resourceProvider.getString(R.string.ks_non_purchasable_title)
                type = KSProductType.IS_R9
                errorDescription = ""
            }
            else -> {
                type = KSProductType.PURCHASABLE
                errorTitle = ""
                errorDescription = ""
            }
        }
        productType = type

        // Discontinued products show no price.
        val priceView =
            if (type != KSProductType.IS_DISCONTINUED) productDetails.ksPriceView
            else null

        // The warning and canRemoveSku are set for every type productSetup assigns except
        // PURCHASABLE.
        val isWrapperVisible = listOf(
            KSProductType.IS_CLEARANCE,
            KSProductType.IS_DISCONTINUED,
            KSProductType.IS_A6,
            KSProductType.IS_A9,
            KSProductType.IS_HAZMAT_NON_PURCHASABLE,
            KSProductType.IS_R9
        ).any { it == productType }

        val wrap = if (isWrapperVisible) {
            KSProductDetailsWarning(errorTitle, errorDescription)
        } else {
            null
        }

        // "Taxable" and "Exempt" match ignoring case; any other status leaves the tax text null.
        val taxStatus = bffProduct?.taxStatusOverride ?: ""
        val customsTax = if (taxStatus.equals("Taxable", true)) {
            resourceProvider.getString(R.string.taxable)
        } else if (taxStatus.equals("Exempt", true)) {
            resourceProvider.getString(R.string.tax_exempt)
        } else null

        // The customer description wins when it is not blank, then the product description, and
        // otherwise an empty string.
        val vdescription = if (!bffProduct?.customerDescription.isNullOrBlank()) {
            bffProduct?.customerDescription
        } else {
            if (!response.description.isNullOrBlank()) response.description else ""
        }

        val stockText = bffProduct?.totalOnHandQuantityFormatted ?: ""
        // The stock text appears only when the program has a vend type other than NONE and the
        // text is not blank.
        val showStockText: String? =
            if (productDetails.vendType != KSVendType.NONE && stockText.isNotBlank()) stockText else null
        val minText = bffProduct?.minimumQuantityFormatted ?: ""
        val minimumText = if (minText.isBlank()) null else minText
        val maxText = bffProduct?.maximumQuantityFormatted ?: ""
        val maximumText = if (maxText.isBlank()) null else maxText

        val isAddButtonEnabled = canAddToCart()
        // A6 and A9 turn on the compliance view, which in turn disables the row cart controls in
        // binToModelVend and binToModel.
        val isRefreshScreenButtonEnabled =
            listOf(KSProductType.IS_A6, KSProductType.IS_A9).any { it == productType }

        // binPresentation is copied with the bin count, 0 when missing, and the buildCart result
        // as its first two properties.
        pageModel = pageModel.copy(
            ksPriceView = priceView,
            taxableText = customsTax,
            brandName = response.brandName ?: "",
            productDescription = vdescription.orEmpty(),
            customerPartNumber = bffProduct?.customerPartNumber,
            handQuantityFormatted = showStockText,
            minimumQuantityFormatted = minimumText,
            maximumQuantityFormatted = maximumText,
            pictureUrl = response.pictureUrl,
            canReplaceSku = isAddButtonEnabled,
            canRemoveSku = isWrapperVisible,
            isDurable = bffProduct?.isDurable ?: false,
            ksProductDetailsWarning = wrap,
            showCompliance = isRefreshScreenButtonEnabled,
            binPresentation = pageModel.binPresentation.copy(bffProduct?.binCount ?: 0, buildCart())
        )
    }

    /**
     * Disabled rows are ignored. A quantity that is null or below 1 is checked as 1. The item sent
     * carries the row's addToCartQuantity, while the quantity argument only feeds the check.
     */
    fun addToCart(binLocationDetailRow: BinLocationDetailRow, quantity: Int?) {
        if (!binLocationDetailRow.isCartButtonEnabled) return
        val userRole = userSingleton.capabilities?.userRole
        // With no role at all, the add path is taken; only a known role below level 3 is refused.
        if (userRole != null && userRole.level < 3) {
            addToCartNotAllowed.call()
        } else {
            val addQuantity = maxOf(quantity ?: 1, 1)
            if (checkQuantityError(addQuantity).isEmpty()) {
                val product = productDetails.productDetails
                val skuDetails = productDetails.skuDetails
                val item = AddToMobileCartItem()
                item.itemId = binLocationDetailRow.binId.toString()
                item.itemNumber = product?.sku
                item.description = skuDetails?.customerDescription
                item.fixedLocation = binLocationDetailRow.locationDescription
                item.quantity = binLocationDetailRow.addToCartQuantity
                addItemToCart(listOf(item))
            } else {
                quantityErrorEvent.call()
                pendingAddToCartRow = binLocationDetailRow
                // Writes the bad quantity into the row, which then shows the error and a disabled
                // cart button while the row stays pending.
                updateQuantity(binLocationDetailRow, addQuantity)
            }
        }
    }

    /**
     * The row is found with equals, so a row value that no longer matches the posted list is
     * ignored. It is replaced at the same index with the new quantity and a higher update count. A
     * valid quantity clears the error and enables the button, and an invalid one stores the
     * message and disables it. For example, "SH" with minimum 6 and quantity 0 is clamped to 1 and
     * fails.
     */
    fun updateQuantity(binLocationDetailRow: BinLocationDetailRow, quantity: Int?) {
        val rows = binInfo.value?.toMutableList() ?: return
        val index = rows.indexOf(binLocationDetailRow)
        if (index < 0) return
        rows.removeAt(index)
        val newQuantity = maxOf(quantity ?: 1, 1)
        val error = checkQuantityError(newQuantity)
        val row = if (error.isEmpty()) {
            binLocationDetailRow.copy(
                addToCartQuantity = newQuantity,
                rowNumberOfUpdates = binLocationDetailRow.rowNumberOfUpdates + 1,
                errorMessage = null,
                showAddToCartButton = true,
                isCartButtonEnabled = true,
                isQuantityEditable = true
            )
        } else {
            binLocationDetailRow.copy(
                addToCartQuantity = newQuantity,
                rowNumberOfUpdates = binLocationDetailRow.rowNumberOfUpdates + 1,
                errorMessage = error,
                showAddToCartButton = true,
                isCartButtonEnabled = false,
                isQuantityEditable = true
            )
        }
        rows.add(index, row)
        binInfo.postValue(rows)
        // a row waiting for a valid quantity is added to the cart once it becomes valid
        val pending = pendingAddToCartRow
        // The retry happens only for the same bin and only once its quantity is valid. The pending
        // row is cleared when the retry happens, so one bad entry gets at most one retry.
        if (pending != null && pending.binId == row.binId && row.showAddToCartButton && row.isCartButtonEnabled) {
            pendingAddToCartRow = null
            // The row now passes the quantity check, so addToCart goes on to the role check and
            // the cart add.
            addToCart(row, row.addToCartQuantity)
        }
    }

    /**
     * Reloads with the snackbar flag false.
     */
    fun refreshProduct(): Job = getProduct()

    /**
     * Must come before the other calls, since getProduct and the role checks read the company,
     * program and sku from these details.
     */
    fun setProductDetails(ksProductDetails: KSProductDetails) {
        productDetails = ksProductDetails
        getProduct()
    }

    fun onSignInResult(resultCode: Int) {
        quantityFlag = when (resultCode) {
            7 -> true
            8 -> false
            else -> null
        }
        // Reloads with the snackbar flag true whatever the result code.
        getProduct(true)
    }

    fun trackProductDetailsPage() {
        analytics.trackPageView("product details", productDetails.ksProgramTypeInfo.analytics)
    }

    fun reloadProduct(): Job = getProduct(true)

    /**
     * Does nothing unless the compliance view is shown, which productSetup sets for A6 and A9.
     * Missing sku details fall back to a default SkuDetails, and the description falls back to the
     * product description when the customer one is blank.
     */
    fun submitSkuWithDetails() {
        val showCompliance = pageModel.showCompliance
        if (showCompliance) {
            val detailsBFF = productDetails.skuDetails ?: SkuDetails()
            val vDescription = if (detailsBFF.customerDescription.isNullOrBlank()) {
                productDetails.productDetails?.description
            } else {
                detailsBFF.customerDescription
            }
            val vLorlaDorComplianceDetails = LorlaDorComplianceDetails(
                brandName = productDetails.productDetails?.brandName ?: "",
                companyId = productDetails.companyId,
                programId = productDetails.programId,
                accountNumber = productDetails.accountNumber,
                sku = productDetails.sku ?: "",
                pictureUrl = productDetails.productDetails?.pictureUrl,
                productDescription = vDescription,
                customerPartNumber = detailsBFF.customerPartNumber,
                states = attachedItems,
                ksProductType = productType
            )

            val vEditKSProductRequest = EditKSProductRequest(
                customerDescription = detailsBFF.customerDescription,
                customerPartNumber = detailsBFF.customerPartNumber,
                hasConfirmedNonPotableUse = detailsBFF.hasConfirmedNonPotableUse,
                isDurable = detailsBFF.isDurable,
                taxStatusOverride = detailsBFF.taxStatusOverride
            )
            resultBinsAdd.postValue(Pair(vEditKSProductRequest, vLorlaDorComplianceDetails))
        }
    }

    /**
     * A null bin id does nothing. getProduct launches its own coroutine, so the returned job ends
     * without waiting for the reload.
     */
    fun onBinUpdated(binId: Int?): Job =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            if (binId != null) {
                getProduct(true)
            }
        }

    /**
     * A missing role becomes NONE and is compared by level against the customer standard role.
     */
    fun canViewProgram(): Boolean {
        val userRole = userSingleton.capabilities?.userRole ?: LorlaDorUserRole.NONE
        return userRole.level >= LorlaDorUserRole.CUSTOMER_STANDARD.level
    }

    /**
     * Returns without a request when the user may not delete. The sku comes from the product item
     * first, then from productDetails, and each emission reloads the page with the snackbar flag
     * false.
     */
    fun deleteBinLocation(binId: Int?): Job =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            if (!canDeleteLocation()) return@launch
            val sku = productDetails.ksProductItem?.sku ?: productDetails.sku
            val request = DeleteBinLocationRequest(sku)
            val flow = bffRepository.deleteBinLocation(
                request,
                productDetails.companyId,
                productDetails.programId,
                binId?.toString()
            )
            flow.collect {
                getProduct()
            }
        }

    /**
     * Each emission of the delete flow reloads the page with the snackbar flag true.
     */
    fun deleteSku(): Job =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            val flow = bffRepository.deleteSku(
                productDetails.companyId,
                productDetails.programId,
                productDetails.sku
            )
            flow.collect {
                getProduct(true)
            }
        }

    /**
     * Sends one bin to the print queue; the outcome is shown as a snack bar message.
     */
    fun loadBinDetails(binId: Int?): Job =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            // When no bin matches the id, the product's sku is sent and the warehouse id is null.
            val bin = productDetails.bins?.firstOrNull { it.binId == binId }
            val request = AddToPrintQueueRequest(
                binId = binId?.toString(),
                companyId = productDetails.companyId,
                skuNumber = bin?.skuNumber ?: productDetails.sku,
                warehouseId = bin?.warehouseId?.toString()
            )
            lorlaDorRepository.addToPrintQueue(request).collect { resource ->
                when (resource.status) {
                    // SUCCESS and EMPTY read as a success only when the data is an
                    // ApiSuccessResponse; otherwise the failure text is posted with false. Other
                    // statuses post nothing.
                    ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                        val message = if (resource.data is ApiSuccessResponse<*>) R.string.bin_added_to_print_queue else R.string.bin_not_added_to_print_queue
                        printQueueResult.postValue(Pair(resourceProvider.getString(message), resource.data is ApiSuccessResponse<*>))
                    }
                    ResourceStatus.ERROR -> {
                        printQueueResult.postValue(Pair(resourceProvider.getString(R.string.bin_not_added_to_print_queue), false))
                    }
                    else -> Unit
                }
            }
        }

    fun newSkuData(): AddSkuData {
        // The sku is cleared while the company and program ids are kept, so the
        // form starts empty for the same program.
        return AddSkuData(true, productDetails.copy(sku = ""))
    }

    fun editSkuData(): AddSkuData {
        // Passes the current productDetails itself, sku included, with the same true flag as
        // newSkuData.
        return AddSkuData(true, productDetails)
    }

    /**
     * Users who may not edit get null. An id that matches no bin yields a null bin and a null
     * on-hand quantity.
     */
    fun editBinLocationData(binId: Int?): AddBinLocationData? {
        return if (canEditLocation()) {
            val bin = productDetails.bins?.firstOrNull { it.binId == binId }
            AddBinLocationData(true, bin, bin?.onHandQuantity, productDetails)
        } else null
    }
}
