/*
 * Shows the loading row of a list: showProgress passes the row's root layout and then its dot
 * progress bar to SearchPageUtilsKt.showView. Nothing in this class hides them again.
 */
package app.ui.viewholder

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingListRowBinding
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar
import com.melraren.mobile.android.util.SearchPageUtilsKt

class ProgressViewHolder(binding: LoadingListRowBinding) : RecyclerView.ViewHolder(binding.root) {

    private val progressBar: DotProgressBar = binding.progressBar
    private val progressLayout: RelativeLayout = binding.rootLayout

    fun showProgress() {
        SearchPageUtilsKt.showView(progressLayout)
        SearchPageUtilsKt.showView(progressBar)
    }
}
