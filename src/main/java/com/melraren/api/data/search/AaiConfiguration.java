/*
 * Groups an EducationalWidget and a FunctionalWidget and parcels them as nested Parcelables, each
 * rebuilt with its own class loader. The two writeParcelable calls and the two reads in the Parcel
 * constructor must stay in the same order.
 */
package com.melraren.api.data.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AaiConfiguration implements Parcelable, Serializable {
  public static final Creator<AaiConfiguration> CREATOR = new Creator<AaiConfiguration>() {
    @Override
    public AaiConfiguration createFromParcel(Parcel in) {
      return new AaiConfiguration(in);
    }

    @Override
    public AaiConfiguration[] newArray(int size) {
      return new AaiConfiguration[size];
    }
  };
  private EducationalWidget educationalWidget;
  private FunctionalWidget functionalWidget;

  public AaiConfiguration() {
  }

  protected AaiConfiguration(Parcel in) {
    // readParcelable needs each class's loader to find its CREATOR; a widget that was null when
    // written is read back as null.
    educationalWidget = in.readParcelable(EducationalWidget.class.getClassLoader());
    functionalWidget = in.readParcelable(FunctionalWidget.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public EducationalWidget getEducationalWidget() {
    return educationalWidget;
  }

  public FunctionalWidget getFunctionalWidget() {
    return functionalWidget;
  }

  public void setEducationalWidget(EducationalWidget educationalWidget) {
    this.educationalWidget = educationalWidget;
  }

  public void setFunctionalWidget(FunctionalWidget functionalWidget) {
    this.functionalWidget = functionalWidget;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Passing 0 instead of the incoming flags means the nested widgets are written without the
    // caller's flags.
    dest.writeParcelable(educationalWidget, 0);
    dest.writeParcelable(functionalWidget, 0);
  }
}
