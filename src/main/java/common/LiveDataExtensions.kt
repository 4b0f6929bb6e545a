package common

import androidx.lifecycle.LiveData

import app.bulkadd.toMutableLiveData as mediatedCopy

/**
 * app.bulkadd's LiveData copy under the package the list view models import it from.
 */
fun <T> LiveData<T>.toMutableLiveData() = mediatedCopy()
