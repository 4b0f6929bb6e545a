/*
 * Holds one typeahead response split into brand, category and plain-text general suggestions, and
 * Gson fills the three lists from the JSON keys named in the SerializedName annotations. For
 * passing between Android components it parcels the lists in a fixed order (brand, category,
 * general), and the Parcel constructor reads them back in that same order. Brand and category
 * entries are SuggestionItem objects rebuilt through SuggestionItem.CREATOR, while general entries
 * are bare strings.
 */
package com.melraren.api.data.typeahead;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class SuggestionObject implements Parcelable, Serializable {
    @SerializedName("brandSuggestionResults")
    private ArrayList<SuggestionItem> brandSuggestions;
    @SerializedName("categorySuggestionResults")
    private ArrayList<SuggestionItem> categorySuggestions;
    @SerializedName("generalSuggestionResults")
    private ArrayList<String> generalSuggestions;

    public SuggestionObject() {

    }

    /**
     * The read order must match writeToParcel. Swapping the brand and category lines here would
     * silently swap the two lists.
     */
    protected SuggestionObject(Parcel in) {
        // A list that was null when written with writeTypedList comes back as null here, not as an
        // empty list.
        brandSuggestions = in.createTypedArrayList(SuggestionItem.CREATOR);
        categorySuggestions = in.createTypedArrayList(SuggestionItem.CREATOR);
        generalSuggestions = in.createStringArrayList();
    }

    public ArrayList<SuggestionItem> getBrandSuggestions() {
        return brandSuggestions;
    }

    public ArrayList<SuggestionItem> getCategorySuggestions() {
        return categorySuggestions;
    }

    public ArrayList<String> getGeneralSuggestions() {
        return generalSuggestions;
    }

    public void setBrandSuggestions(ArrayList<SuggestionItem> brandSuggestions) {
        this.brandSuggestions = brandSuggestions;
    }

    public void setCategorySuggestions(ArrayList<SuggestionItem> categorySuggestions) {
        this.categorySuggestions = categorySuggestions;
    }

    public void setGeneralSuggestions(ArrayList<String> generalSuggestions) {
        this.generalSuggestions = generalSuggestions;
    }

    public static final Creator<SuggestionObject> CREATOR = new Creator<SuggestionObject>() {
        @Override
        public SuggestionObject createFromParcel(Parcel in) {
            return new SuggestionObject(in);
        }

        @Override
        public SuggestionObject[] newArray(int size) {
            return new SuggestionObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(brandSuggestions);
        dest.writeTypedList(categorySuggestions);
        dest.writeStringList(generalSuggestions);
    }
}
