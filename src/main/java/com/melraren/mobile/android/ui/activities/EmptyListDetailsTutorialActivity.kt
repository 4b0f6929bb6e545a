/*
 * Shows a static tutorial on creating a list, with a titled toolbar and an up arrow that closes
 * the screen.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Bundle
import android.view.MenuItem
import app.binding.EmptyListTutorialBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity

class EmptyListDetailsTutorialActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and then bound, so the binding wraps the same root
        // view that was set as content.
        val root = layoutInflater.inflate(R.layout.activity_empty_list_details_tutorial, null)
        setContentView(root)
        val binding = EmptyListTutorialBinding.bind(root)
        setSupportActionBar(binding.toolbar.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.how_to_create_a_list))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId){
            // Up closes this screen by finishing it, rather than navigating to a parent activity.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
