/*
 * Runs the screen that adds or edits a product's bin location. loadParamData copies the incoming
 * param data, taking its flags from the product details, and then buildViewState fills the view
 * data, quantity texts and location fields. The validate and set methods check machine, row,
 * column and location input, store the quantities the user picks, and report results as field
 * errors and messages through the LiveData streams. saveBinLocation checks the stored quantities
 * and location, then sends an add or edit request on the IO dispatcher; the outcome posts status,
 * loading, snack bar and closing events, and can also queue a print request. paramData is
 * lateinit, so loadParamData must run before any method that reads it.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.LorlaDorApi
import app.remote.PrintQueueApi
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.melraren.api.data.lorlador.refresh.AddBinLocationData
import com.melraren.api.data.lorlador.refresh.AddBinLocationRequest
import com.melraren.api.data.lorlador.refresh.AddToPrintQueueRequest
import com.melraren.api.data.lorlador.refresh.AddBinLocationResponse
import com.melraren.api.data.lorlador.refresh.Bin
import com.melraren.api.data.lorlador.refresh.EditBinLocationResponse
import com.melraren.api.data.lorlador.refresh.EditBinLocationRequest
import com.melraren.api.data.lorlador.refresh.KSErrorResponse
import com.melraren.api.data.lorlador.refresh.ProductDetails
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.AddBinLocationHandData
import com.melraren.mobile.android.data.AddBinLocationInvalidResult
import com.melraren.mobile.android.data.AddBinLocationParamData
import com.melraren.mobile.android.data.AddBinLocationProductData
import com.melraren.mobile.android.data.AddBinLocationProductDetails
import com.melraren.mobile.android.data.AddBinLocationViewData
import com.melraren.mobile.android.data.KSInventoryGuidelinesParamData
import com.melraren.mobile.android.data.KSInventoryGuidelinesParamDataType
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import kotlin.math.max

/**
 * Holds the screen state as a ViewModel; every network collection runs on ioDispatcher,
 * lorlaDorRepository only sends print-queue requests, and bffRepository sends the add and edit
 * calls.
 */
class BinLocationViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val lorlaDorRepository: PrintQueueApi,
    private val bffRepository: LorlaDorApi,
    internal val resourceProvider: ResourceProvider,
) : ViewModel(), LifecycleObserver {
    companion object {
        /**
         * A row layout longer than this many characters gets a warning, not an error; for example
         * "1+2+3+4+5" has 9 characters and warns, while "10+11+12" has exactly 8 and does not.
         */
        const val DEFAULT_MAX_ROW_LENGTH = 8
    }

    /**
     * Assigned only by loadParamData; reading it earlier throws
     * UninitializedPropertyAccessException, and finishAdd hands this same object on to the next
     * screen.
     */
    internal lateinit var paramData: AddBinLocationParamData
    /**
     * Null means the user has not set a value yet; saveBinLocation rejects a null or below-1
     * minimum or maximum, while formatQuantity shows the none string for any null quantity.
     */
    private var minimumQuantity: Int? = null
    private var maximumQuantity: Int? = null
    /**
     * buildProductData, parseBinLocation and setDispenseQuantity each overwrite it; whatever value
     * is left is sent in the add or edit request, and null is allowed.
     */
    private var dispenseQuantity: Int? = null
    /**
     * Written in turn by buildProductData, parseBinLocation, buildProductDetails and
     * buildViewState, so the last writer during load decides the value shown and sent.
     */
    private var defaultOrderQuantity: Int? = null
    /**
     * Stays 0 until buildViewState sets it from the product details, with 1 as the fallback;
     * onHand formatting, formatQuantity and the default order math all read it.
     */
    private var packageQuantity: Int = 0

    /**
     * When true, a successful add also queues a print request for the new bin.
     */
    internal var inProgress = false
    /**
     * When true, finishAdd reopens the screen for another bin instead of posting a result code.
     */
    internal var confirmed = false

    /**
     * Raw row layout text such as "1+2+3"; parseBinLocation and setRow store it, and
     * saveBinLocation validates it and puts it into binLocation.
     */
    private var row: String? = null

    /**
     * Empty until buildViewState reads it from product details; it selects the package, pair or
     * each wording in formatQuantity and in the on-hand text.
     */
    private var unitCode = ""

    /**
     * The text sent as locationDescription and used in the add snack bar: for vend bins it is
     * "machine|row|column", for example "4|1+2+3|7"; otherwise it is the typed location.
     */
    internal var binLocation: String = ""

    /**
     * Replaced as a whole by buildViewState; later calls read isEdit, the SKU and the brand and
     * product names from it.
     */
    internal var viewState = AddBinLocationViewData()

    /**
     * Each private event here is written only inside this class and exposed through a
     * LiveData-typed property, which has no public setter.
     */
    private val viewDataSource = SingleLiveEvent<AddBinLocationViewData>()
    val viewDataLive: LiveData<AddBinLocationViewData> = viewDataSource

    private val invalidResult = SingleLiveEvent<AddBinLocationInvalidResult>()
    val invalidResultLive: LiveData<AddBinLocationInvalidResult> = invalidResult

    /**
     * Posting an empty string clears the banner; the validators check its current text before
     * clearing, so an edit error or a sequential-row error can survive a clear.
     */
    internal val errorMessage = SingleLiveEvent<String>()
    val errorMessageLive: LiveData<String> = errorMessage

    private val warningMessage = SingleLiveEvent<String>()
    val warningMessageLive: LiveData<String> = warningMessage

    private val locationError = SingleLiveEvent<String>()
    val locationErrorLive: LiveData<String> = locationError

    private val snackBarMessage = SingleLiveEvent<String>()
    val snackBarMessageLive: LiveData<String> = snackBarMessage

    private val updateEditBin = SingleLiveEvent<UpdateEditBinData>()
    val updateEditBinLive: LiveData<UpdateEditBinData> = updateEditBin

    private val createBin = SingleLiveEvent<AddBinLocationData?>()
    val createBinLive: LiveData<AddBinLocationData?> = createBin

    internal val machineValue = SingleLiveEvent<String>()
    val machineValueLive: LiveData<String> = machineValue

    private val status = SingleLiveEvent<Status>()
    /**
     * Because of distinctUntilChanged, an equal status does not emit twice in a row, so an add
     * SUCCESS followed by a print-queue SUCCESS reaches observers only once.
     */
    val statusLive: LiveData<Status> = status.distinctUntilChanged()

    private val initialized = SingleLiveEvent<Boolean>()
    /**
     * Set to true once per loadParamData; distinctUntilChanged drops repeats of true.
     */
    val initializedLive: LiveData<Boolean> = initialized.distinctUntilChanged()

    private val minimumQuantityText = SingleLiveEvent<String>()
    val minimumQuantityTextLive: LiveData<String> = minimumQuantityText

    private val maximumQuantityText = SingleLiveEvent<String>()
    val maximumQuantityTextLive: LiveData<String> = maximumQuantityText

    private val dispenseQuantityText = SingleLiveEvent<String>()
    val dispenseQuantityTextLive: LiveData<String> = dispenseQuantityText

    private val defaultOrderQuantityText = SingleLiveEvent<String>()
    val defaultOrderQuantityTextLive: LiveData<String> = defaultOrderQuantityText

    /**
     * Pairs the field with its message; an empty message clears that field's error, and the
     * validators compare the last pair's message to decide whether to clear the banner.
     */
    private val fieldErrors = SingleLiveEvent<Pair<AddBinLocationInvalidResult, String>>()
    val fieldErrorsLive: LiveData<Pair<AddBinLocationInvalidResult, String>> = fieldErrors

    /**
     * Posted empty by validateRow whenever a row check passes without the edit error showing.
     */
    internal val rowLayoutError = SingleLiveEvent<String>()
    val rowLayoutErrorLive: LiveData<String> = rowLayoutError

    /**
     * Posted with an empty string after both a successful and a failed add.
     */
    private val createBinContinue = SingleLiveEvent<String>()
    val createBinContinueLive: LiveData<String> = createBinContinue

    /**
     * Last machine text; validateColumn reads its value to tell whether a machine was entered,
     * which reflects only posts already applied on the main thread.
     */
    private val machineInput = SingleLiveEvent<String>()
    val machineInputLive: LiveData<String> = machineInput

    /**
     * Padded row summary, such as "01-03" for three consecutive rows or "01+05" otherwise.
     */
    private val rowsSummary = SingleLiveEvent<String>()
    val rowsSummaryLive: LiveData<String> = rowsSummary

    /**
     * Last column text; validateMachine reads it in the same way validateColumn reads
     * machineInput.
     */
    private val columnInput = SingleLiveEvent<String>()
    val columnInputLive: LiveData<String> = columnInput

    private val binLocationText = SingleLiveEvent<String>()
    val binLocationTextLive: LiveData<String> = binLocationText

    /**
     * Set to true synchronously before a request launches; each request outcome and the exception
     * handler post false.
     */
    private val loading = SingleLiveEvent<Boolean>()
    val loadingLive: LiveData<Boolean> = loading

    // Edit saved: the screen closes with result 7; edit failed: it closes with 8.
    private val sequenceError = SingleLiveEvent<Unit>()
    /**
     * Posted only after a successful edit response, right after the SUCCESS status.
     */
    val sequenceErrorLive: LiveData<Unit> = sequenceError

    private val closeScreen = SingleLiveEvent<Unit>()
    /**
     * Posted only when the edit request returns an error, after the error message and the ERROR
     * status.
     */
    val closeScreenLive: LiveData<Unit> = closeScreen

    // With "add another bin" checked, the screen opens again for the next bin of the product.
    private val nextParamData = SingleLiveEvent<AddBinLocationParamData>()
    /**
     * Carries the same paramData object, whose snackBarMessageFromLastBin the add just set, so the
     * reopened screen can show that message once.
     */
    val paramDataLive: LiveData<AddBinLocationParamData> = nextParamData

    private val resultCode = SingleLiveEvent<Int>()
    /**
     * Receives 7 after a successful add and 8 after a failed add, and only while confirmed is
     * false.
     */
    val resultCodeLive: LiveData<Int> = resultCode

    private val maxRowLength = DEFAULT_MAX_ROW_LENGTH
    /**
     * Matches two or more numbers of one or two digits joined by "+": "3+4" and "12+13+14" match,
     * while "3", "123+4" and "3-4" do not.
     */
    private val rowListRegex = Regex("^(\\d{1,2})(\\+\\d{1,2})+$")
    /**
     * Needs three to twelve numbers of one or two digits joined by "+", so "1+2+3" matches and
     * "1+2" does not; on its own it does not check that the numbers are sequential.
     */
    private val consecutiveRowsRegex = Regex("^(\\d{1,2})(\\+(\\d{1,2})){2,11}$")
    /**
     * Matches a range of two one- or two-digit numbers, such as "3-7".
     */
    private val rowRangeRegex = Regex("^(\\d{1,2})-(\\d{1,2})$")
    /**
     * Exceptions thrown inside the launched requests end loading and post the processing error
     * and the ERROR status.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
        loading.postValue(false)
        errorMessage.postValue(resourceProvider.getString(R.string.error_processing_request))
        status.postValue(Status.ERROR)
    }

    /**
     * Must run on the main thread because it sets LiveData values directly. buildProductData first
     * seeds the default order and dispense quantities from the product item, parseBinLocation then
     * overwrites them from an existing bin, and buildProductDetails sets the default order
     * quantity again. After that the view data and quantity texts are pushed.
     */
    private fun buildViewState() {
        val title = if (paramData.isEdit) resourceProvider.getString(R.string.edit_product_bin_location)
        else {
            resourceProvider.getString(R.string.action_bar_add_bin_location)
        }
        // The local status here is the on-hand count, 0 when the bin has none, and it hides the
        // status LiveData inside this method.
        val status = paramData.addBinLocationData?.bin?.onHandQuantity ?: 0

        packageQuantity = paramData.addBinLocationData?.ksProductDetails?.productDetails?.packageQuantity ?: 1
        unitCode = paramData.addBinLocationData?.ksProductDetails?.productDetails?.unitCode ?: ""

        // Splits the on-hand count into packages only when the package size is between 2 and the
        // count. With 25 on hand and packages of 10 the result is 2 packages and 5 each; with 20
        // on hand it is 2 packages of 10; with 5 on hand it falls through to the pair or each
        // wording.
        val onHandByPackage = when {
            packageQuantity in 2..status -> {
                val pkg = status / packageQuantity
                val each = status % packageQuantity
                if (each > 0) {
                    resourceProvider.getFormattedString(R.string.pkg_and_each_capital, pkg, packageQuantity, each)
                } else {
                    resourceProvider.getFormattedString(R.string.num_pkg_of_capital, pkg, packageQuantity)
                }
            }
            unitCode == "PR" -> {
                resourceProvider.getFormattedString(R.string.pair_formatted, status.toString())
            }
            else -> {
                resourceProvider.getFormattedString(R.string.each_formatted_capital, status.toString())
            }
        }

        // On-hand is visible only when editing a consignment-eligible bin, and it is adjustable
        // only for vend bins.
        val handValue = AddBinLocationHandData(
            onHandVisibility = paramData.isEdit && isConsignmentEligible(),
            adjustHand = isVendBin(),
            onHand = status,
            onHandFormatted = onHandByPackage
        )

        val productData = buildProductData()

        val productDetails = paramData.addBinLocationData?.ksProductDetails?.productDetails
        // Runs after buildProductData so that an existing bin's stored quantities replace the
        // product-item defaults.
        parseBinLocation(paramData.addBinLocationData)

        val binLocationProductDetails = buildProductDetails(productDetails, paramData.addBinLocationData)

        val quantity = AddBinLocationViewData(
            title = title,
            fromAddProduct = paramData.fromAddProduct,
            isEdit = paramData.isEdit,
            handData = handValue,
            productData = productData,
            productDetails = binLocationProductDetails,
            unitCode = unitCode,
            vendVisibility = isVendBin(),
            hintVisibility = isVendBin()
        )

        // viewState is assigned before the visibility checks below, because they read
        // viewState.productDetails.
        viewState = quantity

        viewDataSource.value = quantity
        // A formatted text stored on the bin wins; otherwise the stored number is formatted, and a
        // null number gives the none string.
        minimumQuantityText.value = paramData.addBinLocationData?.bin?.minimumQuantityFormatted ?: formatQuantity(minimumQuantity)
        maximumQuantityText.value = paramData.addBinLocationData?.bin?.maximumQuantityFormatted ?: formatQuantity(maximumQuantity)
        if (viewState.productDetails?.dispenseQuantityVisibility != null) {
            dispenseQuantityText.value =
                paramData.addBinLocationData?.bin?.dispenseQuantityFormatted
                    ?: formatQuantity(dispenseQuantity)
        }
        if (viewState.productDetails?.defaultOrderVisibility == true) {
            // A default of exactly 1 is raised to the package size, for example to 12 for packages
            // of 12, before it is formatted.
            if (defaultOrderQuantity == 1) {
                defaultOrderQuantity = packageQuantity
            }
            defaultOrderQuantityText.value =
                formatQuantity(defaultOrderQuantity)
        }
        // Shows the message carried over from the previous bin once, then clears it so a later
        // rebuild does not repeat it.
        val messageCheck = paramData.snackBarMessageFromLastBin
        if (!messageCheck.isNullOrBlank()) {
            snackBarMessage.value = messageCheck
        }
        paramData.snackBarMessageFromLastBin = null
    }

    /**
     * Copies the bin's stored quantities, or does nothing when there is no bin. For vend bins the
     * location description "4|1+2+3|7" is split into machine "4", row "1+2+3" with summary
     * "01-03", and column "7"; any parts after the third are ignored. Other bins post the whole
     * description as location text.
     */
    private fun parseBinLocation(bin: AddBinLocationData?) {
        bin?.bin?.let {
            minimumQuantity = it.minimumQuantity
            maximumQuantity = it.maximumQuantity
            dispenseQuantity = it.dispenseQuantity?.toInt()
            defaultOrderQuantity = it.defaultOrderPackQuantity
            if (isVendBin()) {
                val bins = it.locationDescription.orEmpty()
                // The pattern is an escaped pipe, so the text is split on the literal "|"
                // character and not treated as alternation.
                bins.split("\\|".toRegex()).forEachIndexed { index, bin ->
                    when (index) {
                        0 -> machineInput.postValue(bin)
                        1 -> {
                            row = bin
                            if (bin.length > maxRowLength) {
                                warningMessage.postValue(resourceProvider.getString(R.string.ks_warning_row_bin_location))
                            } else {
                                warningMessage.postValue("")
                            }

                            // The regex is anchored, so find succeeds only on a full match. The
                            // last group holds the number after the final "+": for "2+3+4" it
                            // gives "02-04". Two rows such as "2+3" fall to the else branch and
                            // give "02+03".
                            val consecutiveMatch = consecutiveRowsRegex.find(bin)
                            if (consecutiveMatch != null) {
                                val start = padToTwoDigits(consecutiveMatch.groupValues[1])
                                val end = padToTwoDigits(consecutiveMatch.groupValues.last())
                                rowsSummary.postValue("$start-$end")
                            } else {
                                val rowsList = bin.split("+")
                                rowsSummary.postValue(rowsList.joinToString("+") { row -> padToTwoDigits(row) })
                            }
                        }
                        2 -> {
                            columnInput.postValue(bin)
                        }
                    }
                }
            } else {
                binLocationText.postValue(it.locationDescription ?: "")
            }
        }
    }

    /**
     * Sets loading synchronously, then collects the add flow on the IO dispatcher. A success
     * builds the new bin from the existing one, or from an empty Bin, with the returned binId and
     * the request SKU. A body of any other type makes the cast throw, which leaves the result to
     * the exception handler.
     */
    private fun addBinLocation(request: AddBinLocationRequest, companyId: String?, programId: String?) {

        loading.value = true
        viewModelScope.launch(ioDispatcher + coroutineExceptionHandler) {
            bffRepository.addBinLocation(request, companyId, programId).collect {
                when (val result = it.data) {
                    is ApiSuccessResponse<*> -> {
                        val added = paramData.addBinLocationData
                        val data = AddBinLocationData(
                            bin = (added?.bin ?: Bin()).copy(binId = (result.body as AddBinLocationResponse).binId, skuNumber = request.sku),
                            ksProductDetails = added?.ksProductDetails
                        )
                        // With no SKU the message names only the location; otherwise it also names
                        // the brand and product, with blanks where those are null.
                        if (request.sku.isNullOrEmpty()) {
                            data.snackBarMessage = resourceProvider.getFormattedString(R.string.ks_bin_location_added, binLocation)
                        } else {
                            data.snackBarMessage = resourceProvider.getFormattedString(R.string.ks_default_bin_location_added, viewState.productData?.brandName ?: "", viewState.productData?.productName ?: "", binLocation)
                        }
                        // Stored on paramData so that the screen opened by finishAdd shows it from
                        // buildViewState.
                        paramData.snackBarMessageFromLastBin = data.snackBarMessage
                        val newAddBinLocation = data

                        status.postValue(Status.SUCCESS)
                        createBinContinue.postValue("")
                        createBin.postValue(data)
                        loading.postValue(false)
                        finishAdd()

                        // Runs after the add succeeds when the print-queue box is ticked. Its own
                        // result posts SUCCESS or ERROR again, so an ERROR can follow the add's
                        // SUCCESS.
                        if (inProgress) addToPrintQueue(
                            AddToPrintQueueRequest(
                                binId = newAddBinLocation.bin?.binId.toString(),
                                companyId = paramData.addBinLocationData?.ksProductDetails?.companyId,
                                skuNumber = newAddBinLocation.bin?.skuNumber,
                                warehouseId = newAddBinLocation.bin?.warehouseId.toString()
                            )
                        )
                    }
                    is ApiErrorResponse -> {
                        errorMessage.postValue(resourceProvider.getString(R.string.error_processing_request))
                        status.postValue(Status.ERROR)
                        createBin.postValue(null)
                        createBinContinue.postValue("")
                        loading.postValue(false)
                        // Passes 8 so an unconfirmed screen closes with the failure code; a
                        // confirmed screen reopens either way.
                        finishAdd(8)
                    }
                }
            }
        }
    }

    /**
     * Success uses the default code 7; when confirmed is true the code is ignored and the same
     * paramData is posted to open the next bin.
     */
    private fun finishAdd(code: Int = 7) {
        if (confirmed) nextParamData.postValue(paramData) else resultCode.postValue(code)
    }

    /**
     * Returns the launched Job. Its result only posts the status and, on error, the processing
     * message, and it does not touch loading.
     */
    private fun addToPrintQueue(request: AddToPrintQueueRequest) = viewModelScope.launch(ioDispatcher + coroutineExceptionHandler) {
        lorlaDorRepository.addToPrintQueue(request).collect {
            when (it.data) {
                is ApiSuccessResponse<*> -> {
                    status.postValue(Status.SUCCESS)
                }
                is ApiErrorResponse -> {
                    errorMessage.postValue(resourceProvider.getString(R.string.error_processing_request))
                    status.postValue(Status.ERROR)
                }
            }
        }
    }

    /**
     * Sets loading, then collects the edit flow on the IO dispatcher. On success the raw body is
     * read with Gson; a null parse becomes an empty response, and a malformed body throws into the
     * exception handler. On error the parsed server message is shown, ERROR is posted and the
     * screen is asked to close.
     */
    private fun editBinLocation(request: EditBinLocationRequest, companyId: String?, programId: String?, binId: String) {
        loading.value = true
        viewModelScope.launch(ioDispatcher + coroutineExceptionHandler) {
            bffRepository.editBinLocation(request, companyId, programId, binId).collect() { resource ->
                when (val it = resource.data) {
                    is ApiSuccessResponse<*> -> {
                        loading.postValue(false)
                        val data = Gson().fromJson((it.body as ResponseBody).charStream(), EditBinLocationResponse::class.java) ?: EditBinLocationResponse()
                        // Replaces the product data inside the returned product information with
                        // the response's product details; when either part is missing this is null
                        // and the update, snack bar and print steps below are skipped.
                        val updatedResponse = data.binUpdateResponse?.productInformationResponse?.copy(ksProductData = data.productDetails)
                        status.postValue(Status.SUCCESS)
                        sequenceError.postValue(Unit)
                        updatedResponse?.let { response ->
                            updateEditBin.postValue(UpdateEditBinData(response, data.binUpdateResponse?.isConsignmentEnabled))
                            if (request.sku.isNullOrEmpty()) {
                                snackBarMessage.postValue(data.binUpdateResponse?.locationDescriptionFormatted + " " + resourceProvider.getString(R.string.ks_bin_location_updated))
                            } else {
                                snackBarMessage.postValue(resourceProvider.getFormattedString(R.string.ks_default_bin_location_updated, viewState.productData?.brandName ?: "", viewState.productData?.productName ?: ""))
                            }
                            // Only CMI bins queue a print after an edit, using the original binId
                            // and no SKU.
                            if (paramData.isCmi) {
                                addToPrintQueue(
                                    AddToPrintQueueRequest(
                                        binId = binId,
                                        companyId = companyId,
                                        skuNumber = null,
                                        warehouseId = response.warehouseId.toString()
                                    )
                                )
                            }
                        }
                    }
                    is ApiErrorResponse -> {
                        loading.postValue(false)
                        handleRequestError(it)
                        status.postValue(Status.ERROR)
                        closeScreen.postValue(Unit)
                    }
                }

            }
        }
    }

    /**
     * Trims the value and then left-pads it with zeros: "3" becomes "03", " 7 " becomes "07", and
     * "123" stays as it is.
     */
    private fun padToTwoDigits(value: String): String = value.trim().padStart(2, '0')

    private fun formatRowNumber(value: Int?): String {
        return padToTwoDigits(value.toString())
    }

    /**
     * The parameter paramData hides the field of the same name, so the edit flag is read through
     * this@BinLocationViewModel. The description is used only when no customer description exists,
     * and the price is dropped for discontinued items. Returns null when there are no product
     * details, which leaves the quantities untouched.
     */
    private fun buildProductDetails(
        productDetails: ProductDetails?,
        paramData: AddBinLocationData?
    ): AddBinLocationProductDetails? =
        productDetails?.let {
            val customerDescription = paramData?.ksProductDetails?.skuDetails?.customerDescription
            val description = if (customerDescription.isNullOrBlank()) {
                it.description ?: ""
            } else {
                null
            }
            val priceView = if (it.isDiscontinued != true) {
                paramData?.ksProductDetails?.ksPriceView
            } else {
                null
            }

            // Null for auto-replenished products. Otherwise the package size, at least 1, is
            // multiplied when adding (not editing): by the minimum sell pack for "WC" or by the
            // minimum ship pack for "SH". For example, packages of 6 with "WC" and a sell pack of
            // 4 give 24; when editing the result stays 6.
            defaultOrderQuantity = paramData?.ksProductDetails?.run {
                if (!this.isAutoReplenishment) {
                    var default = max(packageQuantity, 1)
                    if (!this@BinLocationViewModel.paramData.isEdit && this.shippingCondition == "WC") {
                        default *= max(it.minimumSellPackQuantity ?: 0, 1)
                    } else if (!this@BinLocationViewModel.paramData.isEdit && this.shippingCondition == "SH") {
                        default *= max(it.minimumShipPackQuantity ?: 0, 1)
                    }
                    default
                } else {
                    null
                }
            }

            AddBinLocationProductDetails(
                brandName = it.brandName,
                customerDescription = customerDescription,
                productName = description,
                skuCode = it.sku,
                pictureUrl = it.pictureUrl,
                priceView = priceView,
                defaultOrderVisibility = defaultOrderQuantity != null,
                dispenseQuantityVisibility = dispenseQuantity != null,
                minimumShipPackQuantity = it.minimumShipPackQuantity ?: 1,
                minimumSellPackQuantity = it.minimumSellPackQuantity ?: 1,
                shippingCondition = paramData?.ksProductDetails?.shippingCondition
            )
        }

    /**
     * Returns null and leaves the quantities unchanged when there is no product item. A unit
     * quantity above 1 sets the default to that quantity with a "1 package of N" label, for
     * example 12 with label (1, 12); otherwise the default is 1 with a pair or each label.
     * Dispense follows the same rule only for consignment-eligible bins and is null for the rest.
     */
    private fun buildProductData(): AddBinLocationProductData? {
        var defaultOrder: String? = null
        var dispense: String? = null
        return paramData.ksProductItem?.let { it ->
            val paramDataKsProductDetails = paramData.addBinLocationData
            val priceView = if (it.isDiscontinued != true) {
                it.priceView
            } else {
                null
            }
            val quantity = it.unitQuantity ?: 0
            val unitOfMeasure = it.priceView?.uomLabel
            if (quantity > 1) {
                defaultOrderQuantity = quantity
                defaultOrder = resourceProvider.getFormattedString(R.string.num_pkg_of_capital, 1, quantity)
            } else {
                defaultOrderQuantity = 1
                if (unitOfMeasure == "pair") {
                    defaultOrder = resourceProvider.getFormattedString(R.string.pair_formatted, defaultOrderQuantity.toString())
                } else {
                    defaultOrder = resourceProvider.getFormattedString(R.string.each_formatted_capital, defaultOrderQuantity.toString())
                }
            }
            if (isConsignmentEligible()) {
                if (quantity > 1) {
                    dispenseQuantity = quantity
                    dispense = resourceProvider.getFormattedString(R.string.num_pkg_of_capital, 1, quantity)
                } else {
                    dispenseQuantity = 1
                    if (unitOfMeasure == "pair") {
                        dispense = resourceProvider.getFormattedString(R.string.pair_formatted, dispenseQuantity.toString())
                    } else {
                        dispense = resourceProvider.getFormattedString(R.string.each_formatted_capital, dispenseQuantity.toString())
                    }
                }
            } else {
                dispenseQuantity = null
            }

            AddBinLocationProductData(
                brandName = it.brandName,
                productName = it.description,
                skuCode = it.sku,
                imageUrl = it.pictureUrl,
                availablePriceView = priceView,
                uomLabel = unitOfMeasure,
                contentUnitQuantity = it.unitQuantity,
                defaultOrderQuantityLabel = defaultOrder,
                dispenseQuantityLabel = dispense,
                dispenseQuantity = dispenseQuantity ?: 1,
                shipPackQuantity = it.minimumShipPackQuantity ?: 1,
                sellPackQuantity = it.minimumSellPackQuantity ?: 1,
                isAutoReplenishment = paramDataKsProductDetails?.ksProductDetails?.isAutoReplenishment,
                shippingCondition = paramDataKsProductDetails?.ksProductDetails?.shippingCondition
            )
        }
    }

    /**
     * Null gives the none string and a blank unit code gives the bare number. "PK" gives the
     * package wording with the package size, for example 3 with packages of 10 becomes (3, 10);
     * "PR" gives the pair wording, and any other code gives the each wording.
     */
    private fun formatQuantity(quantity: Int?): String {
        return quantity?.let {
            if (unitCode.isNotBlank()) {
                if (unitCode == "PK") {
                    resourceProvider.getFormattedString(
                        R.string.ks_num_pkg_of,
                        quantity.toString(),
                        packageQuantity.toString()
                    )
                } else if (unitCode == "PR") {
                    resourceProvider.getFormattedString(R.string.pair_formatted, quantity.toString())
                } else {
                    resourceProvider.getFormattedString(R.string.each_formatted_capital, quantity.toString())
                }
            } else {
                quantity.toString()
            }
        } ?: resourceProvider.getString(R.string.none)
    }

    /**
     * Prefers the SKU from the product details, then the one from the product item, then an empty
     * string.
     */
    private fun resolveSkuCode(): String {
        return viewState.productDetails?.skuCode ?: viewState.productData?.skuCode ?: ""
    }

    private fun isConsignmentEligible(): Boolean {
        return isVendBin() || paramData.isConsignment
    }

    private fun isVendBin(): Boolean {
        return paramData.isVend || paramData.isVendConsignment
    }

    /**
     * Uses the server's message when the raw error body parses as KSErrorResponse with a non-blank
     * message. Otherwise, including on malformed JSON, which is caught, it posts the generic
     * processing error.
     */
    private fun handleRequestError(e: ApiResponse<*>) {
        var message = resourceProvider.getString(R.string.error_processing_request)
        var result = false
        (e as? ApiErrorResponse)?.errorObject?.rawResponse?.let { rawResponse ->
            try {
                Gson().fromJson(rawResponse, KSErrorResponse::class.java)?.error?.message?.let {
                    if (it.isNotBlank()) {
                        message = it
                        result = true
                    }
                }
            } catch (ex: JsonSyntaxException) {
                result = false
            }
        }
        if (!result) {
            errorMessage.postValue(resourceProvider.getString(R.string.error_processing_request))
        } else {
            errorMessage.postValue(message)
        }
    }

    /**
     * Used by saveBinLocation, and it ignores whitespace. A list must rise by exactly 1 and must
     * not start at 0: "3+4+5" passes, while "3+5" and "0+1" fail. A single number must be
     * non-zero. An empty row and a range such as "3-5" fail.
     */
    private fun isRowSequenceValid(): Boolean {
        val rowValue = row
            ?.filterNot { it.isWhitespace() }
            .orEmpty()

        if (rowValue.isEmpty()) return false
        if (rowListRegex.matches(rowValue)) {
            val rows = rowValue.split("+").map { it.trim().toIntOrNull() ?: 0 }
            val sequential = rows.zipWithNext().all { (prevRow, currentRow) -> prevRow + 1 == currentRow }
            return sequential && rows.firstOrNull() != 0
        }
        val singleRow = rowValue.toIntOrNull()
        return singleRow != null && singleRow != 0
    }

    /**
     * Tells a successful add whether to also queue a print request.
     */
    fun setInProgress(value: Boolean) {
        inProgress = value
    }

    /**
     * Decides whether finishAdd reopens the screen or posts a result code.
     */
    fun setConfirmed(value: Boolean) {
        confirmed = value
    }

    /**
     * With isListError true the numeric checks are skipped: the banner is cleared only when a
     * machine is present and the banner does not hold the sequential-row message, and the column
     * field error is always cleared. Otherwise a blank column is required, a non-number is
     * invalid, and a value of 0 or below is invalid and also posts the greater-than-zero message.
     * A positive column with a machine present clears the banner only if the last field error was
     * the required-field message.
     */
    fun validateColumn(isListError: Boolean, input: String) {
        fun invokeInvalidResult() {
            fieldErrors.postValue(AddBinLocationInvalidResult.COLUMN to resourceProvider.getString(R.string.ks_bin_location_required_field))
            errorMessage.postValue(resourceProvider.getString(R.string.ks_error_edit_bin_location))
        }

        columnInput.postValue(input)
        if (!isListError) {
            val cleanedColumn = input.filterNot { it.isWhitespace() }
            val isEmpty = cleanedColumn.isBlank()
            if (isEmpty) {
                invokeInvalidResult()
                return
            }
            val columnNum: Int? = cleanedColumn.toIntOrNull()
            if (columnNum == null) {
                fieldErrors.postValue(
                    AddBinLocationInvalidResult.COLUMN to resourceProvider.getString(R.string.invalid)
                )
            } else if (columnNum <= 0) {
                fieldErrors.postValue(
                    AddBinLocationInvalidResult.COLUMN to resourceProvider.getString(R.string.invalid)
                )
                errorMessage.postValue(resourceProvider.getString(R.string.must_be_greater_than_zero))
            } else if (input.isNotEmpty() && !machineInput.value.isNullOrEmpty()) {
                if (fieldErrors.value?.second == resourceProvider.getString(R.string.ks_bin_location_required_field)) {
                    errorMessage.postValue("")
                }
            } else {
                errorMessage.postValue(resourceProvider.getString(R.string.ks_error_edit_bin_location))
            }
        } else {
            if (!machineInput.value.isNullOrEmpty()) {
                if (!machineInput.value.isNullOrEmpty() && errorMessage.value?.contains(resourceProvider.getString(R.string.pinned_row_numbers_sequential)) != true) {
                    errorMessage.postValue("")
                }
            } else {
                errorMessage.postValue(resourceProvider.getString(R.string.ks_error_edit_bin_location))
            }
            fieldErrors.postValue(AddBinLocationInvalidResult.COLUMN to "")
        }
    }

    /**
     * The number is always stored; the text changes only when a non-blank formatted value is
     * given.
     */
    fun setDefaultOrderQuantity(packSize: Int, packSizeFormatted: String?) {
        defaultOrderQuantity = packSize
        if (!packSizeFormatted.isNullOrBlank()) {
            defaultOrderQuantityText.value = packSizeFormatted
        }
    }

    fun setDispenseQuantity(dispenseQuantityNumber: Int, dispenseQuantityFormatted: String?) {
        dispenseQuantity = dispenseQuantityNumber
        if (!dispenseQuantityFormatted.isNullOrBlank()) {
            dispenseQuantityText.value = dispenseQuantityFormatted
        }
    }

    /**
     * Sets values directly, so it must run on the main thread. An empty or null location sets both
     * the required messages; any other text clears both.
     */
    fun validateLocation(location: String?) {
        if (location.isNullOrEmpty()) {
            locationError.value = resourceProvider.getString(R.string.ks_bin_location_required_field)
            errorMessage.value = resourceProvider.getString(R.string.ks_error_location_required)
        } else {
            locationError.value = ""
            errorMessage.value = ""
        }
    }

    /**
     * Mirrors validateColumn with the roles swapped: it reads columnInput where validateColumn
     * reads machineInput, and it reports under MACHINE.
     */
    fun validateMachine(isListError: Boolean, input: String) {
        fun invokeInvalidResult() {
            fieldErrors.postValue(AddBinLocationInvalidResult.MACHINE to resourceProvider.getString(R.string.ks_bin_location_required_field))
            errorMessage.postValue(resourceProvider.getString(R.string.ks_error_edit_bin_location))
        }
        machineInput.postValue(input)
        if (!isListError) {
            val cleanedMachine = input.filterNot { it.isWhitespace() }
            val isEmpty = cleanedMachine.isBlank()
            if (isEmpty) {
                invokeInvalidResult()
                return
            }
            val machineNum: Int? = cleanedMachine.toIntOrNull()
            if (machineNum == null) {
                fieldErrors.postValue(
                    AddBinLocationInvalidResult.MACHINE to resourceProvider.getString(R.string.invalid)
                )
            } else if (machineNum <= 0) {
                fieldErrors.postValue(
                    AddBinLocationInvalidResult.MACHINE to resourceProvider.getString(R.string.invalid)
                )
                errorMessage.postValue(resourceProvider.getString(R.string.must_be_greater_than_zero))
            } else if (!columnInput.value.isNullOrEmpty() && input.isNotEmpty()) {
                if (fieldErrors.value?.second == resourceProvider.getString(R.string.ks_bin_location_required_field)) {
                    errorMessage.postValue("")
                }
            } else {
                errorMessage.postValue(resourceProvider.getString(R.string.ks_error_edit_bin_location))
            }
        } else {
            if (!columnInput.value.isNullOrEmpty()) {
                if (!columnInput.value.isNullOrEmpty() && errorMessage.value?.contains(resourceProvider.getString(R.string.pinned_row_numbers_sequential)) != true) {
                    errorMessage.postValue("")
                }
            } else {
                errorMessage.postValue(resourceProvider.getString(R.string.ks_error_edit_bin_location))
            }
            fieldErrors.postValue(AddBinLocationInvalidResult.MACHINE to "")
        }
    }

    /**
     * A non-blank formatted text also emits MAXIMUM on invalidResult; a blank text stores only the
     * number.
     */
    fun setMaximumQuantity(quantity: Int, quantityFormatted: String?) {
        maximumQuantity = quantity
        if (!quantityFormatted.isNullOrBlank()) {
            maximumQuantityText.value = quantityFormatted
            invalidResult.value = AddBinLocationInvalidResult.MAXIMUM
        }
    }

    fun setMinimumQuantity(quantity: Int, quantityFormatted: String?) {
        minimumQuantity = quantity
        if (!quantityFormatted.isNullOrBlank()) {
            minimumQuantityText.value = quantityFormatted
            invalidResult.value = AddBinLocationInvalidResult.MINIMUM
        }
    }

    /**
     * Outside range mode, an empty row is required, and a list must be sequential and must not
     * start at 0. The sequential-row message is set synchronously so the column and machine checks
     * can see it at once. A valid list posts its summary and a warning when it is longer than 8
     * characters. A single non-number is invalid, a single 0 must be greater than zero, and any
     * other single number posts nothing.
     */
    fun validateRow(isRangeList: Boolean, value: String) {
        fun invokeInvalidResult() {
            fieldErrors.postValue(AddBinLocationInvalidResult.ROW_LAYOUT to resourceProvider.getString(R.string.ks_bin_location_required_field))
            errorMessage.postValue(resourceProvider.getString(R.string.ks_error_edit_bin_location))
        }

        val cleanedRowValue = value.filterNot { it.isWhitespace() }
        if (!isRangeList) {
            if (cleanedRowValue.isEmpty()) {
                invokeInvalidResult()
                return
            }
            if (rowListRegex.matches(cleanedRowValue)) {
                val rows = cleanedRowValue.split("+").map { it.trim().toIntOrNull() ?: 0 }
                val sequential = rows.zipWithNext().all { (prevRow, currentRow) -> prevRow + 1 == currentRow }
                if (!sequential) {
                    fieldErrors.postValue(AddBinLocationInvalidResult.ROW_LAYOUT to resourceProvider.getString(R.string.invalid))
                    errorMessage.setValue(resourceProvider.getString(R.string.pinned_row_numbers_sequential))
                    return
                }
                val firstRow = rows.firstOrNull()
                if (firstRow == 0) {
                    fieldErrors.postValue(AddBinLocationInvalidResult.ROW_LAYOUT to resourceProvider.getString(R.string.invalid))
                    errorMessage.postValue(resourceProvider.getString(R.string.must_be_greater_than_zero))
                    return
                }
                if (consecutiveRowsRegex.matches(cleanedRowValue)) {
                    val startValue = formatRowNumber(rows.firstOrNull())
                    val endValue = formatRowNumber(rows.lastOrNull())
                    rowsSummary.postValue("$startValue-$endValue")
                } else {
                    rowsSummary.postValue(rows.joinToString("+") { formatRowNumber(it) })
                }
                if (errorMessage.value?.contains(resourceProvider.getString(R.string.ks_error_edit_bin_location)) != true) {
                    errorMessage.postValue("")
                }
                fieldErrors.postValue(AddBinLocationInvalidResult.ROW_LAYOUT to "")
                if (cleanedRowValue.length > maxRowLength) {
                    warningMessage.postValue(resourceProvider.getString(R.string.ks_warning_row_bin_location))
                } else {
                    warningMessage.postValue("")
                }
                return
            }
            val rowNum = cleanedRowValue.toIntOrNull()
            // The outer condition is true for every value except 0, but only a non-number posts
            // here; a positive single row leaves the errors and summary as they were.
            if (rowNum == null || rowNum != 0) {
                if (rowNum == null) {
                    fieldErrors.postValue(AddBinLocationInvalidResult.ROW_LAYOUT to resourceProvider.getString(R.string.invalid))
                    errorMessage.postValue(resourceProvider.getString(R.string.must_match_required_format_no_spaces))
                }
            } else if (rowNum == 0) {
                fieldErrors.postValue(
                    AddBinLocationInvalidResult.ROW_LAYOUT to resourceProvider.getString(R.string.invalid)
                )
                errorMessage.postValue(resourceProvider.getString(R.string.must_be_greater_than_zero))
            }
        } else {
            if (errorMessage.value?.contains(resourceProvider.getString(R.string.ks_error_edit_bin_location)) != true) {
                errorMessage.postValue("")
            }
            fieldErrors.postValue(AddBinLocationInvalidResult.ROW_LAYOUT to "")
            // Expands the range into padded rows: "3-6" becomes "03+04+05+06". A start above the
            // end, such as "6-3", gives an empty summary, and text that is not a range posts no
            // summary at all.
            val rangeMatch = rowRangeRegex.find(cleanedRowValue)
            if (rangeMatch != null) {
                val start = rangeMatch.groupValues[1].toInt()
                val end = rangeMatch.groupValues[2].toInt()
                val rangeRows = mutableListOf<String>().apply {
                    for (row in start..end) {
                        add(formatRowNumber(row))
                    }
                }
                rowsSummary.postValue(rangeRows.joinToString("+"))
            }
        }
    }

    /**
     * A range such as "3-6" is not stored, so row keeps its previous value. The row field error is
     * always cleared, and the banner is cleared unless it holds the edit error.
     */
    fun setRow(row: String?) {
        if (!rowRangeRegex.matches(row.orEmpty())) {
            this.row = row
        }
        if (errorMessage.value?.contains(resourceProvider.getString(R.string.ks_error_edit_bin_location)) != true) {
            errorMessage.postValue("")
        }
        fieldErrors.postValue(AddBinLocationInvalidResult.ROW_LAYOUT to "")

    }

    /**
     * Takes the edit flag from the bin data and each product flag from its product details,
     * treating missing details as false. It then builds the view state and marks the screen
     * initialized; because it sets LiveData values directly, it must run on the main thread.
     */
    fun loadParamData(addBinLocationParamData: AddBinLocationParamData) {
        val bin = addBinLocationParamData.addBinLocationData ?: AddBinLocationData()
        paramData = addBinLocationParamData.copy(
            isEdit = bin.isEdit,
            isVend = bin.ksProductDetails?.isVend == true,
            isCmi = bin.ksProductDetails?.isCmi == true,
            isVmi = bin.ksProductDetails?.isVmi == true,
            isConsignment = bin.ksProductDetails?.isConsignment == true,
            isVendConsignment = bin.ksProductDetails?.isVendConsignment == true,
            ksProductItem = bin.ksProductDetails?.ksProductItem
        )
        buildViewState()
        initialized.value = true
    }

    /**
     * Builds the input for the guidelines screen of one quantity, using 1 when that quantity is
     * unset; only the default order type adds the shipping condition and pack sizes, and any other
     * type gets an empty default.
     */
    fun buildGuidelinesParam(type: KSInventoryGuidelinesParamDataType): KSInventoryGuidelinesParamData {
        return when (type) {
            KSInventoryGuidelinesParamDataType.MINIMUM -> {
                KSInventoryGuidelinesParamData(
                    name = resourceProvider.getString(R.string.minimum),
                    sku = resolveSkuCode(),
                    uomLabel = viewState.productData?.uomLabel ?: "",
                    unitQuantity = packageQuantity,
                    quantity = minimumQuantity ?: 1,
                    unitCode = unitCode
                )
            }
            KSInventoryGuidelinesParamDataType.MAXIMUM -> {
                KSInventoryGuidelinesParamData(
                    name = resourceProvider.getString(R.string.maximum),
                    sku = resolveSkuCode(),
                    uomLabel = viewState.productData?.uomLabel ?: "",
                    unitQuantity = packageQuantity,
                    quantity = maximumQuantity ?: 1,
                    unitCode = unitCode
                )
            }
            KSInventoryGuidelinesParamDataType.DISPENSE -> {
                KSInventoryGuidelinesParamData(
                    name = resourceProvider.getString(R.string.dispense),
                    sku = resolveSkuCode(),
                    uomLabel = viewState.productData?.uomLabel ?: "",
                    unitQuantity = packageQuantity,
                    quantity = dispenseQuantity ?: 1,
                    unitCode = unitCode
                )
            }
            KSInventoryGuidelinesParamDataType.DEFAULT_ORDER_QUANTITY -> {
                KSInventoryGuidelinesParamData(
                    name = resourceProvider.getString(R.string.default_order_qty),
                    sku = resolveSkuCode(),
                    uomLabel = viewState.productData?.uomLabel ?: "",
                    unitQuantity = packageQuantity,
                    quantity = defaultOrderQuantity ?: 1,
                    unitCode = unitCode,
                    shippingCondition = viewState.productDetails?.shippingCondition ?: "",
                    shipPackageQuantity = viewState.productDetails?.minimumShipPackQuantity,
                    sellPackageQuantity = viewState.productDetails?.minimumSellPackQuantity
                )
            }
            else -> KSInventoryGuidelinesParamData()
        }
    }

    /**
     * Checks that the minimum and maximum are set and at least 1, for vend bins the machine and
     * row, and otherwise the location. Only when every check passes does it send an edit request
     * (when the view state is in edit mode) or an add request.
     */
    fun saveBinLocation(machine: String, column: String, location: String) {
        val requiredFieldMessage = resourceProvider.getString(R.string.curbside_required_field)
        val errorMessageZero = resourceProvider.getString(R.string.greater_than_zero_error)
        var validInput = true
        if (minimumQuantity != null) {
            if (minimumQuantity!! < 1) {
                fieldErrors.postValue(AddBinLocationInvalidResult.MINIMUM to errorMessageZero)
                validInput = false
            }
        } else {
            fieldErrors.postValue(AddBinLocationInvalidResult.MINIMUM to requiredFieldMessage)
            validInput = false
        }
        if (maximumQuantity != null) {
            if (maximumQuantity!! < 1) {
                fieldErrors.postValue(AddBinLocationInvalidResult.MAXIMUM to errorMessageZero)
                validInput = false
            }
        } else {
            fieldErrors.postValue(AddBinLocationInvalidResult.MAXIMUM to requiredFieldMessage)
            validInput = false
        }
        if (isVendBin()) {
            if (machine.isBlank()) {
                fieldErrors.postValue(AddBinLocationInvalidResult.MACHINE to requiredFieldMessage)
                validInput = false
            }
            // Runs the full row check only to post its messages; whether the save goes ahead is
            // decided by isRowSequenceValid on the line after.
            validateRow(false, row ?: "")
            if (!isRowSequenceValid()) {
                validInput = false
            }
            // Joins the parts in the order parseBinLocation splits them, so machine "4", row
            // "1+2+3" and column "7" give "4|1+2+3|7".
            binLocation = machine + "|" + row + "|" + column
        } else {
            binLocation = location
            // A blank location sets the errors directly and returns at once, so no request is sent
            // even if the other checks passed.
            if (location.isBlank()) {
                fieldErrors.value = AddBinLocationInvalidResult.LOCATION_NAME to requiredFieldMessage
                errorMessage.value =
                    resourceProvider.getString(R.string.ks_error_location_required)
                return
            }
        }

        if (validInput) {
            errorMessage.value = ""
            val ksProductDetails = paramData.addBinLocationData
            // An empty string when there is no existing bin; only the edit request uses it.
            val binId = ksProductDetails?.bin?.binId?.toString() ?: ""
            if (viewState.isEdit == true) {
                val editBinRequest = EditBinLocationRequest(
                    defaultOrderPackQuantity = defaultOrderQuantity,
                    dispenseQuantity = dispenseQuantity,
                    locationDescription = binLocation,
                    maximumQuantity = maximumQuantity,
                    minimumQuantity = minimumQuantity,
                    sku = resolveSkuCode(),
                )

                editBinLocation(
                    editBinRequest,
                    ksProductDetails?.ksProductDetails?.companyId,
                    ksProductDetails?.ksProductDetails?.programId,
                    binId
                )
            } else {
                // Takes the price from the bin data's pricing first and falls back to the product
                // item's sell price; it may be null.
                val price = ksProductDetails?.ksProductDetails?.ksPriceView?.pricingData?.price
                    ?: paramData.ksProductItem?.priceView?.sell?.price
                val addBinRequest = AddBinLocationRequest(
                    defaultOrderPackQuantity = defaultOrderQuantity,
                    dispenseQuantity = dispenseQuantity,
                    locationDescription = binLocation,
                    maximumQuantity = maximumQuantity,
                    minimumQuantity = minimumQuantity,
                    price = price,
                    sku = resolveSkuCode(),
                )
                addBinLocation(
                    addBinRequest,
                    ksProductDetails?.ksProductDetails?.companyId,
                    ksProductDetails?.ksProductDetails?.programId
                )
            }
        }
    }
}
