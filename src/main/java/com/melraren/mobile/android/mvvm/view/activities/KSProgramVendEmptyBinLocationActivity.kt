/*
 * Lets a user add or edit one empty bin location for a program, entered as three fields: machine,
 * row and column. onCreate reads the intent extras, and a non-blank details string switches the
 * screen into edit mode, sets the title and fills the three fields by splitting that string on
 * "|". The save menu item calls saveBinLocation, which checks the fields, joins them with "|" and
 * asks EmptyLocationViewModel to add or edit. Two live data observers then either close the screen
 * with RESULT_OK or show the error banner. isEditMode and emptyDetailsData are set in onCreate and
 * read again at save time.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.melraren.api.data.lorlador.refresh.AddEmptyLocation
import com.melraren.api.data.lorlador.refresh.EditEmptyLocation
import com.melraren.api.data.lorlador.refresh.KSErrorResponse
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Loading
import com.melraren.mobile.android.mvvm.viewmodel.EmptyLocationViewModel
import com.melraren.mobile.android.mvvm.viewmodel.EmptyLocationViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.FocusValidators
import com.melraren.mobile.android.util.KeyboardUtil
import app.binding.KsProgramVendEmptyBinLocationBinding

class KSProgramVendEmptyBinLocationActivity : BaseActivity() {
    private lateinit var binding: KsProgramVendEmptyBinLocationBinding
    private val viewModel: EmptyLocationViewModel by viewModels { EmptyLocationViewModelFactory() }

    /**
     * The existing location in "machine|row|column" form, or null when adding. Whether it is blank
     * decides edit mode in onCreate.
     */
    private var emptyDetailsData: String? = null
    /**
     * Rebuilt from scratch on every save attempt and sent as the new location.
     */
    private var binLocation = ""
    /**
     * These ids are assigned only when their extras are present, so callers must pass both before
     * a save reaches the view model.
     */
    private lateinit var ksProgramId: String
    private lateinit var ksCompanyId: String
    private var isEditMode = false

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KsProgramVendEmptyBinLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)

        if (intent.hasExtra("KS_PROGRAM_VEND_EMPTY_DETAILS_DATA")) {
            emptyDetailsData = intent.getStringExtra("KS_PROGRAM_VEND_EMPTY_DETAILS_DATA")
        }
        // A missing count extra falls back to 0 and is shown as the text "0".
        val binLocationCount = intent.getIntExtra("KS_PROGRAM_VEND_EMPTY_BIN_LOCATION_COUNT", 0)
        binding.binLocations.text = binLocationCount.toString()
        intent.getStringExtra("KS_PROGRAM_VEND_EMPTY_PROGRAM_ID")?.let { ksProgramId = it }
        intent.getStringExtra("KS_PROGRAM_VEND_EMPTY_COMPANY_ID")?.let { ksCompanyId = it }

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            // The title and isEditMode are chosen together. A null or blank details string means
            // add mode; something like "M1|3|B" means edit mode.
            title = if (!emptyDetailsData.isNullOrBlank()) {
                isEditMode = true
                getString(R.string.edit_ks_program_vend_empty_bin_location)
            } else {
                isEditMode = false
                getString(R.string.add_ks_program_vend_empty_bin_location)
            }
            binding.toolbar.toolbar.navigationIcon =
                ContextCompat.getDrawable(this@KSProgramVendEmptyBinLocationActivity, R.drawable.toolbar_close)
        }
        // The machine and column fields get rowBinValidator and the row field gets
        // rowNumberValidator. Each call also receives the other two field layouts together with
        // the shared error text and banner.
        FocusValidators.rowBinValidator(
            binding.editMachineText,
            binding.editMachineLayout,
            binding.errorMessageTextView,
            binding.errorBannerGroup,
            binding.editRowLayout,
            binding.editColumnLayout,
            this
        )

        FocusValidators.rowNumberValidator(
            binding.editRowText,
            binding.editRowLayout,
            binding.errorMessageTextView,
            binding.errorBannerGroup,
            binding.editMachineLayout,
            binding.editColumnLayout,
            this
        )

        FocusValidators.rowBinValidator(
            binding.editColumnText,
            binding.editColumnLayout,
            binding.errorMessageTextView,
            binding.errorBannerGroup,
            binding.editRowLayout,
            binding.editMachineLayout,
            this
        )

        viewModel.addEmptyLocationLiveData.observe(this) { response ->
            response?.take()?.let {
                when (it) {
                    is ApiSuccessResponse<*>, is Loading<*> -> {
                        showProgress(false)
                        setResult(RESULT_OK)
                        finish()
                    }
                    is ApiErrorResponse -> {
                        showProgress(false)
                        var handled = false
                        // When the error carries a raw body, it is parsed with Gson into
                        // KSErrorResponse. A non-blank message is shown as-is; otherwise, or when
                        // the JSON is malformed, the generic processing error is shown. handled is
                        // set whenever a raw body exists, whatever the parse result.
                        it.errorObject?.rawResponse?.let { errorJson ->
                            try {
                                val errorResponse = Gson().fromJson(errorJson, KSErrorResponse::class.java)
                                binding.errorMessageTextView.text = if (!errorResponse?.error?.message.isNullOrBlank()) {
                                    errorResponse?.error?.message
                                } else {
                                    getString(R.string.error_processing_request)
                                }
                            } catch (_: JsonSyntaxException) {
                                binding.errorMessageTextView.text = getString(R.string.error_processing_request)
                            }
                            handled = true
                        }
                        // Covers errors with no errorObject or no rawResponse, so the banner never
                        // appears with stale text from an earlier attempt.
                        if (!handled) binding.errorMessageTextView.text = getString(R.string.error_processing_request)
                        binding.errorBannerGroup.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Mirrors the add observer for the edit request: same success, Loading and error handling.
        viewModel.editEmptyLocationLiveData.observe(this) { response ->
            response?.take()?.let {
                when (it) {
                    is ApiSuccessResponse<*>, is Loading<*> -> {
                        showProgress(false)
                        setResult(RESULT_OK)
                        finish()
                    }
                    is ApiErrorResponse -> {
                        showProgress(false)
                        var handled = false
                        it.errorObject?.rawResponse?.let { errorJson ->
                            try {
                                val errorResponse = Gson().fromJson(errorJson, KSErrorResponse::class.java)
                                binding.errorMessageTextView.text = if (!errorResponse?.error?.message.isNullOrBlank()) {
                                    errorResponse?.error?.message
                                } else {
                                    getString(R.string.error_processing_request)
                                }
                            } catch (_: JsonSyntaxException) {
                                binding.errorMessageTextView.text = getString(R.string.error_processing_request)
                            }
                            handled = true
                        }
                        if (!handled) binding.errorMessageTextView.text = getString(R.string.error_processing_request)
                        binding.errorBannerGroup.visibility = View.VISIBLE
                    }
                }
            }
        }

        if (!emptyDetailsData.isNullOrBlank()) {
            // For example, "M1|3|B" fills machine M1, row 3 and column B. getOrNull avoids an
            // index error when there are fewer parts, so "M1|3" leaves the column field empty.
            val parts = emptyDetailsData?.split("|")
            binding.editMachineText.setText(parts?.getOrNull(0))
            binding.editRowText.setText(parts?.getOrNull(1))
            binding.editColumnText.setText(parts?.getOrNull(2))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_ks_program_vend_screen_bin_location_menu, menu)
        // The inflated save item is what routes to saveBinLocation below.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button shows the close icon set in onCreate. It triggers back navigation
            // and then defers to the superclass result.
            android.R.id.home -> {
                onBackPressed()
                super.onOptionsItemSelected(item)
            }
            R.id.add_ks_program_vend_screen_bin_location_save -> {
                saveBinLocation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Saves the current bin location input from the UI.
     *
     * Validates each field (machine, row, column) and updates the error state accordingly.
     * If all fields are valid and unique, triggers a save operation via [EmptyLocationViewModel].
     *
     * Behavior:
     * - Combines the 3 input fields into a single string delimited by `|`
     * - Validates input and sets error messages for empty fields
     * - If in edit mode, prevents duplicate locations
     * - Displays progress and updates UI accordingly
     */
    fun saveBinLocation() {
        // Reset first; otherwise a second save would append onto the string from the previous
        // attempt.
        binLocation = ""
        // Only a valid machine field sets this true, and any invalid field sets it false. So it
        // ends true only when all three fields are filled. For example, machine valid, row blank
        // and column valid gives true, then false, then unchanged, which ends false.
        var isFormValid = false

        // Validate Machine input
        if (binding.editMachineText.text.isNullOrBlank()) {
            isFormValid = false
            binding.editMachineLayout.isErrorEnabled = true
            binding.editMachineLayout.error = getString(R.string.ks_bin_location_required_field)
        } else {
            binding.editMachineLayout.isErrorEnabled = false
            // The blank check above ensures the trimmed value is non-empty. Trimming keeps stray
            // spaces out of the delimited string.
            binLocation += binding.editMachineText.editableText.toString().trim()
            isFormValid = true
        }

        // Validate Row input
        if (binding.editRowText.text.isNullOrBlank()) {
            isFormValid = false
            binding.editRowLayout.isErrorEnabled = true
            binding.editRowLayout.error = getString(R.string.ks_bin_location_required_field)
        } else {
            binding.editRowLayout.isErrorEnabled = false
            // The separator is added only together with a valid row. A partial string such as
            // "M1|B" can be built, but it is never sent because the validity check returns first.
            binLocation += "|"
            binLocation += binding.editRowText.editableText.toString().trim()
        }

        // Validate Column input
        if (binding.editColumnText.text.isNullOrBlank()) {
            isFormValid = false
            binding.editColumnLayout.isErrorEnabled = true
            binding.editColumnLayout.error = getString(R.string.ks_bin_location_required_field)
        } else {
            binding.editColumnLayout.isErrorEnabled = false
            binLocation += "|"
            binLocation += binding.editColumnText.editableText.toString().trim()
        }

        // Show generic error and exit early if any field was invalid
        if (!isFormValid) {
            // Each blank field already shows its own required-field error; the banner adds a
            // single summary message.
            binding.errorBannerGroup.visibility = View.VISIBLE
            binding.errorMessageTextView.text = getString(R.string.ks_error_edit_bin_location)
            KeyboardUtil.hideKeyboard(this@KSProgramVendEmptyBinLocationActivity, binding.editMachineText)
            return
        }

        // Prevent adding duplicate bin locations in edit mode
        if (isEditMode) {
            // Compares the new string with the one the screen was opened with. If the user saves
            // "M1|3|B" unchanged, the already-exists message is shown with that value and nothing
            // is sent.
            if (emptyDetailsData.toString().trim() == binLocation.trim()) {
                binding.errorMessageTextView.text = getString(R.string.ks_program_bin_location_already_exists, binLocation)
                binding.errorBannerGroup.visibility = View.VISIBLE
                KeyboardUtil.hideKeyboard(this@KSProgramVendEmptyBinLocationActivity, binding.editMachineText)
                return
            } else {
                binding.errorMessageTextView.visibility = View.GONE
                // The edit request carries both the original location string and the replacement,
                // so the old entry can be matched.
                val editEmptyLocation = EditEmptyLocation(emptyDetailsData, binLocation)
                viewModel.editEmptyLocation(editEmptyLocation, ksCompanyId, ksProgramId)
            }
        } else {
            // Add mode sends only the new joined string, for example "M1|3|B".
            val addEmptyLocation = AddEmptyLocation(binLocation)
            viewModel.addEmptyLocation(addEmptyLocation, ksCompanyId, ksProgramId)
        }

        // Progress is shown after the request is issued and is hidden again by whichever observer
        // receives the response. Hiding the banner here clears any error left from an earlier
        // attempt.
        showProgress(true)
        binding.errorBannerGroup.visibility = View.GONE
        KeyboardUtil.hideKeyboard(this@KSProgramVendEmptyBinLocationActivity, binding.editMachineText)
    }
}
