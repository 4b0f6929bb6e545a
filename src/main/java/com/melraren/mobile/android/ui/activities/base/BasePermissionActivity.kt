package com.melraren.mobile.android.ui.activities.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.melraren.mobile.android.util.permissions.PermissionResult
import com.melraren.mobile.android.util.permissions.PermissionSequencer
import com.melraren.mobile.android.util.permissions.PermissionState

/**
 * Base for screens that ask for runtime permissions through PermissionSequencer and report each
 * outcome to a callback.
 */
abstract class BasePermissionActivity : AppCompatActivity() {

    /**
     * Track permissions currently being requested to avoid loop
     */
    private val pendingPermissions = mutableListOf<String>()

    /**
     * Registered as a field initializer because the ActivityResult API needs registration before
     * the activity is started.
     */
    private val resultLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { onActivityResultResponse(it) }

    /**
     * Object to sequence permissions requests
     */
    private var permissionManager: PermissionSequencer? = null

    /**
     * This map can be used to manage the app's UI as the permissions are requested
     */
    private val permissionStates = mutableMapOf<String, PermissionState>()

    companion object {
        fun createIntent(context: Context): Intent = getAppSettingsIntent(context)
    }

    /**
     * Builds an intent that opens the ApplicationDetails settings page for the user to update their permissions, if needed.
     */
    fun getAppSettingsIntent(packageId: String? = null): Intent {
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The URI is built from this app's packageName, so the settings page shown is always
            // this app's.
            data = Uri.fromParts("package", packageName, packageId)
        }
    }

    /**
     * Method used in the ActivityResult API which is called when a permission request flow is resolved by a user.
     */
    private fun onActivityResultResponse(map: Map<String, Boolean>) {
        permissionManager?.onPermissionResults(map)
    }

    /**
     * Kick off logic to sequence permission requests flow
     */
    fun requestPermissions(
        requestedPermissions: List<String>,
        permissionHandler: (result: PermissionResult) -> Unit
    ) {
        // Each call replaces any earlier sequencer. Its callback asks the system for the whole
        // requested list at once.
        permissionManager = PermissionSequencer(this@BasePermissionActivity) {
            resultLauncher.launch(requestedPermissions.toTypedArray())
        }
        permissionManager?.setPermissions(requestedPermissions)
        observePermissionStates(permissionHandler)
    }

    private fun observePermissionStates(permissionHandler: (result: PermissionResult) -> Unit) {
        // For FIRST_TIME and TEMPORARILY_DENIED, the first report for a name starts a request.
        // Later reports for the same name go to the handler instead of requesting again.
        permissionManager?.requestPermissions { name, state ->

            // A permission already seen as permanently denied is still reported as permanently denied.
            if (state == PermissionState.TEMPORARILY_DENIED &&
                permissionStates[name] == PermissionState.PERMANENTLY_DENIED
            ) {
                permissionHandler(PermissionResult(name, PermissionState.PERMANENTLY_DENIED))
                // Returning here skips the update below, so the stored state stays
                // PERMANENTLY_DENIED.
                return@requestPermissions
            }

            when (state) {
                PermissionState.FIRST_TIME,
                PermissionState.TEMPORARILY_DENIED ->
                    // Make sure we are not getting permission that maybe is currently being requested
                    if (pendingPermissions.contains(name)) {
                        // Notify the UI layer
                        permissionHandler(PermissionResult(name, state))
                    } else {
                        // Add pending permission
                        pendingPermissions.add(name)
                        // Start requesting it
                        permissionManager?.requestCurrentPermission()
                    }
                else -> {
                    // Notify the UI layer
                    permissionHandler(PermissionResult(name, state))
                }
            }

            // Track the state so changes from temporarily/permanently denied can be detected
            permissionStates[name] = state
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The launcher is released together with the activity.
        resultLauncher.unregister()
    }
}

/**
 * The app's own settings page, for a screen that is not a BasePermissionActivity.
 */
fun getAppSettingsIntent(context: Context): Intent =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        data = Uri.fromParts("package", context.packageName, null)
    }
