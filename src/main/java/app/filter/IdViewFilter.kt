package app.filter

import android.view.ViewGroup
import app.resources.ViewIds
import app.viewfilter.ViewFilter

/**
 * ViewFilter implementation that matches views with the application's [ViewIds.FILTER_VIEW] identifier.
 */
class IdViewFilter : ViewFilter {

    /**
     * Compares only this view's own id; child views are not searched.
     */
    override fun matches(view: ViewGroup): Boolean = view.id == ViewIds.FILTER_VIEW
}
