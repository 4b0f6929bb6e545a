package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import kotlinx.coroutines.flow.FlowCollector

/** Collector that ignores every emitted value. */
internal object NoOpCollector : FlowCollector<Resource<*>> {
    /**
     * Collecting into this still runs the upstream flow; only its values are dropped.
     */
    override suspend fun emit(value: Resource<*>) {}
}
