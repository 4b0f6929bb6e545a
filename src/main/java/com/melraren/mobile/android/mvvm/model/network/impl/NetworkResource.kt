/*
 * Turns one network fetch into a sequence of Resource states, either as a cold Flow or as
 * LiveData. Subclasses supply fetchFromNetwork and may override onFetchFailed. Both entry points
 * emit a loading state first, then call the fetch once, then emit one result state chosen by the
 * ApiResponse subtype. NetworkIdling start and end calls bracket the fetch, so that test idling
 * can wait for it to finish.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.espresso.NetworkIdling
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Retrofit Flow based response mapper
 */
abstract class NetworkResource<T> {

    /**
     * @return Flow of [Resource] states from the response
     */
    fun asFlow(): Flow<Resource<Any>> = flow {
        // Loading is emitted before the fetch, so observers can show progress while
        // fetchFromNetwork suspends.
        emit(Resource.loading(null))
        // Each branch below closes this with a matching logEnd.
        NetworkIdling.logStart("NetworkResource:asFlow")
        val apiResponse = fetchFromNetwork()
        when (apiResponse) {
            // Successful response observed
            is ApiSuccessResponse -> {
                NetworkIdling.logEnd("NetworkResource:asFlow:ApiSuccessResponse")
                emit(Resource.success(apiResponse))
            }
            is Loading -> {
                // ResponseMapper returns Loading for a successful call that has a null body or a
                // 204 code, and that result is emitted here as the empty state.
                NetworkIdling.logEnd("NetworkResource:asFlow:ApiEmptyResponse")
                emit(Resource.empty(apiResponse))
            }
            // If error catch and emit
            is ApiErrorResponse -> {
                NetworkIdling.logEnd("NetworkResource:asFlow:ApiErrorResponse")
                // The failure hook runs before the error state is emitted.
                onFetchFailed()
                // The message uses the raw error body first, then the parsed message, and
                // otherwise an empty string. For example, a null rawResponse with message "Bad
                // request" yields "Bad request".
                val errorMessage = apiResponse.errorObject?.rawResponse.let {
                    (if (it.isNullOrEmpty()) {
                        apiResponse.errorObject?.message ?: ""
                    } else {
                        it
                    })
                }
                emit(Resource.error(errorMessage, apiResponse))
            }
        }

    }


    /**
     * @return LiveData of [Resource] states from the response
     */
    fun asLiveData(): LiveData<Resource<Any>> {
        // The liveData builder runs this block on the IO dispatcher once the LiveData has an
        // active observer.
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            NetworkIdling.logStart("NetworkResource:asLiveData")
            val apiResponse = fetchFromNetwork()
            when (apiResponse) {
                // Successful response observed
                is ApiSuccessResponse -> {
                    NetworkIdling.logEnd("NetworkResource:asLiveData:ApiSuccessResponse")
                    emit(Resource.success(apiResponse))
                }
                is Loading -> {
                    NetworkIdling.logEnd("NetworkResource:asLiveData:ApiEmptyResponse")
                    emit(Resource.empty(apiResponse))
                }
                // If error catch and emit
                is ApiErrorResponse -> {
                    NetworkIdling.logEnd("NetworkResource:asLiveData:ApiErrorResponse")
                    onFetchFailed()
                    // The message is chosen in the same order as in asFlow.
                    val errorMessage = apiResponse.errorObject?.rawResponse.let {
                        (if (it.isNullOrEmpty()) {
                            apiResponse.errorObject?.message ?: ""
                        } else {
                            it
                        })
                    }
                    emit(Resource.error(errorMessage, apiResponse))
                }
            }
        }
    }

    /**
     * Implementation of the network call using Retrofit to retrieve the result
     * @return the mapped [ApiResponse]
     */
    protected abstract suspend fun fetchFromNetwork(): ApiResponse<T>

    /**
     * Called when the fetch fails.
     */
    protected open fun onFetchFailed() {}

}
