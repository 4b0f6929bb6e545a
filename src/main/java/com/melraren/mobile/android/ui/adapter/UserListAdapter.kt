/*
 * Shows users as check boxes, adds a loading row at the end while hasMore is set, and caps the
 * selection at fifty users. updateUsers diffs the old list against the new one, dispatches the row
 * changes and then swaps the contents of displayedUsers. Each check box writes its user's
 * isSelected flag and reports that single user to the listener.
 */
package com.melraren.mobile.android.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoadingListRowBinding
import app.binding.RightToLeftCheckboxBinding
import diff.UserDiffCallback
import app.ui.viewholder.ProgressViewHolder
import com.melraren.api.data.orderHistory.OrderHistoryFilterOption
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity

class UserListAdapter(private val baseActivity: BaseActivity, private val listener: UserSelectionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var displayedUsers: MutableList<OrderHistoryFilterOption> = ArrayList()

    private lateinit var progressViewHolder: ProgressViewHolder

    // When set, a loading row is shown after the users
    private var hasMore = false

    fun updateUsers(newDisplayedUsers: List<OrderHistoryFilterOption>) {
        // The callback reads displayedUsers while calculateDiff runs, so the diff must finish
        // before the list is cleared below.
        val diffResult = DiffUtil.calculateDiff(UserDiffCallback(displayedUsers, newDisplayedUsers))
        diffResult.dispatchUpdatesTo(this)

        displayedUsers.clear()
        displayedUsers.addAll(newDisplayedUsers)
    }

    override fun getItemViewType(position: Int): Int {
        val VIEW_TYPE = 0
        val VIEW_TYPE_LOADING = 1

        // Example: 10 users with hasMore set give 11 rows, and only position 10 is the loading
        // row. The value 1 must match VIEW_TYPE_LOADING in onCreateViewHolder and
        // onBindViewHolder.
        if (position == (itemCount - 1) && hasMore) {
            return VIEW_TYPE_LOADING
        }
        return VIEW_TYPE
    }

    override fun getItemCount(): Int {
        return if (hasMore) {
            displayedUsers.size + 1
        } else {
            displayedUsers.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val VIEW_TYPE_LOADING = 1
        if (viewType == VIEW_TYPE_LOADING) {
            val binding = LoadingListRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            progressViewHolder = ProgressViewHolder(binding)
            return ProgressViewHolder(binding)
        } else {
            val binding = RightToLeftCheckboxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The layout root is a CheckBox, and onBindViewHolder relies on this when it casts
            // itemView.
            return CheckBoxViewHolder(binding.root)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val VIEW_TYPE_LOADING = 1

        if (getItemViewType(i) == VIEW_TYPE_LOADING) {
            progressViewHolder.showProgress()
        } else {
            val displayedUser = displayedUsers[i]
            val checkBox = holder.itemView as CheckBox
            // A recycled check box still holds the previous user's listener. Detaching it first
            // stops the isChecked assignment from firing for the wrong user.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = displayedUser.isSelected == true
            checkBox.text = displayedUser.displayName
            checkBox.setOnCheckedChangeListener { _, selected ->
                if (selected) {
                    val selectedUsers = displayedUsers.filter { it.isSelected == true }
                    // Only the displayed users are counted, and the tapped user is not yet marked.
                    // So with 50 already checked, checking a 51st is refused.
                    if (selectedUsers.size == 50) {
                        // user can only select a max of 50 users
                        baseActivity.showTitledDialog(baseActivity.getString(R.string.fifty_user_max),
                                baseActivity.getString(R.string.fifty_user_max_description))
                        // Unchecking here runs this listener again with selected false. That call
                        // clears the user's flag and reports the user before the return below
                        // runs.
                        checkBox.isChecked = false
                        return@setOnCheckedChangeListener
                    }
                }

                displayedUser.isSelected = selected

                // Only the changed user is sent, wrapped in a one-item list.
                listener.onSelectionChanged(listOf(displayedUser))
            }
        }
    }

    class CheckBoxViewHolder internal constructor(root: CheckBox) : RecyclerView.ViewHolder(root)

    interface UserSelectionListener {

        fun onSelectionChanged(users: List<OrderHistoryFilterOption>)
    }

    companion object {
        const val SPAN_COUNT = 8
    }
}
