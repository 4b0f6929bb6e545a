/*
 * Holds one page of an address search result: the page position and size figures, the query text
 * and the list of AddressGpl items on that page. Instances move between Android components through
 * a Parcel, and can also go through Java serialization. The Parcel constructor and writeToParcel
 * must agree on field order, and that order differs from the order the fields are declared in.
 */
package com.melraren.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressesPage implements Parcelable, Serializable {

    private int currentPage;
    private ArrayList<AddressGpl> items;
    private int pageCount;
    private String query;
    private int resultsPerPage;
    private int totalNumberOfItems;

    public AddressesPage() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them. Reordering only one side shifts
     * every later read onto the wrong field.
     */
    protected AddressesPage(Parcel in) {
        currentPage = in.readInt();
        totalNumberOfItems = in.readInt();
        pageCount = in.readInt();
        resultsPerPage = in.readInt();
        query = in.readString();
        // Each item is rebuilt with AddressGpl.CREATOR. A list written as null comes back as null,
        // not as an empty list.
        items = in.createTypedArrayList(AddressGpl.CREATOR);
    }

    /**
     * The Android framework finds this static field by name to recreate pages from a Parcel.
     */
    public static final Creator<AddressesPage> CREATOR = new Creator<AddressesPage>() {
        @Override
        public AddressesPage createFromParcel(Parcel in) {
            return new AddressesPage(in);
        }

        @Override
        public AddressesPage[] newArray(int size) {
            return new AddressesPage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this page.
     */
    public ArrayList<AddressGpl> getItems() {
        return items;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getQuery() {
        return query;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }

    public int getTotalNumberOfItems() {
        return totalNumberOfItems;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setItems(ArrayList<AddressGpl> items) {
        this.items = items;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setResultsPerPage(int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    public void setTotalNumberOfItems(int totalNumberOfItems) {
        this.totalNumberOfItems = totalNumberOfItems;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here (current page, total items, page count, results per page, query, items)
        // is the contract the Parcel constructor reads back.
        parcel.writeInt(currentPage);
        parcel.writeInt(totalNumberOfItems);
        parcel.writeInt(pageCount);
        parcel.writeInt(resultsPerPage);
        parcel.writeString(query);
        parcel.writeTypedList(items);

    }
}
