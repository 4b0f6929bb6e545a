/*
 * Holds the boolean result of a save cart label call.
 */
package com.melraren.api.data.lorlador.savecartlabel;

import com.google.gson.annotations.SerializedName;

public class KSSaveCartLabelResponse {
    /**
     * Gson fills this field from the JSON key named payload. If that key is missing, the field
     * keeps its default of false.
     */
    @SerializedName("payload")
    private boolean payload;

    /**
     * This no-argument constructor lets Gson create an instance with the field at false before
     * filling it.
     */
    public KSSaveCartLabelResponse() {
    }

    public boolean isPayload() {
        return payload;
    }

    public void setPayload(boolean payload) {
        this.payload = payload;
    }
}
