/*
 * Holds one typeahead suggestion (display text, identifiers, link and picture) plus a
 * SuggestionType tag. It can cross Android component boundaries as a Parcelable or be written with
 * Java serialization. The Parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them: six strings, then one int for the type. CREATOR is what Android calls
 * to rebuild instances from a Parcel.
 */
package com.melraren.api.data.typeahead;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SuggestionItem implements Parcelable, Serializable {
    /**
     * Public and also settable through setType. A null type is allowed and travels through a
     * Parcel as -1.
     */
    public SuggestionType type;
    private String name;
    private String display;
    private String key;
    private String url;
    private String dimentionId;
    private String pictureUrl;

    public SuggestionItem() {

    }

    public SuggestionItem(String display, SuggestionType type) {
        this.display = display;
        this.type = type;
    }

    /**
     * Must read in the same order that writeToParcel writes. Adding or moving a field in one
     * method but not the other shifts every later value into the wrong field.
     */
    protected SuggestionItem(Parcel in) {
        name = in.readString();
        display = in.readString();
        key = in.readString();
        url = in.readString();
        dimentionId = in.readString();
        pictureUrl = in.readString();
        int tmpType = in.readInt();
        // The int is an ordinal, so 1 becomes CATEGORY and -1 becomes null. A number outside the
        // enum's range throws ArrayIndexOutOfBoundsException.
        type = tmpType == -1 ? null : SuggestionType.values()[tmpType];
    }

    public static final Creator<SuggestionItem> CREATOR = new Creator<SuggestionItem>() {
        @Override
        public SuggestionItem createFromParcel(Parcel in) {
            return new SuggestionItem(in);
        }

        @Override
        public SuggestionItem[] newArray(int size) {
            return new SuggestionItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getDisplay() {
        return display;
    }

    public String getDimentionId() {
        return dimentionId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setDimentionId(String dimentionId) {
        this.dimentionId = dimentionId;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setType(SuggestionType type) {
        this.type = type;
    }

    public enum SuggestionType {
        /**
         * Constants travel through a Parcel by ordinal, so reordering or inserting constants
         * changes what a written number decodes to.
         */
        BRAND, CATEGORY, GENERAL, HEADER
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(display);
        dest.writeString(key);
        dest.writeString(url);
        dest.writeString(dimentionId);
        dest.writeString(pictureUrl);
        dest.writeInt(type == null ? -1 : type.ordinal());
    }
}
