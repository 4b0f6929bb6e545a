package app.bulkadd

import androidx.lifecycle.MutableLiveData

class NonNullLiveData(value: Any) : MutableLiveData<Any>() {
    /**
     * getValue returns the value last passed to n or q, starting with the constructor's value.
     */
    private lateinit var latestValue: Any

    init {
        q(value)
    }

    override fun getValue(): Any {
        return latestValue
    }

    override fun n(value: Any) {
        super.n(value)
        latestValue = value
    }

    override fun q(value: Any) {
        super.q(value)
        latestValue = value
    }
}
