/*
 * Shows a multiple-account opt-in screen that greets the user by the "username" extra and enables
 * Accept only while the acknowledge checkbox is checked. Accept calls OptInViewModel.optIn, and
 * the result comes back through LiveData observers. These observers turn loading, error and
 * success states into a progress indicator, a snackbar, or finishing the activity. Cancel and a
 * failed opt-in both finish with RESULT_CANCELED, and a successful opt-in finishes with RESULT_OK.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.binding.MultiAccountOptInBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.OptInViewModel
import com.melraren.mobile.android.mvvm.viewmodel.RepositoryViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity

class MultiAccountOptInActivity : BaseActivity() {

    /**
     * Binding View
     */
    private lateinit var viewBinding: MultiAccountOptInBinding

    /**
     * ViewModel
     */
    private val viewModel: OptInViewModel by viewModels {
        // The factory is passed to viewModels, which uses it to create OptInViewModel.
        RepositoryViewModelFactory()
    }

    /**
     * When activity created
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = MultiAccountOptInBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.toolbar.toolbar)

        // Update welcome text in OptIn screen
        viewBinding.welcomeTextView.text =
            getString(R.string.welcome_user, intent.getStringExtra("username"))

        // Enable Accept button, once checkbox clicked.
        viewBinding.acknowledgeCheckbox.setOnClickListener {
            // The checkbox state is read after each click, so unchecking it disables Accept again.
            setAcceptEnabled(viewBinding.acknowledgeCheckbox.isChecked)
        }

        // Perform Opt-in where user clicks ACCEPTED.
        viewBinding.acceptButton.setOnClickListener {
            // No result is handled here; the outcome arrives through successState in
            // observeViewModel.
            viewModel.optIn()
        }

        // Handle Multiple Account Opt-in Cancel Action.
        viewBinding.cancelButton.setOnClickListener {
            cancel()
        }

        // Observe View model
        observeViewModel()
    }

    fun cancel() {
        // The empty Intent means the caller receives no extras.
        setResult(Activity.RESULT_CANCELED, Intent())
        this.finish()
    }

    fun setAcceptEnabled(enabled: Boolean) {
        viewBinding.acceptButton.isEnabled = enabled
    }

    private fun observeViewModel() {
        // The observers use this activity as lifecycle owner, so updates are delivered only while
        // it is active.
        viewModel.loadingState.observe(this) { visible ->
            showProgress(visible)
        }

        viewModel.errorMessage.observe(this) { errorMessage ->
            showSnackbarWithAction(errorMessage, false)
        }

        // Either outcome finishes the screen, and false returns the same result as pressing
        // Cancel.
        viewModel.successState.observe(this) { success ->
            if (success) {
                val resultIntent = Intent()
                setResult(Activity.RESULT_OK, resultIntent)
                this.finish()
            } else {
                val resultIntent = Intent()
                setResult(Activity.RESULT_CANCELED, resultIntent)
                this.finish()
            }
        }
    }

    companion object {
        private val TAG = MultiAccountOptInActivity::class.java.simpleName
    }
}
