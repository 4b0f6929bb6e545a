/*
 * Pairs a view class with a wireframe mapper, matching any view whose class is that class or one
 * of its subclasses.
 */
package app.norlavo

import android.view.View
import com.datadog.android.sessionreplay.recorder.mapper.WireframeMapper

data class MapperTypeWrapper(private val type: Class<*>, private val mapper: WireframeMapper<*>) {
    @Suppress("UNCHECKED_CAST")
    fun viewMapper(): WireframeMapper<View> = mapper as WireframeMapper<View>

    fun matches(view: View) = type.isAssignableFrom(view::class.java)
}
