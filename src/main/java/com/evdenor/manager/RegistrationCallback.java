package com.evdenor.manager;

/**
 * Used to notify registration request result
 */
interface RegistrationCallback {
    /**
     * Notifies registration result
     * @param result - instance of <code>MessageInfo</code>
     */
    void onSuccess(MessageInfo result);

    /**
     * Notifies registration result
     * @param result - instance of <code>MessageInfo</code>
     */
    void onFailure(MessageInfo result);
}
