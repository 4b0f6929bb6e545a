/*
 * One item line from a notification: description, item number, ordered count and shipped count,
 * all as strings. Gson fills it using the short keys "itemNbr", "nbrOrd" and "nbrShip", while
 * itemDesc is matched by its field name. The same four strings also pass through a Parcel in a
 * fixed order, so the object can travel between Android components.
 */
package com.melraren.api.data.notifications.summary;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class NotificationItems implements Parcelable, Serializable {
    public static final Creator<NotificationItems> CREATOR = new Creator<NotificationItems>() {
        @Override
        public NotificationItems createFromParcel(Parcel in) {
            return new NotificationItems(in);
        }

        @Override
        public NotificationItems[] newArray(int size) {
            return new NotificationItems[size];
        }
    };
    private String itemDesc;
    @SerializedName("itemNbr")
    private String itemNumber;
    @SerializedName("nbrOrd")
    private String numberOrdered;
    /**
     * Counts stay strings as received; nothing here checks that they are numeric or that shipped
     * does not exceed ordered.
     */
    @SerializedName("nbrShip")
    private String numberShipped;

    /**
     * Reads the four strings in the order writeToParcel writes them (description, number, ordered,
     * shipped); a change on one side must be mirrored on the other.
     */
    protected NotificationItems(Parcel in) {
        this.itemDesc = in.readString();
        this.itemNumber = in.readString();
        this.numberOrdered = in.readString();
        this.numberShipped = in.readString();
    }

    /**
     * Stores the arguments as given, nulls included; the argument order matches the parcel order.
     */
    public NotificationItems(String itemDesc, String itemNumber, String numberOrdered, String numberShipped) {
        this.itemDesc = itemDesc;
        this.itemNumber = itemNumber;
        this.numberOrdered = numberOrdered;
        this.numberShipped = numberShipped;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemDesc);
        dest.writeString(this.itemNumber);
        dest.writeString(this.numberOrdered);
        dest.writeString(this.numberShipped);
    }

    public String getItemDesc() {
        return this.itemDesc;
    }

    public String getItemNumber() {
        return this.itemNumber;
    }

    public String getNumberOrdered() {
        return this.numberOrdered;
    }

    public String getNumberShipped() {
        return this.numberShipped;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setNumberOrdered(String numberOrdered) {
        this.numberOrdered = numberOrdered;
    }

    public void setNumberShipped(String numberShipped) {
        this.numberShipped = numberShipped;
    }
}
