/*
 * Describes one purchasable item found by a barcode scan: its item id, a fixed location, a
 * quantity, the scanned barcode and a Product. The four object fields pass through a Parcel as
 * tagged values with writeValue, so nulls survive. The quantity is written as a bare int that
 * defaults to 0 when never set. CREATOR fills a new no-argument instance field by field, in the
 * order writeToParcel uses. Any change to the field list must be made on both sides at the same
 * position.
 */
package com.melraren.api.data.lorlador.barcodelookup;

import android.os.Parcel;
import android.os.Parcelable;

import com.melraren.api.data.product.Product;

import java.io.Serializable;

/**
 * Object used to hold purchasable items
 */
public class KSBarcodeLookupResponseOrderScanFoundAndPurchasable implements
        Serializable,
        Parcelable {
    private String itemId;
    private String fixedLocation;
    private int quantity;
    private String barcode;
    private Product product;

    /**
     * Getter for the item id
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * Setter for the item id
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Getter for the fixed location
     */
    public String getFixedLocation() {
        return fixedLocation;
    }

    /**
     * Setter for the fixed location
     */
    public void setFixedLocation(String fixedLocation) {
        this.fixedLocation = fixedLocation;
    }

    /**
     * Getter for the product
     */
    public Product getProductData() {
        return product;
    }

    /**
     * Setter for the product
     */
    public void setProductData(Product product) {
        this.product = product;
    }

    /**
     * Getter for the quantity
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     * Setter for the quantity
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Getter for the barcode
     */
    public String getBarcode() {
        return barcode;
    }

    /**
     * Setter for the barcode
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Leaves every field null and quantity at 0 until the setters or CREATOR fill them.
     */
    public KSBarcodeLookupResponseOrderScanFoundAndPurchasable() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(itemId);
        dest.writeValue(fixedLocation);
        // The int has no type tag, so it must be read with readInt at exactly this position,
        // between the fixed location and the barcode.
        dest.writeInt(quantity);
        dest.writeValue(barcode);
        // A non-null product must be a type writeValue accepts, such as a Parcelable or
        // Serializable object, or this write throws.
        dest.writeValue(product);
    }

    public final static Creator<KSBarcodeLookupResponseOrderScanFoundAndPurchasable> CREATOR = new Creator<KSBarcodeLookupResponseOrderScanFoundAndPurchasable>() {


        @SuppressWarnings({
                "unchecked"
        })
        public KSBarcodeLookupResponseOrderScanFoundAndPurchasable createFromParcel(Parcel in) {
            // Fields are assigned directly in write order: item id, fixed location, quantity,
            // barcode, product.
            KSBarcodeLookupResponseOrderScanFoundAndPurchasable purchasable = new KSBarcodeLookupResponseOrderScanFoundAndPurchasable();
            purchasable.itemId = ((String) in.readValue((String.class.getClassLoader())));
            purchasable.fixedLocation = ((String) in.readValue((String.class.getClassLoader())));
            purchasable.quantity = in.readInt();
            purchasable.barcode = ((String) in.readValue((String.class.getClassLoader())));
            // The Product class loader lets readValue resolve the product's class when rebuilding
            // it.
            purchasable.product = ((Product) in.readValue((Product.class.getClassLoader())));
            return purchasable;
        }

        public KSBarcodeLookupResponseOrderScanFoundAndPurchasable[] newArray(int size) {
            return (new KSBarcodeLookupResponseOrderScanFoundAndPurchasable[size]);
        }

    }
            ;

}
