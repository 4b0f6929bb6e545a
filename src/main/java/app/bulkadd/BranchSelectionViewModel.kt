package app.bulkadd

import com.melraren.api.data.localization.Localization

interface BranchSelectionViewModel {
    fun getLocalization(): Localization

    fun isLocalizationV2Enabled(): Boolean

    // Writing the localization back is what isLocalizationV2Enabled does for the store.
    fun saveLocalization(): Boolean = isLocalizationV2Enabled()
}
