/*
 * Carries one selectable row (a dialog type, two DialogAction values, display strings and a
 * selected flag) across Android Parcels. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, or values would be read into the wrong fields.
 */
package com.melraren.mobile.android.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableItem implements Parcelable {

    /**
     * selected starts false. label and subtitle take whatever is passed, including null, and so
     * override their field defaults.
     */
    public ParcelableItem(AddToCartHelper.DialogType primaryCategory, AddToCartHelper.DialogAction brand, AddToCartHelper.DialogAction secondaryCategory, String label, String subtitle, String code, String imageUrl, String unit, String note) {
        this.primaryCategory = primaryCategory;
        this.brand = brand;
        this.secondaryCategory = secondaryCategory;
        this.label = label;
        this.subtitle = subtitle;
        this.code = code;
        this.imageUrl = imageUrl;
        this.unit = unit;
        this.note = note;
    }

    public AddToCartHelper.DialogType primaryCategory;
    public AddToCartHelper.DialogAction brand;
    public AddToCartHelper.DialogAction secondaryCategory;
    public String label = "";
    public String subtitle = "";
    public String code;
    public String imageUrl;
    public String unit;
    public String note;
    public boolean selected = false;

    /**
     * Reads in exactly the order that writeToParcel writes: three values, six strings, then one
     * byte.
     */
    protected ParcelableItem(Parcel in) {
        primaryCategory = (AddToCartHelper.DialogType) in.readValue(AddToCartHelper.DialogType.class.getClassLoader());
        brand = (AddToCartHelper.DialogAction) in.readValue(AddToCartHelper.DialogAction.class.getClassLoader());
        secondaryCategory = (AddToCartHelper.DialogAction) in.readValue(AddToCartHelper.DialogAction.class.getClassLoader());
        label = in.readString();
        subtitle = in.readString();
        code = in.readString();
        imageUrl = in.readString();
        unit = in.readString();
        note = in.readString();
        // Any nonzero byte reads as true, matching the 0x01 or 0x00 that writeToParcel writes.
        selected = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag with each value, so null enum fields come back as null.
        dest.writeValue(primaryCategory);
        dest.writeValue(brand);
        dest.writeValue(secondaryCategory);
        dest.writeString(label);
        dest.writeString(subtitle);
        dest.writeString(code);
        dest.writeString(imageUrl);
        dest.writeString(unit);
        dest.writeString(note);
        dest.writeByte((byte) (selected ? 0x01 : 0x00));
    }

    /**
     * The Parcelable framework finds this static field by the name CREATOR to rebuild instances
     * and arrays.
     */
    public static final Creator<ParcelableItem> CREATOR = new Creator<ParcelableItem>() {
        @Override
        public ParcelableItem createFromParcel(Parcel in) {
            return new ParcelableItem(in);
        }

        @Override
        public ParcelableItem[] newArray(int size) {
            return new ParcelableItem[size];
        }
    };

    /**
     * Builds the same objects as CREATOR, but as a raw-typed instance field.
     */
    public final Creator creator = new Creator() {
        @Override
        public ParcelableItem createFromParcel(Parcel in) {
            return new ParcelableItem(in);
        }

        @Override
        public ParcelableItem[] newArray(int size) {
            return new ParcelableItem[size];
        }
    };
}
