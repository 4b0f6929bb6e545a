/*
 * Edits the quantity of one inventory guideline, either as a single quantity field or as a package
 * quantity paired with an "each" quantity, with two buttons that switch between those two fields.
 * The view model drives the screen. Its package or single UI model decides which view group is
 * bound, its error state feeds the banner and enables or disables the save item, and its quantity
 * updates are written back into the matching field. Text edits and the IME Done action push values
 * back to the view model. Saving returns the result to the caller as intent extras.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import com.google.android.material.textfield.TextInputEditText
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSInventoryGuidelinesEditType
import com.melraren.mobile.android.data.KSInventoryGuidelinesPackageUIModel
import com.melraren.mobile.android.data.KSInventoryGuidelinesSingleUIModel
import com.melraren.mobile.android.mvvm.viewmodel.InventoryGuidelinesViewModel
import com.melraren.mobile.android.mvvm.viewmodel.InventoryGuidelinesViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.ViewUtils
import app.binding.KsInventoryGuidelinesBinding

class KSInventoryGuidelinesActivity : BaseActivity() {

    /**
     * Built lazily by the factory from the intent extras, so the first access creates it. In
     * onCreate that first access is `initialize()`.
     */
    private val viewModel by viewModels<InventoryGuidelinesViewModel> {
        InventoryGuidelinesViewModelFactory(this, intent.extras)
    }

    /**
     * Assigned in onCreate before any listener or observer can run. The companion helpers reach it
     * through their activity parameter.
     */
    private lateinit var binding: KsInventoryGuidelinesBinding

    /**
     * These helpers receive the activity explicitly and can still read its private `viewModel` and
     * `binding`, because a companion object may access its class's private members.
     */
    companion object {

        /**
         * Records the each-button state, then carries the quantity across. If the package field is
         * showing, its typed text moves into the each field; otherwise the model's
         * `quantityAsString` is used. For example, with "12" typed in the package field, tapping
         * the each button puts "12" in the each field and hides the package field.
         */
        private fun onEachCheckClick(
            activity: KSInventoryGuidelinesActivity,
            packageUI: KSInventoryGuidelinesPackageUIModel,
            exc: View
        ) {
            activity.viewModel.setEachSelected(activity.binding.eachButton.isChecked)
            val pkgLayoutShown = (activity.binding.pkgQuantityLayout.isVisible)
            val qty = if (pkgLayoutShown) activity.binding.pkgQuantityEditText.text.toString() else packageUI.quantityAsString
            val et: TextInputEditText = activity.binding.eachQuantityEditText
            activity.binding.apply {
                ViewUtils.hideView(pkgQuantityLayout)
                ViewUtils.showView(eachQuantityLayout)
            }
            et.setText(qty)
            et.requestFocus()
            // Puts the cursor after the last character, so further typing appends to the
            // carried-over quantity.
            et.setSelection(et.text.toString().length)

        }

        /**
         * Only IME Done commits the each quantity. Returning false for other actions leaves them
         * to the default editor handling.
         */
        private fun onEachQuantityEditorAction(
            activity: KSInventoryGuidelinesActivity,
            et: TextView,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            // The view model answers through `typeQuantityLiveData`, whose observer rewrites this
            // field with the returned text.
            return if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity.viewModel.updateTypeQuantity(
                    KSInventoryGuidelinesEditType.EACH_QUANTITY,
                    activity.binding.eachQuantityEditText.text?.toString()
                )
                true
            } else {
                false
            }

        }

        /**
         * Mirror image of the each handler. If the each field is showing, its text moves into the
         * package field; otherwise `quantityAsString` is used.
         */
        private fun onPackageCheckClick(
            activity: KSInventoryGuidelinesActivity,
            packageUI: KSInventoryGuidelinesPackageUIModel,
            exc: View?
        ) {
            activity.viewModel.setPackageSelected(activity.binding.pkgButton.isChecked)
            val eachLayoutShown = (activity.binding.eachQuantityLayout.isVisible)
            val qty = if (eachLayoutShown) activity.binding.eachQuantityEditText.text.toString() else packageUI.quantityAsString
            val et: TextInputEditText = activity.binding.pkgQuantityEditText
            activity.binding.apply {
                ViewUtils.hideView(eachQuantityLayout)
                ViewUtils.showView(pkgQuantityLayout)
            }
            et.setText(qty)
            et.requestFocus()
            et.setSelection(et.text.toString().length)

        }

        /**
         * Commits the package quantity on IME Done; any other action is left unconsumed.
         */
        private fun onPackageEditorAction(
            activity: KSInventoryGuidelinesActivity,
            et: TextView,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity.viewModel.updateTypeQuantity(
                    KSInventoryGuidelinesEditType.PACKAGE_QUANTITY,
                    activity.binding.pkgQuantityEditText.text?.toString()
                )
                return true
            } else {
                return false
            }
        }

        /**
         * Same Done-only commit, for the single quantity field.
         */
        private fun onSingleQuantityEditorAction(
            activity: KSInventoryGuidelinesActivity,
            et: TextView,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            return if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity.viewModel.updateTypeQuantity(
                    KSInventoryGuidelinesEditType.SINGLE_QUANTITY,
                    activity.binding.singleQuantityEditText.text?.toString()
                )
                true
            } else {
                false
            }

        }

    }

    /**
     * Hides both the package and each groups so that only the single-quantity group is visible.
     */
    private fun bindSingleQuantity(singleQuantity: KSInventoryGuidelinesSingleUIModel) {

        binding.apply {
            ViewUtils.hideView(eachQuantityGroup)
            ViewUtils.hideView(packageQuantityGroup)
            ViewUtils.showView(singleQuantityGroup)
        }

        // Attached before the initial `setText` below, so the view model also receives the
        // starting quantity through `setSingleQuantity`.
        binding.singleQuantityEditText.doOnTextChanged { text, _, _, _ ->

            val qty_raw = text?.toString()?.toIntOrNull()
            viewModel.setSingleQuantity(qty_raw)
        }

        val et: TextInputEditText = binding.singleQuantityEditText
        et.setText(singleQuantity.quantity.toString())
        et.requestFocus()
        binding.apply {
            singleQuantityText.text = singleQuantity.singleQuantityField
            singleQuantityEditText.setOnEditorActionListener { et, actionId, event ->
                onSingleQuantityEditorAction(this@KSInventoryGuidelinesActivity, et, actionId, event)
            }
        }
    }

    /**
     * Shows the package group together with the each group. Which of the two quantity layouts is
     * visible is then decided by the button handlers.
     */
    private fun bindPackageUI(packageUI: KSInventoryGuidelinesPackageUIModel) {

        binding.apply {
            ViewUtils.hideView(singleQuantityGroup)
            ViewUtils.showView(packageQuantityGroup)
        }

        val et: TextInputEditText = binding.pkgQuantityEditText
        // Set before the package text watcher is attached further down, so this starting value is
        // not reported through `setPackageQuantity` on the first bind.
        et.setText(packageUI.quantityAsString)
        et.requestFocus()

        binding.apply {
            pkgText.text = packageUI.description
            pkgButton.setOnClickListener {
                onPackageCheckClick(
                    this@KSInventoryGuidelinesActivity,
                    packageUI,
                    it
                )
            }

            pkgQuantityEditText.setOnEditorActionListener { et, actionId, event ->
                onPackageEditorAction(this@KSInventoryGuidelinesActivity,
                    et, actionId, event)
            }
            // After this point every change to the package text reaches the view model, including
            // changes made by the `typeQuantityLiveData` observer.
            pkgQuantityEditText.doOnTextChanged { text, _, _, _ ->
                val qty_raw = text?.toString()?.toIntOrNull()
                viewModel.setPackageQuantity(qty_raw)
            }
            ViewUtils.showView(eachQuantityGroup)
            eachButton.setOnClickListener {
                onEachCheckClick(
                    this@KSInventoryGuidelinesActivity,
                    packageUI,
                    it
                )
            }
            eachQuantityEditText.doOnTextChanged { text, _, _, _ ->
                val qty_for_each = text?.toString()?.toIntOrNull()
                viewModel.setEachQuantity(qty_for_each)
            }
            eachQuantityEditText.setOnEditorActionListener { et, actionId, event ->
                onEachQuantityEditorAction(this@KSInventoryGuidelinesActivity,
                    et, actionId, event)
            }
        }
    }

    /**
     * Every observer uses the activity as lifecycle owner, so updates stop once the activity is
     * destroyed.
     */
    private fun observeViewModel() {
        viewModel.packageUIModelLiveData.observe(this) {
            bindPackageUI(it)
        }

        // Shows or hides the banner, sets its message and puts the package field error.
        // `invalidateOptionsMenu` makes `onCreateOptionsMenu` run again, so the save item's
        // enabled state follows the error.
        viewModel.errorLiveData.observe(this) {
            binding.apply {
                ViewUtils.setViewShown(errorBannerGroup, it.isVisible)
                errorMessageText.text = it.errorMessage
                pkgQuantityLayout.error = it.packageQuantityMessage
            }
            invalidateOptionsMenu()
        }

        // Destructures the emitted pair into the edit type and its text. The `when` covers every
        // edit type as an expression, so adding a type requires a new branch here.
        viewModel.typeQuantityLiveData.observe(this) { (type, quantity) ->
            when (type) {
                KSInventoryGuidelinesEditType.PACKAGE_QUANTITY -> binding.pkgQuantityEditText
                KSInventoryGuidelinesEditType.EACH_QUANTITY -> binding.eachQuantityEditText
                KSInventoryGuidelinesEditType.SINGLE_QUANTITY -> binding.singleQuantityEditText
            }.apply {
                // Writing the text fires that field's text watcher, which passes the value back to
                // the view model as an Int or null.
                setText(quantity)
                // `quantity.length` puts the cursor at the end of the new text.
                setSelection(quantity.length)
            }
        }

        viewModel.singleUIModelLiveData.observe(this) {
            bindSingleQuantity(it)
        }

        // Setting `isChecked` from code does not invoke the click listeners, so it does not re-run
        // the layout swap.
        viewModel.eachSelectedLiveData.observe(this) {
            binding.eachButton.isChecked = it
        }

        viewModel.packageSelectedLiveData.observe(this) {
            binding.pkgButton.isChecked = it
        }
    }

    /**
     * The binding must be inflated before anything else, because the title, the observers and the
     * filters all use it or the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KsInventoryGuidelinesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before the title is read from viewModel.getName() and before any observer is registered.
        viewModel.initialize()
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = viewModel.getName()
            val closeDrawable = ContextCompat.getDrawable(this@KSInventoryGuidelinesActivity, R.drawable.toolbar_close)
            // Replaces the up arrow with a close icon; tapping it still arrives as
            // `android.R.id.home`.
            binding.toolbar.toolbar.navigationIcon = closeDrawable
        }
        observeViewModel()

        // Quantity inputs accept at most five characters
        arrayOf<InputFilter>(InputFilter.LengthFilter(5))
            .also { binding.pkgQuantityEditText.filters = it }
            .also { binding.eachQuantityEditText.filters = it }
            .also { binding.singleQuantityEditText.filters = it }

    }

    /**
     * Save stays enabled unless the current error is visible. A null error value, before any error
     * has been emitted, counts as no error.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_ks_inventory_guidelines_menu, menu)
        menu.findItem(R.id.activity_ks_inventory_guidelines_save).isEnabled = !(viewModel.errorLiveData.value?.isVisible ?: false)

        return true
    }

    /**
     * Up/close cancels without returning any extras.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
                true
            }
            R.id.activity_ks_inventory_guidelines_save -> {
                // When `save()` returns null, nothing else happens and the screen stays open.
                // Otherwise the keyboard is hidden and the result is returned.
                viewModel.save()?.let {
                    AppUtils.hideKeyboard(
                        this@KSInventoryGuidelinesActivity,
                        binding.eachQuantityEditText)

                    val intent = Intent().apply {
                        // The caller reads these two keys from the RESULT_OK intent.
                        putExtra("QTY_RESULT", it.quantityResult)
                        putExtra("QTY_RESULT_TEXT", it.quantityResultText)
                    }
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }
                // Returned whether or not the save succeeded, so the item's handled flag comes
                // from the superclass even after `finish()`.
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
