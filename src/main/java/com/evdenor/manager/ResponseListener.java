package com.evdenor.manager;

/**
 * Request outcome callback; the second argument carries the caller's extra data.
 */
interface ResponseListener {
    void onSuccess(MessageInfo responseObject, String data);

    void onFailure(MessageInfo responseObject, String data);
}
