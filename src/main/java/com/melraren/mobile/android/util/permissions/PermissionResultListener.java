/*
 * Callback that receives one PermissionState value as a permission result.
 */
package com.melraren.mobile.android.util.permissions;

public interface PermissionResultListener {
    void onPermissionResult(PermissionState result);
}
