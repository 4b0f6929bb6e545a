package com.evdenor.manager;

/**
 * Outcome of a fetch: onSuccess2 for status 200 or 202, onFailure for any other.
 */
interface InAppFetchListener {
    void onSuccess2(HttpResponse response);

    void onFailure(HttpResponse response);
}
