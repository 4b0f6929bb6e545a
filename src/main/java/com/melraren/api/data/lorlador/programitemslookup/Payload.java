package com.melraren.api.data.lorlador.programitemslookup;

import java.util.List;

public class Payload {
    private List<Item> items = null;
    /**
     * Resolves to the Program class in this package, since none is imported.
     */
    private Program program;

    public List<Item> getItems() {
        return items;
    }

    public Program getProgram() {
        return program;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setProgram(Program program) {
        this.program = program;
    }
}
