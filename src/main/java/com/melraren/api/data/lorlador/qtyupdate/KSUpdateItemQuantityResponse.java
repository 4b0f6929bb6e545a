/*
 * Wraps the response to an item quantity update around a single payload, whose type comes from the
 * cart package.
 */
package com.melraren.api.data.lorlador.qtyupdate;

import com.melraren.api.data.lorlador.cart.KSUpdateItemQuantityResponsePayload;

public class KSUpdateItemQuantityResponse {

    /**
     * Null until setPayload is called.
     */
    private KSUpdateItemQuantityResponsePayload payload;

    public KSUpdateItemQuantityResponsePayload getPayload() {
        return payload;
    }

    public void setPayload(KSUpdateItemQuantityResponsePayload payload) {
        this.payload = payload;
    }
}
