/*
 * Lists user names as TextView rows and treats a null users list as empty. getCount and getItem
 * read users directly, and getView inflates a new row on every call and sets its text to the
 * user's fullName.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.melraren.api.data.checkout.UserNameEntity

class UserNameArrayAdapter(context: Context,
                           private val layoutResource: Int,
                           private val users: List<UserNameEntity?>?) : ArrayAdapter<UserNameEntity?>(
        context, layoutResource, users ?: listOf()) {


    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getItem(index: Int): UserNameEntity? {
        return users?.get(index)
    }

    override fun getCount(): Int {
        if (users != null) {
            return users.size
        } else {
            return 0
        }
    }

    override fun getView(index: Int, view: View?, parent: ViewGroup): View {
        // The layout's root must be a TextView, because the inflated view is cast to one.
        val view = inflater.inflate(layoutResource, parent, false) as TextView
        val user: UserNameEntity? = users?.get(index)
        view.setText(user?.fullName)
        return view
    }
}
