package com.melraren.api.data.lorlador.savecartlabel;

import kd.c_2;

public class KSSaveCartLabelResponse {
    /**
     * A primitive, so a missing value reads as false, the same as an explicit false.
     */
    @c_2("payload")
    private boolean payload;

    public KSSaveCartLabelResponse() {
    }

    public boolean isPayload() {
        return payload;
    }

    public void setPayload(boolean payload) {
        this.payload = payload;
    }
}
