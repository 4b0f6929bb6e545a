/*
 * Describes a category with catalog, metadata, picture and search fields plus a nested path of
 * categories, and moves it through an Android Parcel or converts it to a PdpProductCategory.
 * writeToParcel and createFromParcel share one fixed order: seven strings, then the path block,
 * then five strings. Any field that is added or moved must change in both places together. Path
 * children are full ProductCategory records, nested recursively between name and pictureUrl.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable

data class ProductCategory(val catalogId: String? = null,
                           val code: String? = null,
                           val description: String? = null,
                           val metaDescription: String? = null,
                           val metaKeyword: String? = null,
                           val metaTitle: String? = null,
                           val name: String? = null,
                           val path: List<ProductCategory>? = null,
                           val pictureUrl: String? = null,
                           val pictureUrl300: String? = null,
                           val pictureUrl600: String? = null,
                           val searchUrl: String? = null,
                           val webName: String? = null) : java.io.Serializable, Parcelable {

    /**
     * Only code, name and path carry over; every other field is dropped. Converting back through
     * PdpProductCategory.toProductCategory therefore gives null for those fields, and a null path
     * comes back as an empty list.
     */
    fun toProductCategory(): PdpProductCategory {
        val list = ArrayList<PdpProductCategory>()

        path?.forEach { list.add(it.toProductCategory()) }

        return PdpProductCategory(code = code,
                name = name,
                path = list)
    }

    /**
     * Each nested child is written whole, including its own trailing picture and search strings,
     * before this record's pictureUrl. A reader must therefore consume the complete child records
     * first.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(catalogId)
        dest.writeString(code)
        dest.writeString(description)
        dest.writeString(metaDescription)
        dest.writeString(metaKeyword)
        dest.writeString(metaTitle)
        dest.writeString(name)
        // A leading 0 marks a null path, 1 a present one followed by its size
        if (path == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(path.size)
            for (c in path) {
                c.writeToParcel(dest, flags)
            }
        }
        // These five strings follow the path block, and createFromParcel reads them only after its
        // child loop finishes.
        dest.writeString(pictureUrl)
        dest.writeString(pictureUrl300)
        dest.writeString(pictureUrl600)
        dest.writeString(searchUrl)
        dest.writeString(webName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCategory> = object : Parcelable.Creator<ProductCategory> {
            override fun createFromParcel(source: Parcel): ProductCategory {
                val catalogId = source.readString()
                val code = source.readString()
                val description = source.readString()
                val metaDescription = source.readString()
                val metaKeyword = source.readString()
                val metaTitle = source.readString()
                val name = source.readString()
                val path: ArrayList<ProductCategory>?
                
                if (source.readInt() == 0) {
                    path = null
                } else {
                    path = ArrayList<ProductCategory>()
                    val n = source.readInt()
                    for (i in 0 until n) {
                        // The recursive read consumes one child's complete record, including its
                        // nested path. The parcel position then lands on the next child or on this
                        // record's pictureUrl.
                        path.add(CREATOR.createFromParcel(source))
                    }
                }
                
                val pictureUrl = source.readString()
                val pictureUrl300 = source.readString()
                val pictureUrl600 = source.readString()
                val searchUrl = source.readString()
                val webName = source.readString()

                // Positional arguments follow the constructor's declaration order, which matches
                // the read order above.
                return ProductCategory(catalogId, 
                        code, 
                        description, 
                        metaDescription, 
                        metaKeyword, 
                        metaTitle, 
                        name, 
                        path, 
                        pictureUrl, 
                        pictureUrl300, 
                        pictureUrl600, 
                        searchUrl, 
                        webName)
            }

            override fun newArray(size: Int): Array<ProductCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
