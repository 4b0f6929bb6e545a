/*
 * Shows a photo-access prompt screen with a toolbar titled by R.string.select_photo and a close
 * icon as its up navigation. Pressing the access-photos button opens the app settings screen
 * through getAppSettingsIntent and finishes this activity. The toolbar close icon simply finishes
 * it.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.AccessPhotosBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.activities.base.getAppSettingsIntent

class AccessPhotosActivity : BaseActivity() {
    companion object {}
    private lateinit var binding: AccessPhotosBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccessPhotosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.toolbar.toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.let {
            actionBar.title = getString(R.string.select_photo)
            actionBar.setDisplayHomeAsUpEnabled(true)
            // The navigation icon is replaced only when an action bar exists, so up navigation
            // shows the close drawable.
            toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
        }

        binding.accessPhotosButton.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        startActivity(getAppSettingsIntent(this))
        // Finishing right after launching settings removes this screen from the back stack, so
        // returning from settings does not land here.
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_access_photos_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home item is the toolbar's close icon set in onCreate; it closes the screen
            // without opening settings.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
