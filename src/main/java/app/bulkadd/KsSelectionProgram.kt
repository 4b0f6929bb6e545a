/*
 * Contract for storing a ship-to and KS number choice and loading program data, cached or
 * refreshed.
 */
package app.bulkadd

import app.remote.LorlaDorApi
import com.melraren.api.data.lorlador.refresh.ProgramData

interface KsSelectionProgram {
    fun saveSelection(shipTo: String?, ksNumber: String?)

    fun hasCachedProgram(): Boolean

    suspend fun loadProgramData(ksApi: LorlaDorApi, refresh: Boolean): ProgramData?

    fun clearSelection()

    fun clear() = clearSelection()
}
