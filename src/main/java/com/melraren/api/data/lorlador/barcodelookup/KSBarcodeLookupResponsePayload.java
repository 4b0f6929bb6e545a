package com.melraren.api.data.lorlador.barcodelookup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Object representing the payload of KSBarcodeLookupResponse
 */
public class KSBarcodeLookupResponsePayload implements
        Serializable,
        Parcelable {
    /**
     * Both lists start as null, so a payload with nothing set is parcelled with null lists and
     * comes back with null lists, not empty ones.
     */
    private List<LorlaDorProgramOrderScanDatum> lorlaDorProgramOrderScanData = null;
    private List<KSBarcodeLookupResponseNonPurchasableItem> nonPurchasableItems = null;

    /**
     * Getter for the list of program order scan data
     */
    public List<LorlaDorProgramOrderScanDatum> getLorlaDorProgramOrderScanData() {
        return lorlaDorProgramOrderScanData;
    }

    /**
     * Setter for the list of program order scan data
     */
    public void setLorlaDorProgramOrderScanData(List<LorlaDorProgramOrderScanDatum> lorlaDorProgramOrderScanData) {
        this.lorlaDorProgramOrderScanData = lorlaDorProgramOrderScanData;
    }

    /**
     * Getter for the list of nonpurchasable items
     */
    public List<KSBarcodeLookupResponseNonPurchasableItem> getNonPurchasableItems() {
        return nonPurchasableItems;
    }

    /**
     * Setter for the list of nonpurchasable items
     */
    public void setNonPurchasableItems(List<KSBarcodeLookupResponseNonPurchasableItem> nonPurchasableItems) {
        this.nonPurchasableItems = nonPurchasableItems;
    }

    public KSBarcodeLookupResponsePayload() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element with writeValue, so every element's own writeToParcel
        // runs. The two lists must be read back in this same order.
        dest.writeList(lorlaDorProgramOrderScanData);
        dest.writeList(nonPurchasableItems);
    }

    public final static Creator<KSBarcodeLookupResponsePayload> CREATOR = new Creator<KSBarcodeLookupResponsePayload>() {


        // The unchecked warning comes from assigning the raw ArrayList returned by readArrayList
        // to typed fields. The element types are only what the writer put in.
        @SuppressWarnings({
                "unchecked"
        })
        public KSBarcodeLookupResponsePayload createFromParcel(Parcel in) {
            // Built through the no-arg constructor. Both fields are then overwritten from the
            // parcel.
            KSBarcodeLookupResponsePayload payload = new KSBarcodeLookupResponsePayload();
            // readArrayList yields null for a list written as null
            payload.lorlaDorProgramOrderScanData = in.readArrayList((LorlaDorProgramOrderScanDatum.class.getClassLoader()));
            payload.nonPurchasableItems = in.readArrayList((KSBarcodeLookupResponseNonPurchasableItem.class.getClassLoader()));
            return payload;
        }

        public KSBarcodeLookupResponsePayload[] newArray(int size) {
            return (new KSBarcodeLookupResponsePayload[size]);
        }

    }
            ;

}
