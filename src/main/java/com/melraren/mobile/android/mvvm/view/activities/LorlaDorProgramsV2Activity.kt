/*
 * Shows a searchable list of programs from ProgramsViewModel and turns the view model's events
 * into this screen's result for its caller. onCreate reads the launch extras, passes them to the
 * view model, subscribes to its LiveData and wires up the search box. Each emission then does one
 * of three things: it renders the list, starts a follow-up screen, or finishes with a result
 * intent. Follow-up screens are started through two result launchers, whose callbacks copy the
 * outcome into this activity's result and close it. The waitingForResult flag, set when a
 * follow-up screen is launched, makes onResume skip the view model's reload.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.api.data.lorlador.refresh.AddBinLocationData
import com.melraren.api.data.lorlador.refresh.AddSkuData
import com.melraren.mobile.android.data.KSProductDetails
import com.melraren.mobile.android.data.KSProgramTypeInfo
import com.melraren.api.data.lorlador.refresh.ProgramData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSProductItem
import com.melraren.mobile.android.data.KSProgramItemAddedToCart
import com.melraren.mobile.android.mvvm.viewmodel.OptionalHandlerViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.ProgramsViewModel
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.PositionListener
import com.melraren.mobile.android.util.CartActions
import app.binding.KsProgramItemsBinding
import app.lorlador.adapter.ProgramListAdapter
import signin.SignInManager

class LorlaDorProgramsV2Activity : BaseActivity() {

    /**
     * Holds the last list emitted by viewModel.post; it is stored here but not read elsewhere in
     * this class.
     */
    private var programs: List<CartActions.ProgramContext>? = null
    /**
     * Set to true just before either follow-up screen is launched and never cleared in this class,
     * so every later onResume skips handleOnResume.
     */
    private var waitingForResult: Boolean = false

    private lateinit var binding: KsProgramItemsBinding

    /**
     * The factory receives requestToSignIn, which gives the view model a way to ask for sign-in
     * and learn the outcome as a Boolean.
     */
    private val viewModel: ProgramsViewModel by viewModels(factoryProducer = {
        OptionalHandlerViewModelFactory(::requestToSignIn)
    })

    /**
     * Results from the add-product screen go to handleSelectResult, which passes back only
     * PROGRAM_NAME on RESULT_OK.
     */
    private val addProductLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleSelectResult(result)
    }

    /**
     * Results from the bin-location screen go to handleAddProductResult, which forwards RESULT_OK
     * and the codes 7 and 8.
     */
    private val binLocationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleAddProductResult(result)
    }

    /**
     * Created only inside the viewModel.post observer, so setupRecyclerView must not run before
     * the first list arrives.
     */
    private lateinit var lorlaDorProgramsAdapter: ProgramListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated before the toolbar and search box below are used, because
        // both are reached through it.
        binding = KsProgramItemsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar.toolbar)

        supportActionBar?.apply {
            title = getString(R.string.lorlador_programs)
            setDisplayHomeAsUpEnabled(true)
        }

        val productSku = intent.getStringExtra("SKU_KEY")
        val qtyOrdered = intent.getStringExtra("QTY_KEY")
        val isAddToProgramFlow = intent.getBooleanExtra("IS_ADD_TO_PROGRAM", false)
        // API 33 added the type-safe getParcelableExtra overload; older versions fall back to the
        // untyped, deprecated call. Either way the result is null when the extra is absent.
        val ksProductToAdd: KSProductItem? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("KS_PRODUCT_ADD_TO_PROGRAM", KSProductItem::class.java)
        }else {
            intent.getParcelableExtra("KS_PRODUCT_ADD_TO_PROGRAM")
        }
        val fetchOnly = intent.getBooleanExtra("SELECT_KS_PROGRAM_ONLY", false)

        // Missing string extras reach the view model as null, and missing boolean extras as false.
        viewModel.initialize(
            productSku,
            qtyOrdered,
            isAddToProgramFlow,
            ksProductToAdd,
            fetchOnly)

        observeViewModel()

        setupSearchListener()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            // The Up arrow behaves the same as the back button, so no result is set here.
            onBackPressed()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()

        // skip the reload while returning from a launched flow
        if (!waitingForResult) {
            viewModel.handleOnResume()
        }
    }

    private fun setupSearchListener() {
        binding.searchEditText.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* No-op */ }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke; a null CharSequence is passed on as null instead of an
                // empty string.
                viewModel.onSearchTextChanged(s?.toString())
            }
            override fun afterTextChanged(s: Editable?) { /* No-op */ }
        })
    }


    private fun observeViewModel() {
        viewModel.showProgressBar.observe(this) { showProgress(it) }

        // An error still finishes with RESULT_OK, so callers must read SUCCESS_KEY to tell failure
        // apart.
        viewModel.onPostError.observe(this) { errorMsg ->
            finishWithError(errorMsg)
        }

        // Selecting a program returns its name under PROGRAM_NAME, together with a flag marking
        // this as a selection-only result.
        viewModel.onSelect.observe(this) {
            val returnIntent = Intent().apply {
                putExtra("SELECTED_KS_PROGRAM_RESULT", true)
                putExtra("PROGRAM_NAME", it)
            }
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }

        viewModel.post.observe(this) { programs ->
            this.programs = programs
            // A new adapter is built for every emission. The click handler captures this
            // emission's list, so a position maps into the list that is currently shown.
            lorlaDorProgramsAdapter = ProgramListAdapter(this)
            lorlaDorProgramsAdapter.setProgramItems(programs)
            lorlaDorProgramsAdapter.setClickHandler(PositionListener { position ->
                viewModel.selectProgram(programs[position])
            })
            setupRecyclerView()
        }

        viewModel.addProductItem.observe(this) { lorlaDorProgramItemAdded ->
            val programData = lorlaDorProgramItemAdded.programData
            val addBinLocationData = lorlaDorProgramItemAdded.addBinLocationData

            // If the emission carries bin-location data, the bin-location screen is started and
            // the add-product screen is skipped.
            addBinLocationData?.let {
                launchAddBinLocation(programData, addBinLocationData)
                return@observe
            }

            launchAddProduct(programData)
        }

        viewModel.onAddToCartItem.observe(this) { programItem ->
            finishWithCartResult(programItem)
        }

        viewModel.onTriggerNonPurchasable.observe(this) { programName ->
            finishWithNonPurchasable(programName)
        }

        viewModel.onCloseActivity.observe(this) {
            // goHomeIfNeeded comes from BaseActivity and runs before this screen finishes.
            goHomeIfNeeded()
            finish()
        }

    }

    private fun launchAddBinLocation(
        programData: ProgramData,
        addBinLocationData: AddBinLocationData
    ) {
        waitingForResult = true
        val addBinLocationIntent =
            Intent(this@LorlaDorProgramsV2Activity, AddBinLocationActivity::class.java)
        // The cast picks the Parcelable overload of putExtra.
        addBinLocationIntent.putExtra("PRODUCT_DATA", addBinLocationData as Parcelable)
        addBinLocationIntent.putExtra("FROM_ADD_PRODUCT", true)
        addBinLocationIntent.putExtra("PROGRAM_NAME", programData.programName)
        binLocationLauncher.launch(addBinLocationIntent)
    }

    private fun requestToSignIn(callBack: (Boolean) -> Unit) {
        showSignIn(object : SignInManager.Callback() {
            // The sign-in outcome is passed back unchanged: false on failure, true on success.
            override fun onFailure() {
                callBack(false)
            }

            override fun onSuccess() {
                callBack(true)
            }
        })
    }

    private fun launchAddProduct(
        programData: ProgramData
    ) {
        waitingForResult = true
        val addProductIntent = Intent(this, AddLorlaDorProductActivity::class.java).apply {
            // skuToAdd may be null; in that case both sku and ksProductItem are sent as null.
            val product = viewModel.skuToAdd
            // Null program fields become empty strings and a missing type info becomes a default
            // KSProgramTypeInfo, so KSProductDetails receives non-null values for these fields.
            val addSkuData = AddSkuData(false, KSProductDetails(
                companyId = programData.companyId ?: "",
                programId = programData.programId ?: "",
                accountNumber = programData.accountNumber ?: "",
                programName = programData.programName ?: "",
                sku = product?.sku,
                ksProductItem = product,
                ksProgramTypeInfo = programData.ksProgramTypeInfo ?: KSProgramTypeInfo()
            ))
            putExtra("IS_FROM_PDP", true)
            putExtra("PROGRAM_NAME", programData.programName)
            // The cast picks the Parcelable overload of putExtra.
            putExtra("ADD_SKU_DATA", addSkuData as Parcelable)
        }
        addProductLauncher.launch(addProductIntent)

    }

    @Suppress("DEPRECATION")
    private fun finishWithError(errorMsg: String) {
        val curIntent = Intent().apply {
            putExtra("SUCCESS_KEY", false)
            putExtra("ERROR_MESSAGE_KEY", errorMsg)
        }
        setResult(Activity.RESULT_OK, curIntent)
        finish()
    }

    @Suppress("DEPRECATION")
    private fun finishWithNonPurchasable(programName: String) {
        val curIntent = Intent().apply {
            putExtra("SUCCESS_KEY", true)
            putExtra("NON_PURCHASABLE_KEY", true)
            // The program name travels under the message key, so the caller builds any message
            // text itself.
            putExtra("NON_PURCHASABLE_MESSAGE_KEY", programName)
        }
        setResult(Activity.RESULT_OK, curIntent)
        finish()
    }

    @Suppress("DEPRECATION")
    private fun finishWithCartResult(programItemAddedToCart: KSProgramItemAddedToCart) {
        val curIntent = Intent().apply {
            putExtra("SUCCESS_KEY", true)
            // Every cart field is copied under its own key so that the caller can rebuild the
            // added item.
            putExtra("QTY_KEY", programItemAddedToCart.quantity)
            putExtra("CART_ID_KEY", programItemAddedToCart.cartID)
            putExtra("IS_SPOT_BUY_KEY", programItemAddedToCart.isSpotBuy)
            putExtra("PROGRAM_ID_KEY", programItemAddedToCart.programId)
            putExtra("PROGRAM_TYPE_KEY", programItemAddedToCart.programType)
        }
        setResult(Activity.RESULT_OK, curIntent)
        finish()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@LorlaDorProgramsV2Activity)
            adapter = lorlaDorProgramsAdapter
            visibility = View.VISIBLE
        }

        // The listener returns true and so consumes every touch event that reaches
        // companyScroller.
        binding.companyScroller.setOnTouchListener { _, _ -> true }
    }

    @Suppress("DEPRECATION")
    private fun handleAddProductResult(result: ActivityResult) {
        // Only RESULT_OK and the codes 7 and 8 are forwarded. Any other code, or RESULT_OK without
        // PROGRAM_NAME, finishes without calling setResult, so the caller gets the default
        // RESULT_CANCELED.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                if (result.data?.hasExtra("PROGRAM_NAME") == true) {
                    setResult(RESULT_OK, buildProgramNameResult(result))
                }
            }
            // Codes 7 and 8 are passed through as they are, with PROGRAM_NAME attached only when
            // the returned intent has one.
            7 -> {
                if (result.data?.hasExtra("PROGRAM_NAME") == true) {
                    setResult(7, buildProgramNameResult(result))
                } else {
                    setResult(7)
                }
            }
            8 -> {
                if (result.data?.hasExtra("PROGRAM_NAME") == true) {
                    setResult(8, buildProgramNameResult(result))
                } else {
                    setResult(8)
                }
            }
        }
        finish()
    }

    /**
     * Copies only PROGRAM_NAME from the returned intent; all other extras are dropped. The name
     * may be null if the extra holds a non-string value.
     */
    private fun buildProgramNameResult(result: ActivityResult): Intent {
        val data = result.data
        val programName = data?.getStringExtra("PROGRAM_NAME")
        val intent = Intent().apply {
            putExtra("PROGRAM_NAME", programName)
        }
        return intent
    }

    @Suppress("DEPRECATION")
    private fun handleSelectResult(result: ActivityResult) {
        // On RESULT_OK the screen always closes and returns PROGRAM_NAME, which may be null.
        // RESULT_CANCELED closes it with no result. Any other code leaves this screen open.
        if(result.resultCode == RESULT_OK) {
            val data = Intent().apply {
                putExtra("PROGRAM_NAME",
                    result.data?.getStringExtra("PROGRAM_NAME"))
            }
            setResult(RESULT_OK, data)
            finish()

        } else if(result.resultCode == RESULT_CANCELED) {
            finish()
        }
    }

    companion object {
        private val TAG: String = LorlaDorProgramsV2Activity::class.java.simpleName
    }

}
