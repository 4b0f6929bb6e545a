/*
 * Wraps one DeleteResponse so it can be passed as a Parcelable or Java-serialized; the parcel
 * holds only that nested response.
 */
package com.melraren.api.data.notifications.delete;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DeleteNotificationObject implements Parcelable, Serializable {
    public static final Creator<DeleteNotificationObject> CREATOR = new Creator<DeleteNotificationObject>() {
        @Override
        public DeleteNotificationObject createFromParcel(Parcel in) {
            return new DeleteNotificationObject(in);
        }

        @Override
        public DeleteNotificationObject[] newArray(int size) {
            return new DeleteNotificationObject[size];
        }
    };
    private DeleteResponse response;

    /**
     * Leaves response null until setResponse is called.
     */
    public DeleteNotificationObject() {
    }

    protected DeleteNotificationObject(Parcel in) {
        this.response = (DeleteResponse) in.readParcelable(DeleteResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The protected constructor reads this back with readParcelable using DeleteResponse's
        // class loader, so the two must stay in step; a null response round-trips as null.
        dest.writeParcelable(this.response, 0);
    }

    public DeleteResponse getResponse() {
        return this.response;
    }

    public void setResponse(DeleteResponse response) {
        this.response = response;
    }
}
