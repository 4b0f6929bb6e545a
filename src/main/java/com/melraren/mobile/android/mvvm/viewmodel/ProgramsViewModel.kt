package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bulkadd.KsSelectionProgram
import app.bulkadd.LoadingCounter
import app.bulkadd.LorlaDorCartUseCase
import app.bulkadd.LorlaDorEventProvider
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.LorlaDorApi
import app.remote.PrintQueueApi
import com.melraren.api.data.lorlador.refresh.CompanyV2
import com.melraren.api.data.lorlador.refresh.ProgramData
import com.melraren.mobile.android.data.KSProductItem
import com.melraren.mobile.android.data.KSProgramItemAddedToCart
import com.melraren.mobile.android.data.LorlaDorProgramItemAdded
import com.melraren.mobile.android.util.CartActions.ProgramContext
import com.melraren.mobile.android.util.CartActions.ProgramEntry
import com.melraren.mobile.android.util.CartActions.ProgramSelection
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * The keep-stock programs of the user's companies. Choosing a program either only selects it, adds
 * a product to it, or adds the product to the program's cart (a spot buy where the program allows
 * one). The collectors of this package report each request's result back into the fields below.
 */
class ProgramsViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val cartApiSource: LorlaDorApi,
    private val lorlaDorApiSource: PrintQueueApi,
    private val programStore: KsSelectionProgram,
    resourceProvider: ResourceProvider,
    val analyticsTracker: AdobeAnalyticsTracker,
    private val user: UserSingleton,
    lorlaDorGateway: LorlaDorEventProvider,
    private val signInHandler: ((SignInHint) -> Unit)?
) : ViewModel() {

    val helper = LoadingCounter()
    val selectionLive: ResourceProvider = resourceProvider
    val companiesLive = LorlaDorCartUseCase(lorlaDorApiSource, user, lorlaDorGateway, analyticsTracker)

    // The product being added: its SKU, the quantity asked for and, when adding to a program, the
    // keep-stock item.
    var selectedItem: String? = null
    var selectionState: String = ""
    lateinit var companiesState: KSProductItem
    lateinit var navigationLive: ProgramData

    val sortedState = SingleLiveEvent<String>()
    val addToProgramLive = SingleLiveEvent<String>()
    val addedToCartLive = SingleLiveEvent<KSProgramItemAddedToCart>()
    val sortedLive = SingleLiveEvent<LorlaDorProgramItemAdded>()
    private val selectEvent = SingleLiveEvent<String?>()
    private val closeEvent = SingleLiveEvent<Unit>()
    private val rows = MutableLiveData<List<ProgramContext>>()

    val showProgressBar: LiveData<Boolean> get() = helper.getLoading()
    val loadingState: LiveData<Boolean> get() = helper.getLoading()
    val onPostError: LiveData<String> = sortedState
    val errorSignal: LiveData<String> = sortedState
    val onTriggerNonPurchasable: LiveData<String> = addToProgramLive
    val onAddToCartItem: LiveData<KSProgramItemAddedToCart> = addedToCartLive
    val addProductItem: LiveData<LorlaDorProgramItemAdded> = sortedLive
    val onSelect: LiveData<String?> = selectEvent
    val onCloseActivity: LiveData<Unit> = closeEvent
    val post: LiveData<List<ProgramContext>> = rows
    val programItems: LiveData<List<ProgramContext>> = rows
    val skuToAdd: KSProductItem? get() = if (::companiesState.isInitialized) companiesState else null

    private var addToProgram = false
    private var selectOnly = false
    private var searchQuery: String? = null
    private var allRows: List<ProgramContext> = emptyList()

    private val exceptionHandler = ExceptionLogHandler(CoroutineExceptionHandler)

    fun initialize(
        sku: String?,
        quantity: String?,
        isAddToProgramFlow: Boolean,
        productToAdd: KSProductItem?,
        fetchOnly: Boolean
    ) {
        selectedItem = sku
        selectionState = quantity ?: ""
        addToProgram = isAddToProgramFlow
        productToAdd?.let { companiesState = it }
        selectOnly = fetchOnly
    }

    fun handleOnResume() = refresh()

    /**
     * Loads the programs; a user who has not signed in is asked to first, and the screen closes
     * when the sign-in is cancelled.
     */
    fun refresh() {
        if (!user.hasFirstName() && signInHandler != null) {
            signInHandler.invoke { signedIn -> if (signedIn) loadPrograms() else closeEvent.value = Unit }
            return
        }
        loadPrograms()
    }

    private fun loadPrograms() {
        viewModelScope.launch(exceptionHandler) {
            lorlaDorApiSource.cancelPrintJobs()
                .catch(ErrorHandlerLambda(this@ProgramsViewModel)::onError)
                .collect(ProgramsSummaryCollector(this@ProgramsViewModel, this))
        }
    }

    /**
     * One row per company, then per account, then per program of that account; a program with no
     * way to take the product stays an ineligible row.
     */
    fun resolveCompanies(companies: List<CompanyV2>) {
        val result = mutableListOf<ProgramContext>()
        for (company in companies) {
            result += ProgramContext().apply { this.company = company }
            for (account in company.accounts.orEmpty()) {
                result += ProgramContext().apply { this.account = account }
                for (program in account.programs.orEmpty()) {
                    result += ProgramContext().apply {
                        this.program = program
                        if (program.vend == true) {
                            vendEntry = ProgramEntry().apply {
                                vend = true
                                this.program = program
                                companyId = company.companyId
                            }
                        } else {
                            selection = ProgramSelection().apply {
                                this.program = program
                                spotBuy = !program.spotBuyToken.isNullOrEmpty()
                            }
                        }
                    }
                }
            }
        }
        allRows = result
        rows.value = filterRows(searchQuery)
    }

    fun setSearchQuery(query: String?) {
        searchQuery = query
        rows.value = filterRows(query)
    }

    fun onSearchTextChanged(query: String?) = setSearchQuery(query)

    // Keeps the company and account rows and the programs whose name or id holds the query.
    private fun filterRows(query: String?): List<ProgramContext> {
        if (query.isNullOrBlank()) return allRows
        return allRows.filter { row ->
            val program = row.program ?: return@filter true
            program.programName.orEmpty().contains(query, true) || program.programId.orEmpty().contains(query, true)
        }
    }

    fun selectProgram(row: ProgramContext) {
        val program = row.program ?: return
        when {
            selectOnly -> {
                programStore.saveSelection(program.companyId, program.accountNumber)
                selectEvent.value = program.programName
            }
            addToProgram -> viewModelScope.launch(exceptionHandler) {
                cartApiSource.searchOrders(program.companyId, program.programId, 1, 1, null, null, false, false)
                    .collect(ProgramCollector(this@ProgramsViewModel, this, program.programId))
            }
            else -> {
                val selection = row.selection ?: ProgramSelection().apply { this.program = program }
                viewModelScope.launch(exceptionHandler) {
                    if (selection.spotBuy) SpotBuyRequestLambda(selection, this@ProgramsViewModel).invoke()
                    else AddToCartRequestLambda(selection, this@ProgramsViewModel).invoke()
                }
            }
        }
    }

    fun applyProgramData(data: ProgramData) {
        navigationLive = data
    }

    /**
     * Looks the product up in the program; AddToProgramCollector hands the result to the screen.
     */
    fun addProgramEntry(data: ProgramData, programId: String?) {
        val sku = companiesState.sku ?: selectedItem ?: return
        viewModelScope.launch(exceptionHandler) {
            cartApiSource.updateCartItem(data.companyId ?: "", programId ?: "", sku)
                .collect(AddToProgramCollector(this@ProgramsViewModel, data, sku, companiesState.description))
        }
    }

    /**
     * After a rejected request the carts may have changed: they are loaded again before the
     * screen closes.
     */
    suspend fun viewMode() {
        companiesLive.refreshCartState(false).collect { }
        closeEvent.value = Unit
    }
}
