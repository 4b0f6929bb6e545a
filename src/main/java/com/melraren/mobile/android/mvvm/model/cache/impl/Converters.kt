/*
 * Room type converters that store string lists as Gson JSON text and bitmaps as PNG bytes, with
 * each pair turning a column value back into its field type.
 */
package com.melraren.mobile.android.mvvm.model.cache.impl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayOutputStream

class Converters {
    @TypeConverter
    fun listToJson(list: ArrayList<String?>?): String? {
        // A null list is written as the JSON text "null" and not as a SQL NULL.
        return Gson().toJson(list)
    }

    @TypeConverter
    fun jsonToList(json: String?): ArrayList<String?>? {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic element type, which a plain class
        // literal would lose to erasure.
        val type = object : TypeToken<ArrayList<String?>>() {}.type
        return gson.fromJson(json, type)
    }

    @TypeConverter
    fun byteArrayToBitmap(byteArray: ByteArray): Bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

    @TypeConverter
    fun bitmapToByteArray(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }
}
