/*
 * Serves formatted, plural and plain strings and the font scale from the application's resources;
 * each access fetches the application instance again, because no field stores it.
 */
package app.bulkadd

import android.app.Application
import android.content.res.Resources

import com.melraren.mobile.android.main.MelrarenMobileApplication

object AndroidResourceProvider : ResourceProvider {
    private val application: Application
        get() = MelrarenMobileApplication.getApplicationInstance()

    private val resources: Resources
        get() = application.resources

    override fun getFormattedString(resId: Int, vararg formatArgs: Any?): String {
        return application.getString(resId, *formatArgs)
    }

    /**
     * The quantity only picks the plural form, so a count that appears in the text must also be
     * passed in formatArgs.
     */
    override fun getFormattedQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any?): String {
        return resources.getQuantityString(resId, quantity, *formatArgs)
    }

    override fun getString(resId: Int): String {
        return application.getString(resId)
    }

    override val fontScale: Float
        get() = resources.configuration.fontScale
}
