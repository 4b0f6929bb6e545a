package com.melraren.api.data.lorlador.barcodelookup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Represents orderscan data with purchaseable items wrapped up in lists
 */
public class LorlaDorProgramOrderScanDatum implements
        Serializable,
        Parcelable {
    /**
     * Program details for one order scan entry, with its purchasable items in
     * orderScanFoundAndPurchasable.
     */
    private String programId;
    private String programName;
    private String accountNumber;
    /**
     * Starts as null, so an entry with no items set is parcelled and restored as a null list, not
     * an empty one.
     */
    private List<KSBarcodeLookupResponseOrderScanFoundAndPurchasable> orderScanFoundAndPurchasable = null;

    /**
     * Getter for the program id
     */
    public String getProgramId() {
        return programId;
    }

    /**
     * Setter for the program id
     */
    public void setProgramId(String programId) {
        this.programId = programId;
    }

    /**
     * Getter for the program name
     */
    public String getProgramName() {
        return programName;
    }

    /**
     * Setter for the program name
     */
    public void setProgramName(String programName) {
        this.programName = programName;
    }

    /**
     * Getter for the account number
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Setter for the account number
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Getter for the list of purchaseable items
     */
    public List<KSBarcodeLookupResponseOrderScanFoundAndPurchasable> getOrderScanFoundAndPurchasable() {
        return orderScanFoundAndPurchasable;
    }

    /**
     * Setter for the list of purchaseable items
     */
    public void setOrderScanFoundAndPurchasable(List<KSBarcodeLookupResponseOrderScanFoundAndPurchasable> orderScanFoundAndPurchasable) {
        this.orderScanFoundAndPurchasable = orderScanFoundAndPurchasable;
    }

    public LorlaDorProgramOrderScanDatum() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Three nullable strings are written with writeValue, then the item list. createFromParcel
     * reads them back in this order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(programId);
        dest.writeValue(programName);
        dest.writeValue(accountNumber);
        // Each list element is written with writeValue, which calls that item's writeToParcel and
        // so nests its five-field layout inside this parcel.
        dest.writeList(orderScanFoundAndPurchasable);
    }

    public final static Creator<LorlaDorProgramOrderScanDatum> CREATOR = new Creator<LorlaDorProgramOrderScanDatum>() {


        // The unchecked warning comes from assigning the raw ArrayList returned by readArrayList
        // to the typed list field.
        @SuppressWarnings({
                "unchecked"
        })
        public LorlaDorProgramOrderScanDatum createFromParcel(Parcel in) {
            // Fields are set directly instead of through the setters, so the setters play no part
            // in unparcelling.
            LorlaDorProgramOrderScanDatum datum = new LorlaDorProgramOrderScanDatum();
            datum.programId = ((String) in.readValue((String.class.getClassLoader())));
            datum.programName = ((String) in.readValue((String.class.getClassLoader())));
            // The purchasable item's class loader, passed on the next read, is what lets each
            // nested Creator be found.
            datum.accountNumber = ((String) in.readValue((String.class.getClassLoader())));
            // readArrayList yields null for a list written as null
            datum.orderScanFoundAndPurchasable = in.readArrayList((KSBarcodeLookupResponseOrderScanFoundAndPurchasable.class.getClassLoader()));
            return datum;
        }

        public LorlaDorProgramOrderScanDatum[] newArray(int size) {
            return (new LorlaDorProgramOrderScanDatum[size]);
        }

    }
            ;

}
