/*
 * Lists order approvers with name, approval limit text and a check mark on the selected one, and
 * reports a tap through OnApproverClickListener. updateApprovers refills the shown list, diffs it
 * against a saved snapshot with ApproverDiffCallback, dispatches the changes and then refreshes
 * the snapshot. Tapping a row clears the selected flag on the first selected approver and sets it
 * on the tapped one, changing the approver objects in place.
 */
package app.lorlador.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.OmsApproverRowBinding
import app.bulkadd.AndroidResourceProvider
import com.melraren.api.data.checkout.OrderApprover
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.SearchPageUtilsKt

class OrderApproverAdapter(approvers: List<OrderApprover>?, private val onItemClickListener: OnApproverClickListener) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Two separate mutable lists start from the same approvers: approvers is what rows bind from,
   * previousApprovers is the snapshot the next update is diffed against. A null argument gives two
   * empty lists.
   */
  private var approvers: MutableList<OrderApprover>? = approvers?.toMutableList() ?: mutableListOf()
  private var previousApprovers: MutableList<OrderApprover>? = approvers?.toMutableList() ?: mutableListOf()

  /**
   * Order matters: the diff must run before previousApprovers is overwritten, or it would compare
   * the new list with itself and dispatch no changes. Passing null empties the list.
   */
  fun updateApprovers(approvers: List<OrderApprover>?) {
    this.approvers?.clear()
    approvers?.let {
      this.approvers?.addAll(it)
    }
    val approversDiffResult = DiffUtil.calculateDiff(
      ApproverDiffCallback(
        previousApprovers,
        this.approvers
      )
    )
    approversDiffResult.dispatchUpdatesTo(this)
    previousApprovers?.clear()
    previousApprovers?.addAll(this.approvers ?: ArrayList())
  }

  override fun getItemCount(): Int = approvers?.size ?: 0

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    with(holder as ApproverViewHolder) {
      val approver = this@OrderApproverAdapter.approvers?.get(position)
      nameView.text = approver?.fullName
      // A null limit becomes 0.0, so it reaches the formatted-limit branch below even though the
      // limit view is hidden for null.
      val approverLimit = approver?.approvalLimit ?: EMPTY_NUMBER
      SearchPageUtilsKt.setVisible(checkImageView, approver?.selected == true)
      // Visible only when a limit is present and not NaN. Example: -1.0 shows the any-order text,
      // 250.0 shows the formatted limit, and NaN hides the view and sets the no-approval-right
      // text.
      SearchPageUtilsKt.setVisible(limitView, approver?.approvalLimit?.isNaN() == false)
      if (approver?.approvalLimit?.isNaN() != true) {
        when (approverLimit) {
          INFINITY_APPROVAL_LIMIT -> {
            limitView.text = AndroidResourceProvider.getString(R.string.can_approve_any_order)
          }
          else -> {
            limitView.text = AndroidResourceProvider.getFormattedString(
              R.string.oms_approver_approval_limit,
              approver?.formattedApprovalLimit ?: ""
            )
          }
        }
      } else {
        limitView.text =
          AndroidResourceProvider.getString(R.string.oms_approver_has_no_approval_right)
      }
      // The whole list is passed so that a tap can clear the previous selection.
      this.bindClickListener(approver, this@OrderApproverAdapter.approvers, onItemClickListener)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = OmsApproverRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ApproverViewHolder(view)
  }

  companion object {
    /**
     * A limit equal to -1.0 is shown with the can_approve_any_order text instead of an amount.
     */
    private const val INFINITY_APPROVAL_LIMIT = -1.00
    private const val EMPTY_NUMBER = 0.00
  }

  class ApproverViewHolder(private val binding: OmsApproverRowBinding) : RecyclerView.ViewHolder(binding.root) {
    val nameView: TextView = binding.omsApproverName
    val limitView: TextView = binding.omsApprovalLimit
    val checkImageView: ImageView = binding.checkImageView
    /**
     * Deselects the first selected approver, selects the tapped one and notifies the listener;
     * tapping the already selected row clears and then resets its own flag. Nothing here notifies
     * the adapter, so the check mark changes only when rows are bound again.
     */
    private fun selectApprover(
      approvers: List<OrderApprover>?,
      approver: OrderApprover?,
      onApproverClickListener: OnApproverClickListener,
      view: View
    ) {
      // this assumes only one orderApprover can be selected at once
      // so we just deselect the first orderApprover selected
      approvers?.firstOrNull { it.selected == true }?.selected = false
      approver?.selected = true
      onApproverClickListener.onApproverSelected(approver)
    }

    fun bindClickListener(
      approver: OrderApprover?,
      approvers: List<OrderApprover>?,
      onApproverClickListener: OnApproverClickListener,
    ) {
      itemView.apply {
        setOnClickListener {
          selectApprover(approvers, approver, onApproverClickListener, it)
        }
      }
    }
  }

  /**
   * Approvers are the same item when fullName matches and unchanged when their selected flag
   * matches; null lists count as empty. Example: an approver kept by name whose selected flag
   * flipped is reported as changed, so only its row is rebound.
   */
  open class ApproverDiffCallback(
    private val oldApprovers: List<OrderApprover>?,
    private val newApprovers: List<OrderApprover>?

  ) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldApprovers?.size ?: 0

    override fun getNewListSize(): Int = newApprovers?.size ?: 0

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val oldVendor = oldApprovers?.get(oldItemPosition)
      val newVendor = newApprovers?.get(newItemPosition)
      return oldVendor?.fullName == newVendor?.fullName
    }
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val oldVendor = oldApprovers?.get(oldItemPosition)
      val newVendor = newApprovers?.get(newItemPosition)
      return oldVendor?.selected == newVendor?.selected
    }
  }

  /**
   * Called after the selected flags have been updated, with the tapped approver.
   */
  interface OnApproverClickListener {
    fun onApproverSelected(orderApprover: OrderApprover?)
  }
}
