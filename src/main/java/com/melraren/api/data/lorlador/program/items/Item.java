/*
 * Gathers one item's identifiers, descriptions, prices, pack sizes, quantity limits and locations,
 * and links nested DurableLocation, InventoryData, Product and DispenseData objects. Each getter
 * returns the stored value or reference directly and each setter overwrites it, so nested objects
 * are shared with whoever set or fetched them. Nothing is computed or cross-checked between
 * fields.
 */
package com.melraren.api.data.lorlador.program.items;

import com.melraren.api.data.lorlador.program.items.update.InventoryData;
import com.melraren.api.data.product.Product;

public class Item {
    private String itemId;
    private String customerPartNumber;
    private String description;
    /**
     * List price is a nullable Double while unit price on the next line is a String, so the two
     * cannot be compared or combined without parsing the latter first.
     */
    private Double productListPrice;
    private String productUnitPrice;
    /**
     * Both flags are Boolean wrappers that default to null; their accessors drop the is prefix, as
     * getDurable/setDurable and getDummyItem/setDummyItem, so JavaBeans introspection sees
     * properties named durable and dummyItem.
     */
    private Boolean isDurable;
    private Boolean isDummyItem;
    private String vendorPartNumber;
    private String productImage;
    private String productBrand;
    private String productDescription;
    private String productCode;
    /**
     * Base price is another nullable Double, where null means never set and is distinct from 0.0.
     */
    private Double productBasePrice;
    /**
     * Maximum and minimum quantities are Strings with no numeric check, so nothing here ensures
     * the minimum stays at or below the maximum.
     */
    private String maximumQuantity;
    private String minimumQuantity;
    /**
     * These three pack counts are primitive ints, so an unset count reads 0, the same as an
     * explicit zero; check for 0 before dividing by any of them.
     */
    private int sellPackQuantity;
    private int shipPackQuantity;
    private int contentUnitQuantity;
    /**
     * A plain String held separately from the structured durableLocation below; setting one
     * neither clears nor checks the other.
     */
    private String fixedLocation;
    private DurableLocation durableLocation;
    private InventoryData inventoryData;
    /**
     * Held by reference; getProduct hands back this same object, so changes made through it show
     * up in this Item too.
     */
    private Product product;
    private DispenseData dispenseData;


    public int getContentUnitQuantity() {
        return contentUnitQuantity;
    }


    public String getCustomerPartNumber() {
        return customerPartNumber;
    }


    public String getDescription() {
        return description;
    }

    public DispenseData getDispenseData() {
        return dispenseData;
    }

    /**
     * Returns the wrapper itself, possibly null; testing it directly in an if statement unboxes it
     * and throws NullPointerException when unset.
     */
    public Boolean getDummyItem() {
        return isDummyItem;
    }

    public Boolean getDurable() {
        return isDurable;
    }


    public DurableLocation getDurableLocation() {
        return durableLocation;
    }


    public String getFixedLocation() {
        return fixedLocation;
    }


    public InventoryData getInventoryData() {
        return inventoryData;
    }


    public String getItemId() {
        return itemId;
    }


    public String getMaximumQuantity() {
        return maximumQuantity;
    }


    public String getMinimumQuantity() {
        return minimumQuantity;
    }

    public Product getProduct() {
        return product;
    }


    public Double getProductBasePrice() {
        return productBasePrice;
    }


    public String getProductBrand() {
        return productBrand;
    }


    public String getProductCode() {
        return productCode;
    }


    public String getProductDescription() {
        return productDescription;
    }


    public String getProductImage() {
        return productImage;
    }


    public Double getProductListPrice() {
        return productListPrice;
    }


    public String getProductUnitPrice() {
        return productUnitPrice;
    }


    public int getSellPackQuantity() {
        return sellPackQuantity;
    }

    public int getShipPackQuantity() {
        return shipPackQuantity;
    }


    public String getVendorPartNumber() {
        return vendorPartNumber;
    }

    public void setContentUnitQuantity(int contentUnitQuantity) {
        this.contentUnitQuantity = contentUnitQuantity;
    }

    public void setCustomerPartNumber(String customerPartNumber) {
        this.customerPartNumber = customerPartNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDispenseData(DispenseData dispenseData) {
        this.dispenseData = dispenseData;
    }

    public void setDummyItem(Boolean dummyItem) {
        isDummyItem = dummyItem;
    }

    public void setDurable(Boolean durable) {
        isDurable = durable;
    }

    public void setDurableLocation(DurableLocation durableLocation) {
        this.durableLocation = durableLocation;
    }

    public void setFixedLocation(String fixedLocation) {
        this.fixedLocation = fixedLocation;
    }

    /**
     * Stores the caller's object without copying; null is accepted, after which getInventoryData
     * returns null.
     */
    public void setInventoryData(InventoryData inventoryData) {
        this.inventoryData = inventoryData;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMaximumQuantity(String maximumQuantity) {
        this.maximumQuantity = maximumQuantity;
    }

    public void setMinimumQuantity(String minimumQuantity) {
        this.minimumQuantity = minimumQuantity;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProductBasePrice(Double productBasePrice) {
        this.productBasePrice = productBasePrice;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductListPrice(Double productListPrice) {
        this.productListPrice = productListPrice;
    }

    public void setProductUnitPrice(String productUnitPrice) {
        this.productUnitPrice = productUnitPrice;
    }

    public void setSellPackQuantity(int sellPackQuantity) {
        this.sellPackQuantity = sellPackQuantity;
    }

    public void setShipPackQuantity(int shipPackQuantity) {
        this.shipPackQuantity = shipPackQuantity;
    }

    public void setVendorPartNumber(String vendorPartNumber) {
        this.vendorPartNumber = vendorPartNumber;
    }
}
