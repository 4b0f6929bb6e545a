/*
 * Holds one search widget's attribute, display and flyout settings, and lets it be written to and
 * read back from an Android Parcel as well as Java-serialized. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, because the parcel holds
 * no field names. A nullable Boolean is stored as a presence int followed by a value int. The map
 * and the list are stored as a presence int, then a size, then their entries, and each entry is
 * written and read by its own type's parcel code.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AdvancedAttributeWidget(
        val attributeName: String? = null,
        val widgetName: String? = null,
        val widgetType: String? = null,
        val gcomActive: Boolean? = null,
        val mobileActive: Boolean? = null,
        val configMap: LinkedHashMap<String, AdvancedAttributeWidgetConfigValue>? = null,
        val jsonFlyoutInfo: String? = null,
        val inlineImageKey: String? = null,
        val inlineImageValue: String? = null,
        val isTableWidget: Boolean? = null,
        val flyoutInfo: List<AAIFlyoutInfo>? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdvancedAttributeWidget> = object : Parcelable.Creator<AdvancedAttributeWidget> {
            // Reads values in exactly the order writeToParcel writes them, so adding or reordering
            // a field in one method without the other shifts every later read.
            override fun createFromParcel(source: Parcel): AdvancedAttributeWidget {
                var attributeName: String? = null
                var widgetName: String? = null
                var widgetType: String? = null
                var gcomActive: Boolean?
                var mobileActive: Boolean?
                var configMap: LinkedHashMap<String, AdvancedAttributeWidgetConfigValue>? = null
                var jsonFlyoutInfo: String? = null
                var inlineImageKey: String? = null
                var inlineImageValue: String? = null
                var isTableWidget: Boolean?
                var flyoutInfo: ArrayList<AAIFlyoutInfo>? = null

                attributeName = source.readString()
                widgetName = source.readString()
                widgetType = source.readString()
                // A presence int of 0 means null, and in that case no second int is read.
                // Otherwise the next int gives the value: the ints 1, 0 give false, and the single
                // int 0 gives null.
                gcomActive = if (source.readInt() == 0) null else source.readInt() != 0
                mobileActive = if (source.readInt() == 0) null else source.readInt() != 0

                // A nonzero flag is followed by a size and then that many key-string and
                // config-value pairs. A size of 2 reads key, value, key, value. A zero flag leaves
                // configMap null rather than empty.
                if (source.readInt() != 0) {
                    val configMapSize = source.readInt()
                    configMap = LinkedHashMap<String, AdvancedAttributeWidgetConfigValue>(configMapSize)
                    repeat(configMapSize) {
                        // A null key read from the parcel is stored as is
                        (configMap as MutableMap<String?, AdvancedAttributeWidgetConfigValue>)[source.readString()] = AdvancedAttributeWidgetConfigValue.CREATOR.createFromParcel(source)
                    }
                }

                jsonFlyoutInfo = source.readString()
                inlineImageKey = source.readString()
                inlineImageValue = source.readString()
               isTableWidget = if (source.readInt() == 0) null else source.readInt() != 0

                // Uses the same flag-and-size layout as the map but has no keys, so a flag of 1
                // and a size of 3 read three flyout entries in a row.
                if (source.readInt() != 0) {
                    val flyoutInfoSize = source.readInt()
                    flyoutInfo = ArrayList<AAIFlyoutInfo>(flyoutInfoSize)
                    repeat(flyoutInfoSize) {
                        flyoutInfo.add(AAIFlyoutInfo.CREATOR.createFromParcel(source))
                    }
                }

                return AdvancedAttributeWidget(
                        attributeName = attributeName,
                        widgetName = widgetName,
                        widgetType = widgetType,
                        gcomActive = gcomActive,
                        mobileActive = mobileActive,
                        configMap = configMap,
                        jsonFlyoutInfo = jsonFlyoutInfo,
                        inlineImageKey = inlineImageKey,
                        inlineImageValue = inlineImageValue,
                        isTableWidget = isTableWidget,
                        flyoutInfo = flyoutInfo
                )
            }

            // Android calls this to make a typed array when it unparcels an array of widgets.
            override fun newArray(size: Int): Array<AdvancedAttributeWidget?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    /**
     * Writes the fields in constructor order, and every presence flag written here is read back in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(attributeName)
        writeString(widgetName)
        writeString(widgetType)
        // true is written as 1, 1, false as 1, 0, and null as a single 0, which keeps null apart
        // from false.
        if (gcomActive == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (gcomActive) 1 else 0)
        }
        if (mobileActive == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (mobileActive) 1 else 0)
        }
        // A LinkedHashMap iterates in insertion order, and createFromParcel puts the pairs into a
        // new LinkedHashMap, so the entries come back in the order they were written.
        if (configMap == null) {
            writeInt(0)
        } else {
            writeInt(1)
            val configMapSize = configMap.size
            writeInt(configMapSize)
            for ((key, value) in configMap) {
                writeString(key)
                // Passes the same flags down, so the config value's three strings are written
                // inline in this parcel.
                value.writeToParcel(this, flags)
            }
        }

        writeString(jsonFlyoutInfo)
        writeString(inlineImageKey)
        writeString(inlineImageValue)
        if (isTableWidget == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isTableWidget) 1 else 0)
        }
        if (flyoutInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            val flyoutInfoSize = flyoutInfo.size
            writeInt(flyoutInfoSize)
            // Each flyout entry writes itself inline, right after the size. An empty list writes 1
            // and then 0.
            for (flyoutInfoElement in flyoutInfo) {
                flyoutInfoElement.writeToParcel(this, flags)
            }
        }
    }
}
