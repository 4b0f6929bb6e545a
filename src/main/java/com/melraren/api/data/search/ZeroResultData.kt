/*
 * Converts the data for a search with no results into an Android Parcel and back, so it can pass
 * between components as well as be Java-serialized. writeToParcel writes the URL string, then each
 * optional member in a fixed order. Each of those members is preceded by an int flag, 0 for null
 * or 1 for present, and collections are also preceded by their size. CREATOR reads the same flags,
 * sizes and values in the same order, so a change to one side must be made on the other too.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable

/**
 * Data returned for a search that produced no results.
 */
data class ZeroResultData(
        val currentSearchUrl: String? = null,
        val altSearchTerms: List<AltSearchTerm>? = null,
        val nullResultsCarousel: LinkedHashMap<String, Product>? = null,
        val nullResultsCategories: List<NullResultsCategory>? = null,
        val searchMessage: ZeroResultsSearchMessageData? = null,
        val breadCrumbData: BreadCrumbData? = null) : Serializable, Parcelable {

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {

        // writeString accepts null and readString gives it back as null, so the URL needs no
        // presence flag.
        writeString(currentSearchUrl)
        
        // altSearchTerms
        if (altSearchTerms == null) {
            // The flag keeps a null list apart from an empty one: null writes only 0, while an
            // empty list writes 1 and then a size of 0.
            writeInt(0)
        }
        else {
            writeInt(1)
            writeInt(altSearchTerms.size)
            for (term in altSearchTerms) term.writeToParcel(out, flags)
        }
        
        // nullResultsCarousel
        if(nullResultsCarousel == null) {
            writeInt(0)
        }
        else {
            writeInt(1)
            writeInt(nullResultsCarousel.size)
            // A carousel of two entries writes 1, 2, key, product, key, product, following the
            // map's insertion order, which the reader restores by inserting entries in the same
            // sequence.
            for((key, value) in nullResultsCarousel) {
                writeString(key)
                value.writeToParcel(out, flags)
            }
        }
        
        // nullResultsCategories
        if (nullResultsCategories == null) {
            writeInt(0)
        }
        else {
            writeInt(1)
            writeInt(nullResultsCategories.size)
            for (category in nullResultsCategories) category.writeToParcel(out, flags)
        }
        
        // searchMessage
        if (searchMessage == null) {
            writeInt(0)
        }
        else {
            writeInt(1)
            searchMessage.writeToParcel(out, flags)
        }
        
        // breadCrumbData
        if (breadCrumbData == null) {
            writeInt(0)
        }
        else {
            writeInt(1)
            breadCrumbData.writeToParcel(out, flags)
        }
    }

    companion object {
        
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZeroResultData> {
            // Each read must use exactly what the matching write produced, or every later field is
            // read from the wrong position.
            override fun createFromParcel(parcel: Parcel): ZeroResultData = with(parcel) {

                val currentSearchUrl = readString()
                // altSearchTerms
                val altSearchTerms = if (readInt() == 0) null else {
                    ArrayList<AltSearchTerm>().apply {
                        // The range is built once, so readInt reads the size a single time before
                        // any element is read.
                        for (i in 0 until readInt()) {
                            add(AltSearchTerm.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                
                // nullResultsCarousel
                val nullResultsCarousel = if (readInt() == 0) null else {
                    LinkedHashMap<String, Product>().apply {
                        for (i in 0 until readInt()) {
                            // Keys come from non-null map keys written by writeString, so the !!
                            // holds for parcels that writeToParcel produced.
                            put(readString()!!, Product.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                
                // nullResultsCategories
                val nullResultsCategories = if (readInt() == 0) null else {
                    ArrayList<NullResultsCategory>().apply {
                        for (i in 0 until readInt()) {
                            add( NullResultsCategory.CREATOR.createFromParcel(parcel) )
                        }
                    }
                }
                
                // searchMessage
                val searchMessage = if (readInt() == 0) null else {
                    ZeroResultsSearchMessageData.CREATOR.createFromParcel(parcel)
                }
                
                // breadCrumbData
                val breadCrumbData = if (readInt() == 0) null else {
                    BreadCrumbData.CREATOR.createFromParcel(parcel)
                }
                
                ZeroResultData(currentSearchUrl, altSearchTerms, nullResultsCarousel, nullResultsCategories, searchMessage, breadCrumbData)
            }

            // Lets Parcel allocate typed arrays of this class, with every slot null.
            override fun newArray(size: Int): Array<ZeroResultData?> = arrayOfNulls(size)
        }
    }
} // end data class ZeroResultData
