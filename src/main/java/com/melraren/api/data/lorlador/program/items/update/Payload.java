/*
 * Pairs the item that was added with a list of programs holding similar items. Each list entry
 * names a program and the ids of its matching items.
 */
package com.melraren.api.data.lorlador.program.items.update;

import java.util.List;

public class Payload {

    private LorlaDorItemData addedItem;
    /**
     * The setter stores the same list object it is given, and the getter returns that object. It
     * is null until the setter is called.
     */
    private List<ProgramWithSimilarItems> programsWithSimilarItemsList;

    public LorlaDorItemData getAddedItem() {
        return addedItem;
    }

    public List<ProgramWithSimilarItems> getProgramsWithSimilarItemsList() {
        return programsWithSimilarItemsList;
    }

    public void setAddedItem(LorlaDorItemData addedItem) {
        this.addedItem = addedItem;
    }

    public void setProgramsWithSimilarItemsList(List<ProgramWithSimilarItems> programsWithSimilarItemsList) {
        this.programsWithSimilarItemsList = programsWithSimilarItemsList;
    }
}
