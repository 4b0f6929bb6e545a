/*
 * Holds a list of notification ids and a status flag, both strings, and moves them through a
 * Parcel in a fixed order: the id list first, then the flag.
 */
package com.melraren.api.data.notifications.delete;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class DeleteResponse implements Parcelable, Serializable {
    public static final Creator<DeleteResponse> CREATOR = new Creator<DeleteResponse>() {
        @Override
        public DeleteResponse createFromParcel(Parcel in) {
            return new DeleteResponse(in);
        }

        @Override
        public DeleteResponse[] newArray(int size) {
            return new DeleteResponse[size];
        }
    };
    /**
     * Has no default, so it is null for an instance built with the no-argument constructor.
     */
    private List<String> notificationIDs;
    private String statusFlag;

    public DeleteResponse() {
    }

    protected DeleteResponse(Parcel in) {
        // Reads must follow the write order in writeToParcel, or parcel data lands in the wrong
        // field; createStringArrayList returns a new ArrayList, or null if a null list was
        // written.
        this.notificationIDs = in.createStringArrayList();
        this.statusFlag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.notificationIDs);
        dest.writeString(this.statusFlag);
    }

    public List<String> getNotificationIDs() {
        return this.notificationIDs;
    }

    public String getStatusFlag() {
        return this.statusFlag;
    }

    public void setNotificationIDs(List<String> notificationIDs) {
        this.notificationIDs = notificationIDs;
    }

    public void setStatusFlag(String statusFlag) {
        this.statusFlag = statusFlag;
    }
}
