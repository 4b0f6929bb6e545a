/*
 * Callback for failed requests; BaseNetworkRequest uses it for offline failures.
 */
package com.evdenor.manager;

interface ErrorListener {
    void onError(HttpResponse messageInfo);
}
