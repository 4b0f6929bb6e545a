package com.melraren.api.util

// Sample rate in percent: every request is sampled.
object FullSampleRate: () -> Float {
    /**
     * RateBasedSampler takes the rate as a function, and this one always returns 100.
     */
    override fun invoke() = 100F
}
