/*
 * Hosts the login navigation graph and, when opened from a push notification, restarts that graph
 * with the notification's extras as start arguments.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.os.Bundle
import androidx.navigation.findNavController
import app.binding.LoginNavigationBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity

class LoginNavigationActivity : BaseActivity() {

    private lateinit var binding: LoginNavigationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoginNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without the pushNotification flag, the graph is not replaced here.
        if (intent != null && intent.getBooleanExtra("pushNotification", false) && intent.extras != null) {
            val navController = findNavController(R.id.nav_host_fragment)
            val data = Bundle()
            data.putBoolean("pushNotification", true)

            val bundle = intent.extras
            if (bundle != null) {
                // The whole extras bundle, including the flag itself, is nested under uaPayload.
                data.putBundle("uaPayload", bundle)
            }

            // setGraph replaces the current graph and passes data to its start destination as
            // arguments.
            navController.setGraph(R.navigation.login_nav_graph, data)
        }
    }

    override fun onBackPressed() {
        // As the task root, back calls goHomeIfNeeded instead of the default handling.
        if (isTaskRoot) {
            goHomeIfNeeded()
        } else super.onBackPressed()
    }

}
