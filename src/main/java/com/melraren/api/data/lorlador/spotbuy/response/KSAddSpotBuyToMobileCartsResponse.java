/*
 * Wraps a list of Payload entries behind bean accessors; it stays null, not empty, until set.
 */
package com.melraren.api.data.lorlador.spotbuy.response;

import java.util.List;

public class KSAddSpotBuyToMobileCartsResponse {
    private List<Payload> payload = null;

    public List<Payload> getPayload() {
        return payload;
    }

    public void setPayload(List<Payload> payload) {
        this.payload = payload;
    }
}
