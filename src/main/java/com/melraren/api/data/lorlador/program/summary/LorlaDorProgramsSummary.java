/*
 * Wraps a single Payload object behind bean accessors; the payload stays null until set.
 */
package com.melraren.api.data.lorlador.program.summary;

public class LorlaDorProgramsSummary {
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }
}
