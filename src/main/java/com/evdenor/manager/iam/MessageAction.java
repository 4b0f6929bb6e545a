/*
 * An immutable pair of an IamStyle and a URI string that crosses component boundaries as a
 * Parcelable, with the style written by its enum name.
 */
package com.evdenor.manager.iam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An in-app message to show: its style and the URI that carries its content.
 */
public class MessageAction implements Parcelable {
    private final IamStyle actionType;
    private final String actionUri;

    public MessageAction(IamStyle actionType, String actionUri) {
        this.actionType = actionType;
        this.actionUri = actionUri;
    }

    private MessageAction(Parcel in) {
        String type = in.readString();
        // A null style is written as null and read back as null; any other name goes through
        // valueOf, which throws IllegalArgumentException if IamStyle has no such constant.
        actionType = type != null ? IamStyle.valueOf(type) : null;
        actionUri = in.readString();
    }

    public IamStyle getActionType() {
        return actionType;
    }

    public String getActionUri() {
        return actionUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: style first, then URI.
        dest.writeString(actionType != null ? actionType.name() : null);
        dest.writeString(actionUri);
    }

    public static final Creator<MessageAction> CREATOR = new Creator<MessageAction>() {
        @Override
        public MessageAction createFromParcel(Parcel in) {
            return new MessageAction(in);
        }

        @Override
        public MessageAction[] newArray(int size) {
            return new MessageAction[size];
        }
    };
}
