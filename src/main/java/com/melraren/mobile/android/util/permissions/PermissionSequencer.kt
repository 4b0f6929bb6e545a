package com.melraren.mobile.android.util.permissions

import androidx.appcompat.app.AppCompatActivity

/**
 * Handles the sequential requesting of multiple permissions of various [String] types. For example:
 * [Manifest.permission.CAMERA] and [Manifest.permission.ACCESS_FINE_LOCATION] can be requested in a
 * controlled way where they are dependent upon one another.
 */
class PermissionSequencer(
    private val activity: AppCompatActivity,
    private val launchPermissionRequest: (String) -> Unit,
) {
    /**
     * Class containing the permission [type] (ex. [Manifest.permission.CAMERA]) and the
     * [permissionUtil] ([SinglePermissionHandler]) - the utility that is responsible for requesting and
     * keeping track of the permission lifecycle.
     */
    inner class PermissionItem(
        val type: String,
        val permissionUtil: SinglePermissionHandler,
    )

    /**
     * Read only by setPermissions, which rebuilds permissionItems from it.
     */
    private val permissionTypes = mutableListOf<String>()

    private val permissionItems = mutableListOf<PermissionItem>()
    /**
     * The item whose checks and results are being handled; null until setPermissions receives at
     * least one type.
     */
    private var currentItem: PermissionItem? = null

    /**
     * Handles the activity permission result for the current permission item. [permissionResults]
     * maps each permission type to whether it has been granted.
     */
    fun onPermissionResults(permissionResults: Map<String, Boolean>) {
        currentItem?.let {
            // A result map without this type counts as denied.
            val isGranted = permissionResults[it.type] ?: false
            it.permissionUtil.onRequestResult(isGranted)
        }
    }

    /**
     * Request the current permission in the process. If the permission has been permanently denied,
     * the app settings are opened instead.
     */
    fun requestCurrentPermission() =
        currentItem?.permissionUtil?.requestPermission()

    /**
     * Checks permission for all [PermissionItem] permission types that are part of this class.
     * Includes checking if the user has responded with "Don't ask me again" in the past and can opt
     * to go into settings.
     *
     * @param listener callback notifying the calling fragment or activity of permission state.
     * If permission state has reached [PermissionState.ALL_GRANTED] it means that the requested
     * permission has been successfully granted and the caller can proceed.
     *
     * Important Note: the denied states and [PermissionState.ALL_GRANTED] are mutually
     * exclusive. Either they have been granted all permissions or denied permission.
     */
    fun requestPermissions(listener: ((String, PermissionState) -> Unit)) {
        currentItem?.let { curItem ->
            curItem.permissionUtil.checkPermission { state ->
                listener.invoke(curItem.type, state)

                // Only GRANTED advances. Any other state ends the chain and leaves currentItem on
                // this item, so requestCurrentPermission asks for the same permission again.
                if (state == PermissionState.GRANTED) {
                    // indexOf returns -1 if setPermissions replaced the items meanwhile; -1 is
                    // below size - 1, so the chain continues from index 0.
                    val curItemIndex = permissionItems.indexOf(curItem)

                    if (permissionItems.isNotEmpty() && curItemIndex < permissionItems.size - 1) {
                        // There are additional permission items that need to be requested and granted. Request the
                        // next item.
                        currentItem = permissionItems[curItemIndex + 1]

                        // Recurses with the same listener; each step reports its own type before
                        // ALL_GRANTED is sent.
                        requestPermissions(listener)
                    } else {
                        listener.invoke(ALL_PERMISSION_REQUESTS, PermissionState.ALL_GRANTED)
                        // Resets to the first item so a later requestPermissions walks the
                        // sequence again.
                        currentItem = permissionItems.firstOrNull()
                    }
                }
            }
        }
    }

    /**
     * Set the permissions to be requested - order matters.
     */
    fun setPermissions(permissions: List<String>) {
        // Replacing the list discards every earlier handler together with its state and listener.
        permissionTypes.clear()
        permissionTypes.addAll(permissions)

        permissionItems.clear()
        permissionTypes.forEach {
            permissionItems.add(
                PermissionItem(
                    type = it,
                    permissionUtil = SinglePermissionHandler(
                        activity = activity,
                        permissionType = it,
                        launchPermissionRequest = launchPermissionRequest,
                    ),
                )
            )
        }

        currentItem = permissionItems.firstOrNull()
    }

    companion object {
        /**
         * Permission request constant to notify caller that all permissions have been granted.
         */
        const val ALL_PERMISSION_REQUESTS = "ALL_PERMISSION_REQUESTS"
    }
}
