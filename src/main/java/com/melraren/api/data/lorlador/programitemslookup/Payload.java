/*
 * Result of a program items lookup: the program, typed as the programslookup Program, plus the
 * list of its items.
 */
package com.melraren.api.data.lorlador.programitemslookup;

import com.melraren.api.data.lorlador.programslookup.Program;

import java.util.List;

public class Payload {
    /**
     * Null, not empty, until setItems is called.
     */
    private List<Item> items = null;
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
