/*
 * Callback that receives the exception when configuration fails.
 */
package com.evdenor.manager;

public interface ConfigCallback {
    void onError(Exception error);
}
