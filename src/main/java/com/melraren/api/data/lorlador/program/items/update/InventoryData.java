/*
 * Holds five inventory quantities for an item as plain strings, each with its own getter and
 * setter. There is no parsing or checking here, so a caller that needs a number must parse the
 * value itself and handle null, blank or non-numeric text.
 */
package com.melraren.api.data.lorlador.program.items.update;

public class InventoryData {

    /**
     * Each quantity starts as null and stays null until its setter is called. Nothing here links
     * one value to another, so a minimum can be set above a maximum.
     */
    private String maximumQuantity;
    private String minimumQuantity;
    private String onHandQuantity;
    private String onOrderQuantity;
    private String reorderQuantity;

    public String getMaximumQuantity() {
        return maximumQuantity;
    }

    public String getMinimumQuantity() {
        return minimumQuantity;
    }

    public String getOnHandQuantity() {
        return onHandQuantity;
    }

    public String getOnOrderQuantity() {
        return onOrderQuantity;
    }

    public String getReorderQuantity() {
        return reorderQuantity;
    }

    public void setMaximumQuantity(String maximumQuantity) {
        this.maximumQuantity = maximumQuantity;
    }

    public void setMinimumQuantity(String minimumQuantity) {
        this.minimumQuantity = minimumQuantity;
    }

    public void setOnHandQuantity(String onHandQuantity) {
        this.onHandQuantity = onHandQuantity;
    }

    public void setOnOrderQuantity(String onOrderQuantity) {
        this.onOrderQuantity = onOrderQuantity;
    }

    public void setReorderQuantity(String reorderQuantity) {
        this.reorderQuantity = reorderQuantity;
    }
}
