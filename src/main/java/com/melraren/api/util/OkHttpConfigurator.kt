/*
 * Adds Datadog tracing to an OkHttp builder. It registers an application-level DatadogInterceptor
 * and a network-level TracingInterceptor, and both share one sampler whose rate comes from
 * FullSampleRate.
 */
package com.melraren.api.util

import com.datadog.android.core.sampling.RateBasedSampler
import com.datadog.android.okhttp.DatadogInterceptor
import com.datadog.android.okhttp.trace.TracingInterceptor
import com.datadog.android.trace.api.span.DatadogSpan
import okhttp3.OkHttpClient

object OkHttpConfigurator {
    @JvmStatic
    fun addDatadogInterceptors(client: OkHttpClient.Builder) {
        val sampler = RateBasedSampler<DatadogSpan>(FullSampleRate)
        client.addInterceptor(DatadogInterceptor.Builder(emptyList<String>()).setTraceSampler(sampler).build())
        client.addNetworkInterceptor(TracingInterceptor.Builder(emptyList<String>()).setTraceSampler(sampler).build())
    }
}
