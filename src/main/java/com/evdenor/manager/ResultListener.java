package com.evdenor.manager;

/**
 * Callback with one method for update details and one for error messages.
 */
public interface ResultListener {
    void onUpdate(String details);

    void onError(String errorMessage);

}
