package com.melraren.mobile.android.util.permissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * This class is responsible for the permission handling for a SINGLE permission. If multiple
 * permissions are needed use [PermissionSequencer] or [PermissionLauncher], which utilize THIS
 * class behind-the-scenes.
 *
 * Manages its own permission related launches for a given permission type [String]
 * (ex. [Manifest.permission.ACCESS_FINE_LOCATION]).
 */
class SinglePermissionHandler(
    private val activity: AppCompatActivity,
    private val permissionType: String,
    private val launchPermissionRequest: (String) -> Unit,
) {
    /**
     * NONE until the first check; updateState compares against it to detect a repeated denial.
     */
    private var permissionState = PermissionState.NONE
    private var stateListener: ((PermissionState) -> Unit) = {}
    private val preferences get() = activity.getPreferences(Context.MODE_PRIVATE)
    /**
     * Per-permission key, e.g. "android.permission.CAMERA-checked-by-user". getPreferences is
     * scoped to this activity, so the flag is not shared with other activities.
     */
    private val checkedKey get() = "$permissionType-checked-by-user"

    private fun updateState(wasGranted: Boolean) {
        val nextState = when {
            // User granted permission!
            wasGranted -> PermissionState.GRANTED

            // User just selected deny but they have not checked "Don't ask me again". Therefore, here they can be asked once more in a session
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionType) -> {
                // A second rationale denial in a row, with no checkPermission reset between them,
                // is treated as permanent.
                PermissionState.TEMPORARILY_DENIED.let {
                    if (it == permissionState) PermissionState.PERMANENTLY_DENIED else it
                }
            }

            // User has chosen deny before and has checked "Don't ask me again". Show them the settings menu so they can make get permissions
            preferences.getBoolean(checkedKey, false) -> {
                PermissionState.PERMANENTLY_DENIED
            }

            // The user has never been asked for permission it seems.
            else -> PermissionState.FIRST_TIME
        }

        permissionState = nextState
        stateListener.invoke(permissionState)
    }

    fun onRequestResult(wasGranted: Boolean) {
        // Written before updateState so the preference branch sees that the user has answered at
        // least once; without it a denial with no rationale would be reported as FIRST_TIME.
        preferences.edit().putBoolean(checkedKey, true).apply()
        updateState(wasGranted)
    }

    fun requestPermission() =
        if (permissionState == PermissionState.PERMANENTLY_DENIED) {
            // Redirect to settings themselves. This is only triggered when the user has already denied
            // this permission before.

            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // Settings opens as its own task rather than on this app's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The package URI points settings at this app's own details page.
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri
            activity.startActivity(intent)
        } else
            launchPermissionRequest(permissionType)

    /**
     * Checks whether the permission is currently granted and reports the resulting state,
     * including whether it has been denied before.
     *
     * @param listener tells the calling activity the current [PermissionState] of the permission
     */
    fun checkPermission(listener: (PermissionState) -> Unit) {
        stateListener = listener
        // Reset so a TEMPORARILY_DENIED left from an earlier request cannot turn a fresh check
        // into PERMANENTLY_DENIED.
        permissionState = PermissionState.NONE
        updateState(
            ContextCompat.checkSelfPermission(activity, permissionType) ==
                    PackageManager.PERMISSION_GRANTED
        )
    }

    companion object
}
