package com.melraren.mobile.android.mvvm.model.cache.impl

import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule

object ConverterProvider : () -> Converters {
    /**
     * Converters come from LorlaDorModule rather than being constructed here.
     */
    override fun invoke(): Converters = LorlaDorModule.createCacheRepository()
}
