/*
 * Drives a screen that replaces a product's item across a set of bin locations and reports each
 * outcome through LiveData events. On ON_CREATE it builds the bin list from addSkuData, asks the
 * API whether the item already exists as a product, and posts the tax status. The user then
 * toggles bins and taps replace: onReplaceClicked validates, saveProduct adds or edits the product
 * depending on productExists, and on success startReplace queues the checked bins and calls
 * replaceBinLocation for each one in turn. afterReplaceStep compares the succeeded and failed
 * lists with the checked count to choose the next event. The bin list, the result lists,
 * saveFailed and taxChecked are state shared by these steps across calls.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.bulkadd.LoadingCounter
import app.bulkadd.NonNullLiveData
import app.bulkadd.NonNullSingleLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.LorlaDorApi
import analytics.AdobeAnalyticsTracker
import com.melraren.api.data.lorlador.redirect.LorlaDorExistingProductPayload
import com.melraren.api.data.lorlador.refresh.AddLorlaDorProductRequest
import com.melraren.api.data.lorlador.refresh.AddSkuData
import com.melraren.api.data.lorlador.refresh.EditKSProductRequest
import com.melraren.api.data.lorlador.refresh.KSPriceView
import com.melraren.api.data.lorlador.refresh.ReplaceBinLocationRequest
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSProductDetails
import com.melraren.mobile.android.data.KSProductItem
import com.melraren.mobile.android.data.LorlaDorTaxStatus
import com.melraren.mobile.android.data.ReplaceProductBinData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.util.LinkedList

/**
 * Registered as a lifecycle observer so that onStateChanged can start loading on ON_CREATE and
 * send analytics on ON_RESUME; programFlag is passed unchanged into both the add and the edit
 * request.
 */
class ReplaceProductViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val bffRepository: LorlaDorApi,
    private val resourceProvider: ResourceProvider,
    private val analytics: AdobeAnalyticsTracker,
    val addSkuData: AddSkuData,
    private val programFlag: Boolean?
) : ViewModel(), LifecycleEventObserver, ProductDetailsViewModel {

    /**
     * Each private SingleLiveEvent is exposed only as a read-only LiveData, so only this class can
     * raise it.
     */
    private val finishEvent = SingleLiveEvent<Unit>()
    val finish = finishEvent as LiveData<Unit>
    private val validationErrorEvent = SingleLiveEvent<Int>()
    val validationError = validationErrorEvent as LiveData<Int>
    private val existingBinsEvent = SingleLiveEvent<Int>()
    val existingBins = existingBinsEvent as LiveData<Int>
    private val notTransferredMessageEvent = SingleLiveEvent<String>()
    val notTransferredMessage = notTransferredMessageEvent as LiveData<String>
    private val taxUnavailableEvent = SingleLiveEvent<Unit>()
    val taxUnavailable = taxUnavailableEvent as LiveData<Unit>
    private val taxStatusEvent = SingleLiveEvent<LorlaDorTaxStatus>()
    val taxStatus = taxStatusEvent as LiveData<LorlaDorTaxStatus>

    /**
     * The loading flag is driven by the LOADING, SUCCESS and ERROR states of every API flow
     * collected below.
     */
    private val loadingCounter = LoadingCounter()
    val loading = loadingCounter.loading

    /**
     * Holds the error text when the entered inventory equals the item SKU, and null once the input
     * passes.
     */
    private val addCustomerPartErrorEvent = SingleLiveEvent<String?>()
    val addCustomerPartError = addCustomerPartErrorEvent as LiveData<String?>

    /**
     * Starts false. It is set by checkExistingProduct and by a conflict response, and decides
     * whether saveProduct adds or edits.
     */
    private val productExists = NonNullLiveData(false)
    val productExistsLive = productExists.distinctUntilChanged()

    /**
     * Entries are replaced with copies rather than changed in place, so every toggle or result
     * assigns a new list and the derived LiveData below recompute.
     */
    private val bins = NonNullSingleLiveData(emptyList<ReplaceProductBinData>())
    val binsDistinct = bins.distinctUntilChanged()
    /**
     * An empty list gives hasBins false but allBinsChecked true, because all() on an empty list is
     * true.
     */
    val hasBins: LiveData<Boolean> = bins.map { it.isNotEmpty() }
    val allBinsChecked: LiveData<Boolean> = bins.map { bins -> bins.all { it.isChecked } }
    /**
     * For example, with three bins of which two are checked, the count string receives "2".
     */
    val checkedCountLabel: LiveData<String> = binsDistinct.map { bins ->
        resourceProvider.getString(R.string.count_in_parentheses, bins.count { it.isChecked }.toString())
    }
    /**
     * These members implement ProductDetailsViewModel by pointing at the bin-derived LiveData, and
     * a product-view click toggles every bin.
     */
    override val visibleLiveData get() = hasBins
    override val checkedLiveData get() = allBinsChecked
    override val titleLiveData get() = checkedCountLabel
    override fun onViewProductClick() = toggleAllBins()
    /**
     * Set only when the delivery-options call in fetchAndSave fails, and never cleared here. After
     * that, buttonLabel shows the continue label and onReplaceClicked raises error 7.
     */
    private var saveFailed = false
    /**
     * Null until setTaxChecked is called; only true changes how saveProduct chooses finalTax.
     */
    private var taxChecked: Boolean? = null
    /**
     * Used as a FIFO queue of the checked bins still to be replaced. The two lists that follow
     * collect the results of one replace run.
     */
    private val pendingBins = LinkedList<ReplaceProductBinData>()
    private val succeededBins = ArrayList<ReplaceProductBinData>()
    private val failedBins = ArrayList<ReplaceProductBinData>()

    /**
     * Falls back to an empty KSProductItem, so the SKU and tax lookups below work without null
     * checks on the item itself.
     */
    private val productItem: KSProductItem = addSkuData.ksProductDetails?.ksProductItem ?: KSProductItem()

    /**
     * Attached to each coroutine launched here, so an uncaught exception is logged and printed
     * instead of being thrown.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        AppLogger2.logError("ReplaceProductViewModel", "ERROR: " + e.message)
        e.printStackTrace()
    }

    /**
     * Each id helper returns an empty string when the matching detail is missing, so requests
     * still get a non-null argument.
     */
    private fun companyId(): String = addSkuData.ksProductDetails?.companyId ?: ""
    private fun programId(): String = addSkuData.ksProductDetails?.programId ?: ""
    private fun productSku(): String = addSkuData.ksProductDetails?.productDetails?.sku ?: ""
    private fun itemSku(): String = productItem.sku ?: ""

    /**
     * Maps the raw taxExempt code to a display string: null stays null, "T" gives taxable, "E"
     * gives exempt and any other code gives none.
     */
    private fun taxLabel(value: String?): String? = when (value) {
        null -> null
        "T" -> resourceProvider.getString(R.string.taxable)
        "E" -> resourceProvider.getString(R.string.exempt)
        else -> resourceProvider.getString(R.string.none)
    }

    /**
     * When the item has no tax settings, or its code maps to a blank label, no status is posted
     * and taxUnavailableEvent.clearValue is called instead.
     */
    private fun loadTaxStatus() {
        val t = productItem.taxSettings
        if (t == null) {
            taxUnavailableEvent.clearValue()
            return
        }
        val taxStatus = taxLabel(t.taxExempt).orEmpty()
        if (taxStatus.isBlank()) {
            taxUnavailableEvent.clearValue()
        } else {
            taxStatusEvent.value = LorlaDorTaxStatus(
                canDisplayTaxStatusCheckbox = t.showTaxCheckbox ?: false,
                taxExempt = taxStatus
            )
        }
    }

    /**
     * Wraps each bin from the product details; missing details give an empty list.
     */
    private fun loadBins() {
        bins.value = buildList {
            addSkuData.ksProductDetails?.bins?.forEach { add(ReplaceProductBinData(it)) }
        }
    }

    /**
     * Rejects a save whose inventory value equals the item SKU, ignoring case: for example "ab12"
     * against "AB12" shows the customer-part error and nothing is sent.
     */
    private fun validateAndSave(bin: String, inventory: String, force: Boolean) {
        if (inventory.equals(itemSku(), ignoreCase = true)) {
            addCustomerPartErrorEvent.value = resourceProvider.getString(R.string.ks_add_customer_part_error)
            return
        }
        addCustomerPartErrorEvent.value = null
        saveProduct(bin, inventory, force)
    }

    /**
     * Runs only after every checked bin was replaced and no bins were left unchecked. Success or
     * an empty result raises validation code 8.
     */
    private suspend fun fetchAndSave() {
        bffRepository.getDeliveryOptions(companyId(), programId(), productSku()).collect { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> loadingCounter.setLoading(true)
                ResourceStatus.EMPTY, ResourceStatus.SUCCESS -> {
                    validationErrorEvent.value = 8
                    loadingCounter.setLoading(false)
                }
                else -> {
                    // Any status other than LOADING, EMPTY or SUCCESS counts as failure and
                    // reports the product SKU as not transferred.
                    saveFailed = true
                    notTransferredMessageEvent.value =
                        resourceProvider.getString(R.string.replace_delete_failed, productSku())
                    loadingCounter.setLoading(false)
                }
            }
        }
    }

    /**
     * Bin replacement starts only after the add or edit request returns SUCCESS or EMPTY.
     */
    private fun saveProduct(location: String, customerPart: String, notify: Boolean) {
        // Reads the last posted tax status; if none was posted, a default LorlaDorTaxStatus is
        // used.
        val currentStatus = taxStatusEvent.value ?: LorlaDorTaxStatus()
        // Without the checkbox the current label is kept; taxChecked true sends the none label;
        // otherwise taxable and exempt are swapped, so a taxable label with taxChecked false or
        // null is sent as exempt.
        val finalTax = when {
            !currentStatus.canDisplayTaxStatusCheckbox -> currentStatus.taxExempt
            taxChecked == true -> resourceProvider.getString(R.string.none)
            currentStatus.taxExempt.equals(resourceProvider.getString(R.string.taxable), true) ->
                resourceProvider.getString(R.string.exempt)
            currentStatus.taxExempt.equals(resourceProvider.getString(R.string.exempt), true) ->
                resourceProvider.getString(R.string.taxable)
            else -> currentStatus.taxExempt
        }

        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            if (!productExists.value) {
                bffRepository.addLorlaDorProduct(
                    AddLorlaDorProductRequest(
                        location,
                        customerPart,
                        programFlag,
                        notify,
                        itemSku(),
                        finalTax
                    ),
                    companyId(),
                    programId(),
                    addSkuData.ksProductDetails?.ksProgramTypeInfo?.isNonConsumptionProgram
                ).collect { resource ->
                    when (resource.status) {
                        ResourceStatus.LOADING -> loadingCounter.setLoading(true)
                        ResourceStatus.EMPTY, ResourceStatus.SUCCESS -> {
                            startReplace()
                            loadingCounter.setLoading(false)
                        }
                        ResourceStatus.ERROR -> {
                            val err = resource.data as? ApiErrorResponse
                            val rawResponse = err?.errorObject?.rawResponse
                            // A conflict response marks the product as already existing
                            if (rawResponse?.contains("\"errorType\":\"CONFLICT\"", true) == true) {
                                productExists.value = true
                            }
                            // Any add error, conflict or not, calls finishEvent.clearValue and
                            // starts no bin replacement; after a conflict the next save goes
                            // through editKsProduct.
                            finishEvent.clearValue()
                            loadingCounter.setLoading(false)
                        }
                        else -> Unit
                    }
                }
                // Stops here so that a product being added is not also edited in the same run.
                return@launch
            }

            bffRepository.editKsProduct(
                EditKSProductRequest(
                    location,
                    customerPart,
                    programFlag,
                    notify,
                    finalTax
                ),
                companyId(),
                programId(),
                itemSku()
            ).collect { resource ->
                when (resource.status) {
                    ResourceStatus.LOADING -> loadingCounter.setLoading(true)
                    ResourceStatus.EMPTY, ResourceStatus.SUCCESS -> {
                        startReplace()
                        loadingCounter.setLoading(false)
                    }
                    ResourceStatus.ERROR -> {
                        finishEvent.clearValue()
                        loadingCounter.setLoading(false)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Any status other than LOADING ends the check: productExists is true only when a success body
     * is a LorlaDorExistingProductPayload, so errors and empty results leave it false.
     */
    private suspend fun checkExistingProduct() {
        bffRepository.updateCartItem(companyId(), programId(), itemSku()).collect { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> loadingCounter.setLoading(true)
                else -> {
                    val response = resource.data as? ApiSuccessResponse<*>
                    productExists.value = response?.body as? LorlaDorExistingProductPayload != null
                    loadingCounter.setLoading(false)
                }
            }
        }
    }

    /**
     * Clears the results of any earlier run before queueing, so the counts in afterReplaceStep
     * cover only this run.
     */
    private suspend fun startReplace() {
        succeededBins.clear()
        failedBins.clear()
        pendingBins.clear()
        pendingBins.addAll(bins.value.filter { it.isChecked })
        replaceBins()
    }

    // Replaces the checked bins one after another; when none are left, evaluates the outcome.
    private suspend fun replaceBins() {
        // Each call takes one bin and calls itself again from inside the result handler, so the
        // requests run strictly one after another, never in parallel.
        val bin = pendingBins.pollFirst()
        if (bin == null) {
            afterReplaceStep()
            return
        }

        bffRepository.replaceBinLocation(
            ReplaceBinLocationRequest(
                productSku(),
                itemSku()
            ),
            companyId(),
            programId(),
            bin.binId.toString()
        ).collect { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> loadingCounter.setLoading(true)
                ResourceStatus.EMPTY, ResourceStatus.SUCCESS -> {
                    loadingCounter.setLoading(false)
                    succeededBins.add(bin)
                    replaceBins()
                }
                ResourceStatus.ERROR -> {
                    loadingCounter.setLoading(false)
                    failedBins.add(bin)
                    replaceBins()
                }
                else -> Unit
            }
        }
    }

    /**
     * For example, with 3 checked bins of which 2 succeed and 1 fails, neither count matches. The
     * failed bin is disabled, and the plural message for 1 is posted.
     */
    private suspend fun afterReplaceStep() {
        val checkedCount = bins.value.count { it.isChecked }
        // Also true when no bin was checked (0 equals 0).
        if (checkedCount == succeededBins.size) {
            // Unchecked bins remain, so the number of bins replaced is reported instead of calling
            // fetchAndSave.
            if (bins.value.any { !it.isChecked }) {
                existingBinsEvent.value = succeededBins.size
            } else {
                fetchAndSave()
            }
            return
        }
        // Every checked bin failed, so the bin list is left unchanged and only
        // finishEvent.clearValue is called.
        if (checkedCount == failedBins.size) {
            finishEvent.clearValue()
            return
        }

        val mutableBins = bins.value.toMutableList()
        failedBins.forEach { failed ->
            val index = mutableBins.indexOfFirst { it.binId == failed.binId }
            if (index != -1) {
                // Failed bins are matched by binId and replaced with disabled copies, which keep
                // their checked state.
                mutableBins[index] = failed.copy(isEnabled = false)
            }
        }
        bins.value = mutableBins

        val message = resourceProvider.getQuantityString(
            R.plurals.bin_locations_not_transferred,
            failedBins.size,
            failedBins.size
        )
        notTransferredMessageEvent.value = message
    }

    /**
     * Shows the replace label until a run has failed bins or the delivery-options call failed,
     * then shows the continue label.
     */
    fun buttonLabel(): String =
        if (failedBins.isEmpty() && !saveFailed)
            resourceProvider.getString(R.string.ks_item_replace_buttom)
        else resourceProvider.getString(R.string.continue_button)

    /**
     * Returns null when addSkuData has no product details; the copy takes the item SKU and a price
     * view built from the item's flags and prices.
     */
    fun productDetailsForSave(): KSProductDetails? =
        addSkuData.ksProductDetails?.copy(
            companyId = companyId(),
            programId = programId(),
            sku = itemSku(),
            ksPriceView = KSPriceView(
                null,
                productItem.isDiscontinued,
                productItem.isClearance,
                productItem.priceView?.uomLabel,
                productItem.priceView
            )
        )

    fun toggleAllBins() {
        // A null value, as when allBinsChecked has not yet emitted, counts as false, so the toggle
        // checks all bins.
        val shouldChecked = !(allBinsChecked.value ?: false)
        val updated = bins.value.toMutableList()
        updated.forEachIndexed { index, item -> updated[index] = item.copy(isChecked = shouldChecked) }
        bins.value = updated
    }

    fun toggleBin(bin: ReplaceProductBinData) {
        val updated = bins.value.toMutableList()
        // Matches by equality with the current entries, so a stale copy that no longer equals any
        // entry is ignored.
        val index = updated.indexOf(bin)
        if (index == -1) return
        updated[index] = bin.copy(isChecked = !bin.isChecked)
        bins.value = updated
    }

    /**
     * Checks run in order: failed bins from the last run, then an earlier save failure, then input
     * validation.
     */
    fun onReplaceClicked(bin: String, inventory: String, notify: Boolean) {
        val selectedCount = bins.value.count { it.isChecked }
        when {
            // For example, after a run with 1 failed out of 3 checked bins, a click raises 6;
            // unchecking down to 1 bin makes 1 < 1 false, and the save proceeds.
            failedBins.isNotEmpty() && failedBins.size < selectedCount -> validationErrorEvent.value = 6
            saveFailed -> validationErrorEvent.value = 7
            else -> validateAndSave(bin, inventory, notify)
        }
    }

    fun setTaxChecked(checked: Boolean) {
        taxChecked = checked
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // The three steps run in sequence in one coroutine: the bins exist before the product
            // check, and the tax status is posted only after that check's flow completes.
            Lifecycle.Event.ON_CREATE -> viewModelScope.launch(ioDispatcher + exceptionHandler) {
                loadBins()
                checkExistingProduct()
                loadTaxStatus()
            }
            Lifecycle.Event.ON_RESUME -> analytics.trackLorlaDorProgram(
                "replace product details",
                addSkuData.ksProductDetails?.ksProgramTypeInfo?.analytics
            )
            else -> Unit
        }
    }
}
