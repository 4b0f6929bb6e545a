/*
 * Carries a location's address parts, coordinates, nickname, company name and two flags between
 * Android components, either as a Parcelable or through Java serialization. The Parcel constructor
 * and writeToParcel must handle the same fields in the same order, with both booleans packed as
 * single bytes, or values land in the wrong fields.
 */
package com.melraren.api.data.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LocationModel implements Parcelable, Serializable {

  /**
   * Android looks up CREATOR to rebuild instances from a Parcel; newArray only allocates an array
   * of the requested size with every slot null.
   */
  public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
    @Override
    public LocationModel createFromParcel(Parcel in) {
      return new LocationModel(in);
    }

    @Override
    public LocationModel[] newArray(int size) {
      return new LocationModel[size];
    }
  };
  /**
   * Pinning the serial version stops Java serialization from deriving one from the class shape, so
   * edits to the class do not by themselves change it.
   */
  private static final long serialVersionUID = 1L;
  private String pk;
  private String latitude;
  private String longitude;
  private String nickName;
  private String country;
  private String state;
  private String city;
  private String postalcode;
  private String address1;
  private String address2;
  private boolean isLocation;
  private String companyName1;
  /**
   * Being transient, this flag is skipped by Java serialization and comes back false in a
   * deserialized copy, though parceling still carries it.
   */
  private transient boolean isFreightForwarder;

  public LocationModel() {
  }

  protected LocationModel(Parcel in) {
    pk = in.readString();
    latitude = in.readString();
    longitude = in.readString();
    nickName = in.readString();
    country = in.readString();
    state = in.readString();
    city = in.readString();
    postalcode = in.readString();
    address1 = in.readString();
    address2 = in.readString();
    // A byte of 0 reads as false and any other value as true, matching the 1 or 0 that
    // writeToParcel stores.
    isLocation = in.readByte() != 0;
    companyName1 = in.readString();
    isFreightForwarder = in.readByte() != 0;
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  public String getAddress1() {
    return address1;
  }

  public String getAddress2() {
    return address2;
  }

  public String getCity() {
    return city;
  }

  public String getCompanyName1() {
    return companyName1;
  }

  public String getCountry() {
    return country;
  }

  public String getLatitude() {
    return latitude;
  }

  public String getLongitude() {
    return longitude;
  }

  public String getNickName() {
    return nickName;
  }

  public String getPk() {
    return pk;
  }

  public String getPostalcode() {
    return postalcode;
  }

  public String getState() {
    return state;
  }

  public boolean isFreightForwarder() {
    return isFreightForwarder;
  }

  public boolean isLocation() {
    return isLocation;
  }

  public void setAddress1(String address1) {
    this.address1 = address1;
  }

  public void setAddress2(String address2) {
    this.address2 = address2;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setCompanyName1(String companyName1) {
    this.companyName1 = companyName1;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setIsFreightForwarder(boolean freightForwarder) {
    isFreightForwarder = freightForwarder;
  }

  public void setIsLocation(boolean location) {
    isLocation = location;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public void setPk(String pk) {
    this.pk = pk;
  }

  public void setPostalcode(String postalcode) {
    this.postalcode = postalcode;
  }

  public void setState(String state) {
    this.state = state;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(pk);
    dest.writeString(latitude);
    dest.writeString(longitude);
    dest.writeString(nickName);
    dest.writeString(country);
    dest.writeString(state);
    dest.writeString(city);
    dest.writeString(postalcode);
    dest.writeString(address1);
    dest.writeString(address2);
    dest.writeByte((byte) (isLocation ? 1 : 0));
    dest.writeString(companyName1);
    dest.writeByte((byte) (isFreightForwarder ? 1 : 0));
  }
}
