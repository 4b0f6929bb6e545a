/*
 * Base for list view holders: subclasses implement bindData to fill their view from a
 * BaseListDataType row.
 */
package app.list.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melraren.mobile.android.data.BaseListDataType

abstract class BaseFilterViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bindData(baseListDataType: BaseListDataType)

    protected fun getView() = view
}
