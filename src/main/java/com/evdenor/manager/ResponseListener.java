/*
 * Receives a request's success or failure, each with an HttpResponse and an extra string.
 */
package com.evdenor.manager;

interface ResponseListener {
    void onSuccess(HttpResponse responseObject, String data);

    void onFailure(HttpResponse responseObject, String data);
}
