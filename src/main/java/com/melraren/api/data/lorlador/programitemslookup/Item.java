/*
 * Describes one item returned by a program items lookup: its id, a description and a fixed
 * location, all held as plain strings with no validation.
 */
package com.melraren.api.data.lorlador.programitemslookup;

public class Item {
    private String description;
    private String fixedLocation;
    private String itemId;

    public String getDescription() {
        return description;
    }

    public String getFixedLocation() {
        return fixedLocation;
    }

    public String getItemId() {
        return itemId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFixedLocation(String fixedLocation) {
        this.fixedLocation = fixedLocation;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
