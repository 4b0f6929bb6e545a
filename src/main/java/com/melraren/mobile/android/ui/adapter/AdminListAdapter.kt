/*
 * Shows a list of Admin entries, one AdminRowBinding row per entry, with the full name, phone
 * number and email filled in when a row is bound. Each view holder gets its own
 * AdminActionListener when it is created. One callback starts an email send activity and the other
 * opens the phone dialer, both from the adapter's context and keyed by the row index they are
 * handed.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melraren.api.data.checkout.Admin
import app.binding.AdminRowBinding
import app.ui.viewholder.AdminViewHolder

/**
 * Adapter listing admins with their name, phone number and email.
 */
class AdminListAdapter(
    private val context: Context,
    private val admins: List<Admin>
) : RecyclerView.Adapter<AdminViewHolder>() {
    /**
     * Created once from the adapter's context and reused for every row it inflates.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdminViewHolder {
        // The index handed to either callback is read straight from admins, so it must be a valid
        // position in the list or the lookup throws.
        val adminListener = object : AdminActionListener {
            override fun onAdminEdit(@Suppress("UNUSED_PARAMETER") view: View, index: Int, admin: Admin?) {
                val email = admins[index].email
                // Nothing starts when the listed admin's email is null or blank; the address put
                // in the intent comes from the admin argument, wrapped in a one-element array as
                // EXTRA_EMAIL expects.
                if (!email.isNullOrBlank()) {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/html"
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(admin?.email))

                    context.startActivity(intent)
                }
            }

            override fun onAdminDelete(@Suppress("UNUSED_PARAMETER") view: View, index: Int, admin: Admin?) {
                val phone = admins[index].phoneNumber
                if (!phone.isNullOrBlank()) {
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it
                    // does not place the call.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", admin?.phoneNumber, null))
                    context.startActivity(intent)
                }
            }
        }

        val itemBinding = AdminRowBinding.inflate(inflater, parent, false)

        return AdminViewHolder(itemBinding, adminListener)
    }

    override fun getItemCount(): Int {
        // One row per admin, with no header or footer rows.
        return admins.size
    }

    override fun onBindViewHolder(holder: AdminViewHolder, position: Int) {
        bindAdmin(holder, position)
    }

    private fun bindAdmin(holder: AdminViewHolder, position: Int) {
        val admin = admins[position]
        holder.admin = admin

        // Populate the admin info
        val adminName = "${admin.firstName} ${admin.lastName}"
        // First and last name are joined with one space, so "Ann" and "Lee" show as "Ann Lee".
        holder.adminName.text = adminName
        holder.adminPhone.text = admin.phoneNumber
        holder.adminEmail.text = admin.email
    }
}
