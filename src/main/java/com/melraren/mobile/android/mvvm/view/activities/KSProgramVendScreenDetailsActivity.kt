/*
 * Loads the one bin location held by a vending program's screen and shows it, or an add button
 * when there is none. Loads and deletes go through ScreenLocationViewModel and come back as
 * observed LiveData, and each starts by hiding the content and showing progress. Adding or editing
 * opens KSProgramVendScreenBinLocationActivity through binLocationLauncher, and any successful
 * add, edit or delete sets refreshNeeded and fetches the location again. The program and company
 * ids arrive as intent extras and are sent as empty strings when absent.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.widget.PopupMenu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.melraren.api.data.lorlador.refresh.ProductInfo
import com.melraren.api.data.lorlador.refresh.ScreenLocation
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.viewmodel.ScreenLocationViewModel
import com.melraren.mobile.android.mvvm.viewmodel.ScreenLocationViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import app.binding.KsProgramVendScreenDetailsBinding

/**
 * The screen location of one vending program: the bin location that the program's screen holds,
 * with add, edit and delete. Any successful change makes this screen return RESULT_OK so the
 * caller can refresh, as the empty-location screen does.
 */
class KSProgramVendScreenDetailsActivity : BaseActivity() {
    private val viewModel: ScreenLocationViewModel by viewModels { ScreenLocationViewModelFactory() }
    private lateinit var binding: KsProgramVendScreenDetailsBinding
    private var productInfo: ProductInfo? = null
    private var programId: String? = null
    private var companyId: String? = null
    private var programName: String? = null
    /**
     * The screen position as last loaded; it prefills the edit screen, sets the bin count passed
     * when opening it and fills the delete message.
     */
    private var position: String? = null
    /**
     * Set once any change succeeds and never cleared, so the up button can report RESULT_OK.
     */
    private var refreshNeeded = false

    private val binLocationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                refreshNeeded = true
                // A cancelled bin screen leaves the shown position untouched; only RESULT_OK
                // triggers a reload.
                fetchScreenLocation()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KsProgramVendScreenDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.page_title_idp))
        }
        productInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("KS_PROGRAM_VEND_SCREEN_DETAILS_DATA", ProductInfo::class.java)
        } else {
            intent.getParcelableExtra("KS_PROGRAM_VEND_SCREEN_DETAILS_DATA")
        }
        programId = intent.getStringExtra("KS_PROGRAM_VEND_SCREEN_PROGRAM_ID")
        programName = intent.getStringExtra("KS_PROGRAM_VEND_SCREEN_PROGRAM_NAME")
        companyId = intent.getStringExtra("KS_PROGRAM_VEND_SCREEN_COMPANY_ID")

        viewModel.lookupResult.observe(this) {
            // Acts only when take() yields a response, and hides progress either way. After an
            // error the content stays hidden, because fetchScreenLocation hid it, and only the
            // dialog shows.
            it?.take()?.let { response ->
                showProgress(false)
                if (response is ApiErrorResponse) {
                    viewModel.reportSiteError(response)
                    showSimpleDialog(getString(R.string.something_went_wrong))
                } else {
                    // A success whose body is not a ScreenLocation, or one without a position, is
                    // shown as an empty screen with the add button.
                    showPosition(((response as? ApiSuccessResponse<*>)?.body as? ScreenLocation)?.screenPosition)
                }
            }
        }
        // The delete answers through success: a deleted location is fetched again, a failed one
        // keeps the row with the error banner above it.
        viewModel.success.observe(this) {
            it?.take()?.let { deleted ->
                if (deleted) {
                    refreshNeeded = true
                    fetchScreenLocation()
                } else {
                    showProgress(false)
                    binding.errorBannerGroup.visibility = VISIBLE
                    binding.ksVendScreenDetailsScrollView.visibility = VISIBLE
                }
            }
        }

        // A screen holds one bin location, so the add button opens the bin screen without a
        // position and the edit menu opens it with the current one.
        binding.addBinLocationBtn.setOnClickListener { openBinLocation(null) }
        binding.editBinLocation.setOnClickListener { view ->
            PopupMenu(this, view).apply {
                setOnMenuItemClickListener { item ->
                    if (item.itemId == R.id.ks_program_vend_empty_bin_location_edit_item) {
                        openBinLocation(position)
                    } else if (item.itemId == R.id.ks_program_vend_empty_bin_location_delete_item) {
                        confirmDelete()
                    }
                    true
                }
                inflate(R.menu.ks_program_vend_empty_bin_location_edit_menu)
            }.show()
        }
        fetchScreenLocation()
    }

    private fun fetchScreenLocation() {
        binding.errorBannerGroup.visibility = GONE
        binding.ksVendScreenDetailsScrollView.visibility = GONE
        showProgress(true)
        // Progress stays on until the lookupResult observer receives the answer.
        viewModel.fetchScreenLocation(companyId ?: "", programId ?: "")
    }

    private fun showPosition(screenPosition: String?) {
        position = screenPosition
        // A screen holds at most one bin location, so the count is 1 for any non-blank position,
        // for example "A3", and 0 for a null or blank one.
        val count = if (screenPosition.isNullOrBlank()) 0 else 1
        binding.binLocations.text = count.toString()
        binding.binLocation.text = screenPosition
        binding.binLocationEditLayout.visibility = if (count > 0) VISIBLE else GONE
        binding.addBinLocationBtn.visibility = if (count > 0) GONE else VISIBLE
        // The count line is shown only when the count is 0, so its text reads 0 whenever it is
        // visible.
        binding.binCountInThisScreen.visibility = if (count > 0) GONE else VISIBLE
        binding.binCountInThisScreen.text = getString(R.string.bin_count_in_this_screen, count.toString())
        binding.ksVendScreenDetailsScrollView.visibility = VISIBLE
    }

    private fun openBinLocation(screenPosition: String?) {
        val details = productInfo?.productDetails
        // The count comes from the stored position, not from screenPosition, so it reflects what
        // the screen holds: 0 when adding to an empty screen, 1 when editing. It replaces
        // binLocationCount in a copy of the vend location; null product details or a null vend
        // location stay null.
        val count = if (position.isNullOrBlank()) 0 else 1
        val intent = Intent(this, KSProgramVendScreenBinLocationActivity::class.java)
        intent.putExtra("KS_PROGRAM_VEND_SCREEN_DETAILS_DATA",
            ProductInfo(details?.copy(vendLocation = details.vendLocation?.copy(binLocationCount = count)), productInfo?.skuDetails) as Parcelable)
        intent.putExtra("KS_PROGRAM_VEND_SCREEN_PROGRAM_ID", programId)
        intent.putExtra("KS_PROGRAM_VEND_SCREEN_COMPANY_ID", companyId)
        intent.putExtra("KS_PROGRAM_VEND_SCREEN_POSITION", screenPosition)
        binLocationLauncher.launch(intent)
    }

    private fun confirmDelete() {
        MessageDialogFragment.newBuilderWithContext(this)
            .setTitle(R.string.ks_program_vend_screen_delete_location)
            .setMessage(getString(R.string.ks_program_vend_screen_delete_location_confirmatin, position, programName))
            .setPositiveButton(R.string.remove) { _, _ ->
                binding.ksVendScreenDetailsScrollView.visibility = GONE
                showProgress(true)
                // The outcome of the delete comes back through the success observer, not through
                // lookupResult.
                viewModel.validateLocation(companyId ?: "", programId ?: "")
            }
            .setNegativeButton(R.string.cancel_button, null)
            .create().show(supportFragmentManager, "remove screen bin location dialog")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After a change the caller refreshes its list.
            if (refreshNeeded) setResult(RESULT_OK)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
