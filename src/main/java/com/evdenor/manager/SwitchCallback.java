/*
 * Callback that reports success, or failure with a status string.
 */
package com.evdenor.manager;

public interface SwitchCallback {
    void onSuccess();

    void onFailure(String status);
}
