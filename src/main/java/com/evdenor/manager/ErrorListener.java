package com.evdenor.manager;

interface ErrorListener {
    void onError(MessageInfo messageInfo);
}
