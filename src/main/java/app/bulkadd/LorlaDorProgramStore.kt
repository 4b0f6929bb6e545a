package app.bulkadd

import android.app.Application
import com.melraren.api.data.lorlador.refresh.KSProgram
import com.melraren.api.data.lorlador.refresh.ProgramData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import kotlinx.coroutines.flow.firstOrNull
import app.remote.LorlaDorApi
import session.SharedPrefsStore

/**
 * Process-wide singleton. The selection is kept in the USER shared preferences, and the loaded
 * program stays cached in memory until clearSelection runs.
 */
object LorlaDorProgramStore : KsSelectionProgram {
    private val application: Application
        get() = MelrarenMobileApplication.getApplicationInstance()

    /**
     * Cached program data - loaded from the API.
     * If null, no program has been loaded.
     */
    private var cachedProgramData: ProgramData? = null

    /**
     * Stores the [shipTo] and [ksNumber] values in shared preferences
     * that will be used to populate the KS program search API params.
     */
    override fun saveSelection(shipTo: String?, ksNumber: String?) {
        // A null or blank half would leave an unusable pair, so the stored selection and the
        // cached program are dropped instead.
        if (shipTo.isNullOrBlank() || ksNumber.isNullOrBlank()) {
            clearSelection()
        } else {
            // Stored as one comma-joined string. For example, shipTo "100" and ksNumber "7" become
            // "100,7", which loadProgramData splits back apart.
            SharedPrefsStore.putStringPref(
                "USER",
                application,
                R.string.shared_prefs_ks_selected_program,
                "$shipTo,$ksNumber"
            )
        }
    }

    override fun hasCachedProgram(): Boolean {
        return cachedProgramData != null
    }

    /**
     * Returns the cached program unless [refresh] is set; otherwise pulls the
     * shipTo and ksNumber values from storage and fetches the program via the API.
     */
    override suspend fun loadProgramData(
        ksApi: LorlaDorApi,
        refresh: Boolean
    ): ProgramData? {
        val cachedProgramData = this.cachedProgramData

        if (cachedProgramData != null && !refresh) {
            return cachedProgramData
        }

        val storedLorlaDorProgram = SharedPrefsStore.getStringPref(
            "USER",
            application,
            R.string.shared_prefs_ks_selected_program,
            null
        )

        if (storedLorlaDorProgram == null) {
            clearSelection()
            return null
        }

        val lorlaDorProgramArray = storedLorlaDorProgram.split(",")

        // should have shipTo,accountNumber
        if (lorlaDorProgramArray.count() != 2) {
            clearSelection()
            clearSelection()
            return null
        }

        val shipTo = lorlaDorProgramArray[0]
        val accountNumber = lorlaDorProgramArray[1]
        // Only the first emission is read. One record on page 1 is requested because only the
        // program data is used.
        val response = ksApi.searchOrders(
            accountNumber = accountNumber,
            shipTo = shipTo,
            page = 1,
            limit = 1,
            zipcode = null,
            lorlaDorNumber = null,
            createOrder = false,
            includeProgram = false,
        ).firstOrNull()

        // if the value is null, something went wrong.  Clear the shipTo and ksNumber values
        val programData = response?.let {
            (it.data as? ApiSuccessResponse<KSProgram>)?.body?.programData?.also { data ->
                LorlaDorProgramStore.cachedProgramData = data
            } ?: run {
                // the response did not contain a program
                clearSelection()
                null
            }
        } ?: run {
            // A flow that emits nothing also clears the stored selection.
            clearSelection()
            null
        }

        // if no program was loaded, clear the shipTo and ksNumber values
        return programData ?: run {
            clearSelection()
            null
        }
    }

    override fun clearSelection() {
        cachedProgramData = null
        SharedPrefsStore.removePref(
            "USER",
            application,
            R.string.shared_prefs_ks_selected_program
        )
    }
}
