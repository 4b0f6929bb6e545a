package com.evdenor.manager;

/**
 * Used to notify registration request result
 */
interface RegistrationCallback {
    /**
     * Notifies registration result
     * @param result - instance of <code>HttpResponse</code>
     */
    void onSuccess(HttpResponse result);

    /**
     * Notifies registration result
     * @param result - instance of <code>HttpResponse</code>
     */
    void onFailure(HttpResponse result);
}
