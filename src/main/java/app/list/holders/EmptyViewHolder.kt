/*
 * Binds nothing; its cells show only their layout.
 */
package app.list.holders

import android.view.View
import com.melraren.mobile.android.data.BaseListDataType

class EmptyViewHolder(view: View): BaseFilterViewHolder(view) {

    override fun bindData(item: BaseListDataType) {
        // noop
    }
}
