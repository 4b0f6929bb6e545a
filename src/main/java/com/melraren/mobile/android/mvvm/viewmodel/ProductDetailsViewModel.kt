package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LiveData

/**
 * What the replace-product layout binds: the row over the program's bins, shown when there are
 * bins, with its select-all checkbox state, its count label and the checkbox click.
 */
interface ProductDetailsViewModel {
    val visibleLiveData: LiveData<Boolean>
    val checkedLiveData: LiveData<Boolean>
    val titleLiveData: LiveData<String>
    fun onViewProductClick()
}
