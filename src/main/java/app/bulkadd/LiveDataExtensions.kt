package app.bulkadd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Mirrors the non-null values of this LiveData into a new MediatorLiveData.
 */
fun <T> LiveData<T>.toMutableLiveData(): MediatorLiveData<T> {
    val mediator = MediatorLiveData<T>()
    // Null values from the source are dropped, so the mediator keeps its previous value.
    mediator.addSource(this) { newValue ->
        newValue?.let {
            mediator.postValue(it)
        }
    }
    return mediator
}
