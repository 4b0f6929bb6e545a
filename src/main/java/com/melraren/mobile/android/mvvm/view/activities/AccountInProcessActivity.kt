/*
 * Shows a screen saying the account registration is waiting for approval, with its text rendered
 * from a string resource as spanned markup. The toolbar's up arrow and the home button both call
 * navigateHome, so either way leaves this screen the same way.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.os.Bundle
import android.view.MenuItem
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.TextHelper
import app.binding.AccountPendingBinding

class AccountInProcessActivity : BaseActivity() {

    private lateinit var viewsBinding: AccountPendingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewsBinding = AccountPendingBinding.inflate(layoutInflater)

        setContentView(viewsBinding.root)
        setSupportActionBar(viewsBinding.toolbar.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.pending_approval)
        }

        // The string resource may hold markup, so it goes through TextHelper.toSpanned rather than
        // being set as plain text.
        viewsBinding.pageContent.text = TextHelper.toSpanned(getString(R.string.account_registration_pending_approval))

        viewsBinding.btnHome.setOnClickListener {
            navigateHome()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up arrow is handled here; every other item goes to the superclass.
        if (item.itemId == android.R.id.home) {
            navigateHome()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private val TAG = AccountInProcessActivity::class.java.simpleName
    }
}
