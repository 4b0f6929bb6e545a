/*
 * Holds one image-recognition request and moves it across an Android Parcel. writeToParcel emits
 * the fields in declaration order, and CREATOR.createFromParcel reads them back in exactly that
 * order, with no field names in the stream. Nullable scalars go out as a presence int plus the
 * value. bbox goes out as a presence int, a count and then its coordinates.
 */
package com.melraren.api.data.visualsearch

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ImageRecognitionRequestDST(
    val sessionID: String? = null,
    val csrID: String? = null,
    val imageID: String? = null,
    val isCropped: Boolean? = null,
    val isRotated: Boolean? = null,
    val cropNumber: Int? = null,
    val rotationAngle: Int? = null,
    val bbox: List<Int>? = null,
    val b64: String? = null
) : Serializable, Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sessionID)
        out.writeString(csrID)
        out.writeString(imageID)
        if (isCropped == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isCropped) 1 else 0)
        }
        if (isRotated == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isRotated) 1 else 0)
        }
        // cropNumber and rotationAngle use the same flag scheme. A rotationAngle of 90 is written
        // as 1, 90, so no int has to be reserved to mean null.
        if (cropNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(cropNumber)
        }
        if (rotationAngle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rotationAngle)
        }
        // Example: bbox [10, 20, 30, 40] becomes 1, 4, 10, 20, 30, 40, while an empty list becomes
        // 1, 0 and stays distinct from null.
        if (bbox == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bbox.size)
            for (cord in bbox) {
                out.writeInt(cord)
            }
        }
        out.writeString(b64)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageRecognitionRequestDST> = object : Parcelable.Creator<ImageRecognitionRequestDST> {
            override fun createFromParcel(parcel: Parcel): ImageRecognitionRequestDST {
                var sessionID:String? = parcel.readString()
                var csrID:String? = parcel.readString()
                var imageID:String? = parcel.readString()
                // The second read happens only for a nonzero flag, matching the one-int or two-int
                // entries that writeToParcel produced.
                var isCropped:Boolean? = if(parcel.readInt() == 0)  null else parcel.readInt() != 0
                var isRotated:Boolean? = if(parcel.readInt() == 0)  null else parcel.readInt() != 0
                var cropNumber:Int? = if(parcel.readInt() == 0)  null else parcel.readInt()
                var rotationAngle:Int? = if(parcel.readInt() == 0)  null else parcel.readInt()
                var bbox:ArrayList<Int>? = null
                if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    bbox = ArrayList<Int>(size)
                    for (i in 0 until size) {
                        bbox.add(parcel.readInt())
                    }
                }
                // b64 comes last, after the variable-length bbox section, so this read depends on
                // every counted bbox coordinate having been consumed first.
                var b64:String? = parcel.readString()

                return ImageRecognitionRequestDST(
                    sessionID,
                    csrID,
                    imageID,
                    isCropped,
                    isRotated,
                    cropNumber,
                    rotationAngle,
                    bbox,
                    b64
                )



            }

            override fun newArray(size: Int): Array<ImageRecognitionRequestDST?> {
                return arrayOfNulls(size)
            }
        }
    }
}
