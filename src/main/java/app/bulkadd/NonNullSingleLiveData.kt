/*
 * Wraps MutableLiveData so that each value written through setValue or postValue reaches the
 * wrapped observer once: every write raises the pending flag, and the first delivery that clears
 * it forwards the value. getValue reads a field assigned before each write, so it returns the
 * newest value even before a posted one is dispatched.
 */
package app.bulkadd

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.melraren.mobile.android.util.AppLogger2
import java.util.concurrent.atomic.AtomicBoolean

// Live data that always holds a value and delivers each new value to its observer only once.
class NonNullSingleLiveData<T : Any>(value: T) : MutableLiveData<T>() {

    private lateinit var latestValue: T
    private val pending = AtomicBoolean(false)

    /**
     * Runs after both property initializers, so pending already exists when setValue raises it and
     * latestValue is assigned before any read.
     */
    init {
        setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            AppLogger2.logInfo(
                "NonNullSingleLiveData",
                "Multiple observers registered but only one will be notified of changes."
            )
        }
        super.observe(owner, Observer { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    public override fun getValue(): T {
        return latestValue
    }

    public override fun setValue(t: T) {
        latestValue = t
        pending.set(true)
        super.setValue(t)
    }

    public override fun postValue(t: T) {
        latestValue = t
        pending.set(true)
        super.postValue(t)
    }

    companion object
}
