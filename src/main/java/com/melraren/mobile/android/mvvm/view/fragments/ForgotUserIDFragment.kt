/*
 * Lets a user request their user ID by e-mail and shows the outcome. The address is checked
 * locally first. UserIdLookupTask then posts it with the stored attempt count on a background
 * thread, and a feature flag chooses between a JSON call and a page-parsing call. The task holds
 * the fragment and activity only through weak references. Back on the main thread it shows the
 * result, saves the attempt count the server returned and hides the progress indicator. Stopping
 * the fragment cancels the task.
 */
package com.melraren.mobile.android.mvvm.view.fragments

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import analytics.AdobeAnalyticsTracker
import app.binding.ForgotUserIdBinding
import com.google.gson.Gson
import com.melraren.api.data.login.ForgotUserNameResponse
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.UserIdPassword
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.LoginPageParser
import com.melraren.mobile.android.util.RequestManager
import com.melraren.mobile.android.util.SearchPageHelper
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.regex.Pattern
import okhttp3.Response

class ForgotUserIDFragment : Fragment() {

    /**
     * Holds the latest lookup only so that onStop can cancel it; each submission replaces it.
     */
    private var task: UserIdLookupTask? = null
    private lateinit var navController: NavController
    private lateinit var binding: ForgotUserIdBinding
    /**
     * Attempt count sent as a string with every lookup. It starts at "0", and only saveAttempts
     * changes it.
     */
    private var emailAttempts = "0"
    /**
     * E-mail of the last valid submission, which is passed on to the confirmation screen.
     */
    private var email: String? = null

    /**
     * Reads the field and, only for an address that passes isValidEmail, stores it, starts a new
     * lookup with the address and emailAttempts, and hides the keyboard. An invalid address only
     * sets the error on the input layout, and no request is sent.
     */
    private fun submitRequest() {
        val baseActivity = activity as BaseActivity
        val email: String = binding.emailEditText.text.toString()
        if (isValidEmail(email)) {
            this.email = email
            val lookupTask = UserIdLookupTask(baseActivity, this)
            task = lookupTask
            AppUtils.executeTask(lookupTask, this.email, emailAttempts)
            AppUtils.hideKeyboard(baseActivity, binding.emailEditText)
        } else {
            binding.emailInputLayout.error = getString(R.string.forgot_id_error)
        }
    }

    private fun callCustomerCare(view: View) {
        val call = Intent(Intent.ACTION_DIAL)
        call.data = Uri.parse("tel:18005550100")
        startActivity(call)
    }

    private fun isValidEmail(email: String): Boolean {
        val EMAIL_PATTERN = "^[A-Za-z0-9](([_.\\-]?[a-zA-Z0-9]+)*)@([A-Za-z0-9]+)(([.\\-]?[a-zA-Z0-9]+)*)\\.([A-Za-z]{2,})$"
        val pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ForgotUserIdBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.activity_forgot_user_id_v2_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button follows the same rule as the back handler in onCreate and
            // reports the click as handled.
            android.R.id.home -> {
                val fragmentName: String = ForgotUserIDFragment::class.java.name
                if (SearchPageHelper.isTopFragment(fragmentName, parentFragmentManager)) {
                    navController.navigate(R.id.action_forgotUserIDFragment_to_loginFragment)
                } else {
                    navController.navigateUp()
                }
                return true
            }
            R.id.activity_forgot_id_continue_menu_item -> {
                // The request is submitted only when NoDataConnActivity.launchIfOffline returns
                // true. The item then still falls through to the superclass.
                if (NoDataConnActivity.launchIfOffline(activity, this, 0, null)) submitRequest()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = Navigation.findNavController(view)
        val baseActivity = activity as BaseActivity
        baseActivity.setSupportActionBar(binding.toolbar.toolbar)
        val actionBar = baseActivity.getSupportActionBar()
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            NavigationUI.setupActionBarWithNavController(baseActivity, navController)
            actionBar.setTitle(getString(R.string.forgot_id_header))
            // Set after setupActionBarWithNavController so that the close drawable replaces
            // whichever navigation icon that setup shows.
            binding.toolbar.toolbar.navigationIcon = ContextCompat.getDrawable(baseActivity, (R.drawable.toolbar_close))
        }

        // The banner starts hidden, and only showLookupResult shows it, when a lookup does not
        // succeed.
        binding.errorBannerGroup.setVisibility(View.GONE)
        // Submit when the Enter key is released in the e-mail field
        binding.emailEditText.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event != null && (event.action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (NoDataConnActivity.launchIfOffline(baseActivity, this, 0, null))
                    submitRequest()
                // Returning true consumes the Enter release. Every other key event returns false
                // and reaches the field as usual.
                true
            } else
                false
        })
    }

    /**
     * Called from UserIdLookupTask on the main thread, and returns early when the fragment has no
     * context. A non-null successfullySent wins and navigates to the confirmation screen with the
     * saved email. Otherwise a non-null multipleEmailAddresses gets the linked banner, and
     * anything else shows the generic banner.
     */
    private fun showLookupResult(userIdPassword: UserIdPassword) {
        val context = context ?: return
        if (userIdPassword.successfullySent != null) {
            val args = bundleOf(
                "email" to email
            )
            navController.navigate(R.id.action_forgotUserIDFragment_to_forgotIDConfirmationFragment, args)
        } else if (userIdPassword.multipleEmailAddresses != null) {
            binding.errorBannerGroup.setVisibility(View.VISIBLE)
            val str = SpannableString(getString(R.string.more_than_one_account_on_email))
            // Turns each line that follows a newline in the message into a link with no scheme
            // prefix. Tapping the text dials through callCustomerCare.
            Linkify.addLinks(
                str,
                Pattern.compile("\\n(.*)"), ""
            )
            binding.errorMessageText.setText(str)
            binding.errorMessageText.setMovementMethod(LinkMovementMethod.getInstance())
            AppUtils.stripUnderlines(binding.errorMessageText)
            binding.errorMessageText.setLinkTextColor(ContextCompat.getColor(context, R.color.blue))
            binding.errorMessageText.setOnClickListener { view -> callCustomerCare(view) }
        } else {
            binding.errorBannerGroup.setVisibility(View.VISIBLE)
            // Clears any dial listener that an earlier multiple-accounts result set, so the
            // generic message is not clickable.
            binding.errorMessageText.setOnClickListener(null)
            binding.errorMessageText.text = getString(R.string.forgot_hybris_customer_care)
        }
    }

    /**
     * Only a non-null count from the response replaces emailAttempts, so a missing value keeps the
     * previous count for the next lookup.
     */
    private fun saveAttempts(userIdPassword: UserIdPassword) {
        userIdPassword.userIdEmailAttempts?.let {
            emailAttempts = it
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returning activity result resubmits the current field text, whatever its request or
        // result code.
        submitRequest()
    }

    override fun onStop() {
        // After a cancel, AsyncTask calls onCancelled instead of onPostExecute. A stopped fragment
        // therefore gets no result, and the progress indicator is hidden.
        task?.cancel(true)
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val fragmentName: String = ForgotUserIDFragment::class.java.name
                    if (SearchPageHelper.isTopFragment(fragmentName, parentFragmentManager)) {
                        navController.navigate(R.id.action_forgotUserIDFragment_to_loginFragment)
                    } else {
                        navController.navigateUp()
                    }
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Both tracking calls run on every resume, including a return from the dialer.
        AdobeAnalyticsTracker.getInstance().trackGuardedPage(
            "example/myaccount/signin/forgotuserid",
            ForgotUserIDFragment::class.java.simpleName
        )
        AdobeAnalyticsTracker.getInstance()
            .trackPageView("example/authentication/forgot user id", "authentication", "forgot user id")
    }

    companion object {
        private val TAG: String = ForgotUserIDFragment::class.java.getSimpleName()

        /**
         * The weak references let the fragment and activity be released while a request runs. Each
         * use checks get() and skips the call if its target is gone.
         */
        class UserIdLookupTask constructor(activity: BaseActivity, fragment: ForgotUserIDFragment) : AsyncTask<String?, Void?, UserIdPassword?>() {
            private val activityRef = WeakReference(activity)
            private val fragmentRef = WeakReference(fragment)

            override fun onPreExecute() {
                super.onPreExecute()
                activityRef.get()?.showProgress(true)
            }

            override fun doInBackground(vararg params: String?): UserIdPassword? {
                return requestUserId(*params)
            }

            override fun onPostExecute(userIdPassword: UserIdPassword?) {
                handleResult(userIdPassword)
            }

            override fun onCancelled() {
                activityRef.get()?.showProgress(false)
            }

            // Runs off the main thread and passes params[0] and params[1] straight to the request.
            // It returns null when the call throws IOException, when the JSON response is null or
            // unsuccessful, or when the parsing path gets a null response. handleResult turns a
            // null result into a server error dialog.
            private fun requestUserId(vararg params: String?): UserIdPassword? {
                var userIdPassword: UserIdPassword? = null

                try {
                    if (FeatureFlagsManager.FeatureFlag.ANDROID_FORGOT_USERNAME_API_UPDATE.isEnabled()) {
                        val response: Response? = RequestManager.postAuthRecoveryEmailJson(activityRef.get(), params[0], params[1])
                        if (response != null && response.isSuccessful) {
                            val lookupResult = UserIdPassword()

                            // Reading the body as a string consumes it, while the unsuccessful
                            // branch below closes the response itself.
                            val jsonForgotPwResponse = response.body?.string()
                            val forgotDefaultResponse: ForgotUserNameResponse =
                                Gson().fromJson(jsonForgotPwResponse, ForgotUserNameResponse::class.java)
                            if (forgotDefaultResponse.success == true) {
                                // Only whether this field is non-null matters, since
                                // showLookupResult checks it for null and never reads its text.
                                lookupResult.successfullySent = "successfullySent"
                            } else {
                                // On failure the server's header, subheader and attempt count are
                                // copied, and the count reaches the fragment through saveAttempts.
                                lookupResult.errorTitle = forgotDefaultResponse.header
                                lookupResult.errorMessage = forgotDefaultResponse.subheader
                                lookupResult.userIdEmailAttempts = forgotDefaultResponse.passwordUseridAttempts?.toString()
                            }
                            userIdPassword = lookupResult
                        } else {
                            response?.close()
                        }
                    } else {
                        val response = RequestManager.postAuthRecoveryEmail(activityRef.get(), params[0], params[1])
                        if (response != null) {
                            val parser = LoginPageParser(response.body?.string(), activityRef.get())
                            userIdPassword = parser.toUserIdPassword()
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                return userIdPassword
            }

            private fun handleResult(userIdPassword: UserIdPassword?) {
                // The result is shown before its attempt count is saved, and either step is
                // skipped if the fragment has been released.
                if (userIdPassword != null) {
                    fragmentRef.get()?.showLookupResult(userIdPassword)
                    fragmentRef.get()?.saveAttempts(userIdPassword)
                } else {
                    activityRef.get()?.showServerErrorDialog(null)
                }
                // Progress is hidden on both the success and the error path, undoing the
                // onPreExecute call.
                activityRef.get()?.showProgress(false)
            }
        }
    }
}
