/*
 * Names one program by id and name and lists item ids within it. It is the element type of the
 * similar-items list in this package's Payload.
 */
package com.melraren.api.data.lorlador.program.items.update;

import java.util.List;

public class ProgramWithSimilarItems {
    /**
     * Kept as the list passed to the setter, in that list's order. It may be null or empty.
     */
    private List<String> itemIds;
    private String programId;
    private String programName;

    public List<String> getItemIds() {
        return itemIds;
    }

    public String getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
