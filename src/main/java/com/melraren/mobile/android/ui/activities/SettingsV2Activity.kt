/*
 * A settings screen that shows notification, biometric and Lorlador-mode preferences and lets the
 * user change them. onCreate builds the view binding, the cart menu controller and the auth API,
 * registers the view model as a lifecycle observer, and then starts one collector per view-model
 * flow. Each collector updates views and re-attaches switch listeners, so user changes go back
 * through saveNotificationPreference. The biometric and Lorlador switches skip the view model and
 * read and write SessionUtils directly. A Lorlador change needs a confirm dialog, followed by
 * either webview re-authentication or a sign-out.
 */
package com.melraren.mobile.android.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.biometric.BiometricManager
import androidx.lifecycle.lifecycleScope
import api.endpoints.ConfigService
import app.auth.SessionManager
import app.binding.SettingsV2Binding
import com.melraren.api.util.ApiServiceFactory
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.LoginNavigationActivity
import com.melraren.mobile.android.mvvm.viewmodel.AbandonedCartViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.SettingsViewModel
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthenticationCoordinator
import com.melraren.mobile.android.mvvm.viewmodel.util.authentication.AuthorizationCallback
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.ViewUtils
import kotlinx.coroutines.launch
import session.SessionUtils

class SettingsV2Activity : BaseDrawerActivity() {
    /**
     * Assigned in onCreate before observeViewModel runs, because every collector touches it.
     */
    private lateinit var binding: SettingsV2Binding
    /**
     * Created in onCreate and used by onCreateOptionsMenu to attach the cart icon to the inflated
     * menu.
     */
    private lateinit var cartIconUtil: CartMenuController
    /**
     * Used only by the non-webview Lorlador path, which passes it to
     * SessionManager.signOutAndNotify.
     */
    private lateinit var authApi: ConfigService

    /**
     * Built lazily by AbandonedCartViewModelFactory on first access, which here is
     * lifecycle.addObserver in onCreate.
     */
    private val viewModel by viewModels<SettingsViewModel> { AbandonedCartViewModelFactory() }
    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity starts, as the Activity Result API requires. Only RESULT_OK triggers refreshState;
     * a cancelled login leaves the shown state unchanged.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.refreshState()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.title = getString(R.string.settings)
        // The shell's toolbar shows a screen's title in its own title view.
        toolbarBinding()?.navTitle?.text = supportActionBar?.title

        cartIconUtil =
            CartMenuController(
                this,
                R.id.activity_settings_menu_item_ks_cart,
                R.id.activity_settings_menu_item_cart,
            )

        authApi = ApiServiceFactory.getMelrarenAuthApi(this)
        // Lets the view model react to this activity's lifecycle events; observeViewModel then
        // starts collecting its flows.
        lifecycle.addObserver(viewModel)
        observeViewModel()
    }
    /**
     * Each launch collects one flow in lifecycleScope until the activity is destroyed. Collection
     * is not limited to the STARTED state, so emissions keep updating views while the screen is in
     * the background.
     */
    private fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.loading.collect { show -> showProgress(show) }
        }
        lifecycleScope.launch {
            viewModel.signInVisible.collect { show ->
                ViewUtils.setVisible(binding.signInButton, show)
                // Set on every emission, but setOnClickListener replaces the previous listener, so
                // only one is ever attached.
                binding.signInButton.setOnClickListener { handleSignInRequested() }
            }
        }
        lifecycleScope.launch {
            viewModel.omsNotification.collect { value ->
                binding.omsNotificationSwitch.setOnCheckedChangeListener(null)
                binding.omsNotificationSwitch.setChecked(value)
                binding.omsNotificationSwitch.setOnCheckedChangeListener { _, isChecked -> viewModel.saveNotificationPreference(
                    "OMS",
                    isChecked
                ) }
            }
        }
        lifecycleScope.launch {
            viewModel.snNotification.collect { value ->
                binding.shipNotificationSwitch.setOnCheckedChangeListener(null)
                binding.shipNotificationSwitch.setChecked(value)
                // Same detach, set and re-attach pattern as the OMS switch, saving under the "SN"
                // key.
                binding.shipNotificationSwitch.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.saveNotificationPreference(
                        "SN",
                        isChecked
                    )
                }
            }
        }
        lifecycleScope.launch {
            // An ineligible user sees the label and the switch greyed out together, and the switch
            // cannot be toggled.
            viewModel.omsEligible.collect { eligible ->
                binding.omsText.isEnabled = eligible
                binding.omsNotificationSwitch.isEnabled = eligible
            }
        }
        lifecycleScope.launch {
            viewModel.snEligible.collect { eligible ->
                binding.shipText.isEnabled = eligible
                binding.shipNotificationSwitch.isEnabled = eligible
            }
        }
        lifecycleScope.launch {
            viewModel.pushEnabled.collect { show ->
                ViewUtils.setVisible(binding.omsNotificationLayout, show)
            }
        }
        lifecycleScope.launch {
            // The biometric switch is wired only when canAuthenticate reports success or "none
            // enrolled"; any other result leaves it unconfigured. setupBiometricSwitch also forces
            // biometricLayout to VISIBLE, whatever the emitted value.
            viewModel.loaded.collect { show ->
                ViewUtils.setVisible(binding.biometricLayout, show)
                val biometricManager = BiometricManager.from(this@SettingsV2Activity)
                if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS ||
                    biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
                ) {
                    setupBiometricSwitch()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.lorladorOmni.collect { show ->
                ViewUtils.setVisible(binding.lorladorModeLayout, show)
                // The checked state comes from SessionUtils, not the flow value. It is set before
                // setupLorlaDorSwitch attaches the listener for this emission.
                binding.lorladorModeSwitch.setChecked(session.SessionUtils.isLorlaDorMode(this@SettingsV2Activity))
                setupLorlaDorSwitch()
            }
        }
        lifecycleScope.launch {
            // Same detach, set and re-attach pattern, saving the cart reminder consent under
            // "CART".
            viewModel.cartConsent.collect { consent ->
                binding.reminderPushSwitch.setOnCheckedChangeListener(null)
                binding.reminderPushSwitch.setChecked(consent)
                binding.reminderPushSwitch.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.saveNotificationPreference("CART", isChecked)
                }
            }
        }
        lifecycleScope.launch {
            // Without an email the reminder switch and its description are disabled.
            viewModel.hasEmail.collect { hasEmail ->
                binding.reminderPushDescription.isEnabled = hasEmail
                binding.reminderPushSwitch.isEnabled = hasEmail
            }
        }
        lifecycleScope.launch {
            // A non-null message shows the customer-service button, and tapping it shows that
            // message in a snackbar. A null message hides the button.
            viewModel.emailMessage.collect { message ->
                if (message != null) {
                    ViewUtils.show(binding.callCustomerService)
                    binding.callCustomerService.setOnClickListener {
                        showSnackbarWithAction(
                            message,
                            false,
                        )
                    }
                } else {
                    ViewUtils.hide(binding.callCustomerService)
                }
            }
        }

        lifecycleScope.launch {
            // The reminder notifications layout is visible only while the saving flow emits true.
            viewModel.saving.collect { show ->
                ViewUtils.setVisible(binding.reminderPushNotificationsLayout, show)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        // The cart icon is attached after inflation because it is looked up by the menu item ids
        // passed to CartMenuController.
        inflater.inflate(R.menu.activity_settings_menu, menu)
        cartIconUtil.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.activity_settings_menu_item_search) {
            // Search shows the offline snackbar only when networkManager reports a network as
            // available and its status is also OFFLINE. In every other case SearchActivity opens
            // through FeatureRoutingIntent. The item is consumed either way.
            if (networkManager.isNetworkAvailable && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                showOfflineSnackbarDefault()
            } else {
                startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The feature flag picks the login route. The webview path does nothing on success and shows a
     * toast on failure. The other path starts LoginNavigationActivity through loginLauncher, which
     * refreshes the view model on RESULT_OK.
     */
    private fun handleSignInRequested() {
        if (FeatureFlagsManager.isWebviewAuthenticationEnabled()) {
            AuthenticationCoordinator.launch(this, object : AuthorizationCallback {
                override fun onSuccess() {
                }

                override fun onFailure(code: Int, message: String) {
                    Toast.makeText(this@SettingsV2Activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            val intent = Intent(this, com.melraren.mobile.android.mvvm.view.activities.LoginNavigationActivity::class.java)
            loginLauncher.launch(intent)
        }
    }

    /**
     * Shows the biometric layout and registers
     * switch change listener.
     */
    private fun setupBiometricSwitch() {
        binding.biometricLayout.visibility = View.VISIBLE
        // The checkbox state is set before the listener is attached, so the initial value is not
        // written back to SessionUtils.
        binding.biometricCheckbox.isChecked = session.SessionUtils.isBiometricEnabled(this)
        binding.biometricCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            onBiometricSwitchChanged(
                buttonView,
                isChecked
            )
        }
    }

    /**
     * Saves the biometric setting; turning it off also clears the verified flag.
     */
    private fun onBiometricSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Enabling leaves the verified flag as it was; only disabling resets it to false.
        session.SessionUtils.setBiometricEnabled(this, isChecked)
        if (!isChecked) {
            session.SessionUtils.setBiometricVerified(this, false)
        }
    }

    /**
     * Sets up Lorlador switch change listener.
     */
    private fun setupLorlaDorSwitch() {
        // Any check change, whether from the user or from setChecked while this listener is
        // attached, opens the confirm dialog.
        binding.lorladorModeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onLorlaDorSwitchChanged(
                buttonView,
                isChecked
            )
        }
    }

    /**
     * Shows a dialog asking the user to confirm switching Lorlador mode.
     */
    private fun onLorlaDorSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The switch already shows the new state when the dialog opens. Continue applies isChecked
        // through confirmLorlaDorMode, and Cancel restores the stored value through
        // cancelLorlaDorMode.
        val dialog = MessageDialogFragment.newBuilderWithContext(this)
            .setTitle(R.string.lorlador_mode_dialog_title)
            .setMessage(R.string.lorlador_mode_dialog_msg)
            .setPositiveButton(R.string.btn_continue) { dialogInterface: DialogInterface?, which: Int -> confirmLorlaDorMode(isChecked, dialogInterface, which) }
            .setNegativeButton(R.string.cancel_button) { dialogInterface: DialogInterface, which: Int -> cancelLorlaDorMode(dialogInterface, which) }
            .build()
        dialog.show(supportFragmentManager, "switch to ks mode dialog")
    }

    /**
     * Applies the Lorlador mode choice after re-authenticating
     * or signing out the current user.
     */
    private fun confirmLorlaDorMode(isChecked: Boolean, dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        // The progress indicator is turned on here, and no branch of this method turns it off.
        showProgress(true)
        if (FeatureFlagsManager.isWebviewAuthenticationEnabled()) {
            // The Lorlador mode is saved on both success and failure, so the choice takes effect
            // even if re-authentication fails, and both paths return home.
            AuthenticationCoordinator.authenticate(
                this,
                object : AuthorizationCallback {
                    override fun onSuccess() {
                        session.SessionUtils.setLorlaDorMode(this@SettingsV2Activity, isChecked)
                        Toast.makeText(
                            this@SettingsV2Activity,
                            R.string.session_gone_user_title, Toast.LENGTH_SHORT
                        ).show()
                        navigateHome()
                    }

                    override fun onFailure(code: Int, message: String) {
                        session.SessionUtils.setLorlaDorMode(this@SettingsV2Activity, isChecked)
                        navigateHome()
                        Toast.makeText(
                            this@SettingsV2Activity,
                            R.string.something_went_wrong, Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            )
        } else {
            // In this path the mode is written only in onFailure, after UserSingleton is reset and
            // a silent login is attempted. onSuccess does nothing.
            SessionManager.signOutAndNotify(
                this,
                authApi,
                false,
                object : SessionManager.LoginListener {
                    override fun onSuccess() {
                    }

                    override fun onFailure() {
                        UserSingleton.reset()
                        SessionManager.attemptSilentLogin(this@SettingsV2Activity)
                        session.SessionUtils.setLorlaDorMode(this@SettingsV2Activity, isChecked)
                    }
                })
        }

    }

    private fun cancelLorlaDorMode(dialog: DialogInterface, which: Int) {
        // The listener is detached before the revert so that restoring the stored mode does not
        // reopen the confirm dialog. It is then re-attached so later user changes still prompt.
        binding.lorladorModeSwitch.setOnCheckedChangeListener(null)
        binding.lorladorModeSwitch.isChecked = session.SessionUtils.isLorlaDorMode(this)
        setupLorlaDorSwitch()
    }

    companion object
}
