package app.bulkadd

import androidx.lifecycle.MutableLiveData

class NonNullLiveData(value: Any) : MutableLiveData<Any>() {
    /**
     * getValue returns the value last passed to n or q, starting with the constructor's value.
     */
    private lateinit var latestValue: Any

    init {
        setValue(value)
    }

    override fun getValue(): Any {
        return latestValue
    }

    override fun postValue(value: Any) {
        super.postValue(value)
        latestValue = value
    }

    override fun setValue(value: Any) {
        super.setValue(value)
        latestValue = value
    }
}
