/*
 * Decides which feature-introduction items a given app state may see. getEligibleItems first scans
 * the whole list for a force-update item whose version range contains the running app. It then
 * passes every item through isEligible, which checks the date window, version range, audience
 * flags, seen cards and the force-update override. Version checks split the numeric version code
 * into three parts and compare them, part by part, against dotted "a.b.c" bounds. The companion
 * keeps no state, so calls may come in any order.
 */
package app.ixvarex

import com.melraren.mobile.android.data.featureintroduction.AppData
import com.melraren.mobile.android.data.featureintroduction.FeatureIntroduction
import com.melraren.mobile.android.data.featureintroduction.FeatureIntroductionItem
import com.melraren.mobile.android.data.featureintroduction.TargetAudience
import com.melraren.mobile.android.data.featureintroduction.TargetVersion

class FeatureIntroductionFilter {
    // Filtering rules for feature introduction items
    companion object IntroductionRules {
        /**
         * True only for a non-null force-update item whose bounds contain appVersion, with
         * exclusive = false, so a version equal to either bound counts as outside.
         */
        private fun isForceUpdateRequired(appVersion: Long, item: FeatureIntroductionItem?): Boolean {
            return item != null
                && item.targetVersion?.forceUpdate == true
                && isVersionInRange(appVersion, item.targetVersion, false)
        }

        /**
         * The negated range test, limited to force-update items; null items and non-force items
         * give false, so this check can drop only force-update items.
         */
        private fun isForceUpdateOutOfRange(appVersion: Long, item: FeatureIntroductionItem?): Boolean {
            return item != null
                && item.targetVersion?.forceUpdate == true
                && !isVersionInRange(appVersion, item.targetVersion, false)
        }

        /**
         * With exclusive true, a version equal to a bound still counts as in range; with false, it
         * counts as out. Example: min "2.34.5" and app code 2034005 give in range for true and out
         * of range for false. A null target, or two blank bounds, means there is no version limit.
         */
        private fun isVersionInRange(
            appVersion: Long,
            version: TargetVersion?,
            exclusive: Boolean,
        ): Boolean {
            if (version == null) return true
            if (version.minTargetVersion.isNullOrBlank() && version.maxTargetVersion.isNullOrBlank()) return true

            val units = extractUnits(appVersion)
            val thousands = extractThousands(appVersion)
            val millions = extractMillions(appVersion)

            if (exclusive) {
                if (!version.minTargetVersion.isNullOrBlank()
                    && isBelowMinVersionExclusive(millions, thousands, units, version.minTargetVersion)
                ) {
                    return false
                }
                if (!version.maxTargetVersion.isNullOrBlank()
                    && isAboveMaxVersionExclusive(millions, thousands, units, version.maxTargetVersion)
                ) {
                    return false
                }
            } else {
                if (!version.minTargetVersion.isNullOrBlank()
                    && isBelowMinVersion(millions, thousands, units, version.minTargetVersion)
                ) {
                    return false
                }
                if (!version.maxTargetVersion.isNullOrBlank()
                    && isAboveMaxVersion(millions, thousands, units, version.maxTargetVersion)
                ) {
                    return false
                }
            }

            return true
        }

        /**
         * A bound that does not split into exactly three dot-separated parts counts as below the
         * minimum, so the item falls out of range. A non-numeric part makes toLong throw
         * NumberFormatException, which is not caught here. Parts are compared millions first, and
         * equal units return true.
         */
        private fun isBelowMinVersion(
            millions: Long,
            thousands: Long,
            units: Long,
            targetVersion: String?,
        ): Boolean {
            val versionUnits = targetVersion?.split("\\.".toRegex())?.toTypedArray()
                ?: return true
            if (versionUnits.size != 3) return true

            if (millions < versionUnits[0].toLong()) return true
            if (millions == versionUnits[0].toLong() && thousands < versionUnits[1].toLong()) return true
            return millions == versionUnits[0].toLong()
                && thousands == versionUnits[1].toLong()
                && units <= versionUnits[2].toLong()
        }

        /**
         * Same as isBelowMinVersion, except that units equal to the bound's last part are not
         * below, so the minimum itself passes.
         */
        private fun isBelowMinVersionExclusive(
            millions: Long,
            thousands: Long,
            units: Long,
            targetVersion: String?,
        ): Boolean {
            val versionUnits = targetVersion?.split("\\.".toRegex())?.toTypedArray()
                ?: return true
            if (versionUnits.size != 3) return true

            if (millions < versionUnits[0].toLong()) return true
            if (millions == versionUnits[0].toLong() && thousands < versionUnits[1].toLong()) return true
            return millions == versionUnits[0].toLong()
                && thousands == versionUnits[1].toLong()
                && units < versionUnits[2].toLong()
        }

        /**
         * Mirror of isBelowMinVersion for the upper bound: a malformed bound counts as above, and
         * units equal to the last part count as above, so the maximum itself fails.
         */
        private fun isAboveMaxVersion(
            millions: Long,
            thousands: Long,
            units: Long,
            targetVersion: String?,
        ): Boolean {
            val versionUnits = targetVersion?.split("\\.".toRegex())?.toTypedArray()
                ?: return true
            if (versionUnits.size != 3) return true

            if (millions > versionUnits[0].toLong()) return true
            if (millions == versionUnits[0].toLong() && thousands > versionUnits[1].toLong()) return true
            return millions == versionUnits[0].toLong()
                && thousands == versionUnits[1].toLong()
                && units >= versionUnits[2].toLong()
        }

        /**
         * Only a strictly greater version fails here; a version equal to the maximum passes.
         */
        private fun isAboveMaxVersionExclusive(
            millions: Long,
            thousands: Long,
            units: Long,
            targetVersion: String?,
        ): Boolean {
            val versionUnits = targetVersion?.split("\\.".toRegex())?.toTypedArray()
                ?: return true
            if (versionUnits.size != 3) return true

            if (millions > versionUnits[0].toLong()) return true
            if (millions == versionUnits[0].toLong() && thousands > versionUnits[1].toLong()) return true
            return millions == versionUnits[0].toLong()
                && thousands == versionUnits[1].toLong()
                && units > versionUnits[2].toLong()
        }

        // The version code packs the three version parts as millions, thousands and units.
        private fun extractMillions(versionCode: Long): Long {
            // Subtracting units and thousands leaves an exact multiple of a million, and no
            // modulus follows, so a code of 1000000000 yields a millions part of 1000.
            return (versionCode - extractUnits(versionCode) - (1000 * extractThousands(versionCode))) / 1000000
        }

        private fun extractThousands(versionCode: Long): Long {
            // Example: 2034005 minus 5 is 2034000; divided by 1000 that is 2034, and modulo 1000
            // it is 34.
            return ((versionCode - extractUnits(versionCode)) / 1000) % 1000
        }

        private fun extractUnits(versionCode: Long): Long {
            return versionCode % 1000
        }

        /**
         * Applies the rules in order and returns false at the first one that fails. The date
         * window needs both dates and includes both ends. hasForceUpdate is the list-wide result
         * of hasForceUpdateItem, passed in so that each item does not rescan the list.
         */
        fun isEligible(
            appData: AppData,
            hasForceUpdate: Boolean,
            item: FeatureIntroductionItem?,
            onlyUnseen: Boolean,
        ): Boolean {
            if (item == null) return false

            val itemStartDate = item.startDate ?: return false
            val itemExpirationDate = item.expirationDate ?: return false
            if (appData.now < itemStartDate || appData.now > itemExpirationDate) return false

            // Version targeting: skipped for force-update items, which are range-checked below
            if (item.targetVersion?.forceUpdate != true
                && !isVersionInRange(appData.appVersion, item.targetVersion, true)
            ) {
                return false
            }

            // Audience targeting
            val targetAudience: TargetAudience? = item.targetAudience
            // Audience checks run only when isALL is explicitly false. Each flag is compared with
            // == true or == false, so a null flag never excludes. OMS, EPRO, CC, RP and MAUI are
            // requirements the user must meet. ANON, KS, GCOM, EMPLOYEE, PERSONAL and BUSINESS
            // exclude users with the matching trait when the item sets it false. A signed-in user
            // is also excluded when ANON is true.
            if (targetAudience?.isALL == false) {
                if (!appData.isSignedIn && targetAudience.isANON == false) return false
                if (appData.isSignedIn && targetAudience.isANON == true) return false
                if (appData.isKsUser && targetAudience.isKS == false) return false
                if (appData.isSignedIn && !appData.isKsUser && targetAudience.isGCOM == false) return false
                if (!appData.isOMS && targetAudience.isOMS == true) return false
                if (!appData.isEPRO && targetAudience.isEPRO == true) return false
                if (!appData.isCC && targetAudience.isCC == true) return false
                if (!appData.isRP && targetAudience.isRP == true) return false
                if (!appData.isMAUI && targetAudience.isMAUI == true) return false
                if (appData.isEMPLOYEE && targetAudience.isEMPLOYEE == false) return false
                if (appData.isPERSONAL && targetAudience.isPERSONAL == false) return false
                if (appData.isBUSINESS && targetAudience.isBUSINESS == false) return false
            }

            // Seen-card filtering
            val shownCards = appData.shownCards
            val isForceUpdate = item.targetVersion?.forceUpdate == true
            // Force-update and persistent items stay eligible after being shown; other items drop
            // out only when onlyUnseen is set and their UUID is in shownCards.
            if (!isForceUpdate
                && item.isPersistent != true
                && onlyUnseen
                && shownCards != null
                && shownCards.contains(item.UUID)
            ) {
                return false
            }

            // If force-update items are active, only return them
            if (hasForceUpdate && !isForceUpdate) return false

            // Exclude force-update items whose targetVersion no longer matches the running app
            if (isForceUpdateOutOfRange(appData.appVersion, item)) return false

            return true
        }

        fun hasEligibleItems(
            introduction: FeatureIntroduction?,
            appData: AppData,
            onlyUnseen: Boolean,
        ): Boolean {
            val items = getEligibleItems(introduction, appData, onlyUnseen)
            // A null result and an empty result both mean that nothing qualifies.
            return items != null && items.isNotEmpty()
        }

        fun getEligibleItems(
            introduction: FeatureIntroduction?,
            appData: AppData,
            onlyUnseen: Boolean,
        ): List<FeatureIntroductionItem>? {
            // Computed once for the whole list before filtering; it returns false itself when the
            // introduction or its list is null.
            val hasForceUpdate = hasForceUpdateItem(introduction, appData.appVersion)
            // Returns null rather than an empty list when there is no introduction or no list;
            // otherwise the result keeps input order and may be empty.
            val newFeatures = introduction?.newFeatures ?: return null

            val itemsList = ArrayList<FeatureIntroductionItem>()
            for (item in newFeatures) {
                if (isEligible(appData, hasForceUpdate, item, onlyUnseen)) {
                    itemsList.add(item)
                }
            }
            return itemsList
        }

        fun hasForceUpdateItem(introduction: FeatureIntroduction?, appVersion: Long): Boolean {
            if (introduction == null) return false
            val newFeatures = introduction.newFeatures ?: return false
            // Stops at the first force-update item whose range contains appVersion, with the
            // bounds excluded.
            return newFeatures.any { isForceUpdateRequired(appVersion, it) }
        }
    }
}
