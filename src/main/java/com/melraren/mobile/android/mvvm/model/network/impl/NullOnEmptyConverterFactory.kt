/*
 * A Retrofit converter factory that yields null for a zero-length response body and otherwise
 * passes the body to the next converter registered for the same type.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

//Retrofit does not handle empty body
class NullOnEmptyConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {

        // The converter found here is the one registered after this factory.
        val delegate =
            retrofit.nextResponseBodyConverter<Any?>(this, type, annotations)

        return Converter { body: ResponseBody ->
            convertNullIfEmpty(delegate, body)
        }
    }

    private fun convertNullIfEmpty(
        delegate: Converter<ResponseBody, Any?>,
        body: ResponseBody): Any? {
        // Only a length of exactly zero counts; an unknown length of -1 still goes to the
        // delegate.
        return if (body.contentLength() == 0L) {
            null
        } else {
            delegate.convert(body)
        }
    }

}
