/*
 * Lets the user add or edit a product's bin location as a machine, row and column value, and sends
 * it to a view model for saving. onCreate reads the product, position, program and company from
 * the launching intent and fills the fields when a position is given. The save menu item runs
 * saveBinLocation, which checks the fields and joins them into one "|"-separated string before
 * calling the view model. The view model's updateResult is observed so that the screen either
 * closes with RESULT_OK or shows the server's error message in a banner.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.binding.BinLocationScreenBinding
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.melraren.api.data.lorlador.refresh.KSErrorResponse
import com.melraren.api.data.lorlador.refresh.ProductInfo
import com.melraren.api.data.lorlador.refresh.UpdateScreenLocation
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Loading
import com.melraren.mobile.android.mvvm.viewmodel.ScreenLocationViewModel
import com.melraren.mobile.android.mvvm.viewmodel.ScreenLocationViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.FocusValidators
import com.melraren.mobile.android.util.KeyboardUtil

class KSProgramVendScreenBinLocationActivity : BaseActivity() {
    companion object {
        /**
         * Set on the error banner group when a save passes validation, to hide any earlier banner.
         */
        const val VISIBILITY_GONE = 8
    }

    private val viewModel: ScreenLocationViewModel by viewModels { ScreenLocationViewModelFactory() }
    private lateinit var binding: BinLocationScreenBinding
    private lateinit var productInfo: ProductInfo
    private lateinit var programId: String
    private lateinit var companyId: String
    private var position: String? = null
    /**
     * Rebuilt from empty on each save as the fields are read in order: machine, row, column.
     */
    private var binLocationValue: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BinLocationScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)

        // From Android 13 the typed getParcelableExtra overload is used and the older untyped one
        // is used below that; both read the same extra key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("KS_PROGRAM_VEND_SCREEN_DETAILS_DATA", ProductInfo::class.java)?.let {
                productInfo = it
            }
        } else {
            intent.getParcelableExtra<ProductInfo>("KS_PROGRAM_VEND_SCREEN_DETAILS_DATA")?.let {
                productInfo = it
            }
        }
        position = intent.getStringExtra("KS_PROGRAM_VEND_SCREEN_POSITION")
        intent.getStringExtra("KS_PROGRAM_VEND_SCREEN_PROGRAM_ID")?.let { programId = it }
        intent.getStringExtra("KS_PROGRAM_VEND_SCREEN_COMPANY_ID")?.let { companyId = it }

        // The bin location count is shown as an integer string and is only set when every step of
        // the chain is non-null.
        productInfo.productDetails?.vendLocation?.binLocationCount?.let {
            binding.binLocations.text = it.toInt().toString()
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // A blank or missing position means a new location, so the add title is used;
            // otherwise the edit title is used.
            title = if (position.isNullOrBlank()) getString(R.string.add_ks_program_vend_bin_location) else getString(R.string.edit_ks_program_vend_bin_location)
            binding.toolbar.toolbar.navigationIcon = ContextCompat.getDrawable(this@KSProgramVendScreenBinLocationActivity, R.drawable.toolbar_close)
        }

        // Machine and column share rowBinValidator while row uses rowNumberValidator; each call
        // gets its own field and layout, the shared error text and banner, and the other two
        // layouts.
        FocusValidators.rowBinValidator(
            binding.machineEditText, binding.machineLayout, binding.errorMessageText, binding.errorBannerGroup,
            binding.rowLayout, binding.columnLayout, this
        )

        FocusValidators.rowNumberValidator(
            binding.rowEditText, binding.rowLayout, binding.errorMessageText, binding.errorBannerGroup,
            binding.machineLayout, binding.columnLayout, this
        )

        FocusValidators.rowBinValidator(
            binding.columnEditText, binding.columnLayout, binding.errorMessageText, binding.errorBannerGroup,
            binding.rowLayout, binding.machineLayout, this
        )

        viewModel.updateResult.observe(this) {
            // When take() yields null the observer does nothing.
            it?.take()?.let { response ->
                when (response) {
                    is ApiSuccessResponse<*>,
                    is Loading<*> -> {
                        // The first two branches hide the progress, return RESULT_OK to the caller
                        // and close this screen.
                        showProgress(false)
                        setResult(RESULT_OK)
                        finish()
                    }

                    is ApiErrorResponse -> {
                        showProgress(false)
                        // The raw body is parsed as JSON into KSErrorResponse. A missing body,
                        // malformed JSON or a blank message all fall back to the generic
                        // processing error. In every error case the banner is then made visible.
                        response.errorObject?.rawResponse?.let { rawResponse ->
                            try {
                                val errorResponse = Gson().fromJson(rawResponse, KSErrorResponse::class.java)
                                binding.errorMessageText.text = if (errorResponse?.error?.message.isNullOrBlank())
                                    getString(R.string.error_processing_request) else errorResponse?.error?.message
                            } catch (e: JsonSyntaxException) {
                                binding.errorMessageText.text = getString(R.string.error_processing_request)
                            }
                        } ?: run {
                            binding.errorMessageText.text = getString(R.string.error_processing_request)
                        }
                        binding.errorBannerGroup.visibility = View.VISIBLE
                    }

                    else -> {

                    }
                }
            }
        }

        // An existing position is stored as "machine|row|column"
        if (!position.isNullOrBlank()) {
            // The pipe is escaped because split takes a regex here. getOrNull leaves a field empty
            // when a part is missing: "A1|3" fills machine and row but not column.
            val localLocations = position?.split("\\|".toRegex())
            binding.machineEditText.setText(localLocations?.firstOrNull())
            binding.rowEditText.setText(localLocations?.getOrNull(1))
            binding.columnEditText.setText(localLocations?.getOrNull(2))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_ks_program_vend_screen_bin_location_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up button, shown as a close icon, goes back like the system back
                // action.
                onBackPressed()
                true
            }
            R.id.add_ks_program_vend_screen_bin_location_save -> {
                saveBinLocation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Each blank field gets a required-field error, and each filled field is trimmed and appended.
     * Example: machine " A1 ", row "3" and column "7" give "A1|3|7". The blank check runs before
     * trimming, so the value is only built from non-blank text.
     */
    private fun saveBinLocation() {
        var isValid = true
        binLocationValue = ""

        if (binding.machineEditText.text.isNullOrBlank()) {
            binding.machineLayout.isErrorEnabled = true
            binding.machineLayout.error = getString(R.string.ks_bin_location_required_field)
            isValid = false
        } else {
            binding.machineLayout.isErrorEnabled = false
            binLocationValue = binding.machineEditText.editableText.toString().trim()
        }
        if (binding.rowEditText.text.isNullOrBlank()) {
            binding.rowLayout.isErrorEnabled = true
            binding.rowLayout.error = getString(R.string.ks_bin_location_required_field)
            isValid = false
        } else {
            binding.rowLayout.isErrorEnabled = false
            binLocationValue += "|" + binding.rowEditText.editableText.toString().trim()
        }
        if (binding.columnEditText.text.isNullOrBlank()) {
            binding.columnLayout.isErrorEnabled = true
            binding.columnLayout.error = getString(R.string.ks_bin_location_required_field)
            isValid = false
        } else {
            binding.columnLayout.isErrorEnabled = false
            binLocationValue += "|" + binding.columnEditText.editableText.toString().trim()
            // The request is sent only from here, once the column is filled and the earlier fields
            // passed. A blank machine with row "3" and column "7" builds "|3|7" but never sends
            // it.
            if (isValid) {
                val updateScreenLocation = UpdateScreenLocation(binLocationValue)
                binding.errorBannerGroup.visibility = VISIBILITY_GONE
                showProgress(true)
                viewModel.updateScreenLocation(updateScreenLocation, companyId, programId)
            }
        }

        // Any failed field also shows the banner with the general bin location error.
        if (!isValid) {
            binding.errorBannerGroup.visibility = View.VISIBLE
            binding.errorMessageText.text = getString(R.string.ks_error_edit_bin_location)
        }

        // The keyboard is hidden after every save attempt, whether or not it was valid.
        KeyboardUtil.hideKeyboard(this, binding.machineEditText)
    }
}
