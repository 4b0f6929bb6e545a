/*
 * Shows the confirmation screen after a password is saved. onCreateView inflates the binding;
 * onViewCreated runs the parent's setup first, then sets the toolbar title and the confirmation
 * message.
 */
package com.melraren.mobile.android.mvvm.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ResetPasswordConfirmationBinding
import com.melraren.mobile.android.R

/** Confirms a changed password; Done returns to login to sign in with it. */
class ResetPwConfirmationFragment : LoginConfirmationFragment() {

    /**
     * Assigned in onCreateView and read in onViewCreated, so it must not be touched before the
     * view is created.
     */
    private lateinit var binding: ResetPasswordConfirmationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ResetPasswordConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showToolbar(binding.toolbar.toolbar, R.string.password_saved)
        binding.resetPasswordMessage.text = getString(R.string.reset_pw_confirmation_message)
    }
}
