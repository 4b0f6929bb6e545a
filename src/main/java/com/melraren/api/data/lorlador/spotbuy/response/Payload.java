/*
 * Mutable result of a cart operation: a cart code, a failure flag, a list of items that cannot be
 * bought, a list of scanned items that were found and can be bought, and a program id. Setters
 * store each reference as given and getters return it unchanged.
 */
package com.melraren.api.data.lorlador.spotbuy.response;

import com.melraren.api.data.lorlador.addtocart.response.NonPurchasableItem;

import java.util.List;

public class Payload {
    private String cartCode;
    /**
     * Primitive, so it is false when never set; it is read through isHasFailureCreatingCart.
     */
    private boolean hasFailureCreatingCart;
    /**
     * Both lists start null, not empty, so callers must check for null before iterating either
     * one.
     */
    private List<NonPurchasableItem> nonPurchasableItems = null;
    private List<OrderScanFoundAndPurchasable> orderScanFoundAndPurchasable = null;
    private String programId;

    public String getCartCode() {
        return cartCode;
    }

    public List<NonPurchasableItem> getNonPurchasableItems() {
        return nonPurchasableItems;
    }

    public List<OrderScanFoundAndPurchasable> getOrderScanFoundAndPurchasable() {
        return orderScanFoundAndPurchasable;
    }

    public String getProgramId() {
        return programId;
    }

    public boolean isHasFailureCreatingCart() {
        return hasFailureCreatingCart;
    }

    public void setCartCode(String cartCode) {
        this.cartCode = cartCode;
    }

    public void setHasFailureCreatingCart(boolean hasFailureCreatingCart) {
        this.hasFailureCreatingCart = hasFailureCreatingCart;
    }

    public void setNonPurchasableItems(List<NonPurchasableItem> nonPurchasableItems) {
        this.nonPurchasableItems = nonPurchasableItems;
    }

    public void setOrderScanFoundAndPurchasable(List<OrderScanFoundAndPurchasable> orderScanFoundAndPurchasable) {
        this.orderScanFoundAndPurchasable = orderScanFoundAndPurchasable;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }
}
