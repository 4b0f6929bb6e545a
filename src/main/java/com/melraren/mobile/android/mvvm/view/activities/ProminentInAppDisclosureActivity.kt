package com.melraren.mobile.android.mvvm.view.activities

import com.melraren.mobile.android.mvvm.view.components.common.ProminentInAppDisclosure
import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.binding.ProminentDisclosureBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.ProminentInAppDisclosureViewModel
import com.melraren.mobile.android.mvvm.viewmodel.SimpleViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.permissions.PermissionResponse
import com.melraren.mobile.android.util.permissions.PermissionState
import session.SessionUtils

class ProminentInAppDisclosureActivity : BaseActivity() {

    //#region Static Fields
    companion object
    //endregion

    //region Properties
    private lateinit var viewBinding: ProminentDisclosureBinding

    private val viewModel: ProminentInAppDisclosureViewModel by viewModels { SimpleViewModelFactory(this, intent.extras) }
    //endregion

    //#region Public Methods
    /**
     * Called when the activity is first created by Android. Creates view and viewModel, connects them, and observes them for future changes.
     * @param savedInstanceState A Bundle supplied by Android which may have extra data in it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ProminentDisclosureBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.composeView.setContent { ProminentInAppDisclosure() }
        observeViewModel()
    }

    /*
    Handle the user's response to permissions dialogs.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Request code 5 is the background-location request from onGrantClicked. Home is reached
        // whether it was granted or denied.
        if (requestCode == 5) navigateHome()
    }

    //#region Functions

    /*
    Called when the disclosure is dismissed, this method requests location permissions.
     */
    private fun requestLocationPermissions() {
        requestPermissions(listOf(
            ACCESS_COARSE_LOCATION,
            ACCESS_FINE_LOCATION
        )
        ) { permissionResponse: PermissionResponse ->
            if (permissionResponse.state == PermissionState.ALL_GRANTED || permissionResponse.state == PermissionState.GRANTED) {
                SessionUtils.setLocationPermissionGranted(
                    this,
                    true
                )
                // Background location is asked for separately, only after foreground location is
                // granted. The dialog appears only if background location is not yet granted and
                // the system says a rationale should be shown.
                if (ContextCompat.checkSelfPermission(
                        this,
                        ACCESS_BACKGROUND_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        ACCESS_BACKGROUND_LOCATION
                    )
                ) {
                    MessageDialogFragment.newBuilderWithContext(this)
                        .setTitle(getString(R.string.update_of_location_settings_text))
                        .setMessage(getString(R.string.use_of_location_all_the_time_text))
                        .setPositiveButton(
                            getString(R.string.update_location_settings_text)
                        ) { dialog: DialogInterface, _: Int -> onGrantClicked(dialog) }
                        .setNegativeButton(
                            getString(R.string.no_thanks_update_location_settings)
                        ) { dialog: DialogInterface, _: Int -> onDeclineClicked(dialog) }
                        .create().show(supportFragmentManager, "Update location permission dialog.")
                } else {
                    navigateHome()
                }
            } else {
                // A denial is stored as false before leaving, so the session never keeps an
                // earlier granted value.
                SessionUtils.setLocationPermissionGranted(
                    this,
                    false
                )
                navigateHome()
            }
        }
    }

    /*
    Called when the user accepts the location settings dialog. This handles requesting background location permission.
     */
    private fun onGrantClicked(dialog: DialogInterface) {
        dialog.dismiss()
        // The code 5 here must match the check in onRequestPermissionsResult, or home is never
        // reached after this request.
        requestPermissions(
            arrayOf(
                ACCESS_BACKGROUND_LOCATION
            ), 5
        )
    }

    /*
    Called when the user declines the location settings dialog.
     */
    private fun onDeclineClicked(dialog: DialogInterface) {
        // Declining skips the background request entirely and goes straight home.
        dialog.dismiss()
        navigateHome()
    }

    /**
     * Links the view with the viewModel. Observes the viewModel for future changes to it.
     */
    private fun observeViewModel() {
        // The permission prompts start only after the disclosure is dismissed, never on create.
        viewModel.disclosureDismissed.observe(this) { requestLocationPermissions() }
        // Any emission navigates home, whatever its value.
        viewModel.disclosureVisible.observe(this) { navigateHome() }
    }
    //#endregion
}
