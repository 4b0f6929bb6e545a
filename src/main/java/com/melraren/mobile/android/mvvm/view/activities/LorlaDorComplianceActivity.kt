/*
 * Shows a compliance screen whose view model is built through a saved-state factory from the
 * intent extras. The "FROM" extra, read in onCreate, decides which menu actions appear and is
 * passed to the view model's confirm action. The view model's saveSuccess and cancel events both
 * finish with RESULT_OK, and the caller tells them apart only by the boolean ACCEPTED_COMPLIANCE
 * extra. Up and non-root back finish with RESULT_CANCELED.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import app.binding.LorladorComplianceBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.EditKsProductViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.LorlaDorComplianceViewModel
import com.melraren.mobile.android.ui.activities.base.BaseActivity

class LorlaDorComplianceActivity : BaseActivity() {

    /**
     * Set in onCreate before the options menu is built or any item is handled. A missing extra
     * makes getStringExtra return null, and toString() turns that into the text "null", which
     * takes the non-replace menu branch.
     */
    lateinit var from:String

    /**
     * Binding.
     */
    private lateinit var viewBinding: LorladorComplianceBinding
    private val viewModel by viewModels<LorlaDorComplianceViewModel> {
        EditKsProductViewModelFactory(
            savedStateRegistryOwner = this,
            defaultArgs = this.intent.extras
        )
    }

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = LorladorComplianceBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.update_compliance)
        }
        viewBinding.viewModel = viewModel
        viewBinding.lifecycleOwner = this
        viewBinding.executePendingBindings()
        from = intent.getStringExtra("FROM").toString()
        viewModel.updateComplianceText()
        observeViewModel()
    }

    /**
     * Observe view model.
     */
    private fun observeViewModel() {
        with(viewModel) {
            loading.observe(this@LorlaDorComplianceActivity) {
                showProgress(it)
            }
            message.observe(this@LorlaDorComplianceActivity) {
                showSimpleDialog(it)
            }
            // Finishes with RESULT_OK and true. The cancel observer below also uses RESULT_OK, so
            // callers must check the extra, not the result code.
            saveSuccess.observe(this@LorlaDorComplianceActivity) {
                val intent = Intent()
                intent.putExtra(ACCEPTED_COMPLIANCE, true)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
            cancel.observe(this@LorlaDorComplianceActivity) {
                val intent = Intent()
                intent.putExtra(ACCEPTED_COMPLIANCE, false)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
    }

    /**
     * Override the onBackPressed method to handle the back button press event.
     */
    override fun onBackPressed() {
        // The task-root branch sets no result. Only the non-root branch reports RESULT_CANCELED to
        // the caller.
        if(isTaskRoot){
            goHomeIfNeeded()
            finish()
        } else {
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // For "ReplaceProductEntry" only the replace item is made visible here. Otherwise exactly
        // one of save or add is shown: with hasRequest true, save is visible and add hidden. The
        // value is read when the menu is built, so later changes to hasRequest do not update these
        // items here.
        menuInflater.inflate(R.menu.activity_keep_stock_compliance_menu, menu).let { _ ->
            if (from == "ReplaceProductEntry") {
                val replaceMenu = menu.findItem(R.id.activity_keep_stock_compliance_replace)
                replaceMenu.isVisible = true
            } else {
                val saveMenu = menu.findItem(R.id.activity_keep_stock_compliance_save)
                saveMenu.isVisible = viewModel.hasRequest

                val addMenu = menu.findItem(R.id.activity_keep_stock_compliance_add)
                addMenu.isVisible = !viewModel.hasRequest
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }R.id.activity_keep_stock_compliance_add,R.id.activity_keep_stock_compliance_replace,
            R.id.activity_keep_stock_compliance_save ->{
                // All three actions go to the same call. The view model tells them apart only by
                // the from value, not by the menu item.
                viewModel.onConfirm(from)
            }

        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Key for the boolean extra that the saveSuccess and cancel observers put in the result
         * intent.
         */
        const val ACCEPTED_COMPLIANCE = "IS_COMPLIANCE_ACCEPTED"
    }
}
