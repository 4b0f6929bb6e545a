/*
 * Base class for the recovery confirmations. It turns on the options menu in onCreate, inflates
 * the Done item and handles it by popping the navigation back stack. Subclasses call showToolbar
 * from onViewCreated with their binding's toolbar.
 */
package com.melraren.mobile.android.mvvm.view.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity

/** A confirmation at the end of a recovery step: its toolbar shows the title, and Done returns to login. */
abstract class LoginConfirmationFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.activity_forgot_pw_confirmation_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.activity_forgot_pw_confirmation_done) {
            // Pops down to loginFragment but keeps it, since inclusive is false. If loginFragment
            // is not on the back stack, nothing is popped.
            findNavController().popBackStack(R.id.loginFragment, false)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    protected fun showToolbar(toolbar: Toolbar, title: Int) {
        // The host must be a BaseActivity; any other activity makes this cast throw.
        val activity = activity as BaseActivity
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.title = getString(title)
    }
}
