package com.melraren.mobile.android.mvvm.view.activities

import kotlinx.coroutines.flow.FlowCollector

private class FieldListCollector(private val activity: EditContactInfoV2Activity) : FlowCollector<List<Any?>?> {
    override suspend fun emit(value: List<Any?>?) = applyFieldList(value)

    private suspend fun applyFieldList(list: List<Any?>?) {
        // Null and empty lists are passed through too; onCountriesLoaded must handle both.
        activity.onCountriesLoaded(list)
    }
}
