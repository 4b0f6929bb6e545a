package app.bulkadd

import com.melraren.api.data.localization.Localization

interface BranchSelectionViewModel {
    fun getLocalization(): Localization?

    fun isLocalizationV2Enabled(): Boolean
}
