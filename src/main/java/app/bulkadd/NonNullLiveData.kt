/*
 * A MutableLiveData whose getValue returns latestValue. The constructor sets it, and every set or
 * post updates it.
 */
package app.bulkadd

import androidx.lifecycle.MutableLiveData

class NonNullLiveData<T : Any>(value: T) : MutableLiveData<T>() {
    private lateinit var latestValue: T

    init {
        setValue(value)
    }

    override fun getValue(): T {
        return latestValue
    }

    /**
     * latestValue changes at once, before the posted value reaches observers.
     */
    override fun postValue(value: T) {
        super.postValue(value)
        latestValue = value
    }

    override fun setValue(value: T) {
        super.setValue(value)
        latestValue = value
    }
}
