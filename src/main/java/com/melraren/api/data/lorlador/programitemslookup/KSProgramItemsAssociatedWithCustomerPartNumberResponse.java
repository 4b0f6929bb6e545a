/*
 * Wraps a Payload list behind bean accessors; the list stays null, not empty, until set.
 */
package com.melraren.api.data.lorlador.programitemslookup;

import java.util.List;

public class KSProgramItemsAssociatedWithCustomerPartNumberResponse {
    private List<Payload> payload = null;

    public List<Payload> getPayload() {
        return payload;
    }

    public void setPayload(List<Payload> payload) {
        this.payload = payload;
    }
}
