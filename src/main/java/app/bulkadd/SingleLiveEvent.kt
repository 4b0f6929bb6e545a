package app.bulkadd

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import com.melraren.mobile.android.util.AppLogger2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * The observer is only called after an explicit call to [n], [q] or [clearValue].
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {
    companion object {}

    /**
     * Set by every write and cleared by the first delivery, so one write reaches at most one
     * wrapped observer. Re-observing does not replay an already delivered value.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            AppLogger2.logInfo("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver a value only if one was set since the last delivery
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun postValue(t: T?) {
        pending.set(true)
        super.postValue(t)
    }

    /**
     * Sets a null value.
     */
    fun clearValue() {
        // This still sets pending, so observers receive null once.
        postValue(null)
    }

    // The name the view models' collectors fire an event by.
    fun call() = clearValue()

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }
}
