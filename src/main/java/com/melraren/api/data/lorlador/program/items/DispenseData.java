/*
 * Holds an availability flag, a unit label and five dispense values for an item, all nullable,
 * none derived from another.
 */
package com.melraren.api.data.lorlador.program.items;

public class DispenseData {
    /**
     * A Boolean wrapper rather than boolean, so it has three states: true, false, and null when
     * never set; unboxing it into a boolean while null throws NullPointerException.
     */
    private Boolean dispenseDataAvailable;
    private String customerDispenseUnit;
    /**
     * The max, min, on-hand, on-order and reorder values are Strings, so any arithmetic or
     * comparison needs the caller to parse them and handle null or non-numeric text.
     */
    private String maxDispense;
    private String minDispense;
    private String onHandDispense;
    private String onOrderDispense;
    private String reorderDispense;


    public String getCustomerDispenseUnit() {
        return customerDispenseUnit;
    }

    public Boolean getDispenseDataAvailable() {
        return dispenseDataAvailable;
    }

    public String getMaxDispense() {
        return maxDispense;
    }

    public String getMinDispense() {
        return minDispense;
    }

    public String getOnHandDispense() {
        return onHandDispense;
    }

    public String getOnOrderDispense() {
        return onOrderDispense;
    }

    public String getReorderDispense() {
        return reorderDispense;
    }

    public void setCustomerDispenseUnit(String customerDispenseUnit) {
        this.customerDispenseUnit = customerDispenseUnit;
    }

    public void setDispenseDataAvailable(Boolean dispenseDataAvailable) {
        this.dispenseDataAvailable = dispenseDataAvailable;
    }

    public void setMaxDispense(String maxDispense) {
        this.maxDispense = maxDispense;
    }

    public void setMinDispense(String minDispense) {
        this.minDispense = minDispense;
    }

    public void setOnHandDispense(String onHandDispense) {
        this.onHandDispense = onHandDispense;
    }

    public void setOnOrderDispense(String onOrderDispense) {
        this.onOrderDispense = onOrderDispense;
    }

    public void setReorderDispense(String reorderDispense) {
        this.reorderDispense = reorderDispense;
    }
}
