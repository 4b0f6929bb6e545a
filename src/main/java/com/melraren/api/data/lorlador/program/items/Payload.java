/*
 * Pairs one ProgramData with its Paging details; both start null and are set independently, so
 * either may be absent when read.
 */
package com.melraren.api.data.lorlador.program.items;

public class Payload {
    private ProgramData programData;
    private Paging paging;

    public Paging getPaging() {
        return paging;
    }

    public ProgramData getProgramData() {
        return programData;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public void setProgramData(ProgramData programData) {
        this.programData = programData;
    }
}
