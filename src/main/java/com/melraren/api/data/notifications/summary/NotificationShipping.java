/*
 * One shipment record from a notification: a tracking number and two install-related strings. Gson
 * maps the JSON key "number" to trackingNumber and fills the other two by field name, and the
 * object also round-trips through a Parcel.
 */
package com.melraren.api.data.notifications.summary;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class NotificationShipping implements Parcelable, Serializable {
    public static final Creator<NotificationShipping> CREATOR = new Creator<NotificationShipping>() {
        @Override
        public NotificationShipping createFromParcel(Parcel in) {
            return new NotificationShipping(in);
        }

        @Override
        public NotificationShipping[] newArray(int size) {
            return new NotificationShipping[size];
        }
    };
    private String shipInstall;
    private String totalInstall;
    @SerializedName("number")
    private String trackingNumber;

    /**
     * Argument order is tracking number, ship install, total install, which differs from the field
     * declaration order but matches the parcel order.
     */
    public NotificationShipping(String trackingNumber, String shipInstall, String totalInstall) {
        this.trackingNumber = trackingNumber;
        this.shipInstall = shipInstall;
        this.totalInstall = totalInstall;
    }

    /**
     * Reads trackingNumber, shipInstall and totalInstall in the order writeToParcel writes them;
     * reordering only one side would swap values between fields after a round trip.
     */
    protected NotificationShipping(Parcel in) {
        this.trackingNumber = in.readString();
        this.shipInstall = in.readString();
        this.totalInstall = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so unset fields survive
        // the trip.
        dest.writeString(this.trackingNumber);
        dest.writeString(this.shipInstall);
        dest.writeString(this.totalInstall);
    }

    public String getShipInstall() {
        return this.shipInstall;
    }

    public String getTotalInstall() {
        return this.totalInstall;
    }

    public String getTrackingNumber() {
        return this.trackingNumber;
    }

    public void setShipInstall(String shipInstall) {
        this.shipInstall = shipInstall;
    }

    public void setTotalInstall(String totalInstall) {
        this.totalInstall = totalInstall;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
