/*
 * Wraps a single string value and moves it between components as a one-string Parcel or through
 * Java serialization; ConfigMap holds it under the JSON key AA_IMAGE.
 */
package com.melraren.api.data.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AaImage implements Parcelable, Serializable {

  public static final Creator<AaImage> CREATOR = new Creator<AaImage>() {
    @Override
    public AaImage createFromParcel(Parcel in) {
      return new AaImage(in);
    }

    @Override
    public AaImage[] newArray(int size) {
      return new AaImage[size];
    }
  };
  private static final long serialVersionUID = 1L;
  private String value;

  public AaImage() {
  }

  /**
   * Reads back the one string that writeToParcel writes, so both sides stay in step.
   */
  protected AaImage(Parcel in) {
    value = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(value);
  }
}
