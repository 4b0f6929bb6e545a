/*
 * Holds one int quantity behind bean accessors; because it is a primitive, it reads 0 until set.
 */
package com.melraren.api.data.lorlador.spotbuy.response;

public class OrderScanFoundAndPurchasable {
    private int quantity;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
