/*
 * Holds an item number and a quantity, both as strings, so nothing here parses or checks the
 * quantity; each is null until set.
 */
package com.melraren.api.data.lorlador.spotbuy;

public class AddToCartSpotBuyItem {
    private String itemNumber;
    private String quantity;

    public String getItemNumber() {
        return itemNumber;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
