package com.melraren.mobile.android.mvvm.view.activities

import com.melraren.api.data.checkout.CountryData
import kotlinx.coroutines.flow.FlowCollector

class FieldListCollector(private val activity: EditContactInfoV2Activity) : FlowCollector<List<Any?>?> {
    override suspend fun emit(value: List<Any?>?) = applyFieldList(value)

    private suspend fun applyFieldList(list: List<Any?>?) {
        // Null and empty lists are passed through too, as an empty country list.
        activity.setupCountrySpinners(list.orEmpty().filterIsInstance<CountryData>())
    }
}
