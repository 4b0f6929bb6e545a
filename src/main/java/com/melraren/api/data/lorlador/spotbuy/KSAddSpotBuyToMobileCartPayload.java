/*
 * Mutable request body that holds an account number, a program id and a list of items to add to a
 * cart, with plain getters and setters that store values as given and do no checking.
 */
package com.melraren.api.data.lorlador.spotbuy;

import java.util.List;

public class KSAddSpotBuyToMobileCartPayload {
    private String accountNumber;
    /**
     * Starts null rather than empty, so getItems returns null until setItems is called.
     */
    private List<AddToCartSpotBuyItem> items = null;
    private String programId;

    public String getAccountNumber() {
        return accountNumber;
    }

    public List<AddToCartSpotBuyItem> getItems() {
        return items;
    }

    public String getProgramId() {
        return programId;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setItems(List<AddToCartSpotBuyItem> items) {
        this.items = items;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }
}
