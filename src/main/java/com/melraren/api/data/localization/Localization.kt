/*
 * Holds the locally stored app data (users, compare items, an anonymous user and shared settings)
 * and can be serialized or parcelled. Most lookups go through getCurrentUser, which picks a user
 * by SAP id or account number, and the favorite-list methods then read or edit that user's custom
 * list collection. Offline barcode scans live in the shared settings and are found by a
 * case-insensitive code match. writeToParcel and CREATOR must keep the same field order, with each
 * list preceded by its size.
 */
package com.melraren.api.data.localization

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.melraren.api.data.lists.ProductsList
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
data class Localization(
    var version: String = "",
    var dateCreated: String = "",
    @JvmField val users: MutableList<User> = ArrayList(),
    @JvmField var compareItems: MutableList<CompareItem> = ArrayList(),
    val anonymousUser: AnonymousUser = AnonymousUser(),
    val sharedSettings: SharedSettings = SharedSettings()
): Serializable, Parcelable {

    companion object {
        @Keep
        @JvmField
        val CREATOR = object : Parcelable.Creator<Localization> {
            // Reads fields in exactly the order writeToParcel writes them, and reads each list as
            // an int count followed by that many entries, so any mismatch in order or count
            // corrupts every later field.
            override fun createFromParcel(parcel: Parcel) = Localization(
                parcel.readString()!!,
                parcel.readString()!!,
                ArrayList<User>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(User.CREATOR.createFromParcel(parcel))
                    }
                },
                ArrayList<CompareItem>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(CompareItem.CREATOR.createFromParcel(parcel))
                    }
                },
                AnonymousUser.CREATOR.createFromParcel(parcel),
                SharedSettings.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int) = arrayOfNulls<Localization>(size)
        }

        /**
         * The pattern uses "HH", which is hour 0-23, so midnight prints as 00. "Z"
         * appends an offset such as -0500, and digits follow the device locale.
         */
        @JvmStatic
        fun getCurrentTimeStamp(): String {
            val sdt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
            return sdt.format(Date())
        }
    }

    /**
     * Does nothing when no user matches. The entry is built from the product list, with a null
     * name or creator name turned into an empty string and a null item list counted as 0. It is
     * inserted at index 0 so the newest favorite comes first, and an existing entry with the same
     * pk is not checked for.
     */
    fun addListToFavoritesForUser(sapId: String, accountNumber: String, productsList: ProductsList) {
        val user = getCurrentUser(sapId, accountNumber)
        user?.let {
            val pk = productsList.pk
            val listName = productsList.name ?: ""
            val timeStamp = getCurrentTimeStamp()
            val containsAddresses = !productsList.addresses.isNullOrEmpty()
            val createdBy = productsList.lastName ?: ""
            val createdByFirst = productsList.firstName ?: ""
            val count = productsList.items?.size ?: 0

            val newValueList = ValueList(pk, listName, timeStamp, productsList.shared ?: false, "", containsAddresses, createdByFirst, createdBy, count)

            user.settings.customLists.value.add(0, newValueList)
        }
    }

    /**
     * Uses the same front insertion as the other overload but takes a prebuilt entry, and does
     * nothing when no user matches.
     */
    fun addListToFavoritesForUser(sapId: String?, accountNumber: String?, listValue: ValueList) {
        val user = getCurrentUser(sapId, accountNumber)
        user?.settings?.customLists?.value?.add(0, listValue)
    }

    /**
     * True only when both strings are non-null, non-empty and equal ignoring case, so "ab" and
     * "AB" match but two empty or two null ids never do.
     */
    private fun equalsAndNotEmpty(s1: String?, s2: String?): Boolean = s1?.isNotEmpty() == true && s2?.isNotEmpty() == true && s1.equals(s2, true)

    fun deleteKSOfflineScannedItems() {
        sharedSettings.ksBarcodeScans.value.clear()
    }
    /**
     * Returns the first user in list order whose SAP id or account number matches. Either id alone
     * is enough, and a null or empty id never matches.
     */
    fun getCurrentUser(sapId: String?, accountNumber: String?): User? {
        for (user in users) {
            if (equalsAndNotEmpty(user.sapId, sapId) || equalsAndNotEmpty(user.accountNumber, accountNumber)) {
                return user
            }
        }
        return null
    }

    /**
     * Returns null when no user matches and an empty list when that user has no favorites. The pks
     * keep their stored order.
     */
    fun getFavoriteLists(sapId: String?, accountNumber: String?): List<String>? {
        val currentUser = getCurrentUser(sapId, accountNumber)
        return currentUser?.let { user ->
            val favoritesList = ArrayList<String>()
            user.settings.customLists.value.forEach { favoritesList.add(it.pk) }
            return@let favoritesList
        }
    }

    /**
     * Returns -1 when no scan has this code, so callers can tell a missing scan from a stored
     * quantity. The first case-insensitive match wins.
     */
    fun getKSOfflineScannedItemQty(barcode: String?): Int = sharedSettings.ksBarcodeScans.value.find { it.code.equals(barcode, true) }?.quantity ?: -1

    fun getKsOfflineScannedItems(): ArrayList<KSOfflineScannedItem> {
        val barcodeScans = sharedSettings.ksBarcodeScans.value
        val list = ArrayList<KSOfflineScannedItem>()
        barcodeScans.forEach {
            list.add(KSOfflineScannedItem(it.code, it.quantity))
        }
        return list
    }

    fun hasUser(sapId: String?): Boolean = users.any { equalsAndNotEmpty(it.sapId, sapId) }

    fun isListFavoredByUser(sapId: String?, accountNumber: String?, listPk: String?): Boolean {
        val currentUser = getCurrentUser(sapId, accountNumber)
        return currentUser?.let { user ->
            val userCustomListPks = user.settings.customLists.value
            return@let userCustomListPks.any { equalsAndNotEmpty(it.pk, listPk) }
        } ?: false
    }

    fun removeListFromFavoritesForUser(sapId: String?, accountNumber: String?, listPk: String?) {
        val currentUser = getCurrentUser(sapId, accountNumber)
        currentUser?.let { user ->
            val listToImport = user.settings.customLists.value.find { equalsAndNotEmpty(it.pk, listPk) }
            listToImport?.let { user.settings.customLists.value.remove(it) }
        }
    }

    /**
     * Changes only the first matching scan, does nothing when none matches, and never adds a new
     * scan.
     */
    fun updateKSOfflineScanQty(barcode: String?, quantity: Int) {
        sharedSettings.ksBarcodeScans.value.find { it.code.equals(barcode, true) }?.quantity = quantity
    }



    fun userHasFavoriteLists(sapId: String?, accountNumber: String?): Boolean {
        val currentUser = getCurrentUser(sapId, accountNumber)
        return currentUser?.settings?.customLists?.value?.isNotEmpty() ?: false
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(version)
        dest.writeString(dateCreated)
        dest.writeInt(users.size)
        users.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(compareItems.size)
        compareItems.forEach {
            it.writeToParcel(dest, flags)
        }
        anonymousUser.writeToParcel(dest, flags)
        sharedSettings.writeToParcel(dest, flags)
    }
}
