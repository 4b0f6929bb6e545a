/*
 * Runs branch searches through a loader and a geocoding location provider. Each public search goes
 * through execute, which remembers its request lambda and keeps its result in lastResult. Query
 * searches fall through from branch code to state to address, and address searches geocode and
 * then reuse findNearby, so searches nest inside one another. After any search, runPendingRequest
 * can re-run the outermost request of that chain.
 */
package com.melraren.mobile.android.mvvm.viewmodel.util.branch

import com.google.android.gms.maps.model.LatLng
import com.melraren.mobile.android.data.branch.BranchDetailConstants
import com.melraren.mobile.android.data.branch.BranchLocationInfoResult
import com.melraren.mobile.android.data.branch.BranchLocationInfoResultType
import app.bulkadd.LocationProvider
import java.util.Locale

class BranchSearchRepository(
    private val locationProvider: LocationProvider,
    private val networkExtension: BranchLocationLoader,
) {
    /**
     * The last request passed to execute. It is null until the first search and is never cleared
     * afterwards.
     */
    private var pendingRequest: (suspend () -> BranchLocationInfoResult?)? = null

    /**
     * Every search overwrites this, nested ones included, so the outer search's result wins
     * because it is stored last.
     */
    var lastResult: BranchLocationInfoResult? = null
        private set

    // Remembers the request so it can be re-run later, then stores its result.
    private suspend fun execute(block: suspend () -> BranchLocationInfoResult?): BranchLocationInfoResult? {
        // Nested calls set this too, so it is stored again once the block ends, leaving the
        // outermost request of a chained search.
        pendingRequest = block

        return try {
            block().also { result ->
                lastResult = result
            }
        } finally {
            pendingRequest = block
        }
    }

    suspend fun findNearby(
        latLng: LatLng,
        limit: Int = 100
    ): BranchLocationInfoResult? = execute {
        networkExtension.findNearbyByAccessType(latLng, limit)?.let {
            BranchLocationResults.createResult(
                it,
                latLng,
                BranchLocationInfoResultType.LOCATION
            )
        }
    }

    suspend fun searchThisArea(
        latLng: LatLng,
        limit: Int,
    ): BranchLocationInfoResult? = execute {
        networkExtension.findNearbyByAccessType(latLng, limit)?.let {
            BranchLocationResults.createResult(
                it,
                latLng,
                BranchLocationInfoResultType.SEARCH_THIS_AREA
            )
        }
    }

    suspend fun runPendingRequest(): BranchLocationInfoResult? {
        // Returns null when no search has run yet.
        val request = pendingRequest ?: return null

        return try {
            request().also { result ->
                lastResult = result
            }
        } finally {
            // Nested searches inside the request replace pendingRequest, so it is restored here to
            // keep the same request for later reruns.
            pendingRequest = request
        }
    }

    // Tries the query as a branch code, then as a state, then as an address.
    suspend fun searchByQuery(query: String): BranchLocationInfoResult? = execute {
        val normalizedQuery = query.trim()

        // Each step runs only when the one before it gave null. A code-shaped query with no match
        // therefore still goes on to the state and address lookups.
        normalizeZip(normalizedQuery)?.let { code ->
            networkExtension.searchByAccessType(code, 1)?.let {
                BranchLocationResults.createResult(
                    it,
                    null,
                    BranchLocationInfoResultType.BRANCH_CODE
                )
            }
        } ?: normalizeState(normalizedQuery)?.let { state ->
            networkExtension.findBranchByAccessType(state)?.let {
                BranchLocationResults.createResult(
                    it,
                    null,
                    BranchLocationInfoResultType.STATE_CODE
                )
            }
        } ?: searchByAddress(normalizedQuery)
    }

    suspend fun searchFromUserLocation(
        latLng: LatLng,
        branches: List<Int>,
        start: Int = 0,
        count: Int = 0
    ): BranchLocationInfoResult? = execute {
        // The nested findNearby result is retagged as user coordinates before the branch list
        // filter is applied.
        findNearby(latLng)
            ?.copy(resultType = BranchLocationInfoResultType.USER_COORDINATES)
            ?.let {
                BranchLocationResults.withFilteredBranches(it, branches, start, count)
            }
    }

    suspend fun searchByCode(
        code: String,
        branches: List<Int>,
        start: Int = 0,
        count: Int = 0
    ): BranchLocationInfoResult? = execute {
        searchByQuery(code)?.let { result ->
            BranchLocationResults.withFilteredBranches(result, branches, start, count)
        }
    }

    private suspend fun searchByAddress(address: String): BranchLocationInfoResult? = execute {
        val latLng = locationProvider.geocodeAddress(address)

        // Ends the query chain with a non-null result. It is an empty BranchLocationInfoResult
        // when geocoding fails or the nearby lookup returns null.
        latLng?.let { findNearby(it) } ?: BranchLocationInfoResult()
    }

    fun normalizeZip(query: String): String? {
        val normalized = query.uppercase()

        return when {
            // Up to three digits are left-padded with zeros, so "7" becomes "007". A letter
            // followed by two digits is kept as is, and anything else, such as "1234", is
            // rejected.
            Regex("^\\d{1,3}$").matches(normalized) -> normalized.padStart(3, '0')
            Regex("^[A-Z]\\d{2}$").matches(normalized) -> normalized
            else -> null
        }
    }

    fun normalizeState(query: String): String? {
        // A key of STATES_MAP is replaced by its mapped value. A query already equal to a value is
        // returned unchanged.
        val formattedQuery = query.trim().uppercase(Locale.getDefault())

        return when {
            BranchDetailConstants.STATES_MAP.containsKey(formattedQuery) -> {
                BranchDetailConstants.STATES_MAP[formattedQuery].orEmpty()
            }

            BranchDetailConstants.STATES_MAP.containsValue(formattedQuery) -> {
                formattedQuery
            }

            else -> null
        }
    }

    companion object
}
