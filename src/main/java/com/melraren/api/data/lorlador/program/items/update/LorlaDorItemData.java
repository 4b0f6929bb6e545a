/*
 * Describes one item in a program: the company, program and item identifiers, customer and vendor
 * part numbers, a customer description, a fixed location, and a nested InventoryData with its
 * quantities. Every field is a string except that nested object, and each setter stores its value
 * as given, with no checks.
 */
package com.melraren.api.data.lorlador.program.items.update;

public class LorlaDorItemData {

    private String companyId;
    private String customerDescription;
    private String customerPartNumber;
    private String fixedLocation;
    /**
     * Stores the reference the setter receives, so changes made to that InventoryData elsewhere
     * are seen here too. It is null until setInventoryData is called.
     */
    private InventoryData inventoryData;
    private String itemId;
    private String programId;
    private String vendorPartNumber;

    public String getCompanyId() {
        return companyId;
    }

    public String getCustomerDescription() {
        return customerDescription;
    }

    public String getCustomerPartNumber() {
        return customerPartNumber;
    }

    public String getFixedLocation() {
        return fixedLocation;
    }

    /**
     * May return null, so a caller must check the result before reading quantities from it.
     */
    public InventoryData getInventoryData() {
        return inventoryData;
    }

    public String getItemId() {
        return itemId;
    }

    public String getProgramId() {
        return programId;
    }

    public String getVendorPartNumber() {
        return vendorPartNumber;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCustomerDescription(String customerDescription) {
        this.customerDescription = customerDescription;
    }

    public void setCustomerPartNumber(String customerPartNumber) {
        this.customerPartNumber = customerPartNumber;
    }

    public void setFixedLocation(String fixedLocation) {
        this.fixedLocation = fixedLocation;
    }

    public void setInventoryData(InventoryData inventoryData) {
        this.inventoryData = inventoryData;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setVendorPartNumber(String vendorPartNumber) {
        this.vendorPartNumber = vendorPartNumber;
    }
}
