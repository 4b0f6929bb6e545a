/*
 * Inflates its layout through view binding in onCreateView, so binding is ready by onViewCreated.
 * The toolbar and the Done menu come from the base class.
 */
package com.melraren.mobile.android.mvvm.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentForgotIdConfirmationBinding
import com.melraren.mobile.android.R

/** Confirms that the user ID was sent to the "email" argument; Done returns to login. */
class ForgotIDConfirmationFragment : LoginConfirmationFragment() {

    private lateinit var binding: FragmentForgotIdConfirmationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentForgotIdConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showToolbar(binding.toolbar.toolbar, R.string.forgot_id_header)
        // Reads the email under the key email. With no arguments, or no such key, the format
        // receives null instead of failing.
        binding.confirmationEmail.text = getString(R.string.forgot_id_confirmation_email, arguments?.getString("email"))
    }
}
