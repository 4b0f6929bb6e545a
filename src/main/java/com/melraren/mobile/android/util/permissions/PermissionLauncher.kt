package com.melraren.mobile.android.util.permissions

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/**
 * This class is responsible for the permission handling for a SINGLE permission. If multiple
 * permissions are needed use [PermissionSequencer] instead.
 *
 * Manages its own permission related launches for a given permission type [String]
 * (ex. [Manifest.permission.ACCESS_FINE_LOCATION]) through the ActivityResultLauncher API.
 */
class PermissionLauncher(
    private val activity: AppCompatActivity,
    private val permissionType: String,
) {
    private fun onActivityResultResponse(wasGranted: Boolean) {
        permissionHandler.onRequestResult(wasGranted)
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so this object has
     * to be constructed during activity creation, e.g. as a field or in onCreate.
     */
    private val launcher =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { wasGranted ->
            onActivityResultResponse(wasGranted)
        }

    /**
     * Declared after launcher; the launch lambda reads launcher only when invoked, and results
     * reach permissionHandler only after a launch.
     */
    private val permissionHandler =
        SinglePermissionHandler(
            activity = activity,
            permissionType = permissionType,
            launchPermissionRequest = { permission ->
                launcher.launch(permission)
            },
        )

    fun requestPermission() = permissionHandler.requestPermission()

    fun checkPermission(listener: (PermissionState) -> Unit) =
        permissionHandler.checkPermission(listener)

    fun launchRequest() {
        launcher.unregister()
    }

    companion object
}
