/*
 * Adapts a LocalizationStore to BranchSelectionViewModel: the Localization comes straight from the
 * store, and the enabled flag is the result of its saveLocalization call.
 */
package app.bulkadd

import com.melraren.api.data.localization.Localization
import com.melraren.mobile.android.util.LocalizationStore

class LocalizationRepository(private val localizationV2Manager: LocalizationStore) : BranchSelectionViewModel {
    override fun getLocalization(): Localization {
        return localizationV2Manager.localization
    }

    override fun isLocalizationV2Enabled(): Boolean {
        return localizationV2Manager.saveLocalization()
    }
}
