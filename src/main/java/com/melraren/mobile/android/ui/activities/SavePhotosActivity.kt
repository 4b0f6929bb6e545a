/*
 * Shows a photo prompt screen whose button opens BasePermissionActivity and closes this one, while
 * the toolbar's Up, drawn as a close icon, only finishes it. A menu is inflated, but only Up is
 * handled here, and other items go to the superclass.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.activities.base.BasePermissionActivity

class SavePhotosActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_save_photos)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setTitle(getString(R.string.select_photo))
            setDisplayHomeAsUpEnabled(true)
            // Set after setSupportActionBar and setDisplayHomeAsUpEnabled so the close drawable
            // replaces the default Up arrow.
            toolbar.navigationIcon = ContextCompat.getDrawable(this@SavePhotosActivity, R.drawable.toolbar_close)
        }

        val button = findViewById<TextView>(R.id.activity_save_photos_button)
        button.setOnClickListener {
            // finish runs right after startActivity, so going back from the next screen does not
            // return here.
            startActivity(BasePermissionActivity.createIntent(this))
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_save_photos_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
