/*
 * Holds a single boolean result flag, which reads false until setPayload is called.
 */
package com.melraren.api.data.lorlador.cartitemremove;

public class KSDeleteCartEntryResponse {
    private boolean payload;

    public boolean isPayload() {
        return payload;
    }

    public void setPayload(boolean payload) {
        this.payload = payload;
    }
}
