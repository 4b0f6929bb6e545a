/*
 * Shows the screen that confirms a password request and sends the user on to the login screen.
 * onCreateView inflates the binding and turns on the options menu. onViewCreated then sets the
 * navController and toolbar. Both the done menu item and the system back button use that
 * navController to leave: back goes to login when SearchPageHelper.isTopFragment reports this
 * fragment as top, and otherwise pops the back stack.
 */
package com.melraren.mobile.android.mvvm.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import app.binding.ForgotPwConfirmationBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.SearchPageHelper

class ForgotPwConfirmationFragment : Fragment() {

    private lateinit var navController: NavController
    private lateinit var binding: ForgotPwConfirmationBinding

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.activity_forgot_pw_confirmation_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ForgotPwConfirmationBinding.inflate(inflater, container, false)
        // Without this call the fragment would not receive onCreateOptionsMenu, so the done item
        // would never appear in the toolbar.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.itemId
        if (id == R.id.activity_forgot_pw_confirmation_done) {
            navController.navigate(R.id.action_forgotPwConfirmationFragment_to_loginFragment)
        }
        // After the navigation, the item is still passed to the superclass rather than reported as
        // handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = Navigation.findNavController(view)
        val baseActivity = activity as BaseActivity
        baseActivity.setSupportActionBar(binding.toolbar.toolbar)
        val actionBar = baseActivity.getSupportActionBar()
        if (actionBar != null) {
            // The title and up-button settings come after setupActionBarWithNavController so that
            // they override what it sets from the destination. Hiding the up arrow leaves the done
            // item and the back button as the ways out.
            NavigationUI.setupActionBarWithNavController(baseActivity, navController)
            actionBar.setTitle(getString(R.string.password_requested_header))
            actionBar.setDisplayHomeAsUpEnabled(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val fragmentName: String = this@ForgotPwConfirmationFragment.javaClass.name
                    if (SearchPageHelper.isTopFragment(fragmentName, parentFragmentManager)) {
                        navController.navigate(R.id.action_forgotPwConfirmationFragment_to_loginFragment)
                    } else {
                        navController.navigateUp()
                    }
                }
            }
        )
    }
}
