/*
 * Holds one admin row's views and passes taps on them to an optional AdminActionListener: the
 * phone view reports a delete and the email view reports an edit.
 */
package app.ui.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdminRowBinding
import com.melraren.api.data.checkout.Admin
import com.melraren.mobile.android.ui.adapter.AdminActionListener

class AdminViewHolder(
  private val binding: AdminRowBinding,
  listener: AdminActionListener? = null
) : RecyclerView.ViewHolder(binding.root) {

  var admin: Admin? = null
    @JvmName("assignAdmin") set

  val adminEmail: TextView
    get() = binding.adminEmail

  val adminName: TextView
    get() = binding.adminName

  val adminPhone: TextView
    get() = binding.adminPhone

  init {
    // Position and admin are read at tap time, so the listener gets whatever setAdmin last stored,
    // or null if it was never called.
    adminPhone.setOnClickListener {
      listener?.onAdminDelete(itemView, adapterPosition, admin)
    }
    adminEmail.setOnClickListener {
      listener?.onAdminEdit(itemView, adapterPosition, admin)
    }
  }

  fun setAdmin(admin: Admin?) {
    this.admin = admin
  }
}
