/*
 * Shows each folder as a row with its name and a count of its lists, and passes row taps to an
 * OnFolderSelectedListener. onCreateViewHolder inflates a FolderRowBinding and wraps it in a
 * FolderViewHolder. onBindViewHolder fills that holder from the folder at the same position and
 * attaches a click handler that goes through onFolderClick. The adapter keeps the folders list as
 * given, so the row count follows its size.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding.FolderRowBinding
import com.melraren.api.data.lists.FolderList
import com.melraren.api.data.lists.ListFolderV2
import com.melraren.mobile.android.R

/**
 * An adapter for the Folder List Screen.
 */
class FolderListAdapter(
		private val context: Context,
		private val folders: List<ListFolderV2>,
        private val listener: OnFolderSelectedListener
) : RecyclerView.Adapter<ViewHolder>() {
	private val inflater: LayoutInflater = LayoutInflater.from(context)

	/**
	 * Exposes the three row views through getters that read the binding on each access.
	 */
	class FolderViewHolder(private val viewBinding: FolderRowBinding) : ViewHolder(viewBinding.root) {

        val folderNameView: TextView
            get() = viewBinding.folderName

        val folderRowView: LinearLayout
            get() = viewBinding.folderRow

        val listCountView: TextView
            get() = viewBinding.listCount
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding: FolderRowBinding = FolderRowBinding.inflate(inflater, parent, false)
        return FolderViewHolder(viewBinding)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val folderHolder = holder as FolderViewHolder
		val folder = folders[position]
		folderHolder.folderNameView.text = folder.name
		// Exactly one list uses the singular string. Any other size, such as 0 or 3, uses the
		// plural string with the size as its argument.
		folderHolder.listCountView.text = if (folder.lists != null && folder.lists!!.size == 1)
                 context.getString(R.string.folders_single_list)
                 else
                 context.getString(R.string.folders_many_lists, folder.lists?.size)

		folderHolder.folderRowView.setOnClickListener { view -> onFolderClick(folder, view) }
	}

    private fun onFolderClick(folder: ListFolderV2, view: View?) {
        // A tap on a folder whose folderPk is null or blank does nothing, so the listener only
        // receives non-blank keys.
        if (folder.folderPk.isNullOrBlank()) {
            return
        }
        listener.onFolderSelected(folder.name, folder.lists, folder.folderPk)
    }

	override fun getItemCount(): Int {
		return folders.size
	}

	interface OnFolderSelectedListener {
		fun onFolderSelected(folderName: String?, lists: List<FolderList>?, folderPk: String?)
	}
}
