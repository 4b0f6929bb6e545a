/*
 * Holds one AaImage, which Gson maps from the JSON key AA_IMAGE and which travels as a nested
 * Parcelable or through Java serialization.
 */
package com.melraren.api.data.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ConfigMap implements Parcelable, Serializable {

  public static final Creator<ConfigMap> CREATOR = new Creator<ConfigMap>() {
    @Override
    public ConfigMap createFromParcel(Parcel in) {
      return new ConfigMap(in);
    }

    @Override
    public ConfigMap[] newArray(int size) {
      return new ConfigMap[size];
    }
  };
  private static final long serialVersionUID = 1L;
  @SerializedName("AA_IMAGE")
  private AaImage aaImage;

  public ConfigMap() {
  }

  protected ConfigMap(Parcel in) {
    // The AaImage class loader lets readParcelable find AaImage.CREATOR; an image that was null
    // when written is read back as null.
    aaImage = in.readParcelable(AaImage.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public AaImage getAaImage() {
    return aaImage;
  }

  public void setAaImage(AaImage aaImage) {
    this.aaImage = aaImage;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(aaImage, 0);
  }
}
