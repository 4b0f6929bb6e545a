/*
 * Inflates its layout through view binding, sets its toolbar as the activity's action bar with the
 * forgot password title, and wires its one button to the phone dialer.
 */
package com.melraren.mobile.android.mvvm.view.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.ForgotPwAttemptsBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity

/** Shown after too many failed password-recovery attempts: the user can only call customer care. */
class MultipleForgotPwAttemptsFragment : Fragment() {

    private lateinit var binding: ForgotPwAttemptsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ForgotPwAttemptsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws unless the host is a BaseActivity.
        val activity = activity as BaseActivity
        activity.setSupportActionBar(binding.toolbar.toolbar)
        activity.supportActionBar?.title = getString(R.string.forgot_password_header)
        binding.btnCallAttempt.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still has
            // to press call, so no call permission is needed.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:18005550100")))
        }
    }
}
