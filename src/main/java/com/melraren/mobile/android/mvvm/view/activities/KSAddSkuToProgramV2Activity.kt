/*
 * Lets the user enter an item number for a program, hands it to the view model, and reacts to the
 * view model's LiveData by opening the compliance, bin location, add product or product details
 * screen. The program name, vending flag and optional forwarded AddSkuData come from the launching
 * intent and are passed to the view model once in onCreate. Results from bin location and add
 * product are passed back to this screen's caller before it finishes. A successful compliance
 * result goes back into the view model through retry.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.binding.AddSkuBinding
import com.melraren.api.data.lorlador.refresh.AddSkuData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.AddSkuToProgramViewModel
import com.melraren.mobile.android.mvvm.viewmodel.SessionViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.KeyboardUtil

/**
 * LorlaDor screen for adding a SKU to a program.
 *
 * Observes [AddSkuToProgramViewModel] and routes to the follow-up screens
 * (compliance, bin location, add product, product details).
 */
class KSAddSkuToProgramV2Activity : BaseActivity() {

    /**
     * Created lazily through the session factory. Because it is scoped to the activity, its state
     * survives configuration changes.
     */
    private val viewModel: AddSkuToProgramViewModel by viewModels {
        SessionViewModelFactory()
    }

    /**
     * Assigned in onCreate before any listener or observer can read it.
     */
    private lateinit var binding: AddSkuBinding

    /**
     * Result launchers must be registered before the activity reaches STARTED, so they are set up
     * as property initializers.
     */
    private val binLocationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleBinLocationResult(result)
        }

    private val addLorlaDorLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAddLorlaDorResult(result)
        }

    private val complianceLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleComplianceResult(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddSkuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.add_product))
            // Set after the up button is enabled so that the close drawable replaces the default
            // up arrow.
            binding.toolbar.toolbar.navigationIcon =
                ContextCompat.getDrawable(this@KSAddSkuToProgramV2Activity, R.drawable.toolbar_close)
        }

        // A missing extra gives null, which is passed unchanged to the view model and into the
        // header format string.
        val program = intent.getStringExtra("PROGRAM")
        val isVendingProgram = intent.getBooleanExtra("IS_VENDING", false)

        // Null when the caller forwarded no AddSkuData.
        val addKSData = forwardedAddSkuData()

        viewModel.initialize(program, addKSData, isVendingProgram)

        // Show the program name in the header text
        binding.addProductText.text = HtmlTextFormatter.toSpanned(
            getString(R.string.add_sku_to_program_txt, program)
        )

        // Item number input validation: listen for Enter key
        binding.itemNumber.setOnKeyListener { _, keyCode, event ->
            if (event != null && event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                // Trimming makes whitespace-only input count as blank. For example, "  " becomes
                // "" and shows the invalid error instead of calling the view model.
                val itemNumber = binding.itemNumber.text.toString().trim()
                if (itemNumber.isBlank()) {
                    binding.itemNumberLayout.error =
                        getString(R.string.add_sku_to_program_invalid_error_2)
                } else {
                    binding.itemNumberLayout.error = null
                    KeyboardUtil.hideKeyboard(this, binding.itemNumber)
                    viewModel.addSkuToProgram(itemNumber)
                }
                // Only the Enter key-up event is consumed. Key-down and every other key return
                // false, so the field still handles them normally.
                true
            } else {
                false
            }
        }

        // LiveData delivers values only once the activity is at least STARTED, so registering the
        // observers after initialize does not miss a value posted during initialize.
        observeViewModel()

        // Request focus on item number field
        binding.itemNumber.requestFocus()
    }

    private fun forwardedAddSkuData(): AddSkuData? {
        // API 33 added the class-typed getParcelableExtra. Older releases only have the deprecated
        // generic form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("DATA", AddSkuData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<AddSkuData>("DATA")
        }
    }

    /**
     * Observe LiveData from [AddSkuToProgramViewModel] and update the UI accordingly.
     */
    private fun observeViewModel() {
        // 1. Error messages
        viewModel.errorMessage.observe(this) { message ->
            binding.itemNumberLayout.error = message
        }

        // 2. Loading state
        viewModel.loadingState.observe(this) { isLoading ->
            showProgress(isLoading)
        }

        // 3. Compliance details — launch compliance activity
        viewModel.complianceDetails.observe(this) { complianceData ->
            val intent = Intent(this, LorlaDorComplianceActivity::class.java)
            // The cast throws ClassCastException unless the emitted value implements Parcelable.
            // The same holds for the other observers below.
            intent.putExtra("lorlador_compliance_data", complianceData as Parcelable)
            intent.putExtra("FROM", "KSAddSkuToProgram")
            complianceLauncher.launch(intent)
        }

        // 4. Bin location data — launch bin location activity
        viewModel.binLocation.observe(this) { data ->
            val addBinLocationIntent = Intent(this, AddBinLocationActivity::class.java)
            addBinLocationIntent.putExtra("PRODUCT_DATA", data as Parcelable)
            addBinLocationIntent.putExtra("FROM_ADD_PRODUCT", true)
            // The value returned by the view model's getSourcePage is sent under PROGRAM_NAME.
            addBinLocationIntent.putExtra("PROGRAM_NAME", viewModel.getSourcePage())
            binLocationLauncher.launch(addBinLocationIntent)
        }

        // 5. Pending SKU — launch AddLorlaDorProductActivity
        viewModel.pendingSku.observe(this) { (addSkuData, isComplianceAccepted) ->
            val addLorlaDorIntent = Intent(this, AddLorlaDorProductActivity::class.java)
            addLorlaDorIntent.putExtra("ADD_SKU_DATA", addSkuData as Parcelable)
            addLorlaDorIntent.putExtra("COMPLIANCE_AGREEMENT", isComplianceAccepted)
            addLorlaDorLauncher.launch(addLorlaDorIntent)
        }

        // 6. Product details — already in program, navigate to KSProductDetailsActivity
        viewModel.productDetails.observe(this) { details ->
            val intent = Intent(this, KSProductDetailsActivity::class.java)
            intent.putExtra("KS_PRODUCT_DETAILS", details as Parcelable)
            // finish only schedules removal, so the start call below still runs. Back from the
            // details screen then skips this screen.
            this.finish()
            this.startActivity(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_ks_add_sku_to_program_v2_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Handle navigation results from [AddBinLocationActivity].
     * Forwards the result code and program name to the caller and finishes.
     */
    private fun handleBinLocationResult(result: ActivityResult) {
        // Only three cases set a result: RESULT_OK with a PROGRAM_NAME extra, code 7, and code 8.
        // Any other code, including RESULT_OK without the extra, sets nothing here and the
        // activity still finishes.
        when {
            result.resultCode == RESULT_OK && result.data?.hasExtra("PROGRAM_NAME") == true -> {
                val addSkuIntent = Intent()
                // The data is non-null here because the hasExtra check in the condition returned
                // true.
                addSkuIntent.putExtra("PROGRAM_NAME", result.data!!.getStringExtra("PROGRAM_NAME"))
                setResult(RESULT_OK, addSkuIntent)
            }
            // Codes 7 and 8 are forwarded to the caller unchanged, with PROGRAM_NAME attached when
            // the child returned it.
            result.resultCode == 7 -> {
                if (result.data?.hasExtra("PROGRAM_NAME") == true) {
                    val addSkuIntent = Intent()
                    addSkuIntent.putExtra(
                        "PROGRAM_NAME",
                        result.data!!.getStringExtra("PROGRAM_NAME")
                    )
                    setResult(7, addSkuIntent)
                } else {
                    setResult(7)
                }
            }
            result.resultCode == 8 -> {
                if (result.data?.hasExtra("PROGRAM_NAME") == true) {
                    val addSkuIntent = Intent()
                    addSkuIntent.putExtra(
                        "PROGRAM_NAME",
                        result.data!!.getStringExtra("PROGRAM_NAME")
                    )
                    setResult(8, addSkuIntent)
                } else {
                    setResult(8)
                }
            }
        }
        // The activity finishes for every result code, so returning from bin location always
        // closes this screen.
        finish()
    }

    /**
     * Handle navigation results from [AddLorlaDorProductActivity].
     */
    private fun handleAddLorlaDorResult(result: ActivityResult) {
        // Uses the same mapping as handleBinLocationResult: OK with a program name, 7 and 8 are
        // forwarded, and anything else sets no result here.
        when {
            result.resultCode == RESULT_OK && result.data?.hasExtra("PROGRAM_NAME") == true -> {
                val addSkuIntent = Intent()
                addSkuIntent.putExtra("PROGRAM_NAME", result.data!!.getStringExtra("PROGRAM_NAME"))
                setResult(RESULT_OK, addSkuIntent)
            }
            result.resultCode == 7 -> {
                if (result.data?.hasExtra("PROGRAM_NAME") == true) {
                    val addSkuIntent = Intent()
                    addSkuIntent.putExtra(
                        "PROGRAM_NAME",
                        result.data!!.getStringExtra("PROGRAM_NAME")
                    )
                    setResult(7, addSkuIntent)
                } else {
                    setResult(7)
                }
            }
            result.resultCode == 8 -> {
                if (result.data?.hasExtra("PROGRAM_NAME") == true) {
                    val addSkuIntent = Intent()
                    addSkuIntent.putExtra(
                        "PROGRAM_NAME",
                        result.data!!.getStringExtra("PROGRAM_NAME")
                    )
                    setResult(8, addSkuIntent)
                } else {
                    setResult(8)
                }
            }
        }
        finish()
    }

    /**
     * Handle navigation result from LorlaDorComplianceActivity.
     * On success, passes the user's compliance answer to the ViewModel.
     */
    private fun handleComplianceResult(result: ActivityResult) {
        // A cancelled result, or one with no data, does nothing and leaves the user on this
        // screen.
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                // A missing extra counts as not accepted (false).
                viewModel.retry(data.getBooleanExtra("IS_COMPLIANCE_ACCEPTED", false))
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // When nothing is below this activity in the task, the base class's goHomeIfNeeded
                // runs before finishing. Otherwise the caller receives RESULT_CANCELED.
                if (this.isTaskRoot) {
                    this.goHomeIfNeeded()
                } else {
                    setResult(RESULT_CANCELED)
                }
                this.finish()
                return true
            }
            // Repeats the Enter-key validation so that the menu action and the keyboard give the
            // same result. After this branch, control falls through to the super call.
            R.id.activity_ks_add_sku_to_program_next -> {
                val itemNumber = binding.itemNumber.text.toString().trim()
                if (itemNumber.isBlank()) {
                    binding.itemNumberLayout.error =
                        getString(R.string.add_sku_to_program_invalid_error_2)
                } else {
                    binding.itemNumberLayout.error = null
                    KeyboardUtil.hideKeyboard(this, binding.itemNumber)
                    viewModel.addSkuToProgram(itemNumber)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val MAX_SKU_COUNT = 8
    }
}
