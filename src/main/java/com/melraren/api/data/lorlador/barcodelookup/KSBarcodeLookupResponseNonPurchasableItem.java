/*
 * Describes a scanned barcode that cannot be purchased, holding a message and the barcode itself.
 * Both strings pass through a Parcel with writeValue and readValue, so each carries a type tag and
 * a null value round-trips as null. CREATOR rebuilds instances through the protected Parcel
 * constructor, while the public no-argument constructor and setters serve other code.
 */
package com.melraren.api.data.lorlador.barcodelookup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class KSBarcodeLookupResponseNonPurchasableItem implements
        Serializable,
        Parcelable {
    private String message;
    private String barcode;

    /**
     * Getter for the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Setter for the message
     */
    public void setMessage(String message) {
        this.message = message;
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
     * Proper implementation of Parcelable
     */
    protected KSBarcodeLookupResponseNonPurchasableItem(Parcel in) {
        // The message must be read before the barcode, mirroring writeToParcel. Swapping either
        // side would swap the two strings silently, since both are strings.
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        this.barcode = ((String) in.readValue((String.class.getClassLoader())));
    }

    public KSBarcodeLookupResponseNonPurchasableItem() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes message then barcode as tagged values, the order the Parcel constructor reads
        // them.
        dest.writeValue(message);
        dest.writeValue(barcode);
    }

    public final static Creator<KSBarcodeLookupResponseNonPurchasableItem> CREATOR = new Creator<KSBarcodeLookupResponseNonPurchasableItem>() {


        @SuppressWarnings({
                "unchecked"
        })
        public KSBarcodeLookupResponseNonPurchasableItem createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which keeps the read order in one place.
            return new KSBarcodeLookupResponseNonPurchasableItem(in);
        }

        public KSBarcodeLookupResponseNonPurchasableItem[] newArray(int size) {
            return (new KSBarcodeLookupResponseNonPurchasableItem[size]);
        }

    }
            ;

}
