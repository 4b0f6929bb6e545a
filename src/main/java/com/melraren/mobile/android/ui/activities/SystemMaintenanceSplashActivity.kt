/*
 * Shows a static maintenance screen, turns the phone number in its text into a tappable link, and
 * ignores back presses so the user stays on it.
 */
package com.melraren.mobile.android.ui.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.util.Linkify
import app.binding.SystemMaintenanceBinding
import com.melraren.mobile.android.ui.activities.base.BaseActivity

@SuppressLint("CustomSplashScreen")
class SystemMaintenanceSplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val maintenance = SystemMaintenanceBinding.inflate(layoutInflater)
        setContentView(maintenance.root)
        Linkify.addLinks(
            maintenance.maintenancePhone,
            Linkify.PHONE_NUMBERS
        )
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
