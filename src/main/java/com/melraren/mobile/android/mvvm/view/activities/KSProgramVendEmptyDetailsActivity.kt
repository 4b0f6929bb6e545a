/*
 * Shows the empty bin locations of one program and lets the user add, edit or remove them. On
 * creation it reads the program and company ids from the launching intent, hides the content
 * behind a progress indicator and asks the view model for the locations. The fetch observer
 * rebuilds one row per location and updates the count texts. Row popup menus and the add button
 * open the bin location screen through a result launcher, and a successful result or deletion
 * triggers a refetch that also sets refreshNeeded, so Up navigation then returns RESULT_OK to the
 * caller.
 */
package com.melraren.mobile.android.mvvm.view.activities

import com.melraren.api.data.lorlador.refresh.EmptyLocations
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import com.melraren.api.data.lorlador.refresh.DeleteEmptyLocation
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Loading
import com.melraren.mobile.android.mvvm.viewmodel.EmptyLocationViewModel
import com.melraren.mobile.android.mvvm.viewmodel.EmptyLocationViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import app.binding.KsBinLocationCellBinding
import app.binding.KsVendEmptyDetailsBinding

class KSProgramVendEmptyDetailsActivity : BaseActivity() {
    /**
     * Created on first use and used only to inflate location rows in createLocationRow.
     */
    private val bin by lazy {
        LayoutInflater.from(this@KSProgramVendEmptyDetailsActivity)
    }
    private var programId: String? = null
    /**
     * Assigned only when the launching intent carries the program name extra; it is read when the
     * delete confirmation text is built.
     */
    private lateinit var ksProgramName: String
    private var companyId: String? = null
    /**
     * Number of locations from the last successful fetch, reset to 0 before each rebuild and
     * passed to the bin location screen from both the add and edit paths.
     */
    private var binLocationCount = 0

    private val viewModel by viewModels<EmptyLocationViewModel> { EmptyLocationViewModelFactory() }
    private lateinit var binding: KsVendEmptyDetailsBinding
    /**
     * Set to true whenever a change triggers a refetch and never cleared, so it decides what Up
     * navigation does for the rest of this activity's life.
     */
    private var refreshNeeded = false

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. Only RESULT_OK hides the content and refetches; any other
     * result code leaves the screen as it is.
     */
    private val binLocationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                binding.emptyDetailsScrollView.visibility = GONE
                showProgress(true)
                refreshNeeded = true
                viewModel.fetchEmptyLocations(companyId, programId)
            }
        }

    /**
     * Inflates a row without attaching it (parent is null), so the caller must add cell.root to
     * the layout. The row's edit button opens a popup whose items either launch the bin location
     * screen or ask to confirm removal.
     */
    private fun createLocationRow(locationDescription: String): KsBinLocationCellBinding {
        val cell = KsBinLocationCellBinding.inflate(bin, null, false)
        cell.binLocation.text = locationDescription
        cell.editBinLocation.setOnClickListener { view ->
            val popup =
                    PopupMenu(this, view).apply {
                        setOnMenuItemClickListener { item ->
                            if (item.itemId == R.id.ks_program_vend_empty_bin_location_edit_item) {
                                val intent =
                                    Intent(
                                        this@KSProgramVendEmptyDetailsActivity,
                                        KSProgramVendEmptyBinLocationActivity::class.java
                                    )
                                // Unlike the add button, this path also passes the row's own
                                // description under KS_PROGRAM_VEND_EMPTY_DETAILS_DATA.
                                intent.putExtra(
                                    "KS_PROGRAM_VEND_EMPTY_BIN_LOCATION_COUNT",
                                    binLocationCount
                                )
                                intent.putExtra("KS_PROGRAM_VEND_EMPTY_PROGRAM_ID", programId)
                                intent.putExtra("KS_PROGRAM_VEND_EMPTY_COMPANY_ID", companyId)
                                intent.putExtra("KS_PROGRAM_VEND_EMPTY_DETAILS_DATA", locationDescription)
                                binLocationLauncher.launch(intent)
                            } else if (item.itemId == R.id.ks_program_vend_empty_bin_location_delete_item) {
                                // Deletion runs only from the positive button, which hides the
                                // content and sends the request; its outcome arrives through the
                                // deleteEmptyLocationLiveData observer registered in onCreate.
                                MessageDialogFragment.newBuilderWithContext(this@KSProgramVendEmptyDetailsActivity)
                                    .setMessage(
                                        getString(
                                            R.string.ks_program_vend_screen_delete_location_confirmatin,
                                            locationDescription,
                                            ksProgramName
                                        )
                                    )
                                    .setPositiveButton(R.string.remove) { dialog, pos ->
                                        binding.emptyDetailsScrollView.visibility = GONE
                                        showProgress(true)
                                        val location = DeleteEmptyLocation(locationDescription)
                                        viewModel.deleteEmptyLocation(location, companyId, programId)
                                    }
                                    .setNegativeButton(R.string.cancel_button, null)
                                    .create().show(supportFragmentManager, "remove empty bin location dialog")
                            }
                            // The click is reported as handled for every menu item, including ones
                            // matching neither id.
                            true
                        }
                        inflate(R.menu.ks_program_vend_empty_bin_location_edit_menu)
                    }
            popup.show()
        }
        return cell
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KsVendEmptyDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.page_title_idp))
        }
        programId = intent.getStringExtra("KS_PROGRAM_VEND_EMPTY_PROGRAM_ID")
        intent.getStringExtra("KS_PROGRAM_VEND_EMPTY_PROGRAM_NAME")?.let { ksProgramName = it }
        companyId = intent.getStringExtra("KS_PROGRAM_VEND_EMPTY_COMPANY_ID")

        // Each emission first hides the error banner, then handles the value unwrapped by take();
        // nothing further happens when that yields null.
        viewModel.fetchEmptyLocationsLiveData.observe(this) {
            binding.errorBannerGroup.visibility = GONE
            it?.take()?.let { responseNonConsumed ->
                when (responseNonConsumed) {
                    is ApiSuccessResponse<*> -> {
                        // Clearing the count and the rows first keeps repeated fetches from
                        // stacking duplicate rows. If the body is not EmptyLocations or its list
                        // is null, the count stays 0 and the empty state is shown.
                        binLocationCount = 0
                        binding.binLocationsLayout.removeAllViews()
                        (responseNonConsumed.body as? EmptyLocations)?.emptyLocations?.let { locations ->
                            binLocationCount = locations.size
                            // For example, with 3 locations the count is 3, so only the row at
                            // index 2 has its spacer hidden.
                            locations.forEachIndexed { index, locationDescription ->
                                val cell = createLocationRow(locationDescription)
                                // remember to not display spacer for last row
                                if (index == binLocationCount - 1) {
                                    cell.binLocationSpaces.visibility = GONE
                                }
                                binding.binLocationsLayout.addView(cell.root)
                            }
                        }
                        if (binLocationCount > 0) {
                            binding.binLocationsLayout.visibility = VISIBLE
                        } else {
                            binding.binLocationsLayout.visibility = GONE
                        }
                        // The total is always written here, while binCountText is shown only for
                        // zero locations.
                        binding.binLocationsText.text = binLocationCount.toString()
                        // the empty-count message is shown only when there are no locations
                        if (binLocationCount == 0) {
                            binding.binCountText.visibility = VISIBLE
                            binding.binCountText.text =
                                getString(
                                    R.string.bin_count_empt_in_this_program,
                                    binLocationCount.toString()
                                )
                        } else {
                            binding.binCountText.visibility = GONE
                        }
                        binding.emptyDetailsScrollView.visibility = VISIBLE
                        showProgress(false)
                    }
                    is Loading<*> -> {
                        // Loading only hides the progress indicator; the content stays hidden
                        // until a success arrives.
                        showProgress(false)
                    }
                    is ApiErrorResponse -> {
                        // The error response is handed back to the view model, then a generic
                        // dialog is shown while the scroll view remains hidden.
                        viewModel.storeEmptyLocationResponse(responseNonConsumed)
                        showProgress(false)
                        showSimpleDialog(getString(R.string.something_went_wrong))
                    }
                }
            }
        }

        binding.addBinLocationButton.setOnClickListener {
            val intent = Intent(this, KSProgramVendEmptyBinLocationActivity::class.java)
            intent.putExtra("KS_PROGRAM_VEND_EMPTY_COMPANY_ID", companyId)
            intent.putExtra("KS_PROGRAM_VEND_EMPTY_PROGRAM_ID", programId)
            intent.putExtra("KS_PROGRAM_VEND_EMPTY_BIN_LOCATION_COUNT", binLocationCount)
            binLocationLauncher.launch(intent)
        }
        // The first fetch starts with the content hidden and progress shown; the success branch
        // above reverses both.
        binding.emptyDetailsScrollView.visibility = GONE
        showProgress(true)
        viewModel.fetchEmptyLocations(companyId, programId)
        // A successful delete refetches and marks the screen as changed. A failed delete shows the
        // error banner and restores the content, and the banner is hidden again by the next fetch
        // emission.
        viewModel.deleteEmptyLocationLiveData.observe(this) {
            it?.take()?.let { didDelete ->
                if (didDelete) {
                    refreshNeeded = true
                    viewModel.fetchEmptyLocations(companyId, programId)
                } else {
                    showProgress(false)
                    binding.errorBannerGroup.visibility = VISIBLE
                    binding.emptyDetailsScrollView.visibility = VISIBLE
                }
            }
        }
    }

    /**
     * With no changes, Up behaves like Back and returns true. After a change it sets RESULT_OK and
     * finishes, then falls through and returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (!refreshNeeded) {
                    onBackPressed()
                    return true
                } else {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
